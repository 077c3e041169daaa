// Stand-in for the application server's management API: the MBean of an authentication provider
// that signs users in (as opposed to an identity asserter).
package weblogic.management.security.authentication;

public interface AuthenticatorMBean extends AuthenticationProviderMBean {
  /**
   * One of "REQUIRED", "REQUISITE", "SUFFICIENT", "OPTIONAL".
   */
  public String getControlFlag();
}
