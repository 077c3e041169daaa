// Stand-in for the application server's management API: lists the roles of a role mapping
// provider through a cursor. Each entry's properties hold its "ResourceId", "RoleName" and
// "Expression".
package weblogic.management.security.authorization;

import java.util.Properties;

import weblogic.management.utils.InvalidCursorException;
import weblogic.management.utils.ListerMBean;
import weblogic.management.utils.NotFoundException;

public interface RoleListerMBean extends ListerMBean {
  public String listRolesByResourceType(String resourceType, int maximumToReturn)
      throws NotFoundException;

  public Properties getCurrentProperties(String cursor) throws InvalidCursorException;
}
