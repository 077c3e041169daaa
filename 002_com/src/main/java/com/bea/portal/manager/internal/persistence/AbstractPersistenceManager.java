package com.bea.portal.manager.internal.persistence;

import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.PortalException;
import com.bea.portal.manager.PortalFinderException;
import com.bea.portal.manager.internal.InternalFactory;
import com.bea.portal.manager.internal.PagePersonalizationImpl;
import com.bea.portal.manager.internal.PortalPersonalizationIdentifierImpl;
import com.bea.portal.manager.internal.PortalPersonalizationImpl;
import com.bea.portal.manager.internal.persistence.jdbc.EntityNotFoundException;
import com.bea.portal.model.MutablePortalPersonalization;
import com.bea.portal.model.PagePersonalization;
import com.bea.portal.model.PagePersonalizationIdentifier;
import com.bea.portal.model.Portal;
import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.PortalPersonalization;
import com.bea.portal.model.PortalPersonalizationIdentifier;
import com.bea.portal.model.PortletPersonalization;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * This extension point is inherited by the PersistenceManagers.
 * Subclasses supply the connection handling and the create, load,
 * delete and update operations; MemoryPersistenceManager places
 * Personalization objects into a cache.
 */
public abstract class AbstractPersistenceManager implements PersistenceManager {
	
	/**
	 * Logger shared by every method of this class. Some call sites check isOn first so the message
	 * string is only built when debugging is on.
	 */
	private static Debug debug = Debug.getInstance(AbstractPersistenceManager.class);
	
	/**
	 * Gets a connection; abstract
	 * @return 
	 * @throws PersistenceException
	 */
	protected abstract Connection getConnection() throws PersistenceException;
	
	/**
	 * Closes a connection; abstract
	 * @param connection
	 */
	protected abstract void closeConnection(Connection connection);

	/**
	 * @param connection: may be null (for memory persistence)
	 * @param p13n 
	 * @throws PersistenceException
	 * @throws PortalException
	 */
	public abstract void createPortalPersonalization(Connection connection, PortalPersonalization p13n)
		throws PersistenceException, PortalException;

	/**
	 * @param connection: may be null (for memory persistence)
	 * @param portalP13nId 
	 * @param p13n 
	 * @throws PersistenceException
	 * @throws PortalException
	 */
	public abstract void createPagePersonalization(Connection connection, 
				PortalPersonalizationIdentifier portalP13nId, PagePersonalization p13n)
		throws PersistenceException, PortalException;

	/**
	 * @param connection: may be null (for memory persistence)
	 * @param pageP13nId 
	 * @param p13n 
	 * @throws PersistenceException
	 * @throws PortalException
	 */
	public abstract void createPortletPersonalization(Connection connection, 
				PagePersonalizationIdentifier pageP13nId, PortletPersonalization p13n)
		throws PersistenceException, PortalException;
	
	/**
	 * @param connection: may be null (for memory persistence)
	 * @param id 
	 * @return 
	 * @throws PersistenceException
	 * @throws PortalException
	 */
	public abstract MutablePortalPersonalization loadPortalPersonalization(Connection connection, PortalPersonalizationIdentifier id)
		throws PersistenceException, PortalException;

	/**
	 * @param connection: may be null (for memory persistence)
	 * @param id 
	 * @return 
	 * @throws PersistenceException
	 * @throws PortalException
	 */
	public abstract HashMap loadPortalPersonalizations(Connection connection, PortalIdentifier id)
		throws PersistenceException, PortalException;
	
	/**
	 * @param connection: may be null (for memory persistence)
	 * @param id 
	 * @return 
	 * @throws PersistenceException
	 * @throws PortalException
	 */
	public abstract HashMap loadPagePersonalizations(Connection connection, PortalPersonalizationIdentifier id)
		throws PersistenceException, PortalException;
	
	/**
	 * @param connection: may be null (for memory persistence)
	 * @param id 
	 * @return 
	 * @throws PersistenceException
	 * @throws PortalException
	 */
	public abstract HashMap loadPortletPersonalizations(Connection connection, PagePersonalizationIdentifier id)
		throws PersistenceException, PortalException;
	
	/**
	 * @param connection: may be null (for memory persistence)
	 * @param id 
	 * @throws PersistenceException
	 * @throws PortalException
	 */
	public abstract void deletePortalPersonalization(Connection connection, PortalPersonalizationIdentifier id)
		throws PersistenceException, PortalException;

	/**
	 * @param connection: may be null (for memory persistence)
	 * @param id 
	 * @throws PersistenceException
	 * @throws PortalException
	 */
	public abstract void deletePagePersonalizations(Connection connection, PortalPersonalizationIdentifier id)
		throws PersistenceException, PortalException;

	/**
	 * @param connection: may be null (for memory persistence)
	 * @param id 
	 * @throws PersistenceException
	 * @throws PortalException
	 */
	public abstract void deletePortletPersonalizations(Connection connection, PortalPersonalizationIdentifier id)
		throws PersistenceException, PortalException;
	
	/**
	 * @param connection: may be null (for memory persistence)
	 * @param portalP13n 
	 * @throws PersistenceException
	 * @throws PortalException
	 */
	public abstract void updatePortalPersonalization(Connection connection, PortalPersonalization portalP13n)
		throws PersistenceException, PortalException;
	
	/**
	 * @param connection: may be null (for memory persistence)
	 * @param pageP13n 
	 * @throws PersistenceException
	 * @throws PortalException
	 */
	public abstract void updatePagePersonalization(Connection connection, PagePersonalization pageP13n)
		throws PersistenceException, PortalException;
	
	/**
	 * @param connection: may be null (for memory persistence)
	 * @param portletP13n 
	 * @throws PersistenceException
	 * @throws PortalException
	 */
	public abstract void updatePortletPersonalization(Connection connection, PortletPersonalization portletP13n)
		throws PersistenceException, PortalException;
		
	/* (non-Javadoc)
	 * @see com.bea.portal.manager.internal.persistence.PersistenceManager#addPortalPersonalization(com.bea.portal.model.PortalPersonalization)
	 */
	public void addPortalPersonalization(PortalPersonalization p13n) throws PersistenceException, PortalException {
		// The connection starts as null so the finally block can always pass it to
		// closeConnection, even when getConnection throws. Subclasses must therefore accept null
		// in closeConnection.
		Connection connection = null;
		try {
			connection = getConnection();
			try {
				// See if there is an existing one, so we can remove it
				PortalPersonalization pp = loadPortalPersonalization(connection, p13n.getIdentifier());
				// loadPortalPersonalization may return null. Only a non-null result triggers the
				// removal.
				if(pp != null) {
					debug.out("Found existing portal personalization - removing: " + 
							p13n.getIdentifier());
					// Removing before creating makes an add replace the whole stored tree for this
					// identifier (portlets, pages and portal) instead of merging into it.
					removePortalPersonalization(connection, pp.getIdentifier());
				}
			} catch (PortalFinderException fe) {
				// There isn't one, so that is ok
			} catch (EntityNotFoundException enf) {
				// Even when the entity is reported missing, a removal is attempted with the
				// incoming identifier. This clears leftover pages or portlets stored under it
				// before the create. A PortalFinderException from that removal is swallowed; any
				// other exception propagates.
				try {
					// Not found, but try to remove it anyway
					debug.out("ENF: removing anyway: " + p13n.getIdentifier());
					removePortalPersonalization(connection, p13n.getIdentifier());
				}
				catch(PortalFinderException fe) {
					// Ignored: nothing to remove
				}
			}
			// The order is required: the portal first, then its pages, then the portlets. Each
			// child is created under its parent's identifier.
			createPortalPersonalization(connection, p13n);
			addPagePersonalizations(connection, p13n);
			addPortletPersonalizations(connection, p13n);
		} finally {
			// Runs on every path, including when a create throws. Creates that already succeeded
			// are not undone here.
			closeConnection(connection);
		}
	}

	/**
	 * @param connection: may be null (for memory persistence)
	 * @param portalP13n 
	 * @throws PersistenceException
	 * @throws PortalException
	 */
	public void addPagePersonalizations(
			Connection connection,
			PortalPersonalization portalP13n)
		throws PersistenceException, PortalException {
		// The cast requires PortalPersonalizationImpl. Any other implementation fails with a
		// ClassCastException.
		PortalPersonalizationImpl impl = (PortalPersonalizationImpl) portalP13n;
		Iterator iter = impl.getPagePersonalizations();
		// The counter only feeds the debug message below.
		int n = 0;
		while (iter.hasNext()) {
			createPagePersonalization(connection, 
				portalP13n.getIdentifier(), (PagePersonalization) iter.next());
			n++;
		}
		if (debug.isOn())
			debug.out("Number of pages created for portal "
				+ portalP13n.getPortalIdentifier()
				+ ", identity, "
				+ portalP13n.getProfileIdentity()
				+ " = "
				+ n);
	}

	/**
	 * @param connection: may be null (for memory persistence)
	 * @param portalP13n 
	 * @throws PersistenceException
	 * @throws PortalException
	 */
	public void addPortletPersonalizations(Connection connection, PortalPersonalization portalP13n)
		throws PersistenceException, PortalException {
		// Pages are walked again here rather than inside addPagePersonalizations. Because of this,
		// every page already exists before any portlet is created. Each page must be a
		// PagePersonalizationImpl.
		PortalPersonalizationImpl portalImpl = (PortalPersonalizationImpl) portalP13n;
		Iterator pageIter = portalImpl.getPagePersonalizations();
		while (pageIter.hasNext()) {
			PagePersonalizationImpl pageImpl = (PagePersonalizationImpl) pageIter.next();
			Iterator portletIter = pageImpl.getPortletPersonalizations();
			// The count is per page and is reset for each one.
			int n = 0;
			while (portletIter.hasNext()) {
				createPortletPersonalization(connection, 
					pageImpl.getIdentifier(), (PortletPersonalization) portletIter.next());
				n++;
			}
			if (debug.isOn())
				debug.out(
					"Number of portlets created for page "
						+ pageImpl.getIdentifier()
						+ ", identity "
						+ portalP13n.getProfileIdentity()
						+ ", portal "
						+ portalP13n.getPortalIdentifier()
						+ " = "
						+ n);
		}
	}

	/* (non-Javadoc)
	 * @see com.bea.portal.manager.internal.persistence.PersistenceManager#getPortalPersonalizations(com.bea.portal.model.PortalIdentifier)
	 */
	public List getPortalPersonalizations(PortalIdentifier portalId) throws PersistenceException, PortalException {
		// A null map from the loader yields this empty list, so callers never get null.
		ArrayList returnList = new ArrayList();
		Connection connection = null;
		try {
			connection = getConnection();
			HashMap p13ns = loadPortalPersonalizations(connection, portalId);
			if (p13ns == null)
				return returnList;
			// Build up the SubComponents					
			Iterator values = p13ns.values().iterator();
			while (values.hasNext()) {
				PortalPersonalizationImpl p13n =
					(PortalPersonalizationImpl) values.next();
				// Each portal is filled with its pages and portlets before it is added, so callers
				// receive a complete tree.
				loadPages(connection, p13n);
				returnList.add(p13n);
			}
		} finally {		
			closeConnection(connection);
		}
		return returnList;
	}

	/* (non-Javadoc)
	 * @see com.bea.portal.manager.internal.persistence.PersistenceManager#getPortalPersonalization(com.bea.p13n.usermgmt.profile.ProfileIdentity, com.bea.portal.model.PortalIdentifier)
	 */
	public MutablePortalPersonalization getPortalPersonalization(ProfileIdentity identity, PortalIdentifier portalId) throws PersistenceException, PortalException {
		return getPortalPersonalization(InternalFactory.createPortalPersonalizationIdentifier(identity, portalId));
	}

	/* (non-Javadoc)
	 * @see com.bea.portal.manager.internal.persistence.PersistenceManager#portalPersonalizationExists(com.bea.p13n.usermgmt.profile.ProfileIdentity, com.bea.portal.model.PortalIdentifier)
	 */
	public MutablePortalPersonalization portalPersonalizationExists(ProfileIdentity identity, PortalIdentifier portalId) {
		// Stays null unless both the load and loadPages complete.
		PortalPersonalizationImpl returnValue = null;
		Connection connection = null;
		try {
			connection = getConnection();
			// PersistenceException and PortalException are turned into a null result. Unchecked
			// exceptions are not caught and propagate, for example the IllegalArgumentException
			// that MemoryPersistenceManager throws when the cache has no entry.
			PortalPersonalizationImpl pp = (PortalPersonalizationImpl) loadPortalPersonalization(
					connection, InternalFactory.createPortalPersonalizationIdentifier(
							identity, portalId));
			loadPages(connection, pp);
			returnValue = pp;
		} catch (PersistenceException pe) {
			// Treated as not existing; returns null
		} catch (PortalException portalEx) {
			// Treated as not existing; returns null
		} finally {
			closeConnection(connection);
		}
		return returnValue;
	}


	/* (non-Javadoc)
	 * @see com.bea.portal.manager.internal.persistence.PersistenceManager#getPortalPersonalization(com.bea.portal.model.PortalPersonalizationIdentifier)
	 */
	public MutablePortalPersonalization getPortalPersonalization(PortalPersonalizationIdentifier portalP13nId)
		throws PersistenceException, PortalException {
		Connection connection = null;
		PortalPersonalizationImpl pp = null;
		try {
			connection = getConnection();
			// Unlike portalPersonalizationExists, exceptions from the load propagate to the
			// caller.
			pp = (PortalPersonalizationImpl) loadPortalPersonalization(
				connection, portalP13nId);
			loadPages(connection, pp);
		} finally {		
			closeConnection(connection);
		}
		return pp;
	}

	/**
	 * @param connection: may be null (for memory persistence)
	 * @param p13n
	 * @throws com.bea.portal.PortalException
	 * @throws PersistenceException
	 */
	private void loadPages(Connection connection,
			PortalPersonalizationImpl p13n)
			throws com.bea.portal.PortalException,
				PersistenceException {
		PortalPersonalizationIdentifier portalP13nId = p13n.getIdentifier();
		HashMap pages =
			loadPagePersonalizations(connection, portalP13nId);
		// A null page map leaves the portal's current page map untouched.
		if (pages == null)
			return;
		// Fetch Portlets and put them in the Pages					
		Iterator keys = pages.keySet().iterator();
		// Every page gets its portlet map replaced with what the loader returns. That value may be
		// null.
		while (keys.hasNext()) {
			PagePersonalizationImpl page =
				(PagePersonalizationImpl) pages.get(keys.next());
			HashMap portletP13ns = 
				loadPortletPersonalizations(connection, page.getIdentifier());
			// -1 in the log marks a null portlet map, as distinct from an empty one.
			debug.out("Number of portlet p13ns for page: " + page.getIdentifier() + ": " +
				((portletP13ns != null) ? portletP13ns.size() : -1));
			page.setPortletPersonalizations(portletP13ns);
		}
		// Put pages in the portal
		p13n.setPagePersonalizationMap(pages);
	}

	/* (non-Javadoc)
	 * @see com.bea.portal.manager.internal.persistence.PersistenceManager#removePortalPersonalization(com.bea.portal.model.PortalPersonalizationIdentifier)
	 */
	public void removePortalPersonalization(
		PortalPersonalizationIdentifier portalP13nId)
		throws PersistenceException, PortalException {		
		Connection connection = null;
		try {
			connection = getConnection();
			// Delegates to the connection-taking overload so the single connection is shared by
			// all three deletes.
			removePortalPersonalization(connection, portalP13nId);
		} finally {
			closeConnection(connection);
		}
	}

	/**
	 * @param connection: may be null (for memory persistence)
	 * @param portalId
	 * @throws PersistenceException
	 * @throws PortalException
	 */
	public void removePersonalizations(Connection connection, 
			PortalIdentifier portalId)
		throws PersistenceException, PortalException {
			
		HashMap p13nMap = loadPortalPersonalizations(connection, portalId);
		// Removes every personalization of this portal, whatever its profile identity.
		if(p13nMap.size() > 0) {
			// Remove All of them - even User's.
			Iterator keys = p13nMap.keySet().iterator();
			while(keys.hasNext()) {
				PortalPersonalizationIdentifierImpl id = (PortalPersonalizationIdentifierImpl)
							keys.next();
				removePortalPersonalization(connection, id);		
			}
		}
		else
			debug.out("No personalizations to remove");
	}

	/**
	 * @param connection: may be null (for memory persistence)
	 * @param portalP13nId
	 * @throws PersistenceException
	 * @throws PortalException
	 */
	public void removePortalPersonalization(Connection connection, 
			PortalPersonalizationIdentifier portalP13nId) 
		throws PersistenceException, PortalException {
		// Children are deleted before their parent: portlets, then pages, then the portal. If an
		// earlier delete throws, the later ones do not run.
		deletePortletPersonalizations(connection, portalP13nId);
		deletePagePersonalizations(connection, portalP13nId);
		deletePortalPersonalization(connection, portalP13nId);
	}

	/* (non-Javadoc)
	 * @see com.bea.portal.manager.internal.persistence.PersistenceManager#updatePortal(com.bea.portal.model.Portal)
	 */
	public void updatePortal(Portal portal)
		throws PersistenceException, PortalException {
		// Default is no-op
	}

	/* (non-Javadoc)
	 * @see com.bea.portal.manager.internal.persistence.PersistenceManager#removePortal(com.bea.portal.model.PortalIdentifier)
	 */
	public void removePortal(PortalIdentifier portalId)
	throws PersistenceException, PortalException {
		// Default is no-op
	}

	/**
	 * Use this to flush maps etc. associated with a portal.
	 * @param portalId
	 * @throws PersistenceException
	 * @throws PortalException
	 */
	public void clearCachesForPortal(PortalIdentifier portalId) 
		throws PersistenceException, PortalException {
		// Subclass does implementation
	}
}
