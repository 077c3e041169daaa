/*
 * Hooks into WebLogic authentication so that each successful login of an HTTP request is recorded:
 * the request is handed to the tracking helper, which dispatches a session login event. The
 * pre-authentication and failed-authentication callbacks do nothing.
 */
package com.bea.p13n.tracking.internal;

import com.bea.p13n.tracking.TrackingEventHelper;
import com.bea.p13n.util.debug.Debug;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import weblogic.servlet.security.AuthFilter;

public class AuthFilterImpl extends AuthFilter {
  private static final Debug debug = Debug.getInstance(AuthFilterImpl.class);

  public AuthFilterImpl() {
    super();
  }

  public void doPreAuth(ServletRequest req, ServletResponse res) {
     return;
  }

  /**
   * Always returns true. Requests that are not HTTP requests skip the event and pass through
   * unchanged.
   */
  public boolean doSuccessAuth(ServletRequest req, ServletResponse res) {

    // Convert ServletRequest into an HttpServletRequest
    if ( req instanceof HttpServletRequest ) {
      HttpServletRequest theRequest = (HttpServletRequest) req;

      TrackingEventHelper.dispatchSessionLoginEvent( theRequest );
    }

      
    return true;
  }

  public void doFailAuth(ServletRequest req, ServletResponse res) {
    return;
  }
}
