// Stand-in for the application server's running server: its name, whether it is the
// administration server, and the cluster it runs in. The stand-in server is the single
// administration server of the domain (see weblogic.management.provider.RuntimeAccess) and runs
// in no cluster.
package weblogic.t3.srvr;

import weblogic.management.provider.ManagementService;
import weblogic.management.runtime.ClusterRuntimeMBean;

public class ServerRuntime {
  private static final ServerRuntime THE_ONE = new ServerRuntime();

  public static ServerRuntime theOne() {
    return THE_ONE;
  }

  public String getName() {
    return ManagementService.getRuntimeAccess(null).getServerName();
  }

  public boolean isAdminServer() {
    return ManagementService.getRuntimeAccess(null).isAdminServer();
  }

  /** @return the runtime of the cluster this server runs in, or null outside a cluster */
  public ClusterRuntimeMBean getClusterRuntime() {
    // This stub always gives null, unlike the server, which gives its cluster's runtime when it
    // runs in a cluster.
    return null;
  }
}
