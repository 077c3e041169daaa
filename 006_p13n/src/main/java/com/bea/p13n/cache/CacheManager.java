package com.bea.p13n.cache;

import com.bea.p13n.cache.internal.system.SystemCacheManager;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.util.debug.Debug;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * Manages a cluster or cache
 *
 * All Caches should go through this instance when performing cluster wide actions on different caches
 *
 */
public class CacheManager {

    private static final Debug debug = Debug.getInstance(CacheManager.class);

    /**
     * Flushes a cache for given name. If the key is present only given key is flushed,
     * otherwise entire cache is cleared.
     *
     * @param name flushes a cache using name
     * @param cacheKey flushes a particular key if present
     */
    public static void flush(String name, Serializable cacheKey) {
        // Unknown or disabled caches are skipped and only logged, so this is a no-op for them.
        if (CacheFactory.cacheExists(name)) {
            Cache cache = CacheFactory.getCache(name);
            if (cache.isEnabled()) {
                // A null key clears the whole cache. Any other key removes only that entry.
                if (cacheKey == null) {
                    cache.clear();
                    if (debug.ON) {
                        debug.out("Cleared " + name + " cache");
                    }
                } else {
                    cache.remove(cacheKey);
                    if (debug.ON) {
                        debug.out("Removed " + cacheKey + " from " + name + " cache");
                    }
                }
            } else {
                debug.out("Cache not enabled, skipping flush:", name);
            }
        } else {
            debug.out("Cache does not exist, skipping flush:", name);
        }
    }

    /**
     * Flushes a cache for given name. Flushes all keys that match the key selector criteria.
     *
     * @param name flushes a cache using name
     * @param keySelector the key selector
     */
    public static void flushKeys(String name, IKeySelector keySelector) {
        if (CacheFactory.cacheExists(name)) {
            Cache cache = CacheFactory.getCache(name);
            if (cache.isEnabled()) {
                // Matching keys are gathered first and removed afterwards. keySet() holds only
                // keys that were live when it was built.
                Set<Object> flushKeys = new HashSet<Object>();
                Set allKeys = cache.keySet();
                for (Object key : allKeys) {
                    if(keySelector.selectKey(key)) {
                        flushKeys.add(key);
                    }
                }
                for(Object cacheKey : flushKeys) {
                    cache.remove(cacheKey);
                    if (debug.ON) {
                        debug.out("Removed " + cacheKey + " from " + name + " cache");
                    }
                }
            } else {
                debug.out("Cache not enabled, skipping flush:", name);
            }
        } else {
            debug.out("Cache does not exist, skipping flush:", name);
        }        
    }

    /**
     * Flushes a particular cache for a given name in the cluster. If the key is present only given key is flushed,
     * otherwise entire cache is cleared.
     *
     * All machines in the local managed cluster will be informed of the cache operation.
     *
     * @param name flushes a cache using name
     * @param cacheKey flushes a particular key if present
     */
    public static void flushAll(String name, Serializable cacheKey) {
        // The local cache is flushed first, then the same flush is sent to the rest of the cluster
        // under the versioned application name.
        flush(name, cacheKey);
        SystemCacheManager.flushCluster(ApplicationHelper.getVersionedAppName(), name, cacheKey);
    }
    

    /**
     * Flushes a cache for given name. Flushes all keys that match the key selector criteria.
     *
     * All machines in the local managed cluster will be informed of the cache operation.
     *
     * @param name flushes a cache using name
     * @param keySelector the key selector
     */
    public static void flushAllKeys(String name, IKeySelector keySelector) {
        // The selector is Serializable so it can be sent to the other cluster members along with
        // the flush.
        flushKeys(name, keySelector);
        SystemCacheManager.flushClusterKeys(ApplicationHelper.getVersionedAppName(), name, keySelector);
    }
}
