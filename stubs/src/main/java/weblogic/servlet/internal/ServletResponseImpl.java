// Stand-in for the application server's servlet container: the container's own response object,
// here a wrapper around the response the host container passes in.
package weblogic.servlet.internal;

import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

public class ServletResponseImpl extends HttpServletResponseWrapper {
  public ServletResponseImpl(HttpServletResponse response) {
    super(response);
  }
}
