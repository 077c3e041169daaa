// Stand-in for the application server's security providers: the MBean of the authenticator that
// adapts an old (compatibility) realm to the security providers.
package weblogic.security.providers.realmadapter;

import weblogic.management.security.authentication.AuthenticatorMBean;

public interface RealmAdapterAuthenticatorMBean extends AuthenticatorMBean {
}
