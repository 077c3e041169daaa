// Stand-in for the application server's management API: the MBean of a credential mapping
// provider.
package weblogic.management.security.credentials;

import weblogic.management.security.ProviderMBean;

public interface CredentialMapperMBean extends ProviderMBean {
  /** @return the name the provider is shown under */
  public String wls_getDisplayName();
}
