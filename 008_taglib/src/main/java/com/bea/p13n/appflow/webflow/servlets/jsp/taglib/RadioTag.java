/*
 * Writes one radio input for a validated field and uses the request's ValidatedValues to decide
 * whether it is checked. For an unspecified field, the tag's checked attribute decides, and a
 * checked radio stores its own value. A valid field is checked when the stored value equals this
 * radio's value. An invalid field leaves every radio unchecked.
 */
package com.bea.p13n.appflow.webflow.servlets.jsp.taglib;

import com.bea.p13n.appflow.webflow.forms.ValidatedValuesFactory;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

public class RadioTag extends FieldTag {
  /**
   * checked keeps the attribute text and checkedBool its parsed form, which is what doStartTag
   * tests.
   */
  private String checked = "false";
  private boolean checkedBool = false;

  public RadioTag(){
    super();
  }

  public void release(){

    super.release();

    checked = "false";
    checkedBool = false;

  }


/**
   * Writes the radio input element, checked according to the validated values.
   */
  public int doStartTag() throws JspException {

    super.validatedValues = ValidatedValuesFactory.getValidatedValues(
      getHttpServletRequest());

    String status = super.validatedValues.getStatus(super.name);

    StringBuffer fieldString = new StringBuffer();

    fieldString.append("<input type=radio name =\"");

    fieldString.append(getName());
    fieldString.append("\" value=\"");
    fieldString.append(getValue());
    fieldString.append("\" ");

    if("unspecified".equals(status)) {
      // Before the first submit, the tag's own checked flag decides
      if(checkedBool){
        fieldString.append("checked ");
        // Stores this radio's value for the field, so later reads of the field see it.
        super.validatedValues.setValue(super.name, super.value);
      }
    }
    else if ("valid".equals(status)){
      String value = super.validatedValues.getValueAsString(super.name);
      if (value != null && value.equals(getValue())){
          fieldString.append("checked ");
      }
    }

    if (super.htmlAttributes != null){
      fieldString.append(" ");
      fieldString.append(super.htmlAttributes);
      fieldString.append(" ");
     }

    fieldString.append(">");

    JspWriter out = pageContext.getOut();

    try{
      out.print(fieldString.toString());
    } catch (IOException ioe){
       throw new JspException(ioe.getMessage());
    }

    return EVAL_BODY_INCLUDE;
  }

  public String getChecked() {
    return checked;
  }

  public void setChecked(String checked) {
    this.checked = checked;
    // Only "true", in any letter case, sets checkedBool.
    checkedBool = Boolean.valueOf(checked);
  }

}
