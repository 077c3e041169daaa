/*
 * Reads cache settings from the portal-cache resource bundle, which is loaded once into static
 * state shared by all instances. Each lookup tries a key built as webApp.cacheName.property, then
 * default.property, then a built-in value. The global time-to-live uses webApp.globalTTL and
 * default.globalTTL the same way. When the bundle cannot be found, the useDefault flag makes
 * lookups skip it and return built-in values. The overloads taking a PortalIdentifier pass on only
 * the portal's web application name.
 */
package com.bea.portal.manager.internal.persistence.jdbc;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.model.PortalConstants;
import com.bea.portal.model.PortalIdentifier;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class CachePropertyLoaderImpl implements CachePropertyLoader, PortalConstants {

  private static Debug debug = Debug
      .getInstance(CachePropertyLoaderImpl.class);

    /**
     * Static, so one load serves every instance; reload clears it to force a new bundle lookup.
     */
    private static boolean loaded = false;
    private static ResourceBundle bundle = null;
    private final static String PROPERTY_FILE_NAME = "portal-cache";
    private final static String DEFAULT_TTL_VALUE = "300000";
    private final static String DEFAULT_MAX_VALUE = "1000";
    private final static String GLOBAL_TTL = "globalTTL";
    private final static String DEFAULT_GLOBAL_TTL_VALUE = "1800000";
    private final static String DEFAULT = "default";
    private static boolean useDefault = false;

    public CachePropertyLoaderImpl() {
    }

    private void load() {
        if (!loaded) {
            try {
                bundle = ResourceBundle.getBundle(PROPERTY_FILE_NAME);
            }
            catch (MissingResourceException mre) {
                if (debug.ON)
                    debug.out("Could not find portal-cache.properties. Using default values." );
                    // Runs whether or not debug output is on, because the if above has no braces
                    // and covers only the debug line.
                    useDefault = true;
            }
            // Set even when the bundle is missing, so the lookup is not repeated until reload.
            loaded = true;
        }
    }

    public void reload() {
        loaded = false;
        load();
    }

    private String getPropertyValue(String propertyKey) {
        load();
        // Throws MissingResourceException when the key is absent, which the callers catch to move
        // to the next fallback.
        return bundle.getString(propertyKey);
    }

    private String createPropertyName(String webAppName,
                                      String cacheNamePostFix,
                                      String propertyKey) {
        // For example, webApp myApp, cache desktop and key TTL give myApp.desktop.TTL.
        return webAppName + "." + cacheNamePostFix + "." + propertyKey;
    }

    /**
     * Only MAX and TTL have built-in values, matched case-sensitively; any other key, or ttl in
     * lower case, yields null.
     */
    private String returnDefault(String propertyKey) {
        String value = null;
        if (propertyKey.equals("MAX")) {
            value = DEFAULT_MAX_VALUE;
        }
        if (propertyKey.equals("TTL")) {
            value = DEFAULT_TTL_VALUE;
        }
        return value;
    }

    public String getCacheProperty(String webAppName,
                                   String cacheNamePostfix,
                                   String propertyKey) {

        // Skips the bundle entirely when portal-cache.properties could not be found; loading
        // first is what finds that out.
        load();
        if (useDefault) {
            return returnDefault(propertyKey);
        }

        String value = null;

        try {
            // For myApp, desktop and MAX, this tries myApp.desktop.MAX, then default.MAX, then the
            // built-in 1000.
            value = getPropertyValue(createPropertyName(webAppName, cacheNamePostfix, propertyKey));
        }
        catch (MissingResourceException mre1) {
            try {
                value = getPropertyValue(DEFAULT + "." + propertyKey);
            }
            catch (MissingResourceException mre2) {
                value = returnDefault(propertyKey);
            }
        }

        return value;
    }

    public String getCacheProperty(PortalIdentifier portalId,
                                   String cacheNamePostfix,
                                   String propertyKey) {

        return getCacheProperty(portalId.getWebAppName(), cacheNamePostfix, propertyKey);
    }

    public String getGlobalTTL(PortalIdentifier portalId) {
        return getGlobalTTL(portalId.getWebAppName());
    }

    public String getGlobalTTL(String webAppName) {

        String value = null;

        load();
        // With no bundle, every web application gets the built-in 1800000.
        if (useDefault) {
            value = DEFAULT_GLOBAL_TTL_VALUE;
            return value;
        }

        try {
            // The key has no cache-name part here: myApp.globalTTL, then default.globalTTL, then
            // 1800000.
            value = getPropertyValue(webAppName + "." + GLOBAL_TTL);
        }
        catch (MissingResourceException mre1) {
            try {
                value = getPropertyValue(DEFAULT + "." + GLOBAL_TTL);
            }
            catch (MissingResourceException mre2) {
                value = DEFAULT_GLOBAL_TTL_VALUE;
            }
        }

        return value;
    }
}
