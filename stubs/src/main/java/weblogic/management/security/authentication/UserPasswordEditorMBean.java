// Stand-in for the application server's management API: an authentication provider that can
// change passwords.
package weblogic.management.security.authentication;

import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NotFoundException;

public interface UserPasswordEditorMBean extends AuthenticationProviderMBean {
  public void changeUserPassword(String userName, String oldPassword, String newPassword)
      throws NotFoundException, InvalidParameterException;

  public void resetUserPassword(String userName, String newPassword)
      throws NotFoundException, InvalidParameterException;
}
