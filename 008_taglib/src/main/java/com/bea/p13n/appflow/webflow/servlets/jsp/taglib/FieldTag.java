package com.bea.p13n.appflow.webflow.servlets.jsp.taglib;

import com.bea.p13n.appflow.webflow.forms.ValidatedValues;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * This class encapsulates the basic things need for an HTML form field.
 */
public abstract class FieldTag extends TagSupport {

    /**
     * Field state shared by form tags; every field reset here must also be cleared in release so
     * pooled handlers start clean.
     */
    protected String name = null;
    protected String value = null;
    protected String retainValue = null;
    protected boolean retainValueBool = true;
    protected String htmlAttributes = null;
    protected ValidatedValues validatedValues = null;
    
    /**
     *	Tag releases resources when used again.
     */
    public void release() {
        super.release();
        
        name = null;
        value = null;
        retainValue = null;
        retainValueBool = true;
        validatedValues = null;
        htmlAttributes = null;
    }

    /**
     * Form fields always continue evaluating the rest of the page.
     */
    public int doEndTag() throws JspException {
        return EVAL_PAGE;
    }
    
    /**
     * Adds a key/value pair into the page context for display as needed by
     * the inheriting class.
     * @param key The name that will be associated with the added value within the
     * page context
     * @param value The text value associated with the name above.
     */
    protected void addIntoPageContext(String key, String value) {
        
        // A null key is ignored instead of being handed to setAttribute.
        if (key != null)
            super.pageContext.setAttribute(key, value);
    }
    
    /**
     * Returns true if the value of this field tag should be recalled automatically
     * from a previous post.
     * @return
     */
    public boolean getRetainValueBool() {
        
        // Recomputed from the string instead of using retainValueBool, so a null retainValue picks
        // up the subclass default.
        return (new Boolean(getRetainValue())).booleanValue();
    }
    
    /**
     * Returns true if the value of this field tag should be recalled automatically
     * from a previous post.
     * @return String
     */
    public String getRetainValue() {

        // A retainValue reset to null falls back to getDefaultRetainValue, which subclasses may
        // override.
        if (this.retainValue == null)
            this.retainValue = getDefaultRetainValue();
        
        return this.retainValue;   
    }
    
    /**
     * Sets whether the value of this tag can be retained after sending
     * over when this tag is used again.
     * @param retainValue
     */
    public void setRetainValue(String retainValue) {
        
        // Set the values
        this.retainValue = retainValue;
        // Any text other than a case-insensitive "true" disables retention.
        this.retainValueBool = (new Boolean(retainValue)).booleanValue();
    }
    
    /**
     * Returns the default value for retaining this tag's value for next pass,
     * used when no value has been set.  Child classes may override this to set
     * their default parameter.
     * @return
     */
    protected String getDefaultRetainValue() {
        
        return "true";
    }
    
    /**
     * Returns the name of the field tag's associated model variable.
     * @return String The name of the model variable this tag is associated with.
     */
    public String getName() {
        return name;
    }
    
    /**
     * Sets the name of the field tag to be instantiated.  The name is the name
     * which is referencable from the controller model.
     */
    public void setName(String name) {
        this.name = name;
    }
    
    /**
     * Returns the default value for this tag - this value is what appears in HTML
     * as a value when the JSP page is called.
     * @return String The static default value for this tag.
     */
    public String getValue() {
        return value;
    }
    
    /**
     * Sets the default value for this tag - this value is what appears in HTML
     * as a value when the JSP page is called.
     * @param value The static value for this tag.
     */
    public void setValue(String value) {
        this.value = value;
    }
    
    /**
     * Get the HTML attributes that should be applied to this field.
     * @return String
     */
    public String getHtmlAttributes() {
        return htmlAttributes;
    }
    
    /**
     * Set the HTML attributes that should be applied to this field.
     * @param attribute
     */
    public void setHtmlAttributes(String attribute) {
        this.htmlAttributes = attribute;
    }

    /**
     * Get the servlet request object.
     * @return HttpServletRequest
     */
    protected HttpServletRequest getHttpServletRequest() {
        return (HttpServletRequest) super.pageContext.getRequest();
    }
}
