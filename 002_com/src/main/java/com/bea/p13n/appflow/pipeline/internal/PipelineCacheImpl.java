package com.bea.p13n.appflow.pipeline.internal;

import com.bea.p13n.appflow.common.internal.CacheManager;
import com.bea.p13n.cache.Cache;
import com.bea.p13n.cache.CacheFactory;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.util.debug.Debug;

import java.util.HashMap;

/**
 * Process-wide singleton: config trees live in a local HashMap, interfaces in the shared
 * "interface-cache".
 */
public class PipelineCacheImpl implements CacheManager {
  public static final String INTERFACE_CACHE = "interface-cache";

  private static CacheManager cacheManager = null;
  static Class pipelineCacheImplClass;
  /**
   * Resolves the class once by name so the Debug instance is bound to this class.
   */
  private static Debug debug           =
    Debug.getInstance(pipelineCacheImplClass == null ? (pipelineCacheImplClass = classForName("com.bea.p13n.appflow.pipeline.internal.PipelineCacheImpl")) : pipelineCacheImplClass);

  /**
   * Guarded by its own lock, since the singleton shares it across all callers.
   */
  HashMap configCache = new HashMap();

  private PipelineCacheImpl() {
     if(debug.ON) {
       debug.out("** Constructor: application name: "+
                 ApplicationHelper.getApplicationName());
     }
  }

  /**
   * This method is used to obtain an instance of the
   * Cache Manager class.
   * Returns a object of the class implementing CacheManager
   */
  public static final synchronized CacheManager getCacheManager() {
    // Synchronized lazy creation so only one instance is ever built.
    if (cacheManager == null) {
      cacheManager = new PipelineCacheImpl() ;
    }

    return cacheManager;
  }

  /**
   * Adds a element to the cache against the given key, the element
   * is the DOM tree of the pipeline configuraton
   */
  public void putConfig(String uri, Object configDOM) {
    if(debug.ON)
      debug.out("Adding element to cache: " + uri);

    // A later put for the same uri replaces the earlier tree.
    synchronized (configCache) { configCache.put(uri, configDOM ); }

  }

  /**
   * Returns the DOM Tree of the config element corresponding to given key
   */
  public Object getConfig(String uri) {
    if(debug.ON)
       debug.out("Trying to get Pipeline Config for : "+ uri) ;

    // Returns null when nothing is stored, which callers must handle.
    Object result = null;
    synchronized (configCache) { result = configCache.get(uri) ; }

    if(debug.ON)
       if (result != null)
           debug.out("Got the pipeline config for : "+ uri) ;
       else
           debug.out("Failed to get pipeline config for : "+ uri) ;

    return result ;

  }

  /**
   * Adds a element to the Interface cache against the given key,
   * theInterface is the class  corresponding to the interface
   * which needs to be invoked while processing the pipeline
   */

  public void putInterface(String uri, Object theInterface) {
    // The cache is fetched from CacheFactory on every call rather than held in a field.
    Cache interfaceCache = getCache(INTERFACE_CACHE);
    interfaceCache.put(uri, theInterface);
  }

  /**
   * Returns the instance of interface corresponding to the given key
   */
  public Object getInterface(String uri) {
    Cache interfaceCache = getCache (INTERFACE_CACHE);
    return interfaceCache.get(uri);
  }

  /**
   * Removes a element to the cache . The key given is the URI
   */
  public void removeConfig(String uri) {
    if(debug.ON)
      debug.out("Removing element to cache: " + uri);

    synchronized (configCache) { configCache.remove(uri); }

  }

  /**
   * Removes all elements from the cache
   */
  public void clearConfig() {
    if(debug.ON)
      debug.out("Clearing pipeline confi cache.");

    synchronized (configCache) { configCache.clear(); }
  }

  private Cache getCache(String cacheName) {
    return CacheFactory.getCache(cacheName);

  }

  /**
   * Turns a checked ClassNotFoundException into an Error, since this only runs during static
   * setup.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
