package com.bea.p13n.cache;

/**
 * Defaults are created in this interface to be 
 * shared between all classes that need them.
 */
public interface CacheDefaults {
	/** The default TTL for a cache is one hour */
	public static final long DEFAULT_TTL = 3600 * 1000;
	/** Indicates that a cache never expires */
	public static final int TTL_NEVER_EXPIRE = -1;
	/** The maximum value that can be assigned to the max entries property */
	public static final int MAX_ENTRIES_MAX = Integer.MAX_VALUE;
	/** The default maximum number of entries that will be allowed inside the cache */
	public static final int DEFAULT_MAX_ENTRIES = 100;
	/** The default state of the cache when it is created */
	public static final boolean DEFAULT_ENABLED = true;
}
