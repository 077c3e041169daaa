/*
 * Entity bean for a tracked anonymous user. The EJB container persists the user id and last-visit
 * date through abstract accessors, while property values are kept in a separate table through
 * direct JDBC. The SQL text comes from the "tau-property" resource bundle. Each property row is
 * keyed by the user id, set name and property name joined together, and its value is stored as
 * Java-serialized bytes. setProperty deletes and then inserts a row, while getProperty and
 * getAllProperties read rows and deserialize them. Each JDBC method opens its own connection from
 * the jdbc/commercePool data source and closes it in a finally block.
 */
package com.bea.p13n.usermgmt.profile.internal;

import com.bea.p13n.property.EntityPropertyCache;
import com.bea.p13n.property.PropertyMapKey;
import com.bea.p13n.property.internal.EntityPropertyCacheImpl;
import com.bea.p13n.property.internal.PropertyMapKeyImpl;
import com.bea.p13n.usermgmt.profile.TrackedProfileException;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;
import com.bea.p13n.util.jdbc.JdbcHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Entity EJB that stores the long-term, persistent
 * properties of a user.
 *
 */
abstract public class TrackedAnonymousBean implements EntityBean {
    private EntityContext ctx;

    /**
     * The container implements these accessors and persists the id and last-visit date.
     */
    public abstract String getAnonymousUserId();

    public abstract void setAnonymousUserId(String tid);

    public abstract void setLastVisited(Date lastVisited);

    public abstract java.util.Date getLastVisited();

    private static final String SQL_BUNDLE_NAME = "tau-property";
    /**
     * Loaded once at class initialisation. If the bundle is missing, ResourceBundle.getBundle
     * throws and the class cannot initialise.
     */
    private static final ResourceBundle sqlBundle;

    static {
        sqlBundle = ResourceBundle.getBundle(SQL_BUNDLE_NAME);
    }

    private static final Debug debug = Debug.getInstance(TrackedAnonymousBean.class);


    public void setEntityContext(EntityContext ctx) {
        this.ctx = ctx;
    }

    public void unsetEntityContext() {
        this.ctx = null;
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }


    public void ejbLoad() {
        // Stamps the last visit with the current time on each load, and the container stores that
        // value.
        setLastVisited(new Date(System.currentTimeMillis()));
    }

    public void ejbStore() {
        //ejb on its own will take care of storing anonymousUserId and lastVisited attributes
    }

    public void ejbRemove() throws RemoveException {
        if (debug.ON) {
            debug.out("Removing EJB " + toString());
        }
    }

    public String ejbCreate(String id) throws CreateException {
        if (debug.ON) {
            debug.out("========= BEAN id ", id);
        }
        setAnonymousUserId(id);
        setLastVisited(new Date(System.currentTimeMillis()));
        // Returns null, as container-managed creation requires; the container derives the primary
        // key from the id set above.
        return null;
    }

    public void ejbPostCreate(String id) {
    }

    // Implementation of Property Set management

    /**
     * Sets a collection of properties.
     * The update is inserted or updated.
     */
    public void setProperties(EntityPropertyCache cache)
            throws TrackedProfileException {

        // A null or empty cache is ignored without raising an error.
        if (cache == null || cache.isEmpty()) {
            if (debug.ON) debug.out("Cannot set properties with null or empty cache");
            return;
        }

        // convert map into a collection of PropertyMapKeys --> Objects
        Map map = cache.getMap();
        if (map != null && map.entrySet() != null) {
            Iterator iter = map.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();

                PropertyMapKey pmKey = (PropertyMapKey) entry.getKey();
                String propertySetName = pmKey.getPropertySetName();
                String propertyName = pmKey.getPropertyName();
                // Values must be Serializable, because they are cast here and Java-serialized on
                // insert.
                Serializable value = (Serializable) entry.getValue();

                // Each entry is written separately as a delete followed by an insert.
                setProperty(propertySetName, propertyName, value);
            }
        }
    }

    /**
     * Sets the value of a particular property.
     * The update is inserted or updated.
     */
    public void setProperty(String propertySetName, String property, Serializable value)
            throws TrackedProfileException {
        if (debug.ON)
            debug.out("PropertySetName: " + propertySetName + ", property: " + property + ", value: " + value);
        // First remove the old value if present
        removeProperty(propertySetName, property);
        Connection con = null;
        PreparedStatement insertStmt = null;
        try {
            con = getConnection();
            insertStmt = con.prepareStatement(sqlBundle.getString("sql.newProperty"));
            // Parameters in order: the generated key, the set name, the property name, the user
            // id, and then the serialized value in position 5.
            insertStmt.setString(1, genPKey(propertySetName, property));
            insertStmt.setString(2, propertySetName);
            insertStmt.setString(3, property);
            insertStmt.setString(4, getAnonymousUserId());
            serialize(insertStmt, 5, value);
            // Anything other than exactly one inserted row raises TrackedProfileException. Naming,
            // SQL and IO failures become EJBException carrying only the message.
            if (insertStmt.executeUpdate() != 1) {
                throw new TrackedProfileException("Persist property failure");
            }
        } catch (NamingException ne) {
            throw new EJBException(ne.getMessage());
        } catch (SQLException sqle) {
            throw new EJBException(sqle.getMessage());
        } catch (IOException ioe) {
            throw new EJBException(ioe.getMessage());
        } finally {
            // Runs whether the insert succeeds or throws.
            JdbcHelper.close(insertStmt);
            JdbcHelper.close(con);
        }
    }


    /**
     * Returns null rather than the old value. Deleting a key that has no row is not an error.
     */
    public Object removeProperty(String propertySetName, String property) {
        Connection con = null;
        PreparedStatement deleteStmt = null;
        try {
            con = getConnection();
            deleteStmt = con.prepareStatement(sqlBundle.getString("sql.removeProperty"));
            deleteStmt.setString(1, genPKey(propertySetName, property));
            deleteStmt.executeUpdate();
        } catch (NamingException ne) {
            throw new EJBException(ne.getMessage());
        } catch (SQLException sqle) {
            throw new EJBException(sqle.getMessage());
        } finally {
            JdbcHelper.close(deleteStmt);
            JdbcHelper.close(con);
        }
        return null;
    }


    public Object getProperty(String propertySetName, String property) {
        Connection con = null;
        PreparedStatement selectStmt = null;
        ResultSet rs = null;
        try {
            con = getConnection();
            selectStmt = con.prepareStatement(sqlBundle.getString("sql.getPropertyValue"));
            selectStmt.setString(1, genPKey(propertySetName, property));
            rs = selectStmt.executeQuery();
            // Returns null when no row matches. deserialize also returns null for a NULL or empty
            // value column.
            if (!rs.next()) {
                return null;
            } else {
                return deserialize(rs, 1);
            }
        } catch (NamingException ne) {
            throw new EJBException(ne.getMessage());
        } catch (SQLException sqle) {
            throw new EJBException(sqle.getMessage());
        } catch (StreamCorruptedException sce) {
            throw new EJBException(sce.getMessage());
        } catch (IOException ioe) {
            throw new EJBException(ioe.getMessage());
        } catch (ClassNotFoundException cnfe) {
            throw new EJBException(cnfe.getMessage());
        } finally {
            // Closes the result set, statement and connection on every path, including the early
            // return.
            JdbcHelper.close(rs, selectStmt, con);
        }
    }


    /**
     * Returns the properties contained in the Tracked EJB
     */
    public EntityPropertyCache getAllProperties() {
        Connection con = null;
        PreparedStatement selectStmt = null;
        ResultSet rs = null;
        try {
            con = getConnection();
            selectStmt = con.prepareStatement(sqlBundle.getString("sql.getAllProperties"));
            // Selects by user id only. Column 1 is the set name, column 2 the property name and
            // column 3 the serialized value.
            selectStmt.setString(1, getAnonymousUserId());
            rs = selectStmt.executeQuery();
            EntityPropertyCache cache = new EntityPropertyCacheImpl();
            while (rs.next()) {
                PropertyMapKey pmk = new PropertyMapKeyImpl(rs.getString(1), rs.getString(2));
                cache.put(pmk, deserialize(rs, 3));
                if (debug.ON) debug.out("Added property set to cache");
            }
            return cache;
        } catch (NamingException ne) {
            throw new EJBException(ne.getMessage());
        } catch (SQLException sqle) {
            throw new EJBException(sqle.getMessage());
        } catch (StreamCorruptedException sce) {
            throw new EJBException(sce.getMessage());
        } catch (IOException ioe) {
            throw new EJBException(ioe.getMessage());
        } catch (ClassNotFoundException cnfe) {
            throw new EJBException(cnfe.getMessage());
        } finally {
            JdbcHelper.close(rs, selectStmt, con);
        }
    }

    public String toString() {
        return ("TrackedAnonymousBean, ID: " + getAnonymousUserId());
    }

    /**
     * Returns null for an empty cache; otherwise returns an iterator over the map entries.
     */
    private Iterator getCacheContents(EntityPropertyCache cache) {
        Iterator iter = null;
        if (!cache.isEmpty()) {
            Map map = cache.getMap();
            iter = map.entrySet().iterator();
        }
        return iter;
    }

    private String genPKey(String propertySetName, String propertyName) {
        // Example: user id "u1", set "Demo" and property "color" give the key "u1Democolor".
        return getAnonymousUserId().concat(propertySetName).concat(propertyName);
    }

    private Connection getConnection()
            throws NamingException, SQLException {
        // The data source is looked up again on every connection request.
        DataSource ds = JndiHelper.lookupDataSource("jdbc/commercePool");
        return ds.getConnection();
    }


    /**
     * Serialize as an object
     */

    private static void serialize(PreparedStatement ps, int columnIndex, Serializable obj)
            throws SQLException, IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream(1024);
        ObjectOutputStream oos = new ObjectOutputStream(bos);
        oos.writeObject(obj);
        // Closing flushes the object stream, so toByteArray holds the complete serialized form.
        oos.close();

        byte[] b = bos.toByteArray();
        ByteArrayInputStream bis = new ByteArrayInputStream(b);
        // Passes the exact byte count so the driver knows the stream length.
        ps.setBinaryStream(columnIndex, bis, b.length);
    }


    /**
     * Deserialize from object
     */

    private static Object deserialize(ResultSet rs, int columnIndex)
            throws SQLException, IOException, StreamCorruptedException, ClassNotFoundException {
        int n = 0;
        int count = 0;
        ByteArrayOutputStream bos = new ByteArrayOutputStream(1024);
        InputStream in = rs.getBinaryStream(columnIndex);

        // A NULL column gives a null stream, which is returned as a null value.
        if (in == null) {
            return null;
        }
        byte[] buff = new byte[4096];

        // Copies the column in 4096-byte chunks until the end of the stream, and count records the
        // total bytes read.
        while ((n = in.read(buff)) != -1) {
            bos.write(buff, 0, n);
            count += n;
        }
        bos.close();

        // Zero bytes yield null instead of an error from opening an empty object stream.
        if (count == 0) {
            return null;
        }
        ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
        ObjectInputStream ois = new ObjectInputStream(bis);
        return ois.readObject();
    }


}
