package com.bea.p13n.cache;

import java.util.Set;

/**
 * The Cache interface represents a cache that can store values for later use.
 * The methods works much like the methods of java.util.Map and java.util.Hashtable.
 * The additional methods of this interface give it functionality such 
 * as Time To Live (ttl), enable/disable, and statistics gathering.
 * 
 * @see com.bea.p13n.cache.CacheStats
 */
public interface Cache extends CacheDefaults, CacheStats, ReloadableCache {

	/**
	 * Stores an object value in the cache with the key,
	 * overwriting any previous value with that key.
	 * 
	 * @param key A key to be associated with the cached object
	 * @param value The object to be cached
	 * @return Any previous object in the cache with the key.
	 */
	public Object put(Object key, Object value);

	/**
	 * Stores an object value in the cache with the key,
	 * overwriting any previous value with that key, using
	 * the given time to live for the entry.
	 * 
	 * @param key A key to be associated with the cached object
	 * @param value The object to be cached
	 * @param ttl The time to live for the cache entry to be stored in the cache.
	 * @return Any previous object in the cache with the key.
	 * @see #getTtl()
	 */
	public Object put(Object key, Object value, long ttl);

	/**
	 * Retrieves an object from the cache with a given key.
	 * For example:
	 * <code>
	 * Cache someCache = CacheFactory.getCache( "someCache");
	 * someCache.put("test", "value");
	 * { 
	 *   //... additional manipulation
	 * }
	 * Object thisValue = someCache.get("test");
	 * thisValue.equals( "value"); // evaluates to true
	 * </code>
	 * @param key A key associated with, and to be used to obtain, some cached object
	 * @return The value obtained from the cache, and null if the value was not found.
	 */
	public Object get(Object key);

	/**
	 * Removes all items from the cache
	 */
	public void clear();

	/**
	 * Removes an item from the cache with the given key
	 * @param key A key associated with, and to be used to obtain, some cached object
	 * @return The object removed and null if it was not found
	 */
	public Object remove(Object key);

	/**
	 * Returns the number of cache objects in the cache.
	 * @return An int containing the number of items in the cache.
	 */
	public int size();

	/**
	 * Returns the key set of the cache, and is very similar to 
	 * java.util.Map.keySet() method.
	 * @return A Set containing all the keys in the cache.
	 * @see java.util.Map
	 */
	public Set keySet();

	/**
	 * Returns the entry set of the cache, and is very similar to  
	 * java.util.Map.entrySet().
	 * @return A Set containing all the mappings in the cache.
	 * @see java.util.Map.Entry
	 * @see #put(Object, Object, long)
	 */
	public Set entrySet();
	
	/**
	 * Returns whether or not the cache is enabled.
	 * 
	 * @return true if the cache is enabled. 
	 * @see #setEnabled(boolean)
	 */
	public boolean isEnabled();

	/**
	 * Enables or disables the cache.
	 * 
	 * @param enabled Whether to enable/disable the cache
	 * @see #isEnabled
	 * @see #setTtl
	 */
	public void setEnabled(boolean enabled);

	/** 
	 * Checks if the cache contains the key.
	 * @param key The key to be checked for existence in the cache
	 * @return true If the key exists in the cache and has not expired, 
	 * otherwise false 
	 */
	public boolean containsKey(Object key);

	/**
	 * Gets the time to live (TTL) of this cache.
	 * @return The current time to live.
	 * @see #setTtl
	 */
	public long getTtl();

	/**
	 * Sets the time to live (TTL) on the cache. Setting this to 
	 * TTL_NEVER_EXPIRE (-1) will create a cache that never expires
	 * and setting it to 0 will create a cache entry that always 
	 * expires.
	 * To artificially expire a cached value, use the {@link #remove} method. 
	 * @param ttl Time to live in milliseconds
	 * @see #getTtl
	 */
	public void setTtl(long ttl);

	/**
	 * Gets the maximum number of entries the cache can hold
	 * @return The maximum number of entries the cache can hold
	 * @see #setMaxEntries
	 */
	public int getMaxEntries();

	/**
	 * Sets the maximum number of entries the cache can hold
	 * @param entries The maximum number of entries the cache can hold
	 * @see #getMaxEntries
	 */
	public void setMaxEntries(int entries);

	/**
	 * Gets the name used to create the cache (see {@link CacheFactory#getCache(String)})
	 * @return The name used to create the cache
	 */
	public String getName();
	
	/**
	 * Returns a string representation of the cache.
	 */
	public String toString();

}
