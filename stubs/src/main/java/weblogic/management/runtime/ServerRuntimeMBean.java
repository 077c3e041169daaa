// Stand-in for the application server's management API: the running state of a server.
package weblogic.management.runtime;

public interface ServerRuntimeMBean {
  public String getName();

  /**
   * The server's state, such as "RUNNING".
   */
  public String getState();

  /**
   * The URL the server listens at for the given protocol, such as "http".
   */
  public String getURL(String protocol);

  public boolean isAdminServer();
}
