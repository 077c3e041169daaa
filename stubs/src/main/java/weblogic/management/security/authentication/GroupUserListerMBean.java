// Stand-in for the application server's management API: an authentication provider that lists
// the users of a group, directly or through its member groups.
package weblogic.management.security.authentication;

import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NotFoundException;

public interface GroupUserListerMBean extends AuthenticationProviderMBean {
  public String[] listAllUsersInGroup(String groupName, String userNameWildcard, int maximumToReturn)
      throws NotFoundException, InvalidParameterException;
}
