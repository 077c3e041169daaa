package com.bea.p13n.ad.internal;

import com.bea.p13n.ad.AdConflictResolver;
import com.bea.p13n.ad.AdConflictResolverHome;
import com.bea.p13n.ad.AdConstants;
import com.bea.p13n.ad.AdContentException;
import com.bea.p13n.ad.AdContentProvider;
import com.bea.p13n.ad.AdHelper;
import com.bea.p13n.ad.AdInfo;
import com.bea.p13n.ad.AdService;
import com.bea.p13n.ad.AdServiceHome;
import com.bea.p13n.ad.AdStatus;
import com.bea.p13n.content.Content;
import com.bea.p13n.http.Request;
import com.bea.p13n.i18n.AdLogger;
import com.bea.p13n.license.LicenseError;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.placeholder.ContentBucket;
import com.bea.p13n.placeholder.ContentException;
import com.bea.p13n.property.ConfigurableEntity;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;
import com.bea.p13n.util.jdbc.Database;
import com.bea.p13n.util.jdbc.DatabaseFactory;
import com.bea.p13n.util.jdbc.JdbcHelper;
import com.bea.p13n.util.jdbc.internal.JdbcSequencer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.security.Principal;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;
import javax.sql.DataSource;

/**
 * The Bean housing the Bean-Managed transaction.  This will be used to throw
 * exceptions and enforce reliability for database transactions.
 */
public class AdBucketServiceBean implements javax.ejb.SessionBean, AdConstants{

    public static final String ADBUCKET_DB_NAME = "AD_BUCKET";
    private static final Debug debug = Debug.getInstance(AdBucketServiceBean.class);
    private static String applicationName = null;

    private static String WEIGHT_PROP = "adWeight";
    private static int DEFAULT_WEIGHT = 3;

    private AdService adServ = null;
    private AdConflictResolver adConf = null;

    private SessionContext sessionContext = null;

    /**
     * The datasource for the transactional JDBC connection.
     */
    protected static DataSource dataSource = null;

    //  Queries for JDBC statements.
    //  gc     = get content
    //  rgc    = remove global content
    //  uaa    = user add ad
    //  gaei   = get ad event info
    //  uca    = user clear ads
    //  cab    = clean ad bucket
    //  uac    = update ad counts

    final static String GC_SEL = 
                "SELECT AD_BUCKET_ID, " + 
                "USER_NAME, " + 
                "PLACEHOLDER_XML_REF, " + 
                "CONTEXT_REF, " + 
                "CONTAINER_REF, " + 
                "CONTAINER_TYPE, " + 
                " WEIGHT, " + 
                "VIEW_COUNT, " + 
                "AD_QUERY " + 
            "FROM AD_BUCKET " + 
            "WHERE APPLICATION_NAME = ? AND PLACEHOLDER_XML_REF = ? " +
            "AND USER_NAME = ? AND (EXPIRATION_DATE IS NULL OR EXPIRATION_DATE > ?)";
    final static String RGC_DEL_ALL = "DELETE FROM " +  ADBUCKET_DB_NAME + " WHERE APPLICATION_NAME = ? AND PLACEHOLDER_XML_REF = ? AND USER_NAME = ?";
    final static String UAA_SEL = "SELECT AD_BUCKET_ID FROM " +  ADBUCKET_DB_NAME + " WHERE USER_NAME = ? AND APPLICATION_NAME = ? AND PLACEHOLDER_XML_REF = ? ";
    final static String UAA_INS = "INSERT INTO " +  ADBUCKET_DB_NAME + "(" +
                                                    "AD_BUCKET_ID, " +
                                                    "USER_NAME, " +
                                                    "APPLICATION_NAME, " +
                                                    "PLACEHOLDER_XML_REF, " +
                                                    "CONTAINER_REF, " +
                                                    "CONTAINER_TYPE, " +
                                                    "CONTEXT_REF, " +
                                                    "AD_QUERY, " +
                                                    "WEIGHT, " +
                                                    "VIEW_COUNT, " +
                                                    "EXPIRATION_DATE) "
                                                + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";       // 11
    final static String UAA_UPDATE = "UPDATE " + ADBUCKET_DB_NAME + " SET CONTAINER_REF = ?, " +
                                                  "CONTAINER_TYPE = ?, " +
                                                  "CONTEXT_REF = ?, " +
                                                  " AD_QUERY = ?, " +
                                                  "WEIGHT = ?, " +
                                                  "EXPIRATION_DATE = ? " +
                                                  "WHERE AD_BUCKET_ID = ? " +
                                                  "AND APPLICATION_NAME = ?";
    final static String UAA_UPDATE_CLOB = "UPDATE " + ADBUCKET_DB_NAME + " SET CONTAINER_REF = ?, " +
                                                  "CONTAINER_TYPE = ?, " +
                                                  "CONTEXT_REF = ?, " +
                                                  " WEIGHT = ?, " +
                                                  "EXPIRATION_DATE = ? " +
                                                  "WHERE AD_BUCKET_ID = ? " +
                                                  "AND APPLICATION_NAME = ?";
    final static String UAA_UPDATE_CLOB_COLUMN = "UPDATE " + ADBUCKET_DB_NAME + " SET AD_QUERY = ? " +
                                                 "WHERE AD_BUCKET_ID = ? " +
                                                 "AND APPLICATION_NAME = ?";
    final static String UAA_DEL = "DELETE FROM " +  ADBUCKET_DB_NAME + " WHERE AD_BUCKET_ID = ? AND APPLICATION_NAME = ?";
    final static String GAEI_SEL = "SELECT USER_NAME, PLACEHOLDER_XML_REF, CONTAINER_REF, CONTAINER_TYPE, CONTEXT_REF " +
                                    "FROM " +  ADBUCKET_DB_NAME + " WHERE AD_BUCKET_ID = ? AND APPLICATION_NAME = ?";
    final static String UCA_DEL = "DELETE FROM " +  ADBUCKET_DB_NAME + " WHERE USER_NAME = ? AND APPLICATION_NAME = ?";
    final static String CAB_DEL = "DELETE FROM " +  ADBUCKET_DB_NAME + " WHERE APPLICATION_NAME = ? AND CONTAINER_REF = ?";
    final static String UAC_UPD = "UPDATE " +  ADBUCKET_DB_NAME + " SET VIEW_COUNT = VIEW_COUNT + 1 " +
                                "WHERE AD_BUCKET_ID = ? AND APPLICATION_NAME = ?";

    /**
     *	Sequencer for selecting unique ad bucket IDs
     */
    private static final JdbcSequencer sequencer;
    static {
        JdbcSequencer s = new JdbcSequencer();
        s.setSequenceName("AD_BUCKET_ID_SEQUENCE");
        // A cache size of 1 takes a single id per sequencer access.
        s.setCacheSize(1);
        sequencer = s;
    }
    private static final String AD_BUCKET_CACHE = "adBucketServiceCache";

    /**
     * The map holds placeholder name to a list of AdInfo. It lives in memory only, per server, and
     * is not stored in the database.
     */
    private static Map defaultQueryCache = new HashMap();

    public AdBucketServiceBean() {
    }

    public void ejbActivate() {
    }

    public void ejbRemove() {
    }

    public void ejbPassivate() {
    }

    public void setSessionContext(SessionContext sessionContext) {
        this.sessionContext = sessionContext;
    }

    public void ejbCreate() throws CreateException {
        // applicationName is static and set once, by the first bean created; every query is scoped
        // to it.
        if(applicationName == null) {
            applicationName = ApplicationHelper.getApplicationName();
        }
    }

    /**
     * Gets the content for a given placeholder-user pair.  The AdHelper is
     * used to render the content of the chosen ad.
     */
    public String getContent(String placeholderName, boolean mixGlobals, String userId, 
                             String servletBase, Request request, int height, int width)
        throws RemoteException, ContentException
    {
        String ret = null;
        // vec is never null past this point: it is either a copy of the global list or a new empty
        // list.
        ArrayList vec = null;
        Connection conn = null;
        try {
            conn = getConnection();

            Database database = DatabaseFactory.getInstance(conn);

            // First add the global ads
            if (mixGlobals) {
                // getGlobalAd returns a copy, so later removals from vec leave the shared global
                // cache untouched.
                vec = getGlobalAd (placeholderName);
            }
            else {
                vec = new ArrayList ();
            }
    
            // See if we have good user
            if (userId != null) {
                PreparedStatement stmt = null;
                ResultSet rs = null;

                try {
                    stmt = conn.prepareStatement(GC_SEL);
                    stmt.setString(1, applicationName);
                    stmt.setString(2, placeholderName);
                    stmt.setString(3, userId);
                    // Only rows with no expiration date, or one later than this instant, are
                    // returned; an ad expiring exactly now is excluded.
                    Timestamp now = new Timestamp( System.currentTimeMillis() );
                    stmt.setTimestamp(4, now);
                        
                    rs = stmt.executeQuery();
                    while (rs.next()) {
                        // Column 9 is AD_QUERY in GC_SEL; the clob is read by position through the
                        // Database helper, so reordering the select list must keep this index in
                        // step.
                        String xml = database.getClob(rs, 9);
                        vec.add(new AdInfo(rs.getLong("AD_BUCKET_ID"), 
                                            rs.getString("USER_NAME"), 
                                            rs.getString("PLACEHOLDER_XML_REF"), 
                                            rs.getString("CONTAINER_REF"),
                                            rs.getString("CONTAINER_TYPE"),
                                            rs.getString("CONTEXT_REF"),
                                            rs.getInt("WEIGHT"),
                                            xml,
                                            rs.getInt("VIEW_COUNT")));
                    }
                    
                    // Drop ads whose containers are not active
                    vec = filterActives(vec);
                }
                catch (SQLException ex) {
                    String err = "SQL Error retrieving from the user AdBucket:" + ex.getMessage();
                    throw new AdContentException(err,ex);
                }
                finally {
                    JdbcHelper.close(rs, stmt, null);
                }
            
            }

            // Now, go through all the ads until someone gives content we like
            AdInfo ad = null;
            boolean loadGlobal = mixGlobals;

            // Loops until an ad renders non-null content. Each failed ad is removed from vec, so
            // the list shrinks every pass; once empty, global ads are loaded once, and a second
            // empty list throws. The loop therefore always ends.
            while (ad == null) {
                if (vec.size() > 0) {
            
                    // If there's only one, we will bind it before conflict resolution
                    if (vec.size() == 1) {
                        ad = (AdInfo) vec.get(0);
                    }
                    else {
                        // Conflict resolution is skipped for a single candidate, so the resolver
                        // bean is only created when two or more ads compete.
                        ad = resolveConflict( vec );
                    }
            
                    //  Find the ad associated with the bucket
                    String contentQuery = ad.getQuery();
            
                    // Now get the content
                    AdService as = getAdService();
                    ret = AdHelper.getAdContent (contentQuery, ad.getBucketId(),
                                                 ad.getContainerUID(), ad.getContextUID(), 
                                                 placeholderName, userId, servletBase, 
                                                 request, as, height, width);

                    // A null means the results sets didn't have what was wanted
                    if (ret == null) {
                        // With a single entry the list is cleared directly, so the loop still
                        // shrinks even if resolveConflict returned an object that equals no
                        // element.
                        if (vec.size() > 0) {
                            if(vec.size() == 1) {
                                vec.clear();
                            }
                            else {
                                boolean removed = vec.remove (ad);
                                if (!removed) {
                                    //this would be weird
                                    debug.out ("Didn't find ad in vector");
                                }
                            }
                        }
                        ad = null;
                    }
                }
                else {
                   // loadGlobal starts equal to mixGlobals, so globals already mixed in are never
                   // loaded a second time. Without mixing, globals act only as a fallback once all
                   // user ads fail.
                   if (!loadGlobal) {
                       // load global ads
                       vec = getGlobalAd (placeholderName);
                       loadGlobal = true;
                   }
                   else {
                       // we've tried them both, boogie
                       throw new AdContentException("No Content Found for placeholder:" + placeholderName);
                   }
                }
            }  
        }
        catch (AdContentException ex) {
            throw ex;
        }
        catch (CreateException ex) {
            throw new AdContentException(ex.getMessage(), ex);
        }
        catch (SQLException ex) {
            String err = "SQL Error retrieving from the user AdBucket:" + ex.getMessage();
            throw new AdContentException(err,ex);
        }
        finally{
            JdbcHelper.close(conn);
        }
        
        // ret is always non-null here, since the loop only exits with an ad whose content was
        // non-null; every other path throws.
        return ret;
    }

    public Collection previewContent( String servletBase, String query, boolean renderContent )
        throws RemoteException, ContentException
    {
        try {
            AdService as = getAdService();

            AdContentProvider prov = AdHelper.getRendering();

            Content[] content = as.getContent(query);
            ArrayList v = new ArrayList();
            for(int i = 0; i < content.length; i++) {
                ContentBucket.PreviewInfo pi = new ContentBucket.PreviewInfo();
                try {
                    pi.identifier=content[i].getIdentifier();

                    // Every content item is assumed to be a ConfigurableEntity. A failing cast
                    // lands in the catch below and produces an error entry instead of aborting the
                    // whole preview.
                    String str = ((ConfigurableEntity)content[i]).getPropertyAsString(null, WEIGHT_PROP);
                    int val=DEFAULT_WEIGHT;

                    try {
                        if (str != null) {
                            // A missing or non-numeric weight property leaves the default of 3.
                            val=Integer.valueOf(str);
                        }
                    } catch (NumberFormatException ignore) {
                        // User did not set the metadata about Ad weight on this item.
                     }
                    pi.weight=val;

                    if(renderContent)
                        pi.content=prov.renderContent(content[i],0,servletBase,0,0,AdContentProvider.OPTION_PREVIEW);
                }
                catch(Exception ex) {
                    // If an error occurs in obtaining the metadata (like an asset
                    // has been updated and there is no longer this metadata),
                    // we should attempt to set these values, but if we can't,
                    // the user should know that there was a problem.
                    if (pi.identifier == null) pi.identifier = "Unable to preview content";
                    // A weight of 0 is taken as unset and replaced with the default; a weight that
                    // really is 0 would also be replaced.
                    if (pi.weight == 0) pi.weight = DEFAULT_WEIGHT;
                    if (pi.content == null) 
                        pi.content = "An error occurred trying to preview the content:<br>" +
                                        "<pre>" + ex.toString() + "</pre>";
                }
                v.add(pi);
            }
            return v;
        }
        catch(CreateException ex) {
            AdLogger.previewContentError( ex.getMessage() );
            // Returns null, not an empty collection, when the ad service bean cannot be created.
            return null;
        }
    }

    /**
     * userId is ignored, and content is always rendered.
     */
    public Collection previewContent( String userId, String servletBase, String query )
        throws RemoteException, ContentException
    {
        return previewContent(servletBase, query, true);
    }

    /**
     * Adds a query for the default ad for a given placeholder, alongside any
     * existing ones.
     */
    public void setGlobalQuery( String placeholderName, String query, int weight)
        throws RemoteException, ContentException
    {
        // The cache is static and shared by all bean instances, so every read and write locks it.
        // New queries are appended, and duplicates are kept.
        synchronized (defaultQueryCache) {
        // Make a data-bean to help us out
            AdInfo info = new AdInfo(-1, "#BEA#GLOBAL#", placeholderName,
                                     null, null, null, weight, query, 0);

            List list = (List) defaultQueryCache.get (placeholderName);

            if (list == null) {
                list = new ArrayList();
            }

            list.add (info); 
            defaultQueryCache.put (placeholderName, list);
        }
    }

    /**
     * Remove a default query for a given placeholder
     * if removeAll is true, remove all global queries for the placeholder
     */
    public void removeGlobalQueries (String placeholderName, boolean removeAll)
        throws RemoteException, ContentException
    {
        // If removeAll is set, the placeholder's global rows are deleted from AD_BUCKET, leaving
        // the users' own, and the placeholder's cache entry is dropped in both cases. The database
        // delete runs while the cache lock is held, so concurrent cache readers wait for it.
        synchronized (defaultQueryCache) {
            if (removeAll) {
                // Obtain the transactional connection
                Connection conn = null;
                PreparedStatement stmt = null;
                try{
                    conn = getConnection();

                    stmt = conn.prepareStatement (RGC_DEL_ALL);
                    stmt.setString (1, applicationName);
                    stmt.setString (2, placeholderName);
                    stmt.setString (3, "#BEA#GLOBAL#");
                    stmt.execute();
                }
                catch (SQLException ex){
                    throw new ContentException("SQL Exception removing bucket entry:" + ex.getMessage(), ex);
                }
                finally {
                    JdbcHelper.close (null, stmt, conn);
                }
            }

            defaultQueryCache.remove (placeholderName);
        }
    }

    /**
     * Returns a queries for a default ad for given placeholder.
     */
    public Collection getGlobalQueries(String placeholderName)
        throws RemoteException, ContentException
    {
        return getGlobalAd (placeholderName);
    }

    /**
     * Adds a query to the user bucket, keyed by the userId
     */
    public boolean userAddAd(AdInfo adInfo, boolean remove)
        throws RemoteException, ContentException
    {
        // true is returned when a row was updated, inserted or deleted; failures throw instead of
        // returning false.
        boolean stat = false;    // assume failure
        boolean restoreAutoCommit = false;

        //Obtain the connection to the database.  Changes are rolled back if
        //the SQL fails, and the SQLException is wrapped in a ContentException
        //so that the client is on the same page with what goes on.
        Connection conn = null;
        PreparedStatement stmt = null;
        PreparedStatement clobStmt = null;
        ResultSet rs = null;

        try {
            conn = getConnection();
            
            Database database = DatabaseFactory.getInstance(conn);

            //Obtain whether the user AdBucketEntry exists
            String q = UAA_SEL;

            // A null context or container must match with IS NULL, because "= ?" bound to null
            // matches no row in SQL. The placeholders are then bound in the same conditional
            // order.
            String context = adInfo.getContextUID();
            if (context != null) {
                q += "AND CONTEXT_REF = ? ";
            }
            else {
                q += "AND CONTEXT_REF IS NULL ";
            }

            String container = adInfo.getContainerUID();

            if(container != null)
                q += "AND CONTAINER_REF = ? ";
            else
                q += "AND CONTAINER_REF IS NULL ";

            stmt = conn.prepareStatement (q);

            int pos = 1;
            stmt.setString (pos++, adInfo.getUserId());
            stmt.setString (pos++, applicationName);
            stmt.setString (pos++, adInfo.getPlaceholder());

            //add context
            if (context != null) {
                stmt.setString (pos++, context);
            }
            
            //add container
            if (container != null) {
                stmt.setString (pos++, container);
            }

            rs = stmt.executeQuery();
            
            //Okay so if yes, update record
            if(rs.next()) {
                long bucketId = rs.getLong("AD_BUCKET_ID");

                //Ick, close the last statement and resultset.
                JdbcHelper.close (rs, stmt, null);
                rs = null;
                stmt = null;

                // With remove set, an existing entry is deleted and true is returned. With remove
                // set and no entry, a new one is still created, because the else branch below does
                // not check remove.
                if (remove) {
                    stmt = conn.prepareStatement (UAA_DEL);
                    stmt.setLong (1, bucketId);
                    stmt.setString (2, applicationName);

                    stmt.execute();
                    stat = true;
                }
                else {
                    // flag the need to set auto commit back to true
                    if (conn.getAutoCommit()) {
                        conn.setAutoCommit (false);
                        restoreAutoCommit = true;
                    }

                    stmt = conn.prepareStatement (UAA_UPDATE_CLOB);

                    stmt.setString (1, adInfo.getContainerUID());
                    stmt.setString (2, adInfo.getContainerType());
                    stmt.setString (3, adInfo.getContextUID());
                    stmt.setInt (4, adInfo.getWeight());
                    stmt.setTimestamp (5, adInfo.getAdExpiration());
                    stmt.setLong (6, bucketId);
                    stmt.setString (7, applicationName);

                    stmt.execute();

                    // update CLOB column
                    Clob clob = database.getClobLocator(conn, ADBUCKET_DB_NAME, "AD_QUERY", "AD_BUCKET_ID = '" + bucketId + "' AND APPLICATION_NAME = '" + applicationName + "'");
                    if (debug.ON) debug.out ("Got the ClobLocator...");
                    clobStmt = conn.prepareStatement(UAA_UPDATE_CLOB_COLUMN);
                    // set all the parameters except the Clob content 
                    clobStmt.setLong (2, bucketId);					
                    clobStmt.setString (3, applicationName);
                    // ...then set the Clob, and execute only if you really had work to do
                    boolean executeRequired = database.setClob (clobStmt, 1, clob, adInfo.getQuery());
                    if (executeRequired) {
                        debug.out("Need to execute the clob update statement, since no delegate is being used.");
                        clobStmt.executeUpdate();
                    }

                    // The commit happens before auto-commit is restored, so the row and its clob
                    // become visible together.
                    if (restoreAutoCommit) {
                        // Do this now so that our connection will be returned to pool
                        // in auto-commit mode
                        database.commitConnection(conn);
                        conn.setAutoCommit (true);
                        restoreAutoCommit = false;
                    }
            
                    // dispose of this statement so we won't leak cursors
                    JdbcHelper.close (null, clobStmt, null);
                    clobStmt = null;
                    
                    stat = true;
                }
            }
            //Or else you need to create it
            else {
                //Ick, close the last statement and resultset.
                JdbcHelper.close (rs, stmt, null);
                rs = null;
                stmt = null;

                // flag the need to set auto commit back to true
                if (conn.getAutoCommit()) {
                    conn.setAutoCommit (false);
                    restoreAutoCommit = true;
                }

                // The id comes from the sequencer and is fetched after auto-commit is disabled, so
                // if the insert fails the rollback undoes the row but not the consumed id.
                long id = getNextId();

                stmt = conn.prepareStatement (UAA_INS);
                stmt.setLong (1, id);
                stmt.setString (2, adInfo.getUserId());
                stmt.setString (3, applicationName);
                stmt.setString (4, adInfo.getPlaceholder());
                stmt.setString (5, adInfo.getContainerUID());
                stmt.setString (6, adInfo.getContainerType());
                stmt.setString (7, adInfo.getContextUID());
                // AD_QUERY is first set to the database's empty-clob initializer, since a locator
                // can only be fetched for an existing clob value; the real query text is written
                // below.
                stmt.setString (8, database.getEmptyClobInitializer());
                stmt.setInt (9, adInfo.getWeight());
                // A new entry always starts with a view count of 0.
                stmt.setInt (10,0);
                stmt.setTimestamp (11, adInfo.getAdExpiration());

                stmt.execute();
                // update CLOB column
                Clob clob = database.getClobLocator(conn, ADBUCKET_DB_NAME, "AD_QUERY", "AD_BUCKET_ID = '" + id + "' AND APPLICATION_NAME = '" + applicationName + "'");
                if (debug.ON) debug.out ("Got the ClobLocator...");
                clobStmt = conn.prepareStatement(UAA_UPDATE_CLOB_COLUMN);
                // set all the parameters except the Clob content 
                clobStmt.setLong (2, id);					
                clobStmt.setString (3, applicationName);
                // ...then set the Clob, and execute only if you really had work to do
                boolean executeRequired = database.setClob (clobStmt, 1, clob, adInfo.getQuery());
                if (executeRequired) {
                    debug.out("Need to execute the clob update statement, since no delegate is being used.");
                    clobStmt.executeUpdate();
                }

                if (restoreAutoCommit) {
                    // Do this now so that our connection will be returned to pool
                    // in auto-commit mode
                    database.commitConnection(conn);
                    conn.setAutoCommit (true);
                    restoreAutoCommit = false;
                }

                // dispose of this statement so we won't leak cursors
                JdbcHelper.close (null, clobStmt, null);
                clobStmt = null;

                stat = true;
            }
        }
        catch (SQLException ex){
            // Rollback and restore happen only when this method turned auto-commit off. Each step
            // catches its own failure so the original SQLException is the one that is wrapped and
            // thrown.
            if (restoreAutoCommit) {
                // if this fails we still can't lose the original exception
                // that's why we handle it separately
                try {
                    conn.rollback();
                }
                catch (SQLException ignore) {
                }
                try {
                    conn.setAutoCommit (true);
                }
                catch (SQLException ignore) {
                }

                restoreAutoCommit = false;
            }

            throw new ContentException("SQL Exception creating bucket entry:" + ex.getMessage(), ex);
        }
        finally {
            JdbcHelper.close (rs, stmt, conn);
            JdbcHelper.close (clobStmt);
        }

        return stat;
    }

    /**
     * Constructs an ad info object given the bucket id
     */
    public AdInfo getAdEventInfo(long bucketId)
        throws ContentException 
    {
        Connection con = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            con = getConnection();
            stmt = con.prepareStatement (GAEI_SEL);

            stmt.setLong (1, bucketId);
            stmt.setString(2, applicationName);
            rs = stmt.executeQuery();

            if (rs.next()) {
                return new AdInfo (bucketId,
                                   rs.getString(1),
                                   rs.getString(2),
                                   rs.getString(3),
                                   rs.getString(4),
                                   rs.getString(5),
                                   -1,
                                   null,
                                   -1);
            }
            else {
                // Returns null when no row exists for this id in the current application. Weight
                // and view count come back as -1 and the query as null, since they are not
                // selected.
                return null;
            }
        }
        catch (SQLException ex){
            throw new ContentException("SQL Exception creating bucket entry:" + ex.getMessage(), ex);
        }
        finally {
            JdbcHelper.close (rs, stmt, con);
        }
    }

    /**
     * Clears a user's ad bucket, given the userID
     * Entries can be removed by placeholder, container and container type
     * Returns the number of clear operations performed
     */
    public int userClearAds(String userId, String placeholderName, String containerUID, String containerType)
        throws ContentException
    {
        //Make sure that we are cool.  The user in the session context is
        //taken as the current one.
        SessionContext ctx = sessionContext;
        // A null userId falls back to the caller principal. A different user's ads may be cleared
        // only by a caller in SystemAdminRole; otherwise a SecurityException is thrown.
        Principal p = ctx.getCallerPrincipal();
        if (userId == null) {
            userId = p.getName();
            if (userId == null) {
                return 0;
            }
        }
        else if (!userId.equals (p.getName()) &&
                 !ctx.isCallerInRole ("SystemAdminRole")) {
            throw new SecurityException ("Only users in SystemAdminRole can clear other users' ads" +
                                         " (current user=<" +
                                         ((p != null) ? p.getName() : "null") +
                                         ">,request user=<" + userId + ">)");
        }

        //Eject the entry
        Connection con = null;
        PreparedStatement stmt = null;
        try {
            // assemble the query
            String sql = UCA_DEL;

            // Each filter left null widens the delete. With all three null, every entry of the
            // user in this application is removed. The binding order below must follow the order
            // the clauses are appended.
            if (placeholderName != null) {
                sql += " AND PLACEHOLDER_XML_REF = ?";
            }
            if (containerUID != null) {
                sql += " AND CONTAINER_REF = ?";
            }
            if (containerType != null) {
                sql += " AND CONTAINER_TYPE = ?";
            }

            if (debug.ON) {
                debug.out ("Executing sql=" + sql);
            }

            // init the stmt
            con = getConnection();
            stmt = con.prepareStatement (sql);
            
            // prepare the parms
            int pos = 1;
            stmt.setString (pos++, userId);
            stmt.setString (pos++, applicationName);
            if (placeholderName != null) {
                stmt.setString (pos++, placeholderName);
            }
            if (containerUID != null) {
                stmt.setString (pos++, containerUID);
            }
            if (containerType != null) {
                stmt.setString (pos++, containerType);
            }

            // Returns the number of rows deleted, which may be 0.
            return stmt.executeUpdate();
        }
        catch (SQLException ex){
            throw new ContentException("Error occurred while clearing ad bucket: " + ex.getMessage(), ex);
        }
        finally {
            JdbcHelper.close (null, stmt, con);
        }
    }

    /**
     * Removes all ad bucket entries of the given container
     */
    public void cleanupAdBucket (String containerUID)
        throws RemoteException, ContentException 
    {
        Connection conn = null;
        PreparedStatement stmt = null;

        try {
            // Obtain the transactional connection
            conn = getConnection();

            stmt = conn.prepareStatement (CAB_DEL);
            stmt.setString (1, applicationName);
            stmt.setString (2, containerUID);
            stmt.execute();
        }
        catch (SQLException ex){
            throw new ContentException("SQL Exception deleting from AdBucket:" + ex.getMessage(), ex);
        }
        finally {
            JdbcHelper.close (null, stmt, conn);
        }
    }

    /**
     *  When we have a list of global ads, we need to clone it -- otherwise
     *  we won't be able to pull from it in getContent without messing up
     *  the cache.
     */
    private ArrayList getGlobalAd (String placeholderName)
    {
        synchronized (defaultQueryCache) {
            ArrayList ads = (ArrayList) defaultQueryCache.get (placeholderName);
            if (ads != null) {
                // A shallow copy: the list is new, but the AdInfo objects are shared with the
                // cache.
                return (ArrayList) ads.clone();
            }
            else {
                return new ArrayList();
            }
        }
    }

    /**
     * Adds 1 to VIEW_COUNT using the caller's connection. The caller owns that connection, so only
     * the statement is closed here.
     */
    private void updateAdCounts (AdInfo ad, Connection conn)
        throws ContentException
    {
        // Rule based ad -- increment stats
        PreparedStatement stmt = null;
        
        try {
            stmt = conn.prepareStatement (UAC_UPD);
            stmt.setLong (1, ad.getBucketId());
            stmt.setString (2, applicationName);
            stmt.execute();
        }
        catch (SQLException ex){
            throw new ContentException("SQL Failure:" + ex.getMessage(), ex);
        }
        finally {
            JdbcHelper.close (stmt);
        }
    }
    
    private AdInfo resolveConflict( ArrayList v )
        throws CreateException, EJBException {
        AdInfo[] ads = new AdInfo[v.size()];
        v.toArray(ads);
        try {
            AdConflictResolver cr = getAdConflictResolver ();
            return cr.pickAd(ads);
        }
        catch (java.rmi.RemoteException ex) {
            // A remote failure in the resolver is turned into a CreateException, which getContent
            // wraps as an AdContentException.
            throw new CreateException("Remote Exception in pickAd");
        }
    }

    private ArrayList filterActives( ArrayList v ) {
        Hashtable ht = new Hashtable();
        ArrayList newV = new ArrayList();
            
        for(int i = 0; i < v.size(); i++) {
            AdInfo ad = (AdInfo)v.get(i);

            // If the adInfo doesn't have a container, or if
            // it does and it's active, add it to the list of possibles
            if( ad.getContainerUID() != null ) {

                Boolean b = (Boolean)ht.get( ad.getContainerType() );
                if( b == null ) {
                    AdStatus stat = getAdStatus( ad.getContainerType() );
                    try {
                        // A null status (lookup failed or the bean does not implement AdStatus)
                        // counts as inactive, so user ads of that container type are dropped
                        // rather than shown.
                        b = (stat != null)? new Boolean( stat.isActive( ad.getContainerUID() ) ) : Boolean.FALSE;
                    } catch (LicenseError ex) {
                        b = Boolean.FALSE;
                    } catch (RemoteException ex) {
                        AdLogger.adStatusAccessError(ex.getMessage());
                        b = Boolean.FALSE;
                    }
                    // Results are cached per container type on lookup, but stored under the
                    // container UID, so the cache check above only hits when a type string equals
                    // some UID; in practice each ad triggers a fresh status lookup.
                    ht.put( ad.getContainerUID(), b );
                }

                if( b.booleanValue() ) newV.add( ad );
            }
            else newV.add( ad );
        }
        return newV;
    }

    private AdStatus getAdStatus( String type ) {
        // The status bean is found by container type under ejb/containers, and create() is called
        // by reflection, since the home type varies per container. Any failure is logged and
        // returns null.
        String ejbName = "java:comp/env/ejb/containers/" + type;
        try {
            Object ejbHome = JndiHelper.lookupNarrow(ejbName,
                javax.ejb.EJBHome.class );

            Method meth = ejbHome.getClass().getMethod("create", (Class[])null);
            Object ejb = meth.invoke(ejbHome, (Object[])null);

            try {
                return (AdStatus) PortableRemoteObject.narrow(
                    ejb, AdStatus.class);
            }
            catch( ClassCastException ex ) {
                AdLogger.interfaceNotSupported(ejbName, ex.getMessage());
            }
        }
        catch( NameNotFoundException ex ) {
            AdLogger.nameNotFound(ex.getMessage());
        }
        catch( NamingException ex ) {
            AdLogger.nameNotFound(ex.getMessage());
        }
        catch( NoSuchMethodException ex ) {
            AdLogger.noMethod(ex.getMessage());
        }
        catch( IllegalAccessException ex ) {
            AdLogger.noMethodAccess(ex.getMessage());
        }
        catch( InvocationTargetException ex ) {
            AdLogger.noTarget(ex.getMessage());
        }
        // license errors are ignored; no status is returned
        catch (LicenseError ex) {
        }
        return null;
    }
    
    private AdConflictResolver getAdConflictResolver()
        throws EJBException
    {
        // The resolver and ad service refs are cached per bean instance after the first successful
        // create, so later calls skip the lookup.
        if (adConf != null)
            return adConf;
        
        try {
            AdConflictResolverHome crh = (AdConflictResolverHome)
                JndiHelper.lookupNarrow("java:comp/env/ejb/AdConflictResolver", AdConflictResolverHome.class);
            adConf = crh.create();
            return adConf;
        }
        catch (EJBException ex){
            throw ex;
        }
        catch (Exception wrapEx) {
            throw new EJBException(wrapEx);
        }
    }

    private AdService getAdService()
        throws CreateException
    {
        if (adServ != null)
            return adServ;
        
        try {
            AdServiceHome ash = (AdServiceHome)
                JndiHelper.lookupNarrow("java:comp/env/ejb/AdService", AdServiceHome.class);
            adServ = ash.create();
            return adServ;
        }
        catch (EJBException ex){
            throw ex;
        }
        catch (Exception wrapEx) {
            throw new EJBException(wrapEx);
        }
    }

    
    /**
     * Gets a connection from the datasource, looking the datasource up
     * on first use.
     */
    private Connection getConnection() throws SQLException {
        // Check our dataSource
        if (dataSource == null) {
            try {
                dataSource = (DataSource)
                    JndiHelper.lookupNarrow("java:comp/env/jdbc/commercePool", DataSource.class);
            }
            catch (NamingException ex) {
                throw new SQLException("Unable to find DataSource: " + ex.getMessage());
            }
        }

        return JdbcHelper.getConnection(dataSource, -1, -1L);
    }

    /**
     *	Obtain a unique ID from the sequencer.
     */
    private long getNextId() throws SQLException
    {
        try{
            return sequencer.getNext();
        }
        catch (SQLException e){
            throw e;
        }
    }

}
