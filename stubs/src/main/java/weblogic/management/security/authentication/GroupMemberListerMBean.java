// Stand-in for the application server's management API: an authentication provider that lists
// the direct members (users and groups) of a group.
package weblogic.management.security.authentication;

import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NotFoundException;

public interface GroupMemberListerMBean extends GroupReaderMBean {
  public String listGroupMembers(String groupName, String memberUserOrGroupNameWildcard,
                                 int maximumToReturn)
      throws NotFoundException, InvalidParameterException;
}
