package com.bea.p13n.property;

import com.bea.p13n.common.P13nProduct;
import com.bea.p13n.i18n.PropertyExceptionTextFormatter;
import com.bea.p13n.i18n.PropertyLogger;
import com.bea.p13n.license.LicenseHelper;
import com.bea.p13n.property.internal.EntityPropertyCacheImpl;
import com.bea.p13n.property.internal.PropertyLocatorImpl;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBHome;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * A generic implementation of the ConfigurableEntity bean.  In order to use
 * persistent properties, it uses the EntityPropertyManager bean, which can
 * be deployed to a remote interface.
 * <br/><br/>
 * This implementation expects several environment variables to be set up
 * <ul>
 *  <li/>java:comp/env/ejb/EntityPropertyManager - The location of
 *  the remote EntityPropertyManager, which can be bound on a different
 *  server.
 *  <li/>java:comp/env/ejb/PropertySetManager - The location of
 *  the remote PropertySetManager, which can be on a different server.
 *  <li/>java:comp/env/PropertySetType - The property set type for which
 *  the property will be access
 *  <li/>java:comp/env/JNDIName - The JNDI name used to lookup
 *  this bean.
 * </ul>
 * For example:<pre>
 * &lt;env-entry&gt;<br/>
 *   &lt;env-entry-name&gt;ejb/EntityPropertyManager&lt;/env-entry-name&gt;<br/>
 *   &lt;env-entry-type&gt;java.lang.String&lt;/env-entry-type&gt;<br/>
 *   &lt;env-entry-value&gt;
 *      t3://server.example:7001/ejb/EntityPropertyManagerHome
 *   &lt;/env-entry-value&gt;<br/>
 * &lt;env-entry&gt;
 *        <br/>
 * &lt;ejb-local-ref&gt;<br/>
 *   &lt;ejb-ref-name&gt;ejb/EntityPropertyManager&lt;/ejb-ref-name&gt;<br/>
 *   &lt;ejb-ref-type&gt;Entity&lt;/ejb-ref-type&gt;<br/>
 *   &lt;local-home&gt;<br/>
 *     com.bea.p13n.property.EntityPropertyManagerHome<br/>
 *   &lt;/local-home&gt;<br/>
 *   &lt;local&gt;<br/>
 *      com.bea.p13n.property.EntityPropertyManager<br/>
 *   &lt;/local&gt;<br/>
 *   &lt;ejb-link&gt;<br/>
 *     EntityPropertyManagerEJBRef<br/>
 *   &lt;/ejb-link&gt;<br/>
 * &lt;/ejb-local-ref&gt; <br/>
 * </pre>
 * <br/>
 * It also provides some additional interfaces:
 * <ul>
 *   <li/>a {@link javax.naming naming Context} that can be
 *        used to obtain references to other entity beans
 *   <li/>a convenience method for obtaining a {@link java.sql.Connection
 *        database Connection} based on the environment
 *   <li/>a convenience method for obtaining a {@link java.sql.PreparedStatement
 *        prepared statement} by looking up a properties file, reading a
 *        statement based on the key.
 * </ul>
 */
abstract public class ConfigurableEntityImpl
    extends AbstractConfigurableEntity
    implements EntityBean {

  /**
   * Entity bean whose properties are persisted through an EntityPropertyManager, with explicit
   * setters taking precedence over stored properties.
   */
  protected EntityContext _ctx = null;

  protected transient Context _environmentNamingContext = null;

  /**
   * -1 means the unique id is not yet known; it is fetched or created on demand and reset in
   * ejbLoad.
   */
  public long uid = -1;

  protected static final String ENTITY_PROPERTY_MANAGER =
      "java:comp/env/ejb/EntityPropertyManager";

  protected static final String PROPERTY_SET_MANAGER =
      "java:comp/env/ejb/PropertySetManager";

  protected static final String PROPERTY_SET_TYPE =
      "java:comp/env/PropertySetType";

  protected static final String JNDI_NAME = "java:comp/env/JNDIName";

  protected static final String COMMERCE_POOL = "/jdbc/commercePool";

  //////////////////////////////////////////////////////////////////////////
  // Demand-created member variables
  //////////////////////////////////////////////////////////////////////////

  /**
   * The EntityPropertyManager used to access the properties of this entity
   * bean
   */
  protected transient EntityPropertyManager entityPropertyManager = null;

  protected transient PropertySetManager psManager = null;

  /**
   * A locator that can be used to cross-reference this entity in an
   * arbitrary context (e.g., in a cache)
   */
  protected transient PropertyLocator propertyLocator;

  private transient SqlBundle sqlBundle = null;

  /**
   * Constructor
   */
  public ConfigurableEntityImpl() {
    //
    // We only want to check once per process
    //
    if (checkedLicense == false) {
      // The static flag is not synchronized, so concurrent first constructions may each run the
      // license check; the check repeats but the outcome is unchanged.
      LicenseHelper.getInstance().checkLicense(P13nProduct.CORE);
      checkedLicense = true;
    }
  }

  /**
   * When there is a create, we create the unique id of the entity
   *
   */
  public ConfigurableEntityPk ejbCreate(ConfigurableEntityPk aPK)
      throws CreateException {

    try {
      // Creates the persistent id for the new key; both failure types are reported as
      // CreateException with only the message text kept.
      propertyLocator = null;
      uid = -1;
      uid = createUniqueId(aPK);
      if (debug.ON) {
        debug.out("UID for ejbCreate() is: " + uid);
      }
    } catch (ConfigurableEntityCreateException e) {
      throw new CreateException(e.toString());
    } catch (RemoteException e) {
      throw new CreateException(e.toString());
    }

    return aPK;
  }

  /**
   * <p/>
   * Nothing to do post create
   *
   * @param aPK
   * @throws CreateException
   */
  public void ejbPostCreate(ConfigurableEntityPk aPK) throws CreateException {
  }

  /**
   * Passivate - close the environment naming context held by this instance
   */
  public void ejbPassivate() throws EJBException {
    // when passivating, cleanup anything that can't
    // be held in memory.
    if (_environmentNamingContext != null) {
      try {
        // Closing failures are only logged so passivation still completes; the field is cleared
        // after closing, so the next use looks the context up again.
        _environmentNamingContext.close();
      } catch (NamingException ne) {
        PropertyLogger.errorClosingEnvironmentNamingContext();
      }
      _environmentNamingContext = null;
    }
  }

  /**
   * Activate - reset the transient resources so that they are
   * created again on demand
   */
  public void ejbActivate() throws EJBException {
    // when activating, reset any transients that can't be
    // held in memory.
    entityPropertyManager = null;
    // Transient fields come back null after passivation anyway; clearing them here also covers
    // instances reused from the pool without serialization.
    _environmentNamingContext = null;
    sqlBundle = null;
  }

  /**
   * Load - reset any state that does not reliably round-trip through
   * Activate/Passivate.  In the case of this class, this is the
   * property cache, the property locator and the uid.
   */
  public void ejbLoad() throws EJBException {
    // null out the uid, locator and property cache, they are reloaded on demand
    propertyCache = null;
    // The locator holds the primary key string, so it must be rebuilt whenever the bean may now
    // represent a different entity.
    propertyLocator = null;
    uid = -1;
  }

  public void ejbStore() throws EJBException {
  }

  public void ejbRemove() throws RemoveException {
    // Removes the stored properties before the container removes the bean; any failure aborts the
    // removal.
    if (useEntityPropertyManager())
      try {
        getEntityPropertyManager().removeEntity(getPropertyLocator());
      } catch (RemoteException re) {
        throw new RemoveException(re.toString());
      } catch (EntityNotFoundException e) {
        throw new RemoveException(e.toString());
      }
  }

  public ConfigurableEntityPk ejbFindByPrimaryKey(ConfigurableEntityPk pk)
      throws FinderException {
    String jndiName = getJndiName();
    ConfigurableEntityPk result = null;
    try {
      if (debug.ON) {
        debug.out("Using primary key "
            + (pk.identifier != null ? pk.identifier : " NULL"));
      }
      // -1 from the manager means no such entity and becomes a FinderException.
      long id =
          getEntityPropertyManager().getUniqueId(jndiName, pk.identifier);

      if (debug.ON) {
        debug.out("UID for ejbFindByPrimaryKey() is: " + id);
      }
      if (id != -1) {
        result = pk;
      } else {
        throw new FinderException("Entity not found: " + pk.identifier);
      }
    } catch (EntityNotFoundException e) {
      throw new FinderException(e.toString());
    } catch (RemoteException e) {
      throw new FinderException(e.toString());
    }

    return result;
  }

  /* (non-Javadoc)
   * @see javax.ejb.EntityBean#setEntityContext(javax.ejb.EntityContext)
   */
  public void setEntityContext(EntityContext ctx) throws EJBException {
    _ctx = ctx;
  }

  /* (non-Javadoc)
   * @see javax.ejb.EntityBean#unsetEntityContext()
   */
  public void unsetEntityContext() throws EJBException {
    _ctx = null;
  }

  public EntityContext getEntityContext() {
    return _ctx;
  }

  public Object getProperty(String propertySet, String propertyName)
      throws RemoteException {
    Object result = null;

    result = getPropertyNoDefault(propertySet, propertyName);
    // Stored values win; the property set's default is used only when nothing is stored, so a
    // stored null also falls back to the default.
    if (result == null)
      result = getPropertyDefault(propertySet, propertyName);

    return result;
  }

  public void setProperty(String propertySet, String propertyName, Object value)
      throws PropertyValidationException {
    if (propertyName == null || propertyName.length() == 0) {
      throw new IllegalArgumentException(textFormatter.nullPropertyNameError());
    }

    // Properties with a matching bean setter bypass the manager and the cache entirely.
    if (hasExplicitSetter(propertyName, value)) {
      setExplicitProperty(propertyName, value);
    } else {
      try {
        if (useEntityPropertyManager()) {
          getPropertyLocator();
          getEntityPropertyManager().setProperty(
              getPropertyLocator(),
              propertySet,
              propertyName,
              value);
        }
        // The cache is updated only after the manager call succeeds, so a failed remote write
        // leaves the cache unchanged.
        getPropertyCache().put(
            createMapKey(propertySet, propertyName),
            value);
      } catch (RemoteException re) {
        throw new ConfigurableEntitySystemException(re);
      } catch (EntityNotFoundException e) {
        throw new ConfigurableEntitySystemException(e);
      }
    }
  }

  public Object removeProperty(String propertySet, String propertyName) {
    Object removedPropertyValue = null;

    // Explicit properties are removed only when they currently hold a non-null value; otherwise
    // null is returned.
    if (hasExplicitGetter(propertyName)) {
      removedPropertyValue = getExplicitProperty(propertyName);
      if (removedPropertyValue != null) {
        removeExplicitProperty(propertyName, removedPropertyValue);
      }
    } else {
      // Without the manager the cache is the only store, so the entry is dropped from it.
      if (useEntityPropertyManager()) {
        try {
          removedPropertyValue =
              getEntityPropertyManager().removeProperty(
                  getPropertyLocator(),
                  propertySet,
                  propertyName);
          getPropertyCache().remove(createMapKey(propertySet, propertyName));
        } catch (RemoteException re) {
          throw new ConfigurableEntitySystemException(re);
        } catch (EntityNotFoundException e) {
          throw new ConfigurableEntitySystemException(e);
        }
      } else {
        try {
          PropertyMapKey key = createMapKey(propertySet, propertyName);
          removedPropertyValue = getPropertyCache().get(key);
          getPropertyCache().remove(key);
        } catch (RemoteException re) {
          throw new ConfigurableEntitySystemException(re);
        }
      }
    }
    return removedPropertyValue;
  }

  public long getUniqueId() throws RemoteException {
    // Looks up, but does not create, the id; an unknown entity surfaces as a system exception.
    if (uid == -1) {
      PropertyLocator propertyLocator = getPropertyLocator();

      try {
        uid =
            getEntityPropertyManager().getUniqueId(
                propertyLocator.getJndiHomeName(),
                propertyLocator.getPkString());
      } catch (EntityNotFoundException e) {
        throw new ConfigurableEntitySystemException(e);
      }
    }
    return uid;
  }

  public String getPkString() throws RemoteException {
    return getPropertyLocator().getPkString();
  }

  /**
   * Return the default value of the specified property, according to its
   * property set.
   */
  protected Object getPropertyDefault(String propertySet, String propertyName)
      throws RemoteException {
    Object result = null;
    // With no set name there is no definition to consult, so the default is null.
    if (propertySet != null) {
      PropertySet set =
          getPropertySetManager().getPropertySet(
              getPropertyLocator().getPropertySetType(),
              propertySet);
      if (set != null) {
        PropertyDefinition def = set.getPropertyDefinition(propertyName);
        if (def != null) {
          result = def.getDefaultValue();
        }
      }
    }
    return result;
  }

  ////////////////////////////////////////////////////////////////////
  // Protected methods
  ////////////////////////////////////////////////////////////////////

  /**
   * Create a unique identifier for this ConfigurableEntity
   *
   * @throws ConfigurableEntityCreateException
   */
  protected long createUniqueId(Object aPK)
      throws ConfigurableEntityCreateException, RemoteException {
    // Reuses an id already obtained for this instance; the key string falls back to aPK.toString()
    // when the locator has none.
    if (uid == -1) {
      PropertyLocatorImpl propertyLocator =
          (PropertyLocatorImpl) getPropertyLocator(aPK);

      // A locator cached earlier keeps its existing key string, so it must belong to the same key
      // as aPK.
      if (propertyLocator.getPkString() == null) {
        propertyLocator.setPkString(aPK.toString());
      }

      uid =
          getEntityPropertyManager().createUniqueId(
              propertyLocator.getJndiHomeName(),
              propertyLocator.getPkString());
    }
    return uid;
  }

  protected boolean useEntityPropertyManager() {
    return true;
  }

  public EntityPropertyCache getPropertyCache() throws RemoteException {
    // Loaded in one remote call and then served locally until ejbLoad clears it.
    if (propertyCache == null) {
      if (useEntityPropertyManager()) {
        try {
          propertyCache =
              getEntityPropertyManager().getProperties(getPropertyLocator());
        } catch (EntityNotFoundException e) {
          throw new ConfigurableEntitySystemException(e);
        }
      } else {
        propertyCache = new EntityPropertyCacheImpl();
      }
    }
    return propertyCache;
  }

  protected PropertyLocator getPropertyLocator() throws RemoteException {
    // Needs an entity context set; the primary key is read only when the locator is first built.
    return getPropertyLocator(getEntityContext().getPrimaryKey());
  }

  protected PropertyLocator getPropertyLocator(Object aPk)
      throws RemoteException {
    // Built once per instance, from the JNDI name, the property set type and the key string; later
    // calls ignore aPk.
    if (null == propertyLocator) {
      // doesn't exist yet, create it

      PropertyLocatorImpl loc = new PropertyLocatorImpl();
      String propertySetType = null;
      String jndiHomeName = null;

      jndiHomeName = getJndiName();
      loc.setJndiHomeName(jndiHomeName);
      try {
        propertySetType =
            (String) JndiHelper.lookup(PROPERTY_SET_TYPE, String.class);
      } catch (NamingException ne) {
        PropertyLogger.noPropertySetType();
        throw new ConfigurableEntitySystemException(
            textFormatter.noPropertySetType(jndiHomeName));
      }
      loc.setPropertySetType(propertySetType);
      if (aPk != null) {
        loc.setPkString(aPk.toString());
      }
      propertyLocator = loc;
    }
    return propertyLocator;
  }

  public String getJndiName() {
    String jndiName = null;

    try {
      String jndiVar =
          (String) JndiHelper.lookup(JNDI_NAME, String.class);
      jndiName = jndiVar;
    } catch (NamingException ne) {
      PropertyLogger.noJndiName();
      throw new ConfigurableEntitySystemException(textFormatter.noJndiName());
    }
    return jndiName;
  }

  protected EntityPropertyManager getEntityPropertyManager()
      throws RemoteException {
    if (null == entityPropertyManager) {
      // we don't already have an EntityPropertyManager instance, so create one

      try {
        EJBHome ejbHome =
            (EJBHome) JndiHelper.lookup(
                ENTITY_PROPERTY_MANAGER,
                EJBHome.class);

        // the home's create() method is invoked reflectively, so the
        // looked-up home only needs to be an EJBHome
        Class ejbHomeClass = ejbHome.getClass();
        // create() is called reflectively with no arguments, so any home exposing a public
        // no-argument create works, local or remote.
        Class[] parameterTypes = new Class[0];
        Object[] arguments = new Object[0];
        Method createMethod =
            ejbHomeClass.getMethod("create", parameterTypes);
        entityPropertyManager =
            (EntityPropertyManager) createMethod.invoke(ejbHome, arguments);
      } catch (NamingException ne) {
        throw new ConfigurableEntitySystemException(ne);
      } catch (NoSuchMethodException nsme) {
        throw new ConfigurableEntitySystemException(nsme);
      } catch (SecurityException se) {
        throw new ConfigurableEntitySystemException(se);
      } catch (IllegalAccessException iae) {
        throw new ConfigurableEntitySystemException(iae);
      } catch (IllegalArgumentException iare) {
        throw new ConfigurableEntitySystemException(iare);
      } catch (InvocationTargetException ite) {
        // Every lookup and reflection failure, including an exception thrown by create itself,
        // becomes an unchecked system exception.
        throw new ConfigurableEntitySystemException(ite);
      } catch (ClassCastException cce) {
        throw new ConfigurableEntitySystemException(cce);
      }
    }
    return entityPropertyManager;
  }

  protected PropertySetManager getPropertySetManager() throws RemoteException {
    if (null == psManager) {

      try {
        // Unlike the entity manager home, this one is narrowed and must be a
        // PropertySetManagerHome.
        PropertySetManagerHome home =
            (PropertySetManagerHome) JndiHelper.lookupNarrow(
                PROPERTY_SET_MANAGER,
                PropertySetManagerHome.class);
        psManager = home.create();
      } catch (NamingException ne) {
        throw new ConfigurableEntitySystemException(ne);
      } catch (CreateException e) {
        throw new ConfigurableEntitySystemException(e);
      }
    }
    return psManager;
  }

  /**
   * This method locates an environment entry
   *
   * @return the bound value
   * @throws javax.naming.NamingException
   */
  public Object getEnvironmentProperty(String propertyName)
      throws NamingException {
    return getEnvironmentNamingContext().lookup(propertyName);
  }

  public Object getEnvironmentProperty(String propertyName,
                                       Object defaultValue)
      throws NamingException {
    Object value = null;
    try {
      value = getEnvironmentProperty(propertyName);
    } catch (NameNotFoundException nnfe) {
      // Only a missing name yields the default; other naming errors still propagate.
      value = defaultValue; // if no value was found, use the default
    }
    return value;
  }

  protected Context getEnvironmentNamingContext() throws NamingException {
    // Cached until passivation; ejbActivate clears it so a fresh context is obtained.
    if (_environmentNamingContext == null) {
      _environmentNamingContext = JndiHelper.getApplicationContext();
    }
    return _environmentNamingContext;
  }

  /**
   * Get a connection using the dbPool.
   */
  protected Connection getConnection() {
    try {
      DataSource src =
          (DataSource) getEnvironmentProperty(COMMERCE_POOL);
      // All lookup, cast and SQL failures are wrapped with the same connection error message.
      return src.getConnection();
    } catch (SQLException ex) {
      throw new ConfigurableEntitySystemException(textFormatter
          .errorGettingConnection(), ex);
    } catch (NameNotFoundException ex) {
      throw new ConfigurableEntitySystemException(textFormatter
          .errorGettingConnection(), ex);
    } catch (NamingException ex) {
      throw new ConfigurableEntitySystemException(textFormatter
          .errorGettingConnection(), ex);
    } catch (ClassCastException ex) {
      throw new ConfigurableEntitySystemException(textFormatter
          .errorGettingConnection(), ex);
    }
  }

  // the default SQL bundle is loaded on first use
  protected PreparedStatement getStatement(Connection conn, String key)
      throws SQLException {
    if (sqlBundle == null) {
      // The bundle is built once from getDefaultSqlBundleName, which returns null here; subclasses
      // that use statements override it.
      this.sqlBundle = new SqlBundle(getDefaultSqlBundleName());
    }
    return sqlBundle.getStatement(conn, key);
  }

  protected String getDefaultSqlBundleName() {
    return null;
  }

  /**
   * @noinspection BooleanVariableAlwaysNegated
   */
  private static boolean checkedLicense = false; // avoid calling getInstance() for each constructor

  private static final Debug debug = Debug.getInstance(ConfigurableEntityImpl.class);

  protected static final PropertyExceptionTextFormatter textFormatter = new PropertyExceptionTextFormatter();
}
