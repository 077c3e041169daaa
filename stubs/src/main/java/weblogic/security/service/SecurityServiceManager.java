// Stand-in for the application server's security API: the security services of the server's
// realm. The stand-in has one realm, "myrealm", whose role manager and authorization manager
// decide on the roles and policies kept in its provider store.
package weblogic.security.service;

import java.security.PrivilegedAction;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.Map;

import weblogic.security.Security;
import weblogic.security.acl.internal.AuthenticatedSubject;

public class SecurityServiceManager {
  private static final String DEFAULT_REALM = "myrealm";

  public static String getDefaultRealmName() {
    return DEFAULT_REALM;
  }

  public static boolean isKernelIdentity(AuthenticatedSubject subject) {
    return subject == PrivilegedActions.KERNEL_ID;
  }

  static void checkKernelIdentity(AuthenticatedSubject subject) {
    if (!isKernelIdentity(subject)) {
      throw new SecurityException("the kernel identity is required");
    }
  }

  public static AuthenticatedSubject getCurrentSubject(AuthenticatedSubject kernelId) {
    checkKernelIdentity(kernelId);
    return AuthenticatedSubject.getFromSubject(Security.getCurrentSubject());
  }

  public static Object runAs(AuthenticatedSubject kernelId, AuthenticatedSubject subject,
                             PrivilegedAction action) {
    return SecurityManager.runAs(kernelId, subject, action);
  }

  public static Object runAs(AuthenticatedSubject kernelId, AuthenticatedSubject subject,
                             PrivilegedExceptionAction action) throws PrivilegedActionException {
    return SecurityManager.runAs(kernelId, subject, action);
  }

  /**
   * True when the role map that the role manager computed for the subject holds the role.
   */
  public static boolean isUserInRole(AuthenticatedSubject subject, String roleName, Map roles) {
    return roles != null && roles.containsKey(roleName);
  }
}
