package com.bea.p13n.appflow.webflow.servlets.jsp.taglib;

import com.bea.p13n.appflow.webflow.forms.ValidatedValues;
import com.bea.p13n.appflow.webflow.forms.ValidatedValuesFactory;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * <P>Setup the input fields with a status, field name, and field value for later
 * use by the various input fields and the retain-value capabilities on the form.
 */
public class SetValidatedValueTag
	extends TagSupport
// inherits pageContext, and implements Tag
{
	private static final boolean debug = false;

	public String fieldName;
	public String fieldValue;
	public String fieldStatus;

	/**
	 * Release all allocated resources.
	 */
	public void release()
	{
		// Fields are cleared before the superclass releases its own state.
		this.fieldName = null;
		this.fieldValue = null;
		this.fieldStatus = null;

		super.release();
	}

	public int doStartTag()
		throws JspException
	{
		String name = getFieldName();
		// Without a field name nothing is recorded.
		if( name == null )
		{
			return SKIP_BODY;
		}

		ValidatedValues validatedValues = ValidatedValuesFactory.getValidatedValues( getHttpServletRequest() );

		String status = getFieldStatus();
		// A missing status becomes "unspecified", the status SelectTag and TextareaTag map to the
		// form's unspecified style.
		if( status == null )
		{
			status = "unspecified";
		}

		String value = getFieldValue();
		// A missing value is stored as an empty string, so a retained value renders empty rather
		// than null.
		if( value == null )
		{
			value = "";
		}

		// Recorded per request, so field tags later in the same page see this status and value;
		// the body is always skipped.
		validatedValues.setStatus( name, status );
		validatedValues.setValue( name, value );

		return SKIP_BODY;
	}

	/************************************************************************
	 *                                                                      *
	 *                          PROPERTIES                                  *
	 *                                                                      *
	 ************************************************************************/

	/**
	 * Get the input fields name
	 */
	public String getFieldName()
	{
		return this.fieldName;
	}

	/**
	 * Set the input fields name
	 */
	public void setFieldName( String fieldName )
	{
		this.fieldName = fieldName;
	}

	/**
	 * Get the input fields value
	 */
	public String getFieldValue()
	{
		return this.fieldValue;
	}

	/**
	 * Set the input fields value
	 */
	public void setFieldValue( String fieldValue )
	{
		this.fieldValue = fieldValue;
	}
	
	/**
	 * Get the input fields status
	 */
	public String getFieldStatus()
	{
		return this.fieldStatus;
	}

	/**
	 * Set the input fields status
	 */
	public void setFieldStatus( String fieldStatus )
	{
		this.fieldStatus = fieldStatus;
	}

	/**
	 * Convenience method to get the correctly typed request
	 */
	public HttpServletRequest getHttpServletRequest()
	{
		return (HttpServletRequest)super.pageContext.getRequest();
	}
}
