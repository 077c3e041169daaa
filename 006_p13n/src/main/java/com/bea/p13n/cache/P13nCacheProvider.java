/*
 * Supplies caches for the provider id held in ID: getCache reuses a cache already registered under
 * that name for this provider, and otherwise builds a new CacheImpl from the given config.
 */
package com.bea.p13n.cache;

import com.bea.p13n.cache.spi.CacheProvider;
import com.bea.p13n.common.P13nProduct;
import com.bea.p13n.util.debug.Debug;

public class P13nCacheProvider
        extends CacheProvider {
	private static final Debug debug = Debug.getInstance(P13nCacheProvider.class);

	/**
	 * getCache passes this id when looking up registered caches, so only caches tied to this
	 * provider are reused.
	 */
	public static final String ID = "com.bea.p13n";

    /**
     * performs any afterConstruction initialization.
     *
     */
    public void init()
    {
       debug.out("init", this);
    }

    public Cache getCache(String cacheName, CacheConfig config)
    {
        Cache cache = CacheFactory.getRegisteredCacheIfForProvider(cacheName, ID);
        if (cache != null) {
            return cache;
        }
       
        debug.out("creating cache", cacheName);
        debug.out("config", config);

    	// The config is not checked here, and this method does not register the new cache itself.
    	cache = new CacheImpl(cacheName, config);

        return cache;
    }

    public String getProviderId()
    {
        return ID;
    }

    public String getVendorInfo()
    {
        return "BEA Systems, Inc.";
    }

    public String getVersionString()
    {
        return P13nProduct.CORE.getRelease();
    }
}
