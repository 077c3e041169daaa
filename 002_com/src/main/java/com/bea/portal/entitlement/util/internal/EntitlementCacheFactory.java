/*
 * Hands out a single shared EntitlementCache, created lazily on the first request. getUserCache
 * checks the static field without locking and calls the synchronized initUserCache only while it
 * is null. initUserCache checks again under the lock, so callers racing on first use build just
 * one instance. The webapp name from whichever call creates the cache is the one used, and later
 * callers get that same instance whatever name they pass.
 */
package com.bea.portal.entitlement.util.internal;

import com.bea.p13n.util.debug.Debug;

public class EntitlementCacheFactory
{
  private static Debug debug = Debug.getInstance(EntitlementCacheFactory.entitlementCacheFactoryClass == null ? (entitlementCacheFactoryClass = classForName("com.bea.portal.entitlement.util.internal.EntitlementCacheFactory")) : EntitlementCacheFactory.entitlementCacheFactoryClass);

  private static EntitlementCache entitlementCache = null;
  private static String webappName = null;

  public static EntitlementCache getUserCache(String aWebappName)
  {
    if (entitlementCache == null)
    {
      initUserCache(aWebappName);
    }

    return entitlementCache;
  }

  /**
   * Because of the second null check under the lock, a thread that waited here while another
   * thread created the cache returns without building a new one.
   */
  public static synchronized void initUserCache(String aWebappName)
  {
    if (entitlementCache == null)
    {
      if (debug.ON)
        debug.out(new StringBuffer().append("EntitlementCacheFactory: creating EntitlementCache for webapp [").append(aWebappName).append("]\n").toString());
      entitlementCache = new EntitlementCache(aWebappName);
      webappName = aWebappName;
    }
  }

  static Class entitlementCacheFactoryClass;
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
