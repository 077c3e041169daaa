package com.bea.portal.manager.internal.persistence.jdbc;

import com.bea.p13n.cache.Cache;
import com.bea.p13n.cache.CacheFactory;
import com.bea.p13n.cache.CacheManager;
import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.PortalException;
import com.bea.portal.manager.PortalFinderException;
import com.bea.portal.manager.internal.PortalPersonalizationImpl;
import com.bea.portal.manager.internal.persistence.PersistenceException;
import com.bea.portal.manager.internal.persistence.PersistenceManagerFactory;
import com.bea.portal.model.LayoutDefinition;
import com.bea.portal.model.LayoutIdentifier;
import com.bea.portal.model.MutablePagePersonalization;
import com.bea.portal.model.MutablePortalPersonalization;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.PagePersonalization;
import com.bea.portal.model.Portal;
import com.bea.portal.model.PortalConstants;
import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.PortalPersonalization;
import com.bea.portal.model.PortalPersonalizationIdentifier;
import com.bea.portal.model.ResourceIdentifier;
import com.bea.portal.model.SkinDefinition;
import com.bea.portal.model.SkinIdentifier;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.naming.Context;
import javax.naming.NamingException;

/**
 * This persistence manager extends the ValidatingPersistenceManager
 * and maintains caches of portal personalizations
 */
public class UserCachingPersistenceManager
    extends ValidatingPersistenceManager
    implements PortalConstants {

  //  Variables for cache initialization.

  private static long DEFAULT_TTL = 60 * 60 * 1000;
  private static int DEFAULT_MAX = 1000;
  private static String PORTAL_CACHE_PREFIX = "Portal_";

  private static String PORTAL_PERSONALIZATION_CACHE_PREFIX = "Portal_Personalization_";

//  Used to read configuration properties for caches.

  private static String PORTAL_PERSONALIZATION = "Portal_Personalization";


  private Cache portalPersonalizationCache = null;



  static Class userCachingPersistenceManagerClass;

//  Debug
  private static Debug debug = Debug.getInstance((userCachingPersistenceManagerClass == null) ? userCachingPersistenceManagerClass = loadClass("com.bea.portal.manager.internal.persistence.jdbc.UserCachingPersistenceManager")
      : userCachingPersistenceManagerClass);


  /**
   * Map from portal identifier to a map of group name to Cache.
   */
  private Map webAppCacheMap = new HashMap();

  /**
   * Constructs a new UserCachingPersistenceManager.
   *
   * @param jndiContext
   *         The <code>Context</code> to use for JNDI lookups.
   */
  public UserCachingPersistenceManager(Context jndiContext) {
    super(jndiContext);
  }

  /**
   * Constructs a new UserCachingPersistenceManager using the initial context.
   */
  public UserCachingPersistenceManager()
      throws NamingException {
    this(PersistenceManagerFactory.getInitialContext());
  }

  /**
   * Gets the <code>PortalPersonalization</code> for the portal and identity.
   * If the personalization is found in the cache then it is returned.
   * Otherwise, the personalization is  retrieved from the database.  
   * Note: a copy of the returned PortalPersonalization is returned so that
   * it is not shared among threads.
   * If the portal personalization is not found, the cached PortalFinderException is thrown.
   * 
   * @param portalP13nId the id to get the PortalPersonalization 
   * @return the MutablePortalPersonalization
   */
  public MutablePortalPersonalization getPortalPersonalization(
    PortalPersonalizationIdentifier portalP13nId)
    throws PersistenceException, PortalException {

    PortalIdentifier portalId = portalP13nId.getPortalIdentifier();
    ProfileIdentity identity = portalP13nId.getProfileIdentity();

    // There is one cache per portal and group name, keyed by the full ProfileIdentity. A missing
    // group cache is created on first use.
    Cache groupCache = findOrCreateGroupPortalCache(portalId, identity.getGroupname());
    MutablePortalPersonalization cached = (MutablePortalPersonalization)groupCache.get(identity);
    if (debug.ON) {
      debug.out("getting P13N: portal: " + portalId + " profile id: " + identity);
    }
    PortalFinderException  pfe = null;
    if (cached == null) {
      if (debug.ON) {
        debug.out("Going to database for pp: " + identity);
      }
      try {
        cached = super.getPortalPersonalization(portalP13nId);
      } catch (PortalFinderException e) {
        //Put in the portal finder exception into the cache as well
        pfe = e;
        // A lookup failure is cached as a placeholder that carries the exception. Repeated misses
        // for the same identity then rethrow it without querying the database again, until the
        // entry expires or is flushed.
        cached = new EmptyPortalPersonalization(e);
      }
      groupCache.put(identity, cached);
    } else {
      if (cached instanceof EmptyPortalPersonalization) {
        if (debug.ON) {
          debug.out("Empty P13N in cache");
        }
        pfe = ((EmptyPortalPersonalization)cached).getPortalFinderException();
      }
    }
    //If there was an Exception then we need to throw that this time around since we cached it..
    if (pfe != null) {
      // Thrown both on a fresh miss and on a cached negative result, so callers see the same
      // exception either way.
      throw pfe;
    }

    //Return a clone of the cached object so that it is not corrupted


    PortalPersonalizationImpl impl = (PortalPersonalizationImpl)cached;
    // The caller gets a clone, so changes made to the result never alter the shared cached
    // instance. The cast assumes every non-empty cache entry is a PortalPersonalizationImpl.
    return (MutablePortalPersonalization)impl.clone();

  }


  /**
   * Removes the <code>PortalPersonalization</code> for the portal and identity.
   * If the identity contains null username then the entire cache is cleared.
   * If a username is provided then only the cache entry for that user is removed.
   * The portal personalization is removed from the database as well.
   *
   * @param portalP13nId the id to determine the PortalPersonalization to remove
   * @exception PortalException if removal failed
   */
  public void removePortalPersonalization(PortalPersonalizationIdentifier portalP13nId)
      throws PersistenceException, PortalException {

    PortalIdentifier portalId = portalP13nId.getPortalIdentifier();
    ProfileIdentity identity = portalP13nId.getProfileIdentity();

    Cache groupCache = findOrCreateGroupPortalCache(portalId, identity.getGroupname());
    // Delete cache entry or flush if username is null.
    if (identity.getUsername() == null) {
      debug.out("Clearing entire cache for group: " + identity);
      CacheManager.flushAll(groupCache.getName(), null);
      if (portalPersonalizationCache != null) CacheManager.flushAll(portalPersonalizationCache.getName(), null);
    } else {
      debug.out("Clearing cache entry for user: " + identity);
      CacheManager.flushAll(groupCache.getName(), identity);
    }
    // The caches are cleared before the database delete. If the delete fails, later reads simply
    // reload from the database.
    personalizationKeyManager.clearCachesForPortal(portalId);
    super.removePortalPersonalization(portalP13nId);
  }

  /**
   * Updates the model for the specified portal.  The portal identifier is used
   * to determine which caches are cleared.
   *
   * @param portal - The model containing the updated values.
   * @exception PortalException if portal does not exist.
   */
  public void updatePortal(Portal portal)
      throws PersistenceException, PortalException {

    // Caches are flushed before the update is stored. A read in between can repopulate them with
    // the old model.
    clearCachesForPortal(portal.getIdentifier());
    super.updatePortal(portal);
  }

  /**
   * Removes the model from the database.
   *
   * @param portalId - The identifier of the portal to remove.
   * @exception PortalException if model cannot be removed.
   */
  public void removePortal(PortalIdentifier portalId)
      throws PersistenceException, PortalException {

    clearCachesForPortal(portalId);
    super.removePortal(portalId);
  }

  /**
   * Clears all the personalization caches for the given <code>portalId</code>.
   **/
  public void clearCachesForPortal(PortalIdentifier portalId) {
    // This creates an empty map for an unseen portal, and only the list cache is flushed in that
    // case.
    Map cacheMap = findOrCreatePortalCache(portalId);

    Iterator cacheIter = cacheMap.values().iterator();
    while (cacheIter.hasNext()) {
      Cache cache = (Cache)cacheIter.next();
      debug.out("Clearing entire cache: " + cache);
      CacheManager.flushAll(cache.getName(), null);
    }
    // The list cache is shared across portals, so it is flushed as a whole, not per portal.
    if (portalPersonalizationCache != null)
      CacheManager.flushAll(portalPersonalizationCache.getName(), null);
  }


  /**
   * Synchronized so that two threads cannot both create and register a cache for the same group.
   * This method and findOrCreatePortalCache lock the same instance, and the lock can be
   * re-entered.
   */
  private synchronized Cache findOrCreateGroupPortalCache(PortalIdentifier portalId, String groupName) {
    Map portalCacheMap = findOrCreatePortalCache(portalId);
    Cache groupCache = (Cache)portalCacheMap.get(groupName);
    if (groupCache == null) {
      groupCache = createGroupPortalCache(portalId, groupName);
      portalCacheMap.put(groupName, groupCache);
    }
    return groupCache;
  }

  private synchronized Map findOrCreatePortalCache(PortalIdentifier portalId) {
    Map portalCacheMap = (Map)webAppCacheMap.get(portalId);
    if (portalCacheMap == null) {
      portalCacheMap = new HashMap();
      webAppCacheMap.put(portalId, portalCacheMap);
    }
    return portalCacheMap;
  }

  /**
   * The cache name is built from the prefix, the web app name, the portal id and the group name.
   * For example, web app "shop", portal "main" and group "admins" give "Portal_shop_main_admins".
   * Two portals in one web app with the same group name therefore map to different names.
   */
  private Cache createGroupPortalCache(PortalIdentifier portalId, String groupName) {

    String cacheName = PORTAL_CACHE_PREFIX + portalId.getWebAppName() + "_" + portalId.getId() + "_" + groupName;

    debug.out("Creating new cache: " + cacheName);

    CachePropertyLoader cachePropertyLoader = CachePropertyLoaderHome.create();
    // MAX and TTL are parsed from property strings. A missing or non-numeric value throws
    // NumberFormatException here, and the group cache is not created.
    int default_max = new Integer(cachePropertyLoader.getCacheProperty(portalId, groupName, "MAX")).intValue();
    long default_ttl = new Long(cachePropertyLoader.getCacheProperty(portalId, groupName, "TTL")).longValue();

    if (debug.ON) {
      debug.out("Creating " + cacheName + "\n with TTL " + default_ttl + " and Max entries " + default_max);
    }
    return CacheFactory.getCache(cacheName, default_max, default_ttl, true);
  }

  /**
   * Returns a List of <code>PortalPersonalization</code>s for a given portal
   * if it is cached. Otherwise queries database and this result is put into cache
   * and returned to the calling process.
   *
   * @param portalId the identifier of the portal working with.
   * @return the PortalPersonalizations if found.
   */


  public List getPortalPersonalizations(PortalIdentifier portalId)
      throws PersistenceException, PortalException {

    // Created lazily, with the name taken from the first portal seen. The check is not
    // synchronized, so concurrent first calls may each create the cache.
    if (portalPersonalizationCache == null) {
      String cacheName = PORTAL_PERSONALIZATION_CACHE_PREFIX + portalId.getApplicationName();

      if (debug.ON) {
        debug.out("Creating new cache: " + cacheName);
      }
      CachePropertyLoader cachePropertyLoader = CachePropertyLoaderHome.create();
      int default_max = (new Integer(cachePropertyLoader.getCacheProperty(portalId, PORTAL_PERSONALIZATION, "MAX"))).intValue();
      long default_ttl = (new Long(cachePropertyLoader.getCacheProperty(portalId, PORTAL_PERSONALIZATION, "TTL"))).longValue();


      if (debug.ON) {
        debug.out("Creating " + cacheName + "\n with TTL " + default_ttl + " and Max entries " + default_max);
      }
      portalPersonalizationCache = CacheFactory.getCache(cacheName, default_max, default_ttl, true);
    }


    // The list is keyed by portal id. It is returned as cached, not copied, so callers share the
    // same List instance.
    String cacheKey = portalId.getId();
    List cached = (List)portalPersonalizationCache.get(cacheKey);

    if (cached == null) {
      if (debug.ON) {
        debug.out("Going to database for PortalPersonalization " + cacheKey + " for cache " + portalPersonalizationCache);
      }
      cached = super.getPortalPersonalizations(portalId);
      portalPersonalizationCache.put(cacheKey, cached);
    }
    return cached;
  }


  /**
   * Add this <code>PortalPersonalization</code> to the database and to the cache.
   * Also add the <code>PortalPersonalization</code> to the cache of the <code>portal</code>.
   * Also if the username of the <code>PortalPersonalization</code> in null then clear the cache.
   * @param portalP13n
   * @exception PortalException if <code>PortalPersonalization</code> could not be added
   */

  public void addPortalPersonalization(PortalPersonalization portalP13n)
      throws PersistenceException, PortalException {

    PortalPersonalizationIdentifier portalP13nId = portalP13n.getIdentifier();
    ProfileIdentity identity = portalP13nId.getProfileIdentity();

    // Flush the personalization list cache if username is null.
    if (identity.getUsername() == null) {
      debug.out("Clearing p13n cache.");
      if (portalPersonalizationCache != null) CacheManager.flushAll(portalPersonalizationCache.getName(), null);
    }
    // add to database
    super.addPortalPersonalization(portalP13n);

    // add to cache
    PortalIdentifier portalId = portalP13nId.getPortalIdentifier();
    // The stored object itself is cached, not a copy. Later reads clone it, but changes the caller
    // makes after this point still reach the cache.
    Cache groupCache = findOrCreateGroupPortalCache(portalId, identity.getGroupname());
    groupCache.put(identity, portalP13n);
  }

  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * A negative-cache marker that only holds a PortalFinderException. Every model method throws
   * UnsupportedOperationException, so it must never be returned to callers.
   */
  class EmptyPortalPersonalization implements MutablePortalPersonalization {
    private PortalFinderException portalFinderException = null;

    public EmptyPortalPersonalization(PortalFinderException pfe) {
      this.portalFinderException = pfe;
    }

    public ProfileIdentity getProfileIdentity() {
      throw new UnsupportedOperationException();
    }

    public void setHomePage(PageIdentifier pId) {
      throw new UnsupportedOperationException();
    }

    public void setSkin(SkinDefinition skin) {
      throw new UnsupportedOperationException();
    }

    public void setSelectedSkin(SkinIdentifier skinId) {
      throw new UnsupportedOperationException();
    }

    public void setLayout(LayoutDefinition layout) {
      throw new UnsupportedOperationException();
    }

    public void setSkins(List skinList) {
      throw new UnsupportedOperationException();
    }

    public void setLayouts(List layoutList) {
      throw new UnsupportedOperationException();
    }

    public void setPagePersonalizations(List PPList) {
      throw new UnsupportedOperationException();
    }

    public MutablePagePersonalization getMutablePagePersonalization(PageIdentifier pageId) {
      throw new UnsupportedOperationException();
    }

    public void setNavBarOrientation(int p) {
      throw new UnsupportedOperationException();
    }

    public void setPagePersonalization(PagePersonalization pp) {
      throw new UnsupportedOperationException();
    }

    public Iterator getMutablePagePersonalizations() {
      throw new UnsupportedOperationException();
    }

    public PortalPersonalizationIdentifier getIdentifier() {
      throw new UnsupportedOperationException();
    }

    public List getSkins() {
      throw new UnsupportedOperationException();
    }

    public Map getSkinMap() {
      throw new UnsupportedOperationException();
    }

    public PageIdentifier getHomePage() {
      throw new UnsupportedOperationException();
    }

    public LayoutDefinition getLayout(LayoutIdentifier id) {
      throw new UnsupportedOperationException();
    }

    public SkinIdentifier getSelectedSkin() {
      throw new UnsupportedOperationException();
    }

    public SkinDefinition getSkin(SkinIdentifier id) {
      throw new UnsupportedOperationException();
    }

    public PagePersonalization getPagePersonalization(PageIdentifier pageId) {
      throw new UnsupportedOperationException();
    }

    public Iterator getPagePersonalizations() {
      throw new UnsupportedOperationException();
    }

    public List getLayouts() {
      throw new UnsupportedOperationException();
    }

    public Map getLayoutMap() {
      throw new UnsupportedOperationException();
    }

    public int getNavBarOrientation() {
      throw new UnsupportedOperationException();
    }

    public String getGroupIdentifier() {
      throw new UnsupportedOperationException();
    }

    public void setDisplayName(String displayName) {
      throw new UnsupportedOperationException();
    }

  public String getDisplayName() {
    throw new UnsupportedOperationException();
  }

    public PortalIdentifier getPortalIdentifier() {
      throw new UnsupportedOperationException();
    }

    public ResourceIdentifier getResourceIdentifier() {
      throw new UnsupportedOperationException();
    }

    public PortalFinderException getPortalFinderException() {
      return this.portalFinderException;
    }
  }
}
