// Stand-in for the application server's management API: a server's configuration.
package weblogic.management.configuration;

public interface ServerMBean extends TargetMBean, KernelMBean {
  public String getListenAddress();

  public int getListenPort();
}
