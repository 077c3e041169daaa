/*
 * Declares to the JSP translator the scripting variable that the content query tag creates: named
 * by the id attribute, typed as an array of the loaded content class, and available after the tag
 * ends.
 */
package com.bea.p13n.servlets.jsp.taglib;

import com.bea.p13n.i18n.TagExceptionTextFormatter;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class ContentQueryExtraInfo extends TagExtraInfo {
  public ContentQueryExtraInfo() {
    super();
  }
  public VariableInfo[] getVariableInfo(TagData data) {
    String id = data.getId();
    // Without an id there is no variable name, so this fails with an error.
    if (id == null) 
      throw new InternalError(new TagExceptionTextFormatter().missingIdAttribute("ContentQueryTag"));
    else {
      VariableInfo[] info =  {
        new VariableInfo(id,
          contentClass == null ? (contentClass = loadClass("com.bea.p13n.content.Content")).getName()+"[]" :
          contentClass.getName() + "[]",
          true,
          VariableInfo.AT_END)
        };
      return info;
    }
  }


/**
 * Loaded on the first call, then reused.
 */
static Class contentClass;
static Class loadClass(String className) {
  try {
    return Class.forName(className);
  } catch (ClassNotFoundException e) {
    // Wrapped as an unchecked error, so callers need not declare ClassNotFoundException.
    throw new NoClassDefFoundError(e.getMessage());
  }
}
  

  
    


  

}
