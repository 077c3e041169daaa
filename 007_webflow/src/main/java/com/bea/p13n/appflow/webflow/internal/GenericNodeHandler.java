package com.bea.p13n.appflow.webflow.internal;

import com.bea.p13n.appflow.exception.ConfigurationException;
import com.bea.p13n.appflow.webflow.PresentationNodeHandler;
import com.bea.p13n.util.debug.Debug;

import javax.servlet.http.HttpServletRequest;

/**
 * Implementation of NodeHandler to provide service to generic Nodes.
 */
public class GenericNodeHandler implements PresentationNodeHandler {
    private static Debug debug = Debug.getInstance(GenericNodeHandler.class);
    
    /**
     * Attribute in the PresentationNode Configuration which specifies any URI leading
     * to the page.
     */
    protected static final String PAGE_REL_PATH = "page-relative-path";
    /**
     * Attribute in the PresentationNode Configuration which specifies the name of the page.
     */
    protected static final String PAGE_NAME = "page-name";
    
    /**
     * Construct the GenericNodeHandler
     */
    public GenericNodeHandler() { 
        if ( debug.ON )
            debug.out("** Constructor: webapp:"+WebflowExecutorImpl.getCurrentWebAppName());
    }
    
    /**
     * Return the URL of the Generic Node, built from the relative path and the page name.
     *
     * @return an Object, which should be a String with the retURL of the Node
     *
     */
    public Object getURL(HttpServletRequest request)
    throws ConfigurationException {
        // The URL is read from request attributes, so the configured node attributes must already
        // be on the request when this is called.
        String retURL = null;
        String path = (String)request.getAttribute( PAGE_REL_PATH );
        if (path == null ) {
            path = "";
        }
        String node = (String)request.getAttribute( PAGE_NAME );
        // The page name is required; without it no URL can be built, so this fails with a
        // ConfigurationException instead of producing a URL ending in "null".
        if (node == null )
        {
            debug.out("Page name is NULL" );
            throw new ConfigurationException("Presentation Node: attribute["+PAGE_NAME+"] is null, or non existent");
        }
        
        // A missing path defaults to empty, so path "/checkout" and name "cart.jsp" give
        // "/checkout/cart.jsp", and no path gives "/cart.jsp".
        retURL = path+"/"+node;
        return retURL;
    }
    
}
