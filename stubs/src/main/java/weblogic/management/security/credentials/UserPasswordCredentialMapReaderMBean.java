// Stand-in for the application server's management API: reads the user name and password
// credentials of a credential mapping provider and the mappings of server users to them, by
// resource id.
package weblogic.management.security.credentials;

import weblogic.management.utils.InvalidCursorException;
import weblogic.management.utils.ListerMBean;
import weblogic.management.utils.NotFoundException;

public interface UserPasswordCredentialMapReaderMBean extends ListerMBean {
  /** @return the remote user that the server user is mapped to on the resource */
  public String getRemoteUserName(String resourceId, String wlsUserName) throws NotFoundException;

  /** @return a cursor over the mappings of the resource */
  public String listMappings(String resourceId);

  public String getCurrentMappingWLSUserName(String cursor) throws InvalidCursorException;

  public String getCurrentMappingRemoteUserName(String cursor) throws InvalidCursorException;
}
