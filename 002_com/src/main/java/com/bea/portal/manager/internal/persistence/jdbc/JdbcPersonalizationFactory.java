/*
 * Turns the rows of already executed personalization queries into portal, page and portlet
 * personalization objects, skin and layout definitions, and identifier lists. Each method walks a
 * result set the caller supplies, reads the columns named by the inherited constants, and resolves
 * every stored numeric key into a typed identifier through the shared EntityManager. Keys are
 * resolved with the portal identifier as parent, except placeholder keys, which use the page
 * identifier. Strings are read with the inherited helper that turns blanks into null, and flags
 * with the helper that maps stored 1, 0 and -1 values. No method closes the result set or the
 * connection, so the caller owns both and must keep them open while a method runs.
 */
package com.bea.portal.manager.internal.persistence.jdbc;

import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.PortalException;
import com.bea.portal.manager.internal.InternalFactory;
import com.bea.portal.manager.internal.LayoutDefinitionImpl;
import com.bea.portal.manager.internal.PagePersonalizationImpl;
import com.bea.portal.manager.internal.PortalPersonalizationImpl;
import com.bea.portal.manager.internal.PortletPersonalizationIdentifierImpl;
import com.bea.portal.manager.internal.PortletPersonalizationImpl;
import com.bea.portal.manager.internal.SkinDefinitionImpl;
import com.bea.portal.manager.internal.persistence.PersistenceException;
import com.bea.portal.model.LayoutIdentifier;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.PagePersonalizationIdentifier;
import com.bea.portal.model.PlaceholderIdentifier;
import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.PortalPersonalizationIdentifier;
import com.bea.portal.model.PortletIdentifier;
import com.bea.portal.model.SkinIdentifier;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import javax.sql.DataSource;

/**
 * JDBC Factory for personalization implementation objects.
 * @exclude
 * <p>
 */
public class JdbcPersonalizationFactory extends JdbcManager
{
    /**
     * Resolves stored keys into identifier objects and is used by every method that reads a key,
     * so it must be supplied at construction; if it is null, the first key lookup throws
     * NullPointerException.
     */
    private EntityManager entityManager = null;

    static Class jdbcPersonalizationFactoryClass;

    /**
     * During class initialization the ternary loads this class by name only if the static field is
     * still null, caches it in that field, and uses it to obtain the Debug instance.
     */
    private static Debug debug = Debug.getInstance(jdbcPersonalizationFactoryClass == null ?
         (jdbcPersonalizationFactoryClass = loadClass("com.bea.portal.manager.internal.persistence.jdbc.JdbcPersonalizationFactory")) : jdbcPersonalizationFactoryClass);

    /**
     * The superclass keeps the statement bundle and builds the sequencer manager from the data
     * source; the entity manager is the only extra state this factory adds.
     */
    public JdbcPersonalizationFactory(DataSource dataSource, ResourceBundle jdbcStatementBundle,
                                      EntityManager entityManager)
    {
        super(dataSource, jdbcStatementBundle);

        this.entityManager = entityManager;
    }

    /**
     * Creates a portal personalization for each row of the given result set.
     * Only the data contained in the result set is loaded.
     */
    public List createPortalPersonalizationList(
        Connection con, 
        PortalIdentifier portalId, 
        ResultSet rsPortalP13n) 
        throws PortalException, PersistenceException, EntityNotFoundException, SQLException
    {
        // Rows are added in cursor order, one entry per row, so an empty result set gives an empty
        // list rather than null.
        ArrayList p13nList = new ArrayList();
        //iterate through the loaded rows of portal keys and create ProfileIdentity
        while(rsPortalP13n.next())
        {
            // Read with plain getString rather than getNullableString, so a blank group name
            // reaches the profile identity unchanged; the user name is passed as null, so each
            // identity built here carries only a group name.
            String groupname = rsPortalP13n.getString(GROUP_IDENTIFIER);

            ProfileIdentity profileId = ProfileFactory.createProfileIdentity(null, groupname);
            PortalPersonalizationIdentifier ppId =
              InternalFactory.createPortalPersonalizationIdentifier(profileId, portalId);
            // next() has just moved the cursor onto a row, which createPortalPersonalization needs
            // because it reads the current row and never advances the cursor itself.
            PortalPersonalizationImpl pp = createPortalPersonalization(con, ppId, rsPortalP13n);
            p13nList.add(pp);
        }
        return p13nList;
    }

    /**
     * Creates a portal personalization from the current row of the given
     * result set. Only the data contained in the result set is loaded.
     * The rsPortalP13n is an 'open' result set from a database query that can be passed 
     * from one method to another if need be.
     */
    public PortalPersonalizationImpl createPortalPersonalization(
        Connection con, 
        PortalPersonalizationIdentifier ppId, 
        ResultSet rsPortalP13n) 
        throws PortalException, PersistenceException, EntityNotFoundException, SQLException
    {
        PortalIdentifier portalId = ppId.getPortalIdentifier();
        PortalPersonalizationImpl pp = InternalFactory.createPortalPersonalization(ppId);

        // getLong returns 0 for an SQL NULL column, so a missing skin reaches the entity manager
        // as key 0 instead of being skipped; the cast fails with ClassCastException if the entity
        // returned is not a SkinIdentifier.
        long skinKey = rsPortalP13n.getLong(SKIN_ID);
        SkinIdentifier skinId = (SkinIdentifier) entityManager.getEntity(con, portalId, 104, skinKey);
        pp.setSelectedSkin(skinId);

        long homePageKey = rsPortalP13n.getLong(HOME_PAGE_ID);
        PageIdentifier homePageId = (PageIdentifier) entityManager.getEntity(con, portalId, 102, homePageKey);
        pp.setHomePage(homePageId);

        // A NULL or all-blank display name comes back as null.
        pp.setDisplayName(getNullableString(rsPortalP13n, DISPLAY_NAME));
        
        // getInt maps SQL NULL to 0, so an unset orientation cannot be told apart from a stored 0.
        pp.setNavBarOrientation(rsPortalP13n.getInt(NAVBAR_ORIENTATION));

        return pp;
    }

    public List createPortalP13nSkinPool(
        Connection con, 
        PortalIdentifier portalId, 
        ResultSet rsSkinPool) 
        throws PortalException, PersistenceException, EntityNotFoundException, SQLException
    {
        ArrayList skins = new ArrayList();
        // Each row becomes a full SkinDefinitionImpl, and the caller's query decides the order of
        // the pool.
        while(rsSkinPool.next())
        {
            long skinKey = rsSkinPool.getLong(SKIN_ID);
            SkinIdentifier skinId = (SkinIdentifier) entityManager.getEntity(con, portalId, 104, skinKey);

            // Create skin for the list rather than just adding the identifier.
            SkinDefinitionImpl skin = InternalFactory.createSkinDefinition(skinId);
            skin.setDisplayName(getNullableString(rsSkinPool, DISPLAY_NAME));
            skins.add(skin);
        }
        return skins;
    }

    public List createPortalP13nLayoutPool(
        Connection con, 
        PortalIdentifier portalId, 
        ResultSet rsLayoutPool) 
        throws PortalException, PersistenceException, EntityNotFoundException, SQLException
    {
        ArrayList layouts = new ArrayList();
        while(rsLayoutPool.next())
        {
            long layoutKey = rsLayoutPool.getLong(LAYOUT_ID);
            LayoutIdentifier layoutId = (LayoutIdentifier) entityManager.getEntity(con, portalId, 105, layoutKey);
            // As with the skin pool, each row becomes a definition with its display name, whereas
            // createPageP13nLayoutPool returns bare identifiers.
            LayoutDefinitionImpl layout = InternalFactory.createLayoutDefinition(layoutId);
            layout.setDisplayName(getNullableString(rsLayoutPool, DISPLAY_NAME));

            layouts.add(layout);
        }
        return layouts;
    }

    /**
     * Creates the page personalizations for the rows of the given result set,
     * mapped by page identifier. Only the data contained in the result set is loaded.
     * The rsPageP13n is an 'open' result set from a database query that can be passed 
     * from one method to another if need be.
     */
    public HashMap createPageP13nMap(
        Connection con, 
        PortalPersonalizationIdentifier portalP13nId, 
        ResultSet rsPageP13n) 
        throws PortalException, PersistenceException, EntityNotFoundException, SQLException
    {
        PortalIdentifier portalId = portalP13nId.getPortalIdentifier();
        // Keyed by the resolved PageIdentifier, so a second row for an equal identifier replaces
        // the first; the map does not keep row order.
        HashMap pageMap = new HashMap();
        while(rsPageP13n.next())
        {
            long pageKey = rsPageP13n.getLong(PAGE_ID);
            PageIdentifier pageId = (PageIdentifier) entityManager.getEntity(con, portalId, 102, pageKey);

            PagePersonalizationImpl pagePersonalization = InternalFactory.createPagePersonalization(
                portalP13nId.getProfileIdentity(), portalP13nId.getPortalIdentifier(), pageId);
            // The page position is taken straight from the column, and an SQL NULL reads as 0.
            pagePersonalization.setIndex(rsPageP13n.getInt(INDEX_NUMBER));

            // getNullableBoolean maps 1 to TRUE, 0 to FALSE and the stored -1 to null, and throws
            // IllegalStateException for SQL NULL or any other number. On null the setter is
            // skipped; for example, IS_AVAILABLE = -1 leaves availability as the new object was
            // created.
            Boolean available = getNullableBoolean(rsPageP13n, IS_AVAILABLE);
            if (available != null)
                pagePersonalization.setAvailable(available);

            Boolean mandatory = getNullableBoolean(rsPageP13n, IS_MANDATORY);
            if (mandatory != null)
                pagePersonalization.setMandatory(mandatory);

            Boolean visible = getNullableBoolean(rsPageP13n, IS_VISIBLE);
            if (visible != null)
                pagePersonalization.setVisible(visible);

            Boolean entitled = getNullableBoolean(rsPageP13n, IS_ENTITLED);
            if (entitled != null)
                pagePersonalization.setEntitled(entitled);

            Boolean displayMutable = getNullableBoolean(rsPageP13n, IS_DISPLAY_MUTABLE);
            if (displayMutable != null)
                pagePersonalization.setDisplayMutable(displayMutable);

            // Passed on even when null, unlike the flags above, which are skipped on null.
            pagePersonalization.setDisplayType(getNullableString(rsPageP13n, DISPLAY_TYPE));

            long layoutKey = rsPageP13n.getLong(LAYOUT_ID);
            // Layout keys are resolved against the portal, not the page.
            LayoutIdentifier layoutId = (LayoutIdentifier) entityManager.getEntity(con, portalId, 105, layoutKey);
            pagePersonalization.setLayout(layoutId);

            pagePersonalization.setDisplayName(getNullableString(rsPageP13n, DISPLAY_NAME));
            
            pageMap.put(pageId, pagePersonalization);
        }
        return pageMap;
    }

    public List createPageP13nLayoutPool(
        Connection con, 
        PortalIdentifier portalId, 
        ResultSet rsLayoutPool) 
        throws PortalException, PersistenceException, EntityNotFoundException, SQLException
    {
        ArrayList layouts = new ArrayList();
        while(rsLayoutPool.next())
        {
            long layoutKey = rsLayoutPool.getLong(LAYOUT_ID);
            LayoutIdentifier layoutId = (LayoutIdentifier) entityManager.getEntity(con, portalId, 105, layoutKey);
            // Only identifiers are collected, not LayoutDefinitionImpl objects, so the two
            // layout-pool methods return lists with different element types.
            layouts.add(layoutId);
        }
        return layouts;
    }
    
    /**
     * Creates the portlet personalizations for the rows of the given result set,
     * mapped by portlet identifier. Only the data contained in the result set is loaded.
     * The rsPortletP13n is an 'open' result set from a database query that can be passed 
     * from one method to another if need be.
     */
    public HashMap createPortletP13nMap(
        Connection con, 
        PagePersonalizationIdentifier pageP13nId, 
        ResultSet rsPortletP13n) 
        throws PortalException, PersistenceException, EntityNotFoundException, SQLException
    {
        PortalIdentifier portalId = pageP13nId.getPortalIdentifier();
        PageIdentifier pageId = pageP13nId.getPageIdentifier();
        // Keyed by PortletIdentifier, so if a portlet appears in more than one row, only its last
        // row is kept.
        HashMap portletMap = new HashMap();
        while(rsPortletP13n.next())
        {
            long portletKey = rsPortletP13n.getLong(PORTLET_ID);
            PortletIdentifier portletId = (PortletIdentifier) entityManager.getEntity(con, portalId, 103, portletKey);
            
            // The identifier pairs the page personalization's profile with the portal, page and
            // portlet identifiers, so every portlet entry shares that page's profile.
            PortletPersonalizationIdentifierImpl id = InternalFactory.createPortletPersonalizationIdentifier(
                pageP13nId.getProfileIdentity(), portalId, pageId, portletId);

            PortletPersonalizationImpl portletPersonalization = 
                InternalFactory.createPortletPersonalization(id);

            long placeholderKey = rsPortletP13n.getLong(PLACEHOLDER_ID);
            // Unlike every other lookup here, placeholder keys are resolved with the page
            // identifier as parent.
            PlaceholderIdentifier placeholderId = (PlaceholderIdentifier) 
                entityManager.getEntity(con, pageId, 106, placeholderKey);

            portletPersonalization.setPlaceholderIdentifier(placeholderId);
            // getNullableIndex is a plain getInt, so an SQL NULL becomes placeholder index 0.
            portletPersonalization.setPlaceholderIndex(getNullableIndex(rsPortletP13n, PLACEHOLDER_INDEX));
            // Unlike createPageP13nMap, each flag goes straight to its setter, so a stored -1
            // arrives as null instead of being skipped; SQL NULL or an unknown number still throws
            // IllegalStateException.
            portletPersonalization.setAvailable(getNullableBoolean(rsPortletP13n, IS_AVAILABLE));
            portletPersonalization.setMandatory(getNullableBoolean(rsPortletP13n, IS_MANDATORY));
            portletPersonalization.setMovable(getNullableBoolean(rsPortletP13n, IS_MOVABLE));
            portletPersonalization.setMinimizable(getNullableBoolean(rsPortletP13n, IS_MINIMIZABLE));
            portletPersonalization.setMaximizable(getNullableBoolean(rsPortletP13n, IS_MAXIMIZABLE));
            portletPersonalization.setFloatable(getNullableBoolean(rsPortletP13n, IS_FLOATABLE));
            portletPersonalization.setVisible(getNullableBoolean(rsPortletP13n, IS_VISIBLE));
            portletPersonalization.setMinimized(getNullableBoolean(rsPortletP13n, IS_MINIMIZED));
            portletPersonalization.setEntitled(getNullableBoolean(rsPortletP13n, IS_ENTITLED));
            portletPersonalization.setDisplayName(getNullableString(rsPortletP13n, DISPLAY_NAME));

            portletMap.put(portletId, portletPersonalization);
        }
        return portletMap;
    }

    /**
     * Hides JdbcManager.loadClass with the same body, turning a ClassNotFoundException into a
     * NoClassDefFoundError so that a failed lookup during static initialization raises an Error.
     */
    static Class loadClass(String className) {
      try {
         return Class.forName(className);
      }
      catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
    }
 }
