// Stand-in for the application server's management API: the interface every provider MBean of
// the server implements.
package weblogic.management.commo;

public interface StandardInterface {
  public String getName();
}
