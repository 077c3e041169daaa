/*
 * Caches JAAS Subjects under caller-supplied user keys in a p13n cache and traces reads and writes
 * through the class's Debug instance when it is on. The constructor stores the webapp name, then
 * init builds a display name from it and fetches the backing cache. get, set and remove pass
 * straight to that cache and cast what it returns to Subject.
 */
package com.bea.portal.entitlement.util.internal;

import com.bea.p13n.cache.Cache;
import com.bea.p13n.cache.CacheFactory;
import com.bea.p13n.util.debug.Debug;

import javax.security.auth.Subject;

public class EntitlementCache
{
  /**
   * The Class field is filled on first use by loading this class by name, and later reads reuse
   * it.
   */
  private static Debug debug = Debug.getInstance(EntitlementCache.EntitlementCacheClass == null ? (EntitlementCacheClass = classForName("com.bea.portal.entitlement.util.internal.EntitlementCache")) : EntitlementCache.EntitlementCacheClass);
  public static final String SEPARATOR = ".";
  public static final String ENTITLEMENT = "entitlement.cache";
  public static final String ENTITLEMENT_CACHE_INTERNAL = "com.bea.portal.entitlement.util.internal.EntitlementCache.Internal";
  static final long ENTITLEMENT_TTL = 10000L;
  private String webappName;
  private String cacheName;
  private Cache cache;

  public EntitlementCache(String aWebappName)
  {
    this.webappName = aWebappName;
    init();
  }

  private void init()
  {
    // For webapp "portal" this gives "portal.entitlement.cache". In the shown code it is read only
    // by toString.
    cacheName = new StringBuffer().append(this.webappName).append(".").append("entitlement.cache").toString();

    // The cache name passed here is a fixed string that does not involve webappName, and
    // ENTITLEMENT_TTL is passed as its time to live.
    this.cache = CacheFactory.getCache("com.bea.portal.entitlement.util.internal.EntitlementCache.Internal", 100, ENTITLEMENT_TTL, true);
    if (debug.ON)
    {
      debug.out(new StringBuffer().append("init: cache TTL [").append(this.cache.getTtl()).append("]\n").toString());
    }
  }

  public Subject getUserSubject(String userKey)
  {
    if (debug.ON)
    {
      debug.out(new StringBuffer().append("EntitlementCache: retrieve Subject for key[").append(userKey).append("]\n").toString());
    }

    // A value stored under this key that is not a Subject makes the cast throw ClassCastException.
    return (Subject)this.cache.get(userKey);
  }

  public Subject setUserSubject(Subject aSubject, String userKey)
  {
    if (debug.ON)
    {
      debug.out(new StringBuffer().append("EntitlementCache: cache Subject for key[").append(userKey).append("]\n").toString());
    }

    // Returns whatever the cache's put returns, cast to Subject.
    return (Subject)this.cache.put(userKey, aSubject);
  }

  public Subject removeUserSubject(String userKey)
  {
    // Unlike the getter and setter, removal writes no debug trace.
    return (Subject)this.cache.remove(userKey);
  }

  public String toString()
  {
    return new StringBuffer().append("cacheName(").append(this.cacheName).append("), webapp Name(").append(this.webappName).append("), cache(").append(this.cache.getName()).append(")").toString();
  }

  static Class EntitlementCacheClass;
  /**
   * A missing class is rethrown as NoClassDefFoundError that carries the original message.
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
