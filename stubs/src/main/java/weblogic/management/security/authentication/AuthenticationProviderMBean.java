// Stand-in for the application server's management API: the MBean of an authentication provider.
package weblogic.management.security.authentication;

import weblogic.management.security.ProviderMBean;

public interface AuthenticationProviderMBean extends ProviderMBean {
}
