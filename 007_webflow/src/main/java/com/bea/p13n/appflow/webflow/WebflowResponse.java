package com.bea.p13n.appflow.webflow;

/** 
 * Object that represents the response to a client webflow interaction.  
 * It contains the URL with which the client should use to continue
 * webflow interaction,  the origin/event pair that the client should
 * associate with that URL, and in the case where an exception occurred
 * during processing, the exception that was generated.
 */
public interface WebflowResponse
{
    /**
     * Return the origin/event pair that the client should associate with the response
     * URL.
     */
    public String origin();

    /**
     * Return the response URL.
     */
    public String url();

    /**
     * Return the exception that was encountered during processing
     * that originally triggered the response.
     * Returns null if the processing completed normally.
     */
    public Exception exception();
}
