// Stand-in for the application server's management API: creates, changes and removes the roles
// of a role mapping provider.
package weblogic.management.security.authorization;

import weblogic.management.utils.AlreadyExistsException;
import weblogic.management.utils.CreateException;
import weblogic.management.utils.NotFoundException;
import weblogic.management.utils.RemoveException;

public interface RoleEditorMBean extends RoleReaderMBean {
  public void createRole(String resourceId, String roleName, String expression)
      throws AlreadyExistsException, CreateException;

  public void setRoleExpression(String resourceId, String roleName, String expression)
      throws NotFoundException, CreateException;

  public void removeRole(String resourceId, String roleName)
      throws NotFoundException, RemoveException;
}
