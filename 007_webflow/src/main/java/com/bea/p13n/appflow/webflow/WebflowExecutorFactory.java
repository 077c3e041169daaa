package com.bea.p13n.appflow.webflow;

import com.bea.p13n.appflow.webflow.internal.WebflowExecutorImpl;

import javax.servlet.http.HttpServletRequest;

/**
 * Creates WebflowExecutorImpl instances
 */
public class WebflowExecutorFactory {

    /**
     * Gets the WebflowExecutorImpl for the web application with the given name
     */
    public static WebflowExecutor getWebflowExecutor(String webAppName) {
        // The web application name selects which executor instance is returned.
        return WebflowExecutorImpl.getInstance(webAppName);
    }

    /**
     * Gets the unnamed WebflowExecutorImpl from the servlet context
     */
    public static WebflowExecutor getWebflowExecutor() {
        // The cast on null picks the String overload of getInstance, which would otherwise be
        // ambiguous with the request overload.
        return WebflowExecutorImpl.getInstance((String) null );
    }

    /**
     * Gets the unnamed WebflowExecutorImpl from the servlet context derived from the given HttpServletRequest.
     */
    public static WebflowExecutor getWebflowExecutor(HttpServletRequest request) {
        // The executor is resolved from the request, and it is the one WebflowJSPHelper caches on
        // first use.
        return WebflowExecutorImpl.getInstance(request);
    }
}
