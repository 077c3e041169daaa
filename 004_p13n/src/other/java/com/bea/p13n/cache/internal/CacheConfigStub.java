package com.bea.p13n.cache.internal;

import com.bea.p13n.cache.CacheConfig;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.util.TypedProperties;
import com.bea.p13n.util.debug.Debug;

import java.io.IOException;

/**
 * Placeholder for CacheConfiguration
 *
 */
public class CacheConfigStub
  implements CacheConfig
{
  private static final Debug debug =
    Debug.getInstance(CacheConfigStub.class);

  private boolean enabled;
  private int maxEntries;
  private long timeToLive;

  /**
   * Constructor. Defaults enabled=true, maxEntries=100, timeToLive=3600000
   */
  public CacheConfigStub()
  {
    // Delegates so the defaults pass through the same range checks as explicit values: 100 entries
    // and 3600000 ms, which is one hour.
    this(100, 3600000L, true);
  }

  /**
   * Constructor.
   * @param size the maximum number of entries to cache
   * @param ttl  the time to live (in msec) of entries. -1 = never expires.
   * @param isEnabled true, enable caching
   */
  public CacheConfigStub(int size, long ttl, boolean isEnabled)
  {
    if (debug.ON)
      debug.out("Creating with size="+size+", ttl="+ttl+", enabled="+isEnabled);
    // Each setter validates, so an out-of-range size or ttl throws IllegalArgumentException here
    // and no instance is created.
    setMaxEntries(size);
    setTimeToLive(ttl);
    setEnabled(isEnabled);
  }

  /**
   * Constructor. Attempt to configure from the properties resource
   * "/cache-${cacheName}.properties", or default maxEntries=100,
   * timeToLive=3600000, and enabled=true.
   * @param cacheName the cache instance name
   */
  public CacheConfigStub(String cacheName)
  {
    // Same defaults as the no-arg constructor, used only where the properties resource lacks a key
    // or cannot be read.
    this(cacheName, 100, 3600000L, true);
  }

  /**
   * Constructor. Attempt to configure from the properties resource
   * "/cache-${cacheName}.properties", or from the default arguments
   * provided
   *
   * @param cacheName the cache instance name
   * @param defaultMaxEntries the default number of entries to configure
   * @param defaultTtl the default time to live
   * @param defaultEnabled the default enabled flag
   */
  public CacheConfigStub(String cacheName, int defaultMaxEntries, long defaultTtl,
                         boolean defaultEnabled)
  {
    debug.here();
    TypedProperties p = new TypedProperties();
    // The context class loader is preferred so the resource is found in the calling application;
    // this class's own loader is the fallback when none is set.
    ClassLoader cl = ApplicationHelper.getContextClassLoader();
    if (cl == null)
      cl = this.getClass().getClassLoader();
    try
      {
        if (debug.ON)
          debug.out("Loading /cache-"+cacheName+".properties from", cl);
        // A missing or unreadable file only reaches the catch below; the object is still built
        // from the default arguments.
        p.load("/cache-"+cacheName+".properties", cl, false, false);
        debug.out("Loaded: ", p);
      }
    catch (IOException ignore)
      {
        // Swallowed on purpose: having no properties file is a normal case, not an error.
        debug.out(ignore);
      }

    // Values read from the file go through the same setters, so a bad value in the file, such as
    // maxEntries=0, throws just as a bad argument would.
    setMaxEntries(p.getPropertyAsInt("maxEntries", defaultMaxEntries));
    setTimeToLive(p.getPropertyAsLong("timeToLive", defaultTtl));
    setEnabled(p.getPropertyAsBoolean("enabled", defaultEnabled));
  }

  /**
   * Check whether this cache is currently enabled.
   * @return true if the cache is enabled
   */
  public boolean getEnabled()
  {
    return enabled;
  }

  /**
   * Sets whether or not this cache is currently enabled.
   * @param isEnabled the enabled setting
   */
  public void setEnabled(boolean isEnabled)
  {
    this.enabled = isEnabled;
  }

  /**
   * Get the maximum number of elements to be placed in the cache.
   * @return the maximum number of elements to be placed in the cache.
   */
  public int getMaxEntries()
  {
    return maxEntries;
  }

  /**
   * Set the maximum number of elements to be placed in the cache.
   * @param size the maximum number of entries; must be greater than 0
   * @throws IllegalArgumentException if size is not greater than 0
   */
  public void setMaxEntries(int size)
  {
    // The Integer.MAX_VALUE test can never be true for an int, so in effect only values of zero or
    // below are rejected.
    if ((size <= 0) || (size > Integer.MAX_VALUE))
      throw new IllegalArgumentException("MaxEntries out of range");
    this.maxEntries = size;
  }

  /**
   * Get the time to live (in msec) of entries in the cache.
   * @return the time to live of entries. -1 = never expires.
   */
  public long getTimeToLive()
  {
    return timeToLive;
  }

  /**
   * Set the time to live (in msec) of entries in the cache.
   * @param ttl the time to live of entries; must be greater than 0, or
   * -1 = never expires.
   * @throws IllegalArgumentException if ttl is out of range
   */
  public void setTimeToLive(long ttl)
  {
    // Accepts any positive ttl or exactly -1 for never-expiring; 0 and every other negative value
    // are rejected.
    if ((ttl <= 0L) && (ttl != -1L))
      throw new IllegalArgumentException("TimeToLive out of range");
    timeToLive = ttl;
  }
}
