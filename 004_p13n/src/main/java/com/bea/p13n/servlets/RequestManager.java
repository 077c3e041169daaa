package com.bea.p13n.servlets;

import javax.servlet.http.HttpServletRequest;

/**
 * Keeps the request that the current thread serves, so that code the request reaches without
 * being handed it (such as entitlement checks) can find it. PortalServletFilter sets it for the
 * length of a request and removes it afterwards.
 */
public class RequestManager
{
    /**
     * There is one slot per thread. A pooled thread keeps its value until remove is called, so the
     * next request it serves could see the old one.
     */
    private static final ThreadLocal<HttpServletRequest> currentRequest =
        new ThreadLocal<HttpServletRequest>();

    private RequestManager()
    {
    }

    /**
     * Stores the request the current thread serves.
     */
    public static void set(HttpServletRequest request)
    {
        currentRequest.set(request);
    }

    /**
     * Returns the request the current thread serves, or null if none was stored.
     */
    public static HttpServletRequest get()
    {
        return currentRequest.get();
    }

    /**
     * Forgets the request of the current thread.
     */
    public static void remove()
    {
        currentRequest.remove();
    }
}
