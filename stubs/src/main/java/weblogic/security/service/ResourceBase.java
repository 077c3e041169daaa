// Stand-in for the application server's security API: the base of the server's resource types.
// A resource is its type and its key values; its id string is "type=T, Key1=v1, Key2=v2" and
// its parent is made once, on demand, by makeParent.
package weblogic.security.service;

import java.util.Arrays;

import weblogic.security.spi.Resource;

public abstract class ResourceBase implements Resource {
  /** Marks a parent that was made and found to be none. */
  protected static final Resource NO_PARENT = new Resource() {
    public String getType() { return ""; }
    public String[] getKeys() { return new String[0]; }
    public String[] getValues() { return new String[0]; }
    public Resource getParentResource() { return null; }
    public String toString() { return ""; }
  };

  protected Resource parent;
  protected String resStr;

  private String[] values = new String[0];
  private int hashSeed;

  protected void init(String[] values, int hashSeed) {
    this.values = values;
    this.hashSeed = hashSeed;
  }

  public String[] getValues() {
    return values;
  }

  public abstract String getType();

  public abstract String[] getKeys();

  protected abstract Resource makeParent();

  public Resource getParentResource() {
    if (parent == null) {
      parent = makeParent();
      if (parent == null) {
        parent = NO_PARENT;
      }
    }
    return parent != NO_PARENT ? parent : null;
  }

  protected void writeResourceString(StringBuffer buf) {
    buf.append("type=").append(getType());
    String[] keys = getKeys();
    for (int i = 0; i < values.length && i < keys.length; i++) {
      buf.append(", ").append(keys[i]).append('=').append(values[i] == null ? "" : values[i]);
    }
  }

  public String toString() {
    if (resStr == null) {
      StringBuffer buf = new StringBuffer();
      writeResourceString(buf);
      resStr = buf.toString();
    }
    return resStr;
  }

  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o == null || o.getClass() != getClass()) {
      return false;
    }
    ResourceBase other = (ResourceBase) o;
    return other.hashSeed == hashSeed && Arrays.equals(other.values, values);
  }

  public int hashCode() {
    return hashSeed * 31 + Arrays.hashCode(values);
  }
}
