package com.bea.p13n.ad.internal;

import com.bea.p13n.ad.AdConstants;
import com.bea.p13n.ad.AdContentException;
import com.bea.p13n.ad.AdHelper;
import com.bea.p13n.ad.AdService;
import com.bea.p13n.content.Content;
import com.bea.p13n.content.ContentHelper;
import com.bea.p13n.content.ContentManager;
import com.bea.p13n.content.expression.ExpressionHelper;
import com.bea.p13n.content.expression.Search;
import com.bea.p13n.expression.Expression;
import com.bea.p13n.http.Request;
import com.bea.p13n.i18n.AdLogger;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.mbeans.AdServiceMBean;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;
import com.bea.p13n.util.jdbc.JdbcHelper;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.ejb.EJBContext;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * <p>
 * This class is the ejb implementation of the AdService.
 * </p>
 *
 */
public class AdServiceBean
    implements SessionBean, AdConstants {
  // ---------- Constants -------------------------------------------------

  public static final String ADCOUNT_DB_NAME = "AD_COUNT";
  /**
   * A flush size of 1 means no batching: every display reaches the threshold on its first
   * increment.
   */
  private static final int DEFAULT_FLUSH_VALUE = 1;

  // ---------- Private Fields -------------------------------------------------

  private static final Debug debug = Debug.getInstance(AdServiceBean.class);
  /**
   * The value -1 means the flush size has not been read yet. It is static, so the first ejbCreate
   * in this JVM loads it for every instance.
   */
  private static int displayIncrement = -1;
  private static String applicationName = null;
  private static Object adSynchObject = new Object();
  /**
   * This holds, per JVM, the displays of each container/content key that are not yet written to
   * AD_COUNT. It is shared by all bean instances and guarded by adSynchObject for increment and
   * reset.
   */
  private static Hashtable recordCounter = new Hashtable();

  // ---------- Display counter helpers ----------------------------------------

  private static int incrementCounter(String key) {
    // A key seen for the first time starts at 1; otherwise the stored count is raised by one. Both
    // happen under adSynchObject.
    int newCount = -1;

    synchronized (adSynchObject) {
      Integer count = (Integer) recordCounter.get(key);

      if (count != null) {
        newCount = count.intValue() + 1;
      } else {
        newCount = 1;
      }

      recordCounter.put(key, new Integer(newCount));
    }

    return newCount;
  }

  private static void resetCount(String key) {
    synchronized (adSynchObject) {
      // The key is set back to 0 rather than removed, so the next display of that key counts from
      // 1.
      recordCounter.put(key, new Integer(0));
    }
  }

  private static int getCount(String key) {
    Integer count = (Integer) recordCounter.get(key);

    return count;
  }

  // Prepared query strings for update/insert JDBC commands.
  static final String queryClckUpdate =
          "UPDATE AD_COUNT SET CLICK_THRU_COUNT = CLICK_THRU_COUNT + 1 "
              + " WHERE AD_ID = ? AND APPLICATION_NAME = ?"
              + " AND CONTAINER_REF = ?";
  /**
   * A first click creates the row with DISPLAY_COUNT 0 and CLICK_THRU_COUNT 1.
   */
  static final String queryClckIns =
          "INSERT INTO AD_COUNT(AD_ID, APPLICATION_NAME, CONTAINER_REF, "
              + "DISPLAY_COUNT, "
              + " CLICK_THRU_COUNT) VALUES (?, ?, ?, 0, 1)";
  /**
   * The first parameter is the amount added, so one update can record a whole batch of displays.
   */
  static final String queryDpyUpdate =
          "UPDATE AD_COUNT SET DISPLAY_COUNT = DISPLAY_COUNT + ? "
              + " WHERE AD_ID = ? AND APPLICATION_NAME = ?"
              + " AND CONTAINER_REF = ?";
  /**
   * A first flush creates the row with DISPLAY_COUNT set to the whole batched increment, and
   * CLICK_THRU_COUNT 0.
   */
  static final String queryDpyIns =
          "INSERT INTO AD_COUNT(AD_ID, APPLICATION_NAME, CONTAINER_REF, "
              + "DISPLAY_COUNT, "
              + " CLICK_THRU_COUNT) VALUES (?, ?, ?, ?, 0)";

  private SessionContext sessionContext = null;

  // ---------- Private Fields -------------------------------------------------
  private ContentManager contMan = null;
  private DataSource dataSource = null;

  // ---------- Lifecycle methods for ejb activation, passivation, removal

  /**
   * @see javax.ejb.SessionBean#ejbActivate()
   */
  public void ejbActivate() {
  }

  /**
   * @see javax.ejb.SessionBean#ejbRemove()
   */
  public void ejbRemove() {
  }

  /**
   * @see javax.ejb.SessionBean#ejbPassivate()
   */
  public void ejbPassivate() {
  }

  /**
   * @see javax.ejb.SessionBean#setSessionContext(SessionContext)
   */
  public void setSessionContext(SessionContext sessionContext) {
    this.sessionContext = sessionContext;
  }

  // ---------------- Other methods -------------------------------------------

  public void ejbCreate()
          throws javax.ejb.CreateException {
    // These statics are filled in lazily by whichever instance is created first; after that the
    // values are reused.
    if (applicationName == null)
      applicationName = ApplicationHelper.getApplicationName();

    // read the display increment
    if (displayIncrement == -1) {
      displayIncrement = getFlushIncrement();
      debug.out("Default increment:" + displayIncrement);
    }
  }

  /**
   * This method is used to get a set of <code>Content</code> files that
   * best described in an AdBucket
   *
   * @param adQuery the search expression that is matched against
   * for available ads.
   * @return A <code>Content[]</code>.
   */
  public Content[] getContent(String adQuery)
          throws java.rmi.RemoteException, AdContentException {
    try {
      Expression expr = ExpressionHelper.parse(adQuery);

      // The search runs as the calling principal; the -1L and null arguments are passed to Search
      // as they stand.
      Search search =
              new Search(
                      ((EJBContext) sessionContext).getCallerPrincipal().getName(),
                      -1L, null, expr);
      debug.out("Searching for:", search);

      ContentManager cm = getContentManager();
      Enumeration content = cm.getContent(search);

      // The name of setCacheEntry suggests caching, but the method only copies the enumeration
      // into an array and keeps nothing.
      return setCacheEntry(adQuery, content);
    } catch (IllegalArgumentException ex) {
      throw new AdContentException(
              "Received an invalid content query: " + ex.getMessage(), ex);
    } catch (EJBException ex) {
      throw new AdContentException(ex.getMessage(), ex);
    } catch (RemoteException ex) {
      throw new AdContentException("remote failure:" + ex.getMessage(), ex);
    }
  }

  /**
   * This method is used to get a set of <code>Content</code> ids that
   * best described in an AdBucket
   *
   * @return A Collection of ContentIds <code>Content[]</code>.
   */
  public java.util.Collection getContentIds(String adQuery)
          throws java.rmi.RemoteException, AdContentException {
    try {
      Expression expr = ExpressionHelper.parse(adQuery);

      Search search =
              new Search(
                      ((EJBContext) sessionContext).getCallerPrincipal().getName(),
                      -1L, null, expr);
      debug.out("Searching for:", search);

      ContentManager cm = getContentManager();
      return cm.getContentIds(search);
    } catch (IllegalArgumentException ex) {
      throw new AdContentException(
              "Received an invalid content query: " + ex.getMessage(), ex);
    } catch (EJBException ex) {
      throw new AdContentException(ex.getMessage(), ex);
    } catch (RemoteException ex) {
      throw new AdContentException("remote failure:" + ex.getMessage(), ex);
    }
  }

  // Collect the enumerated content into an array; adQuery is not used
  private Content[] setCacheEntry(String adQuery, Enumeration content) {
    ArrayList ar = new ArrayList();

    while (content.hasMoreElements()) {
      ar.add(content.nextElement());
    }

    // The array is sized from the list first so that toArray fills it in place; an empty
    // enumeration gives a zero-length array.
    Content[] cont = new Content[ar.size()];
    ar.toArray(cont);

    return cont;
  }

  public void recordDisplay(Content c, String containerUID,
                            String contextUID,
                            String placeholder,
                            String userId, Request request)
          throws RemoteException, java.sql.SQLException {
    // if no container is passed in, use the global container
    if (containerUID == null)
      containerUID = "#BEA#GLOBAL#";

    // The key joins the container and the content identifier with no separator. It is only used
    // for the in-memory counter, never as a database column.
    String cacheKey = containerUID + c.getIdentifier();

    // displays are counted in memory and only written to the database
    // once the count reaches the flush increment; the event is always raised
    int count = incrementCounter(cacheKey);

    // Only one thread should flush a key each time the threshold is crossed, so the count is
    // checked again under the lock. A thread that finds it already reset to 0 by another thread
    // skips the write. For example, with an increment of 5, the fifth display sees 5, resets the
    // key to 0 and adds 5 to DISPLAY_COUNT.
    if (count >= displayIncrement) {
      synchronized (adSynchObject) {
        int current = getCount(cacheKey);
        if (current >= displayIncrement) {
          resetCount(cacheKey);
          // This passes the value re-read under the lock, so displays counted by other threads
          // are included.
          recordDisplay(c, containerUID, contextUID, placeholder, userId,
                        request, current);
        }
      }
    }

    AdHelper.raiseDisplayEvent(userId, request, containerUID, contextUID,
                               placeholder, c.getIdentifier());
  }

  public void recordDisplay(Content c, String containerUID,
                            String contextUID,
                            String placeholder,
                            String userId, Request request, int increment)
          throws RemoteException, java.sql.SQLException {
    Connection conn = null;
    PreparedStatement stmt = null;

    try {
      String contId = c.getIdentifier();
      conn = this.getConnection();
      stmt = conn.prepareStatement(queryDpyUpdate);
      stmt.setInt(1, increment);
      stmt.setString(2, contId);
      stmt.setString(3, applicationName);
      stmt.setString(4, containerUID);

      // If zero rows are updated then we have to create the record
      // We need to insert new record.
      int rows = stmt.executeUpdate();
      JdbcHelper.close(stmt);
      stmt = null;

      if (rows == 0) {
        try {
          stmt = conn.prepareStatement(queryDpyIns);
          stmt.setString(1, contId);
          stmt.setString(2, applicationName);
          stmt.setString(3, containerUID);
          stmt.setInt(4, increment);
          rows = stmt.executeUpdate();
        } catch (java.sql.SQLException ex) {
          // Could be that another application container got in there
          // in between our update and insert so retry update
          JdbcHelper.close(stmt);
          stmt = null;
          stmt = conn.prepareStatement(queryDpyUpdate);
          stmt.setInt(1, increment);
          stmt.setString(2, contId);
          stmt.setString(3, applicationName);
          stmt.setString(4, containerUID);
          rows = stmt.executeUpdate();

          // If it still fails, we have a problem...
          if (rows == 0)
            AdLogger.cannotUpdateTable("AD_COUNT", ex.getMessage());
        }  // end of catch
      }
    } finally {
      JdbcHelper.close(stmt);
      JdbcHelper.close(conn);
    }
  }

  public void recordClickThru(String contId, String containerUID,
                              String contextUID,
                              String placeholder,
                              String userId, Request request)
          throws RemoteException, java.sql.SQLException {
    // if no container is passed in, use the global container
    if (containerUID == null)
      containerUID = "#BEA#GLOBAL#";

    Connection conn = null;
    PreparedStatement stmt = null;

    try {
      conn = this.getConnection();
      stmt = conn.prepareStatement(queryClckUpdate);
      stmt.setString(1, contId);
      stmt.setString(2, applicationName);
      stmt.setString(3, containerUID);

      // If zero rows are updated then we have to create the record
      // We need to insert new record.
      int rows = stmt.executeUpdate();
      JdbcHelper.close(stmt);
      stmt = null;

      if (rows == 0) {
        try {
          stmt = conn.prepareStatement(queryClckIns);
          stmt.setString(1, contId);
          stmt.setString(2, applicationName);
          stmt.setString(3, containerUID);
          rows = stmt.executeUpdate();
        } catch (java.sql.SQLException ex) {
          // Could be that another application container got in there
          // in between our update and insert so retry update
          JdbcHelper.close(stmt);
          stmt = null;
          stmt = conn.prepareStatement(queryClckUpdate);
          stmt.setString(1, contId);
          stmt.setString(2, applicationName);
          stmt.setString(3, containerUID);
          rows = stmt.executeUpdate();

          // If it still fails, we have a problem...
          if (rows == 0)
            AdLogger.cannotUpdateTable("AD_COUNT", ex.getMessage());
        }  // end of catch
      }
      // The click event is raised only after the count was written. An SQLException from the
      // update or the retry leaves the method before this line.
      AdHelper.raiseClickThruEvent(userId, request, containerUID,
                                   contextUID, placeholder, contId);
    } finally {
      JdbcHelper.close(stmt);
      JdbcHelper.close(conn);
    }
  }

  public void cleanupAdService(String containerUID)
          throws RemoteException, com.bea.p13n.placeholder.ContentException {
    final String query =
            "DELETE FROM AD_COUNT WHERE CONTAINER_REF = ?";

    if (containerUID == null)
      containerUID = "#BEA#GLOBAL#";

    Connection conn = null;
    PreparedStatement stmt = null;

    try {
      conn = this.getConnection();
      stmt = conn.prepareStatement(query);
      stmt.setString(1, containerUID);
      // This deletes every row for the container, whatever APPLICATION_NAME it has.
      stmt.execute();
    } catch (java.sql.SQLException ex) {
      throw new com.bea.p13n.placeholder.ContentException(
              "SQL Exception deleting from AdBucket:" + ex.getMessage(), ex);
    } finally {
      JdbcHelper.close(stmt);
      JdbcHelper.close(conn);
    }
  }

  /**
   * This method is used to get a list of AdCounts
   * for each entry in the AD_COUNT table with an adId filter
   *
   * @param contentId filter expression for ADs.  If null or empty, no filter.
   * @param containerUID filter expression as container value.  If null,
   * no filter is used.
   * @return A list of AdCounts for all entries matching the aId and container
   */
  public java.util.Collection getAdCounts(Collection contentId,
                                          String containerUID)
          throws java.rmi.RemoteException, java.sql.SQLException {
    // This query does not filter on APPLICATION_NAME, so rows of every application are returned.
    String query = "SELECT AD_ID, CONTAINER_REF, "
            + " DISPLAY_COUNT, CLICK_THRU_COUNT FROM " + ADCOUNT_DB_NAME;

    // The container filter always comes first, so its parameter is bound before the content ids
    // below. With container "X" and ids [a, b] the clause becomes "WHERE CONTAINER_REF = ? AND (
    // AD_ID = ? OR AD_ID = ?)".
    if (containerUID != null) {
      query += " WHERE CONTAINER_REF = ?";
      if (contentId != null && contentId.size() > 0)
        query += " AND (";
    }

    String[] cids = null;

    // An empty or null id collection adds no AD_ID filter at all, rather than matching nothing.
    if (contentId != null && contentId.size() > 0) {
      if (containerUID == null) {
        query += " WHERE (";
      }

      cids = new String[contentId.size()];

      int pos = 0;

      for (Iterator it = contentId.iterator(); it.hasNext();) {
        cids[pos] = (String) it.next();

        // Only the second and later ids get " OR" in front, so the clause never starts with OR.
        if (pos > 0)
          query += " OR";

        query += " AD_ID = ?";
        pos++;
      }

      query += ")";
    }

    List v = new LinkedList();
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try {
      conn = getConnection();
      stmt = conn.prepareStatement(query);

      // JDBC parameter positions start at 1 and must follow the order in which the '?' marks were
      // appended above.
      int stmtPos = 1;

      if (containerUID != null)
        stmt.setString(stmtPos++, containerUID);

      if (cids != null) {
        for (int i = 0; i < cids.length; i++) {
          stmt.setString(stmtPos++, cids[i]);
        }
      }

      rs = stmt.executeQuery();

      while (rs.next()) {
        String cont = rs.getString("AD_ID");
        String contName = rs.getString("CONTAINER_REF");
        long dpyCnt = rs.getLong("DISPLAY_COUNT");
        long clickCnt = rs.getLong("CLICK_THRU_COUNT");

        v.add(new AdService.AdCounts(cont, contName, dpyCnt, clickCnt));
      }

      return v;
    } finally {
      JdbcHelper.close(rs, stmt, conn);
    }
  }

  // Get a JDBC pooled connection to be used in the ad management bean
  private Connection getConnection()
          throws java.sql.SQLException {
    // Look up the data source as needed.
    if (dataSource == null) {
      try {
        // The DataSource is looked up once per bean instance and then reused. A naming failure is
        // rethrown as an SQLException, so callers see only SQL errors.
        dataSource = (DataSource) JndiHelper.lookupNarrow(
                "java:comp/env/jdbc/commercePool",
                DataSource.class);
      } catch (NamingException ex) {
        throw new SQLException("Unable to find DataSource: "
                                       + ex.getMessage());
      }
    }

    // Each call takes its own connection, which the calling method closes in its finally block.
    return JdbcHelper.getConnection(dataSource, -1, -1L);
  }

  // Get a content manager session handle
  private ContentManager getContentManager()
          throws EJBException {
    // The content manager handle is cached on the instance after the first successful lookup.
    if (contMan != null)
      return contMan;

    try {
      contMan = ContentHelper.getContentManager
              ("java:comp/env/ejb/DocumentManager");
      return contMan;
    } catch (EJBException ex) {
      throw ex;
    } catch (Exception wrapEx) {
      throw new EJBException(wrapEx);
    }
  }

  private int getFlushIncrement() {
    try {
      AdServiceMBean mbean =
              (AdServiceMBean) ApplicationHelper.getServiceConfigurationMBean(
                      "AdService");
      return mbean.getDisplayFlushSize();
    } catch (javax.management.InstanceNotFoundException ex) {
      debug
              .out("Unable to find AdService configuration: " + ex);
      // If the configuration is not found, the default of 1 makes every display be written to the
      // database at once.
      return DEFAULT_FLUSH_VALUE;
    }
  }

}
