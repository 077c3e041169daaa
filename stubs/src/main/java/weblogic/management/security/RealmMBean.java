// Stand-in for the application server's management API: a security realm and its providers.
package weblogic.management.security;

import weblogic.management.security.authentication.AuthenticationProviderMBean;
import weblogic.management.security.authorization.AuthorizerMBean;
import weblogic.management.security.authorization.RoleMapperMBean;
import weblogic.management.security.credentials.CredentialMapperMBean;

public interface RealmMBean {
  public String getName();

  public AuthenticationProviderMBean[] getAuthenticationProviders();

  public AuthorizerMBean[] getAuthorizers();

  public RoleMapperMBean[] getRoleMappers();

  public CredentialMapperMBean[] getCredentialMappers();
}
