// Stand-in for the application server's management API: the SSL listener of a server.
package weblogic.management.configuration;

public interface SSLMBean {
  public boolean isEnabled();

  public int getListenPort();
}
