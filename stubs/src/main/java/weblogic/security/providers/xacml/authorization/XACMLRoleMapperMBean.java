// Stand-in for the application server's security providers: the MBean of the XACML role mapping
// provider.
package weblogic.security.providers.xacml.authorization;

import weblogic.management.security.authorization.RoleMapperMBean;

public interface XACMLRoleMapperMBean extends RoleMapperMBean {
}
