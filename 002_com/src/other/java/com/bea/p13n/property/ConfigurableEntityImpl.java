package com.bea.p13n.property;

import com.bea.p13n.common.P13nProduct;
import com.bea.p13n.i18n.PropertyExceptionTextFormatter;
import com.bea.p13n.i18n.PropertyLogger;
import com.bea.p13n.license.LicenseHelper;
import com.bea.p13n.property.internal.EntityPropertyCacheImpl;
import com.bea.p13n.property.internal.PropertyLocatorImpl;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;
import com.bea.p13n.util.jdbc.JdbcHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;
import javax.sql.DataSource;

/**
 * Provides basic, extensible entity bean implementation functionality for setting/getting property values.
 */
public abstract class ConfigurableEntityImpl extends AbstractConfigurableEntity implements EntityBean {

    protected EntityContext _ctx = null;
    /**
     * Closed and cleared in ejbPassivate, and cleared in ejbActivate. getEnvironmentNamingContext looks it up
     * again whenever it is null.
     */
    protected transient Context _environmentNamingContext = null;
    /**
     * -1 means the unique id is not known yet. getUniqueId and createUniqueId fetch it only while
     * the field holds -1, and ejbLoad sets it back to -1.
     */
    public long uid = -1;

    // Context lookup strings
    protected static final String ENTITY_PROPERTY_MANAGER = "java:comp/env/ejb/EntityPropertyManager";
    protected static final String PROPERTY_SET_MANAGER = "java:comp/env/ejb/PropertySetManager";
    protected static final String PROPERTY_SET_TYPE = "java:comp/env/PropertySetType";
    protected static final String JNDI_NAME = "java:comp/env/JNDIName";

    // JDBC lookup string
    protected static final String COMMERCE_POOL = "/jdbc/commercePool";

    // EJBObjects and EJBLocalObjects 
    protected transient EntityPropertyManager entityPropertyManager = null;
    protected transient PropertySetManager psManager = null;
 
    /**
     * Built once from the primary key and then reused for every call. ejbLoad clears it so that
     * the next access rebuilds it.
     */
    protected transient PropertyLocator propertyLocator;

    // Utility for reading named SQL statements at runtime.
    private transient SqlBundle sqlBundle = null;

    // Debugging
    private static final Debug debug = Debug.getInstance(ConfigurableEntityImpl.class);
    protected static final PropertyExceptionTextFormatter
        textFormatter = new PropertyExceptionTextFormatter();

    /**
     * Set once the license has been checked. Not synchronized; a repeated check
     * before the flag is set is harmless.
     */
    private static boolean checkedLicense = false;

    /**
     * Construct the object.
     */
    public ConfigurableEntityImpl() {
        // Check the license
        if (!checkedLicense) {
            // If checkLicense throws, the flag stays false, so the next instance checks again.
            LicenseHelper.getInstance().checkLicense(P13nProduct.CORE);
        	checkedLicense = true;
        }
    }
    
    /**
     * Standard bean creator method. Note that it just returns the given Pk - it presumes
     * to have been forwarded up TO the corresponding ejbCreate method on the implementing
     * bean.
     *
     * @return ConfigurableEntityPk the given primary key.
     */
    public ConfigurableEntityPk ejbCreate(ConfigurableEntityPk aPK) throws CreateException {
        // A uid and locator left from an entity served earlier are cleared, so createUniqueId
        // asks the manager for an id for this key.
        try {
            // Set UID
            uid = -1;
            propertyLocator = null;
            uid = createUniqueId(aPK);
            
            if(debug.ON)
                debug.out("UID for ejbCreate() is: " + uid);
        } catch(ConfigurableEntityCreateException ecExcept) {
            // Only the message is kept; the cause is not attached to the CreateException.
            throw new CreateException(ecExcept.getMessage());
        } catch(RemoteException remExcept) {
            throw new CreateException(remExcept.getMessage());
        }

        return aPK;
    }

    /**
     * @exception javax.ejb.CreateException Failure to create
     */
    public void ejbPostCreate(ConfigurableEntityPk aPK)
        throws CreateException {}  // Nothing to do yet

    /**
     * Closes the environment naming context, if there is one.
     *
     * @exception javax.ejb.EJBException Failure of passivate
     */
    public void ejbPassivate() throws EJBException {
        // Free naming context
        if(_environmentNamingContext != null) {
            try {
                // The field is cleared after closing, so the next use looks the context up again.
                _environmentNamingContext.close();
            } catch(NamingException ne) {
                PropertyLogger.errorClosingEnvironmentNamingContext();
            }
            _environmentNamingContext = null;
        }
    }

    /**
     * Standard bean activate method. Releases references that are looked up again on demand.
     * @exception javax.ejb.EJBException Failure of activation
     */
    public void ejbActivate() throws EJBException {
        // psManager and propertyLocator are kept across activation; only these three are released.
        entityPropertyManager = null;
        _environmentNamingContext = null;
        sqlBundle = null;
    }

    /**
     * Must be matched with an ejbStore() method below.
     * @exception javax.ejb.EJBException Failure of load
     */
    public void ejbLoad() throws EJBException {

        // Always re-load properties
        super.propertyCache = null;
        // Clearing the cache, locator and uid together makes the next access fetch all three
        // again. Without this, the locator and id of a previously loaded primary key would be
        // reused.
        propertyLocator = null;
        uid = -1;

    }

    /**
     * Standard bean store method. @exception javax.ejb.EJBException Failure of store
     */
    public void ejbStore() throws EJBException {} // Nothing to do yet.

    /**
     * Standard bean remove method; removes the entity through the entity property manager
     * when it is used.
     *
     * @exception javax.ejb.RemoveException Failure of remove
     */
    public void ejbRemove() throws RemoveException {
        // Contact the entity property manager as necessary
        if (useEntityPropertyManager()) {
            try {
                // The locator carries the JNDI home name, property set type and primary key string
                // that identify this entity to the manager.
                getEntityPropertyManager().removeEntity(getPropertyLocator());
            } catch(RemoteException remExcept) {
                throw new RemoveException(remExcept.getMessage());
            } catch(EntityNotFoundException enfExcept) {
                throw new RemoveException(enfExcept.getMessage());
            }
        }
    }

    /**
     * Required standard bean finder method. The return of this method should alert the Container if the item was found or not. 
     * If not, then a FinderException is thrown. This method is extended by subclasses, particularly to solve the case 
     * of a name-based primary key.
     *
     * @exception javax.ejb.FinderException Failure to find entity.
     */
    public ConfigurableEntityPk ejbFindByPrimaryKey(ConfigurableEntityPk pk) throws FinderException {

        // A missing JNDIName env entry throws ConfigurableEntitySystemException here, not
        // FinderException.
        String jndiName = getJndiName();
        long id;

        ConfigurableEntityPk result = null;

        try {
            if(debug.ON)
                debug.out("Using primary key " + (pk.identifier != null? pk.identifier : " NULL"));

            id = getEntityPropertyManager().getUniqueId(jndiName, pk.identifier);
            if(debug.ON)
                debug.out("UID for ejbFindByPrimaryKey() is: " + id);

            // Make sure
            if(id != -1) {
                // An id of -1 means the entity was not found and becomes a FinderException.
                result = pk;
            } else {
                throw new FinderException("Entity not found: " + pk.identifier);
            }
        } catch(EntityNotFoundException enfExcept) {
            throw new FinderException(enfExcept.getMessage());
        } catch(RemoteException remExcept) {
            throw new FinderException(remExcept.getMessage());
        }

        return result;
    }
    
    //======================================================================
    // EJB Specific implementation
    //======================================================================
    
    /**  Save the entity context for later, standard EntityBean callback. */
    public void setEntityContext(EntityContext ctx) throws EJBException {_ctx = ctx;}

    /**  Release the entity context. */
    public void unsetEntityContext() throws EJBException {_ctx = null;}

    /**  Returns the entity context set earlier in setEntityContext(). */
    public EntityContext getEntityContext() {return _ctx;}

    //======================================================================
    // EJB-agnostic implementation, other than implementation of the _ctx object.
    //======================================================================

    /**
     * Read a property from the cache. If not found or null, try again intelligently against
     * the corresponding default property.
     * @see AbstractConfigurableEntity
     */
    public Object getProperty(String propertySet, String propertyName) throws RemoteException {
        
        Object result = null;

        // See if we can find an explicit value
        result = getPropertyNoDefault(propertySet, propertyName);

        // A stored null cannot be told apart from a missing value, so both fall back to the
        // property set default.
        if(result == null)
            result = getPropertyDefault(propertySet, propertyName);

        return result;
    }

    /**
     * Write a property to the cache. First check for validity of the value, using
     * <i>value</i> directly as the test value, and not a default value.
     * @see AbstractConfigurableEntity
     */
    public void setProperty(String propertySet, String propertyName, 
                              Object value) throws PropertyValidationException 

    {
        // Checked before any remote call or cache write, so a null or empty name never reaches the
        // manager.
        if((propertyName == null) || (propertyName.length() == 0)) {
          throw new IllegalArgumentException(textFormatter.nullPropertyNameError());
        }

        // ====================================================================================
        // If there is an explicit setter and getter for this value, then have the bean-specific
        // implementation (subclasses) set and get these values.
        // Otherwise, fall back onto the default, entity property manager call.
        // ====================================================================================

        if(hasExplicitSetter(propertyName, value)) {
            // Explicit properties bypass both the entity property manager and the cache.
            setExplicitProperty(propertyName, value);
        } else {
            try {
                // Optimize-away the EPM RMI call if the entity property manager is not used.
                if (useEntityPropertyManager()) {

                    getPropertyLocator();
                    // The remote write comes before the cache update, so if it fails the cache
                    // keeps the old value.
                    getEntityPropertyManager().setProperty(getPropertyLocator(), propertySet, propertyName, value);
                }
                getPropertyCache().put(createMapKey(propertySet, propertyName), value);
            }  catch(RemoteException remExcept) {
                // setProperty declares only PropertyValidationException, so remote failures are
                // rethrown wrapped in the unchecked ConfigurableEntitySystemException.
                throw new ConfigurableEntitySystemException(remExcept);
            } catch(EntityNotFoundException enfExcept) {
                throw new ConfigurableEntitySystemException(enfExcept);
            }     
        }
    }

    /**
     * Returns the removed property value, or null if there was none.
     * @see AbstractConfigurableEntity
     */
    public Object removeProperty(String propertySet, String propertyName) {

        Object removedPropertyValue = null;

        if(hasExplicitGetter(propertyName)) {
            removedPropertyValue = getExplicitProperty(propertyName);
            // A null current value counts as absent: removeExplicitProperty is not called and null
            // is returned.
            if (removedPropertyValue != null) {
              removeExplicitProperty(propertyName, removedPropertyValue);
            }
        } else if (useEntityPropertyManager()) {
            // The manager removes the property first; the cache entry is dropped only after that
            // call succeeds.
            try {

                // Get the entity property manager to remove the property
                removedPropertyValue = getEntityPropertyManager().removeProperty(getPropertyLocator(), 
                                                                                propertySet, propertyName);

                // Use the map key for locating the property in the cache
                getPropertyCache().remove(createMapKey(propertySet, propertyName));
            } catch(RemoteException remExcept) {
                throw new ConfigurableEntitySystemException(remExcept);
            } catch(EntityNotFoundException enfExcept) {
                throw new ConfigurableEntitySystemException(enfExcept);
            }
        } else {
            // Without the manager the cache is the only store, so the entry is dropped from it.
            try {
                PropertyMapKey key = createMapKey(propertySet, propertyName);
                removedPropertyValue = getPropertyCache().get(key);
                getPropertyCache().remove(key);
            } catch(RemoteException remExcept) {
                throw new ConfigurableEntitySystemException(remExcept);
            }
        }

        return removedPropertyValue;
    }

    /**
     * @see AbstractConfigurableEntity
     */
    public long getUniqueId() throws RemoteException {
        
        // The id is fetched at most once per load. If the manager returns -1, the next call asks
        // again.
        if(uid == -1) {
            
            long id = -1;
            PropertyLocator locator = getPropertyLocator();
            
            try {
                id = getEntityPropertyManager().getUniqueId(locator.getJndiHomeName(), locator.getPkString());
            } catch(EntityNotFoundException enfExcept) {
                throw new ConfigurableEntitySystemException(enfExcept);
            }

            uid = id;
        }
        return uid;
    }

    /**
     * @see AbstractConfigurableEntity
     */
    public String getPkString() throws RemoteException {
        return getPropertyLocator().getPkString();
    }

    // ********************************************************************************
    // Implementation-specific services for implementing AbstractConfigurableEntity
    // ********************************************************************************
    
    /**
     * @see AbstractConfigurableEntity
     */
    protected Object getPropertyDefault(String propertySet, String propertyName) throws RemoteException {

        Object result = null;

        // A null set name has no defaults, and a missing set or definition also yields null.
        if(propertySet != null) {
            
            // Retrieve the PropertySet, if there is one.
            PropertySet set = getPropertySetManager().getPropertySet(
                                  getPropertyLocator().getPropertySetType(), propertySet);

            if(set != null) {
                PropertyDefinition def = set.getPropertyDefinition(propertyName);

                if(def != null)
                    result = def.getDefaultValue();
            }
        }

        return result;
    }

    /**
     * @exception ConfigurableEntityCreateException if there was a problem creating the 
     * entity's unique id.
     * @exception RemoteException
     */
    protected long createUniqueId(Object aPK) throws ConfigurableEntityCreateException, RemoteException {

	    if(uid == -1) {
    		
            // The cast requires the locator built by getPropertyLocator. If a locator is already
            // cached, aPK played no part in building it, so the key string is filled in here when
            // missing. For new ConfigurableEntityPk("test"), toString() gives "test".
            PropertyLocatorImpl locator = (PropertyLocatorImpl) getPropertyLocator(aPK);
            if(locator.getPkString() == null)
                locator.setPkString(aPK.toString());
    		
            // The returned id is kept in uid, so later calls return it without going remote.
            uid = getEntityPropertyManager().createUniqueId(locator.getJndiHomeName(), locator.getPkString());
        }

        return uid;
    }

    /**
     * Subclasses that do not wish to use the EPM (for example, when implementing an In-Memory Session Data set) 
     * may return false to disable calls to the entity property manager.
     * This implementation returns true.
     * @return Boolean
     */
    protected boolean useEntityPropertyManager() { return true;}

    /**
     * Load the property values hash for an entity. The first call to this method will result in
     * a remote call to the entity property manager in order to retrieve the properties. Afterward,
     * however, this method will not do any remote calls.
     * 
     * Also note that the above technique allows erroneous calling of this method, which is safe
     * against actual errors. For example:
     *   first call  : properties retrievedfrom entity property manager
     *   cache cleared (see ejbLoad)
     *   second call : calling getPropertyCache() will reload properties from the entity property manager
     * 
     * @exception RemoteException
     * @return EntityPropertyCache
     */
    public EntityPropertyCache getPropertyCache() throws RemoteException {

        // If the cache is not already there...
        if(super.propertyCache == null) {

            // Go to the entity property manager if we are using it.
            if(useEntityPropertyManager()) {
                try {
                    // Only the first call after a reset goes remote. With the manager disabled,
                    // the cache starts empty and lives only in this instance.
                    super.propertyCache = 
                      getEntityPropertyManager().getProperties(getPropertyLocator());
                } catch(EntityNotFoundException enfExcept) {
                    throw new ConfigurableEntitySystemException(enfExcept);
                }
            } else {
                // Create an empty, in-memory cache
                super.propertyCache = new EntityPropertyCacheImpl();
            }
        }

        return super.propertyCache;
    }

    /**
     * @exception RemoteException
     * @see AbstractConfigurableEntity
     */
    protected PropertyLocator getPropertyLocator() throws RemoteException {

        // Needs an entity context with a primary key. The key matters only when no locator is
        // cached yet.
        return getPropertyLocator(getEntityContext().getPrimaryKey());
    }
    
    /**
     * Generate the PropertyLocator object for fetching properties
     * from the entity property manager.
     *
     * Note that aPk can be null. This is the case when implementing
     * in-memory session data, where the entity locator is only used as 
     * a hash key, and the actual set/get property happens elsewhere.
     *
     * @return PropertyLocator
     */
    protected PropertyLocator getPropertyLocator(Object aPk) throws RemoteException {

        // Once built, the locator is returned for any aPk until ejbLoad clears it.
        if(null == propertyLocator) {
            
            PropertyLocatorImpl loc = new PropertyLocatorImpl();
        
            // Set the unique key
            String propertySetType = null, jndiHomeName = null;

            // Use the JNDI lookup key for the jndiHomeName
            jndiHomeName = getJndiName();
            loc.setJndiHomeName(jndiHomeName);

            // Set the property set type
            try {
                // Without a PropertySetType env entry no locator can be built, so the failure is
                // logged and rethrown unchecked.
                propertySetType = (String) JndiHelper.getContext().lookup(PROPERTY_SET_TYPE);
            } catch(NamingException ne) {

                PropertyLogger.noPropertySetType();

                throw new ConfigurableEntitySystemException(
                    textFormatter.noPropertySetType(jndiHomeName));
            }
            loc.setPropertySetType(propertySetType);

            // A null aPk leaves the key string unset; createUniqueId fills it in later.
            if(aPk != null)
                loc.setPkString(aPk.toString());

            propertyLocator = loc;
        }
        return propertyLocator;
    }

    /**
     * This method should never return null, but should return a string
     * appropriate for a jndi lookup if so desired.
     *
     * @return String
     */
    public String getJndiName() {
        // Get the deployment descriptor value.
        String result = null;
        try {
            // Looked up again on every call, not cached.
            result = (String) JndiHelper.getContext().lookup(JNDI_NAME);
        } catch(NamingException ne) {

            PropertyLogger.noJndiName();
            
            throw new ConfigurableEntitySystemException(textFormatter.noJndiName());
        }

        return result;
    }

    // ********************************************************************************
    // Other implementation-specific services
    // ********************************************************************************

    /**
     * Get the entity property manager, or throw.
     * @exception RemoteException
     * @return EntityPropertyManager
     */
    protected EntityPropertyManager getEntityPropertyManager() throws RemoteException {

        if(entityPropertyManager == null) {
            try {
                // Do a lookup in naming to get the EJBHome
                Context ctx = JndiHelper.getContext();
                Object ejbHome = ctx.lookup(ENTITY_PROPERTY_MANAGER);

                // Invoke create() on the home using a simple, one-liner reflection call.
                Method createMethod = ejbHome.getClass().getMethod("create", new Class[0]);
                // create() is found and called by reflection, so the home object needs only a
                // public no-argument create method. No PortableRemoteObject.narrow is applied.
                entityPropertyManager = (EntityPropertyManager)createMethod.invoke(ejbHome, new Object[0]);

            } catch(NamingException ne) {
                throw new ConfigurableEntitySystemException(ne);
            } catch(NoSuchMethodException nsme) {
                throw new ConfigurableEntitySystemException(nsme);
            } catch(SecurityException se) {
                throw new ConfigurableEntitySystemException(se);
            } catch(IllegalAccessException iae) {
                throw new ConfigurableEntitySystemException(iae);
            } catch(IllegalArgumentException iare) {
                throw new ConfigurableEntitySystemException(iare);
            } catch(InvocationTargetException ite) {
                // Exceptions thrown by create() itself arrive here wrapped in
                // InvocationTargetException.
                throw new ConfigurableEntitySystemException(ite);
            } catch(ClassCastException cce) {
                throw new ConfigurableEntitySystemException(cce);
            }
        }
        return entityPropertyManager;
    }

    /**
     * Loaded on first use and shared by all instances. Concurrent first calls each store the same
     * Class.
     */
    static Class propertySetManagerHomeClass;
    
    /**
     * Get the PropertySetManager, or throw.
     * @exception RemoteException
     * @return PropertySetManager
     */
    protected PropertySetManager getPropertySetManager() throws RemoteException {

        if(psManager == null) {
            // A new InitialContext is made for each lookup, which happens only while psManager is
            // null.
            try {
                // Do a lookup in naming to get the EJBHome
                Object ejbHomeObject = (new InitialContext()).lookup(PROPERTY_SET_MANAGER);

                // Narrow the given object to their appropriate class, taken from the corresponding
                // home interface.
                Object narrowedObject = PortableRemoteObject.narrow(ejbHomeObject, 
                        propertySetManagerHomeClass != null? propertySetManagerHomeClass :
                                  (propertySetManagerHomeClass = 
                                   classForName("com.bea.p13n.property.PropertySetManagerHome")));

                // Invoke create() on the home.
                psManager = ((PropertySetManagerHome)narrowedObject).create();

            } catch(NamingException ne) {
                throw new ConfigurableEntitySystemException(ne);
            } catch(CreateException e) {
                throw new ConfigurableEntitySystemException(e);
            }
        }

        return psManager;
    }

    // Environment naming context utilities

    /**
     * Get a well-known value from this bean's JNDI environnment. Note that all values are assumed to 
     * be defined relative to java:comp/env.
     * @param The well-known string JNDI name, for example, "myvalue".
     * @return The Object to be looked up, normally a string or boolean value.
     * @exception NamingException thrown if unable to get the given property from JNDI.
     */
    public final Object getEnvironmentProperty(String propertyName) throws NamingException {
        return getEnvironmentNamingContext().lookup(propertyName);
    }

    /**
     * Get a well-known value from this bean's JNDI environnment. Note that all values are assumed to 
     * be defined relative to java:comp/env.
     * @param propertyName the well-known string JNDI name, for example, "myvalue".
     * @param defaultValue the value to be used if the name is not found
     * @return The Object to be looked up, normally a string or boolean value, if the property value could be found.
     * Otherwise, the value of <i>defaultValue</i> is returned.
     * @exception NamingException thrown if unable to get the given property from JNDI.
     */
    public final Object getEnvironmentProperty(String propertyName, Object defaultValue) throws NamingException {
        Object value=null;
        try {
            // Only NameNotFoundException falls back to the default; any other NamingException
            // reaches the caller.
            value = getEnvironmentProperty(propertyName);
        } catch(NameNotFoundException nnfe) { value = defaultValue; }

        return value;
    }

    /**
     * @return returns the environment naming context, creating it if
     * necessary and returning it if already there.
     * @exception NamingException
     */
    protected final Context getEnvironmentNamingContext() throws NamingException {
        // Kept until ejbPassivate or ejbActivate clears it.
        if (_environmentNamingContext == null)
            _environmentNamingContext = (Context)JndiHelper.getContext().lookup("java:comp/env");
        return _environmentNamingContext;
    }

    /**
     * Get a connection for the underlying commerce pool. The caller is responsible for closing the connection.
     */
    protected Connection getConnection() {

        try {
            // Looked up in the environment naming context. A binding that is not a DataSource ends
            // in the ClassCastException branch.
            DataSource src = (DataSource)getEnvironmentProperty(COMMERCE_POOL);
            return JdbcHelper.getConnection(src, -1, -1L);
        } catch (SQLException ex) {
            throw new ConfigurableEntitySystemException(
                        textFormatter.errorGettingConnection(), ex);
        } catch (NameNotFoundException ex) {
          // NameNotFoundException is a NamingException, so this catch must stay before the
          // NamingException one or the class no longer compiles.
          throw new ConfigurableEntitySystemException(
                        textFormatter.errorGettingConnection(), ex);
        } catch (NamingException ex) {
            throw new ConfigurableEntitySystemException(
                        textFormatter.errorGettingConnection(), ex);
        } catch (ClassCastException ex) {
            throw new ConfigurableEntitySystemException(
                        textFormatter.errorGettingConnection(), ex);
        }
    }

    /**
     * A convenience to delegate to SqlBundle.getStatement(Connection, String). Note that
     * the framework will fill in the SQL bundle name according to the 
     * value returned from getDefaultSqlBundleName().
     * @see getDefaultSqlBundleName()
     */
    protected PreparedStatement getStatement(Connection conn, String key) throws SQLException {
        if (sqlBundle == null) {
            // The bundle name comes from getDefaultSqlBundleName(), which returns null here. The
            // bundle is kept until ejbActivate.
            sqlBundle = new SqlBundle(getDefaultSqlBundleName());
        }
        return sqlBundle.getStatement(conn, key);
    }


    /**
     * Returns null.
     * @return java.lang.String, null
     */
    protected String getDefaultSqlBundleName() { return null; }
    
    /**
     * Loads a class by name, turning a missing class into a NoClassDefFoundError.
     */
    static Class classForName(String className) {
    	try {
        	return Class.forName(className);
    	}  catch (ClassNotFoundException cnfe) {
	        // Turns the checked exception into an Error, so callers need no handler. Only the
	        // message is carried over.
	        throw new NoClassDefFoundError(cnfe.getMessage());
	    }
    }

}
