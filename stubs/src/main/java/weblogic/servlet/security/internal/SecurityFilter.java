// Stand-in for the application server's web container security: a request answers
// getRemoteUser, getUserPrincipal and isUserInRole from the subject that the sign-in
// (ServletAuthentication) keeps in the request's session, and the roles that the realm's role
// manager maps that subject to (the realm's global roles). Mapped first in web.xml, this filter
// makes each request the container's own request object (ServletRequestImpl) that answers so, and
// runs the request as its session's signed-in user (weblogic.security.Security).
// At start it makes the web application's auth filter, the class that WEB-INF/weblogic.xml names
// in <auth-filter>, whose hooks each sign-in calls (ServletAuthentication).
package weblogic.servlet.security.internal;

import java.io.IOException;
import java.io.InputStream;
import java.security.AccessController;
import java.security.Principal;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.Map;

import javax.security.auth.Subject;
import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.NodeList;

import weblogic.security.Security;
import weblogic.security.SubjectUtils;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.PrivilegedActions;
import weblogic.security.service.SecurityServiceManager;
import weblogic.security.spi.Resource;
import weblogic.servlet.internal.ServletRequestImpl;
import weblogic.servlet.internal.ServletResponseImpl;
import weblogic.servlet.security.AuthFilter;
import weblogic.servlet.security.ServletAuthentication;

public class SecurityFilter implements Filter {
  private static final AuthenticatedSubject KERNEL_ID =
      (AuthenticatedSubject) AccessController.doPrivileged(PrivilegedActions.getKernelIdentityAction());

  /** The resource the realm's global roles are defined on: its id is "". */
  private static final Resource GLOBAL = new Resource() {
    public String getType() { return ""; }
    public String[] getKeys() { return new String[0]; }
    public String[] getValues() { return new String[0]; }
    public Resource getParentResource() { return null; }
    public String toString() { return ""; }
  };

  private FilterConfig config;

  public void init(FilterConfig config) throws ServletException {
    this.config = config;
    try (InputStream in = config.getServletContext().getResourceAsStream("/WEB-INF/weblogic.xml")) {
      NodeList names = in == null ? null
          : DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName("auth-filter");
      if (names != null && names.getLength() > 0) {
        String name = names.item(0).getTextContent().trim();
        AuthFilter filter = (AuthFilter) Class.forName(name, true,
            Thread.currentThread().getContextClassLoader()).getDeclaredConstructor().newInstance();
        config.getServletContext().setAttribute(ServletAuthentication.AUTH_FILTER_ATTRIBUTE, filter);
      }
    } catch (Exception e) {
      throw new ServletException("Cannot make the auth filter of WEB-INF/weblogic.xml", e);
    }
  }

  public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
      throws IOException, ServletException {
    if (request instanceof HttpServletRequest) {
      request = new Request((HttpServletRequest) request,
          new ServletResponseImpl((HttpServletResponse) response), config.getServletContext());
      HttpSession session = ((HttpServletRequest) request).getSession(false);
      Subject user = session == null ? null : (Subject) session.getAttribute(ServletAuthentication.SUBJECT_ATTRIBUTE);
      if (user != null) {
        // the request runs as the user signed in to its session
        final ServletRequest signedIn = request;
        try {
          Security.runAs(user, (PrivilegedExceptionAction) () -> {
            chain.doFilter(signedIn, response);
            return null;
          });
        } catch (PrivilegedActionException e) {
          if (e.getException() instanceof IOException)
            throw (IOException) e.getException();
          throw (ServletException) e.getException();
        }
        return;
      }
    }
    chain.doFilter(request, response);
  }

  public void destroy() {
    config.getServletContext().removeAttribute(ServletAuthentication.AUTH_FILTER_ATTRIBUTE);
  }

  /** A request whose user is the one signed in to its session. */
  static class Request extends ServletRequestImpl {
    Request(HttpServletRequest request, ServletResponseImpl response, javax.servlet.ServletContext context) {
      super(request, response, context);
    }

    private AuthenticatedSubject subject() {
      HttpSession session = getSession(false);
      return AuthenticatedSubject.getFromSubject(
          session == null ? null : (Subject) session.getAttribute(ServletAuthentication.SUBJECT_ATTRIBUTE));
    }

    public Principal getUserPrincipal() {
      return SubjectUtils.getUserPrincipal(subject());
    }

    public String getRemoteUser() {
      Principal user = getUserPrincipal();
      return user == null ? null : user.getName();
    }

    public boolean isUserInRole(String role) {
      AuthenticatedSubject subject = subject();
      Map roles = SecurityServiceManager.getRoleManager(KERNEL_ID,
          SecurityServiceManager.getDefaultRealmName()).getRoles(subject, GLOBAL, null);
      return SecurityServiceManager.isUserInRole(subject, role, roles);
    }
  }
}
