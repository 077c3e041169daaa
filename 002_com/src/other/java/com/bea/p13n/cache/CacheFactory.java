package com.bea.p13n.cache;

import com.bea.p13n.cache.internal.CacheConfigStub;
import com.bea.p13n.cache.internal.system.CacheConfig;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.mbeans.CacheMBean;
import com.bea.p13n.mbeans.CacheManagerMBean;
import com.bea.p13n.util.debug.Debug;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.management.InstanceNotFoundException;

/**
 * A factory for creating <code>Cache</code> instances.
 */
public class CacheFactory {
	/**
	 * Holds one cache per name. The first creation fixes its configuration.
	 */
	private static final Map cacheList = Collections.synchronizedMap(new HashMap());
	private static CacheManagerMBean cacheManagerMBean = null;

	/**
	 * cacheFactoryClass must keep having no initializer. It is still null when this runs, and an
	 * initializer would reset it to null afterwards.
	 */
	private static final Debug debug = Debug.getInstance(CacheFactory.cacheFactoryClass == null ? (CacheFactory.cacheFactoryClass = loadClass("com.bea.p13n.cache.CacheFactory")) : CacheFactory.cacheFactoryClass);
	static Class cacheFactoryClass;

	/**
	 * Get the names of all the caches managed by the factory.
	 * @return the names of the caches managed by the factory.
	 */
	public static String[] getCacheNames() {
		// Returns a snapshot array, so caches added later do not appear in it.
		return (String[])cacheList.keySet().toArray(new String[cacheList.size()]);
	}

	/**
	 * Check if a cache exists for the specific cache name.
	 * @param cacheName look for the cache that matches this cache name.
	 * @return <code>true</code> if a matching cache exists else <code>false</code>.
	 */
	public static boolean cacheExists(String cacheName) {
		return cacheList.containsKey(cacheName);
	}

	/**
	 * Get a cache for a specific cache name.  This method will return
	 * the cache if it exists, if not two cases can happen:<br>
	 * 1&gt; For cached types, it will lookup the MBean to configure the cache.<br>
	 * 2&gt; For ad-hoc cached areas, it will return a cache with the default values.
	 * @param cacheName the name of the cache to look for.
	 */
	public static Cache getCache(String cacheName) {
		return getCache(cacheName, null);
	}

  /**
   * Get a cache for a specific cache name and cache configuration.  This method will return
   * the cache if it exists, if not it creates one with the specified configuration.
   * @param cacheName the name of the cache to look for.
   * @param maxEntries the maximum number of entries allowed in the cache.
   * @param ttl the time-to-live for each entry in the cache.
   * @param enabled the enabled state of this cache.
   * @return A cache with the specifed configuration. 
   */
  public static Cache getCache(String cacheName, int maxEntries, long ttl, boolean enabled) {
    return getCache(cacheName, new CacheConfigStub(maxEntries, ttl, enabled));
  }

  /**
   * The configuration is used only when the cache is created. An existing cache is returned
   * unchanged, even if different limits are passed.
   */
  private static Cache getCache(String cacheName, CacheConfig cacheConfig) {
    synchronized (cacheList) {
    Cache cache = (Cache)cacheList.get(cacheName);

    if (cache == null) {
      // A null configuration means the one-argument getCache was used, so settings come from the
      // MBean or from defaults.
      if (cacheConfig == null) cacheConfig = getCacheConfig(cacheName);
      cache = new CacheImpl(cacheName, cacheConfig);
      cacheList.put(cacheName, cache);
    }

    return cache;
    }
  }

	/**
	 * Remove a cache from the cache list and clear its contents.
	 * @param cacheName the name of the cache.
	 */
	public static void removeCache(String cacheName) {
		// The cache is dropped from the list before clearing, so a later getCache builds a fresh
		// one. Holders of the old reference keep a now-empty cache.
		Cache cache = (Cache)cacheList.remove(cacheName);
		if (cache != null) {
			cache.clear();
			cache = null;
			if (debug.ON) {
				debug.out("Cache " + cacheName + " removed.");
			}
		} else {
			if (debug.ON) {
				debug.out("Cache " + cacheName + " does not exist for removal.");
			}
		}
	}

  /**
   * Every failure, not just a missing MBean, falls back to a default stub. Cache creation never
   * fails because configuration lookup fails.
   */
  private static CacheConfig getCacheConfig(String cacheName) {
    Object ccMBean = null;

	  try {
		  ccMBean = getCacheMBean(cacheName);
	  } catch (Throwable useStub) {
		  if (debug.ON) {
			  if (useStub instanceof InstanceNotFoundException) {
				  debug.out("Creating cache " + cacheName + " with defaults because no MBean:", useStub.getMessage());
			  } else {
				  debug.out("Creating cache " + cacheName + " with defaults due to:", useStub);
			  }
		  }			  
	  }

	  // This also covers a lookup that returns null without throwing.
	  if (ccMBean == null) ccMBean = new CacheConfigStub(cacheName);

	  return (CacheConfig)ccMBean;
  }

	/**
	 * Return the MBean that corresponds with the given cache name.
	 * @param cacheName The name of the cache.
	 * @return the MBean that corresponds to the cache bean.
	 * @throws InstanceNotFoundException thrown by MBeanServer when the caches MBean does not exist.
	 */
  private static CacheMBean getCacheMBean(String cacheName) throws InstanceNotFoundException, IllegalStateException {
		return (CacheMBean)ApplicationHelper.getChildServiceConfigurationMBean(
	    "Cache",	cacheName, getCacheManagerMBean());
	}

  /**
	 * Return the cache manager MBean, looking it up on first use.
	 */
	private static CacheManagerMBean getCacheManagerMBean() throws InstanceNotFoundException, IllegalStateException {
		// The lookup is stored only after it succeeds. A failed lookup leaves the field null, so
		// the next call tries again.
		if (cacheManagerMBean == null) {
			cacheManagerMBean = (CacheManagerMBean)ApplicationHelper.getServiceConfigurationMBean("CacheManager");
		}
		return cacheManagerMBean;
	}

	/**
	 * Conveniently load the specified class using this class's classloader.
	 * @param className load this class. 
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// A missing class here is rethrown as an Error, which callers need not declare.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
