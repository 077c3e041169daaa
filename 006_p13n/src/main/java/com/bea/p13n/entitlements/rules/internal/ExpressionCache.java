package com.bea.p13n.entitlements.rules.internal;

import com.bea.p13n.util.debug.Debug;

import java.util.Map;

import weblogic.utils.collections.ConcurrentHashMap;

/**
 * Null-safe helpers for a map that caches evaluated expression roles.
 * Entries are removed by the LDAP role change listener when the matching
 * role policy changes.
 */
public class ExpressionCache {
	private static Debug debug = Debug.getInstance(ExpressionCache.class);

	/**
	 * Each call returns a new map with initial capacity 100. The helpers below treat a null map as
	 * an empty cache, so a caller may work without one.
	 */
	public static synchronized Map allocateCache() {
        return new ConcurrentHashMap(100);
    }
        
    public static boolean containsKey(Map map, Object key) {

        return (map == null ? false : map.containsKey(key));
    }
    public static Object get(Map map, Object key) {

        return (map == null ? null : map.get(key));
    }

    public static Object put(Map map, Object key, Object value) {

        return (map == null ? null : map.put(key, value));
    }

    public static Object remove(Map map, Object key) {

        return (map == null ? null : map.remove(key));
    }

}
