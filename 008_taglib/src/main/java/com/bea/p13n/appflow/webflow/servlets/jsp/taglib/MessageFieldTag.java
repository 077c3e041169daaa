/*
 * Adds a style, a message attribute and a cached link to the enclosing WebflowValidatedFormTag to
 * field tags, and renders the field's validation message. Subclasses such as InputTag call
 * getFormTag for form-wide settings and buildMessage to print the message. setParent and release
 * clear the cached link, so a reused handler looks up its form again.
 */
package com.bea.p13n.appflow.webflow.servlets.jsp.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

public abstract class MessageFieldTag extends FieldTag {

  protected String message = null;
  protected String style = null;
  protected WebflowValidatedFormTag formTag = null;

  public MessageFieldTag(){
    super();
  }

  public void release(){

    super.release();

    message = null;
    style = null;
    formTag = null;

  }

  public void setParent(Tag parent){
    super.setParent(parent);
    formTag = null;
  }

  /**
   * Wraps the stored message in a span after escaping it, and applies the style only when
   * applyStyle is "message". Example: style color:red with applyStyle "message" gives <span
   * style="color:red"> text</span>.
   */
  protected String buildMessage(String applyStyle){

    StringBuffer fieldString = new StringBuffer();

     fieldString.append("<span");
     if(null != style && "message".equals(applyStyle)){
         fieldString.append(" style=\"");
     fieldString.append(style);
     fieldString.append("\"");
     }
     fieldString.append("> ");
     fieldString.append(escapeHtml(super.validatedValues.getMessage(super.name)));
     fieldString.append("</span>");

     return fieldString.toString();
  }

  /**
   * Escapes five HTML-special characters, including the single quote that InputTag.convertQuotes
   * leaves alone; null comes back as null.
   */
  private static String escapeHtml(String text) {
    if (text == null) {
      return null;
    }
    StringBuffer escaped = new StringBuffer(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      switch (c) {
        case '<': escaped.append("&lt;"); break;
        case '>': escaped.append("&gt;"); break;
        case '&': escaped.append("&amp;"); break;
        case '"': escaped.append("&quot;"); break;
        case '\'': escaped.append("&#39;"); break;
        default: escaped.append(c);
      }
    }
    return escaped.toString();
  }

  protected WebflowValidatedFormTag getFormTag() throws JspException {

    // The lookup result is cached until setParent or release clears it.
    if (formTag != null)  {
      return formTag;
    }
    try {
      // findAncestorWithClass walks up the parent chain and returns null when no ancestor matches,
      // and the check below turns that null into an exception.
      Class validatedFormTagClass = Class.forName("com.bea.p13n.appflow.webflow.servlets.jsp.taglib.WebflowValidatedFormTag");
      formTag = (WebflowValidatedFormTag) findAncestorWithClass(this,
          validatedFormTagClass);
    }
    catch (ClassNotFoundException cnfe) {
      throw new JspException("input tag not nested within validatedForm tag");
    }
    if (formTag == null) {
      throw new JspException(
          "This input tag must be nested within a validatedForm tag");
    }
    return formTag;
  }

  public String getStyle() {
    return style;
  }

  public void setStyle(String style) {
    this.style = style;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
      this.message = message;
    }
}
