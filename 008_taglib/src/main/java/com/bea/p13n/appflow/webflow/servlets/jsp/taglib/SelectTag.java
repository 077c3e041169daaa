/*
 * Renders an HTML select element for a field inside an enclosing validated form tag, styling it by
 * the field's validation status and placing the field's error message above, beside or below it.
 * doStartTag reads the request's ValidatedValues, settles the style, stores it in the page context
 * under the form tag's styleId and writes the opening select. The body, normally the options, is
 * then included, and doEndTag closes the element and writes any trailing message. validatedValues
 * is set in doStartTag and read later by doEndTag and buildMessage, so the start step must run
 * first.
 */
package com.bea.p13n.appflow.webflow.servlets.jsp.taglib;

import com.bea.p13n.appflow.webflow.forms.ValidatedValues;
import com.bea.p13n.appflow.webflow.forms.ValidatedValuesFactory;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

public class SelectTag extends TagSupport {
	protected String name = null;
	protected String size = null;
	protected String style = null;
	protected String message = null;
	/**
	 * Kept as text and re-parsed by getRetainValueBool on each call; the boolean copy is only
	 * refreshed by the setter.
	 */
	protected String retainValue = "true";
	protected boolean retainValueBool = true;
	protected String multiple = "false";
	protected boolean multipleBool = false;
	protected String htmlAttributes = null;
	/**
	 * True when style was filled from the form tag rather than given as an attribute, so a reused
	 * instance recomputes it for the new status.
	 */
	private boolean styleComputed = false;

	protected ValidatedValues validatedValues = null;
	protected WebflowValidatedFormTag formTag = null;


	public void release() {
		super.release();
		this.name = null;
		this.size = null;
		this.style = null;
		this.styleComputed = false;
		this.message = null;
		this.retainValue = "true";
		this.retainValueBool = true;
		this.multiple = "false";
		this.multipleBool = false;
		this.htmlAttributes = null;

		this.validatedValues = null;
		this.formTag = null;
	}


	public int doStartTag() throws JspException {
		this.validatedValues = ValidatedValuesFactory.getValidatedValues(getHttpServletRequest());

		StringBuffer fieldString = new StringBuffer();
		String status = validatedValues.getStatus(this.name);

		// Drop a style computed on an earlier run; a style given through setStyle has this flag
		// false and is kept.
		if (this.styleComputed) {
			this.style = null;
			this.styleComputed = false;
		}

		// If style is not set, set the style to correct one based on the status
		if (this.style == null) {
			// A status other than the three below leaves style null, so no style attribute is
			// written.
			this.styleComputed = true;
			if ("unspecified".equals(status)) {
				this.style = getFormTag().getUnspecifiedStyle();
			} else if ("valid".equals(status)) {
				this.style = getFormTag().getValidStyle();
			} else if ("invalid".equals(status)) {
				this.style = getFormTag().getInvalidStyle();
			}
		}

		// pick up the current style and stick it into the page context
		addIntoPageContext(getFormTag().getStyleId(), this.style);

		// The "top" message comes before the select and only for an invalid field; "bottom" and
		// "right" are handled in doEndTag.
		if ("top".equals(getFormTag().getMessageAlign())) {
			if ("invalid".equals(status)) {
				fieldString.append(buildMessage(getFormTag().getApplyStyle()));
				fieldString.append("<br>\r\n");
			}
		}

		fieldString.append("<select ");
		if (this.name != null) {
			fieldString.append("name=\"");
			fieldString.append(this.name);
			fieldString.append("\" ");
		}

		if (this.size != null) {
			fieldString.append("size=\"");
			fieldString.append(this.size);
			fieldString.append("\" ");
		}

		// Boolean.valueOf ignores case, so "TRUE" gives multiple while "yes" or null does not.
		if (getMultipleBool() == true) {
			fieldString.append(" multiple ");
		}

		if (this.style != null) {
			fieldString.append("style=\"");
			fieldString.append(this.style);
			fieldString.append("\" ");
		}

		// Written verbatim inside the tag.
		if (this.htmlAttributes != null) {
			fieldString.append(" ");
			fieldString.append(this.htmlAttributes);
			fieldString.append(" ");
		}

		fieldString.append(">\r\n");

		JspWriter out = super.pageContext.getOut();
		try {
			out.print(fieldString.toString());
		} catch (IOException e) {
			// Only the IOException's message is carried into the JspException.
			throw new JspException(e.getMessage());
		}

		// Including the body puts the option elements between the opening tag and the closing tag
		// written by doEndTag.
		return EVAL_BODY_INCLUDE;
	}


	public int doEndTag() throws JspException {
		JspWriter out = pageContext.getOut();
		try {
			out.print("</select>\r\n");

			// Give the select field an error message if appropriate.
			String status = validatedValues.getStatus(name);
			if ("invalid".equals(status)) {
				// "bottom" adds a line break before the message and "right" places it straight
				// after the select; any other alignment adds nothing here.
				if ("bottom".equals(getFormTag().getMessageAlign())) {
					out.print("<br>");
					out.print(buildMessage(getFormTag().getApplyStyle()));
				}
				if ("right".equals(getFormTag().getMessageAlign())) {
					out.print(buildMessage(getFormTag().getApplyStyle()));
				}

			}

		} catch (IOException e) {
			throw new JspException(e.getMessage());
		}

		return EVAL_PAGE;
	}


	/**
	 * Save the name, value into the page context for later retrieval
	 */
	protected void addIntoPageContext(String name, String value) {
		if (name != null) {
			pageContext.setAttribute(name, value);
		}
	}


	protected String buildMessage(String applyStyle) {
		StringBuffer fieldString = new StringBuffer();

		fieldString.append("<span");
		// The field's current style, computed or explicit, goes on the message span only when the
		// form applies styles to the message.
		if ((this.style != null) &&
			("message".equals(applyStyle))) {
			fieldString.append(" style=\"");
			fieldString.append(this.style);
			fieldString.append("\"");
		}
		fieldString.append("> ");

		// The text is the message stored for this field in ValidatedValues; the tag's own message
		// attribute is not used.
		fieldString.append(validatedValues.getMessage(name));

		fieldString.append("</span>");

		return fieldString.toString();
	}


	public void setParent(Tag parent) {
		super.setParent(parent);
		// A new parent can mean a different enclosing form, so the cached form tag is cleared and
		// looked up again on next use.
		this.formTag = null;
	}


	/**
	 * Obtain an ancestor validated form tag
	 */
	protected WebflowValidatedFormTag getFormTag() throws JspException {
		if (this.formTag != null) {
			return this.formTag;
		}

		try {
			// findAncestorWithClass walks up the parent chain; the result is cached so later calls
			// in the same run skip the search.
			this.formTag = (WebflowValidatedFormTag)
						findAncestorWithClass(this,
							Class.forName("com.bea.p13n.appflow.webflow.servlets.jsp.taglib.WebflowValidatedFormTag"));
		} catch (ClassNotFoundException cnfe) {
			throw new JspException("input tag not nested within validatedForm tag");
		}

		if (this.formTag == null) {
			throw new JspException("This input tag must be nested within a validatedForm tag");
		}

		return this.formTag;
	}


	/************************************************************************
	 *                                                                      *
	 *                          PROPERTIES                                  *
	 *                                                                      *
	 ************************************************************************/
	public boolean getRetainValueBool() {
		// A null retainValue falls back to getDefaultRetainValue, so it reads as true unless a
		// subclass changes the default.
		return Boolean.valueOf(getRetainValue()).booleanValue();
	}

	public String getRetainValue() {
		if (this.retainValue == null) {
			this.retainValue = getDefaultRetainValue();
		}
		return this.retainValue;
	}

	public void setRetainValue(String retainValue) {
		this.retainValue = retainValue;
		this.retainValueBool = Boolean.valueOf(retainValue).booleanValue();
	}

	protected String getDefaultRetainValue() {
		return "true";
	}

	public boolean getMultipleBool() {
		return (Boolean.valueOf(getMultiple())).booleanValue();
	}

	public String getMultiple() {
		if (this.multiple == null) {
			this.multiple = getDefaultMultiple();
		}

		return multiple;
	}

	public void setMultiple(String multiple) {
		this.multiple = multiple;
		this.multipleBool = Boolean.valueOf(multiple).booleanValue();
	}

	protected String getDefaultMultiple() {
		return "false";
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
		// Marks the style as explicit so doStartTag keeps it instead of recomputing it.
		this.styleComputed = false;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getHtmlAttributes() {
		return htmlAttributes;
	}

	public void setHtmlAttributes(String attribute) {
		this.htmlAttributes = attribute;
	}

	protected HttpServletRequest getHttpServletRequest() {
		return(HttpServletRequest)super.pageContext.getRequest();
	}
}
