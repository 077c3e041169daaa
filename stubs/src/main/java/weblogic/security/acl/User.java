// Stand-in for the application server's compatibility realm API: a user of a realm, holding its
// password.
package weblogic.security.acl;

import java.io.Serializable;
import java.security.Principal;

public class User implements Principal, CredentialChanger, Serializable {
  private final String name;
  private transient Object credential;

  public User(String name) {
    this(name, null);
  }

  public User(String name, Object credential) {
    this.name = name;
    this.credential = credential;
  }

  public String getName() {
    return name;
  }

  /**
   * Whether the given credential is this user's.
   */
  public boolean checkCredential(Object credential) {
    return this.credential != null && this.credential.equals(credential);
  }

  /**
   * The old credential is not checked when it is null (an administrator's reset).
   */
  public void changeCredential(Object oldCredential, Object newCredential) throws SecurityException {
    if (oldCredential != null && !checkCredential(oldCredential)) {
      throw new SecurityException("The old credential of " + name + " does not match");
    }
    credential = newCredential;
  }

  public boolean equals(Object o) {
    return o instanceof User && ((User) o).name.equals(name);
  }

  public int hashCode() {
    return name.hashCode();
  }

  public String toString() {
    return name;
  }
}
