package com.bea.p13n.servlets;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import weblogic.servlet.security.AuthFilter;

/**
 * This class extends weblogic.servlet.security.AuthFilter, which is used
 * for weblogic native authentication. During authentication, http header is
 * intercepted and it's context is reviewed. Depending on the processing during
 * interception (whether successful or not) the auth filter may enable
 * processing the original request, or it can resend request for credentials
 * (user/pass).
 * <p>
 * This class implements the methods that are called when authentication
 * processing performed by weblogic AuthFilter class is successful (or not).
 * </p>
 * <p>
 * Additionally, it overrides doPreAuth() method to avoid any authentication
 * processing by it's super class in the case where authentication is not
 * performed.
 * </p>
 */

public class P13NAuthFilter extends AuthFilter {

    /**
     * A public no-argument constructor, so the container can create the filter by reflection.
     */
    public P13NAuthFilter() {
    }

    /**
     * This is no-op, to avoid AuthFilter authentication logic if no
     * authentication parameters were present (we don't want a portal filter to
     * challenge the credentials).
     */
    public void doPreAuth(ServletRequest req, ServletResponse res) {
        // just disable authentication logic in the AuthFilter - we don't
        // want to challenge the credentials at this point.
    }

    /**
     * Called after successful authentication; initializes the profile for
     * HTTP requests.
     *
     * @param req ServletRequest
     * @param res ServletResponse
     * @return boolean always true
     */
    public boolean doSuccessAuth(ServletRequest req, ServletResponse res) {
        // A non-HTTP request skips profile setup but is still reported as a successful
        // authentication.
        if (req instanceof HttpServletRequest) {
            HttpServletRequest httpReq = (HttpServletRequest) req;
            initializeProfile(httpReq);
        }
        // Always true, so the result never signals failure; an unchecked exception from
        // initializeProfile goes to the caller instead.
        return true;
    }

    /**
     * Initialize the profile after successful authentication. Does nothing
     * here; subclasses may override.
     *
     * @param httpReq HttpServletRequest
     */
    protected void initializeProfile(HttpServletRequest httpReq) {
    }

    /**
     * Called after failed authentication; does nothing.
     *
     * @param req ServletRequest
     * @param res ServletResponse
     */
    public void doFailAuth(ServletRequest req, ServletResponse res) {
    }

}
