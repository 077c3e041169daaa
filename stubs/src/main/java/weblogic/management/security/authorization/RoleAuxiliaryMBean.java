// Stand-in for the application server's management API: the auxiliary (extra) data of roles,
// and the export of a provider's roles.
package weblogic.management.security.authorization;

import javax.management.MBeanException;

import weblogic.management.utils.AlreadyExistsException;
import weblogic.management.utils.CreateException;
import weblogic.management.utils.ErrorCollectionException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NotFoundException;

public interface RoleAuxiliaryMBean {
  public void createRole(String resourceId, String roleName, String expression, String auxiliary)
      throws AlreadyExistsException, CreateException;

  public String getRoleAuxiliary(String resourceId, String roleName)
      throws NotFoundException, MBeanException;

  /**
   * Sets the auxiliary value of an existing role; a role that does not exist cannot be changed.
   */
  public void setRoleAuxiliary(String resourceId, String roleName, String auxiliary)
      throws CreateException, AlreadyExistsException, MBeanException;

  /**
   * Writes the entries whose resource id matches the query (a "*" ends a prefix) to the file.
   */
  public void exportResource(String filename, String resourceIdQuery)
      throws InvalidParameterException, ErrorCollectionException;
}
