// Stand-in for the application server's compatibility realm API: the entry point to the realm that
// old realm calls use (see CachingRealm).
package weblogic.security.acl;

public class Security {
  private static final CachingRealm REALM = new CachingRealm();

  public static CachingRealm getRealm() {
    return REALM;
  }

  private Security() {
  }

  /**
   * Checks that the current user holds the permission on the access control list of the name
   * (components separated by the separator). The stand-in server defines no access control
   * lists, and a resource without one is open to every user, so the check always passes.
   */
  public static void checkPermission(String aclName, PermissionImpl permission, char separator) {
  }
}
