package com.bea.p13n.security.management.credentials;

import com.bea.p13n.entitlements.resource.P13nResource;
import com.bea.p13n.security.management.credentials.internal.CredentialProvider;

import java.util.List;

import weblogic.management.utils.NotFoundException;
import weblogic.security.acl.internal.AuthenticatedSubject;

/**
 * The CredentialManagerProxy class is a facade which hides the various interchangeable
 * credential mapper MBeans from the caller, delegating to a CredentialProvider.
 * <p/>
 */
public class CredentialManagerProxy {

    private CredentialProviderDescription credentialProviderDescription;
    /**
     * Package-private rather than private. Every public operation of this class forwards to it
     * unchanged.
     */
    CredentialProvider credentialProvider;
    /**
     * The display name concatenated with the version at construction, e.g.
     * "DefaultCredentialMapper" + "1.0" gives "DefaultCredentialMapper1.0". Later changes to the
     * description are not reflected.
     */
    private String uniqueName;

    //The authsubject to be used for getLogin
    private AuthenticatedSubject authSubject = null;


    /**
     * Takes a CredentialProviderDescription, and locates and caches the matching provider MBean.
     * If no description is given, the default provider is used.
     */
    public CredentialManagerProxy(CredentialProviderDescription aProviderDescription,
                                  AuthenticatedSubject authSubject) {
        // A null description falls back to the default provider. That lookup uses the given
        // subject, which must have the admin role or ProviderMgmtException is thrown.
        if ( aProviderDescription != null ) 
            credentialProviderDescription = aProviderDescription;
        else
            credentialProviderDescription = 
                CredentialSecurityMgmtHelper.getDefaultProvider(authSubject);
        this.authSubject = authSubject;
        // The provider MBean is resolved now. For a deserialized description, getProviderMBean
        // looks it up again by name and may return null.
        credentialProvider = new CredentialProvider(authSubject, credentialProviderDescription.getProviderMBean(authSubject));
        uniqueName = CredentialSecurityMgmtHelper.getProviderUniqueName(
                credentialProviderDescription.getDisplayName(),
                credentialProviderDescription.getVersion());
    }

    /**
     * Takes a CredentialProviderDescription, and locates and caches the matching provider MBean if cacheAdminMBean is true.
     */
    public CredentialManagerProxy(CredentialProviderDescription aProviderDescription,
                                  boolean cacheAdminMBean,
                                  AuthenticatedSubject authSubject) {
        // Unlike the other constructor, this one has no default fallback, so aProviderDescription
        // must be non-null.
        credentialProviderDescription = aProviderDescription;
        // When true, the MBean is resolved now. When false, only the display name and version go
        // to CredentialProvider, which must locate the provider itself.
        if (cacheAdminMBean) {
            credentialProvider = new CredentialProvider(authSubject, aProviderDescription.getProviderMBean(authSubject));
        } else {
            credentialProvider = new CredentialProvider(authSubject,
                    aProviderDescription.getDisplayName(), aProviderDescription.getVersion());
        }
        this.authSubject = authSubject;
        uniqueName = CredentialSecurityMgmtHelper.getProviderUniqueName(
                credentialProviderDescription.getDisplayName(),
                credentialProviderDescription.getVersion());
    }

    /**
     * @return the unique provider name associated with the provider described
     * by this CredentialManagerProxy. The unique provider name is composed of
     * the provider display name and version at construct time.
     *
     * @see CredentialProviderDescription
     */
    public String getUniqueName() {
        return uniqueName;
    }

    /**
     * @param resourceId     represents the wls resourceId to create a new
     *                       credential for.
     * @param remoteUser     is the user name to store in the credential
     *                       store for the remote resource.
     * @param remotePassword is the password for the account named remoteUser
     *                       on the remote resource.
     */
    public void setUserPasswordCredential(String resourceId,
                                          String remoteUser,
                                          String remotePassword) {
        // These operations add no checks of their own. Argument handling and NotFoundException
        // come from CredentialProvider.
        credentialProvider.setUserPasswordCredential(resourceId, remoteUser, remotePassword);
    }

    /**
     * @param resourceId represents the wls resourceId to create a
     *                   new credential mapping entry in the credential store.
     * @param wlsUser    represents the user to map to the
     *                   remote credential in the wls credential store.
     * @param remoteUser represents the user to key into the remote resource
     *                   password in the credential store.
     * @throws NotFoundException if the resourceId or wlsUser or remoteUser
     *                           is not found.
     */
    public void setUserPasswordCredentialMapping(String resourceId,
                                                 String wlsUser,
                                                 String remoteUser) throws NotFoundException {
        credentialProvider.setUserPasswordCredentialMapping(resourceId, wlsUser, remoteUser);
    }

    /**
     * @param resourceId is the wls resourceIdUri
     * @param wlsUser    is the wls user
     * @return the remoteUser mapped to the requested wlsUser
     * @throws NotFoundException if the remote credential is not found
     */
    public String getRemoteUserName(String resourceId, String wlsUser)
            throws NotFoundException {
        return credentialProvider.getRemoteUserName(resourceId, wlsUser);
    }

    /**
     * Will return a list of remote users mapped to users in this domain,
     * for the resourceId specified.
     *
     * @param resourceId the resource to list mappings for
     * @return java.util.List the user names mapped to resourceId.
     */
    public List listResourceMappings(P13nResource resourceId) {
        // Takes a P13nResource, unlike the other operations, which take the resource id as a
        // string.
        return credentialProvider.listResourceMappings(resourceId);
    }

    /**
     * @param resourceId represents the resourceId in the credential
     *                   store to remove the remoteUser credential from.
     * @param remoteUser represents the user key to store the remote
     *                   resource account name and password in the credential store.
     * @throws NotFoundException is thrown if the remote user credential
     *                           is not found.
     */
    public void removeUserPasswordCredential(String resourceId,
                                             String remoteUser) throws NotFoundException {
        credentialProvider.removeUserPasswordCredential(resourceId, remoteUser);
    }

    /**
     * @param resourceId represents the resourceId in the credential
     *                   store to remove the wlsUser credential mapping from.
     * @param wlsUser    represents the wlsUser name to key into a remote resource
     *                   user name and password in the credential store.
     * @throws NotFoundException if the provided resourceId or wlsUser
     *                           is not found.
     */
    public void removeUserPasswordCredentialMapping(String resourceId,
                                                    String wlsUser) throws NotFoundException {
        credentialProvider.removeUserPasswordCredentialMapping(resourceId, wlsUser);
    }

}
