package com.bea.p13n.cache;

/**
 * A package class used by the cache.
 */
final class CacheEntry implements CacheDefaults {
	/**
	 * The key is kept so LRU eviction can remove the map entry starting from the list tail.
	 */
	private Object key, value;
	/**
	 * Links into the owning CacheImpl's LRU list, running from head (most recent) to tail. Both
	 * are null while the entry is unlinked.
	 */
	private CacheEntry previous, next;
	/**
	 * Holds an absolute time in epoch millis once set, not a duration. The only exception is the
	 * -1 sentinel.
	 */
	private long expire = TTL_NEVER_EXPIRE; // time when the entry will expire
	private int sizeInBytes;

	/**
	 * Create a new CacheEntry never to expire.
	 */
  public CacheEntry(Object key, Object value) {
		setKey(key);
		setValue(value);
	}

	/**
	 * Create a new CacheEntry with an expire time.
	 * @param ttl the time to live of the entry.
	 */
  public CacheEntry(Object key, Object value, long ttl) {
		this(key, value);
		// The TTL is relative, so the deadline is fixed when the entry is built or re-put, not
		// when it is first read.
		setExpire(ttl);
	}

  public void setSize(int size) {
		this.sizeInBytes = size;
	}

  public int getSize() {
		return this.sizeInBytes;
	}

	/**
	 * Get the expiration time of this entry.
	 */
  long getExpire() {
		return expire;
	}

	Object getValue() {
		return value;
	}

	/**
	 * Check if this entry is expired yet.
	 */
  boolean isExpired() {
		boolean expired = true;
		// The entry stays live only while the deadline is strictly in the future. A deadline equal
		// to now counts as expired.
		if (expire == TTL_NEVER_EXPIRE) {
			expired = false;
		} else if (expire > System.currentTimeMillis()) {
			expired = false;
		}
		return expired;		
	}

	/**
	 * A zero-parameter constructor.
	 */
  CacheEntry(){}

	/**
	 * Set the expire time for this entry.
	 * @param newExpire a time-to-live value from now, or <code>TTL_NEVER_EXPIRE</code> 
	 * to create a non-expiring entry.
	 */
  void setExpire(long newExpire) {
		if (newExpire == TTL_NEVER_EXPIRE) {
			expire = TTL_NEVER_EXPIRE;
		} else {
			// Example: a TTL of 3600000 set at time T expires at T + 3600000.
			expire = newExpire + System.currentTimeMillis();
		}
	}

	void setNext(CacheEntry newNext) {
		next = newNext;
	}

	/**
	 * Returns the next <code>CacheEntry</code> in the chain.
	 * @return The next <code>CacheEntry</code> in the chain.
	 */
  CacheEntry getNext() {
		return next;
	}

	void setPrevious(CacheEntry newPrevious) {
		previous = newPrevious;
	}

	/**
	 * Returns the previous <code>CacheEntry</code> in the chain.
	 * @return The previous <code>CacheEntry</code> in the chain.
	 */
  CacheEntry getPrevious() {
		return previous;
	}

	/**
	 * Sets the value of the <code>CacheEntry</code>.
	 * @param newValue the new value, <code>null</code> if not specified.
	 */
  void setValue(Object newValue) {
		value = newValue;
	}

	/**
	 * Sets the key of the <code>CacheEntry</code>.
	 * @param newKey the new key.
	 */
  void setKey(Object newKey) {
		key = newKey;
	}

  /**
   * Returns the key object associated with this
   * <code>CacheEntry</code>.
   * @return The key associated with this <code>CacheEntry</code>.
   */
  Object getKey() {
		return key;
	}
}
