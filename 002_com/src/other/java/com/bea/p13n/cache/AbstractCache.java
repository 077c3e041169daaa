package com.bea.p13n.cache;

/**
 * Hit and miss counters behind CacheStats. Only resetStats locks here; CacheImpl calls the
 * increments from its synchronized get.
 */
abstract class AbstractCache implements CacheStats {
  /** The number of cache misses this cache has had. */
  private long missCount;

  /** The number of cache hits this cache has had. */
  private long hitCount;

	/**
	 * Clear the cache statistics.
	 */
  public synchronized void resetStats() {
    missCount  = 0;
    hitCount   = 0;
  }

	/**
	 * Get the hit count for this cache.
	 */
  public long getHitCount() {
    return hitCount;
  }

	/**
	 * Get the miss count for this cache.
	 */
  public long getMissCount() {
    return missCount;
  }

	/**
	 * Get the hit rate for this cache, in integer point percent.  If the
	 * hitCount and missCount are both zero, it returns 0 points.
	 */
  public int getHitRate() {
    if (getMissCount() == 0) {
      if (getHitCount() == 0)
        return 0;
		  else
        return 100;
    } else {
      // The float cast avoids integer division, and the cast back truncates: 3 hits and 1 miss
      // give 75, while 2 hits and 1 miss give 66.
      return (int)(((float)getHitCount()/(getHitCount() + getMissCount())) * 100.0);
    }
  }

	/**
	 * Increment the cache's hit count.
	 */
  protected void incrementHitCount() {
    hitCount++;
  }

	/**
	 * Increment the cache's miss count.
	 */
  protected void incrementMissCount() {
    missCount++;
  }
}
