// Stand-in for the application server's management API: an authentication provider that can
// create and edit users.
package weblogic.management.security.authentication;

import weblogic.management.utils.AlreadyExistsException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NotFoundException;

public interface UserEditorMBean extends UserReaderMBean, UserRemoverMBean, UserPasswordEditorMBean {
  public void createUser(String userName, String password, String description)
      throws AlreadyExistsException, InvalidParameterException;

  public void setUserDescription(String userName, String description)
      throws NotFoundException, InvalidParameterException;
}
