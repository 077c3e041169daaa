/*
 * Gives out named caches, creating each one on first request through a cache provider and
 * remembering which provider made it. Providers are loaded lazily the first time one is needed: a
 * built-in provider, then classes listed in service files found through the context class loader,
 * with a default id chosen from those files or from a system property. Each cache's settings come
 * from its configuration MBean or, failing that, from defaults given by the caller. A listener
 * registered during provider loading releases all caches and providers when the owning application
 * stops, leaving the registries empty so the next request loads providers again.
 */
package com.bea.p13n.cache;

import com.bea.p13n.cache.internal.CacheConfigStub;
import com.bea.p13n.cache.spi.CacheProvider;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.mbeans.CacheMBean;
import com.bea.p13n.mbeans.CacheManagerMBean;
import com.bea.p13n.util.debug.Debug;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.management.InstanceNotFoundException;

import weblogic.application.ApplicationLifecycleEvent;
import weblogic.application.ApplicationLifecycleListener;
import weblogic.j2ee.J2EEApplicationService;
import weblogic.logging.NonCatalogLogger;

/**
 * Creates and keeps track of named caches and the providers behind them.
 *
 */
public class CacheFactory {
    /**
     * A system property with this name may hold a provider id, which becomes the default only if a
     * provider with that id was registered.
     */
    public static final String CACHE_PROVIDER_PROPERTY =
        com.bea.p13n.cache.spi.CacheProvider.class.getName();
    /**
     * Every resource at this path is read line by line, each line naming a provider class to load.
     */
    public static final String CACHE_PROVIDER_SERVICES =
        "META-INF/services/" + com.bea.p13n.cache.spi.CacheProvider.class.getName();

    /**
     * Kept in step with providersByCacheName: entries are added together in getCache and removed
     * together in removeCache and postStop.
     */
    private static final Map cachesByName = new HashMap();
    private static CacheManagerMBean cacheManagerMBean = null;
    private static final Map providersByCacheName = new HashMap();
    /**
     * An empty map means providers have not been loaded yet, which getCacheProvider uses as the
     * signal to call loadProviders.
     */
    private static final Map registeredProvidersById = new HashMap();
    /**
     * Stays null until loadProviders runs; postStop does not clear it, so loadProviders recomputes
     * it itself.
     */
    private static String defaultProviderId = null;

    private static final Debug debug = Debug.getInstance(CacheFactory.class);
    private static final NonCatalogLogger logger =
        new NonCatalogLogger(CacheFactory.class.getName());


    public static String[] getCacheNames() {
        return (String[]) cachesByName.keySet().toArray
            (new String[cachesByName.size()]);
    }

    public static boolean cacheExists(String name) {
        return cachesByName.containsKey(name);
    }

    /**
     * Returns the cache registered under that name if it was created by
     * the provider with the given id, otherwise null.
     */
    static Cache getRegisteredCacheIfForProvider(String cacheName,
        String providerId) {
        // Matching on provider id lets a provider find only the caches it created itself.
        CacheProvider p = (CacheProvider) providersByCacheName.get(cacheName);
        if (p != null && p.getProviderId().equals(providerId))
            return (Cache) cachesByName.get(cacheName);
        else
            return null;
    }

    public static Cache getCache(String name) {
        // Defaults to 100 entries, a time to live of 1000*60*60 = 3,600,000 ms (one hour) and
        // enabled.
        return getCache(name, 100, 1000*60*60, true);
    }

    public static Cache getCache(String cacheName, int defaultMaxEntries,
        long defaultTtl, boolean defaultEnabled) {
        // The first lookup takes the class lock briefly, and the check is repeated under the class
        // lock so that two threads cannot create the same cache twice.
        Cache cache;
        synchronized(CacheFactory.class) {
            cache = (Cache) cachesByName.get(cacheName);
        }
        if (cache == null) {
            synchronized(CacheFactory.class) {
                cache = (Cache) cachesByName.get(cacheName);
                if (cache == null) {
                    // The defaults only matter when the cache is created; later calls with other
                    // defaults get the existing cache unchanged.
                    CacheConfig config = getCacheConfig(cacheName,
                        defaultMaxEntries, defaultTtl, defaultEnabled);
                    CacheProvider provider = getCacheProvider();
                    providersByCacheName.put(cacheName, provider);
                    cache = provider.getCache(cacheName, config);
                    cachesByName.put(cacheName, cache);
                    debug.out("Cache added:", cacheName);
                    debug.out("using provider", provider);
                }
            }
        }
        return cache;
    }

    public static void removeCache(String cacheName) {
        CacheProvider provider;
        Cache cache;
        // Both maps are cleared under the class lock, while the provider's release runs outside
        // it.
        synchronized(CacheFactory.class) {
            provider = (CacheProvider) providersByCacheName.remove(cacheName);
            cache = (Cache) cachesByName.remove(cacheName);
        }
        // An unknown name is only logged; nothing is thrown.
        if (cache == null || provider == null)
            debug.out("Cache does not exist for removal:", cacheName);
        else {
            provider.releaseCache(cache);
            debug.out("Cache removed:", cacheName);
        }
    }

    /**
     * Does nothing when no provider is recorded for the cache name; the member name, null from the
     * one-argument overload, is passed on unchanged.
     */
    public static void flush(String cache, Serializable memberName) {
        CacheProvider provider =
            (CacheProvider) providersByCacheName.get(cache);
        if (provider != null)
            provider.flushCache(cache, memberName);
    }

    public static void flush(String cache) {
        flush(cache, null);
    }

    private static final class UndeployListener
        extends ApplicationLifecycleListener {

        private String applicationId;

        /**
         * Fails, and only logs, when no application name can be found, in which case no undeploy
         * cleanup happens.
         */
        private static void startListener() {
            try {
                UndeployListener l = new UndeployListener();
                l.applicationId =
                    ApplicationHelper.getApplicationName();
                J2EEApplicationService.addApplicationLifecycleListener(l);
            } catch (Throwable t) {
                debug.out("Unable to create undeploy listener (no app?)", t);
            }
        }

        /**
         * Releases every cache and then every provider, clears all three registries and
         * unregisters itself, so a later getCacheProvider finds an empty registry and loads
         * providers again.
         */
        public void postStop(
            ApplicationLifecycleEvent event) {
            if (!event.getApplicationContext()
                .getApplicationName().equals(applicationId))
                // only react to our own application stopping
                return;
            debug.out("Application undeploy, releasing cache providers");
            Iterator iter = cachesByName.keySet().iterator();
            while (iter.hasNext()) {
                String cacheName = (String) iter.next();
                CacheProvider provider = (CacheProvider)
                    providersByCacheName.get(cacheName);
                Cache cache = (Cache) cachesByName.get(cacheName);
                if (provider == null || cache == null)
                    continue;
                // A failing release is logged and skipped so the remaining caches are still
                // released.
                try {
                    provider.releaseCache(cache);
                } catch (Throwable t) {
                    debug.out("provider did not want to release cache", cache);
                    debug.out(t);
                }
            }
            cachesByName.clear();
            providersByCacheName.clear();
            iter = registeredProvidersById.values().iterator();
            while (iter.hasNext()) {
                CacheProvider provider = (CacheProvider) iter.next();
                try {
                    provider.release();
                } catch (Throwable t) {
                    debug.out("provider did not release", t);
                }
            }
            registeredProvidersById.clear();
            J2EEApplicationService.removeApplicationLifecycleListener(this);
        }

    }

    public static String getDefaultProviderId() {
        // The first call triggers provider loading, which always sets a non-null default id.
        if (defaultProviderId == null)
            loadProviders();
        return defaultProviderId;
    }

    public static CacheProvider getCacheProvider() {
        return getCacheProvider(getDefaultProviderId());
    }

    /**
     * Resolves a null id to the default; if the id is unknown and nothing is registered yet, it
     * loads providers and retries. If the id is still unknown, it warns and returns the default
     * provider, which can itself be null if that id is not registered.
     */
    public static CacheProvider getCacheProvider(String providerId) {
        if (providerId == null)
            providerId = getDefaultProviderId();
        synchronized(CacheFactory.class) {
            CacheProvider registered =
                (CacheProvider) registeredProvidersById.get(providerId);
            if (registered == null) {
                // Loading happens only when the registry is empty, so an unknown id with providers
                // already loaded goes straight to the default fallback.
                if (registeredProvidersById.isEmpty()) {
                    loadProviders();
                    registered =
                        (CacheProvider) registeredProvidersById.get(providerId);
                }
                if (registered == null) { // still null?
                    logger.warning("Requested cache provider (id=" +
                        providerId + ") is not configured, using default (id=" +
                        getDefaultProviderId() + ")");
                    registered =
                        (CacheProvider) registeredProvidersById.get(
                            getDefaultProviderId());
                }
                debug.out("Initialized CacheProvider:", registered);
            }
            return registered;
        }
    }

    /**
     * Sets the default to the first id registered from the service files, lets the system property
     * override it when it names a registered id, and otherwise uses "com.bea.p13n". For example,
     * with files listing providers with ids a and b, the default is a, a property of b changes it
     * to b, and an unregistered property value leaves it at a.
     */
    private static void loadProviders() {
        synchronized(CacheFactory.class) {
            // check again, now that we have the lock (to avoid race)
            if (!registeredProvidersById.isEmpty())
                return;
            // we start with the default one...
            createAndRegisterCacheProvider(
                P13nCacheProvider.class.getName());
            // Cleared after the built-in provider is registered, so that provider never becomes
            // the default through the service files and any value left from an earlier load is
            // recomputed.
            defaultProviderId = null;
            ClassLoader loader =
                Thread.currentThread().getContextClassLoader();
            try {
                Enumeration urlEnum =
                    loader.getResources(CACHE_PROVIDER_SERVICES);
                while (urlEnum.hasMoreElements()) {
                    URL url = (URL) urlEnum.nextElement();
                    BufferedReader stream = null;
                    try {
                        stream = new BufferedReader(
                            new InputStreamReader(url.openStream()));
                        String providerClassName = stream.readLine();
                        while (providerClassName != null) {
                            String id =
                                createAndRegisterCacheProvider(providerClassName);
                            // Failed or duplicate providers return null and so are never picked as
                            // default.
                            if (defaultProviderId == null)
                                defaultProviderId = id;
                            providerClassName = stream.readLine();
                        }
                    } catch (IOException e) {
                        // A read error on one resource is logged and the remaining resources are
                        // still read.
                        logger.error("Error reading " + url, e);
                    } finally {
                        try {
                            if (stream != null)
                                stream.close();
                        } catch (IOException ignore) {}
                    }
                }
            } catch (IOException e) {
                logger.error("Error configuring cache providers", e);
            }
            // now set the default from the system property, if set..
            if (System.getProperties().containsKey(CACHE_PROVIDER_PROPERTY)) {
                String id = System.getProperty(CACHE_PROVIDER_PROPERTY);
                if (registeredProvidersById.containsKey(id))
                    defaultProviderId = id;
            }
            if (defaultProviderId == null)
                defaultProviderId = "com.bea.p13n";
        }
        // Reached only when this call actually loaded providers, so one listener is added per
        // load.
        UndeployListener.startListener();
    }
    /**
     * Loads the class through the context class loader, creates it with its no-argument
     * constructor, calls init and registers it under its own id. It returns that id, or null when
     * the id is already taken (the first provider stays) or when anything thrown during loading is
     * caught and logged.
     */
    private static String createAndRegisterCacheProvider(
        String className) {
        String id = null;
        try {
            Class providerClass =
                Class.forName(
                    className,
                    true,
                    Thread.currentThread().getContextClassLoader());
            CacheProvider prov =
                (CacheProvider) providerClass.newInstance();
            prov.init();
            id = prov.getProviderId();
            if (!registeredProvidersById.containsKey(id))
                registeredProvidersById.put(id, prov);
            else {
                logger.warning("Duplicate cache provider (id =" +
                    prov.getProviderId() + ") as one already configured.  " +
                    "Ignoring " + className);
                id = null; // the one *is* already in there.
            }
        } catch (Throwable e) {
            logger.error(
                "Error loading cache provider class " + className,
                e);
        }
        return id;
    }


    /**
     * Any failure in the MBean lookup falls back to a stub built from the caller's defaults; debug
     * output reports a missing MBean more briefly than other causes.
     */
    private static CacheConfig getCacheConfig(String name, int defaultMaxEntries,
        long defaultTtl, boolean defaultEnabled) {
        Object mbean = null;
        try {
            mbean = getCacheMBean(name);
        } catch (Throwable useStub) {
            if (debug.ON) {
                if (useStub instanceof InstanceNotFoundException) {
                    debug.out("Creating cache " + name +
                        " with defaults because no MBean:",
                        useStub.toString());
                } else {
                    debug.out("Creating cache " + name +
                        " with defaults due to:", useStub);
                }
            }
        }
        if (mbean == null) {
            mbean = new CacheConfigStub(
                name, defaultMaxEntries, defaultTtl, defaultEnabled);
        }

        // The MBean object itself serves as the configuration, so it must implement CacheConfig.
        return (CacheConfig) mbean;
    }

    private static CacheMBean getCacheMBean(String name)
        throws InstanceNotFoundException, IllegalStateException {
        return (CacheMBean) ApplicationHelper.
            getChildServiceConfigurationMBean("Cache", name,
            getCacheManagerMBean());
    }

    private static CacheManagerMBean getCacheManagerMBean()
        throws InstanceNotFoundException, IllegalStateException {
        // Remembered only after a successful lookup; a failed lookup throws before the field is
        // set, so the next call tries again.
        if (cacheManagerMBean == null) {
            cacheManagerMBean = (CacheManagerMBean) ApplicationHelper.
                getServiceConfigurationMBean("CacheManager");
        }

        return cacheManagerMBean;
    }
}
