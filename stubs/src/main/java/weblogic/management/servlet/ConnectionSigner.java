// Stand-in for the application server's management servlets: signs an HTTP connection that one
// server of the domain opens to another, so that the receiving server trusts it as the server's
// own (kernel) identity. The stand-in marks the request with the name of the signing server.
package weblogic.management.servlet;

import java.net.URLConnection;

import weblogic.management.provider.ManagementService;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.SecurityServiceManager;

public class ConnectionSigner {
  public static final String SIGNED_BY_HEADER = "X-WebLogic-Signed-By";

  public static void signConnection(URLConnection connection, AuthenticatedSubject kernelId) {
    if (!SecurityServiceManager.isKernelIdentity(kernelId)) {
      throw new SecurityException("only the kernel identity can sign connections");
    }
    connection.setRequestProperty(SIGNED_BY_HEADER,
        ManagementService.getRuntimeAccess(kernelId).getServerName());
  }

  private ConnectionSigner() {
  }
}
