// Stand-in for the application server's security API: the principal of a user that signed in.
package weblogic.security.principal;

import java.io.Serializable;
import java.security.Principal;

public class WLSUserImpl implements Principal, Serializable {
  private final String name;

  public WLSUserImpl(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public boolean equals(Object o) {
    return o instanceof WLSUserImpl && ((WLSUserImpl) o).name.equals(name);
  }

  public int hashCode() {
    return name.hashCode();
  }

  public String toString() {
    return name;
  }
}
