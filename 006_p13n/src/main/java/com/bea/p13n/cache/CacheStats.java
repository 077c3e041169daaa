package com.bea.p13n.cache;

/**
 * Interface for statistics associated with a cache
 * 
 */
public interface CacheStats {

    /**
     * Resets all of the statistics associated with this cache.
     */
     void resetStats();

    /**
     * Returns the number of hits since the last reset stats
     *
     * @return hit count
     */
     long getHitCount();

    /**
     * Returns the number of misses since the last reset stats
     *
     * @return miss count
     */
     long getMissCount();

    /**
     * Returns the rate or percent of hits.
     * @return the rate of hits vs. misses
     */
     int getHitRate();


}
