package com.bea.portal.manager.internal.persistence.jdbc;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.PortalException;
import com.bea.portal.i18n.PortalManagerPersistenceExceptionTextFormatter;
import com.bea.portal.manager.internal.InternalFactory;
import com.bea.portal.manager.internal.persistence.PersistenceException;
import com.bea.portal.model.LayoutIdentifier;
import com.bea.portal.model.NamedResourceIdentifier;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.PlaceholderIdentifier;
import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.PortletIdentifier;
import com.bea.portal.model.ResourceIdentifier;
import com.bea.portal.model.SkinIdentifier;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.sql.DataSource;

/**
 * The JdbcEntityManager manages identifiers and keys. It is able to translate
 * an identifier to a numeric key (used internally to the PRM DB) and vice versa.
 */
public class JdbcEntityManager extends JdbcManager implements EntityManager {
    
    // Column Names used in the queries of this class.
    private static final String PORTAL_ID                   = "PORTAL_ID";
    private static final String PORTAL_PAGE_ID              = "PORTAL_PAGE_ID";
    private static final String PORTLET_ID                  = "PORTLET_ID";
    private static final String SKIN_ID                     = "SKIN_ID";
    private static final String LAYOUT_ID                   = "LAYOUT_ID";
    private static final String PLACEHOLDER_ID              = "PORTLET_PLACEHOLDER_ID";
    
    /**
     * Text formatter for exception messages
     */
    private static final PortalManagerPersistenceExceptionTextFormatter textFormatter =
        new PortalManagerPersistenceExceptionTextFormatter();

    
    static Class jdbcEntityManagerClass;

    /**
     * Debug for this class
     */
    private static Debug debug = Debug.getInstance(
        jdbcEntityManagerClass == null ? jdbcEntityManagerClass = classForName("com.bea.portal.manager.internal.persistence.jdbc.JdbcEntityManager") : jdbcEntityManagerClass
    );

    
    /**
     * Create a JdbcEntityManager using the given data source. The resource bundle for the
     * SQL query statements is also provided.
     * 
     * @param dataSource data source to the PRM database
     * @param jdbcStatementBundle resource bundle containing all of the SQL queries
     */
    public JdbcEntityManager(DataSource dataSource, ResourceBundle jdbcStatementBundle) {
        super(dataSource, jdbcStatementBundle);
    }
    
    /**
     * Attempt to lookup the entity in the mapping table. If it is not found,
     * it is created (and the key is returned). This is useful when you just
     * need the key and don't want to worry about it not being created for you.
     */
    public long findOrCreateEntity(Connection connection, PortalIdentifier portalId)
            throws PortalException, PersistenceException {

        long result;
        try {
            result = getEntityKey(connection,portalId);
        }
        catch (EntityNotFoundException ex) {
            // The lookup and the create are two separate statements on the given connection. Two
            // callers that both miss the lookup can each insert a mapping, and later single-row
            // loads then fail with moreThanOneRow.
            result = createEntity(connection,portalId);
        }
        
        return result;
    }

    /**
     * Obtain the entity key for a portal identifier and throw an exception
     * if the entity does not exist.
     */
    public long getEntityKey(Connection connection, PortalIdentifier portalId) 
            throws PortalException, PersistenceException, EntityNotFoundException {
        return loadEntityKey(connection, portalId);
    }

    /**
     * Load Portal Entity
     * 
     * @return Portal external identifier, as a string
     */
    public String loadPortalEntity(Connection connection, long entityKey) 
            throws PortalException, PersistenceException, EntityNotFoundException {
        
        // Obtain a Statement reference and run the query, all in a try/catch
        // block that will map errors to Portal model exceptions
        PreparedStatement statement = null;
        ResultSet resultSet = null;
        String result;
        try {
            // Execute operation
            statement = getPreparedStatement(connection,"jdbcpersistence.load.mapping.portal");
            statement.setLong(1,entityKey);
            // run query
            resultSet = statement.executeQuery();
            // throw an exception if there are no entities
            if ( resultSet == null || !resultSet.next() ) {
                throw new EntityNotFoundException(
                    textFormatter.portalEntityNotFound(
                        Long.toString(entityKey)
                    )
                );
            }
            // get the external reference for this keyed entity
            result = resultSet.getString("PORTAL_XML_REF");
            // The external reference is expected to be unique per key. A second row means the
            // mapping table is inconsistent, so it is reported as a PersistenceException rather
            // than returning either value.
            if (resultSet.next()) {
                // More than one row returned; this is an error
                throw new PersistenceException(textFormatter.moreThanOneRow());
            }
        }
        catch (MissingResourceException ex) {
            // A MissingResourceException means the statement key was not found in the SQL resource
            // bundle. It is a configuration problem rather than a database failure, so it maps to
            // PortalException instead of PersistenceException.
            throw new PortalException(textFormatter.sqlKeyNotFound(),ex);
        }
        catch (SQLException ex) {
            throw new PersistenceException(textFormatter.sqlException(),ex);
        }
        finally {
            // This runs on every path, including the not-found and multiple-row throws, so the
            // statement and result set are always released.
            closeResources(statement,resultSet);
        }

        // DEBUG
        debug.out("Loaded database entry for portal: " + result);

        return result;
    }

    /**
     * Create Portal entity
     * 
     * @param portalId Portal external identifier
     * @return Portal entity's primary key
     */
    public long createEntity(Connection connection, PortalIdentifier portalId) 
            throws PortalException, PersistenceException {
        PreparedStatement statement = null;
        long result;
        try {
            // Obtain a statement reference and run the query, all in a try/catch
            // block that will map errors to Portal model exceptions
            statement = getPreparedStatement(connection,
                "jdbcpersistence.create.mapping.portal"
            );
            // Portal keys come from sequence 101, the same code getEntity uses to dispatch to
            // getPortalEntity. If the two values diverge, stored keys no longer decode to the
            // right identifier type.
            result = jdbcSequencerManager.getNext(PORTAL_ENTITY);
            statement.setLong(1,result);
            statement.setString(2,portalId.getId());
            int row = statement.executeUpdate();
            if ( row != 1 ) {
                throw new PersistenceException( 
                  textFormatter.unableToCreateMapping(portalId.toString())
                );
            }
        }
        catch (MissingResourceException ex) {
            throw new PortalException(textFormatter.sqlKeyNotFound(),ex);
        }
        catch (SQLException ex) {
            throw new PersistenceException(textFormatter.sqlException(),ex);
        }
        finally {
            closeResource(statement);
        }

        // DEBUG
        debug.out("Created database entry for portal: " + portalId + " (" + result + ")");

        return result;
    }

    /**
     * Remove Portal
     * 
     * @param portalId Portal external identifier
     */
    public void removeEntity(Connection connection, PortalIdentifier portalId)
            throws PortalException, PersistenceException, EntityNotFoundException {
        PreparedStatement statement = null;
        try {
            // Obtain a statement reference and run the query, all in a try/catch
            // block that will map errors to Portal model exceptions
            statement = getPreparedStatement(connection, "jdbcpersistence.remove.mapping.portal");
            statement.setString(1,portalId.getId());

            int row = statement.executeUpdate();
            // A delete that matches no row, or several rows, is reported as not found. Any rows
            // that were deleted are still subject to the caller's transaction on this connection.
            if ( row != 1 ) {
                throw new EntityNotFoundException(
                    textFormatter.portalEntityNotFound(portalId.toString())
                );
            }
        }
        catch (MissingResourceException ex) {
            throw new PortalException(textFormatter.sqlKeyNotFound(),ex);
        }
        catch (SQLException ex) {
            throw new PersistenceException(textFormatter.sqlException(),ex);
        }
        finally {
            closeResource(statement);
        }

        // DEBUG
        debug.out("Removed database entry for portal: " + portalId);
    }

    /**
     * Load Portal entity key
     * 
     * @param portalId Portal external identifier
     * @return Portal entity's primary key
     */
    public long loadEntityKey(Connection connection, PortalIdentifier portalId) throws 
            PortalException, PersistenceException, EntityNotFoundException {
        // Obtain a Statement reference and run the query, all in a try/catch
        // block that will map errors to Portal model exceptions
        PreparedStatement statement = null;
        ResultSet resultSet = null;
        long result;
        try {
            // Execute operation
            statement = getPreparedStatement(connection, "jdbcpersistence.load.key.portal");
            statement.setString(1, portalId.getId());
            // run query
            resultSet = statement.executeQuery();
            // throw an exception if there are no entities
            if ( resultSet == null || !resultSet.next() ) {
                throw new EntityNotFoundException(
                    textFormatter.portalEntityNotFound(portalId.toString())
                );
            }
            // get the key for this keyed entity
            result = resultSet.getLong(PORTAL_ID);
            if (resultSet.next()) {
                // More than one row returned; this is an error
                throw new PersistenceException(textFormatter.moreThanOneRow());
            }
        }
        catch (MissingResourceException ex) {
            throw new PortalException(textFormatter.sqlKeyNotFound(),ex);
        }
        catch (SQLException ex) {
            throw new PersistenceException(textFormatter.sqlException(),ex);
        }
        finally {
            // shutdown the ResultSet and Statement
            closeResources(statement,resultSet);
        }

        // DEBUG
        debug.out("Loaded database entry for portal: " + portalId + " (" + result + ")");

        return result;
    }

    // Portal Page Entity Management Methods ----------------------------------

    /**
     * Attempt to lookup the entity in the mapping table. If it is not found,
     * it is created (and the key is returned). This is useful when you just
     * need the key and don't want to worry about it not being created for you.
     */
    public long findOrCreateEntity(Connection connection, PageIdentifier pageId)
            throws PortalException, PersistenceException, EntityNotFoundException {

        // if pageId is null, return -1 (no page)
        if ( pageId == null ) {
            return -1;
        }
        // if name is blank, throw an illegal argument exception
        if ( pageId.getName().trim().length() == 0 ) {
            throw new IllegalArgumentException(textFormatter.blankPageNameNotAllowed());
        }

        long result;
        try {
            result = getEntityKey(connection,pageId);
        }
        catch (EntityNotFoundException ex) {
            // The parent portal must already exist. If it does not, the portal's
            // EntityNotFoundException escapes here, because findOrCreate creates only the page and
            // never the portal.
            long portalKey = getEntityKey(connection,pageId.getPortalIdentifier());
            // The new page is created under the portal key just looked up.
            result = createEntity(connection,pageId,portalKey);
        }
        
        return result;
    }

    /**
     * Find portal pages for identified portal.
     * 
     * @param portalId Portal external identifier
     */
    public List findPageEntitiesForPortal(Connection conn, PortalIdentifier portalId) 
            throws PortalException, PersistenceException, EntityNotFoundException {
        // get the portal entity key
        long portalKey = getEntityKey(conn,portalId);

        // get all the keys for the page entities of the portal key
        List pageKeyList = loadEntityKeysForPortal(conn,
            portalKey,
            "jdbcpersistence.loadall.key.portalpage",
            PORTAL_PAGE_ID
        );

        // Iterate over all the page entities for this portal and add them as
        // PageIdentifiers to an ArrayList
        int nPages = pageKeyList.size();
        // The list is presized to the number of keys. Each key costs one further query to resolve
        // its external reference, and a key that disappears in between raises
        // EntityNotFoundException.
        ArrayList resultList = new ArrayList(nPages);
        for ( int i = 0 ; i < nPages ; i++ ) {
            Long key = (Long) pageKeyList.get(i);
            // The portalId passed in is reused as the scope, so every returned page identifier is
            // built under that portal.
            PageIdentifier pageId = getPageEntity(conn,portalId,key.longValue());
            resultList.add(pageId);
        }
        
        // DEBUG
        debug.out("Found " + nPages + " pages for portal: " + portalId);
        
        return resultList;
    }

    /**
     * Obtain the entity key for a portal page identifier and throw an exception
     * if the entity does not exist.
     */
    public long getEntityKey(Connection connection, PageIdentifier pageId)
            throws PortalException, PersistenceException, EntityNotFoundException {
        // if pageId is null, return -1 (no page)
        if ( pageId == null ) {
            return -1;
        }
        // get the portal entity key
        long portalKey = getEntityKey(connection,pageId.getPortalIdentifier());
        // return the entity key
        return loadEntityKey(connection,pageId,portalKey);
    }

    /**
     * Remove a portal page entity.
     * 
     * @param pageId External page identifier
     */
    public void removeEntity(Connection connection, PageIdentifier pageId) 
            throws PortalException, PersistenceException, EntityNotFoundException {
        // get the portal entity key
        long portalKey = getEntityKey(connection,pageId.getPortalIdentifier());
        // remove the page entity
        removeEntity(connection, pageId, portalKey);
    }

    /**
     * Remove all portal page entities for identified portal.
     * 
     * @param portalId Portal external identifier
     */
    public void removePageEntitiesForPortal(Connection connection, PortalIdentifier portalId) 
            throws PortalException, PersistenceException {
        // get the portal entity key
        long portalKey = getEntityKey(connection,portalId);

        // remove the portal page entities
        removeEntitiesForPortal(
            connection,
            portalId,
            portalKey,
            "jdbcpersistence.removeall.mapping.portalpage",
            PAGE_ENTITY
        );
    }

    /**
     * Load portal page entity external identifier.
     * 
     * @param entityKey Page entity primary key
     * @return Portal page external identifier
     */
    public String loadPageEntity(Connection connection, long entityKey)
            throws PortalException, PersistenceException, EntityNotFoundException {
        return loadEntity(connection,"jdbcpersistence.load.mapping.portalpage",entityKey,
                "PORTAL_PAGE_XML_REF"
        );
    }

    /**
     * Create portal page entity.
     * 
     * @param pageId Page external identifier
     * @return Page entity's primary key
     */
    public long createEntity(Connection connection, PageIdentifier pageId, long portalKey)
            throws PersistenceException, PortalException {
        // Page keys come from sequence 102. The same code is passed for bulk removal and is used
        // by getEntity for dispatch.
        return createEntity(
            connection,
            pageId,
            portalKey,
            "jdbcpersistence.create.mapping.portalpage",
            PAGE_ENTITY
        );
    }

    /**
     * Remove a portal page entity.
     * 
     * @param portalKey Portal entity primary key
     * @param pageId External portal page identifier
     */
    public void removeEntity(Connection connection, PageIdentifier pageId, long portalKey) 
            throws PortalException, PersistenceException, EntityNotFoundException {
        removeEntity(
            connection,
            pageId,
            portalKey,
            "jdbcpersistence.remove.mapping.portalpage"
        );
    }

    /**
     * Load portal page entity primary key.
     * 
     * @param portalKey Portal entity primary key
     * @param pageId Page external identifier
     * @return Page entity's primary key
     */
    public long loadEntityKey(Connection connection, PageIdentifier pageId, long portalKey)
            throws PortalException, PersistenceException, EntityNotFoundException {
        return loadEntityKey(
            connection,
            pageId,
            portalKey,
            "jdbcpersistence.load.key.portalpage",
            PORTAL_PAGE_ID
        );
    }

    // Portlet Entity Management Methods --------------------------------------

    /**
     * Attempt to lookup the entity in the mapping table. If it is not found,
     * it is created (and the key is returned). This is useful when you just
     * need the key and don't want to worry about it not being created for you.
     */
    public long findOrCreateEntity(Connection connection, PortletIdentifier portletId)
            throws PortalException, PersistenceException, EntityNotFoundException {

        // if portletId is null, return -1 (no portlet)
        if ( portletId == null ) {
            return -1;
        }

        long result;
        try {
            result = getEntityKey(connection,portletId);
        }
        catch (EntityNotFoundException ex) {
            long portalKey = getEntityKey(connection,portletId.getPortalIdentifier());
            result = createEntity(connection,portletId,portalKey);
        }
        
        return result;
    }

    /**
     * Find portlet entities for identified portal.
     * 
     * @param portalId Portal external identifier
     */
    public List findPortletEntitiesForPortal(Connection conn, PortalIdentifier portalId) 
            throws PortalException, PersistenceException, EntityNotFoundException {
        // get the portal entity key
        long portalKey = getEntityKey(conn,portalId);

        // get all the keys for the portlet entities of the portal key
        List portletKeyList = loadEntityKeysForPortal(conn,
            portalKey,
            "jdbcpersistence.loadall.key.portlet",
            PORTLET_ID
        );

        // Iterate over all the portlet entities for this portal and add them as
        // PortletIdentifiers to an ArrayList
        int nPortlets = portletKeyList.size();
        ArrayList resultList = new ArrayList(nPortlets);
        for ( int i = 0 ; i < nPortlets ; i++ ) {
            Long key = (Long) portletKeyList.get(i);
            PortletIdentifier portletId = getPortletEntity(conn,portalId,key.longValue());
            resultList.add(portletId);
        }

        // DEBUG
        debug.out("Found " + nPortlets + " portlets for portal: " + portalId);
        
        return resultList;
    }

    /**
     * Obtain the entity key for a portlet identifier and throw an exception if
     * the entity does not exist.
     */
    public long getEntityKey(Connection connection, PortletIdentifier portletId)
            throws PortalException, PersistenceException, EntityNotFoundException {
        // if null, return -1 (no portlet)
        if ( portletId == null ) {
            return -1;
        }

        // get the portal entity key
        long portalKey = getEntityKey(connection,portletId.getPortalIdentifier());

        // get the portlet entity key
        return loadEntityKey(connection,portletId,portalKey);
    }

    /**
     * Remove a portlet entity.
     * 
     * @param portletId External portlet identifier
     */
    public void removeEntity(Connection connection, PortletIdentifier portletId) 
            throws PortalException, PersistenceException, EntityNotFoundException {
        // get the portal entity key
        long portalKey = getEntityKey(connection,portletId.getPortalIdentifier());

        // remove the portlet entity
        removeEntity(connection, portletId, portalKey);
    }

    /**
     * Remove all portlet entities for identified portal.
     * 
     * @param portalId Portal external identifier
     */
    public void removePortletEntitiesForPortal(Connection connection, PortalIdentifier portalId) 
            throws PortalException, PersistenceException {
        // get the portal entity key
        long portalKey = getEntityKey(connection,portalId);

        // remove the portlet entities
        removeEntitiesForPortal(
            connection,
            portalId,
            portalKey,
            "jdbcpersistence.removeall.mapping.portlet",
            PORTLET_ENTITY
        );
    }

    /**
     * Load portlet entity external identifier.
     * 
     * @param entityKey Portlet entity primary key
     * @return Portlet external identifier
     */
    public String loadPortletEntity(Connection connection, long entityKey)
            throws PortalException, PersistenceException, EntityNotFoundException {
        return loadEntity(connection,"jdbcpersistence.load.mapping.portlet",entityKey,
                "PORTLET_XML_REF"
        );
    }

    /**
     * Create portlet entity.
     * 
     * @param portletId Portlet external identifier
     * @return Portlet entity's primary key
     */
    public long createEntity(Connection connection, PortletIdentifier portletId, long portalKey)
            throws PersistenceException, PortalException {
        return createEntity(
            connection,
            portletId,
            portalKey,
            "jdbcpersistence.create.mapping.portlet",
            PORTLET_ENTITY
        );
    }

    /**
     * Remove a portlet entity.
     * 
     * @param portalKey Portal entity primary key
     * @param portletId External portlet identifier
     */
    public void removeEntity(Connection connection, PortletIdentifier portletId, long portalKey) 
            throws PortalException, PersistenceException, EntityNotFoundException {
        removeEntity(
            connection,
            portletId,
            portalKey,
            "jdbcpersistence.remove.mapping.portlet"
        );
    }

    /**
     * Load portlet entity primary key.
     * 
     * @param portalKey Portal entity primary key
     * @param portletId Portlet external identifier
     * @return Portlet entity's primary key
     */
    public long loadEntityKey(Connection connection, PortletIdentifier portletId, long portalKey)
            throws PortalException, PersistenceException, EntityNotFoundException {
        return loadEntityKey(
            connection,
            portletId,
            portalKey,
            "jdbcpersistence.load.key.portlet",
            PORTLET_ID
        );
    }

    // Skin Entity Management Methods --------------------------------------

    /**
     * Attempt to lookup the entity in the mapping table. If it is not found,
     * it is created (and the key is returned). This is useful when you just
     * need the key and don't want to worry about it not being created for you.
     */
    public long findOrCreateEntity(Connection connection, SkinIdentifier skinId)
            throws PortalException, PersistenceException, EntityNotFoundException {

        // if null, return -1 (no skin)
        if ( skinId == null ) {
            return -1;
        }
        
        long result;
        try {
            result = getEntityKey(connection,skinId);
        }
        catch (EntityNotFoundException ex) {
            long portalKey = getEntityKey(connection,skinId.getPortalIdentifier());
            result = createEntity(connection,skinId,portalKey);
        }
        
        return result;
    }

    /**
     * Find skin entities for identified portal.
     * 
     * @param portalId Portal external identifier
     */
    public List findSkinEntitiesForPortal(Connection conn, PortalIdentifier portalId) 
            throws PortalException, PersistenceException, EntityNotFoundException {
        // get the portal entity key
        long portalKey = getEntityKey(conn,portalId);

        // get all the keys for the skin entities of the portal key
        List skinKeyList = loadEntityKeysForPortal(conn,
            portalKey,
            "jdbcpersistence.loadall.key.skin",
            SKIN_ID
        );

        // Iterate over all the skin entities for this portal and add them as
        // SkinIdentifiers to an ArrayList
        int nSkins = skinKeyList.size();
        ArrayList resultList = new ArrayList(nSkins);
        for ( int i = 0 ; i < nSkins ; i++ ) {
            Long key = (Long) skinKeyList.get(i);
            SkinIdentifier skinId = getSkinEntity(conn,portalId,key.longValue());
            resultList.add(skinId);
        }

        // DEBUG
        debug.out("Found " + nSkins + " skins for portal: " + portalId);
        
        return resultList;
    }

    /**
     * Obtain the entity key for a skin identifier and throw an exception if
     * the entity does not exist.
     */
    public long getEntityKey(Connection connection, SkinIdentifier skinId)
            throws PortalException, PersistenceException, EntityNotFoundException {
        // if null, return -1 (no skin)
        if ( skinId == null ) {
            return -1;
        }
        
        // get the portal entity key
        long portalKey = getEntityKey(connection,skinId.getPortalIdentifier());

        // get the skin entity key
        return loadEntityKey(connection,skinId,portalKey);
    }

    /**
     * Remove a skin entity.
     * 
     * @param skinId External skin identifier
     */
   public void removeEntity(Connection connection, SkinIdentifier skinId) 
            throws PortalException, PersistenceException, EntityNotFoundException {
        // get the portal entity key
        long portalKey = getEntityKey(connection,skinId.getPortalIdentifier());

        // remove the skin entity
        removeEntity(connection, skinId, portalKey);
    }

    /**
     * Remove all skin entities for identified portal.
     * 
     * @param portalId Portal external identifier
     */
  public void removeSkinEntitiesForPortal(Connection connection, PortalIdentifier portalId) 
            throws PortalException, PersistenceException {
        // get the portal entity key
        long portalKey = getEntityKey(connection,portalId);

        // remove the skin entities
        removeEntitiesForPortal(
            connection,
            portalId,
            portalKey,
            "jdbcpersistence.removeall.mapping.skin",
            SKIN_ENTITY
        );
    }

    /**
     * Load skin entity external identifier.
     * 
     * @param entityKey Skin entity primary key
     * @return Skin external identifier
     */
    public String loadSkinEntity(Connection connection, long entityKey) 
            throws PortalException, PersistenceException, EntityNotFoundException {
        return loadEntity(connection,"jdbcpersistence.load.mapping.skin",entityKey,
                "SKIN_XML_REF"
        );
    }

    /**
     * Create skin entity.
     * 
     * @param skinId Skin external identifier
     * @return Skin entity's primary key
     */
    public long createEntity(Connection connection, SkinIdentifier skinId, long portalKey)
            throws PersistenceException, PortalException {
        return createEntity(
            connection,
            skinId,
            portalKey,
            "jdbcpersistence.create.mapping.skin",
            SKIN_ENTITY
        );
    }

    /**
     * Remove a skin entity.
     * 
     * @param portalKey Portal entity primary key
     * @param skinId External skin identifier
     */
   public void removeEntity(Connection connection, SkinIdentifier skinId, long portalKey) 
            throws PortalException, PersistenceException, EntityNotFoundException {
        removeEntity(
            connection,
            skinId,
            portalKey,
            "jdbcpersistence.remove.mapping.skin"
        );
    }

    /**
     * Load skin entity primary key.
     * 
     * @param portalKey Portal entity primary key
     * @param skinId Skin external identifier
     * @return Skin entity's primary key
     */
    public long loadEntityKey(Connection connection, SkinIdentifier skinId, long portalKey)
            throws PortalException, PersistenceException, EntityNotFoundException {
        return loadEntityKey(
            connection,
            skinId,
            portalKey,
            "jdbcpersistence.load.key.skin",
            SKIN_ID
        );
    }

    // Layout Entity Management Methods --------------------------------------

    /**
     * Attempt to lookup the entity in the mapping table. If it is not found,
     * it is created (and the key is returned). This is useful when you just
     * need the key and don't want to worry about it not being created for you.
     */
    public long findOrCreateEntity(Connection connection, LayoutIdentifier layoutId)
            throws PortalException, PersistenceException, EntityNotFoundException {

        // if null, return -1 (no layout)
        if ( layoutId == null ) {
            return -1;
        }
        
        long result;
        try {
            result = getEntityKey(connection,layoutId);
        }
        catch (EntityNotFoundException ex) {
            long portalKey = getEntityKey(connection,layoutId.getPortalIdentifier());
            result = createEntity(connection,layoutId,portalKey);
        }
        
        return result;
    }

    /**
     * Find layout entities for identified portal.
     * 
     * @param portalId Portal external identifier
     */
    public List findLayoutEntitiesForPortal(Connection conn, PortalIdentifier portalId) 
            throws PortalException, PersistenceException, EntityNotFoundException {
        // get the portal entity key
        long portalKey = getEntityKey(conn,portalId);

        // get all the keys for the layout entities of the portal key
        List layoutKeyList = loadEntityKeysForPortal(conn,
            portalKey,
            "jdbcpersistence.loadall.key.layout",
            LAYOUT_ID
        );

        // Iterate over all the layout entities for this portal and add them as
        // LayoutIdentifiers to an ArrayList
        int nLayouts = layoutKeyList.size();
        ArrayList resultList = new ArrayList(nLayouts);
        for ( int i = 0 ; i < nLayouts ; i++ ) {
            Long key = (Long) layoutKeyList.get(i);
            LayoutIdentifier layoutId = getLayoutEntity(conn,portalId,key.longValue());
            resultList.add(layoutId);
        }

        // DEBUG
        debug.out("Found " + nLayouts + " layouts for portal: " + portalId);
        
        return resultList;
    }

    /**
     * Obtain the entity key for a layout identifier and throw an exception if
     * the entity does not exist.
     */
    public long getEntityKey(Connection connection, LayoutIdentifier layoutId)
            throws PortalException, PersistenceException, EntityNotFoundException {
        // if null, return -1 (no layout)
        if ( layoutId == null ) {
            return -1;
        }
        
        // get the portal entity key
        long portalKey = getEntityKey(connection,layoutId.getPortalIdentifier());

        // get the layout entity key
        return loadEntityKey(connection,layoutId,portalKey);
    }

    /**
     * Remove a layout entity.
     * 
     * @param layoutId External layout identifier
     */
   public void removeEntity(Connection connection, LayoutIdentifier layoutId) 
            throws PortalException, PersistenceException, EntityNotFoundException {
        // get the portal entity key
        long portalKey = getEntityKey(connection,layoutId.getPortalIdentifier());

        // remove the layout entity
        removeEntity(connection, layoutId, portalKey);
    }

    /**
     * Remove all layout entities for identified portal.
     * 
     * @param portalId Portal external identifier
     */
  public void removeLayoutEntitiesForPortal(Connection connection, PortalIdentifier portalId) 
            throws PortalException, PersistenceException {
        // get the portal entity key
        long portalKey = getEntityKey(connection,portalId);

        // remove the layout entities
        removeEntitiesForPortal(
            connection,
            portalId,
            portalKey,
            "jdbcpersistence.removeall.mapping.layout",
            LAYOUT_ENTITY
        );
    }

    /**
     * Load layout entity external identifier.
     * 
     * @param entityKey Layout entity primary key
     * @return Layout external identifier
     */
    public String loadLayoutEntity(Connection connection, long entityKey) 
            throws PortalException, PersistenceException, EntityNotFoundException {
        return loadEntity(connection,"jdbcpersistence.load.mapping.layout",entityKey,
                "LAYOUT_XML_REF"
        );
    }

    /**
     * Create layout entity.
     * 
     * @param layoutId Layout external identifier
     * @return Layout entity's primary key
     */
    public long createEntity(Connection connection, LayoutIdentifier layoutId, long portalKey)
            throws PersistenceException, PortalException {
        return createEntity(
            connection,
            layoutId,
            portalKey,
            "jdbcpersistence.create.mapping.layout",
            LAYOUT_ENTITY
        );
    }

    /**
     * Remove a layout entity.
     * 
     * @param portalKey Portal entity primary key
     * @param layoutId External layout identifier
     */
   public void removeEntity(Connection connection, LayoutIdentifier layoutId, long portalKey) 
            throws PortalException, PersistenceException, EntityNotFoundException {
        removeEntity(
            connection,
            layoutId,
            portalKey,
            "jdbcpersistence.remove.mapping.layout"
        );
    }

    /**
     * Load layout entity primary key.
     * 
     * @param portalKey Portal entity primary key
     * @param layoutId Layout external identifier
     * @return Layout entity's primary key
     */
    public long loadEntityKey(Connection connection, LayoutIdentifier layoutId, long portalKey)
            throws PortalException, PersistenceException, EntityNotFoundException {
        return loadEntityKey(
            connection,
            layoutId,
            portalKey,
            "jdbcpersistence.load.key.layout",
            LAYOUT_ID
        );
    }

    // Placeholder Entity Management Methods ------------------------------------

    /**
     * Attempt to lookup the entity in the mapping table. If it is not found,
     * it is created (and the key is returned).
     */
    public long findOrCreateEntity(Connection connection, PlaceholderIdentifier placeholderId) 
            throws PortalException, PersistenceException, EntityNotFoundException {
        long result;
        try {
            result = getEntityKey(connection,placeholderId);
        }
        catch (EntityNotFoundException ex) {
            // This method has no null check, unlike the other findOrCreate overloads. A null
            // placeholderId returns -1 from getEntityKey, so no EntityNotFoundException is raised
            // and -1 is returned without creating anything.
            long pageKey = getEntityKey(connection,placeholderId.getPageIdentifier());
            result = createEntity(connection,placeholderId,pageKey);
        }
        
        return result;
    }

    /**
     * Obtain the entity key for a placeholder identifier and throw an exception if
     * the entity does not exist.
     */
    public long getEntityKey(Connection connection, PlaceholderIdentifier placeholderId)
            throws PortalException, PersistenceException, EntityNotFoundException {
        // A null placeholder maps to key -1, the same "none" sentinel the other entity types use
        // and the value getEntity turns back into null.
        if ( placeholderId == null )
            return -1;
        
        // get the page entity key
        long pageKey = getEntityKey(connection,placeholderId.getPageIdentifier());

        // get the placeholder entity key
        return loadEntityKey(connection,placeholderId,pageKey);
    }

    /**
     * Remove a placeholder entity.
     * 
     * @param placeholderId External placeholder identifier
     */
   public void removeEntity(Connection connection, PlaceholderIdentifier placeholderId)
            throws PortalException, PersistenceException, EntityNotFoundException {
        // get the page entity key
        long pageKey = getEntityKey(connection,placeholderId.getPageIdentifier());

        // remove the placeholder entity
        removeEntity(connection, placeholderId, pageKey);
    }

    /**
     * Remove all placeholder entities for a page.
     * 
     * @param pageId Page external identifier
     */
    public void removePlaceholderEntitiesForPage(Connection connection, PageIdentifier pageId)
            throws PortalException, PersistenceException, EntityNotFoundException {
        PreparedStatement statement = null;
        try {
            // get the page entity key
            long pageKey = getEntityKey(connection,pageId);
            // create the statement
            statement = getPreparedStatement(connection,"jdbcpersistence.removeforpage.mapping.placeholder");
            statement.setLong(1,pageKey);

            // Zero rows deleted is not treated as an error here, unlike single-entity removal,
            // which requires exactly one row.
            int rows = statement.executeUpdate();

            // DEBUG
            debug.out("Removed " + rows + " placeholder rows  " + " for page " + pageId);

        }
        catch (MissingResourceException ex) {
            throw new PortalException(textFormatter.sqlKeyNotFound(),ex);
        }
        catch (SQLException ex) {
            throw new PersistenceException(textFormatter.sqlException(),ex);
        }
        finally {
            closeResource(statement);
        }

    }

    /**
     * Remove all placeholder entities for identified portal.
     * 
     * @param portalId Portal external identifier
     */
  public void removePlaceholderEntitiesForPortal(Connection connection, PortalIdentifier portalId) 
            throws PortalException, PersistenceException {
        // get the portal entity key
        long portalKey = getEntityKey(connection,portalId);

        // remove the placeholder entities
        removeEntitiesForPortal(
            connection,
            portalId,
            portalKey,
            "jdbcpersistence.removeall.mapping.placeholder",
            PLACEHOLDER_ENTITY
        );
    }

    /**
     * Load place holder external identifier.
     * 
     * @param entityKey Entity key
     */
    public String loadPlaceholderEntity(Connection connection, long entityKey) 
            throws PortalException, PersistenceException, EntityNotFoundException {
        return loadEntity(connection,"jdbcpersistence.load.mapping.placeholder",entityKey,
                "PORTLET_PLACEHOLDER_XML_REF"
        );
    }

    /**
     * Create placeholder entity under the given parent page entity.
     * 
     * @param pageKey Page entity primary key
     * @param placeholderId Placeholder external identifier
     * @return Placeholder entity's primary key
     */
    public long createEntity(Connection connection, PlaceholderIdentifier placeholderId, long pageKey)
            throws PersistenceException, PortalException {
        
        // validation
        if ( placeholderId.getName() == null || placeholderId.getName().trim().length() == 0 )
            throw new IllegalArgumentException(
                textFormatter.invalidNameForEntity(placeholderId.getName(),Long.toString(pageKey))
            );
        
        // DEBUG
        debug.out("Creating database entry for entity: " + placeholderId + " (" + pageKey + ")");

        long entityKey;
        // used for database operations
        PreparedStatement statement = null;

        try {
            statement = getPreparedStatement(connection,"jdbcpersistence.create.mapping.placeholder");
            // Placeholder keys come from sequence 106. The parent here is the page key, not a
            // portal key, which is why this method does not go through the shared createEntity
            // helper.
            entityKey = jdbcSequencerManager.getNext(PLACEHOLDER_ENTITY);
            statement.setLong(1,entityKey);
            statement.setLong(2,pageKey);
            statement.setString(3,placeholderId.getName());

            final int rows = statement.executeUpdate();
            if ( rows != 1 ) {
                debug.out("Unable to create mapping for entity: " + placeholderId
                    + " - " + entityKey + "(" + rows + ")");
                throw new PersistenceException( 
                    textFormatter.createMappingForEntityError(placeholderId.toString(),entityKey,rows)
                );
            }

        }
        catch (MissingResourceException ex) {
            throw new PortalException(textFormatter.sqlKeyNotFound(),ex);
        }
        catch (SQLException ex) {
            throw new PersistenceException(textFormatter.sqlException(),ex);
        }
        finally {
            closeResource(statement);
        }
        
        // DEBUG
        debug.out("Created database entry for entity: " + placeholderId
            + " (" + pageKey + ", " + entityKey + ")");

        return entityKey;
    }

    /**
     * Remove a placeholder entity.
     * 
     * @param pageKey Page entity primary key
     * @param placeholderId External placeholder identifier
     */
    public void removeEntity(Connection connection, PlaceholderIdentifier placeholderId, long pageKey) 
            throws PortalException, PersistenceException, EntityNotFoundException {
        PreparedStatement statement = null;
        try {
            statement = getPreparedStatement(connection,"jdbcpersistence.remove.mapping.placeholder");
            statement.setLong(1,pageKey);
            // Placeholders are matched by page key and name, so the same name may exist under
            // different pages.
            statement.setString(2,placeholderId.getName());

            int row = statement.executeUpdate();
            if ( row != 1 ) {
                throw new EntityNotFoundException(
                    textFormatter.unableToLocateEntity(placeholderId.toString())
                );
            }
        }
        catch (MissingResourceException ex) {
            throw new PortalException(textFormatter.sqlKeyNotFound(),ex);
        }
        catch (SQLException ex) {
            throw new PersistenceException(textFormatter.sqlException(),ex);
        }
        finally {
            closeResource(statement);
        }

        // DEBUG
        debug.out("Removed database entry for entity: " + placeholderId
           + "(" + pageKey + ")");
    }

    /**
     * Load placeholder entity primary key.
     * 
     * @param pageKey Page entity primary key
     * @param placeholderId Placeholder external identifier
     * @return Placeholder entity's primary key
     */
    public long loadEntityKey(Connection connection, PlaceholderIdentifier placeholderId, long pageKey)
            throws PortalException, PersistenceException, EntityNotFoundException {
        // Obtain a Statement reference and run the query, all in a try/catch
        // block that will map errors to Portal model exceptions
        PreparedStatement statement = null;
        ResultSet resultSet = null;
        long result;
        try {
            // Execute operation
            statement = getPreparedStatement(connection, "jdbcpersistence.load.key.placeholder");
            statement.setLong(1, pageKey);
            statement.setString(2, placeholderId.getName());
            // run query
            resultSet = statement.executeQuery();
            // throw an exception if there are no entities
            if ( resultSet == null || !resultSet.next() ) {
                throw new EntityNotFoundException(
                    textFormatter.unableToLocateEntity(placeholderId.toString())
                );
            }
            // get the key for this keyed entity
            result = resultSet.getLong(PLACEHOLDER_ID);
            if (resultSet.next()) {
                // More than one row returned; this is an error
                throw new PersistenceException(textFormatter.moreThanOneRow());
            }
        }
        catch (MissingResourceException ex) {
            throw new PortalException(textFormatter.sqlKeyNotFound(),ex);
        }
        catch (SQLException ex) {
            throw new PersistenceException(textFormatter.sqlException(),ex);
        }
        finally {
            // shutdown the ResultSet and Statement
            closeResources(statement,resultSet);
        }

        // DEBUG
        debug.out("Loaded database entry for entity: " + placeholderId +
            " (" + pageKey + ", " + result + ")");

        return result;
    }

    // Helper Method Definitions ----------------------------------------------

    /**
     * Load entity external identifier.
     * 
     * @param statementKey Get statement key
     * @param entityKey Entity primary key
     * @param refColumnName Name of reference column
     * @return Entity external identifier
     */
    public String loadEntity(Connection connection, String statementKey,
            long entityKey, String refColumnName) 
            throws PortalException, PersistenceException, EntityNotFoundException {
        // Obtain a Statement reference and run the query, all in a try/catch
        // block that will map errors to Portal model exceptions
        PreparedStatement statement = null;
        ResultSet resultSet = null;
        String result;
        try {
            // Execute operation
            statement = getPreparedStatement(connection,statementKey);
            statement.setLong(1,entityKey);
            // run query
            resultSet = statement.executeQuery();
            // throw an exception if there are no entities
            if ( resultSet == null || !resultSet.next() ) {
                throw new EntityNotFoundException(
                    textFormatter.entityNotFoundForRefColumnName(entityKey,refColumnName)
                );
            }
            // get the external reference for this keyed entity
            result = resultSet.getString(refColumnName);
            if (resultSet.next()) {
                // More than one row returned; this is an error
                throw new PersistenceException(textFormatter.moreThanOneRow());
            }
        }
        catch (MissingResourceException ex) {
            throw new PortalException(textFormatter.sqlKeyNotFound(),ex);
        }
        catch (SQLException ex) {
            throw new PersistenceException(textFormatter.sqlException(),ex);
        }
        finally {
            closeResources(statement,resultSet);
        }
        
        // DEBUG
        debug.out("Loaded database entry for entity: " + result);

        return result;
    }

    /**
     * Create entity under the given parent portal entity.
     * 
     * @param portalKey Parent entity primary key
     * @param id External identifier
     * @param statementKey ID of the create statement
     * @param xpidType ID used to generate the next key
     * @return Entity's primary key
     */
    protected long createEntity(Connection connection, NamedResourceIdentifier id, 
            long portalKey, String statementKey, int xpidType)
            throws PersistenceException, PortalException {

        // validation
        if ( id.getName() == null || id.getName().trim().length() == 0 )
            throw new IllegalArgumentException(
                textFormatter.invalidNameForEntity(id.getName(),statementKey)
            );
                
        long entityKey;
        PreparedStatement statement = null;

        try {
            statement = getPreparedStatement(connection, statementKey);
            // The key is drawn from the sequencer before the insert runs. If the update then fails
            // or affects a row count other than 1, that sequence value is consumed but never
            // stored.
            entityKey = jdbcSequencerManager.getNext(xpidType);
            statement.setLong(1,entityKey);
            // Parameter order is fixed by the create statements: 1 is the new key, 2 is the parent
            // key, 3 is the resource name. The name comes from getName(), not from getId() as in
            // the portal create.
            statement.setLong(2,portalKey);
            statement.setString(3,id.getName());

            final int rows = statement.executeUpdate();
            // Exactly one inserted row counts as success. Zero rows or several rows are both
            // reported as a PersistenceException carrying the actual count.
            if ( rows != 1 ) {
                debug.out("Unable to create mapping for entity: " + id
                    + " - " + entityKey + "(" + rows + ")");
                throw new PersistenceException( 
                    textFormatter.createMappingForEntityError(id.getName(),entityKey,rows)
                );
            }

        }
        catch (MissingResourceException ex) {
            throw new PortalException(textFormatter.sqlKeyNotFound(),ex);
        }
        catch (SQLException ex) {
            throw new PersistenceException(textFormatter.sqlException(),ex);
        }
        finally {
            closeResource(statement);
        }
        
        // DEBUG
        debug.out("Created database entry for entity: " + id
            + " (" + portalKey + ", " + entityKey + ")");

        return entityKey;
    }

    /**
     * Remove entity.
     * 
     * @param portalKey Parent entity primary key
     * @param id External identifier
     * @param statementKey ID of the remove statement
     */
    protected void removeEntity(Connection connection, NamedResourceIdentifier id,
            long portalKey, String statementKey)
            throws PersistenceException, PortalException, EntityNotFoundException {
        PreparedStatement statement = null;
        try {
            statement = getPreparedStatement(connection,statementKey);
            statement.setLong(1,portalKey);
            statement.setString(2,id.getName());

            int row = statement.executeUpdate();
            // Exactly one deleted row is required. Zero rows, and also more than one, are both
            // reported as EntityNotFoundException.
            if ( row != 1 ) {
                throw new EntityNotFoundException(
                    textFormatter.unableToLocateEntity(id.getName())
                );
            }
        }
        catch (MissingResourceException ex) {
            throw new PortalException(textFormatter.sqlKeyNotFound(),ex);
        }
        catch (SQLException ex) {
            throw new PersistenceException(textFormatter.sqlException(),ex);
        }
        finally {
            closeResource(statement);
        }

        // DEBUG
        debug.out("Removed database entry for entity: " + id
           + "(" + portalKey + ")");
    }

    /**
     * Remove all entities of one type for identified portal.
     * 
     * @param portalKey Portal entity primary key
     * @param portalId Portal external identifier
     * @param statementKey Remove statement key
     * @param xpidType Entity type
     */
   protected void removeEntitiesForPortal(Connection connection, 
            PortalIdentifier portalId, long portalKey, String statementKey, int xpidType)
            throws PersistenceException, PortalException {
        PreparedStatement statement = null;
        try {
            // create the remove statement
            statement = getPreparedStatement(connection,statementKey);
            statement.setLong(1,portalKey);

            // Bulk removal accepts any row count, including zero. xpidType is not used in the
            // statement itself; it only identifies the entity type of the caller.
            int rows = statement.executeUpdate();

            // DEBUG
            debug.out("Removed " + rows + " rows using stmt "
                + statementKey + " for portal " + portalKey);

        }
        catch (MissingResourceException ex) {
            throw new PortalException(textFormatter.sqlKeyNotFound(),ex);
        }
        catch (SQLException ex) {
            throw new PersistenceException(textFormatter.sqlException(),ex);
        }
        finally {
            closeResource(statement);
        }
        
    }

    /**
     * Load entity primary key.
     * 
     * @param portalKey Parent entity primary key
     * @param id External identifier
     * @param statementKey ID of the load statement
     * @param idColumnName Name of the key column
     * @return Entity's primary key
     */
    protected long loadEntityKey(Connection connection, NamedResourceIdentifier id,
            long portalKey, String statementKey, String idColumnName)
            throws PortalException, PersistenceException, EntityNotFoundException {
        // Obtain a Statement reference and run the query, all in a try/catch
        // block that will map errors to Portal model exceptions
        PreparedStatement statement = null;
        ResultSet resultSet = null;
        long result;
        try {
            // Execute operation
            statement = getPreparedStatement(connection,statementKey);
            // Parameter 1 is the parent key and parameter 2 is the resource name. The remove
            // statements bind parameters in the same order.
            statement.setLong(1, portalKey);
            statement.setString(2, id.getName());
            // run query
            resultSet = statement.executeQuery();
            // throw an exception if there are no entities
            if ( resultSet == null || !resultSet.next() ) {
                throw new EntityNotFoundException(
                    textFormatter.unableToLocateEntity(id.toString())
                );
            }
            // get the key for this keyed entity
            result = resultSet.getLong(idColumnName);
            if (resultSet.next()) {
                // More than one row returned; this is an error
                throw new PersistenceException(textFormatter.moreThanOneRow());
            }
        }
        catch (MissingResourceException ex) {
            throw new PortalException(textFormatter.sqlKeyNotFound(),ex);
        }
        catch (SQLException ex) {
            throw new PersistenceException(textFormatter.sqlException(),ex);
        }
        finally {
            // shutdown the ResultSet and Statement
            closeResources(statement,resultSet);
        }

        // DEBUG
        debug.out("Loaded database entry for entity: " + id +
            " (" + portalKey + ", " + result + ")");

        return result;
    }

    /**
     * Load the list of entity keys belonging to a portal.
     * 
     * @param portalKey Portal entity primary key
     * @param statementKey ID of the load statement
     * @param idColumnName Name of the key column
     * @return List of entity primary keys, as Longs
     */
    public List loadEntityKeysForPortal(Connection connection, long portalKey,
            String statementKey, String idColumnName) 
            throws PortalException, PersistenceException {
        // Obtain a Statement reference and run the query, all in a try/catch
        // block that will map errors to Portal model exceptions
        PreparedStatement statement = null;
        ResultSet resultSet = null;
        List keyList = new ArrayList();
        try {
            // Execute operation
            statement = getPreparedStatement(connection,statementKey);
            statement.setLong(1, portalKey);
            // run query
            resultSet = statement.executeQuery();
            // Iterate over all the keys for this keyed entity
            if ( resultSet != null ) {
	            while(resultSet.next()) {
	                long result = resultSet.getLong(idColumnName);
	                // The keys are boxed as Long because the find*EntitiesForPortal callers cast
	                // each element to Long.
	                keyList.add(new Long(result));
	            }
            }
        }
        catch (MissingResourceException ex) {
            throw new PortalException(textFormatter.sqlKeyNotFound(),ex);
        }
        catch (SQLException ex) {
            throw new PersistenceException(textFormatter.sqlException(),ex);
        }
        finally {
            // shutdown the ResultSet and Statement
            closeResources(statement,resultSet);
        }

        // DEBUG
        if ( debug.isOn() ) {
	        debug.out("Number of entities loaded for portal " + portalKey +
	           " (" + statementKey + "): " + keyList.size());
        }

        return keyList;
    }

    /**
     * Load portal resource identifier entity.
     * 
     * @param scopeId Resource identifier scope. Only valid for non-portal
     *   resources.
     * @param xpidType XPID entity type
     * @param entityKey Entity primary key; -1 yields null
     */
    public ResourceIdentifier getEntity(Connection connection, ResourceIdentifier scopeId, 
            int xpidType, long entityKey)
            throws PortalException, PersistenceException, EntityNotFoundException {
        // Only EntityNotFoundException is caught, and only to log the scope, type and key before
        // rethrowing it unchanged. A key of -1 returns null before any query runs, so -1 is never
        // looked up in the database.
        try {
	        if ( entityKey == -1 ) {
	            return null;
	        }

	        // based on the type, load the matching identifier
            ResourceIdentifier result;
	        // The type codes used here must match the values each createEntity overload passes to
	        // the sequencer: 101 portal, 102 page, 103 portlet, 104 skin, 105 layout, 106
	        // placeholder. Any other value throws IllegalArgumentException.
	        switch (xpidType) {
	            case PORTAL_ENTITY:
	                // load portal type
	                result = getPortalEntity(connection,entityKey);
	                break;
	            case PAGE_ENTITY:
	                // load page type
	                result = getPageEntity(connection,scopeId,entityKey);
	                break;
	            // Portlet, skin and layout lookups need a PortalIdentifier as scopeId. A
	            // placeholder lookup needs a PageIdentifier, and a portal lookup ignores scopeId.
	            case PORTLET_ENTITY:
	                // load portlet type
	                result = getPortletEntity(connection,scopeId,entityKey);
	                break;
	            case SKIN_ENTITY:
	                // load skin type
	                result = getSkinEntity(connection,scopeId,entityKey);
	                break;
	            case LAYOUT_ENTITY:
	                // load layout type
	                result = getLayoutEntity(connection,scopeId,entityKey);
	                break;
	            case PLACEHOLDER_ENTITY:
	                // load placeholder type
	                result = getPlaceholderEntity(connection,scopeId,entityKey);
	                break;
	            default:
	                throw new IllegalArgumentException(
	                    textFormatter.unknownEntityType(xpidType)
	                );
	        }
	        return result;
        }
        catch (EntityNotFoundException ex) {
            debug.out("Entity not found: " + scopeId,
                "," + xpidType + "," + entityKey
            );
            // rethrow exception
            throw ex;
        }
    }

   /**
     * Get the portal resource identifier
     * 
     * @param entityKey Portal entity primary key
     */
    public PortalIdentifier getPortalEntity(Connection connection, long entityKey)
            throws PortalException, PersistenceException, EntityNotFoundException {
        String portalId = loadPortalEntity(connection,entityKey);
        return InternalFactory.createPortalIdentifier(portalId);
    }

    /**
     * Get the page resource identifier
     * 
     * @param scopeId Portal resource identifier
     * @param entityKey Resource entity primary key
     */
    public PageIdentifier getPageEntity(Connection connection, ResourceIdentifier scopeId, 
            long entityKey)
            throws PortalException, PersistenceException, EntityNotFoundException {
        // check the scope
        if ( !(scopeId instanceof PortalIdentifier) ) {
            throw new IllegalArgumentException(
                textFormatter.pageNotPortalScoped()
            );
        }
        PortalIdentifier portalId = (PortalIdentifier) scopeId;
        String pageId = loadPageEntity(connection,entityKey);
        return InternalFactory.createPageIdentifier(portalId,pageId);
    }

    /**
     * Get the portlet resource identifier
     * 
     * @param scopeId Portal resource identifier
     * @param entityKey Resource entity primary key
     */
    public PortletIdentifier getPortletEntity(Connection connection, ResourceIdentifier scopeId, 
            long entityKey)
            throws PortalException, PersistenceException, EntityNotFoundException {
        // check the scope
        if ( !(scopeId instanceof PortalIdentifier) ) {
            throw new IllegalArgumentException(
                textFormatter.portletNotPortalScoped()
            );
        }
        PortalIdentifier portalId = (PortalIdentifier) scopeId;
        String pageId = loadPortletEntity(connection,entityKey);
        return InternalFactory.createPortletIdentifier(portalId,pageId);
    }

    /**
     * Get the skin resource identifier
     * 
     * @param scopeId Portal resource identifier
     * @param entityKey Resource entity primary key
     */
    public SkinIdentifier getSkinEntity(Connection connection, ResourceIdentifier scopeId, 
            long entityKey)
            throws PortalException, PersistenceException, EntityNotFoundException {
        // check the scope
        if ( !(scopeId instanceof PortalIdentifier) ) {
            throw new IllegalArgumentException(
                textFormatter.skinNotPortalScoped()
            );
        }
        PortalIdentifier portalId = (PortalIdentifier) scopeId;
        String pageId = loadSkinEntity(connection,entityKey);
        return InternalFactory.createSkinIdentifier(portalId,pageId);
    }

    /**
     * Get the layout resource identifier
     * 
     * @param scopeId Portal resource identifier
     * @param entityKey Resource entity primary key
     */
    public LayoutIdentifier getLayoutEntity(Connection connection, ResourceIdentifier scopeId, 
            long entityKey)
            throws PortalException, PersistenceException, EntityNotFoundException {
        // check the scope
        if ( !(scopeId instanceof PortalIdentifier) ) {
            throw new IllegalArgumentException(
                textFormatter.layoutNotPortalScoped()
            );
        }
        PortalIdentifier portalId = (PortalIdentifier) scopeId;
        String pageId = loadLayoutEntity(connection,entityKey);
        return InternalFactory.createLayoutIdentifier(portalId,pageId);
    }

    /**
     * Get the placeholder resource identifier
     * 
     * @param scopeId Page resource identifier
     * @param entityKey Resource entity primary key
     */
    public PlaceholderIdentifier getPlaceholderEntity(Connection connection, 
            ResourceIdentifier scopeId, long entityKey)
            throws PortalException, PersistenceException, EntityNotFoundException {
        // check the scope
        if ( !(scopeId instanceof PageIdentifier) ) {
            throw new IllegalArgumentException(
                textFormatter.placeholderNotPageScoped()
            );
        }
        PageIdentifier pageId = (PageIdentifier) scopeId;
        String placeholderId = loadPlaceholderEntity(connection,entityKey);
        return InternalFactory.createPlaceholderIdentifier(pageId,placeholderId);
    }

    // some Java compiler helper code
     static Class classForName(String className) {
	    try {
	        return Class.forName(className);
	    } catch (java.lang.ClassNotFoundException e) {
	        // The checked ClassNotFoundException is rethrown as an Error, so it can occur during
	        // static initialisation without a throws clause.
	        throw new java.lang.NoClassDefFoundError(e.getMessage());
	    }
    }

}
