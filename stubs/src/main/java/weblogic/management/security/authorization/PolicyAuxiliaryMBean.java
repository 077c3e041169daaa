// Stand-in for the application server's management API: the export of a provider's policies.
package weblogic.management.security.authorization;

import weblogic.management.utils.ErrorCollectionException;
import weblogic.management.utils.InvalidParameterException;

public interface PolicyAuxiliaryMBean {
  /**
   * Writes the policies whose resource id matches the query (a "*" ends a prefix) to the file.
   */
  public void exportResource(String filename, String resourceIdQuery)
      throws InvalidParameterException, ErrorCollectionException;
}
