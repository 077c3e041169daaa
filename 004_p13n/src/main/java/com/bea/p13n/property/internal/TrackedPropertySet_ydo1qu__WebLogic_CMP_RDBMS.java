/*
 * Maps rows of the P13N_ANONYMOUS_PROPERTY table onto an entity bean keyed by the string
 * ANONYMOUS_PROPERTY_ID. It extends TrackedPropertySetBean and wraps its lifecycle callbacks with
 * JDBC code for create, lazy load, store, remove and two finders. The five persistent fields are
 * tracked by two parallel flag arrays, __WL_isLoaded and __WL_isModified, indexed 0 to 4 in the
 * order anonymousPropertyId, anonymousUserId, propertySetName, propertyName, propertyValue.
 * Getters load the whole row on first access, setters mark a field modified and register the bean
 * once with the persistence manager, and ejbStore writes only the modified columns. Every database
 * call goes through __WL_pm, so __WL_setup must run before any of them; lifecycle wrappers save
 * __WL_method_state, set their own code, call the superclass and restore the old code in a finally
 * block.
 */
package com.bea.p13n.property.internal;

public final class TrackedPropertySet_ydo1qu__WebLogic_CMP_RDBMS
   extends TrackedPropertySetBean
    implements weblogic.ejb20.persistence.spi.CMPBean, TrackedPropertySet_ydo1qu_Intf
{
  /**
   * True when the system property weblogic.ejb20.cmp.rdbms.codegen.debug is present with any
   * value; it enables the Debug.assertion checks in __WL_setup.
   */
  static final private boolean __WL_debug = (System.getProperty("weblogic.ejb20.cmp.rdbms.codegen.debug") != null);
  /**
   * True when the verbose system property is present at class load; every Debug.say trace and
   * printStackTrace call in this class is guarded by it, so both flags are fixed for the life of
   * the class.
   */
  static final private boolean __WL_verbose = (System.getProperty("weblogic.ejb20.cmp.rdbms.codegen.verbose") != null);
  /**
   * Platform line separator, used to split the message, the exception text and the stack trace
   * inside FinderException messages.
   */
  static private String EOL = System.getProperty("line.separator");

  private javax.ejb.EJBContext __WL_EJBContext;
  /**
   * Numeric code of the callback now running; each wrapper saves the prior value and restores it
   * in finally, and setAnonymousPropertyId accepts a key only while it holds 4, the value
   * ejbCreate sets.
   */
  private int __WL_method_state;
  private short __WL_bean_state;
  /**
   * Read by the finders, __WL_superEjbRemove and __WL_checkExistsOnMethod, but set only through
   * __WL_setIsRemoved, so the caller of that setter decides when an instance counts as removed.
   */
  private boolean __WL_isRemoved = false;

  private boolean __WL_busy = false;
  private boolean __WL_isLocal = true;
  private boolean __WL_needsRemove;
  private Object __WL_loadUser;
  private boolean __WL_creatorOfTx;
  private boolean __WL_createAfterRemove = false;

  /**
   * Entity context stored by setEntityContext; it supplies the primary key for loads, stores,
   * removes and the registerModifiedBean call in every setter.
   */
  private javax.ejb.EntityContext __WL_ctx;
  /**
   * Assigned only in __WL_setup; supplies connections, the select-for-update mode, null binding
   * and resource release for every database call in this class.
   */
  private weblogic.ejb20.cmp.rdbms.RDBMSPersistenceManager __WL_pm;
  /**
   * Class loader taken from the persistence manager in __WL_setup and used to deserialize
   * PROPERTY_VALUE bytes.
   */
  private ClassLoader __WL_classLoader;


  
   /**
    * Primary key field, column ANONYMOUS_PROPERTY_ID, flag index 0; it is never part of an UPDATE
    * SET clause.
    */
   public java.lang.String anonymousPropertyId;
   /**
    * Flag index 1, column ANONYMOUS_USER_ID, which is also the column searched by
    * ejbFindByAnonymousUserId.
    */
   public java.lang.String anonymousUserId;
   /**
    * Flag index 2, column PROPERTY_SET_NAME; it is the fourth column of every SELECT here but the
    * third of the INSERT.
    */
   public java.lang.String propertySetName;
   /**
    * Flag index 3, column PROPERTY_NAME; it is the third column of every SELECT here but the
    * fourth of the INSERT.
    */
   public java.lang.String propertyName;
   /**
    * Flag index 4, stored in PROPERTY_VALUE as Java-serialized bytes and rebuilt with
    * RDBMSObjectInputStream when loaded.
    */
   public java.io.Serializable propertyValue;

  /**
   * Per-field dirty flags in the field order above; __WL_store builds its SET clause from entries
   * 1 to 4 and clears the ones it wrote.
   */
  private boolean[] __WL_isModified = new boolean[5];
  /**
   * True once this bean has been passed to registerModifiedBean, so each setter registers at most
   * once until a store, a create or a reset clears it.
   */
  private boolean __WL_modifiedBeanIsRegistered = false;
  private boolean __WL_invalidatedBeanIsRegistered = false;
  /**
   * Per-field flags saying the field holds the database value; a getter whose field is neither
   * loaded nor modified triggers __WL_loadGroup0.
   */
  private boolean[] __WL_isLoaded = new boolean[5];
  /**
   * Set after a full row read; __WL_checkExistsOnMethod skips its SELECT while it is true.
   */
  private boolean __WL_beanIsLoaded = false;



// Constructor for creating the bean instance
public TrackedPropertySet_ydo1qu__WebLogic_CMP_RDBMS() {
  // Starts with every field unloaded and unmodified, so the first getter call reads the row from
  // the database.
  __WL_initialize();
}

public void __WL_initialize()
{
  __WL_initialize(true);
}

/**
 * Resets the per-field state and the bean-level flags; ejbLoad, ejbPassivate, ejbRemove and
 * __WL_superEjbRemove call it so a reused instance holds no stale row data.
 */
public void __WL_initialize(boolean persistent)
{
  __WL_initialize_persistent(persistent);
  __WL_beanIsLoaded = false;
  __WL_modifiedBeanIsRegistered = false;
}

/**
 * Clears both flag arrays and nulls all five fields; the loop bound 5 must match the array sizes
 * and the field count.
 */
private void __WL_initialize_persistent(boolean persistent)
{
  for (int i = 0; i < 5; i++) {
          __WL_isLoaded[i] = false;
          __WL_isModified[i] = false;
  }
  
   propertySetName = null;
   anonymousUserId = null;
   propertyName = null;
   propertyValue = null;
   anonymousPropertyId = null;

}

 

/**
 * Always throws AssertionError, as does the setter below; an entity bean here has no bean-managed
 * transaction to get or set.
 */
public javax.transaction.Transaction __WL_getBeanManagedTransaction()
{
  throw new java.lang.AssertionError("Entity beans can't have bean-managed transactions");
}

public void __WL_setBeanManagedTransaction(javax.transaction.Transaction tx)
{
  throw new java.lang.AssertionError("Entity beans can't have bean-managed transactions");
}

public boolean __WL_isBusy()
{
  return __WL_busy;
}

public void __WL_setBusy(boolean b)
{
  __WL_busy = b;
}


public boolean __WL_getIsLocal()
{
  return __WL_isLocal;
}


public void __WL_setIsLocal(boolean b)
{
  __WL_isLocal = b;
}

public int __WL_getMethodState()
{
  return __WL_method_state;
}


public void __WL_setMethodState(int state)
{
  __WL_method_state = state;
}

public boolean __WL_needsRemove()
{
  return __WL_needsRemove;
}

public void __WL_setNeedsRemove(boolean b)
{
  __WL_needsRemove = b;
}


public void __WL_setCreatorOfTx(boolean b)
{
  __WL_creatorOfTx = b;
}

public boolean __WL_isCreatorOfTx() {
  return __WL_creatorOfTx;
}


public javax.ejb.EJBContext __WL_getEJBContext()
{
  return __WL_EJBContext;
}

public void __WL_setEJBContext(javax.ejb.EJBContext ctx)
{
  __WL_EJBContext = ctx;
}


public void __WL_setLoadUser(Object user)
{
  __WL_loadUser = user;
}


public Object __WL_getLoadUser()
{
  return __WL_loadUser;
}


/**
 * The context is recorded after the superclass call returns, with method state 1 in force during
 * that call; the old state comes back even if the superclass throws.
 */
public void setEntityContext(javax.ejb.EntityContext entityContext)
{
  int __WL_oldState = __WL_method_state;
  try {
    this.__WL_method_state = 1;
    super.setEntityContext(entityContext);
    this.__WL_ctx = entityContext;  
  } finally {
    this.__WL_method_state = __WL_oldState;
  }
}


/**
 * Runs the superclass callback under method state 2; __WL_ctx is left as it was.
 */
public void unsetEntityContext()
{
  int __WL_oldState = __WL_method_state;
  try {
    this.__WL_method_state = 2;
      super.unsetEntityContext();
  } finally {
    this.__WL_method_state = __WL_oldState;
  }
}

/**
 * Runs the superclass activation under method state 32 without touching the persistent fields;
 * they stay unloaded until a getter or __WL_checkExistsOnMethod loads them.
 */
public void ejbActivate()
{
  int __WL_oldState = __WL_method_state;
  try {
    this.__WL_method_state = 32;
      super.ejbActivate();
  } finally {
    this.__WL_method_state = __WL_oldState;
  }
}


/**
 * Lazy getter: when field 0 is neither loaded nor modified, __WL_loadGroup0 reads the whole row
 * and fills every other unloaded field as well. Runtime exceptions, such as NoSuchEntityException
 * for a missing row, pass through unchanged; checked ones such as SQLException are wrapped in
 * PersistenceRuntimeException.
 */
public java.lang.String getAnonymousPropertyId()
  {
    try {
      // check if field belongs to a field group, and if any field in the group
      // is already loaded
      if ((! __WL_isLoaded[0]) && (! __WL_isModified[0])) {
        __WL_loadGroup0();
      }
      return anonymousPropertyId;
    } catch (java.lang.RuntimeException __WL_ex) {
          if (__WL_verbose) {
            weblogic.utils.Debug.say("rethrowing RuntimeException.");
            __WL_ex.printStackTrace();
          }
          throw __WL_ex;
    } catch (java.lang.Exception __WL_ex) {
          if (__WL_verbose) {
            weblogic.utils.Debug.say("wrapping Exception in PersistenceRuntimeException.");
            __WL_ex.printStackTrace();
          }
          throw new weblogic.ejb20.persistence.spi.PersistenceRuntimeException(__WL_ex);
    }
  }


/**
 * Key setter: a call outside ejbCreate's state 4 throws IllegalStateException. Unlike the other
 * setters it stores even an equal value and always marks field 0 modified, which is exactly what
 * pkCheck tests afterwards.
 */
public void setAnonymousPropertyId(java.lang.String new_value)
  {
        // the primary key may only be set during ejbCreate
        if (__WL_method_state != 4)
          throw new IllegalStateException(weblogic.ejb20.EJBLogger.logcannotCallSetOnPkLoggable().getMessage());
      anonymousPropertyId = new_value;
      __WL_isModified[0] = true;

      // During ejbCreate the registered flag is already true, so this branch is skipped and
      // registerModifiedBean is not called.
      if (!__WL_modifiedBeanIsRegistered)
      {
        // register this bean as modified
        __WL_pm.registerModifiedBean(__WL_ctx.getPrimaryKey());
        __WL_modifiedBeanIsRegistered = true;
      }
  }


/**
 * Same lazy-load path as getAnonymousPropertyId, keyed on flag 1.
 */
public java.lang.String getAnonymousUserId()
  {
    try {
      // check if field belongs to a field group, and if any field in the group
      // is already loaded
      if ((! __WL_isLoaded[1]) && (! __WL_isModified[1])) {
        __WL_loadGroup0();
      }
      return anonymousUserId;
    } catch (java.lang.RuntimeException __WL_ex) {
          if (__WL_verbose) {
            weblogic.utils.Debug.say("rethrowing RuntimeException.");
            __WL_ex.printStackTrace();
          }
          throw __WL_ex;
    } catch (java.lang.Exception __WL_ex) {
          if (__WL_verbose) {
            weblogic.utils.Debug.say("wrapping Exception in PersistenceRuntimeException.");
            __WL_ex.printStackTrace();
          }
          throw new weblogic.ejb20.persistence.spi.PersistenceRuntimeException(__WL_ex);
    }
  }


/**
 * Skips the write only when the value is equal and the field is already loaded; setting an
 * unloaded field always marks it modified, because without a load there is nothing to compare
 * against. Example: with field 1 loaded as "u1", setAnonymousUserId("u1") returns at once, while
 * setAnonymousUserId(null) marks it modified.
 */
public void setAnonymousUserId(java.lang.String new_value)
  {
    
      // check if value has changed
      if ((anonymousUserId == new_value ||
           (anonymousUserId != null && anonymousUserId.equals(new_value)))
          && __WL_isLoaded[1]) {
        return;
      }
    
    anonymousUserId = new_value;
    __WL_isModified[1] = true;

    // Registers with the persistence manager on the first change only; later setters see the flag
    // and skip the call until a store or __WL_create clears it.
    if (!__WL_modifiedBeanIsRegistered)
    {
      // register this bean as modified
      __WL_pm.registerModifiedBean(__WL_ctx.getPrimaryKey());
      __WL_modifiedBeanIsRegistered = true;
    }
  }


/**
 * Same lazy-load path, keyed on flag 2.
 */
public java.lang.String getPropertySetName()
  {
    try {
      // check if field belongs to a field group, and if any field in the group
      // is already loaded
      if ((! __WL_isLoaded[2]) && (! __WL_isModified[2])) {
        __WL_loadGroup0();
      }
      return propertySetName;
    } catch (java.lang.RuntimeException __WL_ex) {
          if (__WL_verbose) {
            weblogic.utils.Debug.say("rethrowing RuntimeException.");
            __WL_ex.printStackTrace();
          }
          throw __WL_ex;
    } catch (java.lang.Exception __WL_ex) {
          if (__WL_verbose) {
            weblogic.utils.Debug.say("wrapping Exception in PersistenceRuntimeException.");
            __WL_ex.printStackTrace();
          }
          throw new weblogic.ejb20.persistence.spi.PersistenceRuntimeException(__WL_ex);
    }
  }


/**
 * Same equality shortcut as setAnonymousUserId, keyed on flag 2.
 */
public void setPropertySetName(java.lang.String new_value)
  {
    
      // check if value has changed
      if ((propertySetName == new_value ||
           (propertySetName != null && propertySetName.equals(new_value)))
          && __WL_isLoaded[2]) {
        return;
      }
    
    propertySetName = new_value;
    __WL_isModified[2] = true;

    if (!__WL_modifiedBeanIsRegistered)
    {
      // register this bean as modified
      __WL_pm.registerModifiedBean(__WL_ctx.getPrimaryKey());
      __WL_modifiedBeanIsRegistered = true;
    }
  }


/**
 * Same lazy-load path, keyed on flag 3.
 */
public java.lang.String getPropertyName()
  {
    try {
      // check if field belongs to a field group, and if any field in the group
      // is already loaded
      if ((! __WL_isLoaded[3]) && (! __WL_isModified[3])) {
        __WL_loadGroup0();
      }
      return propertyName;
    } catch (java.lang.RuntimeException __WL_ex) {
          if (__WL_verbose) {
            weblogic.utils.Debug.say("rethrowing RuntimeException.");
            __WL_ex.printStackTrace();
          }
          throw __WL_ex;
    } catch (java.lang.Exception __WL_ex) {
          if (__WL_verbose) {
            weblogic.utils.Debug.say("wrapping Exception in PersistenceRuntimeException.");
            __WL_ex.printStackTrace();
          }
          throw new weblogic.ejb20.persistence.spi.PersistenceRuntimeException(__WL_ex);
    }
  }


/**
 * Same equality shortcut as setAnonymousUserId, keyed on flag 3.
 */
public void setPropertyName(java.lang.String new_value)
  {
    
      // check if value has changed
      if ((propertyName == new_value ||
           (propertyName != null && propertyName.equals(new_value)))
          && __WL_isLoaded[3]) {
        return;
      }
    
    propertyName = new_value;
    __WL_isModified[3] = true;

    if (!__WL_modifiedBeanIsRegistered)
    {
      // register this bean as modified
      __WL_pm.registerModifiedBean(__WL_ctx.getPrimaryKey());
      __WL_modifiedBeanIsRegistered = true;
    }
  }


/**
 * Lazy getter for the deserialized value; deserialization happens inside __WL_loadGroup0, so a
 * missing class or a stream error arrives here wrapped in PersistenceRuntimeException.
 */
public java.io.Serializable getPropertyValue()
  {
    try {
      // check if field belongs to a field group, and if any field in the group
      // is already loaded
      if ((! __WL_isLoaded[4]) && (! __WL_isModified[4])) {
        __WL_loadGroup0();
      }
      return propertyValue;
    } catch (java.lang.RuntimeException __WL_ex) {
          if (__WL_verbose) {
            weblogic.utils.Debug.say("rethrowing RuntimeException.");
            __WL_ex.printStackTrace();
          }
          throw __WL_ex;
    } catch (java.lang.Exception __WL_ex) {
          if (__WL_verbose) {
            weblogic.utils.Debug.say("wrapping Exception in PersistenceRuntimeException.");
            __WL_ex.printStackTrace();
          }
          throw new weblogic.ejb20.persistence.spi.PersistenceRuntimeException(__WL_ex);
    }
  }


/**
 * No equality check is made: every call, even with the same object, marks field 4 modified and
 * makes the next store rewrite PROPERTY_VALUE.
 */
public void setPropertyValue(java.io.Serializable new_value)
  {
    propertyValue = new_value;
    __WL_isModified[4] = true;

    if (!__WL_modifiedBeanIsRegistered)
    {
      // register this bean as modified
      __WL_pm.registerModifiedBean(__WL_ctx.getPrimaryKey());
      __WL_modifiedBeanIsRegistered = true;
    }
  }

/**
 * Finder returning, for every row whose ANONYMOUS_USER_ID equals p1, the object given by
 * finderGetEoFromBeanOrPk; an empty result gives an empty list rather than an exception. A null p1
 * is bound as SQL NULL, and since a comparison with NULL is never true in SQL, the query then
 * matches no rows.
 */
public java.util.Collection ejbFindByAnonymousUserId(java.lang.String p1)
        throws javax.ejb.FinderException
{
  if (__WL_verbose) weblogic.utils.Debug.say("called findByAnonymousUserId");
  java.sql.Connection connection = null;
  java.sql.PreparedStatement stmt= null;
  java.sql.ResultSet rs = null;
  int paramIdx = 0;
     

  // flush beans first so that finder can get correct data
  __WL_pm.flushModifiedBeans();

  String sqlString = null;

  // construct the sql
  int selectForUpdateX = __WL_pm.getSelectForUpdateValue();
    // The manager's select-for-update mode picks one of three SQL variants: plain, FOR UPDATE, or
    // FOR UPDATE NOWAIT; any other value is an AssertionError.
    switch(selectForUpdateX) {
      case 0: // no select for update
        sqlString = "SELECT WL0.ANONYMOUS_PROPERTY_ID, WL0.ANONYMOUS_USER_ID, WL0.PROPERTY_NAME, WL0.PROPERTY_SET_NAME, WL0.PROPERTY_VALUE  FROM P13N_ANONYMOUS_PROPERTY WL0 WHERE ( WL0.ANONYMOUS_USER_ID = ? )";
        break;
      case 1: // select for update, wait
        sqlString = "SELECT WL0.ANONYMOUS_PROPERTY_ID, WL0.ANONYMOUS_USER_ID, WL0.PROPERTY_NAME, WL0.PROPERTY_SET_NAME, WL0.PROPERTY_VALUE  FROM P13N_ANONYMOUS_PROPERTY WL0 WHERE ( WL0.ANONYMOUS_USER_ID = ? ) FOR UPDATE ";
        break;
      case 2: // select for update, nowait
        sqlString = "SELECT WL0.ANONYMOUS_PROPERTY_ID, WL0.ANONYMOUS_USER_ID, WL0.PROPERTY_NAME, WL0.PROPERTY_SET_NAME, WL0.PROPERTY_VALUE  FROM P13N_ANONYMOUS_PROPERTY WL0 WHERE ( WL0.ANONYMOUS_USER_ID = ? ) FOR UPDATE NOWAIT ";
        break;
    default:
        throw new java.lang.AssertionError("Unknown selectForUpdate type: '" + selectForUpdateX + "'");
    }

    if (__WL_verbose) {
      weblogic.utils.Debug.say("Finder produced statement string " + sqlString);
    }

  // A failed connection acquisition releases whatever is held and becomes a FinderException
  // carrying the cause's text and stack trace.
  try {
        connection = __WL_pm.getConnection(); 
  } catch (java.lang.Exception ex) {
      __WL_pm.releaseResources(connection, stmt, rs);
      throw new javax.ejb.FinderException("Couldn't get connection: " + EOL + ex.toString() + EOL + weblogic.ejb20.cmp.rdbms.RDBMSUtils.throwable2StackTrace(ex));
  }
        try {
        stmt = connection.prepareStatement(sqlString);
        if(p1 == null) {
          stmt.setNull(1,java.sql.Types.VARCHAR);
        } else {
          stmt.setString(1,p1);
          if (__WL_verbose) weblogic.utils.Debug.say("paramIdx :"+ 1 +" binded with value :" +p1);
        }
        rs = stmt.executeQuery();
      } catch (java.lang.Exception ex) {
      __WL_pm.releaseResources(connection, stmt, rs);
      throw new javax.ejb.FinderException("Exception in findByAnonymousUserId while preparing or executing statement: '" + stmt + "'" + EOL + ex.toString() + EOL + weblogic.ejb20.cmp.rdbms.RDBMSUtils.throwable2StackTrace(ex));
      }

      try {
        java.util.Collection __WL_coll = new java.util.ArrayList();
        java.lang.Object __WL_primaryKey = null;
        java.lang.Object __WL_bo = null;
            // construct a map to cache the beans in the DB batch
            java.util.Map __WL_beansInBatch = new java.util.HashMap();
        // For each row the key is read from column 1 by __WL_getPKFromRS and rows with a NULL key
        // are skipped; the persistence manager supplies the bean for that key from the result set
        // and the object handed back to the caller.
        while (rs.next()) {
          
    __WL_primaryKey = __WL_getPKFromRS(rs, new java.lang.Integer(0), __WL_classLoader);
          if (__WL_primaryKey != null) {
             
          // get the rsInfo obj to be passed to getBeanFromRS
          weblogic.ejb20.persistence.RSInfoImpl rsInfo = new weblogic.ejb20.persistence.RSInfoImpl(rs, 0, 0, __WL_primaryKey);

            TrackedPropertySet_ydo1qu__WebLogic_CMP_RDBMS tempBean = null;
            
tempBean = (TrackedPropertySet_ydo1qu__WebLogic_CMP_RDBMS)__WL_pm.getBeanFromRS(__WL_primaryKey, rsInfo);
__WL_bo = __WL_pm.finderGetEoFromBeanOrPk(tempBean, __WL_primaryKey, __WL_getIsLocal());
          
            if (__WL_verbose) {
              weblogic.utils.Debug.say("bean after finder load: " + tempBean);
            }
          
            // A null bean still contributes its object; only a non-null bean flagged removed is
            // left out.
            if (tempBean == null || (tempBean != null && ! tempBean.__WL_getIsRemoved())) {
              __WL_coll.add(__WL_bo);
            }
            
            __WL_beansInBatch.put(__WL_primaryKey, tempBean);
            
      }
        }
                  return __WL_coll;
      } catch (java.sql.SQLException ex) {
         throw new javax.ejb.FinderException("Exception in 'findByAnonymousUserId' while using result set: '" + rs + "'" + EOL + ex.toString() + EOL + weblogic.ejb20.cmp.rdbms.RDBMSUtils.throwable2StackTrace(ex));
      } catch (java.lang.Exception ex) {
         throw new javax.ejb.FinderException("Exception executing finder 'findByAnonymousUserId': " + EOL + ex.toString() + EOL + weblogic.ejb20.cmp.rdbms.RDBMSUtils.throwable2StackTrace(ex));
      } finally {
      // Connection, statement and result set are released on every exit, including the normal
      // return.
      __WL_pm.releaseResources(connection, stmt, rs);
      }
}


/**
 * Finder for one key. It reads every row before deciding: no rows gives ObjectNotFoundException,
 * and a repeated key or more than one distinct key gives FinderException. Unlike
 * ejbFindByAnonymousUserId it does not call flushModifiedBeans first.
 */
public java.lang.Object ejbFindByPrimaryKey(java.lang.String p1)
        throws javax.ejb.FinderException
{
  if (__WL_verbose) weblogic.utils.Debug.say("called findByPrimaryKey.");
  java.sql.Connection connection = null;
  java.sql.PreparedStatement stmt= null;
  java.sql.ResultSet rs = null;
  int paramIdx = 0;
     
  String sqlString = null;
  java.lang.Object oi = null;
  int selectForUpdateX = __WL_pm.getSelectForUpdateValue();

  // construct the sql
  
    switch(selectForUpdateX) {
      case 0: // no select for update
        sqlString = "SELECT WL0.ANONYMOUS_PROPERTY_ID, WL0.ANONYMOUS_USER_ID, WL0.PROPERTY_NAME, WL0.PROPERTY_SET_NAME, WL0.PROPERTY_VALUE  FROM P13N_ANONYMOUS_PROPERTY WL0 WHERE ( WL0.ANONYMOUS_PROPERTY_ID = ? )";
        break;
      case 1: // select for update, wait
        sqlString = "SELECT WL0.ANONYMOUS_PROPERTY_ID, WL0.ANONYMOUS_USER_ID, WL0.PROPERTY_NAME, WL0.PROPERTY_SET_NAME, WL0.PROPERTY_VALUE  FROM P13N_ANONYMOUS_PROPERTY WL0 WHERE ( WL0.ANONYMOUS_PROPERTY_ID = ? ) FOR UPDATE ";
        break;
      case 2: // select for update, nowait
        sqlString = "SELECT WL0.ANONYMOUS_PROPERTY_ID, WL0.ANONYMOUS_USER_ID, WL0.PROPERTY_NAME, WL0.PROPERTY_SET_NAME, WL0.PROPERTY_VALUE  FROM P13N_ANONYMOUS_PROPERTY WL0 WHERE ( WL0.ANONYMOUS_PROPERTY_ID = ? ) FOR UPDATE NOWAIT ";
        break;
    default:
        throw new java.lang.AssertionError("Unknown selectForUpdate type: '" + selectForUpdateX + "'");
    }

  if (__WL_verbose) {
    weblogic.utils.Debug.say("Finder produced statement string " + sqlString);
  }

  try {
        connection = __WL_pm.getConnection(); 
  } catch (java.lang.Exception ex) {
    __WL_pm.releaseResources(connection, stmt, rs);
    throw new javax.ejb.FinderException("Couldn't get connection: " + EOL + ex.toString() + EOL + weblogic.ejb20.cmp.rdbms.RDBMSUtils.throwable2StackTrace(ex));
  }

  try	{
            stmt = connection.prepareStatement(sqlString);
    if(p1 == null) {
      stmt.setNull(1,java.sql.Types.VARCHAR);
    } else {
          stmt.setString(1,p1);
      if (__WL_verbose) weblogic.utils.Debug.say("paramIdx :"+ 1 +" binded with value :" +p1);
    }
        rs = stmt.executeQuery();

    // build a map to cache the bean objects in the DB batch
    java.util.Map __WL_beansInBatch = new java.util.HashMap();
    java.lang.Object __WL_primaryKey = null;
    boolean duplicateFound = false;
    while (rs.next())
    {
      
    __WL_primaryKey = __WL_getPKFromRS(rs, new java.lang.Integer(0), __WL_classLoader);
      // oi is reset for each row, so the value returned belongs to the last row with a non-null
      // key; the checks after the loop ensure that row is the only one.
      oi = null;
      // continue processing only if a primary key was found.
      if (__WL_primaryKey != null) {
        // get the rsInfo obj to be passed to getBeanFromRS
        weblogic.ejb20.persistence.RSInfoImpl rsInfo = new weblogic.ejb20.persistence.RSInfoImpl(rs, 0, 0, __WL_primaryKey);

        TrackedPropertySet_ydo1qu__WebLogic_CMP_RDBMS tempBean = null;
        
tempBean = (TrackedPropertySet_ydo1qu__WebLogic_CMP_RDBMS)__WL_pm.getBeanFromRS(__WL_primaryKey, rsInfo);
oi = __WL_pm.finderGetEoFromBeanOrPk(tempBean, __WL_primaryKey, __WL_getIsLocal());
        
        if (__WL_verbose) {
          weblogic.utils.Debug.say("bean after finder load: " + tempBean);
        }

        //  we have to process the entire recordset before bailing out due to find by primary key
        // result set should contain only one row. 
        // can't assume, as bad data in component props can return multiple records.
        
                  // remember if the key was already in the map
            if (__WL_beansInBatch.put(__WL_primaryKey, tempBean) != null) {
              duplicateFound = true;
              
            }
          
      }
      
    } // while next

    
            // Example: rows with keys "k","k" leave one map entry but set duplicateFound, so the
            // next check throws; rows "k","j" leave two entries and throw too; no rows leaves zero
            // entries and throws ObjectNotFoundException here.
            if (__WL_beansInBatch.size() == 0) {
                  // throw exception as a bean needs to be returned
          if (__WL_verbose) weblogic.utils.Debug.say("Throwing FinderException because bean wasn't found.");
          throw new javax.ejb.ObjectNotFoundException("Bean with primary key '" +
                p1.toString() + "' was not found by 'findByPrimaryKey'.");

            }
          
          if (duplicateFound || __WL_beansInBatch.size() > 1) {
              // throw exception as multiple beans were returned
              throw new javax.ejb.FinderException (
                                weblogic.ejb20.EJBLogger.logfinderReturnedMultipleValuesLoggable("findByPrimaryKey").getMessage());

          }
          
      return  oi;
  } catch (javax.ejb.FinderException jfe) {
    // FinderException, including ObjectNotFoundException from the size check, is rethrown as it
    // is, so the generic Exception branch below does not wrap it a second time.
    throw jfe;
  } catch (java.sql.SQLException ex)	{
    throw new javax.ejb.FinderException("Problem in findByPrimaryKey while preparing or executing statement: '" + stmt + "': " + EOL + ex.toString() + EOL + weblogic.ejb20.cmp.rdbms.RDBMSUtils.throwable2StackTrace(ex));
  } catch (java.lang.Exception ex){
    throw new javax.ejb.FinderException("Exception raised in findByPrimaryKey " + EOL + ex.toString() + EOL + weblogic.ejb20.cmp.rdbms.RDBMSUtils.throwable2StackTrace(ex));
        } finally {
    __WL_pm.releaseResources(connection, stmt, rs);
        }
}





/**
 * Reads this bean's row by the key in the entity context and fills every field that is neither
 * loaded nor modified, leaving pending edits untouched, then marks all five fields loaded. A
 * missing row throws NoSuchEntityException. The five getters and __WL_checkExistsOnMethod rely on
 * it.
 */
public void __WL_loadGroup0() throws java.lang.Exception {
  int colndx = 0;
  java.sql.Connection connection = null;
  java.sql.PreparedStatement stmt = null;
  java.sql.ResultSet rs = null;
  java.lang.String sqlString = null;
  int selectForUpdateX = __WL_pm.getSelectForUpdateValue();
    // Same three select-for-update variants as the finders; the FOR UPDATE forms ask the database
    // to lock the row it returns.
    switch(selectForUpdateX) {
      case 0: // no select for update
        sqlString = "SELECT WL0.ANONYMOUS_PROPERTY_ID, WL0.ANONYMOUS_USER_ID, WL0.PROPERTY_NAME, WL0.PROPERTY_SET_NAME, WL0.PROPERTY_VALUE  FROM P13N_ANONYMOUS_PROPERTY WL0  WHERE WL0.ANONYMOUS_PROPERTY_ID = ? ";
        break;
      case 1: // select for update, wait
        sqlString = "SELECT WL0.ANONYMOUS_PROPERTY_ID, WL0.ANONYMOUS_USER_ID, WL0.PROPERTY_NAME, WL0.PROPERTY_SET_NAME, WL0.PROPERTY_VALUE  FROM P13N_ANONYMOUS_PROPERTY WL0  WHERE WL0.ANONYMOUS_PROPERTY_ID = ?  FOR UPDATE ";
        break;
      case 2: // select for update, nowait
        sqlString = "SELECT WL0.ANONYMOUS_PROPERTY_ID, WL0.ANONYMOUS_USER_ID, WL0.PROPERTY_NAME, WL0.PROPERTY_SET_NAME, WL0.PROPERTY_VALUE  FROM P13N_ANONYMOUS_PROPERTY WL0  WHERE WL0.ANONYMOUS_PROPERTY_ID = ?  FOR UPDATE NOWAIT ";
        break;
    default:
        throw new java.lang.AssertionError("Unknown selectForUpdate type: '" + selectForUpdateX + "'");
    }

  try {
      if (__WL_verbose) {
        weblogic.utils.Debug.say("__WL_loadGroup0 for pk="+__WL_ctx.getPrimaryKey());
      }

      // load the bean from the database
          java.lang.String pk = (java.lang.String)__WL_ctx.getPrimaryKey();
          connection = __WL_pm.getConnection();
          stmt = connection.prepareStatement(sqlString);
          // setParamNull reports whether it bound the parameter as NULL itself; only when it did
          // not is the key bound as a string.
          if (! __WL_pm.setParamNull(stmt, colndx + 1, pk, "anonymousPropertyId")) {
      stmt.setString(colndx + 1, pk);
      if (__WL_verbose) weblogic.utils.Debug.say("paramIdx :" + (colndx + 1) + " binded with value :" +pk);
    }

      if (__WL_verbose) {
        weblogic.utils.Debug.say("__WL_loadGroup0 for pk="+__WL_ctx.getPrimaryKey() + ", executeQuery: " + sqlString);
      }
      rs = stmt.executeQuery();
            // No row means the key is no longer present in the table.
            if (!rs.next()) {
        if (__WL_verbose) {
          weblogic.utils.Debug.say("__WL_loadGroup0 could not find primary key " + pk);
        }
        throw new javax.ejb.NoSuchEntityException(
              weblogic.ejb20.EJBLogger.lognoSuchEntityExceptionLoggable(pk.toString()).getMessage());
      }

      // Columns come back in SELECT order: 1 ANONYMOUS_PROPERTY_ID, 2 ANONYMOUS_USER_ID, 3
      // PROPERTY_NAME, 4 PROPERTY_SET_NAME, 5 PROPERTY_VALUE, so column 3 feeds flag index 3 and
      // column 4 flag index 2. For a field already loaded or modified the column is still read,
      // but its value is discarded.
      if (__WL_verbose) {
        weblogic.utils.Debug.say("__WL_loadGroup0 for pk="+__WL_ctx.getPrimaryKey() + " now read columns from Results.");
      }

      // read the columns for ANONYMOUS_PROPERTY_ID
      if ((! __WL_isLoaded[0]) && (! __WL_isModified[0])) {
          anonymousPropertyId = rs.getString(colndx + 1);
          if (rs.wasNull())
            anonymousPropertyId = null;
      } else { rs.getString(colndx + 1); }

      // read the columns for ANONYMOUS_USER_ID
      if ((! __WL_isLoaded[1]) && (! __WL_isModified[1])) {
          anonymousUserId = rs.getString(colndx + 2);
          if (rs.wasNull())
            anonymousUserId = null;
      } else { rs.getString(colndx + 2); }

      // read the columns for PROPERTY_NAME
      if ((! __WL_isLoaded[3]) && (! __WL_isModified[3])) {
          propertyName = rs.getString(colndx + 3);
          if (rs.wasNull())
            propertyName = null;
      } else { rs.getString(colndx + 3); }

      // read the columns for PROPERTY_SET_NAME
      if ((! __WL_isLoaded[2]) && (! __WL_isModified[2])) {
          propertySetName = rs.getString(colndx + 4);
          if (rs.wasNull())
            propertySetName = null;
      } else { rs.getString(colndx + 4); }

      // read the columns for PROPERTY_VALUE
      if ((! __WL_isLoaded[4]) && (! __WL_isModified[4])) {
          // PROPERTY_VALUE comes back as raw bytes: SQL NULL, a null array or zero length all give
          // a null field; anything else is deserialized with the manager's class loader, so a
          // class missing from that loader fails the whole load.
          byte [] serializedBytes = rs.getBytes(colndx + 5);
          if (__WL_verbose)
          {
            weblogic.utils.Debug.say("returned bytes" + serializedBytes);
            if (serializedBytes != null)
              weblogic.utils.Debug.say("length- " + serializedBytes.length);
          }
          //if there is nothing written in the database
          if (rs.wasNull() || (serializedBytes == null || serializedBytes.length == 0))
              propertyValue = null;
          else
          {
            java.io.ByteArrayInputStream inputStream = new java.io.ByteArrayInputStream(serializedBytes);
            propertyValue = (java.io.Serializable) new weblogic.ejb20.cmp.rdbms.RDBMSObjectInputStream(inputStream, __WL_classLoader).readObject();
          }
      } else { 
          rs.getBytes(colndx + 5);
      }

      // All five fields count as loaded even when some were skipped because they were modified, so
      // later getters never reload and overwrite an edit.
      __WL_isLoaded[0] = true;
      __WL_isLoaded[1] = true;
      __WL_isLoaded[3] = true;
      __WL_isLoaded[2] = true;
      __WL_isLoaded[4] = true;

      __WL_beanIsLoaded = true;
        
          __WL_beanIsLoaded = true;
        


  } finally {
      // Released whether the read succeeds, finds no row or fails while deserializing.
      __WL_pm.releaseResources(connection, stmt, rs);
  }
}


  // Loads group 0 of the given bean from a finder's result set.
  
public void __WL_loadGroup0FromRS(java.sql.ResultSet rs, 
      java.lang.Integer start, 
       java.lang.Object pk,
       TrackedPropertySet_ydo1qu_Intf bean)
  throws java.sql.SQLException, java.lang.Exception {
  // All reads and writes here target the bean passed in, not this instance, except that this
  // instance's __WL_beanIsLoaded is also set at the end; columns start+1 to start+5 are read in
  // SELECT order, and deserialization uses this instance's class loader.
  TrackedPropertySet_ydo1qu__WebLogic_CMP_RDBMS tmpBean = (TrackedPropertySet_ydo1qu__WebLogic_CMP_RDBMS)bean;

  if (__WL_verbose) {
    weblogic.utils.Debug.say("__WL_loadGroup0FromRS");
  }

  // read the column for ANONYMOUS_PROPERTY_ID
  int colndx = start.intValue();
  // With a null pk, column start+1 is read into the key field; with a pk supplied that column is
  // not read at all and the key comes from pk, which must be a String.
  if (pk == null) {
    // get pk from RS
    
      if ((! tmpBean.__WL_isLoaded[0]) && (! tmpBean.__WL_isModified[0])) {
        tmpBean.anonymousPropertyId = rs.getString(colndx + 1);
        if (rs.wasNull())
          tmpBean.anonymousPropertyId = null;
      } else { rs.getString(colndx + 1); }
    
  } else {
    // we already have a pk object
    tmpBean.__WL_setPrimaryKey((java.lang.String)pk);
  }

    // read the column for ANONYMOUS_USER_ID
    if ((! tmpBean.__WL_isLoaded[1]) && (! tmpBean.__WL_isModified[1])) {
      tmpBean.anonymousUserId = rs.getString(colndx + 2);
      if (rs.wasNull())
        tmpBean.anonymousUserId = null;
    } else { rs.getString(colndx + 2); }

    // read the column for PROPERTY_NAME
    if ((! tmpBean.__WL_isLoaded[3]) && (! tmpBean.__WL_isModified[3])) {
      tmpBean.propertyName = rs.getString(colndx + 3);
      if (rs.wasNull())
        tmpBean.propertyName = null;
    } else { rs.getString(colndx + 3); }

    // read the column for PROPERTY_SET_NAME
    if ((! tmpBean.__WL_isLoaded[2]) && (! tmpBean.__WL_isModified[2])) {
      tmpBean.propertySetName = rs.getString(colndx + 4);
      if (rs.wasNull())
        tmpBean.propertySetName = null;
    } else { rs.getString(colndx + 4); }

    // read the column for PROPERTY_VALUE
    if ((! tmpBean.__WL_isLoaded[4]) && (! tmpBean.__WL_isModified[4])) {
      byte [] serializedBytes = rs.getBytes(colndx + 5);
      if (__WL_verbose)
      {
        weblogic.utils.Debug.say("returned bytes" + serializedBytes);
        if (serializedBytes != null)
          weblogic.utils.Debug.say("length- " + serializedBytes.length);
      }
      //if there is nothing written in the database
      if (rs.wasNull() || (serializedBytes == null || serializedBytes.length == 0))
        tmpBean.propertyValue = null;
      else
      {
        java.io.ByteArrayInputStream inputStream = new java.io.ByteArrayInputStream(serializedBytes);
        tmpBean.propertyValue = (java.io.Serializable) new weblogic.ejb20.cmp.rdbms.RDBMSObjectInputStream(inputStream, __WL_classLoader).readObject();
      }
    } else { rs.getBytes(colndx + 5); }

    tmpBean.__WL_isLoaded[0] = true;
    tmpBean.__WL_isLoaded[1] = true;
    tmpBean.__WL_isLoaded[3] = true;
    tmpBean.__WL_isLoaded[2] = true;
    tmpBean.__WL_isLoaded[4] = true;


    tmpBean.__WL_beanIsLoaded = true;
    __WL_beanIsLoaded = true;

}


/**
 * Does nothing for any name, result set or offset.
 */
public void __WL_loadBeansRelatedToCachingName(java.lang.String name, 
                                               java.sql.ResultSet rs,
                                               weblogic.ejb20.persistence.spi.CMPBean bean, 
                                               int offset)
  throws java.lang.Exception {
}

/**
 * Reads the key from column start+1 as a String and returns null for SQL NULL; both finders pass
 * 0, so the key comes from ANONYMOUS_PROPERTY_ID, and a null return makes them skip the row. The
 * class loader plays no part for a String key.
 */
public static java.lang.Object __WL_getPKFromRS(java.sql.ResultSet rs, java.lang.Integer start, java.lang.ClassLoader classLoader)
 throws java.sql.SQLException, java.lang.Exception {
   if (__WL_verbose) {
     weblogic.utils.Debug.say("__WL_getPKFromRS");
   }
   // read the column for ANONYMOUS_PROPERTY_ID
   int colndx = start.intValue();
   java.lang.Object __WL_primaryKey = null;
   
    java.lang.String retVal = rs.getString(colndx + 1);
    if (rs.wasNull()) 
      retVal = null;
    return  retVal;
  }

public java.lang.Object __WL_getPKFromRSInstance(java.sql.ResultSet rs, java.lang.Integer start, java.lang.ClassLoader classLoader)
 throws java.sql.SQLException, java.lang.Exception {
   return __WL_getPKFromRS(rs, start, classLoader);
  }

/**
 * Must run before any database work, since it is the only place __WL_pm and __WL_classLoader are
 * assigned. pm must be an RDBMSPersistenceManager or the cast throws ClassCastException; the null
 * assertions run only when the debug property is set.
 */
public void __WL_setup(java.util.Map managers,
  weblogic.ejb20.persistence.spi.PersistenceManager pm) {

  if (__WL_verbose) {
    weblogic.utils.Debug.say("TrackedPropertySet_ydo1qu__WebLogic_CMP_RDBMS.setup called."); 
  }

  if (__WL_debug) {
    weblogic.utils.Debug.assertion(managers != null);
    weblogic.utils.Debug.assertion(pm != null);
  }

  this.__WL_pm = (weblogic.ejb20.cmp.rdbms.RDBMSPersistenceManager) pm;
  this.__WL_classLoader = __WL_pm.getClassLoader();

  if (__WL_debug) {
    weblogic.utils.Debug.assertion(this.__WL_classLoader != null);
  }
}

public javax.ejb.EntityContext __WL_getEntityContext()
{
      return __WL_ctx;
}

/**
 * Returns the key field directly, so it is null until ejbCreate sets it or a load or finder fills
 * it.
 */
public java.lang.Object __WL_getPrimaryKey() {
  java.lang.Object pk = null;
    
      pk = anonymousPropertyId;
    
  return pk;
}

/**
 * __WL_loadGroup0FromRS uses this to install a key the finder already knows.
 */
public void __WL_setPrimaryKey(java.lang.String pk) {
  
      this.anonymousPropertyId = (java.lang.String)pk;
    
}


/**
 * Calls the superclass load under state 16384 without the reinitialize ejbLoad performs, so field
 * values and flags survive.
 */
public void __WL_superEjbLoad()  {
  int __WL_oldState = __WL_method_state;
  try {
    this.__WL_method_state = 16384;
    super.ejbLoad();
  } finally {
    this.__WL_method_state = __WL_oldState;
  }
}

/**
 * Runs only the superclass store under state 32768; unlike __WL_store, no UPDATE is issued here.
 */
public void __WL_superEjbStore() {
  int __WL_oldState = __WL_method_state;
  try {
    this.__WL_method_state = 32768;
    if (__WL_verbose) {
      weblogic.utils.Debug.say("__WL_superEjbStore " + __WL_ctx.getPrimaryKey());
    }

    super.ejbStore();

  } finally {
    this.__WL_method_state = __WL_oldState;
  }
}

/**
 * Runs the superclass remove under state 16 without deleting the row; when reinitialize is true
 * and the bean is not flagged removed, the instance is reset for reuse.
 */
public void __WL_superEjbRemove(boolean reinitialize) 
 throws javax.ejb.RemoveException {
  
  int __WL_oldState = __WL_method_state;
  try {
    this.__WL_method_state = 16;
    if (__WL_verbose) {
      weblogic.utils.Debug.say("__WL_superEjbRemove " + __WL_ctx.getPrimaryKey());
    }
    super.ejbRemove();
    // reinitialize this bean unless it has been removed
    if (reinitialize && ! ((TrackedPropertySet_ydo1qu__WebLogic_CMP_RDBMS)this).__WL_getIsRemoved()) {
      this.__WL_initialize();
    }

  } finally {
    this.__WL_method_state = __WL_oldState;

  }
}


/**
 * Merges state from another instance of this class: each field is copied only when this bean has
 * neither loaded nor modified it and the source has loaded it. With isCacheMiss false the copied
 * fields are also marked modified, so the next store writes them; with true they count only as
 * loaded. A source of another type fails the cast with ClassCastException, rethrown unwrapped.
 */
public void __WL_copyFrom(weblogic.ejb20.persistence.spi.CMPBean __WL_bean, boolean isCacheMiss)
{
  TrackedPropertySet_ydo1qu__WebLogic_CMP_RDBMS __WL_tmpBean = null;
  try {
    __WL_tmpBean = (TrackedPropertySet_ydo1qu__WebLogic_CMP_RDBMS)__WL_bean;
  } catch (java.lang.RuntimeException __WL_ex) {
          if (__WL_verbose) {
            weblogic.utils.Debug.say("rethrowing RuntimeException.");
            __WL_ex.printStackTrace();
          }
          throw __WL_ex;
  } catch (java.lang.Exception __WL_ex) {
          if (__WL_verbose) {
            weblogic.utils.Debug.say("wrapping Exception in PersistenceRuntimeException.");
            __WL_ex.printStackTrace();
          }
          throw new weblogic.ejb20.persistence.spi.PersistenceRuntimeException(__WL_ex);
  }


  // copy the field anonymousPropertyId
  if (((!__WL_isLoaded[0]) && (!__WL_isModified[0])) 
      && __WL_tmpBean.__WL_isLoaded[0]) {
    if (__WL_verbose) {
      weblogic.utils.Debug.say("copying field 'anonymousPropertyId' to bean '" + __WL_tmpBean.__WL_getPrimaryKey() + "'.");
    }
    this.anonymousPropertyId = __WL_tmpBean.anonymousPropertyId;
    this.__WL_isLoaded[0] = true;
    if (!isCacheMiss) {
      this.__WL_isModified[0] = true;
    }
  }

  // copy the field anonymousUserId
  if (((!__WL_isLoaded[1]) && (!__WL_isModified[1])) 
      && __WL_tmpBean.__WL_isLoaded[1]) {
    if (__WL_verbose) {
      weblogic.utils.Debug.say("copying field 'anonymousUserId' to bean '" + __WL_tmpBean.__WL_getPrimaryKey() + "'.");
    }
    this.anonymousUserId = __WL_tmpBean.anonymousUserId;
    this.__WL_isLoaded[1] = true;
    if (!isCacheMiss) {
      this.__WL_isModified[1] = true;
    }
  }

  // copy the field propertySetName
  if (((!__WL_isLoaded[2]) && (!__WL_isModified[2])) 
      && __WL_tmpBean.__WL_isLoaded[2]) {
    if (__WL_verbose) {
      weblogic.utils.Debug.say("copying field 'propertySetName' to bean '" + __WL_tmpBean.__WL_getPrimaryKey() + "'.");
    }
    this.propertySetName = __WL_tmpBean.propertySetName;
    this.__WL_isLoaded[2] = true;
    if (!isCacheMiss) {
      this.__WL_isModified[2] = true;
    }
  }

  // copy the field propertyName
  if (((!__WL_isLoaded[3]) && (!__WL_isModified[3])) 
      && __WL_tmpBean.__WL_isLoaded[3]) {
    if (__WL_verbose) {
      weblogic.utils.Debug.say("copying field 'propertyName' to bean '" + __WL_tmpBean.__WL_getPrimaryKey() + "'.");
    }
    this.propertyName = __WL_tmpBean.propertyName;
    this.__WL_isLoaded[3] = true;
    if (!isCacheMiss) {
      this.__WL_isModified[3] = true;
    }
  }

  // copy the field propertyValue
  if (((!__WL_isLoaded[4]) && (!__WL_isModified[4])) 
      && __WL_tmpBean.__WL_isLoaded[4]) {
    if (__WL_verbose) {
      weblogic.utils.Debug.say("copying field 'propertyValue' to bean '" + __WL_tmpBean.__WL_getPrimaryKey() + "'.");
    }
    this.propertyValue = __WL_tmpBean.propertyValue;
    this.__WL_isLoaded[4] = true;
    if (!isCacheMiss) {
      this.__WL_isModified[4] = true;
    }
  }

  // copy caching plugin states
  this.__WL_modifiedBeanIsRegistered = __WL_tmpBean.__WL_modifiedBeanIsRegistered;
  // Registration and whole-bean loaded flags are overwritten from the source whatever the
  // per-field outcome, so this bean takes on the source's registration state.
  this.__WL_beanIsLoaded = __WL_tmpBean.__WL_beanIsLoaded;
}


/**
 * Only group 0 exists; any other index is an AssertionError.
 */
public void __WL_loadGroupByIndex(int group, java.sql.ResultSet rs, java.lang.Integer offset, java.lang.Object pk, javax.ejb.EntityBean bean)
throws java.lang.Exception {
  switch(group) {
  case 0: 
    __WL_loadGroup0FromRS(rs, offset, pk, (TrackedPropertySet_ydo1qu__WebLogic_CMP_RDBMS) bean); 
        break;
  default: 
    throw new java.lang.AssertionError("Bad Group index: " + group);
  }
}

/**
 * Does nothing for any field name or result set.
 */
public void __WL_loadCMRFieldByCmrField(java.lang.String name, java.sql.ResultSet rs, java.lang.Integer offset, javax.ejb.EntityBean bean)
throws java.lang.Exception {
  

}
public weblogic.ejb20.persistence.spi.PersistenceManager __WL_getPersistenceManager()
{
  return __WL_pm;
}
/**
 * Adds this bean once to the cascade-delete map, keyed by a CacheKey of its primary key and the
 * manager's bean manager, and to bulkDelList when deletes are batched or regularDelList otherwise.
 * A key already in the map is skipped, so a cycle cannot add a bean twice; the bean manager must
 * be a CachingManager or the cast fails.
 */
public void __WL_makeCascadeDelList(java.util.Map beansInCascadeDel,
  java.util.List regularDelList, 
  java.util.List bulkDelList,
  boolean isBatchedDeletes)
  throws java.lang.Exception {
     int state = __WL_method_state;
     __WL_method_state = 16;
     java.lang.Object pk = __WL_ctx.getPrimaryKey();
     weblogic.ejb20.interfaces.BeanManager manager = __WL_pm.getBeanManager();
     weblogic.ejb20.cache.CacheKey key = new weblogic.ejb20.cache.CacheKey(pk, 
                  (weblogic.ejb20.interfaces.CachingManager)manager);
     if (beansInCascadeDel.get(key) == null) {
        beansInCascadeDel.put(key, this);
        if(isBatchedDeletes) {
          bulkDelList.add(this);
        } else {
          regularDelList.add(this);
        }
        __WL_method_state = state;
     } else {
        if(__WL_verbose) {
          weblogic.utils.Debug.say("Trying to add " + key + " to list during cascade delete, " +
           "but it already exists in the list, a possible circular detect, ignored.");
        }
     }
}

/**
 * Binds INSERT parameters 1 to 5 in the column order ANONYMOUS_PROPERTY_ID, ANONYMOUS_USER_ID,
 * PROPERTY_SET_NAME, PROPERTY_NAME, PROPERTY_VALUE, which must stay in step with the INSERT text
 * in __WL_getStmtArray and __WL_create. paramIdx advances whether or not setParamNull bound a
 * NULL, so positions never shift.
 */
public void __WL_setBeanParamsForCreateArray(java.sql.PreparedStatement[] stmtList)
		        throws java.lang.Exception {
	int paramIdx = 0;

	
  paramIdx = 1;

  // writing the anonymousPropertyId field
  if(!__WL_pm.setParamNull(stmtList[0], paramIdx, anonymousPropertyId, "anonymousPropertyId" )) { 
		stmtList[0].setString(paramIdx, anonymousPropertyId);
		if (__WL_verbose) weblogic.utils.Debug.say("paramIdx :" + (paramIdx) + " binded with value :" + anonymousPropertyId );
		}
  paramIdx++;


  // writing the anonymousUserId field
  if(!__WL_pm.setParamNull(stmtList[0], paramIdx, anonymousUserId, "anonymousUserId" )) { 
		stmtList[0].setString(paramIdx, anonymousUserId);
		if (__WL_verbose) weblogic.utils.Debug.say("paramIdx :" + (paramIdx) + " binded with value :" + anonymousUserId );
		}
  paramIdx++;


  // writing the propertySetName field
  if(!__WL_pm.setParamNull(stmtList[0], paramIdx, propertySetName, "propertySetName" )) { 
		stmtList[0].setString(paramIdx, propertySetName);
		if (__WL_verbose) weblogic.utils.Debug.say("paramIdx :" + (paramIdx) + " binded with value :" + propertySetName );
		}
  paramIdx++;


  // writing the propertyName field
  if(!__WL_pm.setParamNull(stmtList[0], paramIdx, propertyName, "propertyName" )) { 
		stmtList[0].setString(paramIdx, propertyName);
		if (__WL_verbose) weblogic.utils.Debug.say("paramIdx :" + (paramIdx) + " binded with value :" + propertyName );
		}
  paramIdx++;


  // writing the propertyValue field
  if(!__WL_pm.setParamNull(stmtList[0], paramIdx, propertyValue, "propertyValue" )) { 
		// propertyValue is written with standard Java serialization and sent as a binary stream of
		// exactly the serialized length, the form __WL_loadGroup0 reads back; a non-serializable
		// object inside it makes writeObject throw.
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		java.io.ObjectOutputStream objOut = new java.io.ObjectOutputStream(out);
		objOut.writeObject(propertyValue);  
		byte bytes[] = out.toByteArray();
		if (__WL_verbose)
		{
		weblogic.utils.Debug.say("writing bytes: " + bytes);
		if (bytes != null)
		weblogic.utils.Debug.say("bytes length: " + bytes.length);
		}
		java.io.ByteArrayInputStream inputStream = new
		java.io.ByteArrayInputStream(bytes);
		stmtList[0].setBinaryStream(paramIdx, inputStream, bytes.length);
	}
  paramIdx++;

  }

/**
 * Binds UPDATE parameters for the fields flagged in isChanged, in order 1 to 4, then the key last
 * for the WHERE clause. Example: with only isChanged[2] and isChanged[4] set, PROPERTY_SET_NAME
 * goes to 1, the serialized value to 2 and pk to 3, matching a SET clause built from the same
 * flags. Nothing is bound when stmtList[0] is null or unregister is other than 0 or -1.
 */
public void __WL_setBeanParamsForUpdateArray(java.sql.PreparedStatement[] stmtList, boolean[] isChanged, java.lang.String pk, int unregister)
       throws java.lang.Exception {
  
  int paramIdx = 1;

  
   if (stmtList[0] != null && (unregister == 0 || unregister == -1)) {
  // writing the anonymousUserId field
  
  if (isChanged[1]) {
    if (__WL_verbose) {
      weblogic.utils.Debug.say("setting(" + this + ") 'anonymousUserId' using column " + paramIdx + ". Value is " + anonymousUserId);
    }

    if(!__WL_pm.setParamNull(stmtList[0], paramIdx, anonymousUserId, "anonymousUserId" )) { 
		stmtList[0].setString(paramIdx, anonymousUserId);
		if (__WL_verbose) weblogic.utils.Debug.say("paramIdx :" + (paramIdx) + " binded with value :" + anonymousUserId );
		}
    paramIdx++;
  }

  // writing the propertySetName field
  
  if (isChanged[2]) {
    if (__WL_verbose) {
      weblogic.utils.Debug.say("setting(" + this + ") 'propertySetName' using column " + paramIdx + ". Value is " + propertySetName);
    }

    if(!__WL_pm.setParamNull(stmtList[0], paramIdx, propertySetName, "propertySetName" )) { 
		stmtList[0].setString(paramIdx, propertySetName);
		if (__WL_verbose) weblogic.utils.Debug.say("paramIdx :" + (paramIdx) + " binded with value :" + propertySetName );
		}
    paramIdx++;
  }

  // writing the propertyName field
  
  if (isChanged[3]) {
    if (__WL_verbose) {
      weblogic.utils.Debug.say("setting(" + this + ") 'propertyName' using column " + paramIdx + ". Value is " + propertyName);
    }

    if(!__WL_pm.setParamNull(stmtList[0], paramIdx, propertyName, "propertyName" )) { 
		stmtList[0].setString(paramIdx, propertyName);
		if (__WL_verbose) weblogic.utils.Debug.say("paramIdx :" + (paramIdx) + " binded with value :" + propertyName );
		}
    paramIdx++;
  }

  // writing the propertyValue field
  
  if (isChanged[4]) {
    if (__WL_verbose) {
      weblogic.utils.Debug.say("setting(" + this + ") 'propertyValue' using column " + paramIdx + ". Value is " + propertyValue);
    }

    if(!__WL_pm.setParamNull(stmtList[0], paramIdx, propertyValue, "propertyValue" )) { 
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		java.io.ObjectOutputStream objOut = new java.io.ObjectOutputStream(out);
		objOut.writeObject(propertyValue);  
		byte bytes[] = out.toByteArray();
		if (__WL_verbose)
		{
		weblogic.utils.Debug.say("writing bytes: " + bytes);
		if (bytes != null)
		weblogic.utils.Debug.say("bytes length: " + bytes.length);
		}
		java.io.ByteArrayInputStream inputStream = new
		java.io.ByteArrayInputStream(bytes);
		stmtList[0].setBinaryStream(paramIdx, inputStream, bytes.length);
	}
    paramIdx++;
  }

  // set the primary key.
  
    if(!__WL_pm.setParamNull(stmtList[0], paramIdx, pk, "anonymousPropertyId" )) { 
		stmtList[0].setString(paramIdx, pk);
		if (__WL_verbose) weblogic.utils.Debug.say("paramIdx :" + (paramIdx) + " binded with value :" + pk );
		}
    paramIdx++;
  }
}

/**
 * Binds the key as parameter 1 of the DELETE; isChanged plays no part.
 */
public void __WL_setBeanParamsForDeleteArray(java.sql.PreparedStatement[] stmtList, boolean[] isChanged, java.lang.String pk)
       throws java.lang.Exception {
  int paramIdx = 1;

  // set the primary key.
  
    if(!__WL_pm.setParamNull(stmtList[0], paramIdx, pk, "anonymousPropertyId" )) { 
		stmtList[0].setString(paramIdx, pk);
		if (__WL_verbose) weblogic.utils.Debug.say("paramIdx :" + (paramIdx) + " binded with value :" + pk );
		}
    paramIdx++;
  }

  
/**
 * Prepares one statement for queryType 0 (INSERT of all five columns), 1 (UPDATE of the fields
 * flagged in isModified) or 2 (DELETE by key). For an UPDATE with no flagged field, or any other
 * queryType, no SQL is built and the single slot stays null, which makes the update binder skip
 * it. isModified index 0 is never consulted, as the key column is not updated.
 */
public java.sql.PreparedStatement[] __WL_getStmtArray(java.sql.Connection connection, boolean[] isModified, int queryType) 
throws java.sql.SQLException {
	 if (__WL_verbose) weblogic.utils.Debug.say("called __WL_getStmtArray.");
   int stmtLen;
   stmtLen = 1;
   java.sql.PreparedStatement reqStmt[] = new java.sql.PreparedStatement[stmtLen];
   int stmtIndex = 0;
   reqStmt[stmtIndex] = null;

   String[] sqlString = new String[stmtLen];

   //Produce a create string
   if (queryType == 0) {
     sqlString[0] = "INSERT INTO P13N_ANONYMOUS_PROPERTY (ANONYMOUS_PROPERTY_ID, ANONYMOUS_USER_ID, PROPERTY_SET_NAME, PROPERTY_NAME, PROPERTY_VALUE) VALUES (?, ?, ?, ?, ?)";
   }

   //Produce an update string
   if (queryType == 1) {
       int paramIdx = 0;
       StringBuffer updateString  = new StringBuffer();
       int mcnt = 0;
       updateString.setLength(0);

      // set field anonymousUserId
      if (isModified[1]) {
         if (mcnt > 0) {
           updateString.append(", ");
         }
         updateString.append("ANONYMOUS_USER_ID = ? ");
         mcnt++;
      }

      // set field propertySetName
      if (isModified[2]) {
         if (mcnt > 0) {
           updateString.append(", ");
         }
         updateString.append("PROPERTY_SET_NAME = ? ");
         mcnt++;
      }

      // set field propertyName
      if (isModified[3]) {
         if (mcnt > 0) {
           updateString.append(", ");
         }
         updateString.append("PROPERTY_NAME = ? ");
         mcnt++;
      }

      // set field propertyValue
      if (isModified[4]) {
         if (mcnt > 0) {
           updateString.append(", ");
         }
         updateString.append("PROPERTY_VALUE = ? ");
         mcnt++;
      }


      // if nothing was modified, no update statement is produced
      if (! ((mcnt == 0) || (updateString.length() == 0) )) {
        // Example: flags 1 and 3 set give UPDATE P13N_ANONYMOUS_PROPERTY SET ANONYMOUS_USER_ID = ?
        // , PROPERTY_NAME = ?  WHERE ANONYMOUS_PROPERTY_ID = ? with three parameters.
        sqlString[0] = "UPDATE P13N_ANONYMOUS_PROPERTY SET "+updateString.toString()+" WHERE ANONYMOUS_PROPERTY_ID = ?";
      }
    }
     //Produce a delete string
     if (queryType == 2) {
       sqlString[0] = "DELETE FROM P13N_ANONYMOUS_PROPERTY WHERE ANONYMOUS_PROPERTY_ID = ?";
     }
     if (__WL_verbose) {
       for (int debugi = 0; debugi < stmtLen; debugi++) {
          weblogic.utils.Debug.say( "__WL_getStmtArray() for " + queryType + " produced sqlString: " + sqlString[debugi]);
       }
     }
         if (sqlString[stmtIndex] != null) {
              reqStmt[stmtIndex] = connection.prepareStatement(sqlString[stmtIndex]);
           }
       
 
        return reqStmt;
 }

/**
 * Dispatches to the binder for the statement kind; a queryType outside 0 to 2 binds nothing. For
 * queryType 1 the isChanged flags must be the ones given to __WL_getStmtArray, or the bound
 * positions will not match the SET clause.
 */
public void __WL_setBeanParamsForStmtArray(java.sql.PreparedStatement[] reqStmt, boolean[] isChanged, int queryType)
		        throws java.lang.Exception {

	    //Now set the query parameters
	    if (queryType == 0) {
	      __WL_setBeanParamsForCreateArray(reqStmt);
	    }
	    if (queryType == 1) {
	      __WL_setBeanParamsForBulkUpdateArray(reqStmt, isChanged);
	    }
	    if (queryType == 2) {
	      __WL_setBeanParamsForBulkDeleteArray(reqStmt, isChanged);
	    }

}

/**
 * Binds under state 32768 with the key from the entity context and unregister -1, one of the two
 * values __WL_setBeanParamsForUpdateArray accepts.
 */
public void __WL_setBeanParamsForBulkUpdateArray(java.sql.PreparedStatement[] reqStmt, boolean[] isChanged) throws java.lang.Exception {
  int __WL_oldState = __WL_method_state;
  try {
    this.__WL_method_state = 32768;
__WL_setBeanParamsForUpdateArray(reqStmt, isChanged, (java.lang.String)__WL_ctx.getPrimaryKey(), -1);

  } finally {
    this.__WL_method_state = __WL_oldState;
  }

}

/**
 * Binds the DELETE key under state 16, the same state ejbRemove uses.
 */
public void __WL_setBeanParamsForBulkDeleteArray(java.sql.PreparedStatement[] reqStmt, boolean[] isChanged) throws java.lang.Exception {
  int __WL_oldState = __WL_method_state;
  try {
    this.__WL_method_state = 16;

__WL_setBeanParamsForDeleteArray(reqStmt, isChanged, (java.lang.String)__WL_ctx.getPrimaryKey());

  } finally {
    this.__WL_method_state = __WL_oldState;
  }

}

/**
 * ORs this bean's five dirty flags into tableSeen, allocating a new array when it is null, and
 * returns it, so one array passed across several beans collects every column any of them changed.
 * tableSeen must hold at least five entries.
 */
public boolean[] __WL_getIsModifiedUnion(boolean[] tableSeen)
  {
    if (tableSeen == null)
      tableSeen = new boolean[5];
    boolean isModified = false;
    for (int i = 0; i < __WL_isModified.length; ++i) {
      tableSeen[i] |= __WL_isModified[i];
      isModified |= __WL_isModified[i];
    }
    return tableSeen;
  }


  /**
   * Sets every dirty flag and the registration flag to the given value in one step; the connection
   * plays no part. Passing false marks the bean clean and unregistered locally; passing true makes
   * the next store write all four non-key columns.
   */
  public void __WL_setIsModifiedVars(boolean modified, java.sql.Connection connection) throws java.lang.Exception {
    int __WL_oldState = __WL_method_state;
    try {
      this.__WL_method_state = 32768;
      int paramIdx = 1;

      java.lang.String pk = (java.lang.String)__WL_ctx.getPrimaryKey();
      for (int i = 0; i < __WL_isModified.length; ++i) {
        __WL_isModified[i] = modified;
      }
      __WL_modifiedBeanIsRegistered = modified;
    } finally {
      this.__WL_method_state = __WL_oldState;
    }
  }
  /**
   * Same effect as the overload above; queryType plays no part.
   */
  public void __WL_setIsModifiedVars(int queryType, boolean modified, java.sql.Connection connection) throws java.sql.SQLException, java.lang.Exception {
    int __WL_oldState = __WL_method_state;
    try {
      this.__WL_method_state = 32768;
      int paramIdx = 1;

      java.lang.String pk = (java.lang.String)__WL_ctx.getPrimaryKey();
      for (int i = 0; i < __WL_isModified.length; ++i) {
        __WL_isModified[i] = modified;
      }
      __WL_modifiedBeanIsRegistered = modified;
    } finally {
      this.__WL_method_state = __WL_oldState;
    }



      }



/**
 * Does nothing; no snapshot is kept for this bean.
 */
public void __WL_perhapsTakeSnapshot() {
}


/**
 * Returns null in every case, so callers must accept a null collection.
 */
public java.util.Collection __WL_getNullSnapshotVariables() {
  return null;
}


/**
 * Checks for a row with the given key by a one-column SELECT: false on no row, true otherwise.
 * __WL_create uses it to tell a duplicate key from other insert failures. Checked exceptions
 * become PersistenceRuntimeException, and resources are released in every case.
 */
public boolean __WL_exists(java.lang.Object pk) {
  if (__WL_verbose) weblogic.utils.Debug.say("exists: " + pk);
  java.sql.Connection connection = null;
  java.sql.PreparedStatement ps = null;
  java.sql.ResultSet rs = null;
  try {
    java.lang.String key = (java.lang.String)pk;
    connection = __WL_pm.getConnection();
    ps = connection.prepareStatement("select ANONYMOUS_PROPERTY_ID from P13N_ANONYMOUS_PROPERTY where " +
                    "ANONYMOUS_PROPERTY_ID = ?");
        if (! __WL_pm.setParamNull(ps, 1, key, "anonymousPropertyId" )) { 
		ps.setString(1, key);
		if (__WL_verbose) weblogic.utils.Debug.say("paramIdx :" + (1) + " binded with value :" + key );
		}
    rs = ps.executeQuery();
    if (!rs.next()) {
      return false;
    }
    
    return  true;
      } catch (java.lang.RuntimeException __WL_ex) {
          if (__WL_verbose) {
            weblogic.utils.Debug.say("rethrowing RuntimeException.");
            __WL_ex.printStackTrace();
          }
          throw __WL_ex;
      } catch (java.lang.Exception __WL_ex) {
          if (__WL_verbose) {
            weblogic.utils.Debug.say("wrapping Exception in PersistenceRuntimeException.");
            __WL_ex.printStackTrace();
          }
          throw new weblogic.ejb20.persistence.spi.PersistenceRuntimeException(__WL_ex);
      } finally {
	__WL_pm.releaseResources(connection, ps, rs);
      }
}


/**
 * Confirms the entity still exists: a bean flagged removed throws NoSuchEntityException, a fully
 * loaded bean returns at once, and otherwise a row read under state 128 serves as the test, since
 * __WL_loadGroup0 throws NoSuchEntityException when the row is gone.
 */
public void __WL_checkExistsOnMethod() throws javax.ejb.NoSuchEntityException {
  
  if (__WL_getIsRemoved()) {
    javax.ejb.NoSuchEntityException __WL_ex = new javax.ejb.NoSuchEntityException(
      weblogic.ejb20.EJBLogger.lognoSuchEntityExceptionLoggable(((weblogic.ejb20.internal.EntityEJBContextImpl)__WL_ctx).__WL_getPrimaryKey().toString()).getMessage());
    if (__WL_verbose) {
      weblogic.utils.Debug.say("throwing RuntimeException.");
      __WL_ex.printStackTrace();
    }
    throw __WL_ex;
  } else if (__WL_beanIsLoaded()) {
    return;
  } else { // have to do a select
    int __WL_oldState = __WL_method_state;
    try {
      this.__WL_method_state = 128;
      // The transaction status check is off only for this load and is turned back on in finally,
      // even when the load throws.
      this.__WL_pm.disableTransactionStatusCheck();
      __WL_loadGroup0();

    } catch (java.lang.RuntimeException __WL_ex) {
          if (__WL_verbose) {
            weblogic.utils.Debug.say("rethrowing RuntimeException.");
            __WL_ex.printStackTrace();
          }
          throw __WL_ex;
    } catch (java.lang.Exception __WL_ex) {
          if (__WL_verbose) {
            weblogic.utils.Debug.say("wrapping Exception in PersistenceRuntimeException.");
            __WL_ex.printStackTrace();
          }
          throw new weblogic.ejb20.persistence.spi.PersistenceRuntimeException(__WL_ex);
    } finally {
      this.__WL_method_state = __WL_oldState;
      this.__WL_pm.enableTransactionStatusCheck();

    }
  }
}


public short __WL_getBeanState()
{
  return __WL_bean_state;
}


public void __WL_setBeanState(short state)
{
  __WL_bean_state = state;
}


public boolean __WL_getIsRemoved() {
  return __WL_isRemoved;
}

public void __WL_setIsRemoved(boolean isRemoved) {
  __WL_isRemoved = isRemoved;
}

public void __WL_setCreateAfterRemove(boolean isCreate) {
  __WL_createAfterRemove = isCreate;
}

public void __WL_setInvalidatedBeanIsRegistered(boolean isRegistered) {
  __WL_invalidatedBeanIsRegistered = isRegistered;
}

/**
 * Appends no verification SQL and hands outerJoinIndex back unchanged.
 */
public int __WL_appendVerifySqlForBatch(
    java.util.List verifySQLVector,
    java.lang.StringBuffer[] verifySQL,
    int[] verifyOffset,
    int outerJoinIndex) {

  int __WL_oldState = __WL_method_state;
  try {
    this.__WL_method_state = 32768;

  } finally {
    this.__WL_method_state = __WL_oldState;
  }
  return outerJoinIndex;
}


/**
 * Binds nothing, matching the empty contribution of the append methods.
 */
public void __WL_setVerifyParamsForBatch(
    java.sql.Connection connection,
    java.sql.PreparedStatement[] verifyStatement,
    int[] paramOffset) throws java.sql.SQLException {

}

/**
 * Same as the batch form: nothing appended, outerJoinIndex returned unchanged.
 */
public int __WL_appendVerifySql(
    java.util.List verifySQLVector,
    java.lang.StringBuffer[] verifySQL,
    int[] verifyOffset,
    int outerJoinIndex) {

  int __WL_oldState = __WL_method_state;
  try {
    this.__WL_method_state = 32768;

  } finally {
    this.__WL_method_state = __WL_oldState;
  }
  return outerJoinIndex;
}


public void __WL_setVerifyParams(
    java.sql.Connection connection,
    java.sql.PreparedStatement[] verifyStatement,
    int[] paramOffset) throws java.sql.SQLException {

}


public java.lang.String __WL_getM2NSQL(
    java.lang.String fieldName,
    int runMode) {
    return "";
}

/**
 * Returns null for any field name; no relationship fields are declared in this class.
 */
public java.util.Collection __WL_getCmrBeansForCmrField(
    java.lang.String fieldName) {
  return null;

}

public boolean __WL_beanIsLoaded() {
return __WL_beanIsLoaded;
  }


/**
 * Rejects the create with CreateException unless field 0 was marked modified, which ejbCreate
 * leaves to a setAnonymousPropertyId call from the superclass; a create that never sets the key
 * fails here rather than at INSERT time.
 */
void pkCheck() throws javax.ejb.CreateException {
    if (! this.__WL_isModified[0])
    throw new javax.ejb.CreateException(weblogic.ejb20.EJBLogger.logpkNotSetLoggable("TrackedPropertySet", "anonymousPropertyId").getMessage());
}

/**
 * Creation path under state 4: fields are nulled, the superclass ejbCreate fills them through the
 * setters, pkCheck demands the key was set, and the key is returned. No SQL runs here;
 * ejbPostCreate performs the INSERT when the manager does not order database operations.
 */
public java.lang.String ejbCreate(java.lang.String anonymousPropertyId, java.lang.String anonymousUserId, java.lang.String propertySetName, java.lang.String propertyName, java.io.Serializable propertyValue)
throws javax.ejb.CreateException
  {
  int __WL_oldState = __WL_method_state;
  try {
    this.__WL_method_state = 4;
    // Marking every field loaded stops a getter inside the superclass ejbCreate from reading a row
    // that does not exist yet.
    for (int i = 0; i < 5; i++) {
          this.__WL_isLoaded[i] = true;
          this.__WL_isModified[i] = false;
    }
    
    
    this.__WL_beanIsLoaded = true;
    // With the flag already set, setters called from the superclass mark fields dirty without
    // calling registerModifiedBean.
    __WL_modifiedBeanIsRegistered = true;

    this.propertySetName = null;
    this.anonymousUserId = null;
    this.propertyName = null;
    this.propertyValue = null;
    this.anonymousPropertyId = null;

   super.ejbCreate(anonymousPropertyId, anonymousUserId, propertySetName, propertyName, propertyValue);
   this.pkCheck();

      return (java.lang.String)__WL_getPrimaryKey();
  } catch (javax.ejb.CreateException e) { 
    // CreateException, including the one from pkCheck, passes through unwrapped.
    throw e;
  } catch (java.lang.RuntimeException __WL_ex) {
    if (__WL_verbose) {
        weblogic.utils.Debug.say("rethrowing RuntimeException.");
        __WL_ex.printStackTrace();
    }
    throw __WL_ex;
  } catch (java.lang.Exception __WL_ex) {
    if (__WL_verbose) {
        weblogic.utils.Debug.say("wrapping Exception in PersistenceRuntimeException.");
        __WL_ex.printStackTrace();
    }
    throw new weblogic.ejb20.persistence.spi.PersistenceRuntimeException(__WL_ex);
  } finally {
    this.__WL_method_state = __WL_oldState;

  }
}
/**
 * Runs the superclass under state 8, then inserts the row at once unless the manager orders
 * database operations itself; checked exceptions, DuplicateKeyException among them, are wrapped in
 * PersistenceRuntimeException.
 */
public void ejbPostCreate(java.lang.String anonymousPropertyId, java.lang.String anonymousUserId, java.lang.String propertySetName, java.lang.String propertyName, java.io.Serializable propertyValue)
  {
    int __WL_oldState = __WL_method_state;
    try {
      this.__WL_method_state = 8;
      super.ejbPostCreate(anonymousPropertyId, anonymousUserId, propertySetName, propertyName, propertyValue);
      if (!__WL_pm.getOrderDatabaseOperations()) {
       __WL_create();
        
      }

      

  } catch (java.lang.RuntimeException __WL_ex) {
    if (__WL_verbose) {
        weblogic.utils.Debug.say("rethrowing RuntimeException.");
        __WL_ex.printStackTrace();
    }
    throw __WL_ex;
  } catch (java.lang.Exception __WL_ex) {
    if (__WL_verbose) {
        weblogic.utils.Debug.say("wrapping Exception in PersistenceRuntimeException.");
        __WL_ex.printStackTrace();
    }
    throw new weblogic.ejb20.persistence.spi.PersistenceRuntimeException(__WL_ex);
   } finally {
    this.__WL_method_state = __WL_oldState;

  }
}


 /**
  * Executes the INSERT built from the current field values and returns the key. Exactly one
  * affected row is required, and any other count raises a plain Exception. On success all dirty
  * flags and the registration flag are cleared, since the row now matches the bean.
  */
 private java.lang.Object __WL_create() throws java.lang.Exception {
     if (__WL_verbose) weblogic.utils.Debug.say("called __WL_create.");
     java.lang.Object pk = null;
     java.sql.Connection connection = null;
     int stmtLen = 1;
     java.sql.PreparedStatement stmtList[] = new java.sql.PreparedStatement[stmtLen];
     int stmtIndex = 0;
     stmtList[stmtIndex] = null;
     String[] sqlString = new String[stmtLen];
     java.sql.ResultSet insertedKeys = null;
     java.lang.Object dupPk = null; 
     int executeRtn = 0;
     boolean executed = false;

      try 
      {
            // The key is captured before the insert so the duplicate check and the error messages
            // can use it whatever happens afterwards.
            dupPk = anonymousPropertyId;
          
            connection = __WL_pm.getConnection();
            if (__WL_verbose) weblogic.utils.Debug.say("__WL_create() got connection.");

            sqlString[0]="INSERT INTO P13N_ANONYMOUS_PROPERTY (ANONYMOUS_PROPERTY_ID, ANONYMOUS_USER_ID, PROPERTY_SET_NAME, PROPERTY_NAME, PROPERTY_VALUE) VALUES (?, ?, ?, ?, ?)";
            
           if(__WL_verbose) { 
           for (int debugi = 0; debugi < stmtLen; debugi++) 
           {
             weblogic.utils.Debug.say( "__WL_create() produced sqlString " + sqlString[debugi] );
           }
           }
           if (sqlString[stmtIndex] != null)
                stmtList[stmtIndex] = connection.prepareStatement(sqlString[stmtIndex]);

        
             __WL_setBeanParamsForCreateArray(stmtList);

          if (__WL_verbose) weblogic.utils.Debug.say("__WL_create() about to execute sql.");


          executeRtn = stmtList[0].executeUpdate();
      
          
            if(executeRtn != 1)
            {
              Exception fatal = 
              new Exception("Failed to CREATE Bean.  Primary Key Value: '" + dupPk + "'");
              throw(fatal);
            }
          
          executed = true;
          pk = dupPk; 
          for (int i = 0; i < __WL_isModified.length; ++i) {
            __WL_isModified[i] = false;
          }
          __WL_modifiedBeanIsRegistered = false;

        
     
        } catch (java.sql.SQLException ex)
        {
            // An SQLException before the insert completes triggers an existence check: an existing
            // row with this key turns it into DuplicateKeyException, while no row, or a failing
            // check, rethrows the original SQLException.
            if (executed)
            {
              throw ex;
            } else
            {
                  if (__WL_verbose) {
                     weblogic.utils.Debug.say("__WL_create() checking for duplicate key " + dupPk);
                  }
              boolean exists;
              try {
                exists = __WL_exists(dupPk);
              } catch (java.lang.Exception e) {
                    throw ex;
              }
              if (exists) {
                throw new javax.ejb.DuplicateKeyException(
                  weblogic.ejb20.EJBLogger.logduplicateKeyFoundLoggable(dupPk.toString()).getMessage());
              }
              throw ex;

            }

        } finally  
        {
          // Statement and connection are released on every exit, success or failure.
          __WL_pm.releaseResultSet(insertedKeys);
          __WL_pm.releaseArrayResources(connection, stmtList, null);

        }

        return pk;
      

  }


/**
 * Runs the superclass remove under state 16, then deletes the row by the context key; zero deleted
 * rows throws NoSuchEntityException. On success the instance is reinitialized for reuse. Checked
 * exceptions are wrapped in PersistenceRuntimeException, and the outer finally restores the method
 * state and releases the statement and connection.
 */
public void ejbRemove()
          throws javax.ejb.RemoveException
  {
    java.sql.Connection connection = null;
    int stmtLen = 1;
    java.sql.PreparedStatement stmtList[] = new java.sql.PreparedStatement[stmtLen];
    int stmtIndex = 0;
    stmtList[stmtIndex] = null;
    String[] sqlString = new String[stmtLen];
    int unregister = 0;
    int __WL_oldState = __WL_method_state;

    try {
      this.__WL_method_state = 16;
      java.lang.String pk = null;
      

    if (__WL_verbose) {
      weblogic.utils.Debug.say("ejbRemove " + __WL_ctx.getPrimaryKey());
    }

    super.ejbRemove();

    try {

      pk = (java.lang.String)__WL_ctx.getPrimaryKey();
      
    
      connection =  __WL_pm.getConnection();
      // make sql string
      sqlString[0] = "DELETE FROM P13N_ANONYMOUS_PROPERTY WHERE ANONYMOUS_PROPERTY_ID = ?";
      if (sqlString[stmtIndex] != null)
        stmtList[stmtIndex] =
              connection.prepareStatement(sqlString[stmtIndex]);
      __WL_setBeanParamsForDeleteArray(stmtList, __WL_isModified, pk);
    
      // execute the sql statements and do some error checking
      for (int cnt = 0; cnt < stmtLen; cnt++) {

        int executeRtn = stmtList[stmtIndex].executeUpdate();


        if (executeRtn == 0)
        {
         throw new javax.ejb.NoSuchEntityException(
              weblogic.ejb20.EJBLogger.logbeanDoesNotExistLoggable("TrackedPropertySet", pk.toString()).getMessage());
         
        }
      }

      // re-initialize the bean so that it is ready to be used again
      this.__WL_initialize();


    } catch (java.lang.RuntimeException __WL_ex) {
          if (__WL_verbose) {
            weblogic.utils.Debug.say("rethrowing RuntimeException.");
            __WL_ex.printStackTrace();
          }
          throw __WL_ex;
    } catch (java.lang.Exception __WL_ex) {
          if (__WL_verbose) {
            weblogic.utils.Debug.say("wrapping Exception in PersistenceRuntimeException.");
            __WL_ex.printStackTrace();
          }
          throw new weblogic.ejb20.persistence.spi.PersistenceRuntimeException(__WL_ex);
    }

    } finally {
      this.__WL_method_state = __WL_oldState;

      __WL_pm.releaseArrayResources(connection, stmtList, null);

    }
  }
/**
 * Drops every field and flag before the superclass load, so values are read lazily by the first
 * getter afterwards, including getters the superclass itself calls.
 */
public void ejbLoad()
  {
    int __WL_oldState = __WL_method_state;
    try {
      this.__WL_method_state = 16384;
      this.__WL_initialize();
      super.ejbLoad();
    } finally {
      this.__WL_method_state = __WL_oldState;
    }
  }


/**
 * Stores and, when anything was written, unregisters the bean from the manager's modified list.
 */
public void ejbStore()
    {
        __WL_store(true);
     }


  /**
   * Calls the superclass store first so changes it makes are included, then writes only the
   * modified non-key columns with one UPDATE. When nothing changed, no connection is taken and the
   * method returns early with flags and registration untouched. After a write, dirty flags become
   * loaded flags, the bean is unregistered when unregister is true, and the registration flag is
   * cleared.
   */
  public void __WL_store( boolean unregister)
  {
    java.sql.Connection connection = null;
    int stmtLen = 1;
    java.sql.PreparedStatement stmtList[] = new java.sql.PreparedStatement[stmtLen];
    int stmtIndex = 0;
    stmtList[stmtIndex] = null;
    int __WL_oldState = __WL_method_state;

    try {
      this.__WL_method_state = 32768;
    if (__WL_verbose) {
      weblogic.utils.Debug.say("ejbStore " + __WL_ctx.getPrimaryKey());
    }

    super.ejbStore();

    try {
      java.lang.String sqlString = null;
      
      int tempCount = 0;
      int paramIdx = 0;
      int totalChanged = 0;
      int executeRtn = 0;

      java.lang.String pk = (java.lang.String)__WL_ctx.getPrimaryKey();

      java.sql.Connection con = null;
      
  
  // store the whole bean  
          StringBuffer baseSqlString = new StringBuffer();
          // The SET clause follows field order 1 to 4, the order __WL_setBeanParamsForUpdateArray
          // binds in; a change only to field 0 counts nothing.
          int consolidatedCount = 0;
          baseSqlString.setLength(0);
          {
  
          // set field anonymousUserId
          if (__WL_isModified[1]) {
              if (consolidatedCount > 0) {
                baseSqlString.append(", ");
              }
              baseSqlString.append("ANONYMOUS_USER_ID = ? ");
              consolidatedCount++;
          }
  
          // set field propertySetName
          if (__WL_isModified[2]) {
              if (consolidatedCount > 0) {
                baseSqlString.append(", ");
              }
              baseSqlString.append("PROPERTY_SET_NAME = ? ");
              consolidatedCount++;
          }
  
          // set field propertyName
          if (__WL_isModified[3]) {
              if (consolidatedCount > 0) {
                baseSqlString.append(", ");
              }
              baseSqlString.append("PROPERTY_NAME = ? ");
              consolidatedCount++;
          }
  
          // set field propertyValue
          if (__WL_isModified[4]) {
              if (consolidatedCount > 0) {
                baseSqlString.append(", ");
              }
              baseSqlString.append("PROPERTY_VALUE = ? ");
              consolidatedCount++;
          }
  
          }

          int cntChanged = consolidatedCount;
           
           totalChanged += cntChanged;
           if (consolidatedCount > 0) {
                 
              // A connection is taken only when at least one column will be updated.
              if (connection == null)
                connection = __WL_pm.getConnection();

          if (consolidatedCount > 0) {
          if (baseSqlString.length() > 0) {
            
            sqlString = "UPDATE P13N_ANONYMOUS_PROPERTY SET "+baseSqlString.toString()+" WHERE ANONYMOUS_PROPERTY_ID = ?";

            if(__WL_verbose) weblogic.utils.Debug.say("WL_store sql: " +sqlString);

            stmtList[stmtIndex] = connection.prepareStatement(sqlString);

            __WL_setBeanParamsForUpdateArray(stmtList, __WL_isModified, pk, 0);

            // Zero updated rows means the key is gone from the table, reported as
            // NoSuchEntityException.
            if(stmtList[stmtIndex].executeUpdate() == 0)
             {
               throw new javax.ejb.NoSuchEntityException(
                  weblogic.ejb20.EJBLogger.logbeanDoesNotExistLoggable("TrackedPropertySet", pk.toString()).getMessage());
              
            }
          }
           
            }
           
              }
          
           
    // Returning here still runs the outer finally, which restores the method state and passes the
    // untouched null resources to releaseArrayResources.
    if (totalChanged == 0) {
      if (__WL_verbose) {
        weblogic.utils.Debug.say("ejbStore: avoided a store." + "  ejbStore: complete");
      }
      return;
    }

      // reset transient flags
      for (int i = 0; i < __WL_isModified.length; i++) {
        // Example: with flags 2 and 4 set, both become clean and loaded, while flags 0, 1 and 3
        // stay as they were.
        if (__WL_isModified[i]) {
          __WL_isModified[i] = false;
          __WL_isLoaded[i] = true;
          
        }
      }

      if (unregister) {
        __WL_pm.unregisterModifiedBean(__WL_ctx.getPrimaryKey());
      }
      this.__WL_modifiedBeanIsRegistered = false;

    if (__WL_verbose) {
      weblogic.utils.Debug.say("ejbStore: complete");
    }

  } catch (java.lang.RuntimeException __WL_ex) {
    if (__WL_verbose) {
        weblogic.utils.Debug.say("rethrowing RuntimeException.");
        __WL_ex.printStackTrace();
    }
    throw __WL_ex;
  } catch (java.lang.Exception __WL_ex) {
    if (__WL_verbose) {
        weblogic.utils.Debug.say("wrapping Exception in PersistenceRuntimeException.");
        __WL_ex.printStackTrace();
    }
    throw new weblogic.ejb20.persistence.spi.PersistenceRuntimeException(__WL_ex);

  }

    } finally {
      this.__WL_method_state = __WL_oldState;

      __WL_pm.releaseArrayResources(connection, stmtList, null);

    }
  
  }
/**
 * Reinitializes after the superclass callback so a passivated instance keeps no row data or flags.
 */
public void ejbPassivate()
 {
   int __WL_oldState = __WL_method_state;
   try {
     this.__WL_method_state = 64;
     super.ejbPassivate();
     this.__WL_initialize();
   } finally {
     this.__WL_method_state = __WL_oldState;
   }
 }


}
