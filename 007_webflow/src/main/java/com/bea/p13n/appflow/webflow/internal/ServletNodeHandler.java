package com.bea.p13n.appflow.webflow.internal;

import com.bea.p13n.appflow.exception.ConfigurationException;
import com.bea.p13n.appflow.webflow.PresentationNodeHandler;
import com.bea.p13n.util.debug.Debug;

import javax.servlet.http.HttpServletRequest;

/**
 * Implementation of NodeHandler which provides service to the Servlet Node in the flow.
 */
public class ServletNodeHandler implements PresentationNodeHandler {
    private static Debug debug = Debug.getInstance(ServletNodeHandler.class);
    
    /**
     * Attribute in the PresentationNode Configuration which contains the path we should
     * get the page from.
     */
    protected final static String REQ_URI_PATH = "request-uri-path";

    /**
     * Construct the ServletNodeHandler
     */
    public ServletNodeHandler() { 
        if (debug.ON)
            debug.out("** Constructor: webapp:"
                    +WebflowExecutorImpl.getCurrentWebAppName());
    }

    /**
     * Return the URL of the Servlet Node.  The URL is being kept as a String attribute.
     *
     * @param request the current request
     *
     * @return an Object, which should be a String with the URL of the target page.
     *
     */
    public Object getURL(HttpServletRequest request)
    throws ConfigurationException {
        String retURL = null;
        // get the URL to the resource
        String path = (String)request.getAttribute( REQ_URI_PATH );
        // The path is passed back exactly as configured; a missing one is a configuration error.
        if(path ==null)
           throw new ConfigurationException("Servlet Node: attribute["+REQ_URI_PATH+"] is null, or non existent");

        retURL = path;
        return retURL;
    }

}
