package com.bea.portal.manager.internal.persistence;

import com.bea.p13n.cache.Cache;
import com.bea.p13n.cache.CacheFactory;
import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.PortalException;
import com.bea.portal.i18n.PortalManagerPersistenceExceptionTextFormatter;
import com.bea.portal.manager.internal.PagePersonalizationImpl;
import com.bea.portal.manager.internal.PortalPersonalizationImpl;
import com.bea.portal.manager.internal.PortletPersonalizationImpl;
import com.bea.portal.model.MutablePortalPersonalization;
import com.bea.portal.model.PagePersonalization;
import com.bea.portal.model.PagePersonalizationIdentifier;
import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.PortalPersonalization;
import com.bea.portal.model.PortalPersonalizationIdentifier;
import com.bea.portal.model.PortletPersonalization;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * This PersistenceManager does not use a database. It keeps
 * the personalization objects in caches in memory.
 */
public class MemoryPersistenceManager extends AbstractPersistenceManager {
	
	private static final PortalManagerPersistenceExceptionTextFormatter textFormatter =
		new PortalManagerPersistenceExceptionTextFormatter();
  
	/**
	 * Upper bound passed to each of the three caches, i.e. 100000 entries apiece.
	 */
	private static final int MAX_CACHE_ENTRIES = 100000;
	private static final boolean IS_CACHE_ENABLED = true;
	private static final String portalCacheName = 	"com.bea.portal.personalization.portal";
	private static final String pageCacheName = 	"com.bea.portal.personalization.page";
	private static final String portletCacheName = 	"com.bea.portal.personalization.portlet";
	
	/* TTL is -1 */
	private Cache portalCache = null;
	private Cache pageCache = null;
	private Cache portletCache = null;
	
	private static Debug debug = Debug.getInstance(MemoryPersistenceManager.class);
	

	public MemoryPersistenceManager() {
		super();
		debug.out("Constructing MemoryPersistenceManager");
		// Each cache gets a TTL of -1 and the fixed enabled flag. Portal, page and portlet objects
		// live in separate caches linked only by their identifiers.
		portalCache = CacheFactory.getCache(portalCacheName, MAX_CACHE_ENTRIES,
							-1L,	// TTL Time to Live
							IS_CACHE_ENABLED);
		pageCache = CacheFactory.getCache(pageCacheName, MAX_CACHE_ENTRIES,
							-1L,	// TTL Time to Live
							IS_CACHE_ENABLED);
		portletCache = CacheFactory.getCache(portletCacheName, MAX_CACHE_ENTRIES,
							-1L,	// TTL Time to Live 
							IS_CACHE_ENABLED);
	}
	
	/* (non-Javadoc)
	 * @see com.bea.portal.manager.internal.persistence.PersistenceManager#removePortalPersonalization(com.bea.portal.model.PortalPersonalizationIdentifier)
	 * Does the work by itself since there is no connection needed.
	 */
	public void removePortalPersonalization(
			PortalPersonalizationIdentifier portalP13nId)
					throws PersistenceException, PortalException {
		// This manager never uses a connection, so null is passed straight through.
		super.removePortalPersonalization((Connection) null, portalP13nId);
	}

	/**
	 * Always null. The base class hands this value to every operation and to closeConnection.
	 */
	public Connection getConnection() throws PersistenceException {
		// No use for a Database Connection in this implementation.
		return null;
	}
	
	/**
	 * Nothing to release, because getConnection never opens anything.
	 */
	protected void closeConnection(Connection connection) {
	}

	/* (non-Javadoc)
	 * 
	 * In this implementation, PagePersonalizations are stored separately
	 * in the cache, keyed by PortalP13nIdentifiers, so leftover ones are
	 * flushed out on put.
	 * @see com.bea.portal.manager.internal.persistence.PersistenceManager#createPortalPersonalization(java.sql.Connection, com.bea.portal.model.PortalPersonalization)
	 */
	public void createPortalPersonalization(Connection connection, PortalPersonalization portalP13n) throws PersistenceException, PortalException {
		PortalPersonalizationImpl impl = (PortalPersonalizationImpl) portalP13n;
		// The result of narrowClone is stored, not the caller's object.
		PortalPersonalizationImpl clone = (PortalPersonalizationImpl) impl.narrowClone();
		debug.out("Caching PortalP13n: " + clone.getIdentifier());
		portalCache.put(clone.getIdentifier(), clone);
		
		// Clear any leftover PagePersonalizations under this
		// portal.
		HashMap map = (HashMap) pageCache.get(clone.getIdentifier());
		// The map is emptied in place and stays in pageCache. A later createPagePersonalization
		// for this portal reuses it instead of making a new one.
		if(map != null)
			map.clear();
	}

	/* (non-Javadoc)
	 * @see com.bea.portal.manager.internal.persistence.PersistenceManager#createPagePersonalization(java.sql.Connection, com.bea.portal.model.PortalPersonalizationIdentifier, com.bea.portal.model.PagePersonalization)
	 */
	public void createPagePersonalization(Connection connection,
			PortalPersonalizationIdentifier portalP13nId, PagePersonalization pageP13n)
					throws PersistenceException, PortalException {
		// First, if there isn't yet a map of pages, create one. There
		// needs to be one for each portal, keyed in the cache by the
		// portal personalization identifier.
		
		HashMap pageMap = (HashMap) pageCache.get(portalP13nId);

		// The first page created for a portal personalization makes that portal's page map.
		if(pageMap == null) {
			pageMap = new HashMap();
			// Put it into the pageCache, keyed by the PortalP13n
			debug.out("Caching Pages under portal: " + portalP13nId);
			pageCache.put(portalP13nId, pageMap);
		}
		// Now, stick a page into this map, keyed by the page identifier;
		// this is inside the personalization
		PagePersonalizationImpl impl = (PagePersonalizationImpl) pageP13n;
		PagePersonalizationImpl clone = (PagePersonalizationImpl)
		impl.narrowClone();
		debug.out("Caching PageP13n: " + clone.getIdentifier().getPageIdentifier());
		// Keyed by page identifier, so a second page with the same page identifier replaces the
		// first.
		pageMap.put(clone.getIdentifier().getPageIdentifier(), clone);
		
		// Clear any leftover PortletPersonalizations under this page.
		HashMap map = (HashMap) portletCache.get(clone.getIdentifier());
		// Emptied in place like the page map above, so portlets left over from an earlier create
		// of this page do not survive.
		if(map != null)
			map.clear();
	}

	/* (non-Javadoc)
	 * @see com.bea.portal.manager.internal.persistence.PersistenceManager#createPortletPersonalization(java.sql.Connection, com.bea.portal.model.PagePersonalizationIdentifier, com.bea.portal.model.PortletPersonalization)
	 */
	public void createPortletPersonalization(Connection connection,
			PagePersonalizationIdentifier pageP13nId,
			PortletPersonalization portletP13n)
					throws PersistenceException, PortalException {
		// First, if there isn't yet a map of portlets, create one. There
		// needs to be one for each page, keyed in the cache by the
		// page personalization identifier.
		HashMap portletMap = (HashMap) portletCache.get(pageP13nId);
		if(portletMap == null) {
			portletMap = new HashMap();
			// Put it into the portletCache, keyed by the PageP13n
			debug.out("Caching Portlets under page: " + pageP13nId);
			portletCache.put(pageP13nId, portletMap);
		}
		// Now, stick a portlet into this map, keyed by the portlet identifier;
		// this is inside the personalization
		PortletPersonalizationImpl impl = (PortletPersonalizationImpl) portletP13n;
		// Portlets are stored via clone, whereas portals and pages use narrowClone.
		PortletPersonalizationImpl clone = (PortletPersonalizationImpl) impl.clone();
		debug.out("Caching PortletP13n: " + clone.getIdentifier().getPortletIdentifier());
		// Keyed by portlet identifier, so a duplicate identifier on the same page replaces the
		// earlier portlet.
		portletMap.put(clone.getIdentifier().getPortletIdentifier(), clone);
	}

	/* (non-Javadoc)
	 * @see com.bea.portal.manager.internal.persistence.PersistenceManager#loadPortalPersonalization(java.sql.Connection, com.bea.portal.model.PortalPersonalizationIdentifier)
	 */
	public MutablePortalPersonalization loadPortalPersonalization(
			Connection connection, PortalPersonalizationIdentifier portalP13nId)
					throws PersistenceException, PortalException {
		debug.out("Loading PortalP13n from cache: " + portalP13nId);
		Object cachedObject = portalCache.get(portalP13nId);
		// A miss throws an unchecked IllegalArgumentException, not a PortalFinderException. The
		// message includes the current cache size.
		if(cachedObject == null) {
			throw new IllegalArgumentException(
				textFormatter.portalP13nNotFoundForLoad(portalP13nId.toString(), portalCache.size()));
		}
		PortalPersonalizationImpl cachedPortal = (PortalPersonalizationImpl) cachedObject;
		// Callers receive the result of narrowClone, not the cached instance.
		return (MutablePortalPersonalization) cachedPortal.narrowClone();
	}

	/* (non-Javadoc)
	 * @see com.bea.portal.manager.internal.persistence.PersistenceManager#loadPortalPersonalizations(java.sql.Connection, com.bea.portal.model.PortalIdentifier)
	 */
	public HashMap loadPortalPersonalizations(Connection connection,
			PortalIdentifier portalId)
					throws PersistenceException, PortalException {
		debug.out("Loading PortalP13ns from cache: " + portalId);
		// Sized to the whole cache as an upper bound on the number of matches.
		HashMap returnMap = new HashMap(portalCache.size());
		// Find in the portalCache any keys that belong to this portal
		Iterator keys = portalCache.keySet().iterator();
		while(keys.hasNext()) {
			PortalPersonalizationIdentifier portalP13nId = 
				(PortalPersonalizationIdentifier) keys.next();
			// Every key in the portal cache is compared, so the cost grows with the total cache
			// size, not with the matches.
			if(portalP13nId.getPortalIdentifier().equals(portalId)) {
				debug.out("PortalP13n Key: " + portalP13nId);
				MutablePortalPersonalization portalP13n = 
						loadPortalPersonalization(connection, portalP13nId);
				returnMap.put(portalP13nId, portalP13n);
			}
		}
		return returnMap;
	}

	/* (non-Javadoc)
	 * @see com.bea.portal.manager.internal.persistence.PersistenceManager#loadPagePersonalizations(java.sql.Connection, com.bea.portal.model.PortalPersonalizationIdentifier)
	 */
	public HashMap loadPagePersonalizations(Connection connection, PortalPersonalizationIdentifier portalP13nId) throws PersistenceException, PortalException {
		debug.out("Loading PageP13ns from cache: " + portalP13nId);
		HashMap cachedMap = null;
		Object cachedObject = pageCache.get(portalP13nId);
		// Never returns null. A miss yields a new empty map.
		if(cachedObject == null)
			cachedMap = new HashMap();			
		else {
 			cachedMap = (HashMap) cachedObject;
 			// HashMap.clone is a shallow copy. Callers can add or remove entries without touching
 			// the cached map, but the page objects themselves are shared.
 			cachedMap =  (HashMap) cachedMap.clone();
 		}
 		return cachedMap;
	}

	/* (non-Javadoc)
	 * @see com.bea.portal.manager.internal.persistence.PersistenceManager#loadPortletPersonalizations(java.sql.Connection, com.bea.portal.model.PagePersonalizationIdentifier)
	 */
	public HashMap loadPortletPersonalizations(Connection connection,
			PagePersonalizationIdentifier pageP13nId)
					throws PersistenceException, PortalException {
		debug.out("Loading PortletP13ns from cache: " + pageP13nId);
		HashMap cachedMap = null;
		Object cachedObject = portletCache.get(pageP13nId);
		if(cachedObject == null)
			cachedMap = new HashMap();			
		else {
 			// Same shallow copy as for pages: the map is copied and the portlet objects are
 			// shared.
 			cachedMap = (HashMap) ((HashMap) cachedObject).clone();
 		}
 		return cachedMap;
	}
	
	/**
	 * Default handles the Portal store.
	 * NOTE the connection is passed as null. It is not needed since we are
	 * using a memory cache and not a DB.
	 * @param portalP13nId
	 * @throws PersistenceException
	 * @throws PortalException
	 */
	public void deletePortalPersonalization(Connection connection,
			PortalPersonalizationIdentifier portalP13nId)
					throws PersistenceException, PortalException {
		debug.out("Removing portalP13n with key: " + portalP13nId);
		// A missing portal entry throws IllegalArgumentException, so removing the same identifier
		// twice fails the second time.
		Object deleted = portalCache.remove(portalP13nId);
		if(deleted == null)
			throw new IllegalArgumentException( 
			textFormatter.portalP13nNotFoundForDelete(portalP13nId.toString(), portalCache.size()));
	}

	/**
	 * Remove any pages on this PortalP13n
	 * @param portalP13nId 
	 * @throws PersistenceException
	 * @throws PortalException
	 * @see com.bea.portal.manager.internal.persistence.PersistenceManager#deletePagePersonalizations(java.sql.Connection, com.bea.portal.model.PortalPersonalizationIdentifier)
	 */
	public void deletePagePersonalizations(Connection connection,
			PortalPersonalizationIdentifier portalP13nId)
					throws PersistenceException, PortalException {
		debug.out("Removing pages on portalP13n with key: " + portalP13nId);
		// Throws when this portal personalization has no page map in the cache. That is the case
		// if no page was ever created under it.
		Object deleted = pageCache.remove(portalP13nId);
		if(deleted == null)
			throw new IllegalArgumentException( 
			textFormatter.portalP13nPagesNotFoundForDelete(portalP13nId.toString()));
	}	

	/**
	 * Done in a memory sweep that may not be too efficient
	 * @param portalP13nId 
	 * @throws PersistenceException
	 * @throws PortalException
	 * @see com.bea.portal.manager.internal.persistence.PersistenceManager#deletePortletPersonalizations(java.sql.Connection, com.bea.portal.model.PortalPersonalizationIdentifier)
	 */
	public void deletePortletPersonalizations(Connection connection,
			PortalPersonalizationIdentifier portalP13nId)
					throws PersistenceException, PortalException {
		// Portlet maps are keyed by page personalization identifier. A map is removed when both
		// its portal identifier and its profile identity match. Nothing is thrown when none match.
		ProfileIdentity identity = portalP13nId.getProfileIdentity();
		PortalIdentifier portalId = portalP13nId.getPortalIdentifier();
		// Find in the portletCache any keys that belong to this portal
		Iterator keys = portletCache.keySet().iterator();
		while(keys.hasNext()) {
			PagePersonalizationIdentifier pageP13nId = 
				(PagePersonalizationIdentifier) keys.next();
			if(pageP13nId.getPortalIdentifier().equals(portalId)) {
				if(pageP13nId.getProfileIdentity().equals(identity)) {
					debug.out("Removing portlets on pageP13n with key: " + pageP13nId);
					portletCache.remove(pageP13nId);
				}
			}
		}
	}	

	/**
	 * Updates are not supported by this manager. All three update methods always throw
	 * UnsupportedOperationException.
	 */
	public void updatePortalPersonalization(Connection connection,
			PortalPersonalization portalP13n)
					throws PersistenceException, PortalException {
		// NYI Not Yet Implemented
		throw new UnsupportedOperationException(textFormatter.notYetImplemented());
	}

	public void updatePagePersonalization(Connection connection,
			PagePersonalization pageP13n)
					throws PersistenceException, PortalException {
		// NYI Not Yet Implemented
		throw new UnsupportedOperationException(textFormatter.notYetImplemented());
	}

	public void updatePortletPersonalization(Connection connection,
			PortletPersonalization portletP13n)
					throws PersistenceException, PortalException {
		// NYI Not Yet Implemented
		throw new UnsupportedOperationException(textFormatter.notYetImplemented());
	}
}
