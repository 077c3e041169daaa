// Stand-in for the application server's management API: an authentication provider that lists
// the groups a user or group directly belongs to.
package weblogic.management.security.authentication;

import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NotFoundException;

public interface MemberGroupListerMBean extends GroupReaderMBean {
  public String listMemberGroups(String memberUserOrGroupName)
      throws NotFoundException, InvalidParameterException;
}
