package com.bea.portal.manager.internal.persistence.jdbc;

import com.bea.p13n.cache.Cache;
import com.bea.p13n.cache.CacheFactory;
import com.bea.p13n.cache.CacheManager;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.PortalException;
import com.bea.portal.manager.internal.persistence.PersistenceException;
import com.bea.portal.model.PagePersonalizationIdentifier;
import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.PortalPersonalizationIdentifier;

import java.io.Serializable;
import java.sql.Connection;
import java.util.ResourceBundle;

import javax.sql.DataSource;

/**
 * CachingPersonalizationKeyManager caches
 * portal and page personalization keys.
 */
public class CachingPersonalizationKeyManager {
	
	/**
	 * Debugger instance.
	 */
	private static Debug debug = 
		Debug.getInstance(CachingPersonalizationKeyManager.class);

    /**
     * A cache of (p13n identifier,personalization key) pairs.
     */
	private Cache p13nKeyCache = 
		CacheFactory.getCache("Portal P13n Key Cache");

	/**
	 * The underlying object via which actual 
	 * API calls are made by JDBC.
	 */
    private JdbcPersonalizationKeyManager jdbcP13nKeyManager = null;

	/**
	 * Entity manager.
	 */
	private EntityManager entityManager = null;

    /**
     * Constructor: sets up the entity manager and the JDBC
     * personalization key manager.
     */
    public CachingPersonalizationKeyManager(DataSource dataSource, 
    										ResourceBundle jdbcStatementBundle, 
											EntityManager entityManager) {
									
		this.entityManager = entityManager;							

 	    jdbcP13nKeyManager = 
 	    	new JdbcPersonalizationKeyManager(dataSource, jdbcStatementBundle);

    }
    
    /**
     * @return The personalization key for the portal personalization 
     * entry identified by portalP13nId.
     */
    protected long getPersonalizationKey(
    									Connection connection,
    									PortalPersonalizationIdentifier portalP13nId)
        throws	PortalException, 
                PersistenceException,
                EntityNotFoundException {

		// try the cache first
		CacheKey cacheKey = new CacheKey(portalP13nId);
		// A null result means no entry. A stored key is never null, because only non-null Longs
		// are put.
		Long cached = (Long) p13nKeyCache.get(cacheKey);
		if (cached == null) {
			if (debug.isOn()) {
				debug.out("Personalization Key cache: " + p13nKeyCache);
			}
			
			// Cache miss!
			long portalKey
				 = entityManager.getEntityKey(connection, 
				 portalP13nId.getPortalIdentifier());
			// The portal key is resolved first because the JDBC lookup needs it.
			// EntityNotFoundException from either call leaves the cache untouched.
			cached = new Long(
				jdbcP13nKeyManager.getPersonalizationKey(connection, 
				portalP13nId, portalKey));
			// Only successful lookups are cached. A miss is retried against the store on the next
			// call.
			p13nKeyCache.put(cacheKey, cached);
		} 
		else {
			if (debug.isOn()) {
				debug.out("Personalization Key Cache hit: " + cached);
			}
		}

		return cached.longValue();
		
    }

	/**
	 * Removes the portal personalization key identified by 
	 * portalP13nId.
	 */
    protected void removePersonalizationKey(
    									Connection connection,
    									PortalPersonalizationIdentifier portalP13nId)
        throws	PortalException, 
                PersistenceException,
                EntityNotFoundException{

		// Clear the cache		
		CacheKey cacheKey = new CacheKey(portalP13nId);
		// Flushes through CacheManager by cache name rather than only the local Cache object, so
		// every cache registered under that name drops this key. A later lookup then reads the key
		// from the store again.
		CacheManager.flushAll(p13nKeyCache.getName(), cacheKey);
		
	}

	/**
	 * Clear caches for specified portal.
	 */
	public void clearCachesForPortal(PortalIdentifier portalId) {

		if (debug.ON) {
			debug.out("Clearing caches for portal: " + portalId);
		}
		
		// A null key flushes every entry in the cache, not only those of portalId. Every portal's
		// keys are then read from the store again on next use.
		CacheManager.flushAll(p13nKeyCache.getName(), null);
	}

    /**
     * @return The personalization key for the page personalization 
     * entry identified by pageP13nId.
     */
    protected long getPersonalizationKey(
    									Connection connection,
    									PagePersonalizationIdentifier pageP13nId)
        throws	PortalException, 
                PersistenceException,
                EntityNotFoundException {

		// the cached value is not used; the key is always read from the store
		CacheKey cacheKey = new CacheKey(pageP13nId);
		Long cached = (Long) p13nKeyCache.get(cacheKey);
		
		// The portal personalization key comes through the cached path, so only the page part
		// costs a database read each call.
		long portalP13nKey
			= getPersonalizationKey(connection, 
				pageP13nId.getPortalPersonalizationIdentifier());
		long pageKey = entityManager.getEntityKey(connection, 
			pageP13nId.getPageIdentifier());
		cached = new Long(
			jdbcP13nKeyManager.getPersonalizationKey(connection, 
				pageP13nId, portalP13nKey, pageKey));

		return cached.longValue();
    }

	/**
	 * Removes the page personalization key identified by pageP13nId.
	 */
    protected void removePersonalizationKey(
    									Connection connection,
    									PagePersonalizationIdentifier pageP13nId)
        throws	PortalException, 
                PersistenceException,
                EntityNotFoundException{

		// Clear the cache		
		CacheKey cacheKey = new CacheKey(pageP13nId);
		CacheManager.flushAll(p13nKeyCache.getName(), cacheKey);

	}

    public class CacheKey 
		implements Serializable {

		/**
		 * Number of elements in cache key.
		 */
		private static final int MAX_LENGTH = 2;

		/**
		 * Cache key elements.
		 */
		private Object[] elements = new Object[MAX_LENGTH];


		/**
		 * Constructs an instance of this class from a portal 
		 * personalization identifier.
		 */
		public CacheKey(PortalPersonalizationIdentifier id) {
			// Both constructors store the same marker in the first slot. A portal key and a page
			// key are therefore told apart only by the identifiers' own equals.
			elements[0] = String.class;
			elements[1] = id;
		}


		/**
		 * Constructs an instance of this class from a page 
		 * personalization identifier.
		 */
		public CacheKey(PagePersonalizationIdentifier id) {
			elements[0] = String.class;
			elements[1] = id;
		}

		
		/**
		 * Overridden to return the hash code of the actual identifier.
		 */
		public int hashCode() {
			// Only the identifier is hashed because elements[0] is always String.class. A null
			// identifier throws here, so a key must never be built from null.
			return elements[1].hashCode();
		}


		/**
		 * Overridden so that the key elements 
		 * are compared pairwise.
		 */
		public boolean equals(Object obj) {

			boolean retval = false;
			
			if (obj instanceof CacheKey) {
				CacheKey cacheKeyObj = (CacheKey) obj;
				retval = true;
				// Compares slot by slot, treating two nulls as equal. A non-CacheKey argument,
				// including null, leaves retval false.
				for (int n = 0; n < MAX_LENGTH; ++n) {
					if (elements[n] != null) {
						if (!elements[n].equals(cacheKeyObj.elements[n])) {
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
}
