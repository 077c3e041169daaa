// Stand-in for the application server's management API: an authentication provider that can
// remove users.
package weblogic.management.security.authentication;

import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NotFoundException;

public interface UserRemoverMBean extends AuthenticationProviderMBean {
  public void removeUser(String userName) throws NotFoundException, InvalidParameterException;
}
