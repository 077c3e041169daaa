package com.bea.p13n.appflow.webflow;

import com.bea.p13n.appflow.exception.ConfigurationException;

import javax.servlet.http.HttpServletRequest;

/**
 * This interface is the hook that will allow you to generate different URLs
 * depending on the state of the system. For example, you can check the state
 * of the session to determine which URL to access to prompt the user for 
 * more information.
 */
public interface PresentationNodeHandler {

    /**
     * In order to allow common web components to perform actions based on 
     * the state of the system, they can query the object pointed to
     * by the exitValue string in the web flow definition. <p>
     *
     * The web component should call PresentationNodeHandler.getURL, to obtain
     * the URL that should be displayed.
     *
     * @param request the <code>HttpServletRequest</code> object
     * @return the URL that the user should see
     * @throws ConfigurationException
     */
    public Object getURL(HttpServletRequest request) throws ConfigurationException;

}
