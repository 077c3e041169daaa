/*
 * Declares the transposed array as a variable named by id, typed as the type attribute plus
 * "[][]", such as "java.util.Date[][]"; isValid requires non-blank id and type.
 */
package com.bea.p13n.taglib.util;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
* Extra info
*/
public class TransposeArrayTagExtraInfo extends TagExtraInfo {

  public VariableInfo[] getVariableInfo(TagData data) {
    // AT_BEGIN keeps the variable in scope from the start tag to the end of the page.
    return new VariableInfo[] {
      new VariableInfo (
        data.getAttributeString("id"),
        data.getAttributeString("type") + "[][]",
        true,
        VariableInfo.AT_BEGIN)
    };
  }

  public boolean isValid (TagData data) {

    return (data!=null && data.getAttributeString("id") != null &&
            data.getAttributeString("id").trim().length()!=0) &&
            data.getAttributeString("type") != null &&
            data.getAttributeString("type").trim().length()!=0;
  }
}
