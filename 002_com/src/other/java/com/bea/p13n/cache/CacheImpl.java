package com.bea.p13n.cache;

import com.bea.p13n.cache.internal.system.CacheConfig;
import com.bea.p13n.util.debug.Debug;

import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

/**
 * Two structures hold the same entries: the map of key to CacheEntry, and the LRU list from
 * lruHead (most recent) to lruTail. Every mutation must keep them in step and runs under this
 * instance's lock.
 */
class CacheImpl extends AbstractCache implements Cache {
	/**
	 * The list of entries to cache.
	 */
	protected Hashtable map;

	/**
	 * The head and tail of the LRU list.
	 */
	private CacheEntry lruHead, lruTail;

	// the name of this cache
	private String name;

	// The cache config MBean.
	private CacheConfig cacheConfig;

	private static final Debug debug = Debug.getInstance(CacheImpl.cacheImplClass == null ? (CacheImpl.cacheImplClass = loadClass("com.bea.p13n.cache.CacheImpl")) : CacheImpl.cacheImplClass);
	static Class cacheImplClass;

	/**
	 * Create a new cache with a specified cache name and configuration.
	 * @param cacheConfig the cache configuration object.
	 */
  public CacheImpl(String name, CacheConfig cacheConfig) {
		if (debug.ON) {
			debug.out("Created new cache " + name + " with MaxEntries " + cacheConfig.getMaxEntries());
		}
		this.name = name;
    this.cacheConfig = cacheConfig;
		// The initial table capacity comes from the configured entry limit.
		this.map = new Hashtable(cacheConfig.getMaxEntries());
	}

	/**
	 * Put an object into the cache with the cache's default TTL.
	 * @param key the object's identifier.
	 * @param value the object to cache.
	 * @return the previous value for the key if found, else <code>null</code>.
	 */
  public Object put(Object key, Object value) {
		return put(key, value, getTtl());
	}
  

	/**
	 * Put an object into the cache with the specified TTL.
	 * @param key the object's identifier.
	 * @param value the object to cache.
	 * @param ttl the object's time-to-live.
	 * @return the previous value for the key if found, else <code>null</code>.
	 */
  public synchronized Object put(Object key, Object value, long ttl) {
		// Normalised first, so zero or negative TTLs other than -1 become DEFAULT_TTL.
		ttl = checkTtl(ttl);
		Object oldValue = null;

		if (isEnabled()) {
			// Null keys are ignored and null is returned. A null value is stored, but get then
			// cannot tell it apart from a miss.
			if (key != null) {
				// Eviction happens only when adding a new key to a full cache, because replacing a
				// key keeps the size. Example: max 100 with size 100 evicts one tail entry,
				// leaving 99.
				if (isFull() && (!map.containsKey(key))) {
					resize();
				}

				// Done after eviction, so the new entry cannot itself be the one evicted.
				oldValue = addValue(key, value, ttl);
			}
		} else {
			// need to jettison all entries as someone has disabled
			// the cache
			if (!isEmpty()) clear();
		}

		return oldValue;
	}

	/**
	 * Get an item in the cache.
	 * @param key the object's identifier.
	 * @return the object if found, else <code>null</code>.
	 */
  public synchronized Object get(Object key) {
		Object value = null;

		if (isEnabled()) {
			CacheEntry entry = (CacheEntry)map.get(key);

			if (entry == null) {
				incrementMissCount();
			} else {		
				// Expired entries are removed lazily on access and counted as misses.
				if (entry.isExpired()) {
					remove(key);
					incrementMissCount();
				} else {
					incrementHitCount();
					// A hit makes the entry most recently used, which protects it from eviction.
					moveToHead(entry);
					value = entry.getValue();
				}
			}
		}

		return value;
	}

	/**
	 * Remove an item in the cache.
	 * @param key the object's identifier.
	 * @return the removed object if found, else <code>null</code>.
	 */
  public synchronized Object remove(Object key) {
		Object value = null;

		if (isEnabled()) {
			// A disabled cache was cleared when it was disabled, so there is nothing to remove.
			CacheEntry entry = (CacheEntry)map.remove(key);
			if (entry != null) {
				value = entry.getValue();
				removeFromList(entry);
			}
		}

		return value;
	}

	/**
	 * Get a Set view of the keys present in the cache.
	 * @return the keys present in the cache.
	 */
  public Set keySet() {
		return createSet(true);
  }

	/**
	 * Get a Set view of the values present in the cache.
	 * @return the values present in the cache.
	 */
  public Set entrySet() {
		// Despite the name, this returns the values, not map entries. Equal values collapse into
		// one element.
		return createSet(false);
  }

	/**
	 * Add a value to cache with a specified object ID.
	 */
  protected Object addValue(Object key, Object value, long ttl) {
		CacheEntry entry;
		Object oldValue = null;

		entry = (CacheEntry)map.get(key);
		if (entry != null) {
			oldValue = entry.getValue();
			// The old value must be read first, because removeFromList nulls it. setValue must
			// come after the unlink for the same reason.
			removeFromList(entry);
			entry.setValue(value);
			// Re-putting restarts the deadline from now.
			entry.setExpire(ttl);

		} else {
			entry = new CacheEntry(key, value, ttl);											
			map.put(key, entry);
		}

		addToHead(entry);

		return oldValue;
	}

	/**
	 * Checks if the cache contains the specified object.
	 * @param aKey the object's identifier.
	 * @return <code>true</code> if the cache contains the object, else <code>false</code>.
	 */
  public synchronized boolean containsKey(Object aKey) {
		boolean rb = false;

		if (isEnabled()) {						  		
			CacheEntry entry = (CacheEntry)map.get(aKey);

			if (entry == null) {
				rb = false;
			} else {		
				if (entry.isExpired()) {
					// Even this probe removes an expired entry, so it can shrink size().
					remove(aKey);
					rb = false;
				} else {
					rb = true;
				}
			}
		}

		return rb;
	}

	/**
	 * Checks if the cache contains the specified value.
	 * @param aValue the value to search for.
	 * @return <code>true</code> if the cache contains the value, else <code>false</code>.
	 */
  public boolean containsValue(Object aValue){
	  // Builds the full value set through get, so every live entry is counted as a hit and the LRU
	  // order is shuffled.
	  Set s = entrySet();
	  return s.contains(aValue);
	}

	/**
	 * Removes all items in the cache.
	 */
  public synchronized void clear() {
		map.clear();
		// The entries are not unlinked one by one. Dropping both ends discards the whole list.
		setLruHead(null);
		setLruTail(null);
	}

	/**
	 * Enables or disables this cache. Enabled by default.
	 * @param enabled tells whether this cache is enabled.
	 */
  public synchronized void setEnabled(final boolean enabled) {
    // The new state is stored before clearing, so isEnabled already reports it during the clear.
    cacheConfig.setEnabled(enabled);

		if (enabled == false) {
			// clear the cache, everything can be cached again when
			// re-enabled.
			clear();
		}
	}

	/**
	 * Tells whether this cache is enabled.
	 * @return <code>true</code> if this cache is enabled else <code>false</code>.
	 */
  public boolean isEnabled() {
    return cacheConfig.getEnabled();
	}

	/**
	 * Enables this cache. Enabled by default.
	 */
  public void enable() {
		setEnabled(true);
	}

	/**
	 * Disables this cache.
	 */
  public synchronized void disable() {
    setEnabled(false);
	}

	/**
	 * Returns the name of this cache.
	 * @return The name of the cache.
	 */
  public String getName() {
		return name;
	}

	/**
	 * Gets the time to live in millis for an object this cache.
	 * @return the time to live in millis for an object.
	 */
  public long getTtl() {
    return cacheConfig.getTimeToLive();
	}

	/**
	 * Sets the time to live in millis for an object in this cache.
	 * @param ttl the time to live in millis for an object.
	 */
  public synchronized void setTtl(long ttl) {
		cacheConfig.setTimeToLive(checkTtl(ttl));
	}

	protected long checkTtl(long newTtl) {
		// Example: a TTL of 0 becomes 3600000 ms, while -1 is kept as never-expire.
		if ((newTtl <= 0) && (newTtl != TTL_NEVER_EXPIRE)) {
			if (debug.ON) {
				debug.out("Requested TTL is less than allowable.  Resetting to " + DEFAULT_TTL);				
			}
			newTtl = DEFAULT_TTL;
		}

		return newTtl;		
	}

	/**
	 * Sets the maximum number of entries in this cache.
	 * @param newMaxEntries the maximum number of entries allowed in this cache.
	 */
  public synchronized void setMaxEntries(int newMaxEntries) {
    cacheConfig.setMaxEntries(checkMaxEntries(newMaxEntries));
		// Evicts until the size is strictly below the limit. Example: shrinking to 50 with 80
		// entries leaves 49.
		resize();
	}

	/**
	 * Remove extraneous entries if the maximum cache size has changed.
	 */
	private void resize() {		
		while (isFull()) {
			// The tail is the least recently used entry. Removing through remove() keeps the map
			// and the list in step.
			remove(getLru().getKey());
		}		
	}

	/**
	 * Check if the maximum number of entries allowed is OK.
	 */
	private static int checkMaxEntries(int maxEntries) {
		// The limit is clamped to the range 1 to MAX_ENTRIES_MAX. Zero or negative becomes 100,
		// and anything above 10000 becomes 10000.
		if (maxEntries <= 0) {
			if (debug.ON) {
				debug.out("Invalid cache size " + maxEntries + ".  Resetting to " + DEFAULT_MAX_ENTRIES);
			}
			maxEntries = DEFAULT_MAX_ENTRIES;
		} else if (maxEntries > MAX_ENTRIES_MAX) {
			if (debug.ON) {
				debug.out("Invalid cache size " + maxEntries + ".  Resetting to " + MAX_ENTRIES_MAX);
			}
			maxEntries = MAX_ENTRIES_MAX;
		}
		return maxEntries;
	}

	/**
	 * Gets the maximum number of entries allowed in this cache.
	 * @return the maximum number of entries allowed in this cache.
	 */
  public int getMaxEntries() {
    return cacheConfig.getMaxEntries();
	}

	/**
	 * Gets the number of entries in this cache.
	 * @return the number of entries in this cache.
	 */
  public int size() {
		return map.size();
	}

	/**
	 * Checks whether the number of cache entries has reached the max.
	 */
  protected boolean isFull() {
		// Uses >=, so the cache counts as full at exactly the limit.
		return map.size() >= getMaxEntries();
	}

	/**
	 * Checks whether the cache is empty.
	 */
  protected boolean isEmpty() {
		return map.size() == 0;
	}

	/**
	 * Unlink the specified item from the LRU list.
	 */
  protected void removeFromList(CacheEntry cacheEntry) {
		// The head and tail are moved first, while the entry's links still point at its
		// neighbours. The neighbours are then bridged across the gap.
		if (isHead(cacheEntry)) {
			setLruHead(cacheEntry.getNext());
		}
		if (isTail(cacheEntry)) {
			setLruTail(cacheEntry.getPrevious());
		}
	  if (cacheEntry.getPrevious() != null) {
 		 cacheEntry.getPrevious().setNext(cacheEntry.getNext());
		}
		if (cacheEntry.getNext() != null) {
		  cacheEntry.getNext().setPrevious(cacheEntry.getPrevious());
		}
		// This also nulls the value, so any caller needing the value must read it before calling
		// here.
		cacheEntry.setValue(null);
		cacheEntry.setPrevious(null);
		cacheEntry.setNext(null);
	}

	/**
	 * Add the cache item at the MRU position.
	 */
  protected void addToHead(CacheEntry cacheEntry) {
		// The entry's previous link is never reset here. Callers must pass a new or
		// already-unlinked entry.
		if (lruHead == null) {
			setLruHead(cacheEntry);
			setLruTail(cacheEntry);
		} else {
		  cacheEntry.setNext(lruHead);
		  lruHead.setPrevious(cacheEntry);
		  setLruHead(cacheEntry);
		}
	}
	
	/**
	 * Set the new cache item as the MRU item.
	 */
  protected void setLruHead(CacheEntry newLruHead) {
		lruHead = newLruHead;
	}

	/**
	 * Set the new cache item as the LRU item.
	 */
  protected void setLruTail(CacheEntry newLruTail) {
		lruTail = newLruTail;
	}

	/**
	 * Get the cache item that will be the LRU item.
	 */
  protected CacheEntry getLru() {
		return lruTail;
	}

	/**
	 * Get the cache item that will be the MRU item.
	 */
	private CacheEntry getMru() {
		return lruHead;
	}

	/**
	 * Check if the specified item will be the MRU item.
	 */
  private boolean isHead(CacheEntry entry) {
		return (entry == lruHead);
	}

	/**
	 * Check if the specified item will be the LRU item.
	 */
	private boolean isTail(CacheEntry entry) {
		return (entry == lruTail);
	}

	/**
   * Move the existing cache item to the MRU position.
   */
  private void moveToHead(CacheEntry cacheEntry) {
		// A non-head entry always has a previous entry. Its next entry is null only when it is the
		// tail.
		if (!isHead(cacheEntry)) {
			if (isTail(cacheEntry))	{
				setLruTail(cacheEntry.getPrevious());
			} else {
				cacheEntry.getNext().setPrevious(cacheEntry.getPrevious());
			}
			cacheEntry.getPrevious().setNext(cacheEntry.getNext());

			cacheEntry.setPrevious(null);
			cacheEntry.setNext(lruHead);
			lruHead.setPrevious(cacheEntry);
			setLruHead(cacheEntry);
		}
	}

	/** 
	 * Create a Set of either the cache's keys or values.
	 * @param isKey <code>true</code> if this is a set of keys
	 */
	private synchronized Set createSet(boolean isKey) {
		Set v = null;

		if (isEnabled()) {
			v = new HashSet();

			// iterate over a copy, since expired entries are removed along the way
			Set s = new HashSet(map.keySet());
			Iterator i = s.iterator();

			while (i.hasNext()) {
				Object key = i.next();
				// containsKey drops expired keys. get then counts a hit and moves the entry to the
				// head.
				if (containsKey(key)) {
					if (isKey) {
						v.add(key);
					} else {						
						Object value = get(key);
						v.add(value);
					}
				}
			}			
		} else {
			// This set is shared and immutable, so callers cannot add to it.
			v = Collections.EMPTY_SET; // the cache is disabled, there's nothing in it
		}

		return v;		
	}

	/**
	 * Get a string representation of this cache.
	 * @return the string representation of this cache.
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("\nAttributes for cache ").append(name);
		buf.append("\n\t Max entries: ").append(getMaxEntries());
		buf.append("\n\t TTL: ").append(getTtl());
		buf.append("\n\t Enabled: ").append(isEnabled());
		buf.append("\n\t Hit count: ").append(String.valueOf(getHitCount()));
		buf.append("\n\t Miss count: ").append(String.valueOf(getMissCount()));
		return buf.toString();
	}

	/**
	 * Conveniently load the specified class using this class's classloader.
	 * @param className load this class. 
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
