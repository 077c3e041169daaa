// Stand-in for the application server's management API: the MBean of an authorization provider.
package weblogic.management.security.authorization;

import weblogic.management.security.ProviderMBean;

public interface AuthorizerMBean extends ProviderMBean {
}
