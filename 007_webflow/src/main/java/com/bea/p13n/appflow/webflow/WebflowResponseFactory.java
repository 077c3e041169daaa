/*
 * Builds WebflowResponse objects through one static method that hands origin, URL and exception on
 * to WebflowResponseImpl.getInstance.
 */
package com.bea.p13n.appflow.webflow;

import com.bea.p13n.appflow.webflow.internal.WebflowResponseImpl;

public class WebflowResponseFactory
{
    /**
     * Private, so no instance of this class can be created.
     */
    private WebflowResponseFactory()
    {}

    public static WebflowResponse getInstance(String origin, String url,
                                              Exception exception)
    {
        return WebflowResponseImpl.getInstance(origin, url, exception);
    }
}
