// Stand-in for the application server's management API: the running state of a cluster.
package weblogic.management.runtime;

public interface ClusterRuntimeMBean {
  public String getName();
}
