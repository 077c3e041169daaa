// Stand-in for the application server's security API: hands trusted code the credentials that
// the realm's credential mapper holds for a server user on a resource.
package weblogic.security.service;

import weblogic.management.provider.ManagementService;
import weblogic.management.security.credentials.CredentialMapperMBean;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.providers.credentials.DefaultCredentialMapperMBeanImpl;

public class CredentialManager {
  private final String realmName;

  CredentialManager(String realmName) {
    this.realmName = realmName;
  }

  /**
   * @return the remote user name and password the server user is mapped to on the resource, or
   *         null when there is no such credential
   */
  public String[] getUserPasswordCredential(AuthenticatedSubject kernelId, String resourceId,
                                            String wlsUserName) {
    SecurityServiceManager.checkKernelIdentity(kernelId);
    for (CredentialMapperMBean mapper : ManagementService.getRuntimeAccess(null).getDomain()
        .getSecurityConfiguration().lookupRealm(realmName).getCredentialMappers()) {
      if (mapper instanceof DefaultCredentialMapperMBeanImpl) {
        String[] credential = ((DefaultCredentialMapperMBeanImpl) mapper)
            .getUserPasswordCredential(kernelId, resourceId, wlsUserName);
        if (credential != null) {
          return credential;
        }
      }
    }
    return null;
  }
}
