package com.bea.p13n.appflow.webflow.servlets.jsp.taglib;

import com.bea.p13n.appflow.webflow.forms.ValidatedValuesFactory;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

/**
 * A tag for creating a checkbox element in the HTML page with a static name and value.
 * If the validated value stored for its name matches its static value, then the
 * "checked" keyword will be issued.
 */
public class CheckboxTag extends FieldTag {

	private String checked = "false";
	private boolean checkedBool = false;
	
	/**
	 * Tag cleans up its internal state when used again for formatting.
	 */
	public void release() {
		super.release();
		
		checked = "false";
		checkedBool = false;
	}
	
	/**
     * Writes the checkbox input element, marking it checked when the validated
     * value for this field matches the tag's value, or when no value was
     * specified yet and the tag is checked by default.
     */
    public int doStartTag()  throws JspException {
    	
     	// Values are looked up fresh per request; the field from FieldTag is not reused across
     	// pages.
     	super.validatedValues = ValidatedValuesFactory.getValidatedValues( getHttpServletRequest() );
		
     	String status = super.validatedValues.getStatus( super.name );
		StringBuffer fieldString = new StringBuffer();
		
		// create the field string 
		fieldString.append("<input type=checkbox name =\"");
		fieldString.append( getName() );
		fieldString.append( "\" value=\"" );
		fieldString.append( getValue() );
		fieldString.append( "\" ");
		// A field with no submitted value yet falls back to the checked attribute, and records the
		// tag's value so later reads see it as selected.
		if ( "unspecified".equals(status) ) {
			
		    if (checkedBool)  {
		      fieldString.append("checked ");
		      super.validatedValues.setValue( super.name, super.value );
		    }
		}
		else if ( "valid".equals(status) ) {
			
			// Checked only on an exact match with this tag's static value; a null stored value
			// never checks the box.
			String value = super.validatedValues.getValueAsString( super.name );
			if( value != null && value.equals( getValue() ) )
				fieldString.append("checked ");
		}
		// Attributes are written verbatim into the element, with spaces on both sides.
		if( super.htmlAttributes != null ) {
			fieldString.append(" ");
			fieldString.append(super.htmlAttributes);
			fieldString.append(" ");
		}
		fieldString.append(">");
		
		// print the field out 
		JspWriter out = pageContext.getOut();
        try { out.print( fieldString.toString() ); }
        catch ( IOException e ) { throw new JspException (e.getMessage() ); }
	    // The body is evaluated so content after the element can appear beside it.
	    return EVAL_BODY_INCLUDE;
	}

    /**
     * Returns whether or not this checkbox tag is checked by default.
     * @return
     */
    public String getChecked() {
        return checked;
    }

    /**
     * Sets whether or not this checkbox tag is checked by default.
     * @param checked
     */
    public void setChecked(String checked) {
        this.checked = checked;
        // Boolean parsing is case-insensitive and anything but "true" yields false, so "yes"
        // leaves the box unchecked.
        this.checkedBool = (new Boolean(checked)).booleanValue();
    }
}
