// Stand-in for the application server's servlet container: the container's own servlet context of
// a web application, which checks a user's access to a webflow resource against the web
// application's security constraints. The host container (Jetty) hands the program its own
// contexts, so no instance of this type serves a request there.
package weblogic.servlet.internal;

import javax.servlet.ServletContext;

public abstract class WebAppServletContext implements ServletContext {
  /**
   * @return true if the user of the request may reach the resource (such as "/namespace/origin")
   */
  public abstract boolean webflowCheckAccess(String resource, ServletRequestImpl request,
                                             ServletResponseImpl response);
}
