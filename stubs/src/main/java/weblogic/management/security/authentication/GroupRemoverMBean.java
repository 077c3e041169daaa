// Stand-in for the application server's management API: an authentication provider that can
// remove groups.
package weblogic.management.security.authentication;

import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NotFoundException;

public interface GroupRemoverMBean extends AuthenticationProviderMBean {
  public void removeGroup(String groupName) throws NotFoundException, InvalidParameterException;
}
