// Stand-in for the application server's management API: an authentication provider that can
// create groups and change their members.
package weblogic.management.security.authentication;

import weblogic.management.utils.AlreadyExistsException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NotFoundException;

public interface GroupEditorMBean extends GroupReaderMBean, GroupRemoverMBean {
  public void createGroup(String groupName, String description)
      throws AlreadyExistsException, InvalidParameterException;

  public void setGroupDescription(String groupName, String description)
      throws NotFoundException, InvalidParameterException;

  public void addMemberToGroup(String groupName, String memberUserOrGroupName)
      throws NotFoundException, InvalidParameterException;

  public void removeMemberFromGroup(String groupName, String memberUserOrGroupName)
      throws NotFoundException, InvalidParameterException;
}
