/*
 * Counts cache hits and misses, which subclasses bump through the protected increment methods, and
 * turns them into a whole-number hit percentage.
 */
package com.bea.p13n.cache;

abstract class AbstractCache implements CacheStats {

	private long hitCount;
	private long missCount;

	public void resetStats() {
		this.missCount = 0L;
		this.hitCount = 0L;
	}

	public long getHitCount() {
		return this.hitCount;
	}

	public long getMissCount() {
		return this.missCount;
	}

	public int getHitRate() {
		if (getMissCount() == 0L) {
			return getHitCount() == 0L ? 0 : 100;
		}

		// For example, 3 hits and 1 miss give 3 / 4.0 = 0.75, times 100 is 75; the cast truncates,
		// so 2 of 3 gives 66, not 67.
		return (int) (getHitCount() / (float) (getHitCount() + getMissCount())
		        * 100.0);

	}

	protected void incrementHitCount() {
		this.hitCount++;
	}

	protected void incrementMissCount() {
		this.missCount++;
	}
}
