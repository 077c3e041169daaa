package com.bea.p13n.cache;

import com.bea.p13n.cache.internal.system.SystemCacheManager;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.util.debug.Debug;

import java.io.Serializable;

public class CacheManager {

    static Class cacheManagerClass;

    private static final Debug debug =
            Debug.getInstance(cacheManagerClass == null ? cacheManagerClass = loadClass(
                    "com.bea.p13n.cache.CacheManager") : cacheManagerClass);

	
	/**
	 * Flush from cache.  If there is no key, the cache is flushed.  If
	 * there is a key it is the object key that identifies the object within
	 * the cache
     */
	public static void flush(String cacheName, Serializable cacheKey) {
		// A cache that does not exist, or is disabled, is skipped and the skip is only logged, so
		// flush never creates a cache.
		if (CacheFactory.cacheExists(cacheName)) {
			Cache cache = CacheFactory.getCache(cacheName);
			if (cache.isEnabled()) {
		        // A null key means the whole named cache is cleared.
		        if (cacheKey == null) {
                    cache.clear();
                    if (debug.ON) {
                        debug.out(new StringBuffer().append("Cleared ").append(cacheName).append(" cache").toString());
                    }
                }
                else {
                    cache.remove(cacheKey);
                    if (debug.ON) {
                        debug.out(new StringBuffer().append("Removed ").append(cacheKey).append(" from ").append(cacheName).append(" cache").toString());
                    }
                }
			} else {
				// cache not enabled
				debug.out("Cache not enabled, skipping flush:", cacheName);
			}
		} else {
			// cache does not exist
			debug.out("Cache not exist, skipping flush:", cacheName);
		}
	}
	
	
	/**
	 * Call local and remote machines to do a flush on the cache. 
	 */
	public static void flushAll (String cacheName, Serializable cacheKey) {
		// The local flush runs first. The cluster-wide request is sent even when the local cache
		// was missing or disabled.
		flush(cacheName, cacheKey);
		SystemCacheManager.flushCluster(ApplicationHelper.getApplicationName(), cacheName, cacheKey);
	}

    static Class loadClass(String className) {
        try {
            try {
                return Class.forName(className);
            } catch (ClassNotFoundException e) {
                // Turns ClassNotFoundException into NoClassDefFoundError so the static debug
                // initializer fails with an error.
                throw new NoClassDefFoundError().initCause(e);
            }
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    /**
     * Throws any Throwable unchecked through a generic cast; the return type allows throw at the
     * call site.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T)throwable;
    }
}
