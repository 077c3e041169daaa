// Stand-in for the application server's management API: the domain's security configuration.
package weblogic.management.configuration;

import weblogic.management.security.RealmMBean;

public interface SecurityConfigurationMBean {
  public RealmMBean getDefaultRealm();

  /**
   * Returns the realm of that name, or null.
   */
  public RealmMBean lookupRealm(String name);
}
