package com.bea.p13n.cache;

import com.bea.p13n.cache.config.P13nCacheConfigBean;
import com.bea.p13n.cache.config.P13nCacheConfigHelper;
import com.bea.p13n.cache.internal.CacheConfigStub;
import com.bea.p13n.cache.spi.CacheProvider;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.util.debug.Debug;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import weblogic.application.ApplicationLifecycleEvent;
import weblogic.application.ApplicationLifecycleListener;
import weblogic.logging.NonCatalogLogger;

/**
 * Creates and keeps track of named caches.
 * <br><br>
 * Note: Each cache must have a unique name. 
 * <br><br>
 * The CacheFactory relies on provider implementations of the caching functionality. To control
 * which provider is used, set the default provider ID in the cache configuration, or
 * set the <code> com.bea.p13n.cache.spi.CacheProvider </code> system property to the
 * desired provider id. The default id is: <code> com.bea.p13n </code>
 * The CacheFactory also scans for provider implementations using
 * the jar service provider mechanism, and registers any provider class
 * listed in the META-INF/services/com.bea.p13n.cache.spi.CacheProvider
 * resource.
 */
public class CacheFactory {
	/**
	 * The provider interface's class name serves both as the system property key and as the
	 * service file name.
	 */
	private static final String CACHE_PROVIDER_PROPERTY = CacheProvider.class.getName();
	private static final String CACHE_PROVIDER_SERVICES = "META-INF/services/"+CacheProvider.class.getName();
	private static final Map cachesByName = new ConcurrentHashMap();
	private static final Map providersByCacheName = new ConcurrentHashMap();
	/**
	 * This map is plain, unlike the two name-keyed maps, so every access below holds the
	 * CacheFactory class lock.
	 */
	private static final Map registeredProvidersById = new HashMap();
	private static String defaultProviderId = null;
	private static final Debug debug = Debug.getInstance(CacheFactory.class);
	private static final NonCatalogLogger logger = new NonCatalogLogger(CacheFactory.class.getName());
	/**
	 * Return a list of the cache identifiers for all currently defined caches.
	 */
	public static String[] getCacheNames() {
		return (String[])cachesByName.keySet().toArray(new String[cachesByName.size()]);
	}

	/**
	 * Returns whether or not the cache by that name exists.
	 * This method will NOT create it.
	 * 
	 * @param cacheName The name of the cache.
	 * @return true if the cache named exists, false otherwise.
	 */
	public static boolean cacheExists(String cacheName) {
		return cachesByName.containsKey(cacheName);
	}

	/**
	 * Get cache if currently registered for the cache name and provider specified (if it matches).
	 */
	static Cache getRegisteredCacheIfForProvider(String cacheName, String providerId) {
		CacheProvider provider = (CacheProvider)providersByCacheName.get(cacheName);
		if (provider != null && provider.getProviderId().equals(providerId)) {
			return (Cache)cachesByName.get(cacheName);
		} else {
			return null;
		}
	}

	/**
	 * Returns (or creates) the cache with the given name, using the default
	 * settings if it has to be created without a configuration.
	 * 
	 * @param name The name of the cache.
	 * @return The Cache
	 */
	public static Cache getCache(String name) {
		return getCache(name, Cache.DEFAULT_MAX_ENTRIES, Cache.DEFAULT_TTL, Cache.DEFAULT_ENABLED);
	}

	/**
	 * Returns (or creates) a cache. If the cache already exists,
	 * default settings for the cache (max entries, ttl, etc.) are ignored
	 * and whatever those settings are, the current cache will be returned.
	 * 
	 * @param cacheName The name of the cache.
	 * @param defaultMaxEntries The maximum number of entries to be mapped by the
	 * cache, if a cache with the name does not already exist and has no configuration.
	 * @param defaultTtl The ttl (time-to-live) in milliseconds to be used, if
	 * a cache with the name does not already exist and has no configuration.
	 * @param defaultEnabled The enabled state of the cache, if a cache with
	 * the name does not already exist and has no configuration.
	 * @return The Cache
	 */
	public static Cache getCache(
			String cacheName,
			int defaultMaxEntries,
			long defaultTtl,
			boolean defaultEnabled) {

		// The lock-free read covers the common hit. Creation repeats the lookup under the class
		// lock, so each name gets exactly one cache and one provider record.
		Cache cache = (Cache)cachesByName.get(cacheName);
		if (cache == null) {
			synchronized (CacheFactory.class) {
				// Check again: another thread may have created it while waiting for the lock
				cache = (Cache)cachesByName.get(cacheName);
				if (cache == null) {
					CacheConfig config = getCacheConfig(cacheName, defaultMaxEntries, defaultTtl, defaultEnabled);
					CacheProvider provider = getCacheProvider(config.getProviderId());
					// The provider is recorded before the cache is built, so flush and removal can
					// route by name through the same provider that created it.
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
	
	/**
	 * This method will never create a cache.
	 * 
	 * @param cacheName The name of the cache to be removed from the list of caches 
	 * known to the CacheFactory.
	 */
	public static void removeCache(String cacheName) {
		synchronized (CacheFactory.class) {
			// Both maps are cleared even if only one held the name. The provider releases the
			// cache only when both were present.
			CacheProvider provider = (CacheProvider)providersByCacheName.remove(cacheName);
			Cache cache = (Cache)cachesByName.remove(cacheName);
			if (cache == null || provider == null) {
				debug.out("Cache does not exist for removal:", cacheName);
			} else {
				provider.releaseCache(cache);
				debug.out("Cache removed:", cacheName);
			}
		}
	}

	/**
	 * Flushes a key from a cache through its provider, if the cache is known.
	 * 
	 * @param cacheName The name of the cache to flush.
	 * @param cacheKey The key to flush.
	 */
	public static void flush(String cacheName, Serializable cacheKey) {
		// Unknown cache names are ignored rather than creating a cache.
		CacheProvider provider = (CacheProvider)providersByCacheName.get(cacheName);
		if (provider != null) {
			provider.flushCache(cacheName, cacheKey);
		}
	}

	/**
	 * Flushes a cache through its provider, if the cache is known.
	 * 
	 * @param cacheName The name of the cache to flush.
	 */
	public static void flush(String cacheName) {
		// A null key is passed through to the provider to mean the whole cache.
		flush(cacheName, null);
	}

	/**
	 * Obtain cache provider id to use by default
	 */
	public static String getDefaultProviderId() {
		// The default id is resolved lazily on first use by loading the providers.
		if (defaultProviderId == null) {
			loadProviders();
		}
		return defaultProviderId;
	}
	
	/**
	 * Obtain default cache provider to use
	 */
	public static CacheProvider getCacheProvider() {
		return getCacheProvider(getDefaultProviderId());
	}

	/**
	 * Obtain cache provider with the provider id specified, or the default (if requested id is null)
	 */
	public static CacheProvider getCacheProvider(String providerId) {
		// A null id means the default. An unknown id falls back to the default provider with a
		// warning. If even the default is not registered, null is returned.
		if (providerId == null) {
			providerId = getDefaultProviderId();
		}
		synchronized (CacheFactory.class) {
			CacheProvider provider = (CacheProvider)registeredProvidersById.get(providerId);
			if (provider == null) {
				// Providers are loaded only when none are registered yet, so a later lookup of an
				// unknown id does not rescan the services.
				if (registeredProvidersById.isEmpty()) {
					loadProviders();
					provider = (CacheProvider)registeredProvidersById.get(providerId);
				}
				if (provider == null) {
					logger.warning("Requested cache provider (id=" 
							+ providerId + ") is not configured, using default (id="+getDefaultProviderId()+")");
					provider = (CacheProvider)registeredProvidersById.get(getDefaultProviderId());
				}
				debug.out("Initialized CacheProvider:", provider);
			}
			return provider;
		}
	}
	
	private static void loadProviders() {
		synchronized (CacheFactory.class) {
			// Loading runs once. Because undeploy clears the registry, the next request loads the
			// providers again.
			if (!registeredProvidersById.isEmpty()) return;
			// create P13N provider
			createAndRegisterCacheProvider(P13nCacheProvider.class.getName());
			// load any other cache providers defined
			ClassLoader loader = Thread.currentThread().getContextClassLoader();
			try {
				// Each services resource on the context class path is read line by line. Every
				// line is taken as a provider class name.
				for (Enumeration urlEnum = loader.getResources(CACHE_PROVIDER_SERVICES); urlEnum.hasMoreElements();) {
					URL url = (URL)urlEnum.nextElement();
					BufferedReader stream = null;
					try {
						stream = new BufferedReader(new InputStreamReader(url.openStream()));
						String providerClassName = stream.readLine();
						while (providerClassName != null) {
							createAndRegisterCacheProvider(providerClassName);
							providerClassName = stream.readLine();
						}
					} catch (IOException e) {
						// A failed resource is logged and skipped, so other resources are still
						// read.
						logger.error("Error reading "+url, e);
					} finally {
						try{if (stream != null) stream.close();}catch(IOException ignore){}
					}
				}
			} catch (IOException e) {
				logger.error("Error configuring cache providers", e);
			}
			// The default is chosen in this order: the configured id, then the system property,
			// then the built-in id. Each candidate is accepted only if a provider with that id is
			// registered.
			defaultProviderId = null;
			P13nCacheConfigBean cfg = P13nCacheConfigHelper.getP13nCacheConfig();
			if (cfg != null) {
				String id = cfg.getDefaultProviderId();
				if (registeredProvidersById.containsKey(id)) {
					defaultProviderId = id;
				}
			}
			if (defaultProviderId == null && System.getProperties().containsKey(CACHE_PROVIDER_PROPERTY)) {
				String id = System.getProperty(CACHE_PROVIDER_PROPERTY);
				if (registeredProvidersById.containsKey(id)) {
					defaultProviderId = id;
				}
			}
			if (defaultProviderId == null) {
				defaultProviderId = "com.bea.p13n";
			}
			// startup listener for undeploy
			UndeployListener.startListener();
		}
	}

	private static void createAndRegisterCacheProvider(String className) {
		try {
			// Classes are resolved through the context loader, so providers packaged with the
			// application can be found.
			Class providerClass = Class.forName(className, true, Thread.currentThread().getContextClassLoader());
			CacheProvider prov = (CacheProvider)providerClass.newInstance();
			prov.init();
			// The first provider registered under an id wins, and the built-in provider is
			// registered first. Later duplicates are logged and not registered.
			if (!registeredProvidersById.containsKey(prov.getProviderId())) {
				registeredProvidersById.put(prov.getProviderId(), prov);
			} else {
				logger.warning("Duplicate cache provider (id ="+prov.getProviderId()+") as one already configured.  Ignoring "+className);
			}
		} catch (Throwable e) {
			logger.error("Error loading cache provider class "+className, e);
		}
	}
	
	/* lookup cache configuration, if known, or return stub */
	private static CacheConfig getCacheConfig(String name, int defaultMaxEntries, long defaultTtl, boolean defaultEnabled) {
		// A configured cache definition takes priority. The caller's defaults apply only when none
		// is found.
		Object config = P13nCacheConfigHelper.lookupCache(name);
		if (config == null) {
			config = new CacheConfigStub(name, defaultMaxEntries, defaultTtl, defaultEnabled); 
		}
		return (CacheConfig)config;
	}
	
	/* release all caches and providers when the application is stopped */
	private static final class UndeployListener extends ApplicationLifecycleListener {
		private static void startListener() {
			try {
				UndeployListener listener = new UndeployListener();
				// Outside a deployed application this call can fail. The factory then works
				// without automatic release.
				ApplicationHelper.addApplicationLifecyelcListener(listener);
			} catch (Throwable t) {
				debug.out("Unable to create undeploy listener (no app?)", t);
			}
		}

		public void postStop(ApplicationLifecycleEvent event) {
			debug.out("Application undeploy, releasing cache providers");
			synchronized (CacheFactory.class) {
				// A failure to release one cache is logged and does not stop the release of the
				// others. The maps are cleared afterwards regardless.
				for (Iterator itCaches = cachesByName.keySet().iterator(); itCaches.hasNext();) {
					String cacheName = (String)itCaches.next();
					CacheProvider provider = (CacheProvider)providersByCacheName.get(cacheName);
					Cache cache = (Cache)cachesByName.get(cacheName);
					if (provider != null && cache != null) {
						try {
							provider.releaseCache(cache);
						} catch (Throwable t) {
							debug.out("provider did not want to release cache", cache);
							debug.out(t);
						}
					}
				}
				cachesByName.clear();
				providersByCacheName.clear();
				for (Iterator itProviders = registeredProvidersById.values().iterator(); itProviders.hasNext();) {
					CacheProvider provider = (CacheProvider)itProviders.next();
					try {
						provider.release();
					} catch (Throwable t) {
						debug.out("provider did not release", t);
					}
				}
				// Clearing the registry makes the next provider request reload all providers.
				registeredProvidersById.clear();
			}
		}
	}

	/**
	 * Flush keys from a cache identified by specified name
	 * @param cacheName name of cache
	 * @param keySelector filter for selecting keys to flush
	 */
	public static void flushKeys(String cacheName, IKeySelector keySelector) {
		// As with flush, an unknown cache name is a no-op.
		CacheProvider provider = (CacheProvider)providersByCacheName.get(cacheName);
		if (provider != null) {
			provider.flushKeys(cacheName, keySelector);
		}
	}

	/**
	 * Return a list of the currently defined cache providers.
	 */
	public static List<CacheProvider> getCacheProviders() {
		// A new list is returned, so callers can change it without touching the registry.
		ArrayList<CacheProvider> providerList = new ArrayList<CacheProvider>();
		if (registeredProvidersById == null) {
			return providerList;
		}
		for (Iterator itProv=registeredProvidersById.values().iterator(); itProv.hasNext(); ) {
			providerList.add((CacheProvider)itProv.next());
		}
		return providerList;
	}
	
    private CacheFactory() { /* only static methods and data */ }
}
