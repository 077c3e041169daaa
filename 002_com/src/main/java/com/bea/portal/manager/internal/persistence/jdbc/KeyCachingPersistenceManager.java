package com.bea.portal.manager.internal.persistence.jdbc;

import com.bea.p13n.util.debug.Debug;
import com.bea.p13n.util.jdbc.JdbcHelper;
import com.bea.portal.PortalException;
import com.bea.portal.i18n.PortalManagerPersistenceExceptionTextFormatter;
import com.bea.portal.manager.internal.PagePersonalizationImpl;
import com.bea.portal.manager.internal.PortalPersonalizationImpl;
import com.bea.portal.manager.internal.persistence.AbstractPersistenceManager;
import com.bea.portal.manager.internal.persistence.PersistenceException;
import com.bea.portal.manager.internal.persistence.PersistenceManagerFactory;
import com.bea.portal.model.LayoutDefinition;
import com.bea.portal.model.LayoutIdentifier;
import com.bea.portal.model.MutablePortalPersonalization;
import com.bea.portal.model.PagePersonalization;
import com.bea.portal.model.PagePersonalizationIdentifier;
import com.bea.portal.model.Portal;
import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.PortalPersonalization;
import com.bea.portal.model.PortalPersonalizationIdentifier;
import com.bea.portal.model.PortletPersonalization;
import com.bea.portal.model.SkinDefinition;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * <p> KeyCachingPersistenceManager, a JDBC-based persistence manager that
 * gets its data source from its JndiContext.  </p>
 *
 * <p> Personalization keys are kept track of by a
 * CachingPersonalizationKeyManager, whose caches for a portal are cleared
 * when that portal is updated.</p>
 *
 */
public class KeyCachingPersistenceManager extends AbstractPersistenceManager  {

  /* Properties */

  /**
   * Name of ResourceBundle to get SQL statements from: "entity-jdbc-persistence"
   */
  private static final String SQL_BUNDLE_NAME = "entity-jdbc-persistence";

  /**
   * Default JNDI name of the portal data source.
   */
  public static final String DATASOURCE_NAME = "java:comp/env/jdbc/portalPool";

  /**
   * Number of times a Connection request is attempted.
   */
  private static final int CONNECTION_RETRY_COUNT = 100;

  /**
   * Length of time to pause between Connection requests.
   */
  private static final long CONNECTION_WAIT_TIME = 5000L; // 5 sec.

  /* ! End of Properties */

  /**
   * Loggable Exceptions
   */
  private static final PortalManagerPersistenceExceptionTextFormatter
                                    textFormatter =
                                    new PortalManagerPersistenceExceptionTextFormatter();

  /**
   * Cached class object used to look up the debug instance.
   */
  static Class keyCachingPersistenceManagerClass;

  /**
   * Tracing / Logging facility
   */
  private static Debug debug = Debug.getInstance(
                                              (keyCachingPersistenceManagerClass == null) ?
                                                    keyCachingPersistenceManagerClass = loadClass("com.bea.portal.manager.internal.persistence.jdbc.KeyCachingPersistenceManager") :
                                                    keyCachingPersistenceManagerClass);
  /**
   * Pooling JDBC data source
   */
  private DataSource dataSource = null;

  /**
   * Create, Read, Update, and Delete Entity model objects.
   */
  private PortalEntityManager entityManager = null;

  /**
   * Keeps track of personalization object keys.
   */
  protected CachingPersonalizationKeyManager personalizationKeyManager = null;

  /**
   * Create, Read, Update, and Delete personalization objects.
   */
  private CachingPersonalizationManager p13nManager = null;

  ///////////////
  // Constructor
  ///////////////

  /**
   * Create a new KeyCachingPersistenceManager object.
   */
  public KeyCachingPersistenceManager(Context jndiContext) {

    // The bundle name is given as a literal that equals SQL_BUNDLE_NAME; if one is changed, the
    // other must change too. A missing bundle throws MissingResourceException before any JNDI
    // lookup.
    ResourceBundle jdbcStatementBundle = ResourceBundle.getBundle("entity-jdbc-persistence");
    // Get PropertyResourceBundle of DBMS specific Persistence Manager SQL
    String dataSourceName = System.getProperty("portal.persistence.jndiname");

    // A system property can override the JNDI name; the default pool name is used only when the
    // property is unset.
    if (dataSourceName == null)
    {
        dataSourceName = DATASOURCE_NAME;
    }

    // Get DataSource from the JndiContext

    try
    {
        dataSource = (DataSource)jndiContext.lookup(dataSourceName);
    }
    catch (NamingException ex)
    {
        ex.printStackTrace();
        // The message always names the default DATASOURCE_NAME, even when the lookup used the name
        // from the system property.
        throw new IllegalArgumentException("Could not find Portal JDBC Persistence Manager in JNDI: " + DATASOURCE_NAME);
    }

    // Create EntityManager passing DataSource and SQL Statement ResourceBundle

    entityManager =
                new PortalEntityManager(dataSource, jdbcStatementBundle);

    // Create new Personalization Key Manager

    personalizationKeyManager =
                new CachingPersonalizationKeyManager(dataSource, jdbcStatementBundle, entityManager);

    // Create personalization manager passing DataSource and SQL Statement ResourceBundle

    p13nManager =
                new CachingPersonalizationManager(dataSource, jdbcStatementBundle,
                                                  entityManager, personalizationKeyManager);

  }

  /**
   * Create a new KeyCachingPersistenceManager object.
   *
   * @exception NamingException if JNDI initialization fails
   */
   public KeyCachingPersistenceManager() throws NamingException {

    this(PersistenceManagerFactory.getInitialContext());
  }

  /**
   * Update a Portal's information.
   *
   * @param portal the portal object to save or update
   * @exception PersistenceException if a persistence exception occurs
   * @exception PortalException if the portal is in an invalid state
   */
  public void updatePortal(Portal portal) throws PersistenceException, PortalException {

    // Starts as null so the finally block can tell whether getConnection succeeded;
    // closeConnection ignores null.
    Connection connection = null;

    try {

      connection = getConnection();

      entityManager.updateEntityModel(connection, portal);

      // clear up the cached personalization keys for this portal,
      // if exists
      personalizationKeyManager.clearCachesForPortal(portal.getIdentifier());

    }
    finally {
      closeConnection(connection);
    }
  }

  /**
   * Remove a Portal from persistence.
   *
   * @param portalId the identifier of the portal to remove
   * @exception PersistenceException if a persistence exception occurs
   * @exception PortalException if the portal is in an invalid state
   */
  public void removePortal(PortalIdentifier portalId)
  throws PersistenceException, PortalException {

    Connection connection = null;

    try {

      connection = getConnection();

      // Unlike updatePortal, this does not clear cached personalization keys for the removed
      // portal.
      entityManager.removeEntityModel(connection, portalId);
    }
    finally {
      closeConnection(connection);
    }
  }

  /**
   * Uses the caller's connection and never closes it; the caller owns the connection and any
   * transaction around it. The base entry is written before the pool rows, which are keyed by its
   * identifier.
   */
  public void createPortalPersonalization(Connection connection,
                                          PortalPersonalization portalP13n)
    throws PersistenceException, PortalException {

    // write the portalP13n entry first

    p13nManager.createPortalP13nEntry(connection, portalP13n);

    // if portal p13n has skins in the skin pool, write them out
    List skinPool = portalP13n.getSkins();

    // A null or empty pool writes no rows. Skin pool entries are written in list order, and the
    // layout pool after them.
    if (skinPool != null && skinPool.size() > 0) {
      for (int i = 0; i < skinPool.size(); i++) {
        SkinDefinition skinDef = (SkinDefinition) skinPool.get(i);
        p13nManager.createPortalP13nSkinPoolEntry(connection, portalP13n.getIdentifier(),
                                                  skinDef);
      }
    }

    // if portal p13n has layouts in the layout pool, write them out
    List layoutPool = portalP13n.getLayouts();

    if (layoutPool != null && layoutPool.size() > 0) {
      for (int i = 0; i < layoutPool.size(); i++) {
        LayoutDefinition layoutDef = (LayoutDefinition) layoutPool.get(i);
        p13nManager.createPortalP13nLayoutPoolEntry(connection, portalP13n.getIdentifier(),
                                                    layoutDef);
      }
    }
  }

  /**
   * Create the supplied pagePersonalization definition object for the specified
   * portal personalization object.
   *
   * @param connection JDBC Connection
   * @param portalP13nId identifier for portal personalization definition
   * @param pageP13n PagePersonalization which is the definition of the
   * personalization of the specified page
   * @exception PersistenceException if a persistence exception occurs
   * @exception PortalException if the portal is in an invalid state
   */
  public void createPagePersonalization(Connection connection,
                                        PortalPersonalizationIdentifier portalP13nId,
                                        PagePersonalization pageP13n)
    throws PersistenceException, PortalException {

    // write the base pageP13n entry first
    p13nManager.createPageP13nEntry(connection, pageP13n);

    List layoutPool = pageP13n.getLayouts();
    // Page layout pools hold LayoutIdentifier elements, whereas portal layout pools hold
    // LayoutDefinition; a wrong element type fails with ClassCastException.
    if (layoutPool != null && layoutPool.size() > 0) {
      for (int i = 0; i < layoutPool.size(); i++) {
        LayoutIdentifier layoutId = (LayoutIdentifier) layoutPool.get(i);
        p13nManager.createPageP13nLayoutPoolEntry(connection, pageP13n.getIdentifier(),
                                                  layoutId);
      }
    }
  }

  /**
   * Create the supplied portletPersonalization definition object for the specified
   * page personalization object.
   *
   * @param connection JDBC Connection
   * @param pageP13nId identifier for page personalization definition
   * @param portletP13n PortletPersonalization which is the definition of the
   * personalization of the specified portlet
   * @exception PersistenceException if a persistence exception occurs
   * @exception PortalException if the portal is in an invalid state
   */
  public void createPortletPersonalization(Connection connection,
                                           PagePersonalizationIdentifier pageP13nId,
                                           PortletPersonalization portletP13n)
    throws PersistenceException, PortalException {

    // write the basic entry first
    p13nManager.createPortletP13nEntry(connection, portletP13n);
  }

  /**
   * Load PortalPersonalization definition, with its skin and layout pools but
   * without any of the associated PagePersonalization and
   * PortletPersonalization definition objects, into memory.
   *
   * @param portalP13nId identifier for portal personal definition in
   * portal personalization table.
   * @return MutablePortalPersonalization definition which corresponds to the
   * supplied portalPersonalizationId.
   * @exception PersistenceException if a persistence exception occurs
   * @exception PortalException if the portal is in an invalid state
   */
  public MutablePortalPersonalization loadPortalPersonalization(Connection connection,
                                                                PortalPersonalizationIdentifier portalP13nId )
    throws PersistenceException, PortalException {

    // The skin and layout pools are loaded separately and attached afterwards. Pages and portlets
    // are not loaded here.
    MutablePortalPersonalization mpp = p13nManager.loadPortalP13nEntry(connection, portalP13nId);

    List skinPool = p13nManager.loadPortalP13nSkinPoolEntries(connection, portalP13nId);

    mpp.setSkins(skinPool);

    List layoutPool = p13nManager.loadPortalP13nLayoutPoolEntries(connection, portalP13nId);

    mpp.setLayouts(layoutPool);

    return mpp;
  }

  /**
   * Get all PortalPersonalization definition objects for a particular 
   * group-portal combination with all of their associated PagePersonalization
   * and PortletPersonalization objects.
   *
   * @param portalId PortalIdentifier
   * @return List of PortalPersonalization objects, or null
   * @exception PersistenceException if a persistence exception occurs
   * @exception PortalException if the portal is in an invalid state
   */
  public List getPortalPersonalizations(PortalIdentifier portalId)
    throws PersistenceException, PortalException {

   List p13nList = null;

   Connection connection = null;

   try {

      connection = getConnection();

      p13nList = p13nManager.loadGroupPortalP13nEntries(connection, portalId);

      // A null list from the loader is returned as null, not as an empty list.
      if (p13nList != null) {
        Iterator portalP13nIterator = p13nList.iterator();
        PortalPersonalizationImpl portalP13n = null;
        HashMap pages = null;
        Iterator pageKeys = null;
        PagePersonalizationImpl page = null;
        HashMap portletP13ns = null;



        // Every portal personalization is filled in fully over one connection: skins, layouts,
        // pages, and each page's portlets. That makes about 3 + pages queries per portal; for
        // example, 2 portals with 4 pages each take 14 loads after the first.
        while (portalP13nIterator.hasNext()) {
          portalP13n = (PortalPersonalizationImpl) portalP13nIterator.next();
          List skinPool = p13nManager.loadPortalP13nSkinPoolEntries(connection, portalP13n.getIdentifier());
          portalP13n.setSkins(skinPool);
          List layoutPool = p13nManager.loadPortalP13nLayoutPoolEntries(connection, portalP13n.getIdentifier());
          portalP13n.setLayouts(layoutPool);
          pages = loadPagePersonalizations(connection, portalP13n.getIdentifier());
          // pages must be non-null here, because loadPagePersonalizations dereferences the
          // loader's result before it returns.
          pageKeys = pages.keySet().iterator();
          while(pageKeys.hasNext()) {
            page = (PagePersonalizationImpl) pages.get(pageKeys.next());
            portletP13ns = loadPortletPersonalizations(connection, page.getIdentifier());
            page.setPortletPersonalizations(portletP13ns);
          }
          // The page map is attached only after every page in it has its portlet personalizations
          // set.
          portalP13n.setPagePersonalizationMap(pages);
        }
      }
    }
    finally {
      closeConnection(connection);
    }
    return p13nList;
  }

  /**
   * Not supported by this persistence manager.
   *
   * @param portalId PortalIdentifier
   * @exception UnsupportedOperationException always
   */
  public HashMap loadPortalPersonalizations(Connection connection, PortalIdentifier portalId)
    throws PersistenceException, PortalException {

    throw new UnsupportedOperationException(textFormatter.methodNotRequired());
  }

  /**
   * Load all PagePersonalization definition objects for a particular portal
   * personalization id with their layout pools.
   *
   * @param connection JDBC Connection
   * @param portalP13nId identifier for portal personalization definition
   * @return HashMap with key: Identifier; value: (Mutable)PagePersonalization
   * @exception PersistenceException if a persistence exception occurs
   * @exception PortalException if the portal is in an invalid state
   */
  public HashMap loadPagePersonalizations(Connection connection,
                                          PortalPersonalizationIdentifier portalP13nId)
    throws PersistenceException, PortalException {

    HashMap pageMap = p13nManager.loadPageP13nEntries(connection, portalP13nId);

    // Layout pools are set on the page objects held in the map, so the returned map reflects them
    // without being rebuilt.
    Iterator pageIter = pageMap.values().iterator();

    while(pageIter.hasNext()) {
      PagePersonalizationImpl pageP13n = (PagePersonalizationImpl) pageIter.next();
      List layoutPool = p13nManager.loadPageP13nLayoutPoolEntries(connection, pageP13n.getIdentifier());
      pageP13n.setLayouts(layoutPool);

    }

    return pageMap;
  }

  /**
   * Load all PortletPersonalization definition objects for a particular page
   * personalization id.
   *
   * @param connection JDBC Connection
   * @param pageP13nId identifier for page personalization definition
   * @return HashMap with key: Identifier; value: PortletPersonalization
   * @exception PersistenceException if a persistence exception occurs
   * @exception PortalException if the portal is in an invalid state
   */
  public HashMap loadPortletPersonalizations(Connection connection,
                                             PagePersonalizationIdentifier pageP13nId)
    throws PersistenceException, PortalException {

    return p13nManager.loadPortletP13nEntries(connection, pageP13nId);
  }

  /**
   * Remove the base PortalPersonalization entry, with its layout and skin pool
   * entries, for a particular Portal-Group combination from the persistent store.
   *
   * @param connection JDBC Connection
   * @param portalP13nId identifier for portal personalization definition
   * @exception PersistenceException if a persistence exception occurs
   * @exception PortalException if the portal is in an invalid state
   */
  public void deletePortalPersonalization(Connection connection,
                                          PortalPersonalizationIdentifier portalP13nId)
    throws PersistenceException, PortalException {

    // Pool rows are removed before the base entry, which they point to; reversing the order could
    // break referential constraints.
    p13nManager.removePortalP13nLayoutPoolEntries(connection, portalP13nId);
    p13nManager.removePortalP13nSkinPoolEntries(connection, portalP13nId);
    p13nManager.removePortalP13nEntry(connection, portalP13nId);
  }

  /**
   * Remove all of the PagePersonalization entries associated with the specified
   * PortalP13n entry (particular portal-group combination) from the persistent
   * store.
   *
   * @param connection JDBC Connection
   * @param portalP13nId identifier for the associated portal personalization definition
   * @exception PersistenceException if a persistence exception occurs
   * @exception PortalException if the portal is in an invalid state
   */
  public void deletePagePersonalizations(Connection connection,
                                         PortalPersonalizationIdentifier portalP13nId)
    throws PersistenceException, PortalException {

    // Page layout pool rows go before their page entries, for the same reason.
    p13nManager.removePageP13nLayoutPoolEntries(connection, portalP13nId);
    p13nManager.removePageP13nEntries(connection, portalP13nId);
  }

  /**
   * Remove all of the PortletPersonalization entries associated with the specified
   * PortalP13n entry (particular portal-group combination) from the persistent
   * store.
   *
   * @param connection JDBC Connection
   * @param portalP13nId identifier for portal personalization definition
   * @exception PersistenceException if a persistence exception occurs
   * @exception PortalException if the portal is in an invalid state
   */
  public void deletePortletPersonalizations(Connection connection,
                                            PortalPersonalizationIdentifier portalP13nId)
    throws PersistenceException, PortalException {

    p13nManager.removePortletP13nEntries(connection, portalP13nId);
  }

  /**
   * Update the PortalPersonalization object in the persistent store.
   * Not yet implemented.
   *
   * @param connection JDBC Connection
   * @param portalP13n PortalPersonalization to store in the persistent store
   * @exception UnsupportedOperationException always
   */
  public void updatePortalPersonalization(Connection connection,
                                          PortalPersonalization portalP13n)
    throws PersistenceException, PortalException {

    throw new UnsupportedOperationException(textFormatter.notYetImplemented());
  }

  /**
   * Update the PagePersonalization object in the persistent store.
   * Not yet implemented.
   *
   * @param connection JDBC Connection
   * @param pageP13n PagePersonalization to store in the persistent store
   * @exception UnsupportedOperationException always
   */
  public void updatePagePersonalization(Connection connection,
                                        PagePersonalization pageP13n)
    throws PersistenceException, PortalException {

    throw new UnsupportedOperationException(textFormatter.notYetImplemented());
  }

  /**
   * Update the PortletPersonalization object in the persistent store.
   * Not yet implemented.
   *
   * @param connection JDBC Connection
   * @param portletP13n PortletPersonalization to store in the persistent store
   * @exception UnsupportedOperationException always
   */
  public void updatePortletPersonalization(Connection connection,
                                           PortletPersonalization portletP13n)
    throws PersistenceException, PortalException {

    throw new UnsupportedOperationException(textFormatter.notYetImplemented());
  }

  /*
   * Protected Methods
   */

  /**
   * Returns a connection from the pooling data source
   *
   * @exception PersistenceException if a problem occurred talking to the
   * DB via JDBC
   */
  protected Connection getConnection() throws PersistenceException {

      try {
          // Retries up to 100 times with 5 s between attempts, so a call can block for roughly 500
          // s (about 8 minutes) before giving up.
          return JdbcHelper.getConnection(dataSource,
                                          CONNECTION_RETRY_COUNT,
                                          CONNECTION_WAIT_TIME);
      }
      catch (SQLException ex) {
          // SQLException is wrapped so callers handle only PersistenceException; the cause stays
          // attached.
          throw new PersistenceException(textFormatter.sqlException(), ex);
      }
  }

  /**
   * Closes a persistent store connection, logging any error to the debug
   * output instead of throwing it
   *
   * @param conn the connection to close
   */
  protected void closeConnection(Connection conn) {

      if (conn != null) {
        try {
          // A close failure is only logged, so it never replaces the exception that ended the try
          // block in callers.
          conn.close();
        }
        catch (Exception e) {
          debug.out("Unable to close connection: " + e.getMessage());
        }
      }
  }

  static Class loadClass(String className)  
  {
    Class result = null;
    try {
      result = Class.forName(className);
    }
    catch(ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
    return result;
  }

}
