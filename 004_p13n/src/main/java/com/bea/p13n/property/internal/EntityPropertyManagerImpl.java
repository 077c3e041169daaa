/*
 * Reads and writes the property values of configurable entities in a relational database, with
 * statement text taken from the p13n-property SQL bundle. An entity is a home name plus a
 * primary-key string, mapped to a numeric entity id; a property is a (property set type, property
 * set, name) key, mapped to a numeric key id; each stored value is one row keyed by value id, key
 * id and entity id. Writes go through setProperty, which validates or infers a definition, deletes
 * the old rows and inserts new ones; reads through getProperties, which regroups rows into one map
 * per entity. Entity ids, key ids, home names and whole property maps are kept in named caches
 * that each writer updates or flushes. Values can be encrypted per property set, or all of them
 * when the profile configuration enables it.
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
import com.bea.p13n.security.internal.crypto.CryptoService;
import com.bea.p13n.usermgmt.profile.config.ProfileConfigBean;
import com.bea.p13n.usermgmt.profile.config.ProfileConfigHelper;
import com.bea.p13n.usermgmt.profile.internal.ProfileEncryptionConfigHelper;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;
import com.bea.p13n.util.jdbc.JdbcHelper;
import com.bea.p13n.util.jdbc.SequencerFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.math.BigDecimal;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Writes (inserts) and reads properties stored in an RDBMS
 * When optionally enabled in the property management configuration file, the RDBMS
 * implementation can cache entity locators and entity property maps.<p>
 *
 * Property types are stored as integer codes: 0 boolean, 1 integral number,
 * 2 floating point number, 3 string, 4 date/time, 5 user defined (serialized).
 */
public class EntityPropertyManagerImpl implements SessionBean {

    // DEBUGGING
    private static final Debug debug = Debug.getInstance(EntityPropertyManagerImpl.class);

    // RESOURCES
    private transient SqlBundle sqlBundle = null;
    /**
     * Class-wide flag: the first instance created runs the license check, and later instances in
     * the same loaded class skip it.
     */
    private static boolean checkedLicense = false;
    private static final String DEFAULT_SQL_BUNDLE = "p13n-property";

    // JNDI
    protected transient Context _environmentNamingContext = null;

    // Cache Name Constants
    protected static final String ENTITY_PROPERTY_CACHE = "entityPropertyCache";
    /**
     * These names select caches from CacheFactory: entity ids by locator, property key ids by
     * PropertyKeyLocator, and home names by entity id as a Long. Any of them may be absent, and
     * every helper that uses them then falls back to the database.
     */
    protected static final String ENTITY_ID_CACHE = "entityIdCache";
    protected static final String PROPERTY_KEY_ID_CACHE = "propertyKeyIdCache";
    protected static final String JNDI_NAME_CACHE = "jndiNameCache";

    // Sequence Constants
    protected static final String ENTITY_ID_SEQUENCE_NAME = "ENTITY_ID_SEQUENCE";
    /**
     * Each new entity, stored value row and property key draws its numeric id from the sequencer
     * with the matching name before its row is inserted.
     */
    protected static final String PROPERTY_VALUE_ID_SEQUENCE_NAME = "PROPERTY_VALUE_ID_SEQUENCE";
    protected static final String PROPERTY_KEY_ID_SEQUENCE_NAME = "PROPERTY_KEY_ID_SEQUENCE";

    // JNDI NAMES
    protected static final String PROPERTY_SET_MANAGER = "java:comp/env/ejb/PropertySetManager";

    // CACHED OBJECTS
    private transient PropertySetManager psManager = null;
    /**
     * Lazily built by findCryptoService and kept for the bean's life. Keys are (set, name) pairs,
     * (set, null) pairs and a null key that holds the default crypto service.
     */
    private transient Map<PropertyMapKey, CryptoService> propertyCryptoServices = null;
    /**
     * Set from the profile configuration in ejbCreate. When true, every read and write takes the
     * encryption path, whatever the property set says.
     */
    private boolean encryptAll = false;

    private static final PropertyExceptionTextFormatter textFormatter = new PropertyExceptionTextFormatter();

    /**
     * The static flag is checked here rather than in ejbCreate, so the check also covers instances
     * created outside the bean life cycle.
     */
    public EntityPropertyManagerImpl() {
        if (!checkedLicense) {
            LicenseHelper.getInstance().checkLicense(P13nProduct.CORE);
            checkedLicense = true;
        }
    }

    public void setSessionContext(SessionContext ctx) throws EJBException {
    }

    /**
     * Loads the SQL bundle and reads the global encryption switch. The bundle is also rebuilt on
     * demand by getStatement, because ejbPassivate clears it.
     */
    public void ejbCreate() throws CreateException {
        sqlBundle = new SqlBundle(DEFAULT_SQL_BUNDLE);
        ProfileConfigBean profileConfig = ProfileConfigHelper.getProfileConfig();
        encryptAll = profileConfig.isEnableInternalPropertyStoreEncryption();
    }

    public void ejbActivate() throws EJBException {
    }

    /**
     * Only the two transient references are dropped here. getPropertySetManager and getStatement
     * recreate them on the next use, so no reactivation step is needed.
     */
    public void ejbPassivate() throws EJBException {
        psManager = null;
        sqlBundle = null;
    }

    /**
     * Closes the naming context only if getEnvironmentNamingContext ever created it. A failure to
     * close is logged and not rethrown.
     */
    public void ejbRemove() throws EJBException {
        if (_environmentNamingContext != null) {
            try {
                _environmentNamingContext.close();
            } catch (NamingException ne) {
                PropertyLogger.errorClosingEnvironmentNamingContext();
            }
        }
    }

    /**
     * Returns the cached property map of the entity when the entity property cache holds one.
     * Otherwise it builds the map from the entity's value rows, with one entry per property key
     * id, and caches it before returning. A multi-valued property becomes a list of its row
     * values. An unknown entity raises EntityNotFoundException from getUniqueId. SQL, remote, I/O
     * and class loading failures are wrapped in ConfigurableEntitySystemException.
     */
    public EntityPropertyCache getProperties(PropertyLocator locator) throws EntityNotFoundException {
        debug.here();

        Connection connection = null;
        PreparedStatement selectStatement = null;
        ResultSet resultSet = null;

        // A cache hit returns at once, without a connection or query, so values written behind
        // this class's back are not seen until the entry is flushed.
        EntityPropertyCache propertyCache = getEntityCache(locator);

        if (propertyCache != null) {
            return (propertyCache);

        } else {
            propertyCache = new EntityPropertyCacheImpl();
        }

        try {
            connection = getConnection();
            // Resolves the entity id through its own cache or connection. This call throws
            // EntityNotFoundException for an unknown locator before any select runs.
            long entityId = getUniqueId(locator.getJndiHomeName(), locator.getPkString());

            selectStatement = getStatement(connection, "sql.getProperties");
            selectStatement.setObject(1, new BigDecimal(entityId));

            resultSet = selectStatement.executeQuery();

            PropertyDefinition def = null;
            Collection<Object> collection = null;

            long propertyKeyId;

            // -1 marks that no key has been seen yet, so the first row does not flush an empty
            // entry into the map.
            long lastPropertyKeyId = -1;
            String propertyName;
            String propertySet;
            String previousPropertyName = null;
            String previousPropertySet = null;

            Object value = null;

            boolean isMulti;
            boolean atLeastOne = false;

            // Rows are grouped by key id, and a group is stored only when the next key id appears
            // or after the loop. Example: rows (key 7, "a"), (key 7, "b"), (key 9, 3), where key 7
            // is multi-valued. Row 1 starts a list and gives [a]. Row 2 adds to it and gives
            // [a,b]. Row 3 stores [a,b] under key 7's set and name, then holds 3, which the code
            // after the loop stores. This relies on the query returning the rows of one key next
            // to each other.
            while (resultSet.next()) {
                atLeastOne = true;
                propertyName = resultSet.getString(2);
                propertySet = resultSet.getString(3);
                long propertyValueId = resultSet.getLong(4);
                propertyKeyId = resultSet.getLong(5);

                int propertyTypeR = resultSet.getInt(6);

                // A new key id first stores the value gathered for the previous key, under the set
                // and name remembered from that key's first row, and then resets the per-key
                // state.
                if (lastPropertyKeyId != propertyKeyId) {
                    if (lastPropertyKeyId != -1) {
                        PropertyMapKeyImpl propertyMapKey
                                = new PropertyMapKeyImpl(previousPropertySet, previousPropertyName);
                        propertyCache.put(propertyMapKey, value);
                    }
                    isMulti = false;
                    lastPropertyKeyId = propertyKeyId;
                    previousPropertyName = propertyName;
                    previousPropertySet = propertySet;
                    collection = null;

                    //add key-value set to property map
                    def = getPropertyDefinition(locator.getPropertySetType(), propertySet, propertyName);
                    // With no definition (a property outside any set, or unknown to its set), the
                    // type code stored in the row decides how the value columns are read, and the
                    // property is treated as single-valued.
                    if (def == null) {
                        PropertyDefinitionImpl tmp = new PropertyDefinitionImpl();
                        tmp.setType(propertyTypeR);
                        def = (PropertyDefinition) tmp;
                    }

                    // A multi-valued definition starts its list at the first row, so even a single
                    // row yields a one-element collection.
                    if (def.isMultiValued()) {
                        isMulti = true;
                        collection = new ArrayList<Object>();
                    }

                } else {
                    // A second row for the same key makes the value multi-valued whatever the
                    // definition says.
                    isMulti = true;

                    // Only reached for a single-valued definition, or one without a definition,
                    // that has several rows. The first row's value, still held in value, is moved
                    // into a new list so that it is not lost. Example: rows x then y give [x, y].
                    if (collection == null) {
                        collection = new ArrayList<Object>();
                        collection.add(value);
                    }
                }

                Object tmpValue = null;

                // Determine if we need to decrypt the value from the database.
                if (encryptAll || PropertyEncryptionHelper.isEncryptionEnabled(getPropertySet(locator.getPropertySetType(), propertySet))) {
                    // Encrypted values are stored in the serialized column, so they are fetched by
                    // value id with a separate query and connection. If no crypto service is
                    // found, or decryption yields null, tmpValue stays null and the typed columns
                    // below are read instead.
                    Object maybeEncryptedValue = getUserDefinedValue(propertyValueId);
                    CryptoService cs = findCryptoService(propertySet, propertyName);
                    if (cs != null) {
                        tmpValue = PropertyEncryptionHelper.decrypt(cs, maybeEncryptedValue);
                    }
                }

                if (tmpValue == null) {
                    // Column layout of the select: 7 boolean, 8 timestamp, 9 double, 10 long and
                    // 11 text. Any other type, including user defined, is fetched separately by
                    // value id as a serialized object.
                    switch (def.getType()) {
                        case PropertyDefinition.BOOLEAN: // boolean
                            tmpValue = resultSet.getBoolean(7) ? Boolean.TRUE : Boolean.FALSE;
                            break;
                        case PropertyDefinition.DATETIME: // date/time
                            tmpValue = resultSet.getTimestamp(8);
                            break;
                        case PropertyDefinition.FLOAT: // floating point
                            tmpValue = resultSet.getDouble(9);
                            break;
                        case PropertyDefinition.INTEGER: // integral
                            tmpValue = resultSet.getLong(10);
                            break;
                        case PropertyDefinition.TEXT: // string
                            tmpValue = resultSet.getString(11);
                            break;
                        default:
                            tmpValue = getUserDefinedValue(propertyValueId);
                            break;
                    }
                }

                // value is reassigned after every row, so after the last row of a key it holds the
                // whole list or the single value, ready for the next flush.
                if (isMulti) {
                    collection.add(tmpValue);
                    value = (Object) collection;
                } else {
                    value = tmpValue;
                }

            }
            // The last key has no following row to trigger its flush. An entity with no rows skips
            // this and gets an empty map.
            if (atLeastOne) {
                PropertyMapKeyImpl propertyMapKey
                        = new PropertyMapKeyImpl(previousPropertySet, previousPropertyName);
                propertyCache.put(propertyMapKey, value);
            }

        } catch (SQLException sqlException) {
            throw new ConfigurableEntitySystemException(sqlException);
        } catch (RemoteException re) {
            throw new ConfigurableEntitySystemException(re);
        } catch (IOException ioe) {
            throw new ConfigurableEntitySystemException(ioe);
        } catch (ClassNotFoundException cnfe) {
            throw new ConfigurableEntitySystemException(cnfe);
        } finally {
            JdbcHelper.close(resultSet);
            JdbcHelper.close(selectStatement);
            JdbcHelper.close(connection);
        }

        // Runs only after the loop succeeds, because every failure above throws. An empty map is
        // also cached, so an entity with no properties is not queried again until its entry is
        // flushed.
        putEntityCache(locator, propertyCache);
        return (propertyCache);
    }

    /**
     * Loads or reuses the entity's whole map through getProperties and reads one entry from it. A
     * property that is not stored yields null, as does any other absent key.
     */
    public Object getProperty(PropertyLocator locator, String scope, String key)
            throws EntityNotFoundException {
        debug.here();
        EntityPropertyCache epc = getProperties(locator);
        return epc.get(new PropertyMapKeyImpl(scope, key));
    }

    /**
     * Deletes every value row of the entity and then flushes its map from the entity property
     * cache. The entity row itself and the cached entity id remain.
     */
    public void removeProperties(PropertyLocator locator) throws EntityNotFoundException {
        debug.here();
        Connection conn = null;
        PreparedStatement deleteStatement = null;
        try {
            long entityId = getUniqueId(locator.getJndiHomeName(),
                    locator.getPkString());

            conn = getConnection();

            deleteStatement = getStatement(conn, "sql.removeProperties");
            deleteStatement.setObject(1, new BigDecimal(entityId));
            deleteStatement.executeUpdate();
            // The flush runs only after the delete succeeds. A failed delete throws first and
            // leaves the cached map in place.
            removeEntityCache(locator);
        } catch (SQLException sqle) {
            throw new ConfigurableEntitySystemException(sqle);
        } finally {
            JdbcHelper.close(deleteStatement);
            JdbcHelper.close(conn);
        }
    }

    /**
     * Deletes the value rows of one property of one entity and returns the value it had. Key ids
     * are not deleted, so a later set reuses the same id.
     */
    public Object removeProperty(PropertyLocator locator, String propertySet, String propertyName)
            throws EntityNotFoundException {
        debug.here();
        // The value is read before the delete, through the cache or the database. This also makes
        // the call throw EntityNotFoundException for an unknown entity.
        Object value = getProperty(locator, propertySet, propertyName);
        Connection conn = null;
        PreparedStatement deleteStatement = null;
        try {
            conn = getConnection();
            long entityId = getUniqueId(locator.getJndiHomeName(), locator.getPkString());
            long propertyKeyId = getPropertyKeyId(locator.getPropertySetType(), propertySet, propertyName);
            // A key id of -1 means that no entity has ever stored this property, so there are no
            // rows to delete and the old value, normally null, is returned.
            if (propertyKeyId != -1) {
                deleteStatement = getStatement(conn, "sql.removeProperty");
                deleteStatement.setObject(1, new BigDecimal(entityId));
                deleteStatement.setObject(2, new BigDecimal(propertyKeyId));
                deleteStatement.executeUpdate();
                removeCachedValue(locator, new PropertyMapKeyImpl(propertySet, propertyName));
            }
        } catch (SQLException sqle) {
            throw new ConfigurableEntitySystemException(sqle);
        } finally {
            JdbcHelper.close(deleteStatement);
            JdbcHelper.close(conn);
        }
        return (value);
    }

    /**
     * Replaces one property of an entity. The value is checked against the set's definition when
     * one exists; otherwise a definition is inferred from the value's Java type. The old rows are
     * deleted and the new rows are inserted, and the cached map is updated by those two steps. SQL
     * failures are wrapped in ConfigurableEntitySystemException.
     */
    public void setProperty(PropertyLocator locator, String propertySet, String propertyName, Object value)
            throws PropertyValidationException, EntityNotFoundException {
        debug.here();
        try {
            long entityId = getUniqueId(locator.getJndiHomeName(), locator.getPkString());

            PropertyDefinition def = getPropertyDefinition(locator.getPropertySetType(), propertySet, propertyName);
            if (def != null) {
                validatePropertyValue(def, value);
            } else {
                // No definition: derive one from the value itself.
                if (debug.ON) {
                    debug.out("PropertyDefintion not found for " + locator.getPropertySetType() + " : " + propertySet + " : " + propertyName);
                }
                def = createPropertyDefinition(value);
            }

            long propertyKeyId = getPropertyKeyId(locator.getPropertySetType(), propertySet, propertyName);

            if (debug.ON) {
                debug.out("propertyKeyId: " + propertyKeyId);
            }

            // Replacement is delete then insert: removeProperty drops all of this entity's rows
            // for the key before new ones are written, so a shorter list leaves no stale elements.
            if (propertyKeyId != -1) {
                removeProperty(locator, propertySet, propertyName);
            }
            // The key id found above is passed on. When it is -1, createPropertyValue creates the
            // key first.
            createPropertyValue(locator, entityId, propertySet, propertyName, def, value, propertyKeyId);
        } catch (SQLException sqlException) {
            throw new ConfigurableEntitySystemException(sqlException);
        }
    }

    /**
     * Deletes all of the entity's value rows, then its entity row, then its cached id and cached
     * home name. An unknown entity throws EntityNotFoundException from removeProperties before
     * anything is deleted.
     */
    public void removeEntity(PropertyLocator locator) throws EntityNotFoundException {
        debug.here();
        Connection conn = null;
        PreparedStatement deleteStatement = null;
        try {
            // Runs first because deleting the values needs the entity id, which can only be looked
            // up while the entity row still exists.
            removeProperties(locator);
            long entityId = getUniqueId(locator.getJndiHomeName(), locator.getPkString());

            conn = getConnection();
            deleteStatement = getStatement(conn, "sql.removeEntity");
            deleteStatement.setString(1, locator.getPkString());
            deleteStatement.setString(2, locator.getJndiHomeName());
            deleteStatement.executeUpdate();
            // The id was read before the delete, so it is still at hand to flush the home name
            // cache, which is keyed by id.
            removeCachedEntityId(locator);
            removeCachedHomeName(entityId);
        } catch (SQLException sqle) {
            throw new ConfigurableEntitySystemException(sqle);
        } finally {
            JdbcHelper.close(deleteStatement);
            JdbcHelper.close(conn);
        }
    }

    /**
     * Draws a new id from the entity sequence and inserts the (home name, primary key, id) row.
     * The id is not cached here; the first getUniqueId call caches it. Insert failures are wrapped
     * in ConfigurableEntityCreateException.
     */
    public long createUniqueId(String jndiHomeName, String pkString)
            throws ConfigurableEntityCreateException {
        long entityId = -1;
        PreparedStatement insertStatement = null;
        Connection connection = null;
        ResultSet resultSet = null;

        try {
            entityId = SequencerFactory.createSequencer(ENTITY_ID_SEQUENCE_NAME).getNext();

            connection = getConnection();

            insertStatement = getStatement(connection, "sql.createUniqueId");

            insertStatement.setString(1, jndiHomeName);
            insertStatement.setString(2, pkString);
            insertStatement.setLong(3, entityId);
            insertStatement.executeUpdate();

        } catch (SQLException sqe) {
            throw new ConfigurableEntityCreateException(sqe);
        } finally {
            JdbcHelper.close(resultSet);
            JdbcHelper.close(insertStatement);
            JdbcHelper.close(connection);
        }

        return (entityId);
    }

    /**
     * Maps a home name and primary key string to the entity id, first from the entity id cache and
     * then from the database. A database hit is cached. A missing row raises
     * EntityNotFoundException.
     */
    public long getUniqueId(String jndiHomeName, String pkString)
            throws EntityNotFoundException {

        // A fresh locator holding only the two identifying fields serves as the cache key, so
        // callers whose locators differ in other fields share one cache entry.
        PropertyLocatorImpl loc = new PropertyLocatorImpl();
        loc.setJndiHomeName(jndiHomeName);
        loc.setPkString(pkString);

        long entityId = getCachedEntityId(loc);
        if (entityId == -1) {
            PreparedStatement selectStatement = null;
            Connection connection = null;
            ResultSet resultSet = null;

            try {
                connection = getConnection();
                selectStatement = getStatement(connection, "sql.getUniqueId");
                selectStatement.setString(1, jndiHomeName);
                selectStatement.setString(2, pkString);
                resultSet = selectStatement.executeQuery();

                if (resultSet.next()) {
                    entityId = resultSet.getLong(1);
                    setCachedEntityId(loc, entityId);
                } else {
                    // This throw happens inside the try, but EntityNotFoundException is not an
                    // SQLException, so it is not wrapped and reaches the caller as is.
                    throw new EntityNotFoundException(
                            textFormatter.entityNotFound(jndiHomeName, pkString));
                }
            } catch (SQLException e) {
                throw new ConfigurableEntitySystemException(e);
            } finally {
                JdbcHelper.close(resultSet);
                JdbcHelper.close(selectStatement);
                JdbcHelper.close(connection);
            }
        }
        return (entityId);
    }

    /**
     * Cache key for property key ids, made of property set type, set name and property name. Nulls
     * are allowed in every field, matching the null-aware queries in getPropertyKeyId.
     */
    private static class PropertyKeyLocator implements Serializable {
        String propertySetType = null;
        String propertySet = null;
        String propertyName = null;
        private int hashCode = 0;
        private boolean hashCodeInit = false;

        public PropertyKeyLocator(String propertySetType, String propertySet, String propertyName) {
            this.propertySetType = propertySetType;
            this.propertySet = propertySet;
            this.propertyName = propertyName;
        }

        public void setPropertySetType(String s) {
            propertySetType = s;
        }

        public String getPropertySetType() {
            return propertySetType;
        }

        public void setPropertySet(String aPropertySet) {
            propertySet = aPropertySet;
        }

        public String getPropertySet() {
            return propertySet;
        }

        public void setPropertyName(String aPropertyName) {
            propertyName = aPropertyName;
        }

        public String getPropertyName() {
            return propertyName;
        }

        /**
         * The hash is computed once from the three fields joined, so the setters must not be used
         * after the key is placed in a cache. Example: ("USER", "demo", "age") hashes
         * "USERdemoage", and a null field contributes "null".
         */
        public int hashCode() {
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

        /**
         * String.valueOf lets null fields be compared without a NullPointerException; two null
         * fields are equal.
         */
        public boolean equals(Object o) {
            if (o instanceof PropertyKeyLocator) {
                PropertyKeyLocator loc = (PropertyKeyLocator) o;
                return (String.valueOf(propertySetType).equals(String.valueOf(loc.getPropertySetType())))
                        && (String.valueOf(propertySet).equals(String.valueOf(loc.getPropertySet())))
                        && (String.valueOf(propertyName).equals(String.valueOf(loc.getPropertyName())));
            }
            return false;
        }
    }

    /**
     * Returns null when the cache is absent or has no entry. A stored -1 comes back as a Long, and
     * getPropertyKeyId treats it as a known miss.
     */
    protected Long getCachedPropertyKeyId(PropertyKeyLocator pkl) {
        Cache cache = CacheFactory.getCache(PROPERTY_KEY_ID_CACHE);
        Long propertyKeyId = null;

        if (cache != null) {
            propertyKeyId = (Long) cache.get(pkl);
        }
        return (propertyKeyId);
    }

    protected void setCachedPropertyKeyId(PropertyKeyLocator pkl, long anId) {
        Cache cache = CacheFactory.getCache(PROPERTY_KEY_ID_CACHE);

        if (cache != null) {
            cache.put(pkl, new Long(anId));
        }
    }

    /**
     * Looks up the id of a property key, using the cache first.
     *
     * @param propertySetType a <code>String</code> value
     * @param propertySet     a <code>String</code> value
     * @param propertyName    a <code>String</code> value
     * @return a <code>long</code> value, -1 if the key does not exist
     */
    protected long getPropertyKeyId(String propertySetType, String propertySet, String propertyName)
            throws SQLException {
        PropertyKeyLocator loc = new PropertyKeyLocator(propertySetType, propertySet, propertyName);
        long keyId = -1;

        Long keyIdOb = getCachedPropertyKeyId(loc);

        if (keyIdOb != null) {
            keyId = keyIdOb.longValue();

        } else {
            PreparedStatement selectStatement = null;
            Connection connection = null;
            ResultSet resultSet = null;

            try {
                // The statement name encodes which fields are null, and only the non-null values
                // become parameters. Example: a null set type with set "demo" and name "age" uses
                // sql.getPropertyKeyId.nullPropertySetType with parameters ("demo", "age").
                StringBuilder sb = new StringBuilder("sql.getPropertyKeyId");
                ArrayList<String> params = new ArrayList<String>(3);
                if (propertySetType == null) {
                    sb.append(".nullPropertySetType");
                } else {
                    params.add(propertySetType);
                }
                if (propertySet == null) {
                    sb.append(".nullPropertySet");
                } else {
                    params.add(propertySet);
                }
                params.add(propertyName);

                connection = getConnection();
                selectStatement = getStatement(connection, sb.toString());

                for (int i = 0; i < params.size(); i++) {
                    selectStatement.setString(i + 1, params.get(i));
                }

                resultSet = selectStatement.executeQuery();

                if (resultSet.next()) {
                    keyId = resultSet.getLong(1);
                }

                // A miss is cached too, as -1, so repeated lookups of an undefined key skip the
                // query until createPropertyKeyId overwrites the entry with the new id.
                setCachedPropertyKeyId(loc, keyId);
            } finally {
                JdbcHelper.close(resultSet);
                JdbcHelper.close(selectStatement);
                JdbcHelper.close(connection);
            }
        }
        return (keyId);
    }


    /**
     * Creates a new property key and caches its id.
     *
     * @param propertySetType a <code>String</code> value
     * @param propertySet     a <code>String</code> value
     * @param propertyName    a <code>String</code> value
     * @return a <code>long</code> value
     */
    protected long createPropertyKeyId(String propertySetType, String propertySet, String propertyName)
            throws SQLException {
        long propertyKeyId = -1;

        PreparedStatement insertStatement = null;
        Connection connection = null;

        try {
            // The id comes from the sequence before the insert, so a failed insert consumes an id
            // but leaves no row.
            propertyKeyId = SequencerFactory.createSequencer(PROPERTY_KEY_ID_SEQUENCE_NAME).getNext();

            connection = getConnection();
            insertStatement = getStatement(connection, "sql.createPropertyKeyId");

            insertStatement.setLong(1, propertyKeyId);
            insertStatement.setString(2, propertyName);
            insertStatement.setString(3, propertySetType);
            insertStatement.setString(4, propertySet);

            insertStatement.executeUpdate();
            PropertyKeyLocator loc = new PropertyKeyLocator(propertySetType, propertySet, propertyName);
            // Caching the new id replaces any -1 stored by an earlier miss, so the next
            // getPropertyKeyId returns this id without a query.
            setCachedPropertyKeyId(loc, propertyKeyId);
        } finally {
            JdbcHelper.close(insertStatement);
            JdbcHelper.close(connection);
        }
        return (propertyKeyId);
    }

    /**
     * Looked up and created once per instance and kept until passivation clears it. Lookup and
     * remote failures are wrapped in the unchecked ConfigurableEntitySystemException, while
     * CreateException from create is passed on.
     */
    protected PropertySetManager getPropertySetManager() throws CreateException {
        if (psManager == null) {
            try {
                PropertySetManagerHome home = (PropertySetManagerHome) JndiHelper.lookupNarrow(PROPERTY_SET_MANAGER, PropertySetManagerHome.class);
                psManager = home.create();
            } catch (RemoteException re) {
                throw new ConfigurableEntitySystemException(re);
            } catch (NamingException ne) {
                throw new ConfigurableEntitySystemException(ne);
            }
        }
        return (psManager);
    }

    /**
     * Throws a ConfigurableEntitySystemException if it's unable to get a PropertySet
     */
    protected PropertySet getPropertySet(String type, String name) {
        // Wraps the manager's checked exceptions so that callers need not declare them. A null set
        // from the manager is passed through, and every caller here checks for it.
        try {
            PropertySetManager svc = getPropertySetManager();
            PropertySet set = svc.getPropertySet(type, name);
            return (set);
        } catch (CreateException ce) {
            throw new ConfigurableEntitySystemException(ce);
        } catch (RemoteException re) {
            throw new ConfigurableEntitySystemException(re);
        }
    }

    /**
     * Reads a serialized (user defined or encrypted) property value.
     *
     * @param aPropertyValueId a property value id.
     * @return a user defined value.
     */
    protected Object getUserDefinedValue(long aPropertyValueId)
            throws SQLException {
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
                try {
                    // Column 2 of this select holds the serialized bytes. Null or empty bytes
                    // deserialize to null.
                    value = deserialize(resultSet, 2);
                } catch (InvalidClassException ice) {
                    PropertyLogger.invalidClassDeserialization();
                }
            }
        } catch (StreamCorruptedException sce) {
            throw new ConfigurableEntitySystemException(textFormatter.errorReadingUserDefined(aPropertyValueId), sce);
        } catch (IOException ioe) {
            throw new ConfigurableEntitySystemException(textFormatter.errorReadingUserDefined(aPropertyValueId), ioe);
        } catch (ClassNotFoundException cnfe) {
            throw new ConfigurableEntitySystemException(textFormatter.errorReadingUserDefined(aPropertyValueId), cnfe);
        } finally {
            JdbcHelper.close(resultSet);
            JdbcHelper.close(selectStatement);
            JdbcHelper.close(connection);
        }
        return (value);
    }

    /**
     * Inserts a single property value row.
     *
     * @param propertyKeyId a <code>long</code> value
     * @param entityId      a <code>long</code> value
     * @param propertyType  a property type.
     * @param value         a object value.
     * @param encrypted     whether the value is encrypted and must be stored serialized.
     */
    protected void insertSingleValue(long propertyKeyId, long entityId, int propertyType, Object value,
                                     boolean encrypted) throws SQLException {
        // A null integral or floating value stores no row at all, so reading it back gives no
        // entry rather than 0 or -1.
        if (value == null && (propertyType == PropertyDefinition.INTEGER || propertyType == PropertyDefinition.FLOAT)) {
            return;
        }
        long propertyValueId = SequencerFactory.createSequencer(PROPERTY_VALUE_ID_SEQUENCE_NAME).getNext();
        if (debug.ON) {
            debug.out("propertyValueId=" + propertyValueId);
        }

        PreparedStatement insertStatement = null;
        Connection connection = null;
        try {
            connection = getConnection();
            // Encrypted bytes and user-defined objects go into the serialized column, with the row
            // still tagged with the property's declared type code. The read side finds encrypted
            // values by the encryption settings, not by this tag.
            if (encrypted || (propertyType == PropertyDefinition.USER_DEFINED)) {
                insertStatement = getStatement(connection, "sql.insertSingleValue.userDefined");
                insertStatement.setLong(1, propertyValueId);
                insertStatement.setLong(2, propertyKeyId);
                insertStatement.setLong(3, entityId);
                insertStatement.setInt(4, propertyType);
                try {
                    serialize(insertStatement, 5, (Serializable) value);
                } catch (IOException ioe) {
                    throw new ConfigurableEntitySystemException(textFormatter.errorWritingUserDefined(entityId, propertyKeyId, propertyValueId), ioe);
                }
            } else {
                insertStatement = getStatement(connection, "sql.insertSingleValue.primitive");
                insertStatement.setLong(1, propertyValueId);
                insertStatement.setLong(2, propertyKeyId);
                insertStatement.setLong(3, entityId);
                insertStatement.setInt(4, propertyType);

                // Every typed column is first set to a filler value, so the insert always binds
                // all nine parameters. The switch then overwrites only the column that matches the
                // type.
                insertStatement.setBoolean(5, false);
                insertStatement.setNull(6, Types.TIMESTAMP);
                insertStatement.setDouble(7, -1);
                insertStatement.setLong(8, -1);
                insertStatement.setNull(9, Types.VARCHAR);

                // The casts expect values already converted by convertPropertyValue: Boolean,
                // Timestamp, Double, Long or String. Example: type 1 with Long 42 sets column 8 to
                // 42 and leaves the others as filler.
                switch (propertyType) {
                    case PropertyDefinition.BOOLEAN: // boolean
                        insertStatement.setBoolean(5, ((Boolean) value).booleanValue());
                        break;
                    case PropertyDefinition.DATETIME: // date/time
                        insertStatement.setTimestamp(6, (java.sql.Timestamp) value);
                        break;
                    case PropertyDefinition.FLOAT: // floating point
                        insertStatement.setDouble(7, ((Double) value).doubleValue());
                        break;
                    case PropertyDefinition.INTEGER: // integral
                        insertStatement.setLong(8, ((Long) value).longValue());
                        break;
                    case PropertyDefinition.TEXT: // string
                        insertStatement.setString(9, (String) value);
                        break;
                    default:
                        break;
                }
            }
            insertStatement.executeUpdate();
        } finally {
            JdbcHelper.close(insertStatement);
            JdbcHelper.close(connection);
        }
    }

    /**
     * Stores a (possibly multi-valued) property value, creating the property key if needed.
     *
     * @param locator        a <code>PropertyLocator</code> value
     * @param entityId       a <code>long</code> value
     * @param propertySet    a <code>String</code> value
     * @param propertyName   a <code>String</code> value
     * @param def            the property definition
     * @param value          the value to store
     * @param aPropertyKeyId the existing property key id, or -1
     */
    protected void createPropertyValue(PropertyLocator locator, long entityId, String propertySet, String propertyName,
                                       PropertyDefinition def, Object value, long aPropertyKeyId) throws SQLException {

        Connection connection = null;
        PreparedStatement insertStatement = null;
        ResultSet resultSet = null;

        try {
            connection = getConnection();
            long propertyKeyId = aPropertyKeyId;

            // -1 from setProperty means that the key was never stored, so the key row is created,
            // and cached, before any value row that refers to it.
            if (propertyKeyId == -1) {
                propertyKeyId = createPropertyKeyId(locator.getPropertySetType(), propertySet, propertyName);
                if (debug.ON) {
                    debug.out("created new propertyKeyId: " + propertyKeyId);
                }
            }

            // cs stays null unless encryption applies to this set, or to all sets, and a crypto
            // service is found. A null cs stores plain typed values.
            CryptoService cs = null;
            // Determine whether to encrypt the property value written to the database.
            if (encryptAll || PropertyEncryptionHelper.isEncryptionEnabled(getPropertySet(locator.getPropertySetType(), propertySet))) {
                cs = findCryptoService(propertySet, propertyName);
            }

            Object convertedValue;
            // A single-valued property is converted to the storage type and stored as one row,
            // encrypted as bytes when cs is set.
            if (!def.isMultiValued()) {
                convertedValue = convertPropertyValue(def.getType(), value);

                if (cs != null) {
                    byte[] encryptedBytes = PropertyEncryptionHelper.encrypt(cs, convertedValue);
                    insertSingleValue(propertyKeyId, entityId, def.getType(), encryptedBytes, true);
                } else { // Not encrypted, continue as usual.
                    insertSingleValue(propertyKeyId, entityId, def.getType(), convertedValue, false);
                }
            } else {
                //multi valued property
                ArrayList<Object> convertedMultivalue = new ArrayList<Object>();
                // Each element of a collection becomes its own row under the same key id, in
                // iteration order, and the unencrypted converted elements are also gathered for
                // the cache. An empty collection writes no rows.
                if (value instanceof Collection) {
                    Iterator it = ((Collection) value).iterator();
                    while (it.hasNext()) {
                        Object next = it.next();
                        Object tmpConvertedValue = convertPropertyValue(def.getType(), next);
                        if (cs != null) {
                            byte[] encryptedBytes = PropertyEncryptionHelper.encrypt(cs, tmpConvertedValue);
                            insertSingleValue(propertyKeyId, entityId, def.getType(), encryptedBytes, true);
                        } else {
                            insertSingleValue(propertyKeyId, entityId, def.getType(), tmpConvertedValue, false);
                        }
                        convertedMultivalue.add(tmpConvertedValue);
                    }
                } else {
                    // A non-collection value for a multi-valued definition is stored as one row
                    // and cached as a one-element list.
                    Object tmpConvertedValue = convertPropertyValue(def.getType(), value);
                    if (cs != null) {
                        byte[] encryptedBytes = PropertyEncryptionHelper.encrypt(cs, tmpConvertedValue);
                        insertSingleValue(propertyKeyId, entityId, def.getType(), encryptedBytes, true);
                    } else {
                        insertSingleValue(propertyKeyId, entityId, def.getType(), tmpConvertedValue, false);
                    }
                    convertedMultivalue.add(tmpConvertedValue);
                }
                convertedValue = convertedMultivalue;
            }
            // The converted value is cached in its unencrypted form.
            PropertyMapKey cacheKey = new PropertyMapKeyImpl(propertySet,
                    propertyName);
            putCachedValue(locator, cacheKey, convertedValue);
        } catch (RemoteException re) {
            throw new ConfigurableEntitySystemException(re.getCause());
        } catch (IOException ioe) {
            throw new ConfigurableEntitySystemException(ioe);
        } finally {
            JdbcHelper.close(resultSet);
            JdbcHelper.close(insertStatement);
            JdbcHelper.close(connection);
        }
    }

    /* Get all the properties that were set dynamically for an entity
     * i.e. that are not part of a property set.
     */
    public String[] getDynamicProperties(PropertyLocator locator, String propertySet)
            throws EntityNotFoundException {
        // Returns the names of properties stored for the entity that belong to no definition: with
        // a null set, those the query selects for the entity alone; otherwise names in that set
        // and set type that the set does not define. The result is never null; with no matches it
        // is an empty array.
        debug.here();
        Connection connection = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String propertyList[] = null;

        try {
            connection = getConnection();
            long entityId = getUniqueId(locator.getJndiHomeName(), locator.getPkString());

            ArrayList<String> tempList;
            // The two statements differ in their parameters. The set form also binds the set name
            // and the locator's set type.
            if (propertySet == null) {
                stmt = getStatement(connection, "sql.getDynamicProperties.nullPropertySet");
                stmt.setObject(1, new BigDecimal(entityId));
            } else {
                stmt = getStatement(connection, "sql.getDynamicProperties.withPropertySet");
                stmt.setObject(1, new BigDecimal(entityId));
                stmt.setString(2, propertySet);
                stmt.setString(3, locator.getPropertySetType());
            }

            rs = stmt.executeQuery();

            tempList = new ArrayList<String>();
            while (rs.next()) {
                tempList.add(rs.getString(1));
            }

            // Names that the property set defines are removed through the iterator, which is safe
            // while iterating. If the set cannot be found, every name is kept.
            if ((propertySet != null) && (tempList.size() > 0)) {
                //check that properties in the list are not part of the property 
                // set definition
                PropertySet ps = getPropertySet(locator.getPropertySetType(), propertySet);
                if (ps != null) {
                    Map<String, PropertyDefinition> defs = ps.getPropertyDefinitions();
                    for (Iterator<String> names = tempList.iterator(); names.hasNext(); ) {
                        PropertyDefinition def = defs.get(names.next());
                        if (def != null) {
                            names.remove();
                        }
                    }
                }
            }

            propertyList = new String[tempList.size()];
            tempList.toArray(propertyList);
        } catch (SQLException sqlException) {
            throw new ConfigurableEntitySystemException(sqlException);
        } finally {
            JdbcHelper.close(rs);
            JdbcHelper.close(stmt);
            JdbcHelper.close(connection);
        }
        return (propertyList);
    }

    /**
     * -1 means "not cached" here, whether the cache is absent or holds no entry.
     */
    protected long getCachedEntityId(PropertyLocator loc) {
        Cache cache = CacheFactory.getCache(ENTITY_ID_CACHE);
        long entityId = -1;

        if (cache != null) {
            Long entityIdOb = (Long) cache.get(loc);

            if (entityIdOb != null) {
                entityId = entityIdOb.longValue();
            }
        }
        return (entityId);
    }

    protected void setCachedEntityId(PropertyLocator loc, long entityId) {
        Cache cache = CacheFactory.getCache(ENTITY_ID_CACHE);

        if (cache != null) {
            cache.put(loc, new Long(entityId));
        }
    }

    /**
     * Removal goes through invalidateKey instead of the local cache object, matching the other
     * removal helpers.
     */
    protected void removeCachedEntityId(PropertyLocator loc) {
        invalidateKey(ENTITY_ID_CACHE, loc);
    }

    /**
     * Figure out what type of property we're dealing with.
     *
     * @param value an <code>Object </code> value
     * @return an <code>int</code> value indicating the type of the object.
     */
    protected int determinePropertyType(Object value) {
        // Maps a value's Java type to the stored type code. Example: Integer 5 gives 1, Float
        // gives 2, and a java.sql.Timestamp, being a Date, gives 4. Any other type, including
        // null, gives 5 (user defined).
        int type = 5;

        if (value instanceof Boolean) {
            type = 0;
        } else if (value instanceof Integer || value instanceof Long) {
            type = 1;
        } else if (value instanceof Float || value instanceof Double) {
            type = 2;
        } else if (value instanceof String) {
            type = 3;
        } else if (value instanceof Date) {
            type = 4;
        }
        return (type);
    }

    /**
     * Converts a value to the exact Java type that insertSingleValue casts to for the given type
     * code. Boolean, text and user-defined values are passed through unchanged.
     */
    protected Object convertPropertyValue(int propertyType, Object value) {
        Object convertedValue = null;

        switch (propertyType) {
            case PropertyDefinition.BOOLEAN: // fall into
            case PropertyDefinition.TEXT: // fall into
            case PropertyDefinition.USER_DEFINED:
                convertedValue = value;
                break;

            case PropertyDefinition.DATETIME:
                if (value instanceof Timestamp) {
                    convertedValue = value;
                } else {
                    // Example: a java.util.Date becomes a Timestamp with the same millisecond
                    // time.
                    convertedValue = new Timestamp(((Date) value).getTime());
                }
                break;

            case PropertyDefinition.FLOAT:
                // Any Number is widened to Double. Example: Integer 3 becomes 3.0. Null is kept,
                // so insertSingleValue can skip the row.
                if (value == null || value instanceof Double) {
                    convertedValue = value;
                } else {
                    Number doubleObject = (Number) value;
                    convertedValue = doubleObject.doubleValue();
                }
                break;

            case PropertyDefinition.INTEGER:
                if (value == null || value instanceof Long) {
                    convertedValue = value;
                } else {
                    // Any Number is narrowed with longValue, which truncates. Example: Double 2.9
                    // becomes 2.
                    Number longObject = (Number) value;
                    convertedValue = longObject.longValue();
                }
                break;
            default:
                // Type codes outside 0 to 5, such as the -1 that createPropertyDefinition gives an
                // empty collection, are rejected here when an element has to be converted.
                throw new ConfigurableEntitySystemException(textFormatter.invalidPropertyType(propertyType));
        }
        return (convertedValue);
    }

    /**
     * Only an entity map that is already cached is updated. Without one, the next getProperties
     * reloads everything from the database, new value included.
     */
    private void putCachedValue(PropertyLocator loc, PropertyMapKey key, Object value) {

        EntityPropertyCache epc = getEntityCache(loc);

        if (epc != null) {
            epc.put(key, value);
        }
    }

    /**
     * Reads the cached map, flushes the entity's entry from the named cache, removes the one key
     * from the fetched map and stores that map again. Without a cached map there is nothing to do.
     */
    private void removeCachedValue(PropertyLocator loc, PropertyMapKey key) {
        EntityPropertyCache epc = getEntityCache(loc);

        if (epc != null) {
            invalidateKey(ENTITY_PROPERTY_CACHE, loc);
            epc.remove(key);
            putEntityCache(loc, epc);
        }
    }

    /**
     * Stores the property cache for an entity.
     */
    private void putEntityCache(PropertyLocator loc, EntityPropertyCache epc) {
        Cache cache = CacheFactory.getCache(ENTITY_PROPERTY_CACHE);

        if (cache != null) {
            cache.put(loc, epc);
        }
    }


    /*
    * Get all the properties for an entity
    */
    private EntityPropertyCache getEntityCache(PropertyLocator loc) {
        // Returns null when the cache is absent or holds no map for this locator; callers then
        // load from the database or skip cache updates.
        EntityPropertyCache epc = null;

        Cache cache = CacheFactory.getCache(ENTITY_PROPERTY_CACHE);

        if (cache != null) {
            epc = (EntityPropertyCache) cache.get(loc);
        }

        return (epc);
    }

    private void removeEntityCache(PropertyLocator loc) {
        invalidateKey(ENTITY_PROPERTY_CACHE, loc);
    }

    /**
     * Flushes a key from the named cache.
     *
     * @param cacheName the cache name
     * @param key       the key to flush
     */
    private void invalidateKey(String cacheName, Serializable key) {
        // Delegates to CacheManager.flushAll with the cache name and key, unlike the put helpers,
        // which act on the Cache object directly.
        CacheManager.flushAll(cacheName, key);
    }

    /**
     * Home names are keyed by the entity id boxed as a Long, the same key form that
     * setCachedHomeName and removeCachedHomeName use.
     */
    protected String getCachedHomeName(long anEntityId) {
        String homeName = null;
        Cache cache = CacheFactory.getCache(JNDI_NAME_CACHE);
        if (cache != null) {
            homeName = (String) cache.get(new Long(anEntityId));
        }
        return (homeName);
    }

    protected void setCachedHomeName(long anEntityId, String aHomeName) {
        // A null home name is never cached, so the next getHomeName call queries the database
        // again.
        if (aHomeName != null) {
            Cache cache = CacheFactory.getCache(JNDI_NAME_CACHE);
            if (cache != null) {
                cache.put(new Long(anEntityId), aHomeName);
            }
        }
    }

    protected void removeCachedHomeName(long anEntityId) {
        invalidateKey(JNDI_NAME_CACHE, new Long(anEntityId));
    }

    /**
     * Maps an entity id back to its home name, from the cache first and then from the database,
     * caching a hit. An unknown id raises EntityNotFoundException.
     */
    public String getHomeName(long anEntityId) throws EntityNotFoundException {
        String homeName = getCachedHomeName(anEntityId);

        if (homeName == null) {
            ResultSet resultSet = null;
            Connection connection = null;
            PreparedStatement statement = null;
            try {
                connection = getConnection();
                statement = getStatement(connection, "sql.getHomeName");
                statement.setLong(1, anEntityId);
                resultSet = statement.executeQuery();

                if (resultSet.next()) {
                    homeName = resultSet.getString(1);
                    setCachedHomeName(anEntityId, homeName);
                } else {
                    throw new EntityNotFoundException(textFormatter.entityNotFoundById(anEntityId));
                }
            } catch (SQLException e) {
                throw new ConfigurableEntitySystemException(e);
            } finally {
                JdbcHelper.close(resultSet);
                JdbcHelper.close(statement);
                JdbcHelper.close(connection);
            }
        }

        return (homeName);
    }

    /**
     * Rebuilds a locator from an entity id, holding only the primary key string and home name,
     * with no caching. An unknown id raises EntityNotFoundException.
     */
    public PropertyLocator getPropertyLocator(long anEntityId) throws EntityNotFoundException {
        PropertyLocator loc = null;
        ResultSet resultSet = null;
        Connection connection = null;
        PreparedStatement statement = null;
        try {
            connection = getConnection();
            statement = getStatement(connection, "sql.getPropertyLocator");
            statement.setLong(1, anEntityId);
            resultSet = statement.executeQuery();

            if (resultSet.next()) {
                String pkString = resultSet.getString(1);
                String homeName = resultSet.getString(2);
                PropertyLocatorImpl tmp = new PropertyLocatorImpl();
                tmp.setPkString(pkString);
                tmp.setJndiHomeName(homeName);
                loc = (PropertyLocator) tmp;
            } else {
                throw new EntityNotFoundException(textFormatter.entityNotFoundById(anEntityId));
            }
        } catch (SQLException e) {
            throw new ConfigurableEntitySystemException(e);
        } finally {
            JdbcHelper.close(resultSet);
            JdbcHelper.close(statement);
            JdbcHelper.close(connection);
        }

        return (loc);
    }

    /**
     * Lists the entity names stored for a home name. It returns null rather than an empty array
     * when none exist, unlike getDynamicProperties.
     */
    public String[] getEntityNames(String jndiName) {
        String[] results = null;
        ResultSet resultSet = null;
        Connection connection = null;
        PreparedStatement statement = null;
        try {
            connection = getConnection();
            statement = getStatement(connection, "sql.getEntityNames");
            statement.setString(1, jndiName);
            resultSet = statement.executeQuery();
            // get back list of entity names
            ArrayList<String> list = new ArrayList<String>();
            while (resultSet.next()) {
                list.add(resultSet.getString(1));
            }
            // if there were entity names, then convert to array, populate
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

        return (results);
    }

    // Private methods
    private DataSource getDataSource() {
        try {
            // Looked up on every connection request. A naming failure is logged and wrapped as
            // unchecked.
            DataSource src = JndiHelper.lookupDataSource("jdbc/commercePool");
            return (src);
        } catch (NamingException ex) {
            PropertyLogger.errorGettingConnection();
            throw new ConfigurableEntitySystemException(textFormatter.errorGettingConnection(), ex);
        }
    }

    /**
     * Each call opens a new connection. Every method closes its own, so one public call, such as
     * getProperties with encrypted values, can hold several connections at once.
     */
    private Connection getConnection() {
        try {
            return (getDataSource().getConnection());
        } catch (SQLException ex) {
            PropertyLogger.errorGettingConnection();
            throw new ConfigurableEntitySystemException(textFormatter.errorGettingConnection(), ex);
        }
    }

    /**
     * Write out the user-defined object to a binary column.
     *
     * @param ps    a <code>PreparedStatement</code> value
     * @param index the parameter index
     * @param obj   an <code>Object</code> value
     */
    public void serialize(PreparedStatement ps, int index, Serializable obj)
            throws SQLException, IOException {
        // Uses Java serialization into memory and then binds the bytes as a binary stream of known
        // length, which drivers need for binary columns.
        ByteArrayOutputStream bos = new ByteArrayOutputStream(1024);
        ObjectOutputStream oos = new ObjectOutputStream(bos);
        oos.writeObject(obj);

        byte[] b = bos.toByteArray();
        ByteArrayInputStream bis = new ByteArrayInputStream(b);
        ps.setBinaryStream(index, bis, b.length);
    }

    /**
     * Reads the whole binary column into memory in 4 KB chunks before deserializing, so the object
     * stream never reads straight from the driver's stream.
     */
    public Object deserialize(ResultSet rs, int index)
            throws SQLException, IOException, ClassNotFoundException {
        int count = 0;
        ByteArrayOutputStream bos = new ByteArrayOutputStream(1024);
        InputStream in = rs.getBinaryStream(index);

        if (in == null) {
            return (null);
        }

        byte buff[] = new byte[4096];
        int n;

        while ((n = in.read(buff)) != -1) {
            bos.write(buff, 0, n);
            count += n;
        }

        // A column that is present but empty is also treated as no value.
        if (count == 0) {
            return (null);
        }

        ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
        ObjectInputStream ois = new ObjectInputStream(bis);
        return (ois.readObject());
    }

    /**
     * Infers a definition when the property set does not supply one. A collection becomes
     * multi-valued, with the common type of its elements. Example: [1, 2L] gives type 1, and [1,
     * "a"] gives type 5.
     */
    protected PropertyDefinition createPropertyDefinition(Object value) {
        PropertyDefinitionImpl def = new PropertyDefinitionImpl();
        if (value instanceof Collection) {
            def.setMultiValued(true);
            // -1 means that no element has been seen yet. An empty collection keeps it as its
            // type.
            int proposedType = -1;
            Iterator i = ((Collection) value).iterator();
            while (i.hasNext()) {
                Object o = i.next();
                int tempType = determinePropertyType(o);
                if (proposedType == -1) {
                    proposedType = tempType;
                } else if (tempType != proposedType) {
                    // mixed element types are stored as user defined
                    proposedType = 5;
                    break;
                }
            }
            def.setType(proposedType);
        } else {
            def.setMultiValued(false);
            def.setType(determinePropertyType(value));
        }
        return ((PropertyDefinition) def);
    }

    /**
     * @param propertySetType a <code>String</code> value
     * @param propertySetName a <code>String</code> value
     * @param propertyName    a <code>String</code> value
     * @return PropertyDefinition object
     * @throws javax.ejb.EJBException
     */
    protected PropertyDefinition getPropertyDefinition(String propertySetType,
                                                       String propertySetName,
                                                       String propertyName)
            throws javax.ejb.EJBException {
        PropertyDefinition def = null;
        // Properties without a set name never have a definition, so the property set manager is
        // not consulted for them.
        if (propertySetName == null) {
            return null;
        }
        PropertySet set = getPropertySet(propertySetType, propertySetName);
        if (set != null) {
            def = set.getPropertyDefinition(propertyName);
        }
        return def;
    }

    protected void validatePropertyValue(PropertyDefinition def, Object value)
            throws PropertyValidationException {
        // Null values are never validated, so a defined property can always be set to null.
        if (def != null && value != null) {
            debug.here();
            def.validate(value);
        }
    }

    /**
     * getEnvironmentProperty
     *
     * @param propertyName String
     * @return Object
     * @throws NamingException
     */
    protected final Object getEnvironmentProperty(String propertyName)
            throws NamingException {
        return (getEnvironmentNamingContext().lookup(propertyName));
    }

    /**
     * getEnvironmentProperty
     *
     * @param propertyName String
     * @return Object
     * @throws NamingException
     */
    protected final Object getEnvironmentProperty(String propertyName, Object defaultValue)
            throws NamingException {
        Object value;

        // Only a missing name falls back to the default; any other NamingException propagates.
        try {
            value = getEnvironmentProperty(propertyName);
        } catch (NameNotFoundException nnfe) {
            value = defaultValue;
        }

        return (value);
    }

    /**
     * getEnvironmentNamingContext
     *
     * @return Context
     * @throws NamingException
     */
    protected final Context getEnvironmentNamingContext()
            throws NamingException {
        // Created on first use and reused; ejbRemove closes it.
        if (_environmentNamingContext == null) {
            _environmentNamingContext = JndiHelper.getApplicationContext();
        }

        return (_environmentNamingContext);
    }

    private PreparedStatement getStatement(Connection conn, String key)
            throws SQLException {
        // Recreates the bundle after ejbPassivate has cleared it, so statements still work on an
        // instance passivated and then reused.
        if (sqlBundle == null) {
            sqlBundle = new SqlBundle(DEFAULT_SQL_BUNDLE);
        }

        return (sqlBundle.getStatement(conn, key));
    }

    /**
     * Resolves the crypto service for a property in three steps: an exact (set, name) entry, a
     * set-wide (set, null) entry, then the default service under the null key. A set that falls
     * through to the default gets a (set, null) entry, so later calls for any property of that set
     * stop at the second lookup.
     */
    private CryptoService findCryptoService(String propertySetName, String propertyName) {
        if (propertyCryptoServices == null) {
            propertyCryptoServices = new HashMap<PropertyMapKey, CryptoService>();
            if (encryptAll) {
                // With global encryption the default service is loaded as soon as the map is
                // built, so the null key is filled from the start.
                propertyCryptoServices.put(null, ProfileEncryptionConfigHelper.getDefaultPropertyCryptoService());
            }
        }

        CryptoService rtn = propertyCryptoServices.get(new PropertyMapKeyImpl(propertySetName, propertyName));

        // Try finding the crypto service based on the property set name.
        if (rtn == null) {
            rtn = propertyCryptoServices.get(new PropertyMapKeyImpl(propertySetName, null));
        }

        // Create a new mapping for this property set and use the default crypto service.
        if (rtn == null) {
            // Without global encryption the default is loaded the first time any set needs it.
            if (!propertyCryptoServices.containsKey(null)) {
                propertyCryptoServices.put(null, ProfileEncryptionConfigHelper.getDefaultPropertyCryptoService());
            }
            rtn = propertyCryptoServices.get(null);
            propertyCryptoServices.put(new PropertyMapKeyImpl(propertySetName, null), rtn);
        }

        return rtn;
    }

}
