/*
 * Declares the page variables for the tag: a String array under the id, preceded by the Integer
 * result variable only when a non-blank result attribute is given.
 */
package com.bea.p13n.property.servlets.jsp.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.VariableInfo;

public class GetPropertyNamesExtraInfo extends ResultTagExtraInfo {
  public VariableInfo[] getVariableInfo(TagData data) {
    VariableInfo resultInfo = createResultInfo(data);
    String id = data.getId();
    VariableInfo idInfo = new VariableInfo(id, "java.lang.String[]", true, VariableInfo.AT_BEGIN);

    if (resultInfo == null) {
      return new VariableInfo[] {idInfo};
    } else {
      return new VariableInfo[] {resultInfo, idInfo};
    }
  }
}
