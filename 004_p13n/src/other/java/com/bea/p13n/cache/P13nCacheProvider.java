/*
 * Supplies caches for the provider id "com.bea.p13n". getCache first asks CacheFactory for an
 * already registered cache of that name belonging to this provider, and creates a new CacheImpl
 * with the given config only when none is found. The remaining methods report fixed provider
 * details, and the release string comes from P13nProduct.CORE.
 */
package com.bea.p13n.cache;

import com.bea.p13n.cache.spi.CacheProvider;
import com.bea.p13n.common.P13nProduct;
import com.bea.p13n.util.debug.Debug;

public class P13nCacheProvider extends CacheProvider {

    static Class p13nCacheProviderClass;

    private static final Debug debug =
            Debug.getInstance(p13nCacheProviderClass ==
                              null ? p13nCacheProviderClass = loadClass(
                                      "com.bea.p13n.cache.P13nCacheProvider") : p13nCacheProviderClass);


    /**
     * Matched against the provider of a registered cache in getCache.
     */
    public static final String ID = "com.bea.p13n";

    public void init() {
        debug.out("init", this);
    }

    /**
     * Returns the registered cache when one exists, even though a config was passed in. Otherwise
     * the new cache is returned without registering it here.
     */
    public Cache getCache(String cacheName, CacheConfig config) {
        Cache cache;

        cache =
                CacheFactory.getRegisteredCacheIfForProvider(cacheName, ID);

        if (cache != null)
            return cache;

        debug.out("creating cache", cacheName);
        debug.out("config", config);

        cache = new CacheImpl(cacheName, config);

        return cache;
    }

    public String getProviderId() {

        return ID;
    }

    public String getVendorInfo() {
        return "Example Vendor Corp";
    }

    public String getVersionString() {
        return P13nProduct.CORE.getRelease();
    }

    /**
     * Any lookup failure is rethrown unchecked, as NoClassDefFoundError when the class is missing.
     */
    static Class loadClass(String className) {
        try {
            try {
                return Class.forName(className);
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError().initCause(e);
            }
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T)throwable;
    }
}
