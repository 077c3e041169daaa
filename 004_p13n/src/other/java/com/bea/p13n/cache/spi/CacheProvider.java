package com.bea.p13n.cache.spi;

import com.bea.p13n.cache.Cache;
import com.bea.p13n.cache.CacheConfig;
import com.bea.p13n.cache.CacheManager;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.util.debug.Debug;

import java.io.Serializable;

/**
 * Defines the core plugable interface required to extend the cache with a
 * custom implementation.
 *
 */
public abstract class CacheProvider
{
  private final static Debug debug = Debug.getInstance(CacheProvider.class);

  /**
   * Unique identifier scope for this app
   */
  private final String scopeId;

  /**
   * Construct the default instance
   */
  public CacheProvider()
  {
    // A null scope id means no per-application scoping, and subclasses see that null from
    // getScopeIdentifier.
    String appName = null; // default, which disables finer granularity
    try
      {
        // Catches Throwable, not just Exception, so that a missing application runtime, including
        // linkage errors outside a container, still yields a usable provider.
        appName = ApplicationHelper.getApplicationName();
        debug.out("App name (scope id):", appName);
      }
    catch (Throwable t)
      {
        // non-j2ee or other errors. Keep null appName
        debug.out("Not running in application scope");
      }
    // Fixed at construction; the scope reflects the application active when the provider was
    // created, not at later calls.
    scopeId = appName;
  }

  /**
   * Call to the provider to perform lifecycle init (e.g. servlet init())
   */
  public void init()
  {
    // default noop implementation. Override to perform custom init
  }

  /**
   * Call to the provider to perform lifecycle shutdown (e.g. servlet destroy())
   */
  public void release()
  {
    // default noop implementation. Override to perform custom release
  }

  /**
   * Obtain the desired cache name instance.
   * @param name the cache instance name
   * @param config the preferred configuration to be used for creation if it does
   * not already exist.
   * @return the matching named cache, or a newly created cache if no such named
   * cache exists.
   */
  public abstract Cache getCache(String name,
                                 CacheConfig config);

  /**
   * Permit the provider to flush all caches that match the cache name (and optionally
   * the specific entry key). Keys that are not serializable are ignored.
   * @param cacheName the specific cache name to selectively flush
   * @param key the specific key to selectively flush, null = all keys
   */
  public void flushCache(String cacheName, Object key)
  {
    // A null key is passed through and means flush every key; a non-serializable key causes
    // nothing to be flushed at all.
    if (key == null || key instanceof Serializable)
      CacheManager.flushAll(cacheName, (Serializable)key);
  }

  /**
   * Tell the implementation that it is being permanently removed from semi-active use. By
   * default this implementation simply clears all entries from the cache, however a
   * custom provider may opt to override this behavior with a specifically customized
   * implementation.
   * @param cache the cache for final release
   */
  public void releaseCache(Cache cache)
  {
    // Default behaviour only empties the cache; subclasses that hold other resources must override
    // to free them.
    cache.clear();
  }

  /**
   * Obtain the unique id of this cache provider
   * @return the unique id of this provider
   */
  public abstract String getProviderId();

  /**
   * Obtain vendor identification info
   * @return vendor identification info
   */
  public abstract String getVendorInfo();

  /**
   * Obtain the version string of this cache provider
   * @return the version id or full string for this provider
   */
  public abstract String getVersionString();

  /**
   * Obtain a unique identifier for the current app scope, or null for no explicit scope.
   * @return the unique identifier for the current app scope
   */
  protected final String getScopeIdentifier()
  {
    // Final, so subclasses cannot change the scope that was set in the constructor.
    return scopeId;
  }
  
  /**
   * Describe this provider by its id, vendor, version and scope id.
   * @return String 
   */
  public String toString() {
    // Calls the abstract getters, so a subclass must be able to answer them whenever toString is
    // invoked.
    return "CacheProvider{Id="+getProviderId()+", Vendor="+getVendorInfo()+
       ", Version="+getVersionString()+", ScopeId="+getScopeIdentifier()+"}" ;    
  }

}
