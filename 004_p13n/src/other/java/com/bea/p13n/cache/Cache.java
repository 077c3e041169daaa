/*
 * Declares the operations a named cache offers: storing values with an optional per-entry time to
 * live, lookup, removal, key and entry views, and runtime-adjustable settings for enablement,
 * default time to live and entry limit.
 */
package com.bea.p13n.cache;

import java.util.Set;

public interface Cache extends CacheDefaults, CacheStats, ReloadableCache {
    Object put(Object key, Object value);
    Object put(Object key, Object value, long ttl);
    Object get(Object key);
    void clear();
    Object remove(Object key);
    int size();
    Set keySet();
    Set entrySet();
    boolean isEnabled();
    void setEnabled(boolean enabled);
    boolean containsKey(Object key);
    long getTtl();
    void setTtl(long ttl);
    int getMaxEntries();
    void setMaxEntries(int maxEntries);
    String getName();
    String toString();
}
