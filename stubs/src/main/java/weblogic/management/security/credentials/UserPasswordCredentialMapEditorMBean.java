// Stand-in for the application server's management API: stores the user name and password
// credentials of a credential mapping provider and maps server users to them, by resource id.
package weblogic.management.security.credentials;

import weblogic.management.utils.NotFoundException;

public interface UserPasswordCredentialMapEditorMBean extends UserPasswordCredentialMapReaderMBean {
  /** Stores (or replaces) the password of a remote user on the resource. */
  public void setUserPasswordCredential(String resourceId, String remoteUserName, String password);

  /** Maps a server user to a remote user that has a credential on the resource. */
  public void setUserPasswordCredentialMapping(String resourceId, String wlsUserName,
                                               String remoteUserName) throws NotFoundException;

  public void removeUserPasswordCredential(String resourceId, String remoteUserName)
      throws NotFoundException;

  public void removeUserPasswordCredentialMapping(String resourceId, String wlsUserName)
      throws NotFoundException;
}
