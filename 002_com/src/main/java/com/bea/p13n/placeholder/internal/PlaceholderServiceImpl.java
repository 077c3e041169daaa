package com.bea.p13n.placeholder.internal;

import com.bea.p13n.common.CommonFactory;
import com.bea.p13n.common.Metadata;
import com.bea.p13n.common.Version;
import com.bea.p13n.content.ContentQuery;
import com.bea.p13n.content.PropertyProviderImpl;
import com.bea.p13n.http.Request;
import com.bea.p13n.management.data.repository.DataRepository;
import com.bea.p13n.management.data.repository.DataRepositoryFactory;
import com.bea.p13n.placeholder.ContentBucket;
import com.bea.p13n.placeholder.ContentException;
import com.bea.p13n.placeholder.PlaceholderConstants;
import com.bea.p13n.placeholder.PlaceholderHelper;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;
import com.bea.p13n.util.jdbc.Database;
import com.bea.p13n.util.jdbc.DatabaseFactory;
import com.bea.p13n.util.jdbc.JdbcHelper;
import com.bea.p13n.util.jdbc.internal.JdbcSequencer;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.Binding;
import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;
import javax.sql.DataSource;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Placeholder Service
 * @see ContentBucket
 */
public class PlaceholderServiceImpl
        implements SessionBean, PlaceholderConstants {

    /**
     * Static class setup
     */
    private static final Debug debug = Debug.getInstance(PlaceholderServiceImpl.class);

    /**
     * Map storing the various placeholder bucket types
     */
    private static Map bucketMap = null;

    private static PlaceholderPersistenceManager persistenceManager = null;

    /**
     * Our session context
     */
    private SessionContext ctxt;

    private static final JdbcSequencer sequencer;
    static {
        // One shared sequencer for all bean instances. A cache size of 1 takes one id from the
        // sequence at a time.
        JdbcSequencer s = new JdbcSequencer();
        s.setSequenceName("PLACEHOLDER_PREVIEW_ID_SEQUENCE");
        s.setCacheSize(1L);
        sequencer = s;
    }

    /**
     * Cached DataSource for inserting preview slots
     */
    protected DataSource dataSource = null;


    //
    // SessionBean implementation
    //

    /**
     * Called by container to indicate this bean is being activated
     * @see javax.ejb.SessionBean#ejbActivate()
     */
    public void ejbActivate() {}


    /**
     * Called by container to indicate this bean is being used
     * to represent a object being removed
     * @see javax.ejb.SessionBean#ejbRemove()
     */
    public void ejbRemove() {}


    /**
     * Called by container to indicate this bean is being passivated
     * @see javax.ejb.SessionBean#ejbPassivate()
     */
    public void ejbPassivate() {}


    /**
     * Called by container to associate this bean with a session
     * @see javax.ejb.SessionBean#setSessionContext(SessionContext)
     */
    public void setSessionContext(SessionContext ctxt) {
        this.ctxt = ctxt;
    }


    /**
     * Called by container to create a unit of work
     */
    public void ejbCreate()
            throws CreateException {
        synchronized (PlaceholderServiceImpl.class) {
            if (persistenceManager == null) {
                boolean validate;

                // Gather the map of buckets to home interfaces
                try {
                    if (debug.ON)
                        debug.out("Creating bucketMap");

                    // Runs before the persistence manager is built because the manager is
                    // constructed with this map; any failure here aborts ejbCreate with a
                    // CreateException.
                    bucketMap = getBucketMap();
                    validate = true; // default to a validating parser
                } catch (Exception ex) {
                    throw new CreateException(
                            "Failed to create ContentBucket map: " +
                                    ex.toString()
                            );
                }

                // Check environment for the ValidatingParser override
                try {
                    // A missing ValidatingParser entry is ignored and the parser stays validating.
                    // A Boolean is used as is; a String goes through Boolean.valueOf, so any text
                    // other than "true" in any case turns validation off. Other types are ignored.
                    Object o = JndiHelper.getContext().lookup(
                            "java:comp/env/ValidatingParser");
                    if (o != null && o instanceof Boolean)
                        validate = ((Boolean)o).booleanValue();
                    else if (o != null && o instanceof String)
                        validate = Boolean.valueOf((String)o).booleanValue();
                } catch (NamingException ignore) {}

                // Now create the persistenceManager
                if (debug.ON)
                    debug.out("Creating " + (validate ? "" : "non-") +
                                "validating PersistenceManager with ",
                                bucketMap
                        );
                try {
                    PlaceholderParser parser = new PlaceholderParser(validate
                            );
                    persistenceManager =
                            new PlaceholderPersistenceManager(parser, bucketMap
                            );

                    // Create the Data Synchronization repository...
                    Map env = new HashMap();
                    env.put("DATA_REPOSITORY_TYPE", "SERVICE_DATA_REPOSITORY");

                    Version ver = CommonFactory.createVersion();

                    Metadata md = CommonFactory.createMetadata(
                            "Placeholder Data Repository",
                            "Data Repository for placeholders",
                            "Example Vendor",
                            ver
                            );
                    env.put("METADATA", md);
                    env.put("PERSISTENT_STORE_INSTANCE", persistenceManager);
                    // Regular expression on schema URIs; only documents whose schema URI matches
                    // this pattern are routed to this repository.
                    env.put("SCHEMA_URI_FILTER",
                            "http://www.bea.com/servers/p13n/xsd/placeholder/.*"
                            );
                    if (debug.ON)
                        debug.out("Creating data repository with ", env);
                    DataRepository dr =
                            DataRepositoryFactory.createDataRepository(env);

                    // Registers this repository with the master repository so placeholder
                    // definitions matching SCHEMA_URI_FILTER are delivered to the persistence
                    // manager.
                    DataRepositoryFactory.getMasterDataRepository()
                            .addNotifiedDataRepository(dr, true);
                    if (debug.ON)
                        debug.out("Done creating data sync repository");
                } catch (Exception ex) {
                    debug.out("Unable to create placeholder data repository:",
                              ex
                            );
                    throw new CreateException(
                            "Unable to create placeholder data repository: " +
                                    ex.toString()
                            );
                }
            }
        }
    }


    //
    // END SessionBean implementation
    //


    //
    // Business Methods implementation
    //

    /**
     * Ask the placeholder service to return the generated content of the given
     * placeholder given the current request.
     * @param placeholder the placeholder Internet resource identifier.
     * @param servletBase the base URL for the servlet that uses
     *                    this ejb, i.e. "http://localhost/myApp/servlet"
     * @param height      the desired height for the content
     * @param width       the desired width for the content
     * @return            the String value of the placeholder
     * @throw ContentException thrown when a problem occurs while trying to
     *                         generate the placeholder's content
     */
    public String getContent(String placeholder, String userId,
                             String servletBase, Request request, int height,
                             int width)
            throws RemoteException, ContentException {
        // Placeholders are looked up by URI in the persistence manager, then their type selects
        // the bucket. This relies on ejbCreate having built both static fields.
        PlaceholderInfo info =
                persistenceManager.getPlaceholderInfo(placeholder);

        if (info == null) {
            if (debug.ON)
                debug.out("Unknown placeholder '" + placeholder + "'");
            throw new ContentException("Unknown placeholder '" + placeholder +
                                       "'");
        }

        ContentBucket bucket =
                (ContentBucket)bucketMap.get(info.type);

        if (bucket == null) {
            if (debug.ON)
                debug.out("Unknown placeholder type '" + info.type + "'");
            throw new ContentException("Unknown placeholder type '" +
                                       info.type + "'");
        }
        // The placeholder's mixGlobals flag from its stored definition is passed to the bucket
        // along with the request data.
        return bucket.getContent(placeholder, info.mixGlobals, userId,
                                 servletBase, request, height, width
                );
    }


    /**
     * Return the placeholder previews for the given query and placeholder type.
     * @param query       the content query
     * @param servletBase the base URL for the servlet that uses
     *                    this ejb, i.e. "http://localhost/myApp/servlet"
     * @param phType      the placeholder type
     * @param renderContent whether the content should be rendered
     * @return            Collection of the objects of Placeholder
     * @throw ContentException thrown when a problem occurs while trying to
     *                         generate the placeholder's content
     */
    public Collection previewContent(String query,
                                     String servletBase, String phType,
                                     boolean renderContent)
            throws RemoteException, ContentException {
        if (debug.ON)
            debug.out("previewContent called"
                    );

        ContentBucket bucket = (ContentBucket)bucketMap.get(phType);

        if (bucket == null) {
            if (debug.ON)
                debug.out("Unknown placeholder type '" + phType + "'");
            throw new ContentException("Unknown placeholder type '" + phType +
                                       "'");
        }

        return bucket.previewContent(servletBase, query, renderContent);
    }


    /**
     * Return the placeholder previews given the preview slot and type.
     * @param previewId Preview id
     * @param userId User id of user to resolve as
     * @param servletBase the base URL for the servlet that uses
     *                    this ejb, i.e. "http://localhost/myApp/servlet"
     * @param phType Type of content
     * @return            Collection of the objects of Placeholder
     * @throw ContentException thrown when a problem occurs while trying to
     *                         generate the placeholder's content
     */
    public Collection previewContent(long previewId, String userId,
                                     String servletBase, String phType)
            throws RemoteException, ContentException {
        // ProfileNotFoundException and IllegalArgumentException from resolving the stored query
        // are wrapped as ContentException. A null query from a missing slot is passed on to the
        // bucket.
        try {
            //Fetch the clob from the db
            String xmlQuery = getPreviewSlotQuery(previewId, userId);
            return previewContent(xmlQuery, servletBase, phType, true);
        } catch (ProfileNotFoundException ex) {
            throw new ContentException("Failed to get user profile for '" +
                                       userId + "'", ex);
        } catch (IllegalArgumentException ex) {
            throw new ContentException("Invalid preview xml", ex);
        }
    }


    /**
     * Gets a preview query object given a previewID and user id
     * returns a string resolved xml document
     */
    public String getPreviewSlotQuery(long previewId, String userId)
            throws ContentException, ProfileNotFoundException,
            IllegalArgumentException {

        //Fetch the clob from the db
        String xmlQuery = getPreviewSlot(previewId);

        // A missing slot, or XML that fails to parse, gives null rather than an exception; only a
        // database failure throws.
        if (xmlQuery == null) {
            debug.out("Failed to get preview slot " + previewId);
            return null;
        }
        try {
            // Namespaces are cleaned before parsing so ContentQuery.parse can read the stored
            // document.
            xmlQuery = PlaceholderHelper.cleanupNamespaces(xmlQuery);
            //apply attributes of target user
            StringReader reader = new StringReader(xmlQuery);
            InputSource is = new InputSource(reader);
            Document doc = ContentQuery.parse(is);
            // User attributes referenced in the query are resolved against userId's profile, so
            // two users can get different expressions from the same slot.
            PropertyProviderImpl pp =
                    new PropertyProviderImpl(userId, null, null, null);
            ContentQuery cq = new ContentQuery(pp);
            return cq.createExpression(doc.getDocumentElement());
        } catch (SAXException ex) {
            debug.out("Error in parsing content query:", ex);
            return null;
        } catch (IOException ex) {
            debug.out("Error in parsing content query:", ex);
            return null;
        }
    }


    private Connection getConnection()
            throws SQLException {

        // The DataSource is looked up once per bean instance and reused. A failed lookup is
        // reported as SQLException so callers handle it like any other database error.
        if (dataSource == null) {
            try {
                dataSource = (DataSource)JndiHelper.lookupNarrow(
                        "java:comp/env/jdbc/commercePool",
                        DataSource.class
                        );
            } catch (NamingException ex) {
                throw new SQLException(
                        "Unable to find DataSource: " + ex.getMessage()
                        );
            }
        }
        return JdbcHelper.getConnection(dataSource, -1, -1L);
    }


    public String getPreviewSlot(long previewId)
            throws ContentException {
        String query =
                "SELECT XML_DEFINITION FROM PLACEHOLDER_PREVIEW WHERE PREVIEW_ID = ?";
        Connection con = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String xml = null;
        try {
            con = getConnection();
            stmt = con.prepareStatement(query);
            stmt.setLong(1, previewId);
            rs = stmt.executeQuery();
            // No matching row leaves xml null, which callers treat as a missing slot.
            if (rs.next()) {
                Database database = DatabaseFactory.getInstance(con);
                xml = database.getClob(rs, 1);
            }
        } catch (SQLException ex) {
            debug.out("Error getting preview slot", ex);
            throw new ContentException("Failed to get preview slot", ex);
        } finally {
            JdbcHelper.close(rs, stmt, con);
        }
        return xml;
    }


    public long setPreviewSlot(String xmlQuery)
            throws ContentException {

        String query =
                "INSERT INTO PLACEHOLDER_PREVIEW (PREVIEW_ID, XML_DEFINITION) " +
                "VALUES (?, ?)";
        String updateClob =
                "UPDATE PLACEHOLDER_PREVIEW SET XML_DEFINITION = ? WHERE PREVIEW_ID = ?";

        Connection conn = null;
        PreparedStatement stmt = null;
        PreparedStatement updateStmt = null;
        long id;
        boolean restoreAutoCommit = false;

        try {
            // The id comes from the sequence before any connection is opened, so a failed insert
            // uses up that id.
            id = getNextId();

            conn = getConnection();
            // Autocommit is turned off only if it was on, and only in that case is it committed
            // and restored here; a connection already inside a transaction is left for its owner
            // to commit.
            if (!conn.getAutoCommit()) {
                restoreAutoCommit = false;
            } else {
                conn.setAutoCommit(false);
                restoreAutoCommit = true;
            }
            Database database = DatabaseFactory.getInstance(conn);

            // Get the handle for the clob
            stmt = conn.prepareStatement(query);
            stmt.setLong(1, id);
            // The row is first inserted with an empty CLOB so a locator can be fetched and the
            // text written in a second step.
            stmt.setString(2, database.getEmptyClobInitializer());
            stmt.execute();

            // The id is built into the where clause as text, quoted, rather than bound as a
            // parameter.
            Clob clob = database.getClobLocator(conn,
                    "PLACEHOLDER_PREVIEW", "XML_DEFINITION",
                    "PREVIEW_ID = '" + id +
                    "'"
                    );
            if (debug.ON)
                debug.out("Got the ClobLocator...");
            // If the update to the CLOB was delegated, no execution
            // is necessary...
            updateStmt = conn.prepareStatement(updateClob);
            updateStmt.setLong(2, id);
            // setClob either writes through the locator itself or only binds the value; in the
            // second case the update must be executed here.
            boolean executeRequired =
                    database.setClob(updateStmt, 1, clob, xmlQuery);
            if (executeRequired) {
                if (debug.ON)
                    debug.out(
                            "Execute required on statement, since delegate not used."
                            );
                updateStmt.executeUpdate();
            }

            if (restoreAutoCommit) {
                database.commitConnection(conn);
                conn.setAutoCommit(true);
                restoreAutoCommit = false;
            }
        } catch (SQLException ex) {
            debug.out("Error setting preview slot", ex);
            // Rollback and autocommit restore run only when this method changed autocommit; their
            // own errors are ignored so the original SQLException is the one reported.
            if (restoreAutoCommit) {
                try {
                    conn.rollback();
                } catch (SQLException ignore) {}
                try {
                    conn.setAutoCommit(true);
                } catch (SQLException ignore) {}
                restoreAutoCommit = false;
            }
            throw new ContentException("Failed to set preview slot", ex);
        } finally {
            // Both calls get the same connection; each statement is closed, and the connection is
            // passed to close twice.
            JdbcHelper.close(null, stmt, conn);
            JdbcHelper.close(null, updateStmt, conn);
        }

        return id;
    }


    public void removePreviewSlot(long previewId)
            throws ContentException {

        String query = "DELETE FROM PLACEHOLDER_PREVIEW WHERE PREVIEW_ID = ?";
        Connection conn = null;
        PreparedStatement stmt = null;

        // A failed delete is only logged; callers never see an error, and deleting an id that does
        // not exist has no effect.
        try {
            conn = getConnection();
            stmt = conn.prepareStatement(query);
            stmt.setLong(1, previewId);
            stmt.execute();
        } catch (SQLException ex) {
            debug.out("Error removing preview slot " + previewId, ex);
        } finally {
            JdbcHelper.close(null, stmt, conn);
        }
    }


    private long getNextId()
            throws SQLException {
        return sequencer.getNext();
    }


    public Collection getDeployedPlaceholderURIs() {
        // Returns a copy of the placeholder URI keys, so changes to the returned list do not touch
        // the persistence manager's map.
        return new ArrayList(persistenceManager.getPlaceholderInfos()
                .keySet());
    }


    //
    // END Business Methods implementation
    //


    //
    // Protected methods implementation
    //

    /**
     * Return the mapping of bucket-ref names to ContentBucket instances
     */
    protected Map getBucketMap()
            throws NamingException, CreateException, RemoteException {
        Context ctx = null;

        try {
            // Every binding under ejb/bucketTypes must be an EJB home whose create() returns a
            // ContentBucket; one bad entry aborts the whole map with a CreateException.
            ctx = (Context)JndiHelper.lookupNarrow(
                    "java:comp/env/ejb/bucketTypes",
                    Context.class);
        } catch (ClassCastException ex) {
            throw new CreateException(
                    "Non-context at java:comp/env/ejb/bucketTypes"
                    );
        }

        Map map = new HashMap();
        NamingEnumeration e = ctx.listBindings("");
        Binding b = null;
        String name = null;
        EJBHome home = null;

        while (e.hasMore()) {
            b = (Binding)e.next();
            name = b.getName();

            try {
                home =
                        (EJBHome)PortableRemoteObject.narrow(b.getObject(),
                                EJBHome.class
                        );
            } catch (ClassCastException ex) {
                throw new CreateException(
                        "Invalid EJB-REF found at java:comp/env/ejb/bucketTypes/" +
                                name
                        );
            }

            // The binding name is the placeholder type key used by getContent and previewContent.
            // An empty context gives an empty map, so every later lookup reports an unknown type.
            map.put(name, getContentBucket(home,
                    "java:comp/env/ejb/bucketTypes/" + name
                    ));
        }

        return map;
    }


    /*
     * Uses the EJBHome interface to find out the EJBObject interface, then
     * gets an instance of that.
     */
    protected ContentBucket getContentBucket(EJBHome home, String name)
            throws CreateException, RemoteException {
        // Create and get an instance
        EJBMetaData md = home.getEJBMetaData();

        try {
            // The home is narrowed to its declared home interface so its no-argument create() can
            // be found by reflection. If the narrow fails, the generic home is kept and the
            // getMethod lookup decides.
            home = (EJBHome)PortableRemoteObject.narrow(home,
                    md.getHomeInterfaceClass()
                    );
        } catch (ClassCastException ignore) {}

        try {
            // Get the create() method (with no arguments)
            Method meth = home.getClass().getMethod("create", null);
            Object ejb = meth.invoke(home, null);

            try {
                // Narrowed first to the declared remote interface and then to ContentBucket; a
                // bean that is not a ContentBucket fails with a CreateException naming the home.
                ejb = PortableRemoteObject.narrow(ejb,
                        md.getRemoteInterfaceClass()
                        );
                return (ContentBucket)PortableRemoteObject.narrow(ejb,
                        ContentBucket.class
                        );
            } catch (ClassCastException ex) {
                throw new CreateException(
                        "EJB home '" + name + "' does not create() ContentBuckets"
                        );
            }
            // Failure cases
        } catch (NoSuchMethodException ex) {
            throw new CreateException(
                    "Failed to find create() method on ContentBucket home '" +
                            name + "'"
                    );
        } catch (InvocationTargetException ex) {
            // CreateException and RemoteException thrown by create() are passed on unchanged;
            // anything else is wrapped with the home name.
            Throwable t = ex.getTargetException();

            if (t instanceof CreateException)
                throw (CreateException)t;
            if (t instanceof RemoteException)
                throw (RemoteException)t;

            throw new CreateException(
                    "Failed to invoke create() method on ContentBucket home '" +
                            name + "': " + t.toString()
                    );
        } catch (IllegalAccessException ex) {
            throw new CreateException(
                    "create() method on ContentBucket home '" + name +
                            "' is not public"
                    );
        }
    }


    //
    // END Protected methods implementation
    //
}
