// Stand-in for the application server's security API: the named values of a request that
// security providers may read while they decide.
package weblogic.security.service;

public interface ContextHandler {
  public int size();

  public String[] getNames();

  public Object getValue(String name);

  public Object[] getValues(String[] names);
}
