/*
 * Holds one cached key and value with its timeout, an optional reloader, a recorded size and links
 * to the neighbouring entries of a doubly linked list that the owning cache maintains. An expire
 * time of -1 means the entry never times out; otherwise it is an absolute clock time computed from
 * the stored time to live.
 */
package com.bea.p13n.cache;

final class CacheEntry implements CacheDefaults {
  private long ttl = -1L;
  private long expire = -1L;
  private CacheEntry next;
  private CacheEntry previous;
  private int sizeInBytes;
  private Object value;
  private Object key;
  private CacheReloader reloader = null;


  /**
   * CacheEntry constructor.
   */
  public CacheEntry(Object key, Object value) {
    setKey(key);
    setValue(value);
  }

  /**
   * CacheEntry constructor taking a ttl
   */
  public CacheEntry(Object key, Object value, long ttl) {
    this(key, value);
    setExpire(ttl);
  }


  /**
   * CacheEntry constructor useful for reloading caches
   */
  CacheEntry(Object key, Object value, CacheReloader reloader) {
      this(key, value);
      setReloader(reloader);
  }

  /**
   * CacheEntry constructor with ttl and a reloader
   */
  CacheEntry(Object key, Object value, long ttl, CacheReloader reloader) {
      this(key, value, ttl);
      setReloader(reloader);
  }

  public void setSize(int size) {
    sizeInBytes = size;
  }

  public int getSize() {
    return sizeInBytes;
  }

  long getExpire() {
    return expire;
  }

  Object getValue() {
    return value;
  }

  /**
   * Expired only once a real expire time has been reached; for example, an expire time of 6000
   * reads as not expired at clock 5999 and as expired at 6000.
   */
  boolean isExpired() {
    boolean expired = true;
    if (expire == -1) {
      expired = false;
    } else if (expire > System.currentTimeMillis()) {
      expired = false;
    }

    return expired;
  }

  CacheEntry() {
  }

  /**
   * Keeps the time to live so resetExpire can restart it later; a time to live of 5000 set at
   * clock 1000 gives an expire time of 6000, while -1 disables the timeout.
   */
  void setExpire(long newExpire) {
    ttl = newExpire;
    if (newExpire == -1L) {
      // no timeout
      expire = -1L;
    } else {
      // add to the current time
      expire = newExpire + System.currentTimeMillis();
    }
  }

  /**
   * Restart the timeout for the object from now.
   */
  void resetExpire() {
    // Constructors without a time to live leave ttl at -1, so resetting such an entry keeps it
    // from ever expiring.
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
      // Both key and value must be non-null here, since toString is called on each.
      return new StringBuffer().append(key.toString()).append("=").append(value.toString()).toString();
  }
}
