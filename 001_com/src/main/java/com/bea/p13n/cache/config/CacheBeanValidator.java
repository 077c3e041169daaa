package com.bea.p13n.cache.config;

/**
 * Checks the values of a cache bean that the descriptor's legal checks do not
 * cover.
 * 
 */
public class CacheBeanValidator {

	/**
	 * A time to live is a positive number of milliseconds, or -1 for entries
	 * that never expire.
	 * 
	 * @exception IllegalArgumentException
	 *                for any other value
	 */
	public static void validateTimeToLive(long value) {
		// Zero is rejected as well, so only -1 can mean that an entry never expires.
		if (value <= 0 && value != -1)
			throw new IllegalArgumentException("TimeToLive out of range: "
					+ value);
	}
}
