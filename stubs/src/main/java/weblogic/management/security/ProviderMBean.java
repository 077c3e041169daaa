// Stand-in for the application server's management API: the MBean every security provider of a
// realm is configured through.
package weblogic.management.security;

public interface ProviderMBean {
  public String getName();

  public String getDescription();

  public String getVersion();

  public RealmMBean getRealm();
}
