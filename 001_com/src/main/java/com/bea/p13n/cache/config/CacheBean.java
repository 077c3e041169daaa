package com.bea.p13n.cache.config;

import com.bea.p13n.cache.CacheConfig;

/**
 * Descriptor bean for cache
 * 
 */
public interface CacheBean extends CacheConfig {

	/**
	 * Get the name (String).
	 */
	java.lang.String getName();

	/**
	 * Set the name.
	 */
	void setName(java.lang.String value);

	/**
	 * Get the description (String).
	 */
	java.lang.String getDescription();

	/**
	 * Set the description.
	 */
	void setDescription(java.lang.String value);

	/**
	 * Set the enabled (boolean).
	 */
	void setEnabled(boolean value);
	/**
	 * Get the enabled (boolean).
	 */
	boolean getEnabled() ;

	
	/**
	 * Set the timeToLive time Milliseconds (long).
	 */
	void setTimeToLive(long value);
	/**
	 * Get the timeToLive time Milliseconds (long).
	 */
	long getTimeToLive() ;


	/**
	 * Set the max entries for cache (int).
	 */
	void setMaxEntries(int value);
	/**
	 * Get the max entries for cache (int).
	 */
	int getMaxEntries() ;

	/**
	 * Set the provider id for cache (String).
	 */
	void setProviderId( String providerId );
	/**
	 * Get the provider id for cache (String).
	 */
	String getProviderId();


}
