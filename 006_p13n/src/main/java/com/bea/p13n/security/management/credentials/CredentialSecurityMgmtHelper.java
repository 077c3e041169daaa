package com.bea.p13n.security.management.credentials;

import com.bea.p13n.entitlements.management.internal.SecurityHelper;
import com.bea.p13n.management.ServerConfiguration;
import com.bea.p13n.security.management.ProviderMgmtException;
import com.bea.p13n.util.debug.Debug;

import java.security.AccessController;
import java.util.ArrayList;
import java.util.List;

import weblogic.management.security.RealmMBean;
import weblogic.management.security.credentials.CredentialMapperMBean;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.providers.credentials.DefaultCredentialMapperMBean;
import weblogic.security.service.PrivilegedActions;

/**
 * Static helper for finding credential mapper providers. Public methods check the passed subject's
 * admin role, while the realm itself is read with the kernel identity.
 */
public class CredentialSecurityMgmtHelper {
    private static Debug debug =
            Debug.getInstance(CredentialSecurityMgmtHelper.class);
    /**
     * The kernel identity is obtained once at class load and used only to read the domain
     * configuration, whoever the caller is.
     */
    private static final AuthenticatedSubject kernelId =
            (AuthenticatedSubject) AccessController.doPrivileged(PrivilegedActions.getKernelIdentityAction());

    /**
     * Acquires the default realm of the current domain through
     * ServerConfiguration, used to discover security providers.
     */
    private static RealmMBean getRealm() {
        // Reads domain, then security configuration, then default realm. Only getAllProviders
        // turns a null realm into an exception.
        return ServerConfiguration.getDomain(kernelId).
                getSecurityConfiguration().getDefaultRealm();
    }

    /**
     * Lists the providers available.
     *
     * @return List<CredentialProviderDescription> when successful,
     *         otherwise a ProviderMgmtException is thrown.
     * @throws ProviderMgmtException
     * @invocation calling thread must have admin permission
     */
    public static List getProviders(AuthenticatedSubject authSubject) throws ProviderMgmtException {
        // getAllProviders repeats this check; both throw ProviderMgmtException for a non-admin
        // subject.
        if (!SecurityHelper.isAdminRole(authSubject, null))
            throw new ProviderMgmtException("Caller [" + authSubject.toString() + "] to Credential Mgmt does not have sufficient privilege");

        ArrayList credentialProviderList = new ArrayList();

        // Never empty: getAllProviders throws when there are no providers, so the returned list
        // has at least one entry.
        CredentialMapperMBean[] providerMBeans = getAllProviders(authSubject);

        for (int i = 0; i < providerMBeans.length; i++) {
            CredentialProviderDescription credentialProviderDescription =
                    new CredentialProviderDescription(providerMBeans[i]);
            credentialProviderList.add(credentialProviderDescription);
        }

        return credentialProviderList;
    }

    /**
     * @return a CredentialMapperMBean[] of all encapsulated security providers.
     */
    public static CredentialMapperMBean[] getAllProviders(AuthenticatedSubject authSubject) {
        if (!SecurityHelper.isAdminRole(authSubject, null))
            throw new ProviderMgmtException("Caller [" + authSubject.toString() + "] to Credential Mgmt does not have sufficient privilege");

        CredentialMapperMBean[] credentialMBeans = null;

        // Get providers
        RealmMBean realm = getRealm();
        if (realm == null)
            throw new ProviderMgmtException("No RealmMBean was found!");

        credentialMBeans = realm.getCredentialMappers();

        // A null or empty array becomes an exception, so callers can loop or index without their
        // own check.
        if (credentialMBeans == null || credentialMBeans.length == 0)
            throw new ProviderMgmtException("No credential providers were found!");

        return credentialMBeans;
    }

    /**
     * @return the first DefaultCredentialMapperMBean of the default realm,
     *         or null if none is configured.
     */
    private static DefaultCredentialMapperMBean getDefaultCredentialMapperMBean() {

        RealmMBean defaultRealm = getRealm();

        // Returns the first match in realm order, or null when there is none. There is no admin
        // check here; getDefaultProvider does that first.
        CredentialMapperMBean[] credentialMappers = defaultRealm.getCredentialMappers();
        for (int i = 0; i < credentialMappers.length; i++) {
            if (credentialMappers[i] instanceof DefaultCredentialMapperMBean)
                return (DefaultCredentialMapperMBean) credentialMappers[i];
        }

        return null;
    }

    /**
     * @return a genericized version of the DefaultCredentialMapperMBean.
     * @throws ProviderMgmtException when the caller is not an admin.
     */
    public static CredentialProviderDescription getDefaultProvider(AuthenticatedSubject authSubject)
            throws ProviderMgmtException {
        if (!SecurityHelper.isAdminRole(authSubject, null))
            throw new ProviderMgmtException("Caller [" + authSubject.toString() + "] to Credential Mgmt does not have sufficient privilege");

        // The first DefaultCredentialMapperMBean in realm order.
        DefaultCredentialMapperMBean credentialProviderMBean = getDefaultCredentialMapperMBean();
        CredentialProviderDescription credentialProviderDescription =
                new CredentialProviderDescription(credentialProviderMBean);

        return credentialProviderDescription;
    }

    /**
     * Attempts to return the description of the credential provider
     * whose @param aDisplayName matches the provider MBean name.
     *
     * @return An instance of CredentialProviderDescription or null if not found
     * @throws ProviderMgmtException
     * @invocation calling thread must have admin permission
     */
    public static CredentialProviderDescription findProviderByName(
            AuthenticatedSubject authSubject,
            String aDisplayName) throws ProviderMgmtException {
        if (!SecurityHelper.isAdminRole(authSubject, null))
            throw new ProviderMgmtException("Caller [" + authSubject.toString() + "] to Credential Mgmt does not have sufficient privilege");

        CredentialMapperMBean mbean = findProviderMBeanByName(authSubject, aDisplayName);
        if (mbean == null) return null;
        else return new CredentialProviderDescription(mbean);
    }

    /**
     * Attempts to return the Admin Mbean of the credential provider
     * whose @param aDisplayName matches the provider MBean name.
     *
     * @return An instance of CredentialMapperMBean or null if not found
     * @throws ProviderMgmtException
     * @invocation calling thread must have admin permission
     */
    static CredentialMapperMBean findProviderMBeanByName(AuthenticatedSubject authSubject, String aDisplayName) {
        // The admin check happens inside getAllProviders. If no providers exist, this throws
        // rather than returning null.
        CredentialMapperMBean[] credentialMBeans = getAllProviders(authSubject);
        for (int i = 0; i < credentialMBeans.length; i++) {
            // Exact, case-sensitive match on the MBean name; the first match wins.
            if (credentialMBeans[i].getName().equals(aDisplayName))
                return credentialMBeans[i];
        }
        return null;
    }

    /**
     * Attempts to return the description of the credential provider
     * whose @param aUniqueId matches the provider's
     * display name and version.
     *
     * @return An instance of CredentialProviderDescription or null
     *         if not found.
     * @throws ProviderMgmtException
     * @invocation calling thread must have admin permission
     */
    public static CredentialProviderDescription findProviderByUniqueName(
            AuthenticatedSubject authSubject,
            String aUniqueId) throws ProviderMgmtException {
        if (!SecurityHelper.isAdminRole(authSubject, null))
            throw new ProviderMgmtException("Caller [" + authSubject.toString() + "] to Credential Mgmt does not have sufficient privilege");

        CredentialMapperMBean[] credentialMBeans = getAllProviders(authSubject);
        for (int i = 0; i < credentialMBeans.length; i++) {
            // The id is built with getProviderUniqueName, the same rule CredentialManagerProxy
            // uses, so a proxy's unique name can be looked up here.
            String uniqueId =
                    getProviderUniqueName(credentialMBeans[i].wls_getDisplayName(),
                            credentialMBeans[i].getVersion());
            if (uniqueId.equals(aUniqueId))
                return new CredentialProviderDescription(credentialMBeans[i]);
        }
        return null;
    }

    public static
    String getProviderUniqueName(String aDisplayName, String aVersion) {
        // Both arguments must be non-null, because String.concat throws on null. For example,
        // "Mapper" and "2.0" give "Mapper2.0", with no separator.
        return aDisplayName.concat(aVersion);
    }

    /**
     * @return true when multi credential providers exist.
     * @invocation calling thread must have admin permission
     */
    public static boolean isMultiCredentialProviderMode(
            AuthenticatedSubject authSubject) {
        if (!SecurityHelper.isAdminRole(authSubject, null))
            throw new ProviderMgmtException("Caller [" + authSubject.toString() + "] to Credential Mgmt does not have sufficient privilege");

        // The list is never empty, so this is true only with two or more providers.
        List providerList = getProviders(authSubject);
        return providerList.size() > 1;
    }
}
