package com.bea.p13n.appflow.webflow.servlets.jsp.taglib;

import com.bea.p13n.appflow.webflow.WebflowJSPHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

/**
 * Creates the HTML for a web form. The action attribute of the form is built
 * from the namespace, origin and event.
 */
public class WebflowFormTag extends CreateWebflowURLTag {
	protected String hide = null;
	/**
	 * Starts true so the hidden fields are written unless hide is set; any value but "true", in
	 * any case, turns them off.
	 */
	protected boolean hideBool = true;
	protected String method = "POST";
	protected String name = null;
	protected String htmlAttributes = null;

	public void release() {
		super.release();

		this.hide = null;
		this.hideBool = true;
		this.method = "POST";
		this.name = null;
		this.htmlAttributes = null;
	}

	public int doStartTag() throws JspException {
		// Start from the namespace given as an attribute, not one resolved on an earlier use.
		this.namespace = this.namespaceAttribute;
		setupHTTPS();

		// The helper receives !hideBool, the reverse of whether the hidden fields are written.
		String action = WebflowJSPHelper.createWebflowURL(pageContext, getNamespace(), getOrigin(), getEvent(), getPathSuffix(),
				getExtraParams(), getPathPrefix(), getDomainName(), !hideBool, this.doRedirectBool, this.encodeBool, this.httpsIndInt);

		String formString = generateHTML(action);
		JspWriter out = pageContext.getOut();
		try {
			out.print(formString.toString());
		} catch (IOException e) {
			throw new JspException(e.getMessage());
		}

		return EVAL_BODY_INCLUDE;
	}

	/**
	 * Closes the form opened in doStartTag; the body between them holds the fields.
	 */
	public int doEndTag() throws JspException {
		JspWriter out = pageContext.getOut();
		try {
			out.print("</form>\r\n");
		} catch (IOException e) {
			throw new JspException(e.getMessage());
		}
		return EVAL_PAGE;
	}

	/**
	 * Splits the query part of action into a map, e.g. "wf?a=1&b=&c=2" gives a=1, b="", c=2; a
	 * repeated key keeps its last value.
	 */
	private HashMap getUrlParameters(String action) {
		HashMap returnMap = new HashMap();

		int beginIndex = action.indexOf("?");
		StringTokenizer params = new StringTokenizer(action.substring(beginIndex + 1), "&");

		String key = null;
		String value = null;
		while (params.hasMoreTokens()) {
			StringTokenizer keyValuePair = new StringTokenizer(params.nextToken(), "=");
			key = keyValuePair.nextToken();
			// A parameter with an empty value has no second token
			value = keyValuePair.hasMoreTokens() ? keyValuePair.nextToken() : "";
			returnMap.put(key, value);
		}

		return returnMap;
	}

	/**
	 * Builds the opening form tag and its hidden inputs; the closing tag is written by doEndTag.
	 */
	protected String generateHTML(String action) {
		StringBuffer formString = new StringBuffer();

		String key = null;
		String value = null;

		formString.append("<form ");
		if (name != null) {
			formString.append("name=\"");
			formString.append(name);
			formString.append("\" ");
		}

		formString.append("method=\"");
		formString.append(method);
		formString.append("\" ");

		formString.append("action=\"");
		formString.append(action);
		formString.append("\" ");

		if (htmlAttributes != null) {
			formString.append(" ");
			formString.append(htmlAttributes);
		}
		formString.append(">\r\n");

		// If using GET method, put the action parameters in hidden variables as well
		if (method.equalsIgnoreCase("GET")) {
			// Browsers replace the action's query string with the form fields on a GET submit, so
			// its parameters are resent as hidden inputs; HashMap gives them no fixed order.
			HashMap params = getUrlParameters(action);
			Iterator iterator = params.keySet().iterator();
			while (iterator.hasNext()) {
				key = (String) iterator.next();
				value = (String) params.get(key);
				formString.append("<input type=hidden name=\"" + key + "\" value=\"" + value + "\">\r\n");
			}
		}

		// Create the hidden fields to supply the namespace, origin and event.
		if (hideBool == true) {

			// Namespace may be null.
			String namespaceParam = getNamespace();
			if (namespaceParam != null) {
				formString.append("<input type=hidden name=namespace value=\"");
				formString.append(namespaceParam);
				formString.append("\">\r\n");
			}

			formString.append("<input type=hidden name=origin value=\"");
			formString.append(getOrigin());
			formString.append("\">\r\n");

			formString.append("<input type=hidden name=event value=\"");
			formString.append(getEvent());
			formString.append("\">\r\n");
		}

		return formString.toString();
	}

	/************************************************************************
	 *                                                                      *
	 *                          PROPERTIES                                  *
	 *                                                                      *
	 ************************************************************************/
	/**
	 * Flag to show if the hidden fields should be created.  The hidden fields
	 * contain the namespace, origin and event values and by default are always
	 * added to the form.  If hide is false, then the hidden fields must be added
	 * individually.
	 */
	public String getHide() {
		return hide;
	}

	public void setHide(String hide) {
		this.hide = hide;
		this.hideBool = Boolean.valueOf(hide).booleanValue();
	}

	/**
	 * The method to use for this form.  GET or POST (default)
	 */
	public String getMethod() {
		return method;
	}

	/**
	 * Compared ignoring case, so "get" also triggers the hidden copies of the query parameters.
	 */
	public void setMethod(String method) {
		this.method = method;
	}

	/**
	 * The name that identifies this form.
	 */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Any additional html attributes
	 */
	public String getHtmlAttributes() {
		return htmlAttributes;
	}

	public void setHtmlAttributes(String htmlAttributes) {
		this.htmlAttributes = htmlAttributes;
	}
}
