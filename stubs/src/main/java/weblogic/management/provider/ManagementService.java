// Stand-in for the application server's management API: the entry point to the server's
// configuration and running state (see RuntimeAccess).
package weblogic.management.provider;

import weblogic.security.acl.internal.AuthenticatedSubject;

public class ManagementService {
  private static final RuntimeAccess RUNTIME_ACCESS = new RuntimeAccess();

  public static RuntimeAccess getRuntimeAccess(AuthenticatedSubject kernelId) {
    return RUNTIME_ACCESS;
  }

  private ManagementService() {
  }
}
