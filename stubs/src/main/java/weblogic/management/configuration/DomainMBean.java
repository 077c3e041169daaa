// Stand-in for the application server's management API: the configuration of the domain the
// server belongs to.
package weblogic.management.configuration;

public interface DomainMBean {
  public String getName();

  public boolean isProductionModeEnabled();

  public String getAdminServerName();

  public ServerMBean[] getServers();

  public SecurityConfigurationMBean getSecurityConfiguration();
}
