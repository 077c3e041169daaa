package com.bea.portal.manager.internal.persistence.jdbc;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.PortalException;
import com.bea.portal.manager.internal.PortalImpl;
import com.bea.portal.manager.internal.persistence.PersistenceException;
import com.bea.portal.model.LayoutIdentifier;
import com.bea.portal.model.Page;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.PlaceholderIdentifier;
import com.bea.portal.model.Portal;
import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.Portlet;
import com.bea.portal.model.PortletIdentifier;
import com.bea.portal.model.SkinIdentifier;

import java.sql.Connection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.sql.DataSource;

/**
 * Entity manager for portal models. It keeps the entity table in step with a Portal: entries
 * missing from the model are deleted, and entries present in the model are found or created.
 */
public class PortalEntityManager extends CachingEntityManager {

  static Class portalEntityManagerClass;

  /**
   * The class literal is resolved once through loadClass and kept in portalEntityManagerClass, so
   * later reads reuse the same Class object.
   */
  private static Debug debug = Debug
      .getInstance((portalEntityManagerClass == null) ? portalEntityManagerClass = loadClass("com.bea.portal.manager.internal.persistence.jdbc.PortalEntityManager")
          : portalEntityManagerClass);

  /**
   * Constructs a new PortalEntityManager.
   *
   * @param dataSource
   *          The <code>DataSource</code> used for database access.
   * @param jdbcStatementBundle
   *          The <code>ResourceBundle</code> containing the JDBC statements.
   */
  public PortalEntityManager(DataSource dataSource, ResourceBundle jdbcStatementBundle) {
    super(dataSource, jdbcStatementBundle);
  }

  /**
   * Return the entity key for the specified placeholder. If necessary, create placeholder entry.
   *
   * @param placeholderId
   *          The id representing the entity.
   * @return The <code>long</code> key.
   * @throws EntityNotFoundException
   *           If the entity of the owning page is not found in the database.
   */
  public long getEntityKey(Connection conn, PlaceholderIdentifier placeholderId) throws PortalException, PersistenceException, EntityNotFoundException {
    long entityKey;
    try {
      // A placeholder entry is created lazily. If the lookup misses, the owning page's key is
      // fetched and a new entry is created under it.
      entityKey = super.getEntityKey(conn, placeholderId);
    } catch (EntityNotFoundException ex) {
      // This call is not wrapped, so if the owning page has no entity either, its
      // EntityNotFoundException reaches the caller and nothing is created.
      long pageKey = super.getEntityKey(conn, placeholderId.getPageIdentifier());
      entityKey = createEntity(conn, placeholderId, pageKey);
    }
    return entityKey;
  }

  /**
   * Return the entity key for the specified Layout. If necessary, create entry.
   *
   * @param layoutId
   *          The id representing the entity.
   * @return The <code>long</code> key.
   * @throws EntityNotFoundException
   *           If the entity of the owning portal is not found in the database.
   */
  public long getEntityKey(Connection conn, LayoutIdentifier layoutId) throws PortalException, PersistenceException, EntityNotFoundException {
    long entityKey;
    try {
      // Same lazy-create pattern as for placeholders, but the parent is the owning portal. The
      // call fails with EntityNotFoundException if the portal has no entity.
      entityKey = super.getEntityKey(conn, layoutId);
    } catch (EntityNotFoundException ex) {
      long portalKey = super.getEntityKey(conn, layoutId.getPortalIdentifier());
      entityKey = createEntity(conn, layoutId, portalKey);
    }
    return entityKey;
  }

  /**
   * Return the entity key for the specified Portlet. If necessary, create entry.
   *
   * @param portletId
   *          The id representing the entity.
   * @return The <code>long</code> key.
   * @throws EntityNotFoundException
   *           If the entity of the owning portal is not found in the database.
   */
  public long getEntityKey(Connection conn, PortletIdentifier portletId) throws PortalException, PersistenceException, EntityNotFoundException {
    long entityKey;
    try {
      // Same lazy-create pattern, keyed under the owning portal's entity.
      entityKey = super.getEntityKey(conn, portletId);
    } catch (EntityNotFoundException ex) {
      long portalKey = super.getEntityKey(conn, portletId.getPortalIdentifier());
      entityKey = createEntity(conn, portletId, portalKey);
    }
    return entityKey;
  }

  /**
   * Update the entity table with the model from the specified portal.
   *
   * @param portal
   *          A <code>Portal</code> object containing the model to update.
   * @throws PortalException
   *           If an error occurs which makes modification to the portal impossible.
   * @throws PersistenceException
   *           If a database error occurred.
   */
  public void updateEntityModel(Connection conn, Portal portal) throws PortalException, PersistenceException {
    // The cast requires a PortalImpl, because the page and portlet maps come from it. Any other
    // Portal implementation throws ClassCastException.
    PortalImpl portalImpl = (PortalImpl)portal;
    PortalIdentifier portalId = portalImpl.getIdentifier();
    // The portal entity is ensured first, so the child entities resolved below have a parent row.
    findOrCreateEntity(conn, portalId);
    resolvePages(conn, portalId, portalImpl.getPageMap());
    resolvePortlets(conn, portalId, portalImpl.getPortletMap());
    resolveSkins(conn, portalId, portalImpl.getSkins());
    resolveLayouts(conn, portalId, portalImpl.getLayouts());
  }

  /**
   * Removes the entity model for the specified portal
   *
   * @param portalId
   *          The identifier of the portal whose model is removed.
   * @throws PortalException
   *           If an error occurs which makes modification to the portal impossible.
   * @throws PersistenceException
   *           If a database error occurred.
   */
  public void removeEntityModel(Connection conn, PortalIdentifier portalId) throws PortalException, PersistenceException {
    // Children are removed before the portal entity itself. Placeholders go first because they
    // hang off pages, and pages are removed on the next line.
    removePlaceholderEntitiesForPortal(conn, portalId);
    removePageEntitiesForPortal(conn, portalId);
    removePortletEntitiesForPortal(conn, portalId);
    removeLayoutEntitiesForPortal(conn, portalId);
    removeSkinEntitiesForPortal(conn, portalId);
    removeEntity(conn, portalId);
  }

  /**
   * Update entity model for Pages.
   *
   * @param pageMap
   *          The pages of the portal model, keyed by <code>PageIdentifier</code>.
   */
  protected void resolvePages(Connection conn, PortalIdentifier portalId, Map pageMap) throws PortalException, PersistenceException {
    // Deletions run before creations. An identifier still in the model is only looked up, never
    // recreated, by the loop below. An empty model map deletes every page entity of the portal.
    List existingPages = findPageEntitiesForPortal(conn, portalId);
    for (int i = 0; i < existingPages.size(); i++) {
      PageIdentifier pageId = (PageIdentifier)existingPages.get(i);
      Page existingPage = (Page)pageMap.get(pageId);
      if (existingPage == null) {
        // Existing page that no longer exists in the model. Delete it.
        removePlaceholderEntitiesForPage(conn, pageId);
        removeEntity(conn, pageId);
        debug.out("Deleted removed Page " + pageId);
      }
    }
    // This ensures that every page in the model has an entity. If the entity already exists, the
    // existing one is reused.
    Iterator pageIter = pageMap.values().iterator();
    while (pageIter.hasNext()) {
      Page page = (Page)pageIter.next();
      findOrCreateEntity(conn, page.getIdentifier());
    }
  }

  /**
   * Update entity model for Portlets.
   *
   * @param portletMap
   *          The portlets of the portal model, keyed by <code>PortletIdentifier</code>.
   */
  protected void resolvePortlets(Connection conn, PortalIdentifier portalId, Map portletMap) throws PortalException, PersistenceException {
    // Same delete-then-ensure pass as for pages. Portlets have no dependent placeholders, so each
    // is removed directly.
    List existingPortlets = findPortletEntitiesForPortal(conn, portalId);
    for (int i = 0; i < existingPortlets.size(); i++) {
      PortletIdentifier portletId = (PortletIdentifier)existingPortlets.get(i);
      Portlet existingPortlet = (Portlet)portletMap.get(portletId);
      if (existingPortlet == null) {
        // Existing portlet that no longer exists in the model. Delete it.
        removeEntity(conn, portletId);
        debug.out("Deleted removed Portlet " + portletId);
      }
    }
    Iterator portletIter = portletMap.values().iterator();
    while (portletIter.hasNext()) {
      Portlet portlet = (Portlet)portletIter.next();
      findOrCreateEntity(conn, portlet.getIdentifier());
    }
  }

  /**
   * Reconciles skin entities against the model's skin list. The check is a linear equals scan, so
   * cost grows with existing skins times listed skins. An empty list removes them all.
   */
  protected void resolveSkins(Connection conn, PortalIdentifier portalId, List skinList) throws PortalException, PersistenceException {
    List existingSkins = findSkinEntitiesForPortal(conn, portalId);
    for (int i = 0; i < existingSkins.size(); i++) {
      SkinIdentifier skinId = (SkinIdentifier)existingSkins.get(i);
      boolean foundSkin = false;
      // The scan does not stop at the first match. A skin listed twice logs twice, but it is still
      // treated as found once.
      for (int j = 0; j < skinList.size(); j++) {
        if (skinId.equals(skinList.get(j))) {
          foundSkin = true;
          debug.out("Skin still exists in model: " + skinId);
        }
      }
      if (!foundSkin) {
        removeEntity(conn, skinId);
        debug.out("Deleted removed skin " + skinId);
      }
    }
    Iterator skinIter = skinList.iterator();
    while (skinIter.hasNext()) {
      SkinIdentifier skinId = (SkinIdentifier)skinIter.next();
      findOrCreateEntity(conn, skinId);
    }
  }

  /**
   * Reconciles layouts against the list in the same way as skins: delete unlisted entities, then
   * ensure every listed one.
   */
  protected void resolveLayouts(Connection conn, PortalIdentifier portalId, List layoutList) throws PortalException, PersistenceException {
    List existingLayouts = findLayoutEntitiesForPortal(conn, portalId);
    for (int i = 0; i < existingLayouts.size(); i++) {
      LayoutIdentifier layoutId = (LayoutIdentifier)existingLayouts.get(i);
      boolean foundLayout = false;
      for (int j = 0; j < layoutList.size(); j++) {
        if (layoutId.equals(layoutList.get(j))) {
          foundLayout = true;
          debug.out("Layout still exists in model: " + layoutId);
        }
      }
      if (!foundLayout) {
        removeEntity(conn, layoutId);
        debug.out("Deleted removed layout " + layoutId);
      }
    }
    Iterator layoutIter = layoutList.iterator();
    while (layoutIter.hasNext()) {
      LayoutIdentifier layoutId = (LayoutIdentifier)layoutIter.next();
      findOrCreateEntity(conn, layoutId);
    }
  }

    /**
     * Turns a missing class into NoClassDefFoundError, so the static Debug initialisation fails as
     * a linkage error rather than a checked exception.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
