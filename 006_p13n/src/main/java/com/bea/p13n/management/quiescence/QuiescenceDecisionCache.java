/*
 * Caches quiescence decisions per user and resource in a named p13n cache, one per versioned
 * application name, until disableCache turns off both lookups and stores.
 */
package com.bea.p13n.management.quiescence;

import com.bea.p13n.cache.Cache;
import com.bea.p13n.cache.CacheFactory;
import com.bea.p13n.management.ApplicationHelper;

public class QuiescenceDecisionCache {

  public static final String CACHE_NAME_SUFFIX = "_Quiescence_Decision_Cache";
  protected String p13nCacheName = CACHE_NAME_SUFFIX;

  protected Cache p13nDecisionCache = null;
  protected boolean enabled = true;

  public QuiescenceDecisionCache() {
    // Removing the cache before creating it means each new instance starts empty, even if a cache
    // with this name already existed.
    p13nCacheName = ApplicationHelper.getVersionedAppName() + CACHE_NAME_SUFFIX;

    // remove any old cache with this name first, then create a new one.
    CacheFactory.removeCache(p13nCacheName);

    p13nDecisionCache = CacheFactory.getCache(p13nCacheName, 1000, -1, true);
  }

  public QuiescenceDecision getCachedDecision(String requestingUser, QuiescenceResource resource) {
    // Once disabled, lookups always miss and stores are dropped; this class has no method to
    // re-enable the cache.
    if(!enabled) return null;
    QuiescenceDecisionCacheKey key = new QuiescenceDecisionCacheKey(requestingUser, resource);
    // A null return means there is no entry for this user and resource.
    return (QuiescenceDecision)p13nDecisionCache.get(key);
  }

  public void addDecisionToCache(String requestingUser, QuiescenceResource resource, QuiescenceDecision decision) {
    if(!enabled) return;

    QuiescenceDecisionCacheKey key = new QuiescenceDecisionCacheKey(requestingUser, resource);
    p13nDecisionCache.put(key, decision);
  }

  public void disableCache() {
    enabled = false;
  }
}
