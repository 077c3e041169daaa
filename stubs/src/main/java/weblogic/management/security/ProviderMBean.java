// Stand-in for the application server's management API: the MBean every security provider of a
// realm is configured through.
package weblogic.management.security;

import weblogic.management.commo.StandardInterface;

public interface ProviderMBean extends StandardInterface {
  public String getName();

  public String getDescription();

  public String getVersion();

  public RealmMBean getRealm();
}
