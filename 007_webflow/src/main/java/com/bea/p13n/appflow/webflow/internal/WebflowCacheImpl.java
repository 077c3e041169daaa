/*
 * Process-wide cache for parsed webflow configuration objects keyed by URI, for objects keyed by
 * interface name, and for Boolean HTTPS calculation results. The first two live in static
 * HashMaps, each guarded by synchronizing on the map itself. HTTPS results go to a named Cache
 * that is fetched from CacheFactory on each call. getCacheManager hands out one shared instance,
 * and clearConfig empties both the configuration map and the HTTPS cache together.
 */
package com.bea.p13n.appflow.webflow.internal;

import com.bea.p13n.appflow.common.internal.CacheManager;
import com.bea.p13n.cache.Cache;
import com.bea.p13n.cache.CacheFactory;
import com.bea.p13n.util.debug.Debug;

import java.util.HashMap;

/**
 * Implementation of Cache for the Webflow services.
 * HTTPS Caching goes here.
 * 
 */
public class WebflowCacheImpl implements CacheManager{
    /**
     * These maps are static, guarded by their own locks, and the singleton shares them across all callers.
     */
    private static HashMap configCache = new HashMap();
    private static HashMap interfaceCache = new HashMap();

    private static CacheManager cacheManager = null;

    private static final String HTTPS_CACHE = "https_cache";

    private static Debug debug = Debug.getInstance( WebflowCacheImpl.class );

    /**
     * Construct the WebflowCacheImpl
     */
    private WebflowCacheImpl() {
        if (debug.ON)
            debug.out("** Constructor: webapp:"
                    +WebflowExecutorImpl.getCurrentWebAppName());
    }

    /**
     * Synchronized on the class so that concurrent first calls create only one instance.
     */
    public final static synchronized CacheManager getCacheManager()
    {
        if (cacheManager == null)
        {
            cacheManager = new WebflowCacheImpl();
        }
        return cacheManager;
    }

    public void putConfig(String uri, Object configDOM)
    {
        if (debug.ON)
            debug.out("Putting configuration in cache: "+ uri);
        synchronized (configCache) { configCache.put(uri, configDOM); }
    }

    public Object getConfig(String uri)
    {
        if (debug.ON)
            debug.out("Trying to get Webflow Config for : "+uri);
        Object result = null;
        synchronized (configCache) { result = configCache.get(uri); }
        if (debug.ON)
        {
            if (result != null)
            {
                debug.out("Got the Webflow config for : "+uri);
            }
            else
            {
                debug.out("Failed to get the Webflow config for : "+uri);
            }
        }
        return result;
    }


    public void putInterface(String interfaceName, Object theInterface)
    {
        // A second put under the same interface name replaces the earlier object.
        synchronized (interfaceCache) { interfaceCache.put(interfaceName,theInterface); }
    }

    public Object getInterface(String interfaceName)
    {
        synchronized (interfaceCache) { return interfaceCache.get(interfaceName); }
    }

    public void removeConfig(String uri)
    {
        if (debug.ON)
            debug.out("Removing the key : "+uri);
        synchronized (configCache) { configCache.remove(uri); }
    }


    public void clearConfig()
    {
        if (debug.ON)
            debug.out("Clearing webflow configuration cache.");
        synchronized (configCache) { configCache.clear(); }
        // After this, getHTTPSCalculation returns null for every key until new values are set.
        clearHTTPSCalculationCache();
    }

    public void setHTTPSCalculation( String applicationName, 
                                     String namespaceName,
                                     String originName, 
                                     String eventName, 
                                     Boolean calc ) {
        
        // The key joins the four names with dots: application shop, namespace main, origin home
        // and event checkout give shop.main.home.checkout, and a null part appears as the text
        // null.
        String cacheKey = applicationName + "." + namespaceName + "." + originName + "." + eventName;
        Cache httpsCache = getCache( HTTPS_CACHE );
        httpsCache.put( cacheKey, calc );
    }

    public Boolean getHTTPSCalculation( String applicationName, 
            String namespaceName,
            String originName, 
            String eventName ) {
        
        // Built exactly as in setHTTPSCalculation, so a lookup finds the value stored for the same
        // four names.
        String cacheKey = applicationName + "." + namespaceName + "." + originName + "." + eventName;
        Cache httpsCache = getCache( HTTPS_CACHE );
        Boolean calc = (Boolean)httpsCache.get( cacheKey);
        
        // null if nothing has been cached for this key
        return calc;
    }

    public void clearHTTPSCalculationCache() {
        Cache httpsCache = getCache( HTTPS_CACHE );
        httpsCache.clear();
    }

    /**
     * Looks up the named cache from CacheFactory on every call rather than holding a reference in
     * a field.
     */
    private static Cache getCache( String name ) {
        return CacheFactory.getCache( name);
    }

}
