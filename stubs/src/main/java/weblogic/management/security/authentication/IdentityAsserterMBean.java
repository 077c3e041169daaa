// Stand-in for the application server's management API: the MBean of an identity asserter.
package weblogic.management.security.authentication;

public interface IdentityAsserterMBean extends AuthenticationProviderMBean {
}
