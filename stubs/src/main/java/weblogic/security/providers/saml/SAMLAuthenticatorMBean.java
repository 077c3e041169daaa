// Stand-in for the application server's security providers: the MBean of the authenticator that
// signs in users asserted by SAML.
package weblogic.security.providers.saml;

import weblogic.management.security.authentication.AuthenticatorMBean;

public interface SAMLAuthenticatorMBean extends AuthenticatorMBean {
}
