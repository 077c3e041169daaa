package com.bea.p13n.appflow.webflow.servlets.jsp.taglib;

import javax.servlet.jsp.JspException;

/**
 * Renders the html for input text fields.
 */
public class TextTag
	extends InputTag
{
	public int doStartTag()
		throws JspException
	{
		// Overwrites any type set on the tag before the superclass renders.
		super.type = "text";
		return super.doStartTag();
	}

	public String getDefaultRetainValue()
	{
		return String.valueOf(true);
	}
}
