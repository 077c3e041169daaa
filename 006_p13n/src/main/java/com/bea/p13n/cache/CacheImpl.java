package com.bea.p13n.cache;

import com.bea.p13n.util.debug.Debug;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * A cache is a stateful mapping of objects to objects.
 * Entries in a cache are removed based on being expired, or the cache being full.
 */

class CacheImpl
    extends AbstractCache
    implements Cache {
	
    /**
     * The read/write lock guards the map and the entry fields. It is non-fair.
     */
    private ReentrantReadWriteLock locks = new ReentrantReadWriteLock(false);
    private Lock readLock = locks.readLock();
    private Lock writeLock = locks.writeLock();
    
    /**
     * The LRU list gets its own lock because get() reorders it while holding only the shared read
     * lock, so several readers may move entries at once.
     */
    private Lock lruLock = new ReentrantLock(false);
    

	// Underlying map used to store entries
    protected HashMap<Object, CacheEntry> map;
    
    // Head of the list sorted by least recently used
    private CacheEntry lruHead;
    // Tail of the list sorted by least recently used
    private CacheEntry lruTail;
    
    
    private String name;
    private CacheConfig cacheConfig;
    
    private static final Debug debug = Debug.getInstance(CacheImpl.class);
   
    /**
     * Cache -ctor
     *
     * @param name    The name to associate with this cache
     * @param config the configuration for this cache
     */
    public CacheImpl(String name, CacheConfig config) {

        if (debug.ON) {
            debug.out("Created new cache " + name + " with MaxEntries " +
                    config.getMaxEntries());
        }

        this.name = name;
        this.cacheConfig = config;
        
        // The map is presized to the configured maximum so that filling it up to that limit does
        // not force rehashing.
        map = new HashMap<Object, CacheEntry>(config.getMaxEntries());
    }

    /**
     * puts an item into the cache
     *
     * @param key    The key
     * @param value  The value
     * @return the old value, if a new one has been put into the cache.
     */
    public Object put(Object key, Object value) {
        return put(key, value, getTtl(), null);
    }

    /**
     * puts an item into the cache
     *
     * @param key        The key
     * @param value      The value
     * @param expiration object's time to live in the cache
     * @return the old value, if a new one has been put into the cache.
     */
    public Object put(Object key, Object value, long expiration) {
        return put(key, value, expiration, null);
    }

    /**
     * puts an item into the cache
     *
     * @param key      The key
     * @param value    The value
     * @param reloader object used to reload object into cache
     * @return the old value, if a new one has been put into the cache.
     */
    public Object put(Object key, Object value, CacheReloader reloader) {
        return put(key, value, getTtl(), reloader);
    }

    /**
     * puts an item into the cache
     *
     * @param key      The key
     * @param value    The value
     * @param expiration  Time to live for this entry in the cache
     * @param reloader object used to reload object into cache
     * @return the old value, if a new one has been put into the cache.
     */
    public Object put(Object key, Object value, long expiration,
			CacheReloader reloader) {

		// Check the expiration time to make sure it is reasonable
		expiration = checkTtl(expiration);

		Object oldValue = null;

		// Right now the underlying implementation is a HashMap, which is unsynchronized.
		this.writeLock.lock();
		try {
			if (this.isEnabled()) {
				if (key != null) {
					// Evict only when the key is new. Replacing an existing key does not grow the
					// map.
					if (this.isFull() && !this.map.containsKey(key)) {
						this.resize();
					}
					oldValue = this.addValue(key, value, expiration, reloader);
				}
			} else {
                // if not enabled, make sure we never have anything in cache
                if (!this.isEmpty()) {
                    // A disabled cache drops any put and empties itself, so it stays empty for as
                    // long as it is disabled.
                    clear();
                }
            }
        } finally {
			this.writeLock.unlock();
        }

        return oldValue;
    }

    /**
     * retrives an object from the cache
     *
     * @param key The key
     * @return Object value
     */
   
    public Object get(Object key) {

        Object value = null;

        boolean hasReadLock = true;
        try {
            this.readLock.lock();
            if (isEnabled()) {
                CacheEntry entry = this.map.get(key);
                if (entry == null) {
                    this.incrementMissCount();
                } else {
                    // An expired entry needs the write lock to reload or remove it. A
                    // ReentrantReadWriteLock cannot upgrade a read lock, so the read lock is
                    // released first, and hasReadLock stops the finally block from unlocking it a
                    // second time.
                    if (entry.isExpired()) {
                    	// If the entry is expired,
                    	// try to reload it
                    	this.readLock.unlock();
                    	hasReadLock = false;
                    	this.writeLock.lock();
                    	try {
                    		// Look the key up again, since it may have been removed or replaced
                    		// while no lock was held.
                    		entry = this.map.get(key);
                    		if (entry == null) {
                    			incrementMissCount();
                    		} else if (!entry.isExpired()) {
                    			incrementHitCount();
                    			moveToHead(entry);
                    			value = entry.getValue();
                    		} else if (reload(entry)) {
                    			value = entry.getValue();
                                incrementHitCount();
                    		} else {
                                // If the reload fails, the expired entry is evicted and the lookup
                                // counts as a miss.
                                remove(key);
                                incrementMissCount();
                    		}
                    	} finally {
                    		this.writeLock.unlock();
                    	}
                    } else {
                        incrementHitCount();
                        // Update the list to see that this entry has been recently used
                        moveToHead(entry);
                        value = entry.getValue();
                    }
                }
            }
        } finally {
            if (hasReadLock) {
                this.readLock.unlock();
            }
        }
        
        return value;
    }

    /**
     * removes an object from the cache
     *
     * @param key The key
     * @return Object value
     */
    public Object remove(Object key) {
        Object value = null;
        this.writeLock.lock();
        try {
            if (isEnabled()) {
                CacheEntry entryToRemove = this.map.remove(key);
                if (entryToRemove != null) {
                    value = entryToRemove.getValue();
                    this.removeFromList(entryToRemove);
                }
            }
        } finally {
            this.writeLock.unlock();
        }
        
        return value;
    }

    /**
     * Set the reloader for a key
     *
     * @param key      The key
     * @param reloader The reloader
     */
    public void setReloader(Object key, CacheReloader reloader) {
        this.writeLock.lock();
        try {
            CacheEntry entry = this.map.get(key);
            if (entry != null) {
                entry.setReloader(reloader);
            } else {
                throw new IllegalArgumentException("Key not in cache: " + key);
            }
        } finally {
            this.writeLock.unlock();
        }
    }

    /**
     * Get the reloader for a key
     *
     * @param key      The key
     * @return reloader
     */
    public CacheReloader getReloader(Object key) {
        CacheReloader reloader = null;
        CacheEntry entry = this.map.get(key);
        if (entry != null)
            reloader = entry.getReloader();
        // reloader can be null if the key is not in the cache or
        // the entry has no reloader.
        return reloader;
    }

    /**
     * UnSet the reloader for a key
     *  Set the reloader to null
     * @param key      The key
     * @return reloader previous reloader
     */
   
    public CacheReloader unsetReloader(Object key) {
        CacheReloader oldReloader = null;
        this.writeLock.lock();
        try {
            CacheEntry entry = this.map.get(key);
            if (entry != null) {
                oldReloader = entry.getReloader();
                entry.setReloader(null);
            }
        } finally {
            this.writeLock.unlock();
        }
        return oldReloader ;
        }

    
    
    /**
     * Reloads an item in the cache using the reloader
     * that was associated with the entry when it was put in the
     * cache.  It is not a given that the reloader for the entry
     * was an asynchronous reloader (if multiple threead are updateing
     * then there is the possibility the reloader at this point in time is
     * different which is OK since it will ultimately get to 
     * one that is synchronous).  
     * 
     * The whole purpose of using the reload method is that the value is
     * about to expire.  If there is no reloader on the entry, then we can
     * just get the value (this will ensure the value is not expired).
     * This leaves a window where the value in the entry will expire before
     * we have a chance to reload it.  If the caller wants to ensure it
     * does not get an expired value, then it should grab a lock prior to
     * calling the reload method (and when putting things into the cache).
     *
     * @param key The key
     */
    public void reload(Object key) {
    	this.writeLock.lock();
    	try {
    		CacheEntry entry = this.map.get(key);
    		this.reload(entry);
    	} finally {
    		this.writeLock.unlock();
    	}
    	
    }


	/**
	 * This function tries to reload the given entry.
	 * If the cache entry's reloader is non-null, then this method will
	 * do one of two things:
	 * 
	 * 1. if the reloader is an asynchronous reloader, then this method will
	 *    queue up an async reload request to actually do the reload and
	 *    update the expire value of the entry so that it doesn't expire.
	 * 2. the reloader can do a synchronous reload of the entry.  In
	 *    this case the method will block until the new object is reloaded
	 *    and information is updated in the cache.
	 *    
	 * If the reloader is null, then this method can do nothing and just
	 * return (no value can be updated and no other action needs to be taken).
	 * 
	 * This method acquires the write lock itself while it modifies the entry.
	 * 
	 * @param entry The entry that should be reloaded or null
	 * @return true if the object was reloaded, otherwise false
	 */
	protected boolean reload(CacheEntry entry) {
		boolean didReload = false;
		
		// The write lock is reentrant, so callers that already hold it (get, reload(Object)) can
		// call this safely.
		this.writeLock.lock();
		try {
			if (entry != null) {
				CacheReloader reloader = entry.getReloader();
				// If the reloader is null, then we have nothing to do.
				if (reloader != null) {
					// If the reloader is asynchronous we will just queue up the request
					if (reloader instanceof AsynchronousCacheReloader) {
						debug.out("Async reload for cache", this.getName());
						debug.out("key", entry.getKey());
						
						// Queue the request
						AsynchronousReloadRequest.queueReload(reloader,
								this.getName(), entry, this);
	
	
						// We need to reset the expire time here
						// to stop future threads from queuing up another
						// reload request for the same object!  We will
						// reset the expire time here.
						entry.resetExpire();
						moveToHead(entry);
						
						didReload = true;
					} else {
						// The reloader is not asynchronous, so attempt to actually
						// reload the entry.  If the reloader returns null, then we
						// will do nothing.
						Object newVal = reloader.reload(this.getName(), entry.getKey(), entry.getValue());
						if (newVal != null) {
							debug.out("Reloading ", entry);
							debug.out("  new val ", newVal);
							// Now update the value in the cache.  This method will
							// also grab a lock and interact with the cache.
							// It will reset the expire timeout.
							updateEntry(entry, newVal);
							moveToHead(entry);
							didReload = true;
						}
					}
				}
			}
		} finally {
			this.writeLock.unlock();
		}
		
		return didReload;
	}

	
	void updateEntry(CacheEntry entry, Object newValue) {
		this.writeLock.lock();
		try {
			entry.setValue(newValue);
			entry.resetExpire();
		} finally {
			this.writeLock.unlock();
		}
	}
	
	

    /**
     * returns the key set
     *
     * @return Set containing all NON expired keys in the cache
     */
    public Set keySet() {
        return createSet(true);
    }

    /**
     * returns  entry set
     *
     * @return Set containing the values of all NON-expired or reloadable entries in the cache
     */
    public Set entrySet() {
        // this is a set of the values not keys or entries
        return createSet(false);
    }

    /**
     * used to minimize duplicate code between put and update methods.
     * CAUTION: assumes that the method putting the entry in has already locked
     *
     * @param key     The key
     * @param value   The value
     * @param expiration the time to live for this entry
     * @param reloader objects is used to reload cache entries
     * @return Object previous value stored in the cache for the key, null if none existed
     */
    protected Object addValue(Object key, Object value, long expiration,
							  CacheReloader reloader) {

		Object oldValue = null;
		CacheEntry entry;
		// Read oldValue before removeFromList, which nulls the entry's value. The new value is set
		// only after unlinking for the same reason.
		if ( (entry=this.map.get(key)) != null) {
			oldValue = entry.getValue();
			this.removeFromList(entry);
			
            entry.setValue(value);
            entry.setExpire(expiration);
            entry.setReloader(reloader);
		} else {
	        entry = new CacheEntry(key, value, expiration, reloader);
			this.map.put(key, entry);
		}
		// A new or replaced entry always becomes the most recently used.
		this.addToHead(entry);
		
        return oldValue;
    }

    /**
     * Determine whether an entry with key <code>aKey</code> exists in the different
     * java.util.maps in this cache.
     *
     * @return boolean
     */
    public boolean containsKey(Object aKey) {
        boolean rb = false;
        boolean haveReadLock = true;

        try {
            this.readLock.lock();
            if (isEnabled()) {
                CacheEntry entry = this.map.get(aKey);
                if (entry == null) {
                    rb = false;
                } else if (entry.isExpired()) {
                    // An expired entry with a reloader counts as present because it can still be
                    // reloaded. One without a reloader is evicted here.
                    if (entry.getReloader() == null) {
                        // remove() takes the write lock, so the read lock must be released first.
                        // haveReadLock keeps the finally block from unlocking it again.
                        this.readLock.unlock();
                        haveReadLock = false;
                        this.writeLock.lock();
                        try {
                            // Look the key up again, since it may have been removed or replaced
                            // while no lock was held.
                            entry = this.map.get(aKey);
                            rb = entry != null && (!entry.isExpired() || entry.getReloader() != null);
                            if (entry != null && !rb) {
                                debug.out("About to remove key: ", aKey);
                                this.remove(aKey);
                            }
                        } finally {
                            this.writeLock.unlock();
                        }
                    } else {
                        rb = true;
                    }
                } else {
                    rb = true;
                }
            }
        } finally {
            if (haveReadLock) {
                this.readLock.unlock();
            }
        }
        return rb;
    }

    public boolean containsValue(Object aValue) {
        return entrySet().contains(aValue);
    }

    /**
     * empties the cache
     */
    public void clear() {
        this.writeLock.lock();
        try {
            this.map.clear();
            this.setLruHead(null);
            this.setLruTail(null);
        } finally {
            this.writeLock.unlock();
        }
    }

    /**
     * enable or disable the cache
     *
     * @param newEnabled true to enable cache, false to disable
     */
    public void setEnabled(boolean newEnabled) {
        // Disabling also clears every entry, so re-enabling starts from an empty cache.
        cacheConfig.setEnabled(newEnabled);

        if (!newEnabled) {
            clear();
        }
    }

    /**
     * Checks to see if the cache is enabled
     * @return true if enabled, false otherwise
     */
    public boolean isEnabled() {
        return cacheConfig.getEnabled();
    }



    /**
     * enable the cache
     */
    public void enable() {
        setEnabled( true);
    }

    /**
     * disable the cache
     */
    public void disable() {
        setEnabled( false);
    }
    
    /**
     * returns the cache name
     *
     * @return String name
     */
    public String getName() {
        return name;
    }



    /**
     * returns the time to live
     *
     * @return long ttl
     */
    public long getTtl()
        {    return cacheConfig.getTimeToLive();  }

    /**
     * sets the time to live
     *
     * @param newTtl
     */
    public void setTtl(long newTtl) {
        cacheConfig.setTimeToLive(checkTtl(newTtl));
    }

    /**
     * -1 means the entry never expires. Any other non-positive value becomes 3600000 ms. For
     * example, 0 or -5 gives 3600000, while -1 and 500 are kept as they are.
     */
    protected long checkTtl(long newTtl) {
        // -1 means the entry never times out
        if (newTtl <= 0 && newTtl != TTL_NEVER_EXPIRE)
        {
            if (debug.ON) {
                debug.out("Requested TTL is less than allowable.  " +
                        "Resetting to 3600000");
            }

            newTtl = DEFAULT_TTL;
        }

        return newTtl;
    }



    /**
     * set max entities that can be in the cache
     *
     * @param newMaxEntries
     */
    public void setMaxEntries(int newMaxEntries) {
        // Values of 0 or less become 100.
        cacheConfig.setMaxEntries(checkMaxEntries(newMaxEntries)) ;
        // resize the cache to fit the new max entries
        this.resize();
    }

    /**
     * Evicts from the LRU tail until size < max. Because isFull uses >=, a cache with max 3 and 3
     * entries drops one entry, which leaves room for the put that follows.
     */
    private void resize() {       
        //if new max size is less then the current size then remove oldest entries
        while (isFull()) {
            // Remove the oldest entry from the cache
        	CacheEntry toRemove = this.getLru();
            boolean entryFound = this.removeFoundEntry(toRemove.getKey());
            // If we could not find an entry to remove, clear the cache
            if (!entryFound) {
                this.clear();
                break;
            }
        }
    }

    private boolean removeFoundEntry(Object key) {
        boolean entryFound = false;

        this.writeLock.lock();
        try {
            if (isEnabled()) {
            	CacheEntry entryToRemove = this.map.remove(key);

                if (entryToRemove != null) {
                    entryFound = true;
                    
                    this.removeFromList(entryToRemove);
                }
            }
        } finally {
            this.writeLock.unlock();
        }
        
        return entryFound;
    }

    private static int checkMaxEntries(int maxEntries)
    {
        if (maxEntries <= 0) {
            if (debug.ON) {
                debug.out("Invalid cache size " + maxEntries +
                        ".  Resetting to " + DEFAULT_MAX_ENTRIES);
            }

            maxEntries = DEFAULT_MAX_ENTRIES;

        } else if (maxEntries > Integer.MAX_VALUE) {
            if (debug.ON) {
                debug.out("Invalid cache size " + maxEntries +
                        ".  Resetting to " + Integer.MAX_VALUE);
            }

            maxEntries = Integer.MAX_VALUE;
        }
        
        return maxEntries;
    }

    /**
     * returns the max entities that can be in the cache
     *
     * @return int max entries
     */
    public int getMaxEntries() {
        return cacheConfig.getMaxEntries();
    }

    /**
     * returns the size of the cache
     *
     * @return int count
     */
    public int size() {
        return map.size();
    }

    /**
     * Checks to see if the cache is full or not, based on the
     * max entries exposed by this cache.
     * @return boolean
     */
    protected boolean isFull() {
        // Full means size has reached the maximum, not exceeded it.
        return map.size() >= this.getMaxEntries();
    }
    
    protected boolean isEmpty() {
        return map.size() == 0;
    }

    /** =============================================================
     * Methods for moving entries to different places in the LRU.
     * Note: If a particular cache does not use these utility methods
     * then those subclasses can implement whatever LRU algorithm
     * is appropriate. 
     * ================================================================
     */
    
    /**
     * removes item from the LRU list
     *
     * @param cacheEntry
     */
    protected void removeFromList(CacheEntry cacheEntry) {

        // Head and tail pointers are updated before the neighbours are relinked, while the entry's
        // own links are still intact.
        if (this.isHead(cacheEntry)) {
            this.setLruHead(cacheEntry.getNext());
        }
        
       	if (this.isTail(cacheEntry)) {
            this.setLruTail(cacheEntry.getPrevious());
       	} 
        
        // Connect the previous and the next to each other since
        // they will not be connected when we remove the cacheEntry.
        if (cacheEntry.getPrevious() != null) {
            cacheEntry.getPrevious().setNext(cacheEntry.getNext());
        }
        
        if (cacheEntry.getNext() != null) {
            cacheEntry.getNext().setPrevious(cacheEntry.getPrevious());
        }
        
        // Clear the value and break the onward and backward links to help GC
        cacheEntry.setValue(null);
        cacheEntry.setPrevious(null);
        cacheEntry.setNext(null);
    }

    /**
     * adds the specified item to the head of the LRU list
     *
     * @param cacheEntry
     */
    protected void addToHead(CacheEntry cacheEntry) {
        if (lruHead == null) {
        	setLruHead(cacheEntry);	
        	setLruTail(cacheEntry);
        } else {
        	cacheEntry.setNext(lruHead);
        	lruHead.setPrevious(cacheEntry);
        	setLruHead(cacheEntry);
        }
    }
    
    protected void setLruHead(CacheEntry newLruHead) {
    	this.lruHead = newLruHead;
    }
    
    protected void setLruTail(CacheEntry newLruTail) {
    	this.lruTail = newLruTail;
    }
    
    protected CacheEntry getLru() {
    	return this.lruTail;
   }
    
    /**
     * Returns true if the cache entry passed in is the head of the 
     * LRU list.  The 'head' is the most recently touched
     * entry in the LRU list.
     */
    private boolean isHead(CacheEntry entry) {
    	return entry == this.lruHead;
    }
    /**
     * Returns true if the cache entry passed in is the 'tail' of 
     * the LRU list.  The tail is the least recently touched
     * entry in the LRU and is the first entry that will be removed
     * when resizing the cache.
     */
    private boolean isTail(CacheEntry entry) {
    	return entry == this.lruTail;
    }
    
    
    /**
     * moves an entry to the head of the LRU list, since it was just touched.
     * The list is guarded by the LRU lock, since this may be called by
     * several readers at once.
     *
     * @param cacheEntry
     */
    private void moveToHead(CacheEntry cacheEntry) {
    	// If the entry is already the head of the list do nothing
    	this.lruLock.lock();
    	try {
	    	// Every entry other than the head has a non-null previous entry, so the getPrevious()
	    	// call below cannot dereference null.
	    	if (!isHead(cacheEntry)) {
	    		// If the entry is the tail of the list then set the new
	    		// tail to the previous one, otherwise unlink it from the next one
	    		if (isTail(cacheEntry)) {
	    			setLruTail(cacheEntry.getPrevious());
	    		} else {
		            cacheEntry.getNext().setPrevious(cacheEntry.getPrevious());
	    		}
	    		
	    		cacheEntry.getPrevious().setNext(cacheEntry.getNext());
	    		
	            // Link this entry in front of the current head
	            cacheEntry.setPrevious(null);
	            cacheEntry.setNext(lruHead);
	            
	            lruHead.setPrevious(cacheEntry);
	            
	            
	            setLruHead(cacheEntry);
	    	}
    	} finally {
    		this.lruLock.unlock();
   	}
    }

    /**
     * used to minimize code dup
     * @param isKey true to collect keys, false to collect values
     * @return the set of keys or values of the entries still in the cache
     */
    private Set createSet(boolean isKey)
    {
        Set v = null;

        if (isEnabled()) {

            v = new HashSet();
            
            // Keys are copied under the read lock. Each one is then rechecked through
            // containsKey/get, which take their own locks, so entries that expire or are evicted
            // in between are skipped.
            this.readLock.lock();

            Iterator keys;
            try {
                keys = (new HashSet(map.keySet())).iterator();
            } finally {
                this.readLock.unlock();
            }

            while (keys.hasNext()) {
                Object key = keys.next();
                if (containsKey(key)) {
                    if (isKey) {
                        v.add(key);
                    } else {
                        // Collecting values through get() updates hit and miss counts and LRU
                        // order, and it may trigger reloads.
                        Object value = get(key);
                        v.add(value);
                    }
                }
            }
        } else {
            // A disabled cache returns an immutable empty set.
            v = Collections.emptySet();
        }

        return v;
    }

    public String toString() {
        StringBuilder buf = new StringBuilder(128);
        buf.append("Attributes for cache ").append(name);
        buf.append("\n\t Max entries: ").append(getMaxEntries());
        buf.append("\n\t TTL: ").append(getTtl());
        buf.append("\n\t Enabled: ").append(isEnabled());
        buf.append("\n\t Hit count: ").append(getHitCount());
        buf.append("\n\t Miss count: ").append(getMissCount());

        return buf.toString();
    }

}
