/*
 * Base for tags that write one HTML input element for a validated form field; a subclass sets the
 * type before calling doStartTag, as PasswordTag does. doStartTag reads the field's status from
 * the request's ValidatedValues and picks a style from the enclosing validated form when none is
 * set. It then seeds an unspecified field and prints the element. When the field is invalid, the
 * validation message is placed above, below or to the right of the element. The form tag is found
 * through MessageFieldTag.getFormTag, which throws when there is no such ancestor.
 */
package com.bea.p13n.appflow.webflow.servlets.jsp.taglib;

import com.bea.p13n.appflow.webflow.forms.ValidatedValuesFactory;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

public abstract class InputTag extends MessageFieldTag {

  protected String type = null;
  protected String size = null;
  protected String maxlength = null;

  public InputTag(){
    super();
  }

  /**
   * Clears type, size and maxlength after the parent classes have cleared their own state.
   */
  public void release(){

    super.release();

    type = null;
    size = null;
    maxlength = null;

  }

  public int doStartTag() throws JspException {

    super.validatedValues = ValidatedValuesFactory.getValidatedValues(
      getHttpServletRequest());

    // The status is read once, before seeding, so the message placement below uses the status the
    // page arrived with.
    String status = super.validatedValues.getStatus(super.name);

    StringBuffer fieldString = new StringBuffer();

    // An explicit style attribute wins; otherwise the form's style for the current status applies,
    // for this use only.
    String styleAttribute = super.style;
    if (super.style == null) {
      if ("unspecified".equals(status)) {
        super.style = getFormTag().getUnspecifiedStyle();
      }
      else if ("valid".equals(status)) {
        super.style = getFormTag().getValidStyle();
      }
      else if ("invalid".equals(status)) {
        super.style = getFormTag().getInvalidStyle();
      }
    }
    // The effective style is published under the form's style id so the page can reuse it, even
    // when that style is null.
    addIntoPageContext(getFormTag().getStyleId(),
      super.style);

    // A top-aligned message goes before the element, followed by a line break; the bottom and
    // right alignments are handled after the closing bracket.
    if ("top".equals(
        getFormTag().getMessageAlign()) &&
        "invalid".equals(status)){
        fieldString.append(buildMessage(getFormTag().getApplyStyle()));
        fieldString.append("<br>");
     }

    fieldString.append("<input type=\"");
    fieldString.append(type);
    fieldString.append("\" name=\"");
    fieldString.append(getName());
    fieldString.append("\" ");

    if (size != null){
    fieldString.append("size=\"");
    fieldString.append(size);
    fieldString.append("\" ");
    }

    if (maxlength != null){
    fieldString.append("maxlength=\"");
    fieldString.append(maxlength);
    fieldString.append("\" ");
    }

    // Seeding makes the later read of the value return the tag's value attribute, or an empty
    // string when none was given.
    if(super.validatedValues.getStatus(super.name).equals("unspecified")) {
      // Seed an unspecified field with the tag's value
      if (super.value != null) {
        super.validatedValues.setValue(super.name, super.value);
      }
      else {
        super.validatedValues.setValue(super.name, "");
      }
    }

    fieldString.append("value=\"");

    // With retention off, as PasswordTag sets by default, the value attribute is written empty.
    if(getRetainValueBool())
     fieldString.append(convertQuotes(super.validatedValues.getValueAsString(super.name)));

    fieldString.append("\" ");

    if (super.style != null){
        fieldString.append("style=\"");
        fieldString.append(super.style);
        fieldString.append("\" ");
      }
    if (super.htmlAttributes != null){
     fieldString.append(" ");
     fieldString.append(super.htmlAttributes);
     fieldString.append(" ");
    }

    fieldString.append(">");

    if("invalid".equals(status)) {

      if ("bottom".equals(
        getFormTag().getMessageAlign())) {
          fieldString.append("<br>");
          fieldString.append(buildMessage(getFormTag().getApplyStyle()));
      }

      if ("right".equals(
          getFormTag().getMessageAlign())) {
          fieldString.append(buildMessage(getFormTag().getApplyStyle()));
      }
    }
    // Restores the explicit attribute, so a status style chosen above does not stick to a reused
    // handler.
    super.style = styleAttribute;

     JspWriter out = pageContext.getOut();

    try{
      out.print(fieldString.toString());
    } catch (IOException ioe){
       throw new JspException(ioe.getMessage());
    }

    // Body content is included after the element.
    return EVAL_BODY_INCLUDE;
 }

 public String getSize() {
    return size;
  }

  public void setSize(String size) {
    this.size = size;
  }

  public String getMaxlength() {
    return maxlength;
  }

  public void setMaxlength(String maxlength) {
    this.maxlength = maxlength;
  }

  // Replaces double quotes and other HTML special characters so the text
  // fits inside a quoted HTML attribute
  public String convertQuotes (String convert) {
    // Example: a"b<c becomes a&quot;b&lt;c. A null argument throws NullPointerException.
    StringBuffer converted = new StringBuffer(convert.length());
    for (int i=0; i < convert.length(); i++) {
      char c = convert.charAt(i);
      switch (c) {
        case '"': converted.append("&quot;"); break;
        case '&': converted.append("&amp;"); break;
        case '<': converted.append("&lt;"); break;
        case '>': converted.append("&gt;"); break;
        default: converted.append(c);
      }
    }
    return converted.toString();
  }

}
