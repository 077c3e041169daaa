package com.bea.p13n.servlets.jsp.taglib;

import com.bea.p13n.i18n.TagExceptionTextFormatter;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * Declares the Content array variable that the Content Selector tag
 * places into the page under the name specified by the id attribute.
 */

public class ContentSelectorExtraInfo extends TagExtraInfo {
  public ContentSelectorExtraInfo() {
    super();
  }
  public VariableInfo[] getVariableInfo(TagData data) {
    String id = data.getId();
    if (id == null) 
      throw new InternalError(new TagExceptionTextFormatter().missingIdAttribute("ContentSelectorTag"));
    else {
      // As with the query tag, the variable is a Content array that is available after the end
      // tag, and its type name is cached in contentClass.
      VariableInfo[] info =  {
        new VariableInfo(id,
      contentClass == null ?  (contentClass = loadClass("com.bea.p13n.content.Content")).getName() + "[]" :
        contentClass.getName() + "[]",
          true,
          VariableInfo.AT_END)
        };
      return info;
    }
  }
    // Start of auxiliary static code

    static Class contentClass;

    /**
     * A class that cannot be found becomes a NoClassDefFoundError, so declaring the page variable
     * never returns an incomplete result.
     */
    static Class loadClass(String className) {

        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

  
}
