package com.bea.p13n.cache;

/**
 * The configuration of one cache: whether it is enabled, how long its entries
 * live, how many entries it holds and which cache provider makes it.
 */
public interface CacheConfig {

	boolean getEnabled();

	void setEnabled(boolean enabled);

	/**
	 * @return the time to live of an entry in milliseconds, -1 for no limit
	 */
	long getTimeToLive();

	/**
	 * Takes milliseconds, with -1 for no limit, as getTimeToLive reports it.
	 */
	void setTimeToLive(long ttl);

	int getMaxEntries();

	void setMaxEntries(int maxEntries);

	/**
	 * @return the id of the cache provider, or null for the default provider
	 */
	String getProviderId();

	/**
	 * A null id selects the default provider.
	 */
	void setProviderId(String providerId);
}
