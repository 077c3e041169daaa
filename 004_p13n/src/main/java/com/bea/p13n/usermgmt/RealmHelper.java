package com.bea.p13n.usermgmt;

import com.bea.p13n.management.ServerConfiguration;

import java.io.IOException;
import java.io.InputStream;
import java.security.AccessController;
import java.util.Properties;

import weblogic.j2ee.J2EEApplicationService;
import weblogic.management.security.RealmMBean;
import weblogic.management.security.authentication.AuthenticationProviderMBean;
import weblogic.management.security.authentication.GroupEditorMBean;
import weblogic.management.security.authentication.GroupMemberListerMBean;
import weblogic.management.security.authentication.GroupReaderMBean;
import weblogic.management.security.authentication.MemberGroupListerMBean;
import weblogic.management.security.authentication.UserEditorMBean;
import weblogic.management.security.authentication.UserReaderMBean;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.providers.realmadapter.RealmAdapterAuthenticatorMBean;
import weblogic.security.service.PrivilegedActions;

/**
 *  A set of helper methods for using the security realm
 */
public class RealmHelper {
    /**
     * Cached after first determination and never reset, so a later change of provider does not
     * change the answer.
     */
    private static boolean inMigrationMode = false;
    private static boolean migrationModeDetermined = false;

    // name of property and of properties file to configure the provider name to use
    private static final String PROVIDER_NAME_PROPERTY =
        "com.bea.p13n.usermgmt.AuthenticationProviderName";
    private static final String PROVIDER_PROPERTY_FILE = "usermgmt-provider.properties";

    private static final AuthenticatedSubject kernelId = (AuthenticatedSubject)
        AccessController.doPrivileged(PrivilegedActions.getKernelIdentityAction());

    // determined lazily from the selected provider
    public static boolean isInMigrationMode() {
        // Not synchronized; concurrent first calls may each run the provider lookup, with the same
        // outcome.
        if (!migrationModeDetermined) {

            AuthenticationProviderMBean mbean = getProviderMBean();
            // Migration mode means the selected provider is a realm adapter provider.
            if (mbean instanceof RealmAdapterAuthenticatorMBean) {
                inMigrationMode = true;
            }

            migrationModeDetermined = true;
        }

        return inMigrationMode;
    }

    /**
     * Retrieves an array of all authentication providers in the current security realm.
     *
     * @return An array containing all of the AuthenticationProviderMBeans in the realm
     *
     * @throws UserManagementException if no realm or no authentication providers are found
     */
    public static AuthenticationProviderMBean[] getAllProviders() {
        AuthenticationProviderMBean[] atnMBeans = null;

        // Retrieve the security realm and get a list of authentication providers
        RealmMBean realm = getRealm();

        if (realm == null) {
            throw new UserManagementException(
                "No RealmMBean was found!"
            );
        } else {
            atnMBeans = realm.getAuthenticationProviders();
            // A realm with a null or empty provider list is treated as an error, so callers can
            // assume at least one provider.
            if ((atnMBeans == null) || (atnMBeans.length == 0)) {
                throw new UserManagementException(
                    "No authentication providers were found!"
                );
            }
        }

        return atnMBeans;
    }

    /**
     * Retrieves the authentication provider to use for user management operations.
     * <p>
     * Any provider found is the result of a search for one that is appropriate for
     * user/group management.  The search is performed in the following order:<br>
     *<ol>
     *<li>Use one that is explicitly configured through
     * the system property <code>com.bea.p13n.usermgmt.AuthenticationProviderName</code>
     * or the configuration property with that name in the properties resource
     * <code>usermgmt-provider.properties</code>
     *
     * <li>Use one that implements the interfaces
     * <code>UserReaderMBean</code> and <code>GroupReaderMBean</code>
     * Among those the preference is for the one that also implements the most
     * optional interfaces among:
     * <UL>
     * <li><code>UserEditorMBean</code>
     * <li><code>GroupEditorMBean</code>
     * <li><code>GroupMemberListerMBean</code>
     * <li><code>MemberGroupListerMBean</code>
     * </UL>
     *
     * <li>Use any P13N migration mode authentication provider
     * <li>Use the first authentication provider
     *</ol>
     *
     * @return An approved AuthenticationProviderMBean
     *
     * @throws UserManagementException if a configured provider is not found or
     *             if no authentication providers are found in the current realm
     */
    static synchronized public AuthenticationProviderMBean getProviderMBean() {
        AuthenticationProviderMBean providerMBean = null;

        // Retrieve the security realm and get a list of authentication providers
        AuthenticationProviderMBean[] atnMBeans = getAllProviders();

        // Step 1 - See if the user explicitly configured the provider name.
        // Otherwise, look for a provider heuristically.
        AuthenticationProviderMBean mbean = getConfiguredProvider(atnMBeans);

        // Step 2 - Search the list of providers for one that
        //  implements <i>at least</i> the UserReaderMBean and the GroupReaderMBean interfaces.

        if (mbean == null) {
            // Picks the provider with the most optional interfaces; on equal scores the earliest
            // in realm order wins, since only a strictly higher score replaces it.
            mbean = providerSearch(atnMBeans,
                new Class[]{
                    UserReaderMBean.class,
                    GroupReaderMBean.class}, // required ifaces
                new Class[]{ // providers that implement more of these are preferred
                    UserEditorMBean.class,
                    GroupEditorMBean.class,
                    GroupMemberListerMBean.class,
                    MemberGroupListerMBean.class
                }
           );
        }

        // Step 3 - If we haven't found it yet, then look for a P13N migration provider.
        if (mbean == null) {
            // A null optional list makes the search return the first provider that matches the
            // required type.
            mbean = providerSearch(atnMBeans,
                new Class[]{ RealmAdapterAuthenticatorMBean.class },
                null);
        }

        //  Step 4 - Finally, if we still haven't found a suitable provider, then just
        //  use the first.
        if (mbean == null) {
            // Empty required and optional lists make every provider score 0, so the first one in
            // the array is chosen; since the array is never empty, this step always succeeds.
            mbean = providerSearch(atnMBeans, new Class[0], new Class[0]);
        }

        //  If an Authentication Provider was never found, then throw an exception
        if (mbean == null) {
            throw new UserManagementException(
                "No appropriate authentication provider was found"
            );
        } else {
            providerMBean = mbean;
        }

        return providerMBean;
    }

    /**
     * Create a proxy for delegating user and group operations to the authentication provider
     * chosen by the <a href="#getProviderMBean()">provider selection algorithm</a>.
     * This proxy sets the current subject to the kernel identity while invoking
     * any operation on the provider. The proxy implements those of the known user and group
     * management interfaces that the back-end MBean supports. A migration mode provider
     * is returned without a proxy.
     *
     * @return an instance of <code>AuthenticationProviderMBean</code> to delegate operations to
     */
    public static AuthenticationProviderMBean getProviderMBeanProxy() {
        return AtnProviderProxy.getDefaultProviderProxy();
    }

    /**
     * Create a proxy for the specified authentication provider that sets the current subject to
     * the kernel identity when invoking any operation on the provider.
     * @return an instance of type <code>AuthenticationProviderMBean</code> that wraps the given provider.
     */
    public static AuthenticationProviderMBean wrapInProxy(AuthenticationProviderMBean mbean) {
        return AtnProviderProxy.getProxy(mbean);
    }

    private static AuthenticationProviderMBean getConfiguredProvider(
        AuthenticationProviderMBean[] atnMBeans)
            throws UserManagementException {
        String resourceName = null;
        // use the system Property if defined and not null

        String name = System.getProperty(PROVIDER_NAME_PROPERTY);
        // A system property, even an empty one, takes precedence over the properties file.
        if (name == null) { // no system property, look for property file
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            InputStream is = cl.getResourceAsStream(PROVIDER_PROPERTY_FILE);
            if (is != null) {
                // Kept only for error messages; it stays null when the name came from the system
                // property.
                resourceName = String.valueOf(cl.getResource(PROVIDER_PROPERTY_FILE));
                Properties p = new Properties();
                try {
                  // The stream is not closed after loading.
                  p.load(is);
                  name = p.getProperty(PROVIDER_NAME_PROPERTY);
                }
                catch (IOException e) {
                    throw new UserManagementException(
                       "Error reading " + PROVIDER_NAME_PROPERTY + " from " +
                       resourceName);
                }
            }
        }

        AuthenticationProviderMBean mbean = null;
        if (name != null) { // look now for the named configured mbean
            mbean = providerSearch(atnMBeans, name);

            if (mbean == null) {
                // A configured but unknown name is an error rather than falling through to the
                // heuristic search.
                throw new UserManagementException(
                  "Authentication provider named " + name +
                  " as configured by the property " +
                  PROVIDER_NAME_PROPERTY + " in " + resourceName +
                  " was not found in realm configuration.");
            }
        }
        return mbean;
    }

    private static RealmMBean getRealm() {
        RealmMBean realmMBean = null;
        // Look up the application's security realm, falling back to the default realm
        try {
            // Any failure here, including no current application context, falls back to the
            // default realm.
            String realmName = J2EEApplicationService.getCurrentApplicationContext().getApplicationSecurityRealmName();
            realmMBean = ServerConfiguration.getDomain(RealmHelper.kernelId).getSecurityConfiguration().lookupRealm(realmName);
        } catch (Exception ignore) {
            // same as null
        }

        if (realmMBean == null) {
            realmMBean = ServerConfiguration.getDomain(RealmHelper.kernelId).getSecurityConfiguration().getDefaultRealm();
        }

        return realmMBean;
    }

    private static AuthenticationProviderMBean providerSearch(
        AuthenticationProviderMBean[] atnMBeans,
        Class[] requiredTypes, Class[] optionalTypes)
    {
        // Starting at -1 lets a provider with score 0 still be chosen.
        int maxScore = -1;
        AuthenticationProviderMBean mbean = null;

        for (int i = 0; i < atnMBeans.length; i++) {
            AuthenticationProviderMBean current = atnMBeans[i];

            // 1. verify that all required interfaces are implemented
            boolean implementsRequired = true;
            if (requiredTypes != null) {
                for (int j = 0; j < requiredTypes.length; j++) {
                    if (!requiredTypes[j].isInstance(current)) {
                        implementsRequired = false;
                        break;
                    }
                }
            }

            if (implementsRequired) {
                 // 2. there are no optional so the first one is good
                if (optionalTypes == null) {
                    mbean = current; // this is the one
                     break;
                }

                // 2. count the optional interfaces implemented and bigger is better
                int score = 0;
                for (int j = 0; j < optionalTypes.length; j++) {
                    if (optionalTypes[j].isInstance(current)) {
                        score++; // count each supported optional
                    }
                }

                if (score > maxScore) { // implements more optional so it's the current best
                    maxScore = score;
                    mbean = current;
                }
            }
        }
        return mbean; // null if no provider can be found.
    }

    private static AuthenticationProviderMBean providerSearch(
        AuthenticationProviderMBean[] atnMBeans, String name
    ) {
        if (name == null) {
            return null;
        }

        AuthenticationProviderMBean mbean = null;

        for (int i = 0; i < atnMBeans.length; i++) {
            AuthenticationProviderMBean current = atnMBeans[i];
            // Name match is exact and case sensitive; the first provider with that name wins.
            if (current.getName().equals(name)) {
                // found the requested provider
                mbean = current;
                break;
            }
        }

        return mbean;
    }

    private RealmHelper() {
    }
}
