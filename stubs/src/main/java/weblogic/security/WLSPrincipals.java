// Stand-in for the application server's security API: the names of the server's special users
// and groups.
package weblogic.security;

import java.security.Principal;

public class WLSPrincipals {
  private static final String ANONYMOUS_USERNAME = "<anonymous>";
  private static final String EVERYONE_GROUPNAME = "everyone";
  private static final String USERS_GROUPNAME = "users";
  private static final String KERNEL_USERNAME = "<WLS Kernel>";
  private static final String ADMINISTRATORS_GROUPNAME = "Administrators";

  public static String getAnonymousUsername() {
    return ANONYMOUS_USERNAME;
  }

  public static String getEveryoneGroupname() {
    return EVERYONE_GROUPNAME;
  }

  public static String getUsersGroupname() {
    return USERS_GROUPNAME;
  }

  public static String getAdministratorsGroupname() {
    return ADMINISTRATORS_GROUPNAME;
  }

  public static boolean isAnonymousPrincipal(Principal principal) {
    return principal == null || ANONYMOUS_USERNAME.equals(principal.getName());
  }

  public static boolean isSpecialUsername(String name) {
    return ANONYMOUS_USERNAME.equals(name) || KERNEL_USERNAME.equals(name);
  }

  public static boolean isSpecialGroupname(String name) {
    return EVERYONE_GROUPNAME.equals(name) || USERS_GROUPNAME.equals(name);
  }
}
