// Stand-in for the application server's management API: the administration server's view of the
// domain's configuration, the domain that the server's runtime access holds.
package weblogic.management;

import weblogic.management.configuration.DomainMBean;
import weblogic.management.provider.ManagementService;

public class Admin {
  private static final Admin INSTANCE = new Admin();

  public static Admin getInstance() {
    return INSTANCE;
  }

  public DomainMBean getDomain() {
    return ManagementService.getRuntimeAccess(null).getDomain();
  }
}
