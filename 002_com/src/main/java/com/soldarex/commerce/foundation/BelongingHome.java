/*
 * Creates Belonging objects and optional custom SmartHome objects from an interface class name,
 * reading implementation class names from the commerce properties loaded when the class
 * initializes. create and getCustomHome each keep a lazily built map from interface name to
 * resolved Class, checked again under a lock on that map, so a name that resolves is loaded only
 * once. Each call still returns a new instance, and any failure is logged and returned as null.
 */
package com.soldarex.commerce.foundation;

import com.soldarex.commerce.axiom.util.ToolkitConstants;
import com.soldarex.commerce.axiom.util.helper.CommercePropertiesHelper;
import com.soldarex.commerce.util.Logger;

import java.util.HashMap;
import java.util.Properties;

public class BelongingHome implements com.soldarex.commerce.foundation.SmartHome {

    /**
     * Starts empty and is replaced by init. If init fails, every lookup returns null, so
     * getCustomHome yields null and create falls back to the Impl suffix.
     */
    private static Properties properties = new Properties();
    private final static boolean DEBUG = false;


    static private HashMap factoryClassCache;
    static private HashMap belongingClassCache;

    /**
     * Sentinel stored in the custom home cache to record that no custom home is configured,
     * because a null value could not be told apart from a missing entry. The qualified name lets
     * this initializer set a field declared further down, and that field keeps the value because
     * it has no initializer.
     */
    private final static Class MARKER_CLASS = ((BelongingHome.noSuchMethodExceptionClass == null) ? (BelongingHome.noSuchMethodExceptionClass = loadClass("java.lang.NoSuchMethodException")) : BelongingHome.noSuchMethodExceptionClass);

    // Class Members
    public final static String CUSTOM_HOME_NAME = "CustomHomeName";
    public final static String BELONGING_BEAN_CLASS_NAME = "BelongingBeanClassName";
    public final static String DEFAULT_BELONGING_IMPL_SUFFIX = "Impl";

    /**
     * static initialization block loads the BelongingHome Properties
     * (from CommercePropertiesHelper).
     */
    static {
	try {
	// Runs after the field initializers above, so MARKER_CLASS is already set. Exceptions are
	// logged rather than thrown, so class initialization still completes.
	BelongingHome.init();
	} catch (Exception e) {
		Logger.getInstance().log(ToolkitConstants.LOG_ERROR, e.getMessage(), (Throwable)e);
	}
    }

    /**
     * Reads the commerce properties from CommercePropertiesHelper.
     */

    public static void init () {
	properties = CommercePropertiesHelper.getInstance();
    }

    private static java.util.Properties getProperties () {
	return properties;
    }

    private static HashMap getFactoryClassCache() {
	if (factoryClassCache == null) {
	    // Double-checked creation that locks on the BelongingHome Class object, resolved by name
	    // and kept in belongingHomeClass.
	    synchronized ((belongingHomeClass == null) ? (belongingHomeClass = loadClass("com.soldarex.commerce.foundation.BelongingHome")) : belongingHomeClass) {
		if (factoryClassCache == null) factoryClassCache = new HashMap();
	    }
	}
	return factoryClassCache;
    }

    private static HashMap getBelongingClassCache() {
	if (belongingClassCache == null) {
	    synchronized ((belongingHomeClass == null) ? (belongingHomeClass = loadClass("com.soldarex.commerce.foundation.BelongingHome")) : belongingHomeClass) {
		if (belongingClassCache == null) belongingClassCache = new HashMap();
	    }
	}
	return belongingClassCache;
    }

    // Returns a new instance of the custom SmartHome configured for the
    // Belonging interface, or null if none is configured
    public static com.soldarex.commerce.foundation.SmartHome getCustomHome (String belongingInterfaceClassName) {
	HashMap cache = getFactoryClassCache();

	Class customHomeClass = null;
	try {
	    customHomeClass = (Class) cache.get(belongingInterfaceClassName);
	    if (customHomeClass == null) {
		synchronized (cache) {
		    customHomeClass = (Class) cache.get(belongingInterfaceClassName);
		    if (customHomeClass == null) {
			// Example: for interface com.x.Cart the key is com.x.Cart.CustomHomeName.
			String customHomeName = BelongingHome.getProperties().getProperty(belongingInterfaceClassName + "." + CUSTOM_HOME_NAME);
			if (customHomeName != null) {
			    customHomeClass = Class.forName(customHomeName);
			} else {
			    // a missing custom home is cached as the marker class
			    customHomeClass = MARKER_CLASS;
			}
			// If Class.forName threw above, nothing is cached, so a later call tries the lookup
			// again.
			cache.put(belongingInterfaceClassName, customHomeClass);
		    }
		}
	    }

	    // The cached class is instantiated anew on each call. A class that is not a SmartHome
	    // fails the cast and ends in the catch below.
	    return (customHomeClass == MARKER_CLASS) ? (com.soldarex.commerce.foundation.SmartHome) null : (com.soldarex.commerce.foundation.SmartHome) customHomeClass.newInstance();
	} catch (Exception e) {
	    Logger.getInstance().log(ToolkitConstants.LOG_ERROR, "BelongingHome.getCustomHome() - Failed to create BelongingHome: <" + belongingInterfaceClassName + "> : " + e.getMessage());
	}
	return null;
    }

    // EJB style home to use when creating non persistent beans
    public static Belonging create(String belongingInterfaceClassName) {
	HashMap cache = getBelongingClassCache();

	Class belongingClass = null;
	try {
	    belongingClass = (Class) cache.get(belongingInterfaceClassName);
	    if (belongingClass == null) {
		synchronized (cache) {
		    belongingClass = (Class) cache.get(belongingInterfaceClassName);
		    if (belongingClass == null) {
			String beanName = BelongingHome.getProperties().getProperty(belongingInterfaceClassName + "." + BELONGING_BEAN_CLASS_NAME);

			if (beanName == null) {
			    // Use the default beanName. Postfix the word Impl to the Interface 
			    beanName = belongingInterfaceClassName + DEFAULT_BELONGING_IMPL_SUFFIX;
			}
			// Example: with no property set, com.x.Address resolves to com.x.AddressImpl. A failed
			// load leaves the cache unchanged, so the next call tries again.
			belongingClass = Class.forName(beanName);
			cache.put(belongingInterfaceClassName, belongingClass);
		    }
		}
	    }

	    // Any failure here, including a failed cast to Belonging, is logged below and null is
	    // returned.
	    return (Belonging) belongingClass.newInstance();
	} catch (Exception e) {
	    Logger.getInstance().log(ToolkitConstants.LOG_ERROR, "BelongingHome.create() - Failed to create Belonging: <" + belongingInterfaceClassName + "> : " + e.getMessage());
	}
	return null;
    }

    static java.lang.Class noSuchMethodExceptionClass;
    static java.lang.Class belongingHomeClass;

    static Class loadClass(String className) {
	// Rethrown as NoClassDefFoundError, an unchecked Error, so this method can be called in field
	// initializers and synchronized expressions.
	try { return (Class.forName(className)); } catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	}
    }
}
