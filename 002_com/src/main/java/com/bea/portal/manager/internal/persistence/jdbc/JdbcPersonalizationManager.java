/*
 * Reads and writes the database rows behind portal personalizations, their skin and layout pools,
 * and the page and portlet personalizations beneath them. Each method works on a Connection
 * supplied by the caller. It fetches a prepared statement by its resource-bundle key through the
 * inherited getPreparedStatement, binds the parameters, executes, and closes the statement (and
 * any result set) in a finally block; none of the methods commit or close the connection. Create
 * methods take a fresh primary key from jdbcSequencerManager and return it, so a caller can pass a
 * parent's key into the child creates. Load methods hand the whole ResultSet to the
 * JdbcPersonalizationFactory to build model objects. Every method turns a missing statement key
 * into PortalException and an SQLException into PersistenceException.
 */
package com.bea.portal.manager.internal.persistence.jdbc;

import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.PortalException;
import com.bea.portal.i18n.PortalManagerPersistenceExceptionTextFormatter;
import com.bea.portal.manager.internal.PortalPersonalizationImpl;
import com.bea.portal.manager.internal.PortletPersonalizationImpl;
import com.bea.portal.manager.internal.persistence.PersistenceException;
import com.bea.portal.model.LayoutDefinition;
import com.bea.portal.model.PagePersonalization;
import com.bea.portal.model.PagePersonalizationIdentifier;
import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.PortalPersonalization;
import com.bea.portal.model.PortalPersonalizationIdentifier;
import com.bea.portal.model.PortletPersonalization;
import com.bea.portal.model.SkinDefinition;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.sql.DataSource;

/**
 * The JdbcPersonalizationManager performs the JDBC operations for
 * portal, page and portlet personalizations.
 */
public class JdbcPersonalizationManager extends JdbcManager {

  /**
   * One shared, stateless formatter supplies the message text for every exception thrown in this
   * class, both IllegalArgumentException and the persistence exceptions.
   */
  private static final PortalManagerPersistenceExceptionTextFormatter 
    textFormatter = new PortalManagerPersistenceExceptionTextFormatter();

  /**
   * Caches this class's Class object so the debug initializer below resolves it by name only once;
   * it is package-visible and filled in during static initialization.
   */
  static Class jdbcPersonalizationManagerClass;
  
  /**
   * Static initialization resolves the class through loadClass when the cache is still null, and
   * stores the result in the cache. A failed lookup surfaces as NoClassDefFoundError while the
   * class is being initialized.
   */
  private static Debug debug = Debug.getInstance(
      jdbcPersonalizationManagerClass == null ?
      (jdbcPersonalizationManagerClass = 
        loadClass("com.bea.portal.manager.internal.persistence.jdbc.JdbcPersonalizationManager")) :
        jdbcPersonalizationManagerClass);

  // factory that builds personalization objects from result sets
  private JdbcPersonalizationFactory jdbcP13nFactory = null;

  /**
   * The data source and resource bundle go to JdbcManager, which owns statement lookup. The
   * factory is kept for the load methods, which all call it, so passing a null factory would fail
   * only when one of them runs.
   */
  public JdbcPersonalizationManager(DataSource ds, 
                                    ResourceBundle rb,
                                    JdbcPersonalizationFactory f) {
    super(ds, rb);
    this.jdbcP13nFactory = f;
  }
  
  protected long createPortalP13nEntry(Connection con,
                                       PortalPersonalization personalization,
                                       long portalKey,
                                       long homePageKey,
                                       long selectedSkinKey)
      throws PersistenceException, PortalException {

    // All three argument checks run before any key is drawn or statement prepared, so invalid
    // input throws IllegalArgumentException without touching the database.
    if (personalization == null) {
      throw new IllegalArgumentException(textFormatter.nullPortalPersonalization());
    }

    ProfileIdentity pi = personalization.getProfileIdentity();
    if (pi == null) {
      throw new IllegalArgumentException(textFormatter.nullProfileIdentity());
    }
    // The group name must be non-null, while the username and display name below may be null and
    // are written through setNullableString.
    String groupName = pi.getGroupname();
    if (groupName == null) {
      throw new IllegalArgumentException(textFormatter.nullGroupName());
    }

    PreparedStatement ps = null;
    // Every path that leaves the try block normally has overwritten this with a sequencer value,
    // because each failure inside it throws.
    long pk = -1;
    
    try {

      // Draws the new primary key from sequence 107. It is bound as column 1 and becomes the
      // method's return value.
      pk = jdbcSequencerManager.getNext(107);
      ps = getPreparedStatement(con, "jdbcpersistence.create.portalp13n");
      ps.setLong(1, pk);
      ps.setLong(2, portalKey);
      ps.setString(3, pi.getGroupname());
      setNullableString(ps, 4, pi.getUsername());
      setNullableString(ps, 5, personalization.getDisplayName());
      // The home page and selected skin keys are stored exactly as the caller passed them; nothing
      // here checks that they refer to existing rows.
      ps.setLong(6, homePageKey);
      ps.setLong(7, selectedSkinKey);
      ps.setInt(8, personalization.getNavBarOrientation()); 

      int res = ps.executeUpdate();
      // An insert must affect exactly one row; a count of 0 or 2 or more is reported as a failure
      // even though no SQLException occurred.
      if (res != 1) {
        throw new PersistenceException(textFormatter.sqlException());
      }

    } 
    catch (MissingResourceException mre) {
      // A MissingResourceException means the statement key was not found in the resource bundle,
      // so it is reported as a configuration problem rather than an SQL failure.
      throw new PortalException(textFormatter.sqlKeyNotFound(), mre);
    }
    catch (SQLException sqe) {
      throw new PersistenceException(textFormatter.sqlException(), sqe);
    }
    finally {
      // Runs on success and on every exception, so the statement is released even when the row
      // count check throws.
      closeResource(ps);
    }

    // Logged only after a successful insert, since every failure path above throws first.
    debug.out("Created database entry for portal p13n: " + personalization.getIdentifier() +
              " ("+pk+")");

    return pk;
  }

  public PortalPersonalizationImpl loadPortalP13nEntry(Connection con,
                                                       PortalPersonalizationIdentifier personalizationId,
                                                       long persistentKey)
      throws PersistenceException, PortalException {
    // Loads exactly one portal personalization by primary key; zero rows and more than one row are
    // both errors.
    debug.out("Loading database entry for portal p13n: " + personalizationId +
              " ("+persistentKey+")");
    PreparedStatement ps = null;
    ResultSet rs = null;

    PortalPersonalizationImpl portalPers = null;
    
    try {
      ps = getPreparedStatement(con,"jdbcpersistence.load.portalp13n");
      ps.setLong(1, persistentKey);
      rs = ps.executeQuery();

      // process result
      if (rs.next()) {
        // The factory must read only the current row. The next rs.next() call moves the cursor to
        // detect duplicates, so an object built here is discarded if a second row exists.
        portalPers = jdbcP13nFactory.createPortalPersonalization(con, personalizationId, rs);
        if (rs.next()) {
          throw new PersistenceException(textFormatter.multipleRows());
        }
      }
      else {
        // An unknown key throws rather than returning null, so callers never receive a null from
        // this method.
        throw new PersistenceException(textFormatter.noRowsReturned());
      }

    } 
    catch (MissingResourceException mre) {
      throw new PortalException(textFormatter.sqlKeyNotFound(), mre);
    }
    catch (SQLException sqe) {
      throw new PersistenceException(textFormatter.sqlException(), sqe);
    }
    finally {
      // Closes both the statement and the result set. The factory has already finished with the
      // rows, because it is called inside the try block.
      closeResources(ps, rs);
    }

    return portalPers;
  }


  public List loadGroupPortalP13nEntries(Connection con, 
                                         PortalIdentifier portalId, 
                                         long portalKey)
      throws PersistenceException, PortalException {
    PreparedStatement ps = null;
    ResultSet rs = null;
    List portalP13ns = null;

    try {
      // The whole result set is passed to the factory without a row count check, so what an empty
      // result yields is decided by createPortalPersonalizationList.
      ps = getPreparedStatement(con, "jdbcpersistence.loadgroups.portalp13n");
      ps.setLong(1,portalKey);
      rs = ps.executeQuery();
      portalP13ns = jdbcP13nFactory.createPortalPersonalizationList(con, portalId, rs);
    }
    catch (MissingResourceException mre) {
      throw new PortalException(textFormatter.sqlKeyNotFound(), mre);
    }
    catch (SQLException sqe) {
      throw new PersistenceException(textFormatter.sqlException(), sqe);
    }
    finally {
      closeResources(ps, rs);
    }

    debug.out("Loaded group portal entries for portal: " + portalId + " ("+portalKey+")");

    return portalP13ns;
  }

  public void removePortalP13nEntry(Connection con, long pk)
      throws PersistenceException, PortalException {
    PreparedStatement ps = null;

    try {
      // Deletes one portal personalization row by primary key; child rows in the pool, page and
      // portlet tables are not touched here.
      ps = getPreparedStatement(con,"jdbcpersistence.remove.portalp13n");
      ps.setLong(1, pk);

      int res = ps.executeUpdate();
      // Unlike the create methods, a count other than one is only logged, so removing a key that
      // no longer exists still succeeds. The closing log line is written in that case too.
      if (res != 1) {
        debug.out("Portal p13n already deleted: " + pk);
      }
    }

    catch (MissingResourceException mre) {
      throw new PortalException(textFormatter.sqlKeyNotFound(), mre);
    }
    catch (SQLException sqe) {
      throw new PersistenceException(textFormatter.sqlException(), sqe);
    }
    finally {
      closeResource(ps);
    }
    debug.out("Removed database entry for portal p13n key ("+pk+")");
  }

  protected void createPortalP13nSkinPoolEntry(Connection con, 
                                               SkinDefinition sd, 
                                               long portalP13nPk, 
                                               long skinPk) 
      throws PersistenceException, PortalException {
    // Only the display name is read from the skin, but the definition itself must be non-null.
    if (sd == null) {
      throw new IllegalArgumentException(textFormatter.nullSkin());
    }
    
    PreparedStatement ps = null;
    
    try {
      ps = getPreparedStatement(con, "jdbcpersistence.create.portalp13nskin");
      // The row links the portal personalization key to the skin key, and both are bound as given.
      ps.setLong(1, portalP13nPk);
      ps.setLong(2, skinPk);
      setNullableString(ps, 3, sd.getDisplayName());

      int res = ps.executeUpdate();
      // Exactly one row must be inserted; any other count throws PersistenceException.
      if (res != 1) {
        throw new PersistenceException(textFormatter.noneOrMultipleRowsAffected());
      }
    }

    catch (MissingResourceException mre) {
      throw new PortalException(textFormatter.sqlKeyNotFound(), mre);
    }
    catch (SQLException sqe) {
      throw new PersistenceException(textFormatter.sqlException(), sqe);
    }    
    finally {
      closeResource(ps);
    }

    debug.out("Created database entry for portal p13n skin pool: (" + portalP13nPk +
              " , " + skinPk +")");

  }
  
  public List loadPortalP13nSkinPoolEntries(Connection con, 
                               PortalIdentifier portalId, 
                               long portalP13nPk)
                               throws PersistenceException, PortalException {


    PreparedStatement ps = null;
    ResultSet rs = null;
    List skinPoolEntries = null;
    
    try {
      // Selects the skin pool rows for one portal personalization key; the factory turns them into
      // the returned list, using portalId as context.
      ps = 
        getPreparedStatement(con, "jdbcpersistence.loadall.portalp13nskin");
      ps.setLong(1, portalP13nPk);
      rs = ps.executeQuery();
      skinPoolEntries = jdbcP13nFactory.createPortalP13nSkinPool(con, portalId, rs);
    }

    catch (MissingResourceException mre) {
      throw new PortalException(textFormatter.sqlKeyNotFound(), mre);
    }
    catch (SQLException sqe) {
      throw new PersistenceException(textFormatter.sqlException(), sqe);
    }    
    finally {
      closeResources(ps, rs);
    }

    debug.out("Loaded database entries for portal p13n skin pool: (" + portalP13nPk +")");

    return skinPoolEntries;
  }

  public void removePortalP13nSkinPoolEntries(Connection con, long portalP13nPk)
      throws PersistenceException, PortalException {
    PreparedStatement ps = null;
    int res;
    try {
      // Removes every skin pool row for the portal personalization key in one statement.
      ps = getPreparedStatement(con,"jdbcpersistence.removeall.portalp13nskin");
      ps.setLong(1,portalP13nPk);

      // Any count is accepted, including zero, so clearing an empty pool is not an error; the
      // count is only logged.
      res = ps.executeUpdate();

      debug.out(res + "skins removed for portalp13n:" + portalP13nPk);
    }

    catch (MissingResourceException mre) {
      throw new PortalException(textFormatter.sqlKeyNotFound(), mre);
    }
    catch (SQLException sqe) {
      throw new PersistenceException(textFormatter.sqlException(), sqe);
    }
    finally {
      closeResource(ps);
    }
  }

  protected void createPortalP13nLayoutPoolEntry(Connection con, LayoutDefinition ld, 
                                                 long portalP13nPk, long layoutPk) 
      throws PersistenceException, PortalException {
    // Mirrors the skin pool insert: the layout must be non-null, and only its display name is
    // stored alongside the two keys.
    if (ld == null) {
      throw new IllegalArgumentException(textFormatter.nullLayout());
    }
    
    PreparedStatement ps = null;
    
    try {
      ps = getPreparedStatement(con, "jdbcpersistence.create.portalp13nlayout");
      ps.setLong(1, portalP13nPk);
      ps.setLong(2, layoutPk);
      setNullableString(ps, 3, ld.getDisplayName());

      int res = ps.executeUpdate();
      // Exactly one inserted row is required; anything else throws PersistenceException.
      if (res != 1) {
        throw new PersistenceException(textFormatter.noneOrMultipleRowsAffected());
      }
    }

    catch (MissingResourceException mre) {
      throw new PortalException(textFormatter.sqlKeyNotFound(), mre);
    }
    catch (SQLException sqe) {
      throw new PersistenceException(textFormatter.sqlException(), sqe);
    }    
    finally {
      closeResource(ps);
    }

    debug.out("Created database entry for portal p13n layout pool: (" + portalP13nPk +
              " , " + layoutPk +")");

  }


  public List loadPortalP13nLayoutPoolEntries(Connection con, 
                               PortalIdentifier portalId,
                               long portalP13nPk)
                               throws PersistenceException, PortalException {


    PreparedStatement ps = null;
    ResultSet rs = null;
    List layoutPoolEntries = null;

    try {
      // Selects the layout pool rows for one portal personalization key and lets the factory build
      // the list.
      ps = getPreparedStatement(con,"jdbcpersistence.loadall.portalp13nlayout");
      ps.setLong(1, portalP13nPk);
      rs = ps.executeQuery();
      layoutPoolEntries = jdbcP13nFactory.createPortalP13nLayoutPool(con, portalId, rs);
    }

    catch (MissingResourceException mre) {
      throw new PortalException(textFormatter.sqlKeyNotFound(), mre);
    }
    catch (SQLException sqe) {
      throw new PersistenceException(textFormatter.sqlException(), sqe);
    }    
    finally {
      closeResources(ps, rs);
    }

    debug.out("Loaded database entries for portal p13n layout pool: (" + portalP13nPk +")");

    return layoutPoolEntries;
  }

  public void removePortalP13nLayoutPoolEntries(Connection con, long portalP13nPk)
      throws PersistenceException, PortalException {
    PreparedStatement ps = null;
    int res;
    try {
      // Deletes all layout pool rows for the key. The row count is logged but never checked, so
      // zero deletions succeed.
      ps = getPreparedStatement(con,"jdbcpersistence.removeall.portalp13nlayout");
      ps.setLong(1,portalP13nPk);

      res = ps.executeUpdate();

      debug.out(res + "layouts removed for portalp13n:" + portalP13nPk);
    }

    catch (MissingResourceException mre) {
      throw new PortalException(textFormatter.sqlKeyNotFound(), mre);
    }
    catch (SQLException sqe) {
      throw new PersistenceException(textFormatter.sqlException(), sqe);
    }
    finally {
      closeResource(ps);
    }

    debug.out("Removed database entries for portal p13n layout pool: (" + portalP13nPk +")");
  }

  // page p13n
  protected long createPageP13nEntry(Connection con,
                                     PagePersonalization pagePz,
                                     long portalP13nPk,
                                     long pagePk,
                                     long layoutPk)
      throws PersistenceException, PortalException {
    // Only pagePz is checked. Sequence 108 supplies the new page personalization key, which is
    // returned; the portlet and page layout pool methods below take such a key as pagePzPk.
    if (pagePz == null) {
      throw new IllegalArgumentException(textFormatter.nullPagePersonalization());
    }

    PreparedStatement ps = null;
    long pk = -1;
    
    try {
      pk = jdbcSequencerManager.getNext(108);
      debug.out("Creating pageP13n with primary key " + pk);
      ps = getPreparedStatement(con, "jdbcpersistence.create.portalpagep13n");
      ps.setLong(1, pk);
      ps.setLong(2, portalP13nPk);
      ps.setLong(3, pagePk);
      // The bind order (index, five flags, display type, layout key, display name) must match the
      // placeholder order of the SQL stored under the statement key.
      ps.setInt(4, pagePz.getIndex());
      setNullableBoolean(ps, 5, pagePz.isAvailable());
      setNullableBoolean(ps, 6, pagePz.isMandatory());
      setNullableBoolean(ps, 7, pagePz.isVisible());
      setNullableBoolean(ps, 8, pagePz.isEntitled());
      setNullableBoolean(ps, 9, pagePz.isDisplayMutable());
      setNullableString(ps, 10, pagePz.getDisplayType());
      ps.setLong(11, layoutPk);
      setNullableString(ps, 12, pagePz.getDisplayName());
      
      int res = ps.executeUpdate();
      // An insert that affects anything other than one row throws PersistenceException, as the
      // other create methods do.
      if (res != 1) {
        throw new PersistenceException(textFormatter.noneOrMultipleRowsAffected());
      }
    }
    catch (MissingResourceException mre) {
      throw new PortalException(textFormatter.sqlKeyNotFound(), mre);
    }
    catch (SQLException sqe) {
      throw new PersistenceException(textFormatter.sqlException(), sqe);
    }
    finally {
      closeResource(ps);
    }

    return pk;
  }

  public HashMap loadPageP13nEntries(Connection con,
                                     PortalPersonalizationIdentifier portalP13nId,
                                     long portalP13nPk)
      throws PersistenceException, PortalException {
    PreparedStatement ps = null;
    ResultSet rs = null;
    HashMap pageP13nMap = null;
    
    try {
      // Selects every page personalization row for the portal personalization key. The factory
      // builds the map and decides its keys.
      ps = getPreparedStatement(con, "jdbcpersistence.loadall.portalpagep13n");
      ps.setLong(1, portalP13nPk);
      rs = ps.executeQuery();
      pageP13nMap = jdbcP13nFactory.createPageP13nMap(con, portalP13nId, rs);
    }
    catch (MissingResourceException mre) {
      throw new PortalException(textFormatter.sqlKeyNotFound(), mre);
    }
    catch (SQLException sqe) {
      throw new PersistenceException(textFormatter.sqlException(), sqe);
    }
    finally {
      closeResources(ps, rs);
    }

    debug.out("Loaded page p13n database entries for portal p13n: (" + portalP13nPk +")");

    return pageP13nMap;
  }

  public void removePageP13nEntries(Connection con, long portalP13nPk)
      throws PersistenceException, PortalException {
    debug.out("Removing pageP13n for portalp13n with key: " + portalP13nPk);

    PreparedStatement ps = null;
    
    try {
      // Deletes every page personalization row for the portal personalization key. Any row count
      // is accepted and logged, so an already empty set is not an error.
      ps = getPreparedStatement(con,"jdbcpersistence.removeall.portalpagep13n");
      ps.setLong(1,portalP13nPk);
      
      int res = ps.executeUpdate();
      
      debug.out(res + "page p13ns deleted for p13n " + portalP13nPk);
    }
    catch (MissingResourceException mre) {
      throw new PortalException(textFormatter.sqlKeyNotFound(), mre);
    }
    catch (SQLException sqe) {
      throw new PersistenceException(textFormatter.sqlException(), sqe);
    }
    finally {
      closeResource(ps);
    }

  }

  protected void createPageP13nLayoutPoolEntry(Connection con,
                                               long pagePzPk,
                                               long layoutPk)
      throws PersistenceException, PortalException {
    // There are no argument checks here, because both inputs are primitive keys that are bound
    // directly.
    PreparedStatement ps = null;
    
    try {
      debug.out("Creating page_p13n_layout entry: " + pagePzPk + "," + layoutPk);
      ps = getPreparedStatement(con,"jdbcpersistence.create.pagep13nlayout");
      ps.setLong(1, pagePzPk);
      ps.setLong(2, layoutPk);
      
      int res = ps.executeUpdate();
      // The link row must be inserted exactly once; a count of 0 or more than 1 throws
      // PersistenceException.
      if (res != 1) {
        throw new PersistenceException(textFormatter.noneOrMultipleRowsAffected());
      }
    }
    catch (MissingResourceException mre) {
      throw new PortalException(textFormatter.sqlKeyNotFound(), mre);
    }
    catch (SQLException sqe) {
      throw new PersistenceException(textFormatter.sqlException(), sqe);
    }
    finally {
      closeResource(ps);
    }
  }

  public List loadPageP13nLayoutPoolEntries(Connection con,
                                            PortalIdentifier portalId,
                                            long pagePzPk)
                                            throws PersistenceException, PortalException {
    PreparedStatement ps = null;
    ResultSet rs = null;
    List entries = null;

    try {
      // Reads the layout pool linked to a single page personalization key, and the factory turns
      // the rows into the returned list.
      ps = getPreparedStatement(con,"jdbcpersistence.loadall.pagep13nlayout");
      ps.setLong(1, pagePzPk);
      rs = ps.executeQuery();
      entries = jdbcP13nFactory.createPageP13nLayoutPool(con, portalId, rs);
    }
    catch (MissingResourceException mre) {
      throw new PortalException(textFormatter.sqlKeyNotFound(), mre);
    }
    catch (SQLException sqe) {
      throw new PersistenceException(textFormatter.sqlException(), sqe);
    }
    finally {
      closeResources(ps, rs);
    }

    debug.out("Loaded database entries for page p13n layout pool: (" + pagePzPk +")");
    
    return entries;
  }

  public void removePageP13nLayoutPoolEntries(Connection con, long portalP13nPk)
      throws PersistenceException, PortalException {
    debug.out("Removing layoutpool for portalP13n with key:" + portalP13nPk);

    PreparedStatement ps = null;
    
    try {
      // Binds the given key as the only parameter and removes all matching rows. As with the other
      // bulk removes, the count is logged and never checked.
      ps = getPreparedStatement(con,"jdbcpersistence.removeall.pagep13nlayout");
      ps.setLong(1, portalP13nPk);
      
      int res = ps.executeUpdate();
      
      debug.out(res + "layouts removed for portalp13n:" + portalP13nPk);
    }
    catch (MissingResourceException mre) {
      throw new PortalException(textFormatter.sqlKeyNotFound(), mre);
    }
    catch (SQLException sqe) {
      throw new PersistenceException(textFormatter.sqlException(), sqe);
    }
    finally {
      closeResource(ps);
    }    
  }

  // portlet p13n
  
  protected long createPortletP13nEntry(Connection con,
                                     PortletPersonalization portletP13n,
                                     long pagePzPk,
                                     long portletPk,
                                     long placeholderPk)
      throws PersistenceException, PortalException {
    // Sequence 109 supplies the new portlet personalization key, which is the return value. The
    // page personalization, portlet and placeholder keys are bound as given.
    if (portletP13n == null) {
      throw new IllegalArgumentException(textFormatter.nullPortletPersonalization());
    }

    PreparedStatement ps = null;
    long pk = -1;
    
    try {
      pk = jdbcSequencerManager.getNext(109);
      debug.out("Creating portletP13n with primary key " + pk);
      ps = getPreparedStatement(con, "jdbcpersistence.create.portletp13n");
      ps.setLong(1, pk);
      ps.setLong(2, portletPk);
      ps.setLong(3, placeholderPk);
      // The placeholder index comes from the PortletPersonalization interface, while the flags
      // below need the concrete implementation.
      ps.setInt(4, portletP13n.getPlaceholderIndex());
      ps.setLong(5, pagePzPk);
      
      // The flags are read through PortletPersonalizationImpl, so any other implementation raises
      // ClassCastException. That exception is not wrapped; it escapes after the key was drawn, and
      // the finally block still closes the statement.
      PortletPersonalizationImpl pzli = (PortletPersonalizationImpl)portletP13n;
      setNullableBoolean(ps, 6, pzli.isMandatory());
      setNullableBoolean(ps, 7, pzli.isAvailable());
      setNullableBoolean(ps, 8, pzli.isMovable());
      setNullableBoolean(ps, 9, pzli.isMinimizable());
      setNullableBoolean(ps, 10, pzli.isMaximizable());
      setNullableBoolean(ps, 11, pzli.isFloatable());
      setNullableBoolean(ps, 12, pzli.isVisible());
      setNullableBoolean(ps, 13, pzli.isMinimized());
      setNullableBoolean(ps, 14, pzli.isEntitled());
      setNullableString(ps, 15, pzli.getDisplayName());
      
      int res = ps.executeUpdate();
      // Exactly one inserted row is required; any other count throws PersistenceException.
      if (res != 1) {
        throw new PersistenceException(textFormatter.noneOrMultipleRowsAffected());
      }
    }
    catch (MissingResourceException mre) {
      throw new PortalException(textFormatter.sqlKeyNotFound(), mre);
    }
    catch (SQLException sqe) {
      throw new PersistenceException(textFormatter.sqlException(), sqe);
    }
    finally {
      closeResource(ps);
    }

    return pk;
  }

  public HashMap loadPortletP13nEntries(Connection con,
                                     PagePersonalizationIdentifier pagePzId,
                                     long pagePzPk)
      throws PersistenceException, PortalException {
    PreparedStatement ps = null;
    ResultSet rs = null;
    HashMap portletPzMap = null;

    try {
      // Loads every portlet personalization row under one page personalization key, and the
      // factory builds the map from the rows, using pagePzId as context.
      ps = getPreparedStatement(con, "jdbcpersistence.loadall.portletp13n");
      ps.setLong(1, pagePzPk);
      rs = ps.executeQuery();
      portletPzMap = jdbcP13nFactory.createPortletP13nMap(con, pagePzId, rs);
    }
    catch (MissingResourceException mre) {
      throw new PortalException(textFormatter.sqlKeyNotFound(), mre);
    }
    catch (SQLException sqe) {
      throw new PersistenceException(textFormatter.sqlException(), sqe);
    }
    finally {
      closeResources(ps, rs);
    }

    debug.out("Loaded portlet p13n database entries for page p13n: (" + pagePzPk +")");

    return portletPzMap;
  }

  public void removePortletP13nEntries(Connection con, long portalP13nPk)
      throws PersistenceException, PortalException {
    debug.out("Removing portletP13n for p13n with key:" + portalP13nPk);

    PreparedStatement ps = null;
    
    try {
      // Deletes the portlet personalization rows matching the given key in a single statement, and
      // accepts any row count, including zero.
      ps = getPreparedStatement(con,"jdbcpersistence.removeall.portletp13n");
      ps.setLong(1,portalP13nPk);
      
      int res = ps.executeUpdate();
      
      debug.out(res + "portlet p13ns deleted for p13n " + portalP13nPk);
    }
    catch (MissingResourceException mre) {
      throw new PortalException(textFormatter.sqlKeyNotFound(), mre);
    }
    catch (SQLException sqe) {
      throw new PersistenceException(textFormatter.sqlException(), sqe);
    }
    finally {
      closeResource(ps);
    }

  }


  /**
   * Only the debug initializer calls this, passing this class's own name. It turns the checked
   * ClassNotFoundException into a NoClassDefFoundError, so the static field initializer needs no
   * try block.
   */
  static Class loadClass(String className) {
    Class theClass = null;
    try {
      theClass = Class.forName(className);
    }
    catch (java.lang.ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
    return theClass;
  }
}
