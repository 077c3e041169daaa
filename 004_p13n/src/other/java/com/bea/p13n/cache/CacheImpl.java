/*
 * Keeps a size-bounded cache of key/value pairs in a Hashtable of CacheEntry objects, which also
 * form a doubly linked list ordered from most to least recently used. Puts and successful gets
 * move an entry to the head of the list, and room is made by evicting from the tail. Expired
 * entries are either refreshed through their CacheReloader or dropped. The enabled flag,
 * time-to-live and maximum size are read live from the shared CacheConfig. The public operations
 * that change the map or the list are synchronized on the instance, and the protected and private
 * list helpers expect the caller to hold that lock.
 */
package com.bea.p13n.cache;

import com.bea.p13n.util.debug.Debug;

import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

class CacheImpl extends AbstractCache implements Cache {
    /**
     * Maps each key to its CacheEntry; the same entry objects are linked into the lruHead/lruTail
     * list, so every removal has to update both structures.
     */
    protected Hashtable map;
    /**
     * Head of the list is the most recently used entry and the next one kept on eviction; lruTail
     * is the least recently used and the first evicted.
     */
    private CacheEntry lruHead;
    private CacheEntry lruTail;
    private String name;
    private CacheConfig cacheConfig;

    static Class cacheImplClass;

    /**
     * The class object is looked up by name through loadClass and cached in cacheImplClass before
     * the Debug instance is created.
     */
    private static final Debug debug =
            Debug.getInstance(cacheImplClass == null ? cacheImplClass = loadClass(
                    "com.bea.p13n.cache.CacheImpl") : cacheImplClass);

    public CacheImpl(String name, CacheConfig config) {
        if (debug.ON)
            debug.out(new StringBuffer().
                      append("Created new cache ").
                      append(name).
                      append(" with MaxEntries ").
                      append(config.getMaxEntries()).
                      toString());

        this.name = name;
        this.cacheConfig = config;
        this.map = new Hashtable(config.getMaxEntries());
    }

    public Object put(Object key, Object value) {
        return put(key, value, getTtl(), null);
    }

    public Object put(Object key, Object value, long ttl) {
        return put(key, value, ttl, null);
    }

    public Object put(Object key, Object value, CacheReloader reloader) {
        return put(key, value, getTtl(), reloader);
    }

    /**
     * Returns the previous value for the key, or null. A null key is ignored, and a put on a
     * disabled cache empties it and stores nothing. Only a new key can trigger eviction, because
     * replacing a value does not grow the map.
     */
    public synchronized Object put(Object key, Object value, long ttl,
                                   CacheReloader reloader) {

        ttl = checkTtl(ttl);  // a TTL of -1 means the entry never expires

        Object oldValue = null;

        if (isEnabled()) {
            if (key != null) {
                if (isFull() && !map.containsKey(key))
                    resize();
                oldValue = addValue(key, value, ttl, reloader);
            }
        } else {
            if (!isEmpty()) {
                clear();
            }
        }

        return oldValue;
    }

    /**
     * An expired entry counts as a hit only if reload refreshes it or queues a refresh. Otherwise
     * it is removed and counted as a miss, so the caller gets null.
     */
    public synchronized Object get(Object key) {
        Object value = null;

        if (isEnabled()) {
            CacheEntry entry = (CacheEntry) map.get(key);
            if (entry == null) {
                incrementMissCount();
            } else if (entry.isExpired()) {
                boolean didReload = reload(entry);
                if (didReload) {
                    value = entry.getValue();
                    incrementHitCount();
                } else {
                    remove(key);
                    incrementMissCount();
                }
            } else {
                incrementHitCount();
                moveToHead(entry);
                value = entry.getValue();
            }
        }
        return value;
    }

    public synchronized Object remove(Object key) {
        Object value = null;

        if (isEnabled()) {
            CacheEntry entry = (CacheEntry) map.remove(key);
            if (entry != null) {
                value = entry.getValue();
                removeFromList(entry);
            }
        }
        return value;
    }

    public synchronized void setReloader(Object key, CacheReloader reloader) {
        CacheEntry entry = (CacheEntry) map.get(key);
        if (entry == null) {
            throw new IllegalArgumentException(new StringBuffer().
                                               append("Key not in cache: ").
                                               append(key).
                                               toString());
        }
        entry.setReloader(reloader);
    }

    public CacheReloader getReloader(Object key) {
        CacheReloader reloader = null;
        CacheEntry entry = (CacheEntry) map.get(key);
        if (entry != null)
            reloader = entry.getReloader();

        return reloader;
    }

    public synchronized CacheReloader unsetReloader(Object key) {
        CacheReloader oldReloader = null;
        CacheEntry entry = (CacheEntry) map.get(key);
        if (entry != null) {
            oldReloader = entry.getReloader();
            entry.setReloader(null);
        }

        return oldReloader;
    }

    public synchronized void reload(Object key) {
        reload((CacheEntry) map.get(key));
    }

    /**
     * Returns true when the entry may keep serving. An asynchronous reloader only queues the work,
     * so the old value stays in use with a fresh expiry until the queued request replaces it. A
     * synchronous reloader returning null leaves the entry unchanged and returns false.
     */
    protected synchronized boolean reload(CacheEntry entry) {
        boolean didReload = false;

        if (entry != null) {
            CacheReloader reloader = entry.getReloader();
            if (reloader != null) {
                if (reloader instanceof AsynchronousCacheReloader) {
                    // queue the reload and keep serving the current value meanwhile
                    AsynchronousReloadRequest.queueReload(reloader, getName(), entry, this);
                    entry.resetExpire();
                    moveToHead(entry);
                    didReload = true;
                } else {
                    Object newVal = reloader.reload(getName(),
                                                    entry.getKey(),
                                                    entry.getValue());

                    if (newVal != null) {
                        debug.out("Reloading ", entry);
                        debug.out("  new val ", newVal);


                        entry.setValue(newVal);
                        entry.resetExpire();
                        moveToHead(entry);
                        didReload = true;
                    }
                }
            }
        }
        return didReload;
    }

    public Set keySet() {
        return createSet(true);
    }

    public Set entrySet() {
        return createSet(false);
    }

    /**
     * Caller holds the lock and has already made room. An existing entry is unlinked, updated in
     * place and relinked at the head, so the map keeps the same object. Unlinking clears its
     * value, which setValue then overwrites.
     */
    protected Object addValue(Object key,
                           Object value,
                           long ttl,
                           CacheReloader reloader) {
        Object oldValue = null;
        CacheEntry entry = null;
        entry = (CacheEntry) map.get(key);
        if (entry != null) {
            oldValue = entry.getValue();
            removeFromList(entry);
            entry.setValue(value);
            entry.setExpire(ttl);
            entry.setReloader(reloader);
        } else {
            entry = new CacheEntry(key, value, ttl, reloader);
            map.put(key, entry);
        }

        addToHead(entry);

        return oldValue;
    }

    /**
     * Unlike get, this counts no hits or misses and tries no reload. An expired entry without a
     * reloader is removed here, but one with a reloader still counts as present.
     */
    public synchronized boolean containsKey(Object aKey) {
        boolean rb = false;
        if (isEnabled()) {
            CacheEntry entry = (CacheEntry)map.get(aKey);
            if (entry == null) {
                rb = false;
            } else if (entry.isExpired() && entry.getReloader() == null) {
                if (debug.ON)
                    debug.out(new StringBuffer().
                              append("About to remove key: ").
                              append(aKey).
                              toString());
                remove(aKey);
                rb = false;
            } else {
                rb = true;
            }
        }
        return rb;
    }

    public boolean containsValue(Object aValue) {
        return entrySet().contains(aValue);
    }

    /**
     * Only the map and the two list ends are reset; the links inside the dropped entries are left
     * as they were.
     */
    public synchronized void clear() {
            map.clear();
            setLruHead(null);
            setLruTail(null);
        }

    /**
     * Disabling writes through to the shared CacheConfig and empties the cache, and later puts are
     * ignored until it is enabled again.
     */
    public synchronized void setEnabled(boolean newEnabled) {
        cacheConfig.setEnabled(newEnabled);
        if (!newEnabled)
            clear();
    }

    public boolean isEnabled() {
        return cacheConfig.getEnabled();
    }


    public void enable() {
        setEnabled(true);
    }

    public synchronized void disable() {
        setEnabled(false);
    }

    public String getName() {
        return name;
    }

    public long getTtl() {
        return cacheConfig.getTimeToLive();
    }

    public synchronized void setTtl(long newTtl) {
        cacheConfig.setTimeToLive(checkTtl(newTtl));
    }

    /**
     * Any value at or below zero other than -1 is replaced, so 0 or -5 becomes 3600000, while -1
     * is kept.
     */
    protected long checkTtl(long newTtl) {
        if (newTtl <= 0 && newTtl != -1L) {
            if (debug.ON)
                debug.out(
                        "Requested TTL is less than allowable."  +
                        "  Resetting to " +
                        3600000L);

            newTtl = 3600000L;
        }

        return newTtl;
    }

    /**
     * Shrinking evicts at once. With five entries and a new maximum of 2, resize removes four
     * entries from the tail, leaving one.
     */
    public synchronized void setMaxEntries(int newMaxEntries) {
        cacheConfig.setMaxEntries(checkMaxEntries(newMaxEntries));
        resize();
    }


    /**
     * Evicts least recently used entries until the size is below the maximum, so a full cache of 3
     * drops to 2 before put adds the new key.
     */
    private void resize() {
        while (isFull()) {
            remove(getLru().getKey());
        }
    }

    /**
     * Zero or a negative size is replaced by 100.
     */
    private static int checkMaxEntries(int maxEntries) {
        if (maxEntries <= 0) {
            if (debug.ON)
                debug.out(new StringBuffer().
                          append("Invalid cache size ").
                          append(maxEntries).
                          append(".  Resetting to ").
                          append(100).
                          toString());
            maxEntries = 100;
        } else if (maxEntries > Integer.MAX_VALUE) {
            if (debug.ON)
                debug.out(new StringBuffer().
                          append("Invalid cache size ").
                          append(maxEntries).
                          append(".  Resetting to ").
                          append(Integer.MAX_VALUE).
                          toString());
            maxEntries = Integer.MAX_VALUE;

        }
        return maxEntries;
    }

    public int getMaxEntries() {
        return cacheConfig.getMaxEntries();
    }


    public int size() {
        return map.size();
    }

    protected boolean isFull() {
        return map.size() >= getMaxEntries();
    }

    protected boolean isEmpty() {
        return map.size() == 0;
    }

    /**
     * The head and tail are moved before the neighbours are relinked, so an entry that is both
     * head and tail leaves the list empty.
     */
    protected void removeFromList(CacheEntry cacheEntry) {
        if (isHead(cacheEntry)) {
            setLruHead(cacheEntry.getNext());
        }
        if (isTail(cacheEntry)) {
            setLruTail(cacheEntry.getPrevious());
        }

        if (cacheEntry.getPrevious() != null)
            cacheEntry.getPrevious().setNext(cacheEntry.getNext());
        if (cacheEntry.getNext() != null)
            cacheEntry.getNext().setPrevious(cacheEntry.getPrevious());

        cacheEntry.setValue(null); // gc the object
        cacheEntry.setPrevious(null);
        cacheEntry.setNext(null);
    }

    /**
     * Expects an entry that is not linked into the list.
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
        lruHead = newLruHead;
    }

    protected void setLruTail(CacheEntry newLruTail) {
        lruTail = newLruTail;
    }

    protected CacheEntry getLru() {
        return lruTail;
    }


    private CacheEntry getMru() {
        return lruHead;
    }

    private boolean isHead(CacheEntry entry) {
        return entry == lruHead;
    }

    private boolean isTail(CacheEntry entry) {
        return entry == lruTail;
    }

    /**
     * The entry must already be in the list, so any entry that is not the head has a previous one.
     * For A<->B<->C, moving C makes B the tail, clears B's next and gives C, A, B.
     */
    private void moveToHead(CacheEntry cacheEntry) {
        if (!isHead(cacheEntry)) {
            if (isTail(cacheEntry)) {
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
     * Keys pass through containsKey, so expired entries without a reloader are removed while the
     * set is built. Values come from get, which counts hits and may reload. A disabled cache
     * returns the shared empty set.
     */
    private synchronized Set createSet(boolean isKey) {
        Set v = null;

        if (isEnabled()) {
            v = new HashSet();
            Enumeration keys = map.keys();
            while (keys.hasMoreElements()) {
                Object key = keys.nextElement();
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
            v = Collections.EMPTY_SET;
        }

        return v;
    }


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
     * Turns ClassNotFoundException into NoClassDefFoundError, and rethrowUnchecked lets any
     * Throwable escape without a throws clause.
     */
    static Class loadClass(String className) {
        try {
            try {
                return Class.forName(className);
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError().initCause(e);
            }
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T)throwable;
    }
}
