package com.bea.p13n.taglib.util;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 *
 * Extra info for the UriContent Tag
 * The only purpose it serves is to
 * tell the TLD that the bean is of
 * type String.
 *
 */
public class UriContentTagExtraInfo extends TagExtraInfo {
  public VariableInfo[] getVariableInfo(TagData data) {
    return new VariableInfo[] {
      new VariableInfo(data.getAttributeString("id"),
         "String",
         true,VariableInfo.NESTED)
     };
  }

  public boolean isValid (TagData data) {
    // id is required, as it names the String variable.
    return (data != null) &&
           (data.getAttributeString("id") != null) &&
           (data.getAttributeString("id").trim().length() != 0);
  }
}
