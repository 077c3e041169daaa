// Stand-in for the application server's security API: the principal of a group a signed-in user
// belongs to.
package weblogic.security.principal;

import java.io.Serializable;

import weblogic.security.spi.WLSGroup;

public class WLSGroupImpl implements WLSGroup, Serializable {
  private final String name;

  public WLSGroupImpl(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public boolean equals(Object o) {
    return o instanceof WLSGroupImpl && ((WLSGroupImpl) o).name.equals(name);
  }

  public int hashCode() {
    return name.hashCode();
  }

  public String toString() {
    return name;
  }
}
