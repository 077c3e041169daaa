/*
 * Stores the tag's value as a pipeline session attribute named by the inherited property field, in
 * request scope when scope is "request" and in session scope for any other scope. It writes
 * nothing to the page and skips its body.
 */
package com.bea.p13n.appflow.webflow.servlets.jsp.taglib;

import com.bea.p13n.appflow.exception.InvalidArgumentException;

import javax.servlet.jsp.JspException;

public class SetPropertyTag
	extends BasePropertyTag
{
	protected Object value;

	public void release()
	{
		super.release();

		this.value = null;
	}

	public int doStartTag()
		throws JspException
	{
		// The base start step runs before the inherited fields are read.
		super.doStartTag();
		
		// Use the current operation's namespace if the tag did not explicitly set one.
		String currentNamespace = namespace;
		// Without an explicit namespace, the current one is used.
		if( currentNamespace == null )
		{
			currentNamespace = getCurrentNamespace();
		}

		try
		{
			// Set value in the appropriate scope
			if( "request".equals( scope ) )
			{
				Object reqContext = getRequestContext();
				pipelineSession.setRequestScopedAttribute( property, value, currentNamespace, reqContext );
			}
			else
			{
				pipelineSession.setSessionScopedAttribute( property, value, currentNamespace );
			}
		} 
		catch( InvalidArgumentException e )
		{
			// The exception's own detail is not passed on.
			throw new JspException( "Invalid argument to pipeline session setter method" );
		}

		return SKIP_BODY;
	}

	public void setValue( Object value )
	{
		this.value = value;
	}

	public Object getValue()
	{
		return this.value;
	}
}
