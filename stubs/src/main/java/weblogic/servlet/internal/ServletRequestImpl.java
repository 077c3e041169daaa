// Stand-in for the application server's servlet container: the container's own request object,
// here a wrapper around the request the host container passes in, which knows its response and the
// servlet context of the web application that serves it.
package weblogic.servlet.internal;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

public class ServletRequestImpl extends HttpServletRequestWrapper {
  private final ServletResponseImpl response;
  private final ServletContext context;

  public ServletRequestImpl(HttpServletRequest request, ServletResponseImpl response,
                            ServletContext context) {
    super(request);
    this.response = response;
    this.context = context;
  }

  /** @return the context of the web application that serves this request, or null */
  public ServletContext getContext() {
    return context;
  }

  /** @return the response of this request, or null when it is not known */
  public ServletResponseImpl getResponse() {
    return response;
  }
}
