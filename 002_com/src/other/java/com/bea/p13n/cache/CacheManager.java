package com.bea.p13n.cache;

import com.bea.p13n.cache.internal.system.SystemCacheManager;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.util.debug.Debug;

import java.io.Serializable;

/**
 * A CacheManager manages the caches that exist for the PCB application as a whole, 
 * cluster-wide.  It provides functionality for managing the cache's contents.
 */
public class CacheManager {
	/**
	 * cacheManagerClass must keep having no initializer. It is still null when this runs, and an
	 * initializer would reset it afterwards.
	 */
	private static final Debug debug = Debug.getInstance(CacheManager.cacheManagerClass == null ? (CacheManager.cacheManagerClass = loadClass("com.bea.p13n.cache.CacheManager")) : CacheManager.cacheManagerClass);

	static Class cacheManagerClass;

	/**
	 * Conveniently load the specified class using this class's classloader.
	 * @param className load this class. 
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

  /**
   * Flush a selected cache.
   * @param cacheName look for the cache that matches this cache name.
   * @param cacheKey the key to remove, or <code>null</code> to clear the whole cache.
   */
  public static void flush(String cacheName, Serializable cacheKey) {
		// Existence is checked first because getCache would otherwise create an empty cache just
		// to flush it.
		if (CacheFactory.cacheExists(cacheName)) {
			Cache cache = CacheFactory.getCache(cacheName);			
			// A disabled cache was already emptied when it was disabled.
			if (cache.isEnabled()) {
				// A null key clears the whole cache; any other key removes just that entry.
				if (cacheKey == null) {
					cache.clear();
					if (debug.ON) {
						debug.out("Cleared " + cacheName + " cache");
					}
				} else {
					cache.remove(cacheKey);
					if (debug.ON) {
						debug.out("Removed " + cacheKey + " from " + cacheName + " cache");
					}
				}				
			} else {
				debug.out("Cache not enabled, skipping flush:", cacheName);
			}
		} else {
			debug.out("Cache not exist, skipping flush:", cacheName);
		}
  }

	/**
   * Flush a selected cache in all JVMs in the cluster.
	 * @param cacheName look for the cache that matches this cache name.
	 */
  public static void flushAll(String cacheName, Serializable cacheKey) {
		 // The local JVM is flushed first. flushCluster is then given the application name, the
		 // cache name and the key for the other members.
		 flush(cacheName, cacheKey);
		 SystemCacheManager.flushCluster(ApplicationHelper.getApplicationName(), cacheName, cacheKey);
  }
}
