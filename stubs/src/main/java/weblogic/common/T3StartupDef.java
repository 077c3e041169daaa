// Stand-in for the application server's startup class API: a class the server runs once when it
// starts, with the arguments its configuration gives.
package weblogic.common;

import java.util.Hashtable;

public interface T3StartupDef {
  public void setServices(T3ServicesDef services);

  public String startup(String name, Hashtable args) throws Exception;
}
