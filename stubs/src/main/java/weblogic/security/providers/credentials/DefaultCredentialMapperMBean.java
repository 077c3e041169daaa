// Stand-in for the application server's security providers: the MBean of the server's own
// credential mapping provider.
package weblogic.security.providers.credentials;

import weblogic.management.security.credentials.CredentialMapperMBean;
import weblogic.management.security.credentials.UserPasswordCredentialMapEditorMBean;

public interface DefaultCredentialMapperMBean
    extends CredentialMapperMBean, UserPasswordCredentialMapEditorMBean {
}
