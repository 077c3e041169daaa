// Stand-in for the application server's management API: the MBean of a role mapping provider.
package weblogic.management.security.authorization;

import weblogic.management.security.ProviderMBean;

public interface RoleMapperMBean extends ProviderMBean {
}
