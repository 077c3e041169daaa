// Stand-in for the application server's servlet security API: signs the user of a request in and
// out. A signed-in user's subject is kept in the request's session under SUBJECT_ATTRIBUTE. Each
// sign-in calls the hooks of the web application's auth filter, which the web container keeps in
// the servlet context under AUTH_FILTER_ATTRIBUTE.
package weblogic.servlet.security;

import javax.security.auth.Subject;
import javax.security.auth.login.LoginException;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import weblogic.security.SimpleCallbackHandler;
import weblogic.security.services.Authentication;
import weblogic.servlet.internal.ServletRequestImpl;

public class ServletAuthentication {
  public static final int AUTHENTICATED = 0;
  public static final int FAILED_AUTHENTICATION = 1;
  public static final int NEEDS_CREDENTIALS = 2;

  public static final String SUBJECT_ATTRIBUTE = "weblogic.servlet.security.subject";
  public static final String AUTH_FILTER_ATTRIBUTE = "weblogic.servlet.security.authFilter";

  /**
   * Signs the user in; a failed sign-in, or one that the auth filter refuses, throws.
   */
  public static int login(String username, String password, HttpServletRequest request,
                          HttpServletResponse response) throws LoginException {
    if (username == null || password == null) {
      throw new LoginException("No credentials");
    }
    AuthFilter filter = getAuthFilter(request);
    if (filter != null) {
      filter.doPreAuth(request, response);
    }
    Subject subject;
    try {
      subject = Authentication.login(new SimpleCallbackHandler(username, password.getBytes()));
    } catch (LoginException e) {
      if (filter != null) {
        filter.doFailAuth(request, response);
      }
      throw e;
    }
    request.getSession(true).setAttribute(SUBJECT_ATTRIBUTE, subject);
    if (filter != null && !filter.doSuccessAuth(request, response)) {
      logout(request);
      throw new LoginException("Refused by the auth filter: " + username);
    }
    return AUTHENTICATED;
  }

  /** @return the auth filter of the web application that serves the request, or null */
  private static AuthFilter getAuthFilter(HttpServletRequest request) {
    ServletContext context = request instanceof ServletRequestImpl
        ? ((ServletRequestImpl) request).getContext() : null;
    if (context == null && request.getSession(false) != null) {
      context = request.getSession(false).getServletContext();
    }
    return context == null ? null : (AuthFilter) context.getAttribute(AUTH_FILTER_ATTRIBUTE);
  }

  /**
   * Signs the user in; a failed sign-in is reported by the status.
   */
  public static int weak(String username, String password, HttpServletRequest request,
                         HttpServletResponse response) {
    if (username == null || password == null) {
      return NEEDS_CREDENTIALS;
    }
    try {
      return login(username, password, request, response);
    } catch (LoginException e) {
      return FAILED_AUTHENTICATION;
    }
  }

  /** Signs the user out and keeps the session. */
  public static void logout(HttpServletRequest request) {
    HttpSession session = request.getSession(false);
    if (session != null) {
      session.removeAttribute(SUBJECT_ATTRIBUTE);
    }
  }

  /** Signs the user out and ends the session. */
  public static void invalidateAll(HttpServletRequest request) {
    HttpSession session = request.getSession(false);
    if (session != null) {
      session.invalidate();
    }
  }
}
