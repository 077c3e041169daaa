package com.bea.p13n.cache.config;

/**
 * Descriptor bean for the cache configuration of an application
 * (p13n-cache-config): a description, the default cache provider id and the
 * caches.
 * 
 */
public interface P13nCacheConfigBean {

	/**
	 * Get the description (String).
	 */
	java.lang.String getDescription();

	/**
	 * Set the description.
	 */
	void setDescription(java.lang.String value);

	/**
	 * Get the default provider id (String).
	 */
	java.lang.String getDefaultProviderId();

	/**
	 * Set the default provider id.
	 */
	void setDefaultProviderId(java.lang.String value);

	/**
	 * Get the caches.
	 */
	CacheBean[] getCaches();

	/**
	 * Create a cache with the given name and add it.
	 */
	CacheBean createCache(java.lang.String name);

	/**
	 * Find the cache with the given name, or null.
	 */
	CacheBean lookupCache(java.lang.String name);

	/**
	 * Remove a cache.
	 */
	void destroyCache(CacheBean cache);
}
