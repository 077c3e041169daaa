package com.bea.portal.manager.internal.persistence.jdbc;

import com.bea.portal.PortalException;
import com.bea.portal.manager.internal.persistence.PersistenceException;
import com.bea.portal.model.LayoutIdentifier;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.PlaceholderIdentifier;
import com.bea.portal.model.PortalConstants;
import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.PortletIdentifier;
import com.bea.portal.model.ResourceIdentifier;
import com.bea.portal.model.SkinIdentifier;

import java.sql.Connection;
import java.util.List;

/**
 *
 *	<P>
 *	EntityManager is how the persistence layer converts
 *	instances of ResourceIdentifier to keys in the persistent store.
 *	The methods here focus on four goals: get keys for resource identifiers,
 *	find or create keys for resource identifiers, delete keys for resource
 * 	identifiers, and obtain an instance of a ResourceIdentifier from
 * 	a key.
 *	</P>
 * 
 */

public interface EntityManager
  extends PortalConstants
{

  // PORTAL

  /**
   * Gets the portal key value for the portal identified by the specified portal ID.
   * @param portalId The portal id for which to get the key.
   * @return The key for portalId.
   */
  long getEntityKey(Connection connection, PortalIdentifier portalId)
    throws PortalException, PersistenceException, EntityNotFoundException;

  /**
   * Finds persisted key for specified resource; if none exists, it creates one.
   * @param portalId The portal instance for which to find (or create) an entity ID.
   * @return The portal's key.
   */
  long findOrCreateEntity(Connection connection, PortalIdentifier portalId)
    throws PortalException, PersistenceException;

  /**
   * Removes any key for resource, if one exists.
   * @param portalId The portal instance for which to remove an entity ID.
   */
  void removeEntity(Connection connection, PortalIdentifier portalId)
    throws PortalException, PersistenceException, EntityNotFoundException;

  // PAGE

  /**
   * Finds or creates the page entity for the specified id.
   * @param pageId The page id for which to get the key.
   * @return The key for pageId.
   */
  long findOrCreateEntity(Connection connection, PageIdentifier pageId)
    throws PortalException, PersistenceException, EntityNotFoundException;

  /**
   * Gets all entities for all pages in specified portal.
   * @param portalId The portal in which to find pages.
   * @return A List of page entities for portalId.
   */
  List findPageEntitiesForPortal(Connection connection, PortalIdentifier portalId)
    throws PortalException, PersistenceException, EntityNotFoundException;

  /**
   * Gets the key for the specified page identifier.
   * @param pageId The page instance for which to find the entity ID.
   */
  long getEntityKey(Connection connection, PageIdentifier pageId)
    throws PortalException, PersistenceException, EntityNotFoundException;

  /**
   * Removes key for page identified by pageId.
   * @param pageId The page instance for which to remove an entity ID.
   */
  void removeEntity(Connection connection, PageIdentifier pageId)
    throws PortalException, PersistenceException, EntityNotFoundException;

  /**
   * Removes all page keys for all pages in the specified portal.
   * @param portalId The portal instance for which to remove page keys.
   */
  void removePageEntitiesForPortal(Connection connection, PortalIdentifier portalId)
    throws PortalException, PersistenceException;

  // PORTLET

  /**
   * Finds or creates the portlet entity for the specified portlet id.
   * @param portletId The portlet id for which to get the key.
   * @return The key for portletId.
   */
  long findOrCreateEntity(Connection connection, PortletIdentifier portletId)
    throws PortalException, PersistenceException, EntityNotFoundException;

  /**
   * Gets portlet entities for all portlets in specified portal.
   * @param portalId The portal instance for which to get portlet entities.
   * @return A List of portlet entities for portalId.
   */
  List findPortletEntitiesForPortal(Connection connection, PortalIdentifier portalId)
    throws PortalException, PersistenceException, EntityNotFoundException;

  /**
   * Gets the portlet key corresponding to portletId.
   * @param portletId The portlet instance for which to get the key.
   */
  long getEntityKey(Connection connection, PortletIdentifier portletId)
    throws PortalException, PersistenceException, EntityNotFoundException;

  /**
   * Removes the key for portlet identified by portletId.
   * @param portletId The portlet instance for which to remove key.
   */
  void removeEntity(Connection connection, PortletIdentifier portletId)
    throws PortalException, PersistenceException, EntityNotFoundException;

  /**
   * Removes all portlet keys for all portlets in the specified portal.
   * @param portalId The portal instance for which to remove portlet keys.
   */
  void removePortletEntitiesForPortal(Connection connection, PortalIdentifier portalId)
    throws PortalException, PersistenceException;

  // SKIN

  /**
   * Finds or creates the skin entity key for the specified id.
   */
  long findOrCreateEntity(Connection connection, SkinIdentifier aSkinId)
    throws PortalException, PersistenceException, EntityNotFoundException;

  /**
   * Gets skin entities for all skins in specified portal.
   * @param portalId The portal instance for which to get skin entities.
   * @return All skin entities for portalId.
   */
  List findSkinEntitiesForPortal(Connection connection, PortalIdentifier portalId)
    throws PortalException, PersistenceException, EntityNotFoundException;

  /**
   * Gets the skin entity key corresponding to aSkinId.
   * @param aSkinId The skin instance for which to get the skin key.
   */
  long getEntityKey(Connection connection, SkinIdentifier aSkinId)
    throws PortalException, PersistenceException, EntityNotFoundException;

  /**
   * Removes the key for skin identified by aSkinId.
   * @param aSkinId The skin instance for which to remove key.
   */
  void removeEntity(Connection connection, SkinIdentifier aSkinId)
    throws PortalException, PersistenceException, EntityNotFoundException;

  /**
   * Removes all skin keys for all skins in the specified portal.
   * @param portalId The portal instance for which to remove skin keys.
   */
  void removeSkinEntitiesForPortal(Connection connection, PortalIdentifier portalId)
    throws PortalException, PersistenceException;

  // LAYOUT

  /**
   * Finds or creates the layout entity for the specified id.
   */
  long findOrCreateEntity(Connection connection, LayoutIdentifier layoutId)
    throws PortalException, PersistenceException, EntityNotFoundException;

  /**
   * Gets layout entities for all layouts in specified portal.
   * @param portalId The portal instance for which to get layout entities.
   * @return All layout entities for portalId.
   */
  List findLayoutEntitiesForPortal(Connection connection, PortalIdentifier portalId)
    throws PortalException, PersistenceException, EntityNotFoundException;

  /**
   * Gets the layout entity key corresponding to layoutId.
   * @param layoutId The layout instance for which to get the layout key.
   */
  long getEntityKey(Connection connection, LayoutIdentifier layoutId)
    throws PortalException, PersistenceException, EntityNotFoundException;

  /**
   * Removes the key for layout identified by layoutId.
   * @param layoutId The layout instance for which to remove key.
   */
  void removeEntity(Connection connection, LayoutIdentifier layoutId)
    throws PortalException, PersistenceException, EntityNotFoundException;

  /**
   * Removes all layout keys for all layouts in the specified portal.
   * @param portalId The portal instance for which to remove layout keys.
   */
  void removeLayoutEntitiesForPortal(Connection connection, PortalIdentifier portalId)
    throws PortalException, PersistenceException;

  /**
	 * Finds or creates the placeholder entity for the specified id.
   * @param placeholderId The placeholder id for which to get the key.
   * @return The key for placeholderId.
   */
  long findOrCreateEntity(Connection connection, PlaceholderIdentifier placeholderId)
    throws PortalException, PersistenceException, EntityNotFoundException;

  /**
   * Gets the placeholder entity key corresponding to placeholderId.
   * @param placeholderId The placeholder instance for which to get the placeholder key.
   */
  long getEntityKey(Connection connection, PlaceholderIdentifier placeholderId)
    throws PortalException, PersistenceException, EntityNotFoundException;

  /**
   * Removes the key for placeholder identified by placeholderId.
   * @param placeholderId The placeholder instance for which to remove key.
   */
  void removeEntity(Connection connection, PlaceholderIdentifier placeholderId)
    throws PortalException, PersistenceException, EntityNotFoundException;

  /**
   * Removes all placeholder keys for all placeholders in the specified page.
   * @param pageId The page instance for which to remove placeholder keys.
   */
  void removePlaceholderEntitiesForPage(Connection connection, PageIdentifier pageId)
    throws PortalException, PersistenceException, EntityNotFoundException;

  /**
   * Removes all placeholder keys for all placeholders in the specified portal.
   * @param portalId The portal instance for which to remove placeholder keys.
   */
  void removePlaceholderEntitiesForPortal(Connection connection, PortalIdentifier portalId)
    throws PortalException, PersistenceException;

  /**
   * Get the resource for the given type and key.
   */
  ResourceIdentifier getEntity(Connection connection, ResourceIdentifier resourceId, int aType, long aKey)
    throws PortalException, PersistenceException, EntityNotFoundException;

}
