// Stand-in for the application server's management API: the running state of the servers of the
// domain, as the administration server sees it.
package weblogic.management.mbeanservers.domainruntime;

import weblogic.management.runtime.ServerRuntimeMBean;

public interface DomainRuntimeServiceMBean {
  /**
   * Returns the running state of the named server, or null if it does not run.
   */
  public ServerRuntimeMBean lookupServerRuntime(String serverName);
}
