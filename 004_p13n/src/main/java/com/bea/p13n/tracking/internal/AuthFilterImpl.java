package com.bea.p13n.tracking.internal;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import weblogic.servlet.security.AuthFilter;

/** Authentication filter that leaves authentication to the container.
 * The pre- and fail-hooks do nothing and the success hook simply returns true. */

public class AuthFilterImpl extends AuthFilter {

  public void doPreAuth(ServletRequest req, ServletResponse resp) {}

  /**
   * Always returns true, whatever the request; no check of its own is added after the container
   * has authenticated.
   */
  public boolean doSuccessAuth(ServletRequest req, ServletResponse resp) {
    return true;
  }

  public void doFailAuth(ServletRequest req, ServletResponse resp) {}
}
