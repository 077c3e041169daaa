package com.bea.p13n.appflow.webflow.internal;

import com.bea.p13n.appflow.webflow.WebflowResponse;

import java.io.Serializable;

/**
 * Immutable result of a webflow step: the origin, the resulting URL and any
 * exception that occurred.
 */
public class WebflowResponseImpl implements WebflowResponse, Serializable
{
	// Member Variables
	private final String origin;
	private final String url;
	private final Exception exception;
	
	// Static Accessor Methods 
	public static WebflowResponse getInstance( String origin, String url, Exception exception )
	{
		// Static factory; the constructor is protected, so subclasses can still be built. No
		// argument is checked, and any of the three may be null.
		return new WebflowResponseImpl(origin, url, exception);
	}
	
	//--------------------------- Constructors -------------------------//
	
	protected WebflowResponseImpl( String origin, String url, Exception exception )
	{
		this.origin = origin;
		this.url = url;
		this.exception = exception;	
	}

	//--------------------------------------------------------------------------//
	//------------- Methods from the WebflowResponse Interface -----------------//
	//--------------------------------------------------------------------------//
	
	/**
	 * Returns the origin of this response.
	 */
	public String origin()
	{
		return origin;
	}
	
	/**
	 * Returns the URL of this response.
	 */
	public String url()
	{
		return url;
	}
	
	/**
	 * Returns the exception held by this response, or null if there is none.
	 */
	public Exception exception()
	{
		return exception;
	}
	
	//--------------------------------------------------------------------------//
	//------------------------- Public Methods ---------------------------------//
	//--------------------------------------------------------------------------//
	public String toString()
	{
		// Leaves out the exception. A null field prints as "null", e.g. origin(a.jsp), url(null).
		return new StringBuffer().append("origin(").append(origin).append("), url(").append(url).append(")").toString();
	}
}
