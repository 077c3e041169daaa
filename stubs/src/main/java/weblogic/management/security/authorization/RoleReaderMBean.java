// Stand-in for the application server's management API: reads the roles of a role mapping
// provider, by resource id and role name.
package weblogic.management.security.authorization;

import weblogic.management.utils.NotFoundException;

public interface RoleReaderMBean {
  public String getRoleExpression(String resourceId, String roleName) throws NotFoundException;

  public boolean roleExists(String resourceId, String roleName);

  public String[] listRolesForResource(String resourceId);
}
