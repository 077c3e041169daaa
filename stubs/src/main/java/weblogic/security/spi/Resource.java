// Stand-in for the application server's security API: a resource that roles and policies are
// defined on. Resources form a tree through their parents; the string form is the resource id.
package weblogic.security.spi;

public interface Resource {
  public String getType();

  public String[] getKeys();

  public String[] getValues();

  public Resource getParentResource();

  public String toString();
}
