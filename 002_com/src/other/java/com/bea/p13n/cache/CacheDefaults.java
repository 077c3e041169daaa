package com.bea.p13n.cache;

public interface CacheDefaults {
	// the default time-to-live (ttl), set to one hour
	public static final long DEFAULT_TTL = 3600 * 1000;
	/**
	 * This is a sentinel compared by equality. checkTtl lets -1 through but replaces every other
	 * non-positive TTL.
	 */
	public static final int TTL_NEVER_EXPIRE = -1;

	// the maximum and default number of objects in the cache.
	public static final int MAX_ENTRIES_MAX = 10000;
	/**
	 * checkMaxEntries falls back to this value for sizes of zero or less.
	 */
	public static final int DEFAULT_MAX_ENTRIES = 100;

	// the default enabled state of the cache
	public static final boolean DEFAULT_ENABLED = true;
}
