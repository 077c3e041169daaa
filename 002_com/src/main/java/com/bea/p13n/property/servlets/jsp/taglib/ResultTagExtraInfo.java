/*
 * Declares the optional Integer result page variable. createResultInfo returns null when the
 * result attribute is absent or only whitespace, for example "  ", so subclasses include it only
 * when it is present.
 */
package com.bea.p13n.property.servlets.jsp.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class ResultTagExtraInfo extends TagExtraInfo {

  public VariableInfo[] getVariableInfo(TagData data) {
    return new VariableInfo[] {createResultInfo(data)};
  }

  public VariableInfo createResultInfo(TagData data) {
    String result = data.getAttributeString("result");
    if (result != null && result.trim().length() != 0) {
      return new VariableInfo(result, "Integer", true, VariableInfo.AT_BEGIN);
    } else {
      return null;
    }
  }
}
