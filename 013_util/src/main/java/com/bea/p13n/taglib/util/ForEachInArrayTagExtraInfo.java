/*
 * Declares the array loop's variables: the element under id with the given type, and an Integer
 * under counterId when that attribute is present; isValid requires non-blank id and type.
 */
package com.bea.p13n.taglib.util;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * Extra info
 */
public class ForEachInArrayTagExtraInfo extends TagExtraInfo {
  public VariableInfo[] getVariableInfo(TagData data) {
    // Without counterId only the element variable is declared; both kinds are NESTED, so scripts
    // see them only inside the body.
    if (data.getAttributeString("counterId")==null)
    return new VariableInfo[] {
      new VariableInfo (data.getAttributeString("id"),
         data.getAttributeString("type"),
         true,VariableInfo.NESTED)
    };
    else return new VariableInfo[] {
      new VariableInfo (data.getAttributeString("id"),
         data.getAttributeString("type"),
         true,VariableInfo.NESTED),
      new VariableInfo (data.getAttributeString("counterId"),
         "Integer",
         true,VariableInfo.NESTED)
    };

  }
  public boolean isValid (TagData data) {
   return (data!=null && 
     data.getAttributeString("id")!=null && 
     data.getAttributeString("id").trim().length()!=0 && 
     data.getAttributeString("type")!=null &&
     data.getAttributeString("type").trim().length()!=0 ) ;
  }
}
