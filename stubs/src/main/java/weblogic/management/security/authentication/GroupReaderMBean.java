// Stand-in for the application server's management API: an authentication provider that can read
// its groups and their members.
package weblogic.management.security.authentication;

import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.ListerMBean;
import weblogic.management.utils.NotFoundException;

public interface GroupReaderMBean extends AuthenticationProviderMBean, ListerMBean {
  public boolean groupExists(String groupName) throws InvalidParameterException;

  /**
   * Whether the member (a user or a group) belongs to the parent group, directly or, if recursive,
   * through groups that belong to it.
   */
  public boolean isMember(String parentGroupName, String memberUserOrGroupName, boolean recursive)
      throws NotFoundException, InvalidParameterException;

  public String listGroups(String nameWildcard, int maximumToReturn) throws InvalidParameterException;

  public String getGroupDescription(String groupName)
      throws NotFoundException, InvalidParameterException;
}
