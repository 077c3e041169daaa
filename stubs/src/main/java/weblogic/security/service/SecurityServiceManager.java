// Stand-in for the application server's security API: the security services of the server's
// realm. The stand-in has one realm, "myrealm", whose role manager and authorization manager
// decide on the roles and policies kept by its providers, whose credential manager reads the
// credentials of its credential mapper, and whose auditor writes the audit events.
package weblogic.security.service;

import java.security.PrivilegedAction;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.Map;

import weblogic.security.Security;
import weblogic.security.acl.internal.AuthenticatedSubject;

public class SecurityServiceManager {
  private static final String DEFAULT_REALM = "myrealm";

  private static final RoleManager ROLE_MANAGER = new RoleManager(DEFAULT_REALM);
  private static final AuthorizationManager AUTHORIZATION_MANAGER = new AuthorizationManager(DEFAULT_REALM);

  public static RoleManager getRoleManager(AuthenticatedSubject kernelId, String realmName) {
    checkKernelIdentity(kernelId);
    return DEFAULT_REALM.equals(realmName) ? ROLE_MANAGER : null;
  }

  public static AuthorizationManager getAuthorizationManager(AuthenticatedSubject kernelId,
                                                             String realmName) {
    checkKernelIdentity(kernelId);
    return DEFAULT_REALM.equals(realmName) ? AUTHORIZATION_MANAGER : null;
  }

  private static final Auditor AUDITOR = new Auditor();

  /**
   * @return the service of the realm: the stand-in's realm offers its audit service this way
   */
  public static SecurityService getSecurityService(AuthenticatedSubject kernelId, String realmName,
                                                   SecurityService.ServiceType type) {
    checkKernelIdentity(kernelId);
    return type == SecurityService.ServiceType.AUDIT ? AUDITOR : null;
  }

  private static final CredentialManager CREDENTIAL_MANAGER = new CredentialManager(DEFAULT_REALM);

  public static CredentialManager getCredentialManager(AuthenticatedSubject kernelId,
                                                       String realmName) {
    checkKernelIdentity(kernelId);
    return DEFAULT_REALM.equals(realmName) ? CREDENTIAL_MANAGER : null;
  }

  public static String getDefaultRealmName() {
    return DEFAULT_REALM;
  }

  /**
   * True for the kernel identity, and for a subject made from the kernel's own JAAS subject (as
   * code that runs as the kernel sees itself).
   */
  public static boolean isKernelIdentity(AuthenticatedSubject subject) {
    return subject != null && subject.getSubject() == PrivilegedActions.KERNEL_ID.getSubject();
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
