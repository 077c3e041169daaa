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
}
