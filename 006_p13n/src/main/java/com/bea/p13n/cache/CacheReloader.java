package com.bea.p13n.cache;

/**
 * Used to return information to be stored in a cache.
 * There is only one reload method that fills in the value
 * to be reloaded.
 *
 */
public interface CacheReloader {

	/**
	 * Reload method reloads a single key in a cache.  The return
	 * value from the cache will be added to the cache with the
	 * key passed in.  If the reloader cannot reload the key
	 * then it should return null.
	 * @param cacheName the name of the cache to which this reloader is associated
	 * @param key The key to reload
	 * @param oldValue The previous value in the cache that will be reloaded
	 *    If the cache reloader is implemented as a 'fire and forget' method
	 *    then this may be null (and should be).
	 * @return The reloaded object or null if no new object should be added to the cache
	 */
	public Object reload(String cacheName, Object key, Object oldValue);
}
