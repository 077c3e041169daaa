/*
 * Caches the JDBC entity lookups so that repeated translations between portal resource identifiers
 * and numeric database keys, and from keys back to identifiers, can skip the database.
 * Portal-level entries live in one shared named cache under CacheKey values. Other entity types
 * get caches per portal and per entity type, created lazily in a two-level map of portal
 * identifier, then Integer entity type, and sized from CachePropertyLoader settings. Each lookup
 * checks its cache, calls the superclass on a miss and stores the result. Each removal flushes the
 * matching entries through CacheManager by cache name before the superclass deletes from the
 * database.
 */
package com.bea.portal.manager.internal.persistence.jdbc;

import com.bea.p13n.cache.Cache;
import com.bea.p13n.cache.CacheFactory;
import com.bea.p13n.cache.CacheManager;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.PortalException;
import com.bea.portal.i18n.PortalManagerPersistenceExceptionTextFormatter;
import com.bea.portal.manager.internal.persistence.PersistenceException;
import com.bea.portal.model.NamedResourceIdentifier;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.PlaceholderIdentifier;
import com.bea.portal.model.PortalConstants;
import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.ResourceIdentifier;

import java.io.Serializable;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.sql.DataSource;

/**
 * This class extends JdbcEntityManager.
 * It adds functionality to cache entity or entity keys for Portal, Page,
 * Portlet, Placeholder, Skin and Layout.
 * @see JdbcEntityManager
 */
public class CachingEntityManager extends JdbcEntityManager implements PortalConstants
{
  
  /**
   * Supplies the message for the IllegalArgumentException thrown when a cache is requested for an
   * entity type that the switch statements below do not handle.
   */
  private static final PortalManagerPersistenceExceptionTextFormatter
    textFormatter = new PortalManagerPersistenceExceptionTextFormatter();

  private static Debug debug = Debug.getInstance(CachingEntityManager.class);

  
  // Prefix for cache names
  private static String PORTAL_CACHE_PREFIX = "Portal_";
  
  private static long DEFAULT_TTL = 300000; // 5 mins
    
  private static int DEFAULT_MAX = 1000;

  /**
   * Outer level of the cache registry. It maps a PortalIdentifier to a HashMap, which in turn maps
   * an Integer entity type to a Cache. The shown code adds entries but never removes them.
   */
  private Map webAppCacheMap = new HashMap();

  /**
   * Holds two kinds of entry side by side: a portal identifier mapped to its Long key, and a
   * portal key mapped back to its identifier. The type tag in CacheKey's first slot keeps a key of
   * one kind from matching a key of the other.
   */
  private Cache portalEntityCache =
    CacheFactory.getCache("Portal Entity Cache");


  public CachingEntityManager(DataSource dataSource,
                              ResourceBundle jdbcStatementBundle)
  {
    super(dataSource, jdbcStatementBundle);
  }

  public long loadEntityKey(Connection connection, PortalIdentifier portalId)
    throws PortalException, PersistenceException, EntityNotFoundException
  {
    CacheKey cacheKey = new CacheKey(portalId);
    
    // Returns null on a miss, and that null is the only signal that sends the lookup to the
    // database.
    Long cached = (Long) this.portalEntityCache.get(cacheKey);
    if ((cached != null) && debug.isOn()) {
      debug.out("Found in cache " + this.portalEntityCache + " portalId: "
               + portalId);
    }
    if (cached == null) {
      if (debug.isOn()) {
        debug.out("Going to database for portal id: " + portalId);
      }
      // If the superclass throws, for example EntityNotFoundException, nothing is stored. A
      // missing portal is therefore queried again on every call.
      cached = new Long(super.loadEntityKey(connection, portalId));
      this.portalEntityCache.put(cacheKey, cached);
    }
    return cached.longValue();
  }    

  public long loadEntityKey(Connection connection, NamedResourceIdentifier id,
			    long portalKey, String statementKey,
			    String idColumnName)
    throws PortalException, PersistenceException, EntityNotFoundException
  {
    // Runs getEntityKey for the owning portal before any per-portal cache is found or created, so
    // an exception from it aborts the lookup before the cache is touched.
    getEntityKey(connection, id.getPortalIdentifier());

    Cache entityCache = findOrCreateEntityKeyCache(id.getPortalIdentifier(),
						   id.getResourceType());

    // The identifier object itself is the cache key, so hits depend on the equals and hashCode of
    // NamedResourceIdentifier.
    Long cached = (Long) entityCache.get(id);
    if ((cached != null) && debug.isOn()) {
      debug.out("Found in cache " + entityCache + " entityKey: "
               + id);
    }
    
    if (cached == null) {
      if (debug.isOn()) {
        debug.out("Going to database for entity: " + id);
      }
      
      // portalKey, statementKey and idColumnName are used only on a miss. A hit returns whatever
      // was stored for this id, whatever statement the caller passes.
      cached = new Long(super.loadEntityKey(connection, id, portalKey,
					    statementKey, idColumnName));
      entityCache.put(id, cached);
    }
    return cached.longValue();
  }   

  public long loadEntityKey(Connection connection,
			    PlaceholderIdentifier placeholderId,
			    long pageKey)
    throws PortalException, PersistenceException, EntityNotFoundException
  {
    getEntityKey(connection, placeholderId.getPortalIdentifier());
    
    // Placeholders are cached under the fixed type PLACEHOLDER_ENTITY, so the caller does not
    // supply a resource type as it does for named resources.
    Cache entityCache =
      findOrCreateEntityKeyCache(placeholderId.getPortalIdentifier(),
				 PLACEHOLDER_ENTITY);
    
    Long cached = (Long) entityCache.get(placeholderId);
    if ((cached != null) && debug.isOn()) {
      debug.out("Found in cache " + entityCache + " entityKey: "
               + placeholderId);
    }
    
    if (cached == null) {
      if (debug.isOn()) {
        debug.out("Going to database for entity: " + placeholderId);
      }
      
      // pageKey reaches the database only on a miss. On a hit the stored key for this placeholder
      // is returned unchanged.
      cached =
	new Long(super.loadEntityKey(connection, placeholderId, pageKey));
      entityCache.put(placeholderId, cached);
    }
    return cached.longValue();
  }    

  public ResourceIdentifier getEntity(Connection connection,
                                      ResourceIdentifier scopeId,
                                      int entityType,
                                      long entityKey)
    throws PortalException, PersistenceException, EntityNotFoundException
  {
    // Portal entities are read from the shared portalEntityCache, because no per-portal map exists
    // to scope them.
    if (entityType == PORTAL_ENTITY) {
      return getPortalEntityFromCache(connection, entityKey);
    }
    
    // Placeholder entities are never cached by key here; every such call goes straight to the
    // superclass.
    if (entityType == PLACEHOLDER_ENTITY) {
      return super.getEntity(connection, scopeId, entityType, entityKey);
    }
    
    getEntityKey(connection, scopeId.getPortalIdentifier());
    Cache entityCache =
      findOrCreateEntityCache(scopeId.getPortalIdentifier(), entityType);
    
    // Keys are boxed as Long, whose equals compares values, so a freshly created Long for 42 finds
    // an entry that was stored under another Long for 42.
    ResourceIdentifier cached =
      (ResourceIdentifier) entityCache.get(new Long(entityKey));
    
    if (debug.isOn() && (cached != null)) {
      debug.out("Found in cache " + entityCache +
                " : entity, key " + entityType + "," + entityKey);
    }
    
    if (cached == null) {
      if (debug.isOn()) {
        debug.out("Not Found in cache " + entityCache +
                  " Calling database for entity, key " + entityType + ","
		  + entityKey);
      }
      
      cached = super.getEntity(connection, scopeId, entityType, entityKey);
      entityCache.put(new Long(entityKey), cached);
    }
    
    return cached;
  }

  
  protected ResourceIdentifier getPortalEntityFromCache(Connection connection,
                                                        long entityKey)
    throws PortalException, PersistenceException, EntityNotFoundException
  {
    // For entity key 42 the lookup key holds the Float type tag, 42L and PORTAL_ENTITY as a Long.
    // This key cannot equal the identifier-keyed entry stored by loadEntityKey, because the tags
    // differ.
    CacheKey cacheKey = new CacheKey(PORTAL_ENTITY, entityKey);
    
    ResourceIdentifier cached =
      (ResourceIdentifier) this.portalEntityCache.get(cacheKey);
    
    if (debug.isOn() && (cached != null)) {
      debug.out("Found in cache " + this.portalEntityCache +
                " : entity, key " + PORTAL_ENTITY + "," + entityKey);
    }
    
    if (cached == null) {
      if (debug.isOn()) {
        debug.out("Not Found in cache " + this.portalEntityCache +
                  " Calling database for entity, key " + PORTAL_ENTITY +
		  "," + entityKey);
      }
      
      // Passes a null scope because a portal has no enclosing scope. The result is stored under
      // the tagged key, not under the raw Long.
      cached = super.getEntity(connection, null, PORTAL_ENTITY, entityKey);
      this.portalEntityCache.put(cacheKey, cached);
    }
    
    return cached;
  }
  
  public void removeEntity(Connection connection, PortalIdentifier portalId)
    throws PortalException, PersistenceException, EntityNotFoundException
  {
    // The portal's numeric key is needed to build the second CacheKey, so the identifier-to-key
    // entry is read before anything is flushed.
    CacheKey cacheKeyA = new CacheKey(portalId);    
    Long cached = (Long) this.portalEntityCache.get(cacheKeyA);
    
    if (cached != null) {
      // Both directions are flushed by cache name, first identifier to key, then key to
      // identifier. If the identifier entry is absent, neither flush runs.
      CacheManager.flushAll(this.portalEntityCache.getName(), cacheKeyA);
      
      CacheKey cacheKeyB= new CacheKey(PORTAL_ENTITY, cached.longValue());
      CacheManager.flushAll(this.portalEntityCache.getName(), cacheKeyB);
    }
    
    // The database removal runs whether or not anything was cached.
    super.removeEntity(connection, portalId);
  }

  protected void removeEntity(Connection connection,
                              NamedResourceIdentifier id,
                              long portalKey, String statementKey)
    throws PersistenceException, PortalException, EntityNotFoundException
  {
    getEntityKey(connection, id.getPortalIdentifier());
    int resourceType = id.getResourceType();
    Cache entityKeyCache =
      findOrCreateEntityKeyCache(id.getPortalIdentifier(), resourceType);

    debug.out("Removing from cache: " + id);
    // The Long found here serves two purposes: it proves the identifier was cached, and it is the
    // key under which the entity cache holds the reverse entry.
    Long key = (Long) entityKeyCache.get(id);

    if (key != null) {

      // First remove key from keyCache

      CacheManager.flushAll(entityKeyCache.getName(), id);

      // Now remove entity from entityCache

      Cache entityCache =
        findOrCreateEntityCache(id.getPortalIdentifier(), resourceType);
      
      debug.out("Removing from cache: " + key);
      
      // Flushes the key-to-identifier entry using the numeric key obtained from the key cache
      // before that entry was flushed.
      CacheManager.flushAll(entityCache.getName(), key);
    }
    
    super.removeEntity(connection, id, portalKey, statementKey);
  }
  
  public void removeEntity(Connection connection, PlaceholderIdentifier id)
    throws PortalException, PersistenceException, EntityNotFoundException
  {
    getEntityKey(connection, id.getPortalIdentifier());
    int resourceType = PLACEHOLDER_ENTITY;
    
    Cache entityKeyCache =
      findOrCreateEntityKeyCache(id.getPortalIdentifier(), resourceType);
    
    debug.out("Removing from cache: " + id);
    // Mirrors the named-resource removal, with the entity type fixed to PLACEHOLDER_ENTITY.
    Long key = (Long) entityKeyCache.get(id);
    
    if (key != null) {
      
      // First remove key from keyCache
      
      CacheManager.flushAll(entityKeyCache.getName(), id);
      
      // Now remove entity from entityCache
      
      Cache entityCache =
	findOrCreateEntityCache(id.getPortalIdentifier(), resourceType);
      
      debug.out("Removing from cache: " + key);
      
      CacheManager.flushAll(entityCache.getName(), key);
    }
    
    // The superclass removal runs last, after any cached entries have been flushed, and whether or
    // not the placeholder was cached.
    super.removeEntity(connection, id);
  }
  
  
  protected void removeEntitiesForPortal(Connection connection,
                                         PortalIdentifier portalId,
                                         long portalKey,
                                         String statementKey,
                                         int entityType)
    throws PersistenceException, PortalException
  {
    getEntityKey(connection, portalId);

    // Clearing a whole entity type for a portal flushes each of its caches with a null key, which
    // the debug output reports as clearing the cache, and not individual entries.
    Cache entityCache = findOrCreateEntityCache(portalId, entityType);
    debug.out("Clearing entity cache: " + entityCache);
    CacheManager.flushAll(entityCache.getName(), null);

    Cache entityKeyCache = findOrCreateEntityKeyCache(portalId, entityType);
    debug.out("Clearing entity key cache: " + entityKeyCache);
    CacheManager.flushAll(entityKeyCache.getName(), null);
    
    // The cache is cleared before the database rows are deleted; if the delete fails, the next
    // lookups simply reload from the database.
    super.removeEntitiesForPortal(connection, portalId, portalKey,
                                  statementKey, entityType);
  }


  public void removePlaceholderEntitiesForPage(Connection connection,
                                               PageIdentifier pageId)
    throws PortalException, PersistenceException, EntityNotFoundException
  {
    // Every cached placeholder of the portal is flushed, not only those on this page, since the
    // caches are scoped by portal and entity type, not by page.
    getEntityKey(connection, pageId.getPortalIdentifier());
    int entityType = PLACEHOLDER_ENTITY;
    
    Cache entityCache = findOrCreateEntityCache(pageId.getPortalIdentifier(), entityType);
    debug.out("Clearing entity cache: " + entityCache);
    CacheManager.flushAll(entityCache.getName(), null);
    
    Cache entityKeyCache = findOrCreateEntityKeyCache(pageId.getPortalIdentifier(), entityType);
    debug.out("Clearing entity key cache: " + entityKeyCache);
    CacheManager.flushAll(entityKeyCache.getName(), null);
    
    super.removePlaceholderEntitiesForPage(connection,  pageId);
  }

  /**
   * Uses double-checked creation. The unlocked read handles the common case, where the cache
   * already exists, and the lock is taken only when it is missing.
   */
  private Cache findOrCreateEntityCache(PortalIdentifier portalId,
					int entityType)
  {
    Map portalCacheMap = findOrCreatePortalCache(portalId);
    Cache entityCache = (Cache) portalCacheMap.get(new Integer(entityType));
    if (entityCache == null) {
      synchronized (portalCacheMap) {
        // Re-reading under the lock on the portal map means a thread that lost the race returns
        // the cache the other thread stored, instead of creating a second cache for the same type.
        entityCache = (Cache) portalCacheMap.get(new Integer(entityType));
        if (entityCache == null) {
          entityCache = createEntityCache(portalId, entityType);
          portalCacheMap.put(new Integer(entityType), entityCache);
        }
      }
    }
    return entityCache;
  }

  /**
   * Reads and writes the same per-portal map, under the same Integer entity type, as
   * findOrCreateEntityCache, so whichever cache is stored there first is returned by both methods.
   */
  private Cache findOrCreateEntityKeyCache(PortalIdentifier portalId,
					   int entityType)
  {
    Map portalCacheMap = findOrCreatePortalCache(portalId);
    Cache entityCache = (Cache) portalCacheMap.get(new Integer(entityType));
    if (entityCache == null) {
      synchronized (portalCacheMap) {
        entityCache = (Cache) portalCacheMap.get(new Integer(entityType));
        if (entityCache == null) {
          entityCache = createEntityKeyCache(portalId, entityType);
          portalCacheMap.put(new Integer(entityType), entityCache);
        }
      }
    }
    return entityCache;
  }
  

  /**
   * The same double-checked pattern as above, locking on webAppCacheMap, so concurrent callers for
   * a new portal receive one shared inner map.
   */
  private Map findOrCreatePortalCache(PortalIdentifier portalId)
  {
    Map portalCacheMap = (Map) webAppCacheMap.get(portalId);
    if (portalCacheMap == null) {
      synchronized (webAppCacheMap) {
        portalCacheMap = (Map) webAppCacheMap.get(portalId);
        if (portalCacheMap == null) {
          portalCacheMap = new HashMap();
          webAppCacheMap.put(portalId, portalCacheMap);
        }
      }
    }
    return portalCacheMap;
  }

  /**
   * Builds the cache name from the prefix, the web app name and the type. For web app "shop" and
   * PAGE_ENTITY the name is "Portal_shop_Page_Entity". A different web app therefore gets a
   * different named cache.
   */
  private Cache createEntityCache(PortalIdentifier portalId,
                                  int entityType)
  {
    String entityCacheName;

    CachePropertyLoader cachePropertyLoader =
      CachePropertyLoaderHome.create();

    int default_max = 0;
    long default_ttl = 0;
    
    switch (entityType) {
      
    case PORTLET_ENTITY:
      entityCacheName = PORTAL_CACHE_PREFIX +
	portalId.getWebAppName() + "_" + "Portlet_Entity";
      
      // MAX and TTL are read as strings and parsed, so a missing or non-numeric property value
      // throws NumberFormatException and no cache is created.
      default_max =
	new Integer(cachePropertyLoader.getCacheProperty(portalId,
							 "Portlet_Entity",
							 "MAX")).intValue();
      
      default_ttl =
	new Long(cachePropertyLoader.getCacheProperty(portalId,
						      "Portlet_Entity",
						      "TTL")).longValue();
      
      break;

    case PAGE_ENTITY:
    { 
      entityCacheName = PORTAL_CACHE_PREFIX + 
	portalId.getWebAppName() + "_" + "Page_Entity";
    
      default_max =
	new Integer(cachePropertyLoader.getCacheProperty(portalId,
							 "Page_Entity",
							 "MAX")).intValue();
      
      default_ttl =
	new Long(cachePropertyLoader.getCacheProperty(portalId,
						      "Page_Entity",
						      "TTL")).longValue();
      
      break;
    }
    
    case PLACEHOLDER_ENTITY:
    {
      entityCacheName = PORTAL_CACHE_PREFIX +
	portalId.getWebAppName() + "_" + "Placeholder_Entity";
      
      default_max =
	new Integer(cachePropertyLoader.getCacheProperty(portalId,
							 "Placeholder_Entity",
							 "MAX")).intValue();
      
      default_ttl =
	new Long(cachePropertyLoader.getCacheProperty(portalId,
						      "Placeholder_Entity",
						      "TTL")).longValue();
      
      break;
    }
    
    case SKIN_ENTITY:
    { 
      entityCacheName = PORTAL_CACHE_PREFIX + 
	portalId.getWebAppName() + "_" + "Skin_Entity";
    
      default_max =
	new Integer(cachePropertyLoader.getCacheProperty(portalId,
							 "Skin_Entity",
							 "MAX")).intValue();
      
      default_ttl =
	new Long(cachePropertyLoader.getCacheProperty(portalId,
						      "Skin_Entity",
						      "TTL")).longValue();
      
      break;
    }
    
    case LAYOUT_ENTITY:
    { 
      entityCacheName = PORTAL_CACHE_PREFIX + 
	portalId.getWebAppName() + "_" + "Layout_Entity";
    
      default_max =
	new Integer(cachePropertyLoader.getCacheProperty(portalId,
							 "Layout_Entity",
							 "MAX")).intValue();
      
      default_ttl =
	new Long(cachePropertyLoader.getCacheProperty(portalId,
						      "Layout_Entity",
						      "TTL")).longValue();
      
      break;
    }
    
    default:
      // PORTAL_ENTITY and any other unlisted type end here, so portal entities can only use the
      // shared portalEntityCache.
      throw new IllegalArgumentException
	(textFormatter.unknownEntityType(entityType));      
      
    }
    
    if (debug.ON) {
      debug.out(" *********** Creating " + entityCacheName +
                "\n with TTL " + default_ttl +
                " and Max entries " + default_max);
    }
    
    // The cache is fetched by name with the loaded size and time-to-live, so the configuration
    // decides both how many entries are kept and how long they live.
    return CacheFactory.getCache(entityCacheName,
                                 default_max,
                                 default_ttl,
                                 true);
  }
  
  /**
   * Identical in structure to createEntityCache, but every cache name and property group carries a
   * "_Key" suffix. For example, "shop" and PAGE_ENTITY give "Portal_shop_Page_Entity_Key".
   */
  private Cache createEntityKeyCache(PortalIdentifier portalId,
                                     int entityType)
  {
    String entityCacheName;

    CachePropertyLoader cachePropertyLoader =
      CachePropertyLoaderHome.create();

    int default_max = 0;
    long default_ttl = 0;

    switch (entityType) {
      
    case PORTLET_ENTITY:
    { 
      entityCacheName = PORTAL_CACHE_PREFIX +
	portalId.getWebAppName() + "_" + "Portlet_Entity_Key";
      
      default_max =
	new Integer(cachePropertyLoader.getCacheProperty(portalId,
							 "Portlet_Entity_Key",
							 "MAX")).intValue();
      
      default_ttl =
	new Long(cachePropertyLoader.getCacheProperty(portalId,
						      "Portlet_Entity_Key",
						      "TTL")).longValue();
      
      break;
    }
    
    case PAGE_ENTITY:
    { 
      entityCacheName = PORTAL_CACHE_PREFIX + 
	portalId.getWebAppName() + "_" + "Page_Entity_Key";
      
      default_max =
	new Integer(cachePropertyLoader.getCacheProperty(portalId,
							 "Page_Entity_Key",
							 "MAX")).intValue();
      
      default_ttl =
	new Long(cachePropertyLoader.getCacheProperty(portalId,
						      "Page_Entity_Key",
						      "TTL")).longValue();
      
      break;
    }
    
    case PLACEHOLDER_ENTITY:
    {
      entityCacheName = PORTAL_CACHE_PREFIX +
	portalId.getWebAppName() + "_" + "Placeholder_Entity_Key";
      
      default_max =
	new Integer(cachePropertyLoader.getCacheProperty(portalId,
							 "Placeholder_Entity_Key",
							 "MAX")).intValue();
      
      default_ttl =
	new Long(cachePropertyLoader.getCacheProperty(portalId,
						      "Placeholder_Entity_Key",
						       "TTL")).longValue();
      
      break;
    }
    
    case SKIN_ENTITY:
    { 
      entityCacheName = PORTAL_CACHE_PREFIX + 
	portalId.getWebAppName() + "_" + "Skin_Entity_Key";
      
      default_max =
	new Integer(cachePropertyLoader.getCacheProperty(portalId,
							 "Skin_Entity_Key",
							 "MAX")).intValue();
      
      default_ttl =
	new Long(cachePropertyLoader.getCacheProperty(portalId,
						      "Skin_Entity_Key",
						      "TTL")).longValue();
      
      break;
    }
    
    case LAYOUT_ENTITY:
    { 
      entityCacheName = PORTAL_CACHE_PREFIX + 
	portalId.getWebAppName() + "_" + "Layout_Entity_Key";
      
      default_max =
	new Integer(cachePropertyLoader.getCacheProperty(portalId,
							 "Layout_Entity_Key",
							 "MAX")).intValue();
      
      default_ttl =
	new Long(cachePropertyLoader.getCacheProperty(portalId,
						      "Layout_Entity_Key",
						      "TTL")).longValue();
      
      break;
    }
    
    default:
      // As in createEntityCache, PORTAL_ENTITY and any other unlisted type throw an
      // IllegalArgumentException.
      throw new IllegalArgumentException
	(textFormatter.unknownEntityType(entityType));      
      
    }
    
    if (debug.ON) {
      debug.out(" ***************** Creating " + entityCacheName +
                "\n with TTL " + default_ttl + 
                " and Max entries " + default_max);
    }
    
    return CacheFactory.getCache(entityCacheName,
                                 default_max,
                                 default_ttl,
                                 true);
  }

    
  /**
   * Key for the portal entity cache; the first element tells a
   * portal-identifier key from an entity-key key.
   */
  public class CacheKey implements Serializable {
    /**
     * Slot 0 holds a Class object used as a type tag, slot 1 holds the identifier or the numeric
     * key, and slot 2 holds the entity type or null.
     */
    private static final int MAX_LENGTH = 3;
    private Object[] elements = new Object[MAX_LENGTH];

    public CacheKey(ResourceIdentifier id)
    {
      // String.class tags keys built from an identifier. Slot 2 stays null, so these keys never
      // match the three-slot numeric keys.
      elements[0] = "".getClass();
      elements[1] = id;
    }

    public CacheKey(long entityType, long entityKey)
    {
      // Float.class tags keys built from a numeric entity key. The entity type goes in slot 2, so
      // equal keys with different types stay distinct.
      elements[0] = new Float(0).getClass();
      elements[1] = new Long(entityKey);
      elements[2] = new Long(entityType);
    }

    public int hashCode()
    {
      // Hashes only slot 1. Keys that are equal under equals share slot 1, so they also share a
      // hash code. Different tags may collide in a bucket, but equals still tells them apart.
      return elements[1].hashCode();
    }

    public boolean equals(Object obj)
    {
      // Compares the slots pairwise and stops at the first mismatch. Two nulls in the same slot
      // count as equal, and a non-CacheKey argument yields false.
      boolean retval = false;      
      if (obj instanceof CacheKey) {
	CacheKey cacheKeyObj = (CacheKey) obj;
	retval = true;
	for (int n = 0; n < MAX_LENGTH; n++) {
	  if (elements[n] != null) {
	    if (! elements[n].equals(cacheKeyObj.elements[n])) {
	      retval = false;
	      break;
	    }
	  } else {
	    if (cacheKeyObj.elements[n] != null) {
	      retval = false;
	      break;
	    }
	  }
	}
      }
      return retval;
    }
  }
  
  /**
   * The main program for the CachingEntityManager class
   * @param args[] java.lang.String[]
   */
  public static void main(String[] args)
  {
  }
}
