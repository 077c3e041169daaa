// Stand-in for the application server's management API: an authentication provider that can read
// its users.
package weblogic.management.security.authentication;

import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.ListerMBean;
import weblogic.management.utils.NotFoundException;

public interface UserReaderMBean extends AuthenticationProviderMBean, ListerMBean {
  public boolean userExists(String userName) throws InvalidParameterException;

  /**
   * Returns a cursor over the user names matching the wildcard ('*' matches any run of
   * characters); a maximum of 0 means no limit.
   */
  public String listUsers(String nameWildcard, int maximumToReturn) throws InvalidParameterException;

  public String getUserDescription(String userName) throws NotFoundException, InvalidParameterException;
}
