/*
 * Resolves authentication provider display names to AtnManagerProxy objects and caches them in a
 * static map shared by all callers, so a proxy for a given name is built once and reused. It also
 * lists provider display names and builds unique names from display name and version. It runs
 * privileged actions under the kernel identity, which is fetched on first use and kept in a static
 * field.
 */
package com.bea.p13n.usermgmt.internal;

import com.bea.p13n.security.management.authentication.AtnManagerProxy;
import com.bea.p13n.security.management.authentication.AtnProviderDescription;
import com.bea.p13n.security.management.authentication.AtnSecurityMgmtHelper;
import com.bea.p13n.usermgmt.UserManagementException;
import com.bea.p13n.util.debug.Debug;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.PrivilegedActions;
import weblogic.security.service.SecurityServiceManager;

/** A simple way to get around duplicating provider caching across various
 * API's.
 *
 */
public class AtnProxyHelper {

    private static final Debug debug = Debug.getInstance(AtnProxyHelper.class);

    private static AuthenticatedSubject kernelId;

    /**
     * Keyed by the display name passed to getAtnProxy; each individual get and put locks the map.
     */
    private static Map<String, AtnManagerProxy> providerCache = Collections
            .synchronizedMap(new HashMap<String, AtnManagerProxy>());

    /**
     * Get an AtnManagerProxy for an authentication provider display name.
     *
     * @param atnProxyName
     * @return An AtnManagerProxy or an exception if not found.
     */

    public static AtnManagerProxy getAtnProxy(final String atnProxyName) {
        // A cached proxy is returned at once; a null name never reads the cache and resolves the
        // default provider again on every call.
        if (atnProxyName != null && providerCache.get(atnProxyName) != null) {
            return providerCache.get(atnProxyName);
        }

        final AtnProviderDescription atnProviderDescription;

        {
            AtnProviderDescription apd = null;
            if (atnProxyName != null) {
                // the first provider with a matching display name is used
                for (AtnProviderDescription pd : AtnSecurityMgmtHelper
                        .getProviders()) {
                    if (pd.getDisplayName().equals(atnProxyName)) {
                        apd = pd;
                        break;
                    }
                }
            } else {
                // A null name selects the configured default provider instead of searching by
                // display name.
                apd = AtnSecurityMgmtHelper.getDefaultProvider();
                if (debug.ON) {
                    debug.out("Getting default provider "
                            + apd);
                }
            }
            atnProviderDescription = apd;
        }
        // Reached when no provider's display name matches the requested name, or when no default
        // provider is returned.
        if (atnProviderDescription == null) {
            throw new UserManagementException("No match on proxy name "
                    + atnProxyName);
        }

        final AtnManagerProxy atnProxy =
                new AtnManagerProxy(atnProviderDescription, true);

        if (atnProxy == null) {
            throw new UserManagementException(
                    "Unable to get Atn Proxy for provider named: "
                            + atnProxyName);
        }
        debug.out("Got AtnManagerProxy: " + atnProxy.getName());
        // Stored under the requested name, so later calls with the same name skip the provider
        // search.
        providerCache.put(atnProxyName, atnProxy);

        return atnProxy;
    }

    public static String getDefaultProvider() {
        AtnProviderDescription apd = AtnSecurityMgmtHelper.getDefaultProvider();
        return apd.getDisplayName();
    }

    public static String[] getAllProviders() {
        List<AtnProviderDescription> providers = AtnSecurityMgmtHelper
                .getProviders();

        // An empty provider list yields null rather than an empty array, so callers must check for
        // null.
        if (providers.isEmpty()) {
            debug.out("No providers configured");
            return null;
        }
        // One display name per provider, in the order the list from getProviders gives them.
        String ps[] = new String[providers.size()];
        int i = 0;
        for (AtnProviderDescription apd : providers) {
            ps[i++] = apd.getDisplayName();
        }
        return ps;
    }

    /**
     * Can be used to pass into an AtnManagerProxy or used as a key for the
     * AtnManagerProxy
     *
     * @param atd
     * @return
     */
    public static String getUniqueName(AtnProviderDescription atd) {
        return AtnSecurityMgmtHelper.getProviderUniqueName(
                atd.getDisplayName(), atd.getVersion());
    }

    public static <T> T doPriviledged(PrivilegedAction<T> privAction) {
        // The kernel identity is looked up once inside AccessController.doPrivileged and reused by
        // later calls.
        if (kernelId == null) {
            kernelId = (AuthenticatedSubject) AccessController
                    .doPrivileged(PrivilegedActions.getKernelIdentityAction());
        }
        // The kernel identity is passed as both subject arguments; the result is cast to the
        // caller's expected type T.
        return (T) SecurityServiceManager.runAs(kernelId,
                kernelId, privAction);
    }

}
