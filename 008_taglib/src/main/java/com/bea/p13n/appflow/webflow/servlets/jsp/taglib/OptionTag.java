/*
 * Writes one HTML option element inside an enclosing SelectTag, whose name identifies the field in
 * the request's ValidatedValues. While the field is unspecified, the tag's own selected attribute
 * decides, and a selected option is recorded into the validated values. After that, an option is
 * marked selected only when its value matches what is stored. The SelectTag's multiple flag
 * decides whether the field keeps a Collection of values or a single string.
 */
package com.bea.p13n.appflow.webflow.servlets.jsp.taglib;

import com.bea.p13n.appflow.webflow.forms.ValidatedValues;
import com.bea.p13n.appflow.webflow.forms.ValidatedValuesFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class OptionTag extends TagSupport {

  /**
   * selected holds the raw attribute text; it starts as "false", and getSelected substitutes
   * getDefaultSelected when it is null.
   */
  protected String value = null;
  protected String style = null;
  protected String selected = "false";
  protected boolean selectedBool = false;

  protected ValidatedValues validatedValues = null;
  protected SelectTag selectTag = null;
  protected WebflowValidatedFormTag formTag = null;

  public void release(){

    super.release();

    value = null;
    style = null;
    selected = "false";
    selectedBool = false;
    validatedValues = null;
    formTag = null;
    selectTag = null;

  }

  public int doStartTag() throws JspException {

    // The select lookup is cleared on every start, so a handler reused under a different select
    // finds the right one.
    selectTag = null;
    validatedValues = ValidatedValuesFactory.getValidatedValues(
      getHttpServletRequest());

    String name = getSelectTag().getName();

    String status = validatedValues.getStatus(name);

    StringBuffer fieldString = new StringBuffer("<option value=\"");

    fieldString.append(getValue());
    fieldString.append("\" ");

    if("unspecified".equals(status)) {
      // Before the first submit, the tag's own selected flag decides
      if(getSelectedBool()) {
        fieldString.append("selected");
        addToValidatedValues(name);
      }
    }
    else {
      if(valueInValidatedValues(name))
        fieldString.append("selected");
    }
    fieldString.append(">\n\r");

    JspWriter out = pageContext.getOut();

   try{
     out.print(fieldString.toString());
   } catch (IOException ioe){
      throw new JspException(ioe.getMessage());
   }

    return EVAL_BODY_INCLUDE;
 }

  /**
   * Processing of the rest of the page continues after the option.
   */
  public int doEndTag() throws JspException{

    return EVAL_PAGE;

 }

  /**
   * For a multiple select, adds this option's value to the stored collection at most once, and
   * creates a list when none is stored. Example: with [a] stored and option b selected the result
   * is [a, b]; selecting a again leaves [a].
   */
  protected void addToValidatedValues(String name) throws JspException
  {
    boolean multiple = getSelectTag().getMultipleBool();
    if(multiple) {
      Collection optionValues =
          (Collection) validatedValues.getValue(name);
      if(optionValues == null) {
        optionValues = new ArrayList();
      }
      if(!(optionValues.contains(getValue()))) {
        optionValues.add(getValue());
      }

      validatedValues.setValue(name,optionValues);
    }
    else {
      String optionValue =
          validatedValues.getValueAsString(name);
      validatedValues.setValue(name,optionValue);
    }
  }

  /**
   * For a multiple select, checks membership in the stored collection, where a null collection
   * means not selected; for a single select, compares the stored string with this option's value.
   */
  protected boolean valueInValidatedValues(String name) throws JspException
  {
    boolean multiple = getSelectTag().getMultipleBool();
    if(multiple) {
      Collection optionValues =
          (Collection) validatedValues.getValue(name);
      if((optionValues != null) && (optionValues.contains(getValue()))) {
        return true;
      }
      else {
        return false;
      }
    }
    else {
      String optionValue = validatedValues.getValueAsString(name);
      if(optionValue.equals(getValue())) {
        return true;
      }
      else
        return false;
    }

  }

  /**
   * A null name is skipped rather than stored.
   */
  protected void addIntoPageContext(String fieldName, String fieldValue) {

    if(fieldName != null)
        super.pageContext.setAttribute(fieldName, fieldValue);

  }

  /**
   * The same cached ancestor lookup as for the select, but only release clears this cache.
   */
  protected WebflowValidatedFormTag getFormTag() throws JspException {

    if (formTag == null) {
      try {
        Class validatedFormTagClass = Class.forName(
            "com.bea.p13n.appflow.webflow.servlets.jsp.taglib.WebflowValidatedFormTag");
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
    }
    return formTag;
  }

    /**
     * The result is cached until doStartTag or release clears it; throws when the option has no
     * SelectTag ancestor.
     */
    protected SelectTag getSelectTag() throws JspException {

      if (selectTag == null) {
        try {
          Class selectTagClass = Class.forName(
              "com.bea.p13n.appflow.webflow.servlets.jsp.taglib.SelectTag");
          selectTag = (SelectTag) findAncestorWithClass(this,
              selectTagClass);
        }
        catch (ClassNotFoundException cnfe) {
          throw new JspException("option tag not nested within select tag");
        }
        if (selectTag == null) {
          throw new JspException(
              "This input tag must be nested within a select tag");
        }
      }
      return selectTag;
    }

    /**
     * Boolean.valueOf yields true only for the text "true" in any letter case; anything else, such
     * as "yes", is false.
     */
    public boolean getSelectedBool() {
      return Boolean.valueOf(getSelected());
    }

    public String getSelected() {
      if(selected == null)
        selected = getDefaultSelected();

      return selected;
    }

    public void setSelected(String selected) {
      this.selected = selected;
      selectedBool = Boolean.valueOf(selected);
    }

    protected  String getDefaultSelected(){
      return "false";
    }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }

  public String getStyle() {
    return style;
  }

  public void setStyle(String style) {
    this.style = style;
  }

  protected HttpServletRequest getHttpServletRequest(){
    return (HttpServletRequest)super.pageContext.getRequest();
  }
}
