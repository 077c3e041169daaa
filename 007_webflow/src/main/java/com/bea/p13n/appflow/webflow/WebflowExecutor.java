package com.bea.p13n.appflow.webflow;

import com.bea.p13n.appflow.exception.ConfigurationException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * API for initializing and using Webflow machine
 */
public interface WebflowExecutor {

    /**
     * initializes the request that comes to the servlet
     */
    public void initializeRequest(ServletContext context, HttpServletRequest request, HttpServletResponse response) throws ConfigurationException;

    /**
     * Tears down the request after it is initialized
     */
    public void teardownRequest(HttpServletRequest request);

    /**
     * Provide a convenience mechanism for people who've instantiated the personalization servlet in their web.xml files, and
     * who want to create P13N URLs which will use the servlet to get to their JSP's.
     *
     * The check for personalization flag is done within this method, and the origin is not included if the
     * personalization service is off.
     *
     * Takes the params currentNamespace, origin, and event and puts them on the URL, and uses response.encodeRedirectURL() to encode it.
     */
    public WebflowResponse processWebflowRequest(ServletContext context, HttpServletRequest request, HttpServletResponse response)
            throws ConfigurationException;

    /**
     * This is the special-case of the above routine which is used by the personalization servlet, since it needs to
     * override all of the parameters, not get these from the context
     */
    public WebflowResponse processWebflowRequest(HttpServletRequest request, HttpServletResponse response, String namespace,
                                                         String origin, String event) throws ConfigurationException;
}
