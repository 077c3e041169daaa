package com.soldarex.commerce.foundation;

import com.bea.p13n.common.P13nProduct;
import com.bea.p13n.license.LicenseHelper;
import com.bea.p13n.util.debug.Debug;
import com.soldarex.commerce.axiom.util.ToolkitConstants;
import com.soldarex.commerce.axiom.util.helper.CommercePropertiesHelper;
import com.soldarex.commerce.axiom.util.helper.JNDIHelper;
import com.soldarex.commerce.bridge.bmp.BMPException;
import com.soldarex.commerce.bridge.bmp.SmartBMP;
import com.soldarex.commerce.bridge.bmp.SmartBMPFactory;
import com.soldarex.commerce.foundation.exception.SystemException;
import com.soldarex.commerce.util.Logger;
import com.soldarex.commerce.util.PersistenceHelper;
import com.soldarex.commerce.util.PersistenceHelperPlugin;
import com.soldarex.commerce.util.PersistenceHelperPluginFactory;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Properties;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBObject;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

/**
 * A base implementation of the EntityBean interface for the entity bean
 * type namely 'Entity'.
 */
public class EntityImpl implements EntityBean, RelationalReference {


    /**
     * Debug output in this class is guarded by debug.ON, so the message strings are only built
     * when debugging is enabled.
     */
    private static final Debug debug = Debug.getInstance(EntityImpl.class);
    /**
     * Set after the first successful license check, so later instances skip the check; it is
     * static, so it is shared by every instance loaded by the same class loader.
     */
    private static boolean _ok = false;

    /**
     * True if the bean state has changed since the last load or store.
     *
     * @serial
     */
    public	transient	boolean		_isDirty;

    /**
     * The entity context passed in by the container.
     *
     * @serial
     */
    public	EntityContext	_ctx;

    /**
     * Rebuilt by initSmartBMP on activate, create and find; transient, so it is not carried across
     * serialization.
     */
    protected	transient SmartBMP	_smartBMP = null;

    /**
     * Cached JNDI environment context; cleared on activation and closed on passivation.
     */
    protected	transient Context	_environmentNamingContext = null;

    /**
     * Cache of looked-up environment values, keyed by property name; it never holds null values.
     */
    protected	transient Hashtable	_environmentPropertyCache = null;




    /**
     * Contains the EJBObject of the Smart component which contains this entity
     */
    public SmartEntityReference __containingEntity = null;




    /**
     * The entries of this map is registered as contained in a l-type
     * relationship with __containingEntity.
     */
    public Object __mapKey = null;

    /**
     * The sequence number for this object to ensure unique ordering
     */
    public Long __sequenceNumber = null;

    /**
     * The class identifier for this object
     */
    public String __classIdentifier = "com.soldarex.commerce.foundation.EntityImpl";

    /**
     * A cached plugin for handling persistence of relationships
     */
    private transient PersistenceHelperPlugin  __persistenceHelper;




    /**
     * The license check runs before _ok is set, so a failing check leaves _ok false and the next
     * construction checks again.
     */
    public EntityImpl() {
        if (!_ok) {
            LicenseHelper.getInstance().checkLicense(P13nProduct.CORE);
            _ok = true;
        }
    }


    /**
     * This method is invoked by ejbCreate() to initialize any
     * container- or bean-managed data attributes that comprise the
     * persistence state for an instance of the just-created component.
     * The base implementation does nothing; subclasses may override it
     * to assign initial values.
     *
     * @param pk
     *            the internally generated primary key
     * @throws CreateException
     */
    protected void bscInitializeAttributes(SmartKey pk) throws CreateException {
    }

    /**
     * Notification that the instance is about to choose the Entity object for 
     * subsequent business method invocations.
     *
     */
    public	void	ejbActivate()					throws	EJBException {
        // A freshly activated instance starts clean; ejbLoad follows and fills the state from the
        // store.
        _isDirty = false;
        // Both caches are dropped so that they are looked up again in this instance's environment.
        _environmentNamingContext = null;
        _environmentPropertyCache = null;
        // The map key starts as the empty string rather than null after activation.
        __mapKey = "";
        try {
            // A SystemException is logged and rethrown unchanged, so activation fails with it.
            initSmartBMP();
        }
        catch (SystemException se) {
            Logger.getInstance().log(ToolkitConstants.LOG_ERROR,se.getMessage(),se);
            throw se;
        }
    }

    /**
     * Creates the entity in the persistent store.
     *
     * @return  INVALID_KEY - always return null as the primary key for entity beans.
     * @throws javax.ejb.CreateException - if bmp failed to store the entity.
     */
    public SmartKey	ejbCreate(SmartKey pk) throws CreateException, EJBException {
        try {
            // Initializing the SmartBMP here means a create works even when the instance was never
            // activated.
            SmartBMP smartBMP = initSmartBMP();
            __mapKey = "";
            // With no SmartBMP configured, nothing is written to the store, but the attributes are
            // still initialized.
            if (smartBMP != null) {
                smartBMP.create(pk,this);
            }
            // This runs after smartBMP.create, so values set by a subclass are not part of the
            // create call; the bean is marked dirty so that the next store persists them.
            bscInitializeAttributes(pk);
            _isDirty = true;
            // This is a bean-managed create: the container takes the key from the returned value.
            return null;
        }
        catch (BMPException bmpe) {
            Logger.getInstance().log(ToolkitConstants.LOG_ERROR,bmpe.getMessage(),bmpe);
            // Both BMP and system failures are reported to the caller as CreateException, carrying
            // the log message.
            throw new CreateException(bmpe.getLogMessage());
        }
        catch (SystemException se) {
            Logger.getInstance().log(ToolkitConstants.LOG_ERROR,se.getMessage(),se);
            throw new CreateException(se.getLogMessage());
        }
    }

    /**
     * Called by the container to designate a collection of the Entity
     * objects whose home an instance of is represented by the primary keys 
     * returned. Not meant to be directly called by components other than the
     * container.
     *
     * @return Enumeration of the primary keys found, or null if no
     * SmartBMP is configured.
     *
     * @throws FinderException error in finding entity.
     */
    public Enumeration ejbFindAll() throws FinderException, EJBException {
        Enumeration enumeration = null;
        try {
            SmartBMP smartBMP = initSmartBMP();
            if (smartBMP != null) {
                // Without a SmartBMP this returns null rather than an empty enumeration.
                enumeration = smartBMP.findAll(this);
            }
            return enumeration;
        }
        catch (BMPException bmpe) {
            Logger.getInstance().log(ToolkitConstants.LOG_ERROR,bmpe.getMessage(),bmpe);
            throw new FinderException(bmpe.getLogMessage());
        }
        catch (SystemException se) {
            Logger.getInstance().log(ToolkitConstants.LOG_ERROR,se.getMessage(),se);
            // Unlike the BMPException path, this is rethrown as is, not wrapped in a
            // FinderException.
            throw se;
        }
    }



    /**
     * Called by the container to designate the Entity object by the 
     * primary key. Not meant to be directly called by components other than 
     * the container. Throws FinderException if the object by that 
     * primary key does not exist.
     *
     * @return the primary key that was passed in.
     *
     * @throws FinderException error in finding entity.
     */
    public SmartKey ejbFindByPrimaryKey(SmartKey pk) throws FinderException, EJBException {
        try {
            SmartBMP smartBMP = initSmartBMP();
            // With no SmartBMP, any key is accepted as existing and returned unchecked.
            if (smartBMP != null) {
                if (!smartBMP.exists(pk,this)) {
                    if (debug.ON) {
                        debug.out("Record Not Found for entity with primary key /" + pk.toString() + "/");
                    }
                    // The FinderException is thrown inside the try block but is not a BMPException
                    // or SystemException, so it reaches the caller unwrapped.
                    String message = "Record Not Found for entity with primary key /" + pk.toString() + "/";
                    throw new FinderException(message);
                }
            }
            return pk;
        }
        catch (BMPException bmpe) {
            if (debug.ON) {
                debug.out(bmpe.getMessage());
            }
            Logger.getInstance().log(ToolkitConstants.LOG_ERROR,bmpe.getMessage(),bmpe);
            throw new FinderException(bmpe.getLogMessage());
        }
        catch (SystemException se) {
            if (debug.ON) {
                debug.out(se.getMessage());
            }
            Logger.getInstance().log(ToolkitConstants.LOG_ERROR,se.getMessage(),se);
            throw new FinderException(se.getLogMessage());
        }
    }

    /**
     * This method allows the Entity Bean to refresh it's state with data that 
     * has been read from the persistent store, and clears the modified flag.
     *
     */
    public	void	ejbLoad()							throws	EJBException {
        // This uses the instance cached by initSmartBMP, so it relies on ejbActivate or a
        // create/find having run first.
        SmartBMP smartBMP = getSmartBMP();
        try {
            if (smartBMP != null) {
                // The primary key comes from the context, so setEntityContext must have been
                // called.
                smartBMP.refresh((SmartKey)_ctx.getPrimaryKey(),this);
            }
        }
        catch (BMPException bmpe) {
            Logger.getInstance().log(ToolkitConstants.LOG_ERROR,bmpe.getMessage(),bmpe);
            throw new EJBException(bmpe);
        }
        // Reached only when refresh succeeds or there is no SmartBMP, so after a failure the flag
        // keeps its previous value.
        _isDirty = false;
    }

    /**
     * Notification that the instance is about to release the Entity object 
     * from business method invocations.
     *
     */
    public	void ejbPassivate()							throws	EJBException {
        if (_environmentNamingContext != null) {
            try {
                // After the context is closed the reference is not nulled here; ejbActivate resets
                // it to null before it is used again.
                _environmentNamingContext.close();
                _environmentPropertyCache = null;
            }
            catch (NamingException ne) {
                Logger.getInstance().log(ToolkitConstants.LOG_ERROR,ne.getMessage(),ne);
                // A failure to close aborts passivation with an EJBException, leaving the property
                // cache intact.
                throw new EJBException(ne);
            }
        }
    }

    /**
     * Nothing to do after create; relationship binding happens in subclasses.
     */
    public	void ejbPostCreate(SmartKey pk)		 throws	CreateException, EJBException {
    }

    /**
     * Removes itself from the datastore within a transaction.
     *
     */
    public	void ejbRemove()						throws	RemoveException, EJBException {
        SmartBMP smartBMP = getSmartBMP();
        try {
            if (smartBMP != null) {
                // With no SmartBMP configured, removal succeeds without touching any store.
                smartBMP.remove((SmartKey)_ctx.getPrimaryKey(),this);
            }
        }
        catch (BMPException bmpe) {
            Logger.getInstance().log(ToolkitConstants.LOG_ERROR,bmpe.getMessage(),bmpe);
            throw new RemoveException(bmpe.getLogMessage());
        }
    }


    /**
     * Updates itself to the datastore within a transaction.
     *
     */
    public	void	ejbStore()							throws	EJBException {
        // Only dirty state is written; the binding helpers set _isDirty whenever a collection or
        // map is bound.
        if (_isDirty) {
            SmartBMP smartBMP = getSmartBMP();
            if (smartBMP != null) {
                try {
                    smartBMP.update((SmartKey)_ctx.getPrimaryKey(),this);
                    // Cleared only after a successful update, so a failed store leaves the bean
                    // dirty and the write is retried next time.
                    _isDirty = false;
                }
                catch (BMPException bmpe) {
                    Logger.getInstance().log(ToolkitConstants.LOG_ERROR,bmpe.getMessage(),bmpe);
                    throw new EJBException(bmpe);
                }
            }
        }
    }



    /**
     * A required set method for the EntityBean interface.  Called by
     * the container to pass the entity bean instance its EntityContext
     * after creating the bean.
     *
     */
    public  void setEntityContext(EntityContext ctx) throws EJBException {
        _ctx = ctx;
    }

    /**
     * A required unset method for the EntityBean interface.  Called by
     * the container to remove a bean from service.
     *
     */
    public  void unsetEntityContext() throws EJBException {
        _ctx = null;
    }

    /**
     * Returns the entity context for this entity bean.
     *
     * @return  my <code>EntityContext</code> object
     */
    public EntityContext getEntityContext() {
        return _ctx;
    }

    /**
     *
     * Convenience method for obtaining a <code>javax.naming.Context</code>
     * object containing this component's environment variables -- as
     * already resolved for this instance of the component.
     *
     */
    protected final Context getEnvironmentNamingContext()		throws	NamingException {
        if (_environmentNamingContext == null) {
            // Looked up once and then reused until activation or passivation resets it.
            _environmentNamingContext = (Context)JNDIHelper.getDefaultContext().lookup("java:comp/env");
        }
        return _environmentNamingContext;
    }

    /**
     *
     * Internal convenience method for obtaining an transient,
     * in-memory cache of name/property value pairs for each of
     * this component's environment variables -- instantiating this
     * cache if necessary.
     *
     */
    protected final Hashtable getEnvironmentPropertyCache() {
        if (_environmentPropertyCache == null) {
            _environmentPropertyCache = new Hashtable();
        }
        return _environmentPropertyCache;
    }

    /**
     *
     * Convenience method for obtaining the object instance associated
     * with a specified environment property, caching the value once found.
     *
     */
    public final Object getEnvironmentProperty(String propertyName)	throws	NamingException {
        Hashtable propertyCache = getEnvironmentPropertyCache();
        Object property = propertyCache.get(propertyName);
        // A value is looked up in JNDI only on a cache miss; a null result is not cached, so it is
        // looked up again next time.
        if (property == null) {
            property = getEnvironmentNamingContext().lookup(propertyName);
            if (property != null) {
                propertyCache.put(propertyName,property);
            }
        }
        return property;
    }

    /**
     *
     * Convenience method for obtaining the object instance associated
     * with a specified environment property -- with the capability to return
     * a default value if the property name is not found.
     * Based on <code>getEnvironmentProperty()</code>.
     *
     */
    public final Object getEnvironmentProperty(String propertyName, Object defaultValue)	throws	NamingException {
        Object value = null;
        try {
            value = getEnvironmentProperty(propertyName);
        }
        catch (NameNotFoundException nnfe) {
            value = defaultValue;
        }
        return value;
    }

    /**
     *
     * Returns the component's SmartBMP
     *
     */
    protected final SmartBMP getSmartBMP() {
        return _smartBMP;
    }

    /**
     *
     * Based on the value of the <i>SmartBMPClass</i> environment variable
     * (which governs what type of persistent store is used for this entity's
     * data), create the component's SmartBMP object.
     *
     */
    protected final SmartBMP initSmartBMP()				throws SystemException {
        // Cleared first, so a missing configuration leaves the bean with no SmartBMP rather than a
        // stale one.
        _smartBMP = null;
        String smartBMPClass = null;
        try {
            smartBMPClass = (String)getEnvironmentNamingContext().lookup("SmartBMPClass");
            _smartBMP = SmartBMPFactory.createSmartBMP(smartBMPClass);
        }
        catch (NamingException ne) {
            // No BMP factory -- the Component is simply running without support
            // for persistent-configuration attributes.  Not really a problem
            // -- and hence no exception.
        }
        catch (ClassNotFoundException cnfe) {
            // A configured class that cannot be loaded or instantiated is fatal; the class name is
            // included in the message.
            throw new SystemException("foundation","smartBMP.initialization.failure", new String[] { smartBMPClass }, cnfe);
        }
        catch (IllegalAccessException iae) {
            throw new SystemException("foundation","smartBMP.initialization.failure", new String[] { smartBMPClass }, iae);
        }
        catch (InstantiationException ie) {
            throw new SystemException("foundation","smartBMP.initialization.failure", new String[] { smartBMPClass }, ie);
        }
        return _smartBMP;
    }



    /**
     * @return true if the bean is modified, false otherwise.
     */
    public final boolean isModified() {
        return _isDirty;
    }

    /* (non-Javadoc)
    * @see com.soldarex.commerce.foundation.RelationalReference#get__sequenceNumber()
    */
    public Long get__sequenceNumber() {
        return __sequenceNumber;
    }

    /* (non-Javadoc)
     * @see com.soldarex.commerce.foundation.RelationalReference#get__mapKey()
     */
    public Object get__mapKey() {
        return __mapKey;
    }

    /* (non-Javadoc)
     * @see com.soldarex.commerce.foundation.RelationalReference#set__mapKey(java.lang.Object)
     */
    public void set__mapKey(Object mapKey) {
        __mapKey = mapKey;
    }

    /**
     * Gets a reference to the container smart entity (the smart EJBObject
     * implementation) holding the smart entity instance.
     *
     * @return the smart entity reference
     */
    public SmartEntityReference get__containingEntityReference() {
        return __containingEntity;
    }

    /**
     * Sets a reference to the container smart entity (the smart EJBObject
     * implementation) holding the smart entity instance.
     * @param smartEntityReference the smart entity reference
     */
    public void set__containingEntityReference(SmartEntityReference smartEntityReference) {
        __containingEntity = smartEntityReference;
    }

    /* (non-Javadoc)
     * @see com.soldarex.commerce.foundation.RelationalReference#set__containingEntity(javax.ejb.EJBObject)
     */
    public void set__containingEntity(EJBObject containingEntity) {
        // The reference is created lazily here in the same way as in the getter.
        if( __containingEntity == null ) {
            __containingEntity = PersistenceHelper.createSmartEntityReference("" + get__classIdentifier() + ".__containingEntity", null, this);
        }
        __containingEntity.setEJBObject(containingEntity);
    }

    /* (non-Javadoc)
     * @see com.soldarex.commerce.foundation.RelationalReference#get__containingEntity()
     */
    public EJBObject get__containingEntity() {
        if( __containingEntity == null ) {
            // The reference's name is the class identifier followed by ".__containingEntity".
            __containingEntity = PersistenceHelper.createSmartEntityReference("" + get__classIdentifier() + ".__containingEntity", null, this);
        }
        return __containingEntity.getEJBObject();
    }

    /**
     * Sets the class identifier
     *
     * @param classIdentifier the string representing the relational classes
     */
    protected void set__classIdentifier(String classIdentifier) {
        __classIdentifier = classIdentifier;
    }

    /**
     * Gets the class identifier
     *
     * @return the string fully-qualified class name
     */
    public String get__classIdentifier() {
        return __classIdentifier;
    }

    public void set__containingBelonging(Belonging belonging) {
        // Entity beans are never contained in a Belonging, so both accessors reject every call.
        throw new RuntimeException("set__containingBelonging not valid for entity beans");
    }

    public Belonging get__containingBelonging() {
        throw new RuntimeException("get__containingBelonging not valid for entity beans");
    }

    /**
     * Determines the required relationalization of an element.
     *
     * @param attributeIdentifier datamember to bind to
     * @param value value to bind on
     * @return The re-entrant linkage of the element.
     *
     */
    protected final Object doRelationalBindingOnElement(String attributeIdentifier, Object value) {
        // The value is bound first and then replaced by the instance held in the cache; callers
        // must use the returned object.
        Object workingValue = PersistenceHelper.doRelationalBinding(attributeIdentifier,value,this);
        return PersistenceHelper.synchronizeWithCache(workingValue,this);
    }

    /**
     * Determines the required relationalization of a belonging element.
     *
     * @param attributeIdentifier datamember to bind to
     * @param value value to bind on
     * @return The re-entrant linkage of the element.
     */
    protected final Belonging doRelationalBindingOnElement(String attributeIdentifier, Belonging value) {
        Belonging workingValue = PersistenceHelper.doRelationalBinding(attributeIdentifier,value,this);
        return PersistenceHelper.synchronizeWithCache(workingValue,this);
    }

    /**
     * Parent reference binding for ejbCreate methods to set the smart entity references
     *
     * @param attributeIdentifier
     * @param ejbObject
     *
     */
    protected final EJBObject doRelationalBindingOnElement(String attributeIdentifier, EJBObject ejbObject) {
        // EJBObjects are only bound, not synchronized with the cache, and are returned unchanged.
        PersistenceHelper.doRelationalBinding(attributeIdentifier,ejbObject,this);
        return ejbObject;
    }

    /**
     * Determines the required relationalization for a singlton object (re-entrant linkage).
     *
     * @param attributeIdentifier identifier of the data member
     * @param value the value of the data member.
     * @return The re-entrant linkage of the element.
     *
     */
    protected final Object doRelationalBindingOnSingleton(String attributeIdentifier, Object value) {
        Object workingValue = PersistenceHelper.doRelationalBinding(attributeIdentifier,value,this);
        return PersistenceHelper.synchronizeWithCache(workingValue,this);
    }

    /**
     * Relationalization for any application-defined Belonging as a singleton.
     *
     * @param attributeIdentifier identifier of the belonging data member.
     * @param value The value of the belonging member.
     * @return The re-entrant linkage of the belonging as a singleton.
     */
    protected final Belonging doRelationalBindingOnSingleton(String attributeIdentifier, Belonging value) {
        Belonging workingValue = PersistenceHelper.doRelationalBinding(attributeIdentifier,value,this);
        return PersistenceHelper.synchronizeWithCache(workingValue,this);
    }


    /**
     * Used only from setEntity's in order to establish
     * refererence back to container object during create creation process
     *
     */
    protected final EJBObject doRelationalBindingOnSingleton(String attributeIdentifier, EJBObject ejbObject) {
        PersistenceHelper.doRelationalBinding(attributeIdentifier,ejbObject,this);
        return ejbObject;
    }

    /**
     * Determines the required relationalization for a map element.
     *
     * @param attributeIdentifier datamember to bind to
     * @param object value to bind on
     * @param key the map key of the element
     * @return The re-entrant linkage of the element.
     *
     */
    protected final Object doRelationalBindingWithMapKey(String attributeIdentifier, Object object,
                                                         Object key) {
        Object workingValue = PersistenceHelper.doRelationalBindingWithMapKey(attributeIdentifier,object,key,this);
        workingValue = PersistenceHelper.synchronizeWithCache(workingValue,this);
        return workingValue;
    }

    /**
     * Used during ejbCreate(..) methods to set the __containingEntity and __mapKey for the entity
     * prior to inserting into a parent map entity.
     *
     * @param attributeIdentifier
     * @param ejbObject
     * @param key
     *
     */
    protected final EJBObject doRelationalBindingWithMapKey(String attributeIdentifier,
                                                            EJBObject ejbObject, Object key) {
        PersistenceHelper.doRelationalBindingWithMapKey(attributeIdentifier,ejbObject,key,this);
        return ejbObject;
    }

    /**
     * Determines the required relationalization for a belonging map element.
     */
    protected final Object doRelationalBindingWithMapKey(String attributeIdentifier,
                                                         Belonging belonging, Object key) {
        Object workingValue = PersistenceHelper.doRelationalBindingWithMapKey(attributeIdentifier,belonging,key,
                this);
        workingValue = PersistenceHelper.synchronizeWithCache(workingValue,this);
        return workingValue;
    }


    /**
     * Relationalize a given collection by iterating over each element.
     *
     * @param attributeIdentifier identifier of the collection data member.
     * @param collection the collection to bind.
     * @return the synchronized collection, or the given one if it holds no dependent objects.
     */
    protected final Collection doRelationalBinding(String attributeIdentifier, Collection collection) {
        Collection retval = collection;
        // Synchronization happens only when at least one non-EJBObject element exists; a
        // collection of EJBObjects only is returned as given.
        if (iterativelyBindEachElement(attributeIdentifier,collection)) {
            retval = PersistenceHelper.synchronizeWithCache(attributeIdentifier,collection,this);
        }
        return retval;
    }

    /**
     * Relationalize a given map by iterating over each element.
     *
     * @param attributeIdentifier identifier of the map data member.
     * @param map the map to bind.
     * @return the synchronized map, or the given one if it holds no dependent objects.
     */
    protected final Map doRelationalBinding(String attributeIdentifier, Map map) {
        Map retval = map;
        if (iterativelyBindEachElement(attributeIdentifier,map)) {
            retval = PersistenceHelper.synchronizeWithCache(attributeIdentifier,map,this);
        }
        return retval;
    }

    /**
     * Relationalize a given collection by iterating over each element,
     * without synchronizing it with the cache.
     *
     * @param attributeIdentifier identifier of the collection data member.
     * @param collection the collection to bind.
     * @return the given collection.
     */
    protected final Collection enumerateRelationalBinding(String attributeIdentifier, Collection collection) {
        iterativelyBindEachElement(attributeIdentifier,collection);
        return collection;
    }

    /**
     * Relationalize a given map by iterating over each element,
     * without synchronizing it with the cache.
     *
     * @param attributeIdentifier identifier of the map data member.
     * @param map the map to bind.
     * @return the given map.
     */
    protected final Map enumerateRelationalBinding(String attributeIdentifier, Map map) {
        iterativelyBindEachElement(attributeIdentifier,map);
        return map;
    }

    /**
     * Binds each element of the collection and returns whether any
     * dependent (non-EJBObject) elements were found.
     */
    private	final	boolean	iterativelyBindEachElement(String attributeIdentifier, Collection collection) {
        // Binding always marks the bean dirty, even for an empty collection, so the next ejbStore
        // writes it.
        _isDirty = true;

        //  Iterate over the collection
        Iterator iterator = collection.iterator();
        // Replaced elements are collected here and added after the loop, because adding while
        // iterating would break the iterator.
        LinkedList standardizedGuys = new LinkedList();
        boolean foundDependentObjects = false;
        while (iterator.hasNext()) {
            Object value = iterator.next();
            Object workingValue = value;
            boolean relationalized = false;
            // An EJBObject is bound in place and never replaced, and it does not count as a
            // dependent object.
            if (value instanceof EJBObject) {
                EJBObject ejbObject = (EJBObject)value;
                doRelationalBindingOnElement(attributeIdentifier,ejbObject);
                relationalized = true;
            }
            if (!relationalized && value instanceof Belonging) {
                Belonging belonging = (Belonging)value;
                workingValue = doRelationalBindingOnElement(attributeIdentifier,belonging);
                relationalized = true;
                foundDependentObjects = true;
            }
            if (!relationalized) {
                workingValue = doRelationalBindingOnElement(attributeIdentifier,value);
                foundDependentObjects = true;
            }

            // If the element instance has changed, remove it from the bean's
            // collection and remember the new value so that it may be re-added to
            // the collection en masse during cleanup
            if (workingValue != value) {
                // Removing through the iterator is the only safe way to drop an element during
                // iteration.
                iterator.remove();
                standardizedGuys.add(workingValue);
            }
        }
        // For example, given three elements of which two are replaced, both are removed in the
        // loop and re-added here, so the collection size is unchanged but element order may
        // change.
        if (foundDependentObjects && standardizedGuys.size() != 0) {
            collection.addAll(standardizedGuys);
        }
        return foundDependentObjects;
    }

    /**
     * Iterate over a map passing MapKey valued to type specific
     * doRelationalBinding's.
     *
     * @param attributeIdentifier identifier of the map data member.
     * @param map the map to bind.
     * @return true if dependent objects were found.
     */
    private	boolean	iterativelyBindEachElement(String attributeIdentifier, Map map) {
        // As with collections, binding always marks the bean dirty, even for an empty map.
        _isDirty = true;

        //  Iterate over the map
        Iterator keysIterator = map.keySet().iterator();
        Hashtable standardizedGuys = new Hashtable();

        boolean foundDependentObjects = false;
        while (keysIterator.hasNext()) {
            // Keys must be Strings; any other key type throws ClassCastException.
            String key = (String)keysIterator.next();
            Object value = map.get(key);
            Object workingValue = value;
            boolean relationalized = false;
            if (value instanceof EJBObject) {
                EJBObject ejbObject = (EJBObject)value;
                doRelationalBindingWithMapKey(attributeIdentifier,ejbObject,key);
                relationalized = true;
            }
            if (!relationalized && value instanceof Belonging) {
                Belonging belonging = (Belonging)value;
                workingValue = doRelationalBindingWithMapKey(attributeIdentifier,belonging,key);
                relationalized = true;
                foundDependentObjects = true;
            }
            if (!relationalized) {
                workingValue = doRelationalBindingWithMapKey(attributeIdentifier,value,key);
                foundDependentObjects = true;
            }
            if (workingValue != value) {
                // The key is removed and then re-put with the standardized value after the loop,
                // so the map is never modified directly during iteration.
                keysIterator.remove();
                standardizedGuys.put(key,workingValue);
            }
        }
        if (foundDependentObjects && standardizedGuys.size() != 0) {
            map.putAll(standardizedGuys);
        }
        return foundDependentObjects;
    }

    /**
     * Clears the relationship on the Collection through the
     * PersistenceHelperPlugin, if one is available.
     *
     * @param attributeIdentifier identifier of the data member.
     * @param collection the collection of entities.
     */
    public final void clearRelationalBinding(String attributeIdentifier, Collection collection) {
        PersistenceHelperPlugin plugin = getPersistenceHelperPlugin();
        if (plugin != null) {
            plugin.clearRelationalBinding(attributeIdentifier,collection,this);
        }
    }

    /**
     * Clears the relationship on only the specified object in the Collection
     * through the PersistenceHelperPlugin, if one is available.
     *
     * @param attributeIdentifier identifier of the data member.
     * @param collection the collection of entities.
     * @param object the object whose relationship is cleared.
     */
    public final void clearRelationalBinding(String attributeIdentifier, Collection collection,
                                             Object object) {
        PersistenceHelperPlugin plugin = getPersistenceHelperPlugin();
        if (plugin != null) {
            plugin.clearRelationalBinding(attributeIdentifier,collection,object,this);
        }
    }

    /**
     * Clears the relationship on entries for the specified keys through the
     * PersistenceHelperPlugin, if one is available.
     *
     * @param attributeIdentifier identifier of the data member.
     * @param map the map of objects.
     * @param keys the entry keys of the objects mappings to be cleared.
     */
    public final void clearRelationalBinding(String attributeIdentifier, Map map, Object keys) {
        PersistenceHelperPlugin plugin = getPersistenceHelperPlugin();
        if (plugin != null) {
            plugin.clearRelationalBinding(attributeIdentifier,map,keys,this);
        }
    }

    /**
     * Clears the relationship on all entries in the specified map through the
     * PersistenceHelperPlugin, if one is available.
     *
     * @param attributeIdentifier identifier of the data member.
     * @param map the map of objects.
     */
    public final void clearRelationalBinding(String attributeIdentifier,Map map) {
        PersistenceHelperPlugin plugin = getPersistenceHelperPlugin();
        if (plugin != null) {
            plugin.clearRelationalBinding(attributeIdentifier,map,this);
        }
    }

    /**
     * Return the PersistenceHelperPlugin plugin for this entity
     *
     * @return the PersistenceHelperPlugin plugin, or null if none is configured
     */
    public final PersistenceHelperPlugin getPersistenceHelperPlugin() {
        // Once created, the plugin is reused for the life of the instance; a null result is not
        // cached, so the lookup is retried on each call.
        if (__persistenceHelper != null) {
            return __persistenceHelper;
        }

        //  Get name of plugin class from the Environment Property
        String pluginClassName = null;
        try {
            pluginClassName = (String)getEnvironmentProperty("PersistenceHelperPlugin");
        }
        catch (NamingException namingException) {
        }

        //  If not found, attempt to get default
        if (pluginClassName == null) {
            pluginClassName = ((Properties)CommercePropertiesHelper.getInstance()).getProperty("DefaultPersistenceHelperPlugin");

            //  If still not found, no plugin is available
            if (pluginClassName == null) {
                // With no configured or default plugin, the clearRelationalBinding methods do
                // nothing.
                return null;
            }
        }

        //  Retrieve and cache instance of the PersistenceHelperPlugin plugin
        try {
            __persistenceHelper = PersistenceHelperPluginFactory.createPlugin(pluginClassName);
        }
        catch (ClassNotFoundException classNotFoundException) {
            // The plugin class was configured but could not be created, so this is logged and
            // raised as a SystemException.
            Logger.getInstance().log(ToolkitConstants.LOG_ERROR,"Error instantiating PersistenceHelperPlugin /" + pluginClassName + "/ for Belonging",classNotFoundException);
            throw new com.soldarex.commerce.foundation.exception.SystemException("foundation","classNotFoundException",classNotFoundException);
        }
        catch (InstantiationException instantiationException) {
            Logger.getInstance().log(ToolkitConstants.LOG_ERROR,"Error instantiating PersistenceHelperPlugin /" + pluginClassName + "/ for Belonging",instantiationException);
            throw new com.soldarex.commerce.foundation.exception.SystemException("foundation","instantiationException",instantiationException);
        }
        catch (IllegalAccessException illegalAccessException) {
            Logger.getInstance().log(ToolkitConstants.LOG_ERROR,"Error instantiating PersistenceHelperPlugin /" + pluginClassName + "/ for Belonging",illegalAccessException);
            throw new com.soldarex.commerce.foundation.exception.SystemException("foundation","illegalAccessException",illegalAccessException);
        }
        return __persistenceHelper;
    }
}
