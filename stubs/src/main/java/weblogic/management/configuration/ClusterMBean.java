// Stand-in for the application server's management API: a cluster's configuration.
package weblogic.management.configuration;

public interface ClusterMBean extends TargetMBean {
  public ServerMBean[] getServers();
}
