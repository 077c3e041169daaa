/*
 * Stores and reads per-entity properties in a relational database, where an entity is named by a
 * JNDI home name and primary key string and each property by a property set type, set name and
 * property name. Reads check named caches first and then run SQL fetched by key from a lazily
 * loaded SqlBundle; writes go to the database first and then adjust the caches. Entity ids,
 * property key ids and property value ids all come from named sequencers. setProperty finds a
 * definition from a PropertySet or infers one from the value, deletes any existing rows, and
 * inserts one row per value. Type codes run 0 to 5: boolean, integer, floating point, string,
 * timestamp, and serialized user-defined objects.
 */
package com.bea.p13n.property.internal;

import com.bea.p13n.cache.Cache;
import com.bea.p13n.cache.CacheFactory;
import com.bea.p13n.cache.CacheManager;
import com.bea.p13n.common.P13nProduct;
import com.bea.p13n.i18n.PropertyExceptionTextFormatter;
import com.bea.p13n.i18n.PropertyLogger;
import com.bea.p13n.license.LicenseHelper;
import com.bea.p13n.property.ConfigurableEntityCreateException;
import com.bea.p13n.property.ConfigurableEntitySystemException;
import com.bea.p13n.property.EntityNotFoundException;
import com.bea.p13n.property.EntityPropertyCache;
import com.bea.p13n.property.PropertyDefinition;
import com.bea.p13n.property.PropertyLocator;
import com.bea.p13n.property.PropertyMapKey;
import com.bea.p13n.property.PropertySet;
import com.bea.p13n.property.PropertySetManager;
import com.bea.p13n.property.PropertySetManagerHome;
import com.bea.p13n.property.PropertyValidationException;
import com.bea.p13n.property.SqlBundle;
import com.bea.p13n.util.debug.Debug;
import com.bea.p13n.util.jdbc.JdbcHelper;
import com.bea.p13n.util.jdbc.SequencerFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;
import javax.sql.DataSource;

/**
 * The stateless session bean that implements the <CODE>EntityPropertyManager</CODE> API.
 * See that for more information
 */
public class EntityPropertyManagerImpl implements SessionBean {
    /**
     * Static, so every bean instance shares one debug channel.
     */
    private static final Debug debug = Debug.getInstance(EntityPropertyManagerImpl.class);
    /**
     * Loaded on first use by getStatement and reset to null by ejbActivate, so it is rebuilt after
     * activation.
     */
    private SqlBundle sqlBundle = null;
    /**
     * Static flag shared by all instances in the class loader. It is set only after checkLicense
     * returns, so a constructor whose check throws leaves it false and the next construction
     * checks again.
     */
    private static boolean checkedLicense = false;

    public EntityPropertyManagerImpl() {
        if (!checkedLicense) {
            LicenseHelper.getInstance().checkLicense(P13nProduct.CORE);
            checkedLicense = true;
        }
    }

    public void ejbCreate() throws javax.ejb.CreateException {}
    public void ejbPostCreate() throws javax.ejb.CreateException, javax.ejb.EJBException {}
    public void ejbRemove() throws javax.ejb.EJBException {}
    public void setSessionContext(SessionContext ctx) throws javax.ejb.EJBException {}
    /**
     * Closes the cached naming context and only logs a failure. The field is not cleared here;
     * ejbActivate sets it to null so that getEnvironmentNamingContext makes a new one.
     */
    public void ejbPassivate() throws javax.ejb.EJBException {
        if (_environmentNamingContext != null) {
            try {
                _environmentNamingContext.close();
            } catch (NamingException ne) {
                PropertyLogger.errorClosingEnvironmentNamingContext();
            }
        }
    }

    /**
     * Drops the three lazily built helpers so each is looked up again on its next use.
     */
    public void ejbActivate() throws javax.ejb.EJBException {
        _environmentNamingContext = null;
        psManager = null;
        sqlBundle = null;
    }
    

    /**
    * @see com.bea.p13n.property.EntityPropertyManager#getProperties
    */
    public EntityPropertyCache getProperties(PropertyLocator locator)
        throws EntityNotFoundException
    {
        // On a cache miss this rebuilds the whole property map from one query over all value rows
        // of the entity. Rows that share a property key id are folded into one value, a list for
        // multi-valued definitions. Grouping depends on those rows arriving one after another,
        // because a group is written out only when the key id changes. Example: key ids 7, 7, 9
        // with key 7 multi-valued give 7 → [a, b] when the row with 9 arrives, and 9's value is
        // written after the loop.
        debug.here();

        Connection connection = null;
        PreparedStatement selectStatement = null;
        ResultSet resultSet = null;
        EntityPropertyCache propertyCache = null;

        PropertyDefinition def = null;
        Collection collection = null;
        // -1 means no group has been started yet, so the first row does not write anything out.
        long lastPropertyKeyId = -1;
        String previousPropertyName = null;
        String previousPropertySet = null;
        boolean isMulti = false;
        Object value = null;
        boolean atLeastOne = false;
        
        // get properties from cache, if they exist
        propertyCache = getEntityCache(locator);
        // A cache hit returns the cached map itself without a query, so the entity's existence is
        // not checked again.
        if (propertyCache != null) {
            return propertyCache;
        }

        propertyCache = new EntityPropertyCacheImpl();

        try {
            connection = getConnection();
            // Throws EntityNotFoundException when no entity row matches the home name and primary
            // key.
            long entityId = getUniqueId(locator.getJndiHomeName(), locator.getPkString());
            selectStatement = getStatement(connection, "sql.getProperties");
            selectStatement.setLong(1, entityId);
            resultSet = selectStatement.executeQuery();
            while (resultSet.next()) {
                atLeastOne = true;
                // Columns used: 2 property name, 3 set name, 4 value id, 5 key id, 6 stored type
                // code; the value columns are 7 boolean, 8 timestamp, 9 double, 10 long and 11
                // string.
                String propertyName = resultSet.getString(2);
                String propertySet = resultSet.getString(3);
                long propertyValueId = resultSet.getLong(4);
                long propertyKeyId = resultSet.getLong(5);
                int propertyTypeR = resultSet.getInt(6);

                // A new key id closes the previous group and resets all per-group state before
                // this row's value is read.
                if (lastPropertyKeyId != propertyKeyId) {
                    // Writes out the group that just ended under its own set and name, which are
                    // still held in the previous* variables.
                    if (lastPropertyKeyId != -1) {
                        PropertyMapKeyImpl propertyMapKey = new PropertyMapKeyImpl(previousPropertySet, previousPropertyName);
                        propertyCache.put(propertyMapKey, value);
                    }

                    isMulti = false;
                    value = null;
                    lastPropertyKeyId = propertyKeyId;
                    previousPropertyName = propertyName;
                    previousPropertySet = propertySet;
                    def = null;
                    collection = null;

                    // might need to create a new PropertyDefinition from property_value_r
                    def =
                        getPropertyDefinition(
                            locator.getPropertySetType(),
                            propertySet,
                            propertyName);
                    if (def == null) {
                        PropertyDefinitionImpl tmp =
                            new PropertyDefinitionImpl();
                        tmp.setType(propertyTypeR);
                        def = tmp;
                    }

                    // Each multi-valued group gets a fresh list so values from different keys
                    // never mix.
                    if (def.isMultiValued()) {
                        isMulti = true;
                        collection = new ArrayList();
                    }
                }

                Object tmpValue = null;
                // The definition's type code selects which value column is read; any code outside
                // 0 to 5 leaves the value null.
                switch (def.getType()) {
                    case 0: // boolean
                        tmpValue = new Boolean(resultSet.getBoolean(7));
                        break;
                    case 1: // integer
                        tmpValue = new Long(resultSet.getLong(10));
                        break;
                    case 2: // floating point
                        tmpValue = new Double(resultSet.getDouble(9));
                        break;
                    case 3: // string
                        tmpValue = resultSet.getString(11);
                        break;
                    case 4: // timestamp
                        tmpValue = resultSet.getTimestamp(8);
                        break;
                    case 5:
                        // user defined property
                        tmpValue = getUserDefinedValue(propertyValueId);
                        break;
                    default :
                }

                // For multi-valued groups the same list is assigned to value on every row, so
                // value holds every element read so far when the group is written out.
                if (isMulti) {
                    collection.add(tmpValue);
                    value = collection;
                } else {
                    value = tmpValue;
                }
            }
            // Needed because the loop writes a group out only when the next key starts, so the
            // last group would otherwise be lost; with no rows the map stays empty.
            if (atLeastOne) {
                PropertyMapKeyImpl propertyMapKey = new PropertyMapKeyImpl(previousPropertySet, previousPropertyName);
                propertyCache.put(propertyMapKey, value);
            }
        } catch (SQLException sqlException) {
            // The wrapper is thrown from methods that do not declare it, so it is unchecked; the
            // finally block still closes all three JDBC resources.
            throw new ConfigurableEntitySystemException(sqlException);
        } finally {
            JdbcHelper.close(resultSet);
            JdbcHelper.close(selectStatement);
            JdbcHelper.close(connection);
        }

        // add properties to cache
        putEntityCache(locator, propertyCache);
        return propertyCache;
    }

    /**
     * @see com.bea.p13n.property.EntityPropertyManager#getProperty
     */
    public Object getProperty(
        PropertyLocator locator,
        String scopeName,
        String key)
        throws EntityNotFoundException {
        // Loads the whole map, cached or rebuilt, and looks up one key in it. Null means either no
        // such property or a stored null.
        debug.here();

        EntityPropertyCache epc = getProperties(locator);

        return epc.get(new PropertyMapKeyImpl(scopeName, key));
    }

    /**
    * @see com.bea.p13n.property.EntityPropertyManager#removeProperties
    */
    public void removeProperties(PropertyLocator locator)
        throws EntityNotFoundException
    {
        // Deletes every value row of the entity. The entity id is resolved before a connection is
        // opened, so a missing entity throws before anything is deleted. The cached map is dropped
        // only after the delete succeeds.
        debug.here();

        Connection conn = null;
        PreparedStatement deleteStatement = null;

        try {
            long entityId = getUniqueId(locator.getJndiHomeName(), locator.getPkString());

            conn = getConnection();
            deleteStatement = getStatement(conn, "sql.removeProperties");
            deleteStatement.setLong(1, entityId);
            deleteStatement.executeUpdate();

            // Remove PropertyMap from cache
            removeEntityCache(locator);
        } catch (SQLException sqle) {
            throw new ConfigurableEntitySystemException(sqle);
        } finally {
            JdbcHelper.close(deleteStatement);
            JdbcHelper.close(conn);
        }
    }

    /**
     * @see com.bea.p13n.property.EntityPropertyManager#removeProperty
     */
    public Object removeProperty(
        PropertyLocator locator,
        String propertySet,
        String propertyName)
        throws EntityNotFoundException {
        // Reads the current value first, which may load and cache the entity's whole map. That
        // value is returned, and when it is null no delete runs at all.
        debug.here();

        Object value = getProperty(locator, propertySet, propertyName);

        if (value == null) {
            // nothing to do, as the property has no value
        } else {
            Connection conn = null;
            PreparedStatement deleteStatement = null;

            try {
                conn = getConnection();
                long entityId = getUniqueId(locator.getJndiHomeName(), locator.getPkString());
                long propertyKeyId = getPropertyKeyId(locator.getPropertySetType(), propertySet, propertyName);
                // -1 means no key row exists for this set type, set and name, so there are no
                // value rows to delete and the cache is left as it is.
                if (propertyKeyId != -1) {
                    deleteStatement = getStatement(conn, "sql.removeProperty");
                    deleteStatement.setLong(1, entityId);
                    deleteStatement.setLong(2, propertyKeyId);
                    // Deletes every value row for this entity and key, so all elements of a
                    // multi-valued property go together.
                    deleteStatement.executeUpdate();
    
                    // Remove property from cache
                    removeCachedValue(locator, new PropertyMapKeyImpl(propertySet,propertyName));
                }
            } catch (SQLException sqle) {
                throw new ConfigurableEntitySystemException(sqle);
            } finally {
                JdbcHelper.close(deleteStatement);
                JdbcHelper.close(conn);
            }
        }
        return value;
    }

    /**
     * @see com.bea.p13n.property.EntityPropertyManager#setProperty
     */
    public void setProperty(
        PropertyLocator locator,
        String propertySet,
        String propertyName,
        Object value)
        throws
            PropertyValidationException,
            EntityNotFoundException {
        // Flow: resolve the entity id, find or infer a definition, delete any existing value rows
        // for the key, then insert new rows and, if the entity's map is cached, update that entry.
        // Validation happens only when a real definition exists; inferred definitions are never
        // validated.
        debug.here();

        try {
            long entityId = getUniqueId(locator.getJndiHomeName(), locator.getPkString());

            PropertyDefinition def =
                getPropertyDefinition(
                    locator.getPropertySetType(),
                    propertySet,
                    propertyName);

            // Definitions come from the PropertySet of the locator's set type and the given set
            // name; validatePropertyValue skips a null value.
            if (def != null) {
                validatePropertyValue(def, value);
            } else {
                // chances are if you reach this point, then we are trying to create
                // a multi value def with 1 entry, or we are making an illegal request.
                // we'll let the db complain if it's an illegal request.
                if (debug.ON)
                    debug.out(
                        "PropertyDefintion not found for "
                            + locator.getPropertySetType()
                            + " : "
                            + propertySet
                            + " : "
                            + propertyName);
                // An inferred definition is multi-valued for a Collection and single-valued
                // otherwise, with the type taken from the value or its elements.
                def = createPropertyDefinition(value);
            }

            long propertyKeyId =
                getPropertyKeyId(
                    locator.getPropertySetType(),
                    propertySet,
                    propertyName);
            if (debug.ON)
                debug.out("propertyKeyId: " + propertyKeyId);
            // The key id is passed on below so createPropertyValue reuses it; only -1 makes it
            // create a new key row.
            if (propertyKeyId != -1) {
                // found property key in db, so we have to remove this record
                removeProperty(locator, propertySet, propertyName);
            }

            createPropertyValue(
                locator,
                entityId,
                propertySet,
                propertyName,
                def,
                value,
                propertyKeyId);
        } catch (SQLException sqlException) {
            throw new ConfigurableEntitySystemException(sqlException);
        }
    }
    
    /**
     * @see com.bea.p13n.property.EntityPropertyManager#removeEntity
     */
    public void removeEntity(PropertyLocator locator)
        throws EntityNotFoundException
    {
        // Order matters: value rows are deleted first, then the entity id is read while it is
        // still resolvable, then the entity row is deleted, and finally the entity-id and
        // home-name cache entries are dropped. The home-name entry is keyed by that id, so it has
        // to be captured before the mapping disappears.
        debug.here();
        Connection conn = null;
        PreparedStatement deleteStatement = null;
        try {
            // remove property set associated with entity
            removeProperties(locator);

            long entityId = getUniqueId(locator.getJndiHomeName(), locator.getPkString());

            conn = getConnection();
            deleteStatement = getStatement(conn, "sql.removeEntity");
            // The entity row is matched by primary key string and home name, not by entity id.
            deleteStatement.setString(1, locator.getPkString());
            deleteStatement.setString(2, locator.getJndiHomeName());
            deleteStatement.executeUpdate();

            // remove entity from cache
            removeCachedEntityId(locator);

            // remove home name from cache
            removeCachedHomeName(entityId);
            
        } catch (SQLException sqle) {
            throw new ConfigurableEntitySystemException(sqle);
        } finally {
            JdbcHelper.close(deleteStatement);
            JdbcHelper.close(conn);
        }
    }

    /**
     * Creates a new entity id for the given home name and primary key.
     */
    public long createUniqueId(String jndiHomeName, String pkString)
        throws ConfigurableEntityCreateException
    {
        // Draws the next id from the entity sequencer, inserts the home name, primary key and id
        // row, and caches the id under a locator built from just those two strings. There is no
        // check for an existing row, and a failure is wrapped as
        // ConfigurableEntityCreateException.
        long entityId = -1L;

        PreparedStatement insertStatement = null;
        Connection connection = null;
        ResultSet resultSet = null;
        try {
            entityId =
                SequencerFactory.createSequencer(
                    ENTITY_ID_SEQUENCE_NAME,
                    getDataSource()).getNext();

            connection = getConnection();
            insertStatement = getStatement(connection, "sql.createUniqueId");

            insertStatement.setString(1, jndiHomeName);
            insertStatement.setString(2, pkString);
            insertStatement.setLong(3, entityId);
            insertStatement.executeUpdate();

            PropertyLocatorImpl loc = new PropertyLocatorImpl();
            loc.setJndiHomeName(jndiHomeName);
            loc.setPkString(pkString);
            setCachedEntityId(loc, entityId);
        } catch (SQLException sqe) {
            throw new ConfigurableEntityCreateException(sqe);
        } finally {
            JdbcHelper.close(resultSet);
            JdbcHelper.close(insertStatement);
            JdbcHelper.close(connection);
        }

        return entityId;
    }

    public long getUniqueId(String jndiHomeName, String pkString)
        throws EntityNotFoundException
    {
        // The cache key is a locator holding only the home name and primary key string; -1 from
        // the cache means a miss.
        PropertyLocatorImpl loc = new PropertyLocatorImpl();
        loc.setJndiHomeName(jndiHomeName);
        loc.setPkString(pkString);
        long entityId = getCachedEntityId(loc);

        if (entityId == -1L) {
            PreparedStatement selectStatement = null;
            Connection connection = null;
            ResultSet resultSet = null;

            try {
                connection = getConnection();
                selectStatement = getStatement(connection, "sql.getUniqueId");

                selectStatement.setString(1, jndiHomeName);
                selectStatement.setString(2, pkString);
                resultSet = selectStatement.executeQuery();

                // Nothing is cached for a missing entity, so each later call queries again.
                if (!resultSet.next()) {
                    throw new EntityNotFoundException(
                        textFormatter.entityNotFound(jndiHomeName, pkString));
                }
                entityId = resultSet.getLong(1);
                setCachedEntityId(loc, entityId);
            } catch (SQLException e) {
                throw new ConfigurableEntitySystemException(e);
            } finally {
                JdbcHelper.close(resultSet);
                JdbcHelper.close(selectStatement);
                JdbcHelper.close(connection);
            }
        }
        return entityId;
    }

    /**
     * Returns null when the cache is not configured or holds no entry.
     */
    protected Long getCachedPropertyKeyId(PropertyKeyLocator pkl) {
        Cache cache = CacheFactory.getCache(PROPERTY_KEY_ID_CACHE);
        Long propertyKeyId = null;
        if (cache != null) {
            propertyKeyId = (Long) cache.get(pkl);
        }
        return propertyKeyId;
    }

    protected void setCachedPropertyKeyId(PropertyKeyLocator pkl, long anId) {
        Cache cache = CacheFactory.getCache(PROPERTY_KEY_ID_CACHE);
        if (cache != null) {
            cache.put(pkl, new Long(anId));
        }
    }

    /**
     * Looks in the cache first, then in the database. A miss in the database returns -1 and also
     * caches -1, so later calls get -1 from the cache until createPropertyKeyId overwrites that
     * entry. SQLException is not caught here; callers wrap it.
     */
    protected long getPropertyKeyId(String propertySetType, String propertySet, String propertyName) throws SQLException {
        PropertyKeyLocator loc = new PropertyKeyLocator(propertySetType,propertySet,propertyName);
        long keyId = -1;

        Long keyIdOb = getCachedPropertyKeyId(loc);
        if (keyIdOb != null) {
            keyId = keyIdOb.longValue();
        } else {
            PreparedStatement selectStatement = null;
            Connection connection = null;
            ResultSet resultSet = null;

            try {
                connection = getConnection();
                // A null set name uses its own statement that binds only the set type and property
                // name.
                if (propertySet == null) {
                    selectStatement = getStatement(connection, "sql.getPropertyKeyId.nullPropertySet");
                    selectStatement.setString(1, propertySetType);
                    selectStatement.setString(2, propertyName);
                } else {
                    selectStatement = getStatement(connection, "sql.getPropertyKeyId.withPropertySet");
                    selectStatement.setString(1, propertySetType);
                    selectStatement.setString(2, propertySet);
                    selectStatement.setString(3, propertyName);
                }

                resultSet = selectStatement.executeQuery();
                if (resultSet.next()) {
                    keyId = resultSet.getLong(1);
                }
                // Caches whatever was found, including -1 when no row matched.
                setCachedPropertyKeyId(loc,keyId);
            } finally {
                JdbcHelper.close(resultSet);
                JdbcHelper.close(selectStatement);
                JdbcHelper.close(connection);
            }
        }

        return keyId;
    }

    /**
     * Create a records in the PROPERTY_KEY_R table and return the PROPERTY_KEY_ID.
     */
    protected long createPropertyKeyId(
        String propertySetType,
        String propertySet,
        String propertyName)
        throws SQLException {
        // Draws a new key id, inserts it with name, set type and set in that parameter order, and
        // caches it, replacing any -1 stored by getPropertyKeyId.
        long propertyKeyId = -1;

        PreparedStatement insertStatement = null;
        Connection connection = null;
        try {
            propertyKeyId = SequencerFactory.createSequencer(
                        PROPERTY_KEY_ID_SEQUENCE_NAME,
                        getDataSource()).getNext();

            connection = getConnection();
            insertStatement = getStatement(connection, "sql.createPropertyKeyId");
            insertStatement.setLong(1, propertyKeyId);
            insertStatement.setString(2, propertyName);
            insertStatement.setString(3, propertySetType);
            insertStatement.setString(4, propertySet);
            insertStatement.executeUpdate();

            PropertyKeyLocator loc = new PropertyKeyLocator(propertySetType,propertySet,propertyName);
            setCachedPropertyKeyId(loc,propertyKeyId);
        } finally {
            JdbcHelper.close(insertStatement);
            JdbcHelper.close(connection);
        }
        return propertyKeyId;
    }

    /**
     * Get the <CODE>PropertySetManager</CODE> that handles property sets
     * associated with this type of entity.
     */
    protected PropertySetManager getPropertySetManager() throws CreateException {
        // Looks up the home through a new InitialContext, narrows it, creates the manager, and
        // keeps it in a transient field until ejbActivate clears it.
        if (psManager == null) {
            try {
                PropertySetManagerHome home =
                    (PropertySetManagerHome) PortableRemoteObject.narrow(
                        new InitialContext().lookup(PROPERTY_SET_MANAGER),
                        PropertySetManagerHome.class);
                psManager = home.create();
            } catch (RemoteException re) {
                throw new ConfigurableEntitySystemException(re);
            } catch (NamingException ne) {
                throw new ConfigurableEntitySystemException(ne);
            }
        }
        return psManager;
    }

    /**
     * Get the <CODE>PropertySet</CODE> needed.
     */
    protected PropertySet getPropertySet(String type, String name)
        throws CreateException {
        // May return null; getPropertyDefinition and getDynamicProperties treat null as a set with
        // no definitions.
        PropertySet set = null;
        try {
            PropertySetManager svc = getPropertySetManager();
            set = svc.getPropertySet(type, name);
        } catch (RemoteException re) {
            throw new ConfigurableEntitySystemException(re);
        }
        return set;
    }

    /**
     * Gets the user defined property.
     *
     * @param  aPropertyValueId the property value id
     * @return the value
     * @throws SQLException a database exception
     */
    protected Object getUserDefinedValue(long aPropertyValueId) throws SQLException {
        // Column 2 of the matching row holds the serialized object; no row or empty bytes give
        // null. Read and class-loading failures are wrapped in an unchecked exception whose
        // message names the value id.
        Object value = null;

        Connection connection = null;
        PreparedStatement selectStatement = null;
        ResultSet resultSet = null;
        try {
            connection = getConnection();
            selectStatement = getStatement(connection, "sql.getUserDefinedValue");
            selectStatement.setLong(1, aPropertyValueId);
            resultSet = selectStatement.executeQuery();
            if (resultSet.next()) {
                value = deserialize(resultSet, 2);
            }
        } catch (StreamCorruptedException sce) {
            throw new ConfigurableEntitySystemException(
                textFormatter.errorReadingUserDefined(aPropertyValueId),
                sce);
        } catch (IOException ioe) {
            throw new ConfigurableEntitySystemException(
                textFormatter.errorReadingUserDefined(aPropertyValueId),
                ioe);
        } catch (ClassNotFoundException cnfe) {
            throw new ConfigurableEntitySystemException(
                textFormatter.errorReadingUserDefined(aPropertyValueId),
                cnfe);
        } finally {
            JdbcHelper.close(resultSet);
            JdbcHelper.close(selectStatement);
            JdbcHelper.close(connection);
        }

        return value;
    }

    /**
     * Inserts a single value.
     *
     * @param <CODE>propertyValueId</CODE>
     * @param <CODE>propertyKeyId</CODE>
     * @param <CODE>entityId</CODE>
     * @param <CODE>propertyType</CODE>
     * @param <CODE>value</CODE>
     */
    protected void insertSingleValue(
        long propertyValueId,
        long propertyKeyId,
        long entityId,
        int propertyType,
        Object value)
        throws SQLException {

        // A null integer or floating-point value writes no row at all, so such a property has
        // nothing stored.
        PreparedStatement insertStatement = null;
        Connection connection = null;

        if (value == null && (propertyType == 1 || propertyType == 2)) {
            return;
        }

        try {
            connection = getConnection();

            // User-defined values go through their own statement; the value must implement
            // Serializable to pass the cast and is written as bytes into parameter 5.
            if (propertyType == 5) {
                // value is user defined - handle separately.
                insertStatement = getStatement(connection, "sql.insertSingleValue.userDefined");
                insertStatement.setLong(1, propertyValueId);
                insertStatement.setLong(2, propertyKeyId);
                insertStatement.setLong(3, entityId);
                insertStatement.setInt(4, propertyType);

                try {
                    serialize(insertStatement, 5, (Serializable) value);
                } catch (IOException ioe) {
                    throw new ConfigurableEntitySystemException(
                        textFormatter.errorWritingUserDefined(
                            entityId,
                            propertyKeyId,
                            propertyValueId),
                        ioe);
                }
            } else {
                insertStatement = getStatement(connection, "sql.insertSingleValue.primitive");
                insertStatement.setLong(1, propertyValueId);
                insertStatement.setLong(2, propertyKeyId);
                insertStatement.setLong(3, entityId);
                insertStatement.setInt(4, propertyType);

                // initalize bool and time and float and long
                insertStatement.setBoolean(5, false);
                insertStatement.setNull(6, java.sql.Types.TIMESTAMP);
                insertStatement.setDouble(7, -1.0);
                insertStatement.setLong(8, -1);
                insertStatement.setNull(9, java.sql.Types.VARCHAR);

                // The casts require the value to already be of the type's class;
                // convertPropertyValue turns other Numbers into Long or Double for types 1 and 2
                // only.
                switch (propertyType) {
                    case 0 : // boolean
                        insertStatement.setBoolean(
                            5,
                            ((Boolean) value).booleanValue());
                        break;
                    case 1 : // integer
                        insertStatement.setLong(8, ((Long) value).longValue());
                        break;
                    case 2 : // floating point
                        insertStatement.setDouble(
                            7,
                            ((Double) value).doubleValue());
                        break;
                    case 3 : // string
                        insertStatement.setString(9, (String) value);
                        break;
                    case 4 : // timestamp
                        insertStatement.setTimestamp(6, (Timestamp) value);
                        break;
                    default :
                }
            }
            insertStatement.executeUpdate();
        } finally {
            JdbcHelper.close(insertStatement);
            JdbcHelper.close(connection);
        }
    }

    /**
     * Create a singular value and add it to property cache if there was value . Depending upon whether
     * or not the value is multi-valued apropriate methods will be called.
     */
    protected void createPropertyValue(
        PropertyLocator locator,
        long entityId,
        String propertySet,
        String propertyName,
        PropertyDefinition def,
        Object value,
        long aPropertyKeyId)
        throws SQLException {
        // Creates the key row when the caller passes -1, then writes rows according to the
        // definition. Each stored element gets its own value id from the sequencer and its own
        // insert.
        Connection connection = null;
        PreparedStatement insertStatement = null;
        ResultSet resultSet = null;
        try {
            connection = getConnection();
            long propertyKeyId = aPropertyKeyId;
            if (propertyKeyId == -1) {
                // do not know propertyKeyId, need to create propertyKeyId from 
                // data passed in
                propertyKeyId = createPropertyKeyId(
                            locator.getPropertySetType(),
                            propertySet,
                            propertyName);
                if (debug.ON)
                    debug.out("created new propertyKeyId: " + propertyKeyId);
            }

            Object convertedValue = null;
            // Single-valued: one row, and the converted value is what gets cached.
            if (!def.isMultiValued()) {
                long propertyValueId = SequencerFactory.createSequencer(
                        PROPERTY_VALUE_ID_SEQUENCE_NAME,
                        getDataSource()).getNext();
                    if (debug.ON)
                        debug.out("propertyValueId=" + propertyValueId);

                    convertedValue = convertPropertyValue(def.getType(),value);

                    insertSingleValue(
                        propertyValueId,
                        propertyKeyId,
                        entityId,
                        def.getType(),
                        convertedValue);
            } else {
                // Multi-valued with a Collection: one row per element, and the cached value is a
                // list of the converted elements. Example: Integers [1, 2] with type 1 give two
                // rows and cache [1L, 2L]. An empty collection writes no rows but still caches an
                // empty list.
                if (value instanceof Collection) {
                    Collection collectionValue = (Collection) value;
                    Iterator iterator = collectionValue.iterator();

                    convertedValue = new ArrayList();
                    while (iterator.hasNext()) {
                        long propertyValueId = SequencerFactory.createSequencer(
                                PROPERTY_VALUE_ID_SEQUENCE_NAME,
                                getDataSource()).getNext();
                        if (debug.ON)
                            debug.out("propertyValueId=" + propertyValueId);

                        Object next = iterator.next();
                        Object tmpConvertedValue = convertPropertyValue(def.getType(),next);

                        ((ArrayList)convertedValue).add(tmpConvertedValue);

                        insertSingleValue(
                            propertyValueId,
                            propertyKeyId,
                            entityId,
                            def.getType(),
                            tmpConvertedValue);
                    }
                } else {
                    // If sub-property type is multivalued but a single value is set then set it as an array with one element
                    long propertyValueId = SequencerFactory.createSequencer(
                            PROPERTY_VALUE_ID_SEQUENCE_NAME,
                            getDataSource()).getNext();

                    if (debug.ON)
                        debug.out("propertyValueId=" + propertyValueId);

                    convertedValue = convertPropertyValue(def.getType(),value);

                    insertSingleValue(
                        propertyValueId,
                        propertyKeyId,
                        entityId,
                        def.getType(),
                        convertedValue);
                }
            }

            PropertyMapKey cacheKey = new PropertyMapKeyImpl(propertySet,propertyName);
            // putCachedValue changes only a map that is already cached; a null converted value is
            // not cached.
            if (convertedValue != null) {
                putCachedValue(locator,cacheKey,convertedValue);
            }

        } finally {
            JdbcHelper.close(resultSet);
            JdbcHelper.close(insertStatement);
            JdbcHelper.close(connection);
        }
    }


	/**
     * @see com.bea.p13n.property.EntityPropertyManager#getDynamicProperties
     */
    public String[] getDynamicProperties(PropertyLocator locator, String propertySet)
        throws EntityNotFoundException
    {
        // Lists property names stored for the entity that the PropertySet does not define.
        // Example: stored names color and size, where the set defines only size, give [color].
        // With a null set name no definition filtering happens, and the result is an empty array
        // rather than null when nothing matches.
        debug.here();

        Connection connection = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String[] propertyList = null;
        
        try {
            connection = getConnection();
            long entityId = getUniqueId(locator.getJndiHomeName(), locator.getPkString());
            
            // Get all properties in DB for locator
            if (propertySet == null) {
                stmt = getStatement(connection, "sql.getDynamicProperties.nullPropertySet");
                stmt.setLong(1, entityId);
            	
            } else {
                // The set name and set type both narrow the stored names.
                stmt = getStatement(connection, "sql.getDynamicProperties.withPropertySet");
                stmt.setLong(1, entityId);
                stmt.setString(2, propertySet);
                stmt.setString(3, locator.getPropertySetType());
            }
            rs = stmt.executeQuery();
            ArrayList tempList = new ArrayList();
            
            // returns entity dynamic property names into a list
            while (rs.next()) {
	            tempList.add(rs.getString(1));	
            }
            
            // Check property set's property definition if propertySet
            // is defined.
            if((propertySet != null) && (tempList.size() > 0)) {
                // Get the property definitions for comparison
                // with the property names retrieved above.
                PropertySet ps = 
                    getPropertySet(locator.getPropertySetType(), propertySet);
                
                // If we find the definition, then it means that it is
                // not dynamic property, otherwise, it is is real a dynamic
                // property.
                if(ps != null) {
                	Map defs = ps.getPropertyDefinitions();
                	Iterator iter = tempList.iterator();
                	while(iter.hasNext()){
                		String name = (String) iter.next();
                		PropertyDefinition def = (PropertyDefinition) 
                			defs.get(name);
		                // Ignore known definitions that are defined in PropertySet
                		if(def != null) {
			                // Removing through the iterator keeps the traversal valid while names
			                // are dropped from the list.
			                iter.remove();
                		}
                	}
                } 
            }
            // fill-in propertyList array
            propertyList = new String[tempList.size()];
            tempList.toArray(propertyList);
            
        } catch (SQLException sqlException) {
            throw new ConfigurableEntitySystemException(sqlException);
        } catch (CreateException ce) {
            throw new ConfigurableEntitySystemException(ce);
        } finally {
            JdbcHelper.close(rs);
            JdbcHelper.close(stmt);
            JdbcHelper.close(connection);
        }
        
        return propertyList;
    }
    
    /**
     * -1 stands for no cache or no entry; callers treat it as a miss.
     */
    protected long getCachedEntityId(PropertyLocator loc) {
        Cache cache = CacheFactory.getCache(ENTITY_ID_CACHE);
        long entityId = -1L;
        if (cache != null) {
                Long entityIdOb = (Long) cache.get(loc);
                if (entityIdOb != null) {
                        entityId = entityIdOb.longValue();
                }
        }
        return entityId;
    }

    protected void setCachedEntityId(PropertyLocator loc, long entityId) {
        Cache cache = CacheFactory.getCache(ENTITY_ID_CACHE);
        if (cache != null) {
                Long entityIdOb = new Long(entityId);
                cache.put(loc, entityIdOb);
        }
    }
    
    /**
     * Goes through CacheManager.flushAll, not the Cache object that getCachedEntityId reads.
     */
    protected void removeCachedEntityId(PropertyLocator loc){
        invalidateKey(ENTITY_ID_CACHE, loc);
    }
    
    /**
     * Get the property type from value. Will look for a user defined if this
     * mapping is not found.
     * @param value the value
     * @return the property type
     */
    protected int determinePropertyType(Object value) {
        // Anything not matched, including null, Short, Byte and other Number types, falls back to
        // 5. Example: Integer 3 → 1, Float 1.5f → 2, null → 5.
        int type = 5;
        if (value instanceof Boolean) {
            type = 0;
        } else if (value instanceof Integer || value instanceof Long) {
            type = 1;
        } else if (value instanceof Float || value instanceof Double) {
            type = 2;
        } else if (value instanceof String) {
            type = 3;
        } else if (value instanceof Timestamp) {
            type = 4;
        } 
        
        return type;
    }
    
    /**
     * convert property value into it's type
     *
     * @param propertyType the type of property to convert value into
     * @param value the object to convert into it's value
     */
    protected Object convertPropertyValue(int propertyType, Object value) {
        // Types 1 and 2 widen any Number to Long or Double, and a null passes through. Example:
        // Integer 7 as type 1 → Long 7; Double 2.9 as type 1 → Long 2 because longValue truncates.
        // For these types the value must be null or a Number for the cast to succeed. Codes
        // outside 0 to 5 throw.
        Object convertedValue = null;
        switch(propertyType) {
            case 0:
                convertedValue = value;
                break;
            case 1:
                if (value == null || value instanceof Long) {
                    convertedValue = value;
                } else {
                    Number longObject = (Number)value;
                    convertedValue = new Long(longObject.longValue());
                }
                break;
            case 2:
                if (value == null || value instanceof Double) {
                    convertedValue = value;
                } else {
                    Number doubleObject = (Number)value;
                    convertedValue = new Double(doubleObject.doubleValue());
                }
                break;
            case 3:
                convertedValue = value;
                break;
            case 4:
                convertedValue = value;
                break;
            case 5:
                convertedValue = value;
                break;
            default:
                throw new ConfigurableEntitySystemException(textFormatter.invalidPropertyType(propertyType));
        }
        return convertedValue;
    }

    /**
     * put value in cache and move cache to most recently used status
     * @param loc
     * @param key
     * @param value
     */
    private void putCachedValue(PropertyLocator loc, PropertyMapKey key, Object value) {
        // When the entity has no cached map yet, nothing is cached here. A later getProperties
        // reads the full map from the database and caches it.
        EntityPropertyCache epc = getEntityCache(loc);
        // The cached map is changed in place, with no second put.
        if (epc != null) {
            epc.put(key, value);
        }
    }

    /**
     * remove cached value
     * @param loc
     * @param key
     */
    private void removeCachedValue(PropertyLocator loc, PropertyMapKey key) {
        // Takes the cached map, invalidates its entry through CacheManager, removes the key from
        // the map it already holds, and puts that map back under the same locator. If nothing was
        // cached, nothing happens.
        EntityPropertyCache epc = getEntityCache(loc);
        if (epc != null) {
            invalidateKey(ENTITY_PROPERTY_CACHE, loc);
            epc.remove(key);
            putEntityCache(loc, epc);
        }
    }

    /**
     * When the cache is not configured, the map is simply not cached and each getProperties call
     * queries the database.
     */
    private void putEntityCache(PropertyLocator loc, EntityPropertyCache epc) {
        Cache cache = CacheFactory.getCache(ENTITY_PROPERTY_CACHE);
        if (cache != null) {
            cache.put(loc, epc);
        }

    }

    /**
     * Returns null both on a miss and when the cache is not configured.
     */
    private EntityPropertyCache getEntityCache(PropertyLocator loc) {
        EntityPropertyCache epc = null;
        Cache cache = CacheFactory.getCache(ENTITY_PROPERTY_CACHE);
        if (cache != null) {
            epc = (EntityPropertyCache) cache.get(loc);
        }
        return epc;
    }

    private void removeEntityCache(PropertyLocator loc) {
        invalidateKey(ENTITY_PROPERTY_CACHE, loc);
    }

    /**
     * Remove serializable key from cache
     * @param key the key to remove
     */
    private void invalidateKey(String cacheName, Serializable key) {
        // Every cache removal in this bean ends here, naming the cache by its string name.
        CacheManager.flushAll(cacheName, key);
    }

    /**
     * Returns the cached value for the designated home name.
     * <P>
     * @param anEntityId the entity id
     * @return the cached value for the designated home name
     */
    protected String getCachedHomeName(long anEntityId) {
        // The jndiNameCache is keyed by the entity id wrapped in a Long.
        String homeName = null;

        Cache cache = CacheFactory.getCache(JNDI_NAME_CACHE);
        if (cache != null) {
                homeName = (String) cache.get(new Long(anEntityId));
        }

        return homeName;
    }

     /**
     * Puts the specified value into the cache.
     * <P>
     * @param anEntityId the entity id
     * @param aHomeName the home
     */
    protected void setCachedHomeName(long anEntityId, String aHomeName) {
        // Null home names are not cached, so a later lookup queries again.
        if (aHomeName != null) {
            Cache cache = CacheFactory.getCache(JNDI_NAME_CACHE);
            if (cache != null) {
                    cache.put(new Long(anEntityId), aHomeName);
            }
        }
    }

     /**
     * Removes the designated key from the HOME JNDI name property cache.
     * <P>
     * @param anEntityId the entity id
     */
    protected void removeCachedHomeName(long anEntityId) {
        invalidateKey(JNDI_NAME_CACHE, new Long(anEntityId));
    }
    
    /**
     * Convert entity id to JNDI HOME name
     * <P>
     * @param anEntityId the entity id
     */
    public String getHomeName(long anEntityId) throws EntityNotFoundException {
        // Reads from the cache first, then queries by id and caches the result. A missing id
        // throws EntityNotFoundException and caches nothing.
        String homeName = getCachedHomeName(anEntityId);
        if(homeName == null) {
            Connection connection = null;
            PreparedStatement statement = null;
            ResultSet resultSet = null;
            try {
                connection = getConnection();
                statement = getStatement(connection, "sql.getHomeName");
                statement.setLong(1, anEntityId);
                resultSet = statement.executeQuery();
       
                if (!resultSet.next()) {
                    throw new EntityNotFoundException(textFormatter.entityNotFoundById(anEntityId));
                }
                homeName = resultSet.getString(1);
                setCachedHomeName(anEntityId, homeName);
            } catch (SQLException e) {
                throw new ConfigurableEntitySystemException(e);
            } finally {
                JdbcHelper.close(resultSet);
                JdbcHelper.close(statement);
                JdbcHelper.close(connection);
            }
        }
        return homeName;
    }
    
    /* (non-Javadoc)
     * @see com.bea.p13n.property.EntityPropertyManager#getPropertyLocator(long)
     */
    public PropertyLocator getPropertyLocator(long anEntityId) throws EntityNotFoundException {
        // Never cached. The returned locator carries only the primary key string and home name;
        // the property set type is not set.
        PropertyLocator loc = null;
        Connection connection = null;
        PreparedStatement statement = null;
        ResultSet resultSet = null;
        try {
            connection = getConnection();
            statement = getStatement(connection, "sql.getPropertyLocator");
            statement.setLong(1, anEntityId);
            resultSet = statement.executeQuery();
            if (!resultSet.next()) {
                throw new EntityNotFoundException(textFormatter.entityNotFoundById(anEntityId));
            }
            String pkString = resultSet.getString(1);
            String homeName = resultSet.getString(2);
            PropertyLocatorImpl tmp = new PropertyLocatorImpl();
            tmp.setPkString(pkString);
            tmp.setJndiHomeName(homeName);
            loc = tmp;
        } catch (SQLException e) {
            throw new ConfigurableEntitySystemException(e);
        } finally {
            JdbcHelper.close(resultSet);
            JdbcHelper.close(statement);
            JdbcHelper.close(connection);
        }
        return loc;
    }
    
    /* (non-Javadoc)
     * @see com.bea.p13n.property.EntityPropertyManager#getEntityNames(java.lang.String)
     */
    public String[] getEntityNames(String jndiName) throws RemoteException {
        // Returns null, not an empty array, when no entity rows match the home name.
        String[] results = null;
        Connection connection = null;
        PreparedStatement statement = null;
        ResultSet resultSet = null;
        try {
            connection = getConnection();
            statement = getStatement(connection, "sql.getEntityNames");
            statement.setString(1, jndiName);
            resultSet = statement.executeQuery();
            ArrayList list = new ArrayList();
            while (resultSet.next()) {
                list.add(resultSet.getString(1));
            }
            if (list.size() > 0) {
                results = new String[list.size()];
                list.toArray(results);
            }
        } catch (SQLException e) {
            throw new ConfigurableEntitySystemException(e);
        } finally {
            JdbcHelper.close(resultSet);
            JdbcHelper.close(statement);
            JdbcHelper.close(connection);
        }
        return results;
    }

    // field for naming context caching
    protected transient Context _environmentNamingContext = null;

    /**
     * Cache names: entityPropertyCache maps a locator to its EntityPropertyCache, entityIdCache a
     * locator to its Long id, propertyKeyIdCache a PropertyKeyLocator to its Long key id, and
     * jndiNameCache a Long entity id to its home name.
     */
    protected static final String ENTITY_PROPERTY_CACHE = "entityPropertyCache";
    protected static final String ENTITY_ID_CACHE = "entityIdCache";
    protected static final String PROPERTY_KEY_ID_CACHE = "propertyKeyIdCache";
    protected static final String JNDI_NAME_CACHE = "jndiNameCache";

    /**
     * Sequencer names passed to SequencerFactory, one each for entity ids, value ids and key ids.
     */
    protected static final String ENTITY_ID_SEQUENCE_NAME = "ENTITY_ID_SEQUENCE";
    protected static final String PROPERTY_VALUE_ID_SEQUENCE_NAME = "PROPERTY_VALUE_ID_SEQUENCE";
    protected static final String PROPERTY_KEY_ID_SEQUENCE_NAME = "PROPERTY_KEY_ID_SEQUENCE";
    /**
     * JNDI name of the PropertySetManager home, resolved from the component environment.
     */
    protected static final String PROPERTY_SET_MANAGER = "java:comp/env/ejb/PropertySetManager";

    /**
     * Created lazily by getPropertySetManager and cleared on activation.
     */
    private transient PropertySetManager psManager = null;

    private static final PropertyExceptionTextFormatter textFormatter = new PropertyExceptionTextFormatter();

    // ========== Serialization helper methods ===========
    public void serialize(PreparedStatement ps, int index, Serializable obj)
        throws SQLException, IOException {
        // Writes the whole object into memory first so the exact byte count can be passed with the
        // binary stream.
        ByteArrayOutputStream bos = new ByteArrayOutputStream(1024);
        ObjectOutputStream oos = new ObjectOutputStream(bos);

        oos.writeObject(obj);

        byte[] b = bos.toByteArray();

        ByteArrayInputStream bis = new ByteArrayInputStream(b);

        ps.setBinaryStream(index, bis, b.length);
    }

    /**
     * A null stream or zero bytes read give null; otherwise the column is read in 4 KB chunks into
     * memory and one object is read from the result. Read and class-loading errors propagate to
     * the caller.
     */
    public Object deserialize(ResultSet rs, int index)
        throws
            SQLException,
            IOException,
            StreamCorruptedException,
            ClassNotFoundException {
        int n = 0;
        int count = 0;
        ByteArrayOutputStream bos = new ByteArrayOutputStream(1024);
        InputStream in = rs.getBinaryStream(index);
        if (in == null)
            return null;
        byte[] buff = new byte[4 * 1024];

        while ((n = in.read(buff)) != -1) {
            bos.write(buff, 0, n);
            count += n;
        }
        if (count == 0)
            return null;

        ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
        ObjectInputStream ois = new ObjectInputStream(bis);

        return ois.readObject();
    }
    // =========== create property definitions =============

    protected PropertyDefinition createPropertyDefinition(Object value) {
        // For a Collection the type is the first element's type unless a later element differs,
        // which makes it 5. Example: [Long, Integer] → 1; [String, Long] → 5. An empty collection
        // keeps type -1.
        PropertyDefinitionImpl def = new PropertyDefinitionImpl();
        int type = -1;
        if (value instanceof Collection) {
             def.setMultiValued(true);
             Iterator i = ((Collection)value).iterator();
             int proposedType = -1;
             while (i.hasNext()) {
                 Object o = i.next();
                 int tempType = determinePropertyType(o);
                 if (proposedType == -1) {
                     proposedType = tempType;
                     continue;
                 }
                 if (tempType != proposedType) {
                     // mixed element types are stored as user defined
                     proposedType = 5;
                     break;
                 }
             }
             def.setType(proposedType);

             return def;
        }

        def.setMultiValued(false);
        def.setType(determinePropertyType(value));
        return def;
    }

    // ============ property definition methods ============

    protected PropertyDefinition getPropertyDefinition(
        String propertySetType,
        String propertySetName,
        String propertyName)
        throws EJBException {
        // Returns null when the set is missing or has no definition for the name; a failure to
        // create the manager is wrapped in an unchecked exception.
        PropertyDefinition def = null;
        try {
            PropertySet set = getPropertySet(propertySetType, propertySetName);
            if (set != null) {
                def = set.getPropertyDefinition(propertyName);
            }
        } catch (CreateException ce) {
            throw new ConfigurableEntitySystemException(ce);
        }
        return def;
    }

    // ============ validation methods ===============

    protected void validatePropertyValue(PropertyDefinition def, Object value)
        throws PropertyValidationException {
        // A missing definition or a null value skips validation; def.validate throws
        // PropertyValidationException for a value it rejects.
        if (def != null && value != null) {
            debug.here();

            def.validate(value);
        }
    }

    // ============ environment properties =================

    protected final Object getEnvironmentProperty(String propertyName)
        throws javax.naming.NamingException {
        // Names are looked up relative to java:comp/env through the cached context.
        return getEnvironmentNamingContext().lookup(propertyName);
    }

    // if a property does not exist, returns the default value
    protected final Object getEnvironmentProperty(String propertyName, Object defaultValue)
        throws javax.naming.NamingException {
        // Only a missing name falls back to the default; any other NamingException still
        // propagates.
        Object value = null;
        try {
            value = getEnvironmentProperty(propertyName);
        } catch (javax.naming.NameNotFoundException nnfe) {
            value = defaultValue;
        }
        return value;
    }

    protected final Context getEnvironmentNamingContext()
        throws javax.naming.NamingException {
        // Created once per activation; ejbPassivate closes it and ejbActivate clears it.
        if (this._environmentNamingContext == null) {
            this._environmentNamingContext =
                (Context) new InitialContext().lookup("java:comp/env");
        }
        return this._environmentNamingContext;
    };

    // ============ jdbc ==============
    private DataSource getDataSource() {
        // Looked up on every call; each lookup or cast failure is logged and then rethrown
        // unchecked with the same message.
        DataSource src = null;
        try {
            src = (DataSource)getEnvironmentProperty("/jdbc/commercePool");
            return src;
        } catch (NameNotFoundException ex) {
            PropertyLogger.errorGettingConnection();
            throw new ConfigurableEntitySystemException(textFormatter.errorGettingConnection(),ex);
        } catch (NamingException ex) {
            PropertyLogger.errorGettingConnection();
            throw new ConfigurableEntitySystemException(textFormatter.errorGettingConnection(),ex);
        } catch (ClassCastException ex) {
            PropertyLogger.errorGettingConnection();
            throw new ConfigurableEntitySystemException(textFormatter.errorGettingConnection(),ex);
        }
    }

    private Connection getConnection() {
        try {
            return JdbcHelper.getConnection(getDataSource(), -1, -1L);
        } catch (SQLException ex) {
            PropertyLogger.errorGettingConnection();
            throw new ConfigurableEntitySystemException(textFormatter.errorGettingConnection(),ex);
        }
    }

    private PreparedStatement getStatement(Connection conn, String key) throws SQLException {
        // The bundle name comes from the SqlBundle environment entry, with p13n-property used when
        // the entry is missing or the lookup fails. Keys such as sql.getProperties are resolved
        // against this bundle.
        if (sqlBundle == null) {
            String sqlBundleName = null;
            try {
                sqlBundleName = (String) getEnvironmentProperty(SQL_BUNDLE_VAR, DEFAULT_SQL_BUNDLE);
            } catch (NamingException e) {
                sqlBundleName = DEFAULT_SQL_BUNDLE;
            }
            if (debug.ON)
                debug.out("Using sql bundle: " + sqlBundleName);
            sqlBundle = new SqlBundle(sqlBundleName);
        }
        return sqlBundle.getStatement(conn, key);
    }
    
    private static final String DEFAULT_SQL_BUNDLE = "p13n-property";
    private static final String SQL_BUNDLE_VAR = "SqlBundle";

    /**
     * Key object for the property-key-id cache, matched on set type, set name and property name.
     * As an inner class each instance holds a reference to the bean that created it.
     */
    public class PropertyKeyLocator {

        String propertySetType = null;
        String propertySet = null;
        String propertyName = null;
        private int hashCode             = 0;
        private boolean hashCodeInit     = false;

        public PropertyKeyLocator(String propertySetType, String propertySet, String propertyName) {
            this.propertySetType = propertySetType;
            this.propertySet = propertySet;
            this.propertyName = propertyName;
        }
        /**
         * @param s The propertySetType to set.
         */
        public void setPropertySetType(String s) {
            this.propertySetType = s;
        }
        /**
         * @return Returns the propertySetType.
         */
        public String getPropertySetType() {
            return propertySetType;
        }
        /**
         * @param aPropertySet The propertySet to set.
         */
        public void setPropertySet(String aPropertySet) {
            this.propertySet = aPropertySet;
        }
        /**
         * @return Returns the propertySet.
         */
        public String getPropertySet() {
            return propertySet;
        }
        /**
         * @param aPropertyName The propertyName to set.
         */
        public void setPropertyName(String aPropertyName) {
            this.propertyName = aPropertyName;
        }
        /**
         * @return Returns the propertyName.
         */
        public String getPropertyName() {
            return propertyName;
        }
        
        /**
         * Hashes the three fields concatenated, where a null appends as "null": ("user", null,
         * "age") hashes "usernullage". The result is stored on first use and setters do not reset
         * it, so a locator must not change after serving as a key.
         */
        public int hashCode () {
                    if (!hashCodeInit) {
                        StringBuffer buf = new StringBuffer();
                        buf.append(propertySetType);
                        buf.append(propertySet);
                        buf.append(propertyName);
        
                        String temp = buf.toString();
                        hashCode = temp.hashCode();
                        hashCodeInit = true;
    }
                    return hashCode;
                }
        
                public boolean equals (Object o) {
                    if (o instanceof PropertyKeyLocator) {
                         PropertyKeyLocator loc = (PropertyKeyLocator) o;
        
                         // String.valueOf lets null fields compare without a NullPointerException,
                         // so two null fields count as equal.
                         return String.valueOf(propertySetType).equals(String.valueOf(loc.getPropertySetType()))
                             && String.valueOf(propertySet).equals(String.valueOf(loc.getPropertySet()))
                             && String.valueOf(propertyName).equals(String.valueOf(loc.getPropertyName()));                
                    } else {
                        return false;
                    }
                  }
    }

}
