/*
 * Tells the JSP translator which variable the counter tag declares under id, visible only inside
 * the body, and rejects uses whose id is missing or blank.
 */
package com.bea.p13n.taglib.util;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * Extra info
 */
public class CounterTagExtraInfo extends TagExtraInfo {
  public VariableInfo[] getVariableInfo(TagData data) {
    String defaultType=data.getAttributeString("type");
    // Any type other than a case-insensitive "Long", including none, declares an Integer, matching
    // the object the counter tag stores.
    if (defaultType!=null && defaultType.equalsIgnoreCase("Long")) defaultType = "Long";
    else defaultType = "Integer";
    return new VariableInfo[] {
      new VariableInfo (data.getAttributeString("id"),
         defaultType,
         true,VariableInfo.NESTED)
    };
  }
  public boolean isValid (TagData data) {
   return (data!=null && data.getAttributeString("id")!=null && 
           data.getAttributeString("id").trim().length()!=0) ;
  }
}
