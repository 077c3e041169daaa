package com.bea.p13n.cache;

/**
 * This is a class used internally by the cache
 * to store objects in a linked list.  It shouldn't
 * be visible to the users of the cache.
 *
 * @see Cache
 */
final class CacheEntry implements CacheDefaults {
	// Time to live in milliseconds
	private long ttl = TTL_NEVER_EXPIRE;
	// Absolute unix time that an object will be
	// marked as expired (TTL+System.currentTimeMillis())
	private long expire = TTL_NEVER_EXPIRE;
	// Next object in the list
	private CacheEntry next;
	// Previous object in the list
	private CacheEntry previous;
	private int sizeInBytes;
	private Object value;
	private Object key;
	private CacheReloader reloader = null;

	public CacheEntry(Object key, Object value) {
		setKey(key);
		setValue(value);
	}

	public CacheEntry(Object key, Object value, long ttl) {
		this(key, value);
		setExpire(ttl);
	}
	
	CacheEntry(Object key, Object value, CacheReloader reloader) {
		this(key, value);
		setReloader(reloader);
	}
	
	CacheEntry(Object key, Object value, long ttl, CacheReloader reloader) {
		this(key, value, ttl);
		setReloader(reloader);
	}

	public void setSize(int size) {
		this.sizeInBytes = size;
	}

	public int getSize() {
		return this.sizeInBytes;
	}

	long getExpire() {
		return expire;
	}

	Object getValue() {
		return value;
	}

	/**
	 * An entry is live if it never expires or its expiry time is still in the future. An expiry
	 * equal to the current time counts as expired.
	 */
	boolean isExpired() {
		boolean expired = true;
		if (expire == TTL_NEVER_EXPIRE)
			expired = false;
		else if (expire > System.currentTimeMillis())
			expired = false;

		return expired;
	}

	/**
	 * The no-argument form leaves key and value null, so toString would throw on such an entry.
	 */
	CacheEntry() {}

	/**
	 * The value is taken as a relative ttl and kept so resetExpire can reapply it. For example, a
	 * ttl of 5000 at time 1000 gives an expiry of 6000. A ttl of 0 expires at once. Only
	 * TTL_NEVER_EXPIRE (-1) is stored unchanged.
	 */
	void setExpire(long newExpire) {
		this.ttl = newExpire;
		if (newExpire == TTL_NEVER_EXPIRE)
			expire = TTL_NEVER_EXPIRE;
		else // expire ttl milliseconds from now
			expire = newExpire + System.currentTimeMillis();
	}

	/**
	 * Restarts the countdown from now using the last ttl given, so a reloaded or touched entry
	 * gets a full ttl again.
	 */
	void resetExpire() {
		setExpire(ttl);
	}

	void setNext(CacheEntry newNext) {
		next = newNext;
	}
	
	CacheEntry getNext() {
		return next;
	}

	void setPrevious(CacheEntry newPrevious) {
		previous = newPrevious;
	}
	
	CacheEntry getPrevious() {
		return previous;
	}

	void setValue(Object newValue) {
		value = newValue;
	}

	void setKey(Object newKey) {
		key = newKey;
	}

	Object getKey() {
		return key;
	}

	void setReloader(CacheReloader theReloader) {
		reloader = theReloader;
	}

	CacheReloader getReloader() {
		return reloader;
	}
	
	public String toString() {
		return key.toString() + "=" + value.toString();
	}
}
