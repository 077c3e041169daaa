package com.bea.p13n.cache;

/**
 * Reloadable cache meta data.
 * Reload interfaces for the Cache
 * <p/>
 *
 **/
public interface ReloadableCache
{
	/**
	 * Sets the reloader for entry with key key.
	 *
	 * @param key      The key
	 * @param reloader The reloader
	 * @throws IllegalArgumentException if there is no entry in the cache
	 *                                  with the key
	 */
	public void setReloader(Object key, CacheReloader reloader);

	/**
	 * puts an item in the cache
	 *
	 * @param key      The key
	 * @param value    The value
	 * @param reloader the object used to reload information into cache
	 * @return the previous value for the key
	 */
	public Object put(Object key, Object value, CacheReloader reloader);

	/**
	 * puts an item in the cache
	 *
	 * @param key       The key
	 * @param value     The value
	 * @param expire    The number of milliseconds that this entry is allowed
	 *                  to live before expiring and possibly being reloaded or lost from the cache
	 * @param reloader  the object used to reload information into cache
	 * @return the previous value for the key
	 */
	public Object put(Object key, Object value, long expire,
                      CacheReloader reloader);

	/**
	 * Get the reloader for a key
	 *
	 * @param key      The key
	 * @return reloader associated with the key
	 */
	public CacheReloader getReloader(Object key);

    /**
    * UnSet the reloader for a key
    *  Set the reloader to null
    * @param key      The key
    * @return reloader previous reloader
    */
   
   public CacheReloader unsetReloader(Object key);

	
	/**
	 * Reloads an item in the cache using the reloader
	 * that was associated with the entry when it was put in the
	 * cache.  It is not a given that the reloader for the entry
	 * was an asynchronous reloader (if multiple threads are updating
	 * then there is the possibility the reloader at this point in time is
	 * different which is OK since it will ultimately get to 
	 * one that is synchronous).  
	 * 
	 * The whole purpose of using the reload method is that the value is
	 * about to expire.  If there is no reloader on the entry, then we can
	 * just get the value (this will ensure the value is not expired).
	 * This leaves a window where the value in the entry will expire before
	 * we have a chance to reload it.  If the caller wants to ensure it
	 * does not get an expired value, then it should grab a lock prior to
	 * calling the reload method (and when putting things into the cache).
	 *
	 * @param key      The key
	 */
	public void reload(Object key);
	
	


}
