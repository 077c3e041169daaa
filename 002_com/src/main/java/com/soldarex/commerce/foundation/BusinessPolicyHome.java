/*
 * Resolves a business policy interface name to a configured implementation class or an optional
 * custom home class, then returns a new instance of it. Class names come from the properties
 * loaded at class initialization, under the key interface name + "." + a suffix constant. Resolved
 * Class objects are cached in two lazily created static maps, so each name is read from the
 * properties and loaded once. Any failure is logged and returned as null instead of an exception.
 */
package com.soldarex.commerce.foundation;

import com.soldarex.commerce.axiom.util.ToolkitConstants;
import com.soldarex.commerce.axiom.util.helper.CommercePropertiesHelper;
import com.soldarex.commerce.util.Logger;

import java.util.HashMap;
import java.util.Properties;

public class BusinessPolicyHome implements SmartHome {

    /**
     * Starts empty and is replaced by the static block; if loading fails, every property lookup
     * returns null, so create falls back to the Impl-suffixed name and getCustomHome returns null.
     */
    private static Properties properties = new Properties();
    private static final boolean DEBUG = false;
    private static HashMap factoryClassCache = null;
    private static HashMap businessPolicyClassCache = null;
    // Stored in the custom home cache when no custom home is configured for an interface
    private static final Class MARKER_CLASS = (BusinessPolicyHome.noSuchMethodExceptionClass == null ? (BusinessPolicyHome.noSuchMethodExceptionClass = classForName("java.lang.NoSuchMethodException")) : BusinessPolicyHome.noSuchMethodExceptionClass);

    /**
     * Appended after a dot to the interface name to form the property key, e.g.
     * "a.b.Cart.CustomHomeName".
     */
    public static final String CUSTOM_HOME_NAME = "CustomHomeName";
    public static final String DEFAULT_POLICY_BEAN_CLASS_NAME = "DefaultPolicyClassName";

    public static final String DEFAULT_BUSINESS_POLICY_IMPL_SUFFIX = "Impl";

    static Class noSuchMethodExceptionClass;
    static Class businessPolicyHomeClass;

    static {
        try {
            init();
        } catch (Exception ex) {
            Logger.getInstance().log(ToolkitConstants.LOG_ERROR, ex.getMessage(), ex);
        }
    }

    public static void init () {
        properties = CommercePropertiesHelper.getInstance();
    }
    
    private static Properties getProperties() {
        return(properties);
    }

    private static HashMap getFactoryClassCache() {
        if (factoryClassCache == null) {
            // Locks on the class object so two threads cannot both create the map; the inner null
            // check catches a map created while this thread waited.
            synchronized (businessPolicyHomeClass == null ? (businessPolicyHomeClass = classForName("com.soldarex.commerce.foundation.BusinessPolicyHome")) : businessPolicyHomeClass) {
                if (factoryClassCache == null)
                    factoryClassCache = new HashMap();
            }
        }
        return(factoryClassCache);
    }

    private static HashMap getBusinessPolicyClassCache() {
        if (businessPolicyClassCache == null) {
            synchronized (businessPolicyHomeClass == null ? (businessPolicyHomeClass = classForName("com.soldarex.commerce.foundation.BusinessPolicyHome")) : businessPolicyHomeClass) {
                if (businessPolicyClassCache == null)
                    businessPolicyClassCache = new HashMap();
            }
        }
        return(businessPolicyClassCache);
    }

    public static SmartHome getCustomHome(String businessPolicyInterfaceClassName) {
        HashMap cache = getFactoryClassCache();
        try {
            Class customHomeClass = (Class) cache.get(businessPolicyInterfaceClassName);
            if (customHomeClass == null) {
                synchronized (cache) {
                    // Rechecked under the map's lock because another thread may have filled the
                    // entry between the unlocked read and acquiring the lock.
                    if ((customHomeClass = (Class) cache.get(businessPolicyInterfaceClassName)) == null) {
                        String customHomeName = getProperties().getProperty(businessPolicyInterfaceClassName + "." + CUSTOM_HOME_NAME);
                        if (customHomeName != null)
                            customHomeClass = Class.forName(customHomeName);
                        else customHomeClass = MARKER_CLASS;
                        // Caching MARKER_CLASS for unconfigured names stops later calls from
                        // reading the properties again; if Class.forName throws, nothing is cached
                        // and the next call retries.
                        cache.put(businessPolicyInterfaceClassName, customHomeClass);
                    }
                }
            }
            if (customHomeClass == MARKER_CLASS) {
                return(null);
            } else {
                // Builds a new instance on every call through the no-arg constructor; a configured
                // class that is not a SmartHome fails the cast and yields null through the catch.
                return((SmartHome) customHomeClass.newInstance());
            }
        } catch (Exception ex) {
            Logger.getInstance().log(ToolkitConstants.LOG_ERROR, "BusinessPolicyHome.getCustomHome() - Failed to create BusinessPolicyHome: <" + businessPolicyInterfaceClassName + "> : " + ex.getMessage());
            return(null);
        }
    }

    public static BusinessPolicy create(String businessPolicyInterfaceClassName) {
        HashMap cache = getBusinessPolicyClassCache();
        try {
            Class businessPolicyClass = (Class) cache.get(businessPolicyInterfaceClassName);
            if (businessPolicyClass == null) {
                synchronized (cache) {
                    if ((businessPolicyClass = (Class) cache.get(businessPolicyInterfaceClassName)) == null) {
                        String businessPolicyName = getProperties().getProperty(businessPolicyInterfaceClassName + "." + DEFAULT_POLICY_BEAN_CLASS_NAME);
                        // Example: for "a.b.Cart" with no "a.b.Cart.DefaultPolicyClassName" entry,
                        // the class "a.b.CartImpl" is loaded.
                        if (businessPolicyName == null)
                            businessPolicyName = businessPolicyInterfaceClassName + DEFAULT_BUSINESS_POLICY_IMPL_SUFFIX;
                        businessPolicyClass = Class.forName(businessPolicyName);
                        cache.put(businessPolicyInterfaceClassName, businessPolicyClass);
                    }
                }
            }
            return((BusinessPolicy) businessPolicyClass.newInstance());
        } catch (Exception ex) {
            Logger.getInstance().log(ToolkitConstants.LOG_ERROR, "BusinessPolicyHome.create() - Failed to create BusinessPolicy: <" + businessPolicyInterfaceClassName + "> : " + ex.getMessage());
            return(null);
        }
    }

    /**
     *    This helper method converts a ClassNotFoundException thrown by Class.forName(...) into a
     *    NoClassDefFoundError that we can throw without having to declare ClassNotFoundException
     *    in the throws clause.
     */
    static Class classForName(String className) {
        try {
            return(Class.forName(className));
        } catch (ClassNotFoundException ex) {
            throw(new NoClassDefFoundError(ex.getMessage()));
        }
    }
}
