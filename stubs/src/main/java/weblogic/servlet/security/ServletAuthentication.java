// Stand-in for the application server's servlet security API: signs the user of a request in and
// out. A signed-in user's subject is kept in the request's session under SUBJECT_ATTRIBUTE.
package weblogic.servlet.security;

import javax.security.auth.Subject;
import javax.security.auth.login.LoginException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import weblogic.security.SimpleCallbackHandler;
import weblogic.security.services.Authentication;

public class ServletAuthentication {
  public static final int AUTHENTICATED = 0;
  public static final int FAILED_AUTHENTICATION = 1;
  public static final int NEEDS_CREDENTIALS = 2;

  public static final String SUBJECT_ATTRIBUTE = "weblogic.servlet.security.subject";

  /**
   * Signs the user in; a failed sign-in throws.
   */
  public static int login(String username, String password, HttpServletRequest request,
                          HttpServletResponse response) throws LoginException {
    if (username == null || password == null) {
      throw new LoginException("No credentials");
    }
    Subject subject = Authentication.login(new SimpleCallbackHandler(username, password.getBytes()));
    request.getSession(true).setAttribute(SUBJECT_ATTRIBUTE, subject);
    return AUTHENTICATED;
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
