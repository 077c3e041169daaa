package com.bea.p13n.cache;

import java.util.Set;

/**
 * The <code>Cache</code> interface specifies the methods implemented by the 
 * PCBPL cache.
 */
public interface Cache extends CacheDefaults, CacheStats {
	/**
	 * Put an object into the cache with the default TTL.
	 * @param key the object's identifier.
	 * @param value the object to cache.
	 * @return the previous value for the key if found, else <code>null</code>.
	 */
	public Object put(Object key, Object value);

	/**
	 * Put an object into the cache with a TTL specific to this object.
	 * @param key the object's identifier.
	 * @param value the object to cache.
	 * @param ttl the time to live for this object.
	 * @return the previous value for the key if found, else <code>null</code>.
	 */
	public Object put(Object key, Object value, long ttl);

	/**
	 * Get an item in the cache.  Cache hit and miss statistics will be 
	 * measured.
	 * @param key the object's identifier.
	 * @return the object if found, else <code>null</code>.
	 */
	public Object get(Object key);

	/**
	 * Remove all the entries in the cache.
	 */
	public void clear();

	/**
	 * Remove an item in the cache.
	 * @param key the object's identifier.
	 * @return the removed object if found, else <code>null</code>.
	 */
	public Object remove(Object key);

	/**
	 * Get the number of cached objects.
	 * @return the number of cached objects.
	 */
	public int size();

	/**
	 * Get a <code>Set</code> view of the keys stored in the cache.
	 */
	public Set keySet();

	/**
	 * Get a <code>Set</code> view of the entries stored in the cache.
	 */
	public Set entrySet();

	/**
	 * Get the enabled state of the cache.
	 * @return <code>true</code> if the cache is enabled, else <code>false</code>.
	 */
	public boolean isEnabled();

	/**
	 * Set the enabled state of the cache.
	 * @param enabled the enabled state of the cache.
	 */
	public void setEnabled(boolean enabled);

	/**
	 * Checks if the cache contains the specified object.
	 * @param key the object's identifier.
	 * @return <code>true</code> if the cache contains the object, else <code>false</code>.
	 */
	public boolean containsKey(Object key);

	/**
	 * Get the TTL for this cache.
	 * @return the TTL or <code>TTL_NEVER_EXPIRE</code> if it never expires.
	 */
	public long getTtl();

	/**
	 * Set the TTL for this cache. 
	 * @param ttl a positive TTL value or to set <code>TTL_NEVER_EXPIRE</code>.
	 */
	public void setTtl(long ttl);

	/**
	 * Get the maximum number of entries in this cache.
	 * @return the maximum number of entries.
	 */
	public int getMaxEntries();

	/**
	 * Set the maximum number of entries in this cache.
	 * @param newMaxEntries the new maximum number of entries.
	 */
	public void setMaxEntries(int newMaxEntries);

	/**
	 * Get the name of the cache.
	 */
	public String getName();

	/**
	 * Get the string representation of the cache.
	 */
	public String toString();
}
