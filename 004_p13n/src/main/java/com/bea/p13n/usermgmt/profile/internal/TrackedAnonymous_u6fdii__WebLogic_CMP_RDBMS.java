/*
 * Maps one row of the P13N_ANONYMOUS_USER table (key ANONYMOUS_USER_ID, plus LAST_VISIT_DATE) onto
 * an entity bean built on TrackedAnonymousBean, and does its own JDBC reads and writes through the
 * persistence manager that __WL_setup stores. Fields load lazily: a getter calls __WL_loadGroup0,
 * or a caller fills the bean from a finder row through __WL_loadGroup0FromRS. The __WL_isLoaded
 * and __WL_isModified arrays track each field, with slot 0 for the id and slot 1 for the date.
 * Setters mark a field dirty and register the key once with the manager; ejbStore then updates
 * only the changed date, ejbPostCreate inserts, and ejbRemove deletes. The lifecycle callbacks
 * save __WL_method_state, set a code, push the bean on AllowedMethodsHelper around the superclass
 * call, and restore both in finally; __WL_setup must run before any database call.
 */
package com.bea.p13n.usermgmt.profile.internal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.EJBContext;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

import weblogic.ejb.container.cache.QueryCacheKey;
import weblogic.ejb.container.cmp.rdbms.RDBMSPersistenceManager;
import weblogic.ejb.container.cmp.rdbms.RDBMSUtils;
import weblogic.ejb.container.interfaces.CachingManager;
import weblogic.ejb.container.internal.AllowedMethodsHelper;
import weblogic.ejb.container.internal.QueryCachingHandler;
import weblogic.ejb.container.persistence.RSInfoImpl;
import weblogic.ejb.container.persistence.spi.CMPBean;
import weblogic.transaction.TransactionHelper;

public final class TrackedAnonymous_u6fdii__WebLogic_CMP_RDBMS extends com.bea.p13n.usermgmt.profile.internal.TrackedAnonymousBean implements weblogic.ejb.container.persistence.spi.CMPBean, com.bea.p13n.usermgmt.profile.internal.TrackedAnonymous_u6fdii_Intf
{
	/**
	 * Shared debug logger; every debug message and every printStackTrace in this class first
	 * checks isDebugEnabled on it.
	 */
	private static final weblogic.diagnostics.debug.DebugLogger __WL_debugLogger = weblogic.ejb.container.EJBDebugService.cmpRuntimeLogger;

	/**
	 * Line separator placed between the parts of the FinderException messages that the finder
	 * builds.
	 */
	private static String EOL = System.getProperty("line.separator");

	
	/**
	 * Context held for __WL_getEJBContext callers. It is separate from __WL_ctx, which
	 * setEntityContext sets and which supplies the primary key to every SQL path.
	 */
	private EJBContext          __WL_EJBContext;
	/**
	 * Code of the callback now running. setAnonymousUserId accepts writes only while this equals
	 * 4, the value that ejbCreate sets for its whole body.
	 */
	private int                 __WL_method_state;
	/**
	 * Read by __WL_doCheckExistsOnMethod and __WL_superEjbRemove; __WL_initialize resets it to
	 * false.
	 */
	private boolean             __WL_isRemoved  = false;
	private boolean             __WL_busy       = false;
	private boolean             __WL_isLocal    = true;
	/**
	 * Reported through __WL_needsRemove(); __WL_initialize resets it to false.
	 */
	private boolean             __WL_needsRemove;
	private Object              __WL_loadUser;
	private boolean             __WL_creatorOfTx;
	private boolean             __WL_createAfterRemove = false;
	private boolean				__WL_operationsComplete = false;
	/**
	 * Bean-level dirty flag, reported by __WL_isModified(). The setters and __WL_copyFrom set it,
	 * and __WL_initialize_persistent clears it.
	 */
	private boolean    __WL_beanIsModified  = false;
	private boolean    __WL_nonFKHolderRelationChange = false; 
	private boolean    __WL_m2NInsert = false;
  	private boolean __WL_isConnected = true;
   	
	/**
	 * Set by setEntityContext. Load, store, remove and dirty registration all take the key from
	 * its getPrimaryKey, so they need this context to be set first.
	 */
	private javax.ejb.EntityContext __WL_ctx = null;
        
		
	/**
	 * Manager set in __WL_setup. It hands out connections, picks the update lock type, binds null
	 * parameters, releases JDBC resources and tracks modified beans.
	 */
	private weblogic.ejb.container.cmp.rdbms.RDBMSPersistenceManager __WL_pm;
	/**
	 * Class loader taken from the manager in __WL_setup and passed on to __WL_getPKFromRS by the
	 * finder.
	 */
	private ClassLoader __WL_classLoader;

	
	
	/**
	 * Primary key column ANONYMOUS_USER_ID; it uses slot 0 of __WL_isLoaded and __WL_isModified.
	 */
	public java.lang.String anonymousUserId;
	
	/**
	 * LAST_VISIT_DATE column, slot 1. It is kept as java.util.Date and converted to and from
	 * java.sql.Timestamp when bound to or read from JDBC.
	 */
	public java.util.Date lastVisited;
	
		

	
    /**
     * Dirty flags, one per persistent field. The UPDATE paths look only at slot 1, because the key
     * column never appears in a SET clause.
     */
    private boolean []__WL_isModified = new boolean[2];
	/**
	 * Makes sure registerModifiedBean is called at most once between writes. Successful store,
	 * create and reset clear it.
	 */
	private boolean __WL_modifiedBeanIsRegistered = false;
	private boolean __WL_invalidatedBeanIsRegistered = false;
	/**
	 * Loaded flags, one per field. A load skips any field whose slot is loaded or modified, so a
	 * value written before the load survives it.
	 */
	private boolean []__WL_isLoaded = new boolean[2];
	/**
	 * Bean-level loaded flag. When it is true, __WL_doCheckExistsOnMethod returns without a query.
	 */
	private boolean __WL_beanIsLoaded = false;	
	
	
	
	/**
	 * A new instance starts with no field values and every flag cleared.
	 */
	public TrackedAnonymous_u6fdii__WebLogic_CMP_RDBMS() 
	{		
		__WL_initialize();
	}
	
	
    public void __WL_initialize()
    {
		__WL_initialize(true);
	}
	
	
	/**
	 * Clears field values and per-field flags, plus the loaded, registered, removed and
	 * needs-remove flags, so the instance can take another key. __WL_busy, __WL_method_state,
	 * __WL_ctx and __WL_pm keep their values.
	 */
	public void __WL_initialize(boolean firstLoad)
    {
		__WL_initialize_persistent(firstLoad);
		__WL_beanIsLoaded = false;
		__WL_modifiedBeanIsRegistered = false;
		__WL_isRemoved  = false;
		__WL_needsRemove = false;
	}
	
	
	/**
	 * Nulls both fields and marks both slots as neither loaded nor modified, so the next getter
	 * reads from the database.
	 */
	private void __WL_initialize_persistent(boolean firstLoad)
    {		
		for (int i = 0; i < 2; i++) 
		{
			__WL_isLoaded[i] = false;
			__WL_isModified[i] = false;
		}
	    lastVisited = null;
	    anonymousUserId = null;
    	__WL_beanIsModified  = false;
	}

	
	/**
	 * Entity beans here run only under container-managed transactions, so both accessors for a
	 * bean-managed transaction throw AssertionError.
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
	
	public void __WL_setBusy(boolean busy)
	{
		__WL_busy = busy;
	}
	
	public boolean __WL_getIsLocal() 
	{
		return __WL_isLocal;
	}
	
	public void __WL_setIsLocal(boolean isLocal) 
	{
		__WL_isLocal = isLocal;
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
    
    
    public void __WL_setNeedsRemove(boolean needsRemove) 
    {
        __WL_needsRemove = needsRemove;
    }

		
	public void __WL_setCreatorOfTx(boolean isCreator)
	{
 	    __WL_creatorOfTx = isCreator;
	}

	public boolean __WL_isCreatorOfTx()
	{
 	    return __WL_creatorOfTx;
	}
	
	public EJBContext __WL_getEJBContext() 
	{
		return this.__WL_EJBContext;
	}
	
	
	public void __WL_setEJBContext(EJBContext ctx) 
	{
		__WL_EJBContext = ctx;
	}

	
	public void __WL_setLoadUser(Object loadUser) 
	{
		__WL_loadUser = loadUser;
	}
	
	
	public Object __WL_getLoadUser()
	{
		return __WL_loadUser;
	}
	
	
	/**
	 * Runs the superclass callback in method state 1 with the bean pushed on AllowedMethodsHelper.
	 * The finally block restores the previous state and pops, even when the superclass throws.
	 */
	public void setEntityContext(EntityContext ec) 
	{
	
		int oldMethodState = __WL_method_state;
		
		
		try 
		{
			
		
			AllowedMethodsHelper.pushBean(this);
		
			__WL_method_state = 1;
			super.setEntityContext(ec);
			// Assigned only after the superclass returns, so a failing superclass call leaves
			// __WL_ctx unchanged.
			__WL_ctx = ec;
		
		}
		finally
		{
			__WL_method_state = oldMethodState;
		
			AllowedMethodsHelper.popBean();
			
		}
	}
		

	
	/**
	 * Same pattern as setEntityContext with state 2. __WL_ctx keeps its old context afterwards.
	 */
	public void unsetEntityContext() 
	{
	
		int oldMethodState = __WL_method_state;
		
		
		try 
		{
			
		
			AllowedMethodsHelper.pushBean(this);
		
			__WL_method_state = 2;
			super.unsetEntityContext();
		
		}
		finally
		{
			__WL_method_state = oldMethodState;
		
			AllowedMethodsHelper.popBean();
			
		}
	}
		

	
	/**
	 * Activation runs in state 32 and reads no columns; fields load on the first getter call.
	 */
	public void ejbActivate() 
	{
	
		int oldMethodState = __WL_method_state;
		
		
		try 
		{
			
		
			AllowedMethodsHelper.pushBean(this);
		
			__WL_method_state = 32;
			super.ejbActivate();
		
		}
		finally
		{
			__WL_method_state = oldMethodState;
		
			AllowedMethodsHelper.popBean();
			
		}
	}
		

	
	/**
	 * Loads both columns on first access unless slot 0 is already loaded or written. A runtime
	 * exception from the load passes through unchanged, and a checked one comes back wrapped in
	 * PersistenceRuntimeException.
	 */
	public java.lang.String getAnonymousUserId()
	{
		try 
		{
			// Example: right after ejbCreate both slots are loaded, so no query runs. After
			// ejbLoad, which reinitializes, the first call runs the SELECT.
			if (!__WL_isLoaded[0] && !__WL_isModified[0]) 
			{
				__WL_loadGroup0();
			}
			
    		return anonymousUserId;
		}				
		catch(java.lang.RuntimeException __WL_re)
		{
			if (__WL_debugLogger.isDebugEnabled()) 
			{
				__WL_debug("rethrowing RuntimeException.");
				__WL_re.printStackTrace();
			}
			throw __WL_re;
		}
		catch(java.lang.Exception __WL_ex)
		{
			if (__WL_debugLogger.isDebugEnabled()) 
			{
				__WL_debug("wrapping Exception in PersistenceRuntimeException.");
				__WL_ex.printStackTrace();
			}
			throw new weblogic.ejb20.persistence.spi.PersistenceRuntimeException(__WL_ex);
		}
		
	}
		

	
	/**
	 * The key may be set only while ejbCreate runs (state 4); any other time throws
	 * IllegalStateException. The first change registers the key with the manager so a later store
	 * sees it. Inside ejbCreate __WL_modifiedBeanIsRegistered is already true, so no registration
	 * happens there.
	 */
	public void setAnonymousUserId(java.lang.String v)
	{
		if (__WL_method_state != 4)
		{
			weblogic.logging.Loggable l = weblogic.ejb.container.EJBLogger.logcannotCallSetOnPkLoggable();
   			throw new java.lang.IllegalStateException(l.getMessage());
   		}
   	    
   		
		anonymousUserId = v;		
	 	__WL_isModified[0] = true;
	 	__WL_beanIsModified = true;
	 	if(!__WL_modifiedBeanIsRegistered) {
	 		__WL_pm.registerModifiedBean(
	 			__WL_ctx.getPrimaryKey());
	 		__WL_modifiedBeanIsRegistered = true;
	 	}
	 		
	}

		

	
	/**
	 * Same lazy load as getAnonymousUserId, keyed on slot 1. It returns the stored Date reference
	 * itself.
	 */
	public java.util.Date getLastVisited()
	{
		try 
		{
			if (!__WL_isLoaded[1] && !__WL_isModified[1]) 
			{
				__WL_loadGroup0();
			}
			
    		return lastVisited;
		}				
		catch(java.lang.RuntimeException __WL_re)
		{
			if (__WL_debugLogger.isDebugEnabled()) 
			{
				__WL_debug("rethrowing RuntimeException.");
				__WL_re.printStackTrace();
			}
			throw __WL_re;
		}
		catch(java.lang.Exception __WL_ex)
		{
			if (__WL_debugLogger.isDebugEnabled()) 
			{
				__WL_debug("wrapping Exception in PersistenceRuntimeException.");
				__WL_ex.printStackTrace();
			}
			throw new weblogic.ejb20.persistence.spi.PersistenceRuntimeException(__WL_ex);
		}
		
	}
		

	
	/**
	 * Has no method-state check, so any callback or business method may change the date. Marking
	 * slot 1 dirty makes the next store emit UPDATE ... SET LAST_VISIT_DATE. Registration reads
	 * the key from __WL_ctx.
	 */
	public void setLastVisited(java.util.Date v)
	{
		lastVisited = v;		
	 	__WL_isModified[1] = true;
	 	__WL_beanIsModified = true;
	 	if(!__WL_modifiedBeanIsRegistered) {
	 		__WL_pm.registerModifiedBean(
	 			__WL_ctx.getPrimaryKey());
	 		__WL_modifiedBeanIsRegistered = true;
	 	}
	 		
	}

		

	
	/**
	 * Chooses a SELECT by lock type, binds the key, and hands each row to the manager to get the
	 * bean for that key. It returns the object or key that finderGetEoFromBeanOrPk gives for the
	 * single match. No rows gives ObjectNotFoundException, and more than one gives
	 * FinderException.
	 */
	public java.lang.Object ejbFindByPrimaryKey(java.lang.String primaryKey)
		throws javax.ejb.FinderException
	{
		
		if (__WL_debugLogger.isDebugEnabled())
			__WL_debug("called findByPrimaryKey.");
		Connection 			conn = null;
		PreparedStatement 	stmt = null;
		ResultSet 			results = null;
		String 				sqlString = "";
		int 				paramIdx = 0;
		java.lang.Object 	pk = null;
		java.lang.Object 	finderReturn = null;

		com.bea.p13n.usermgmt.profile.internal.TrackedAnonymous_u6fdii__WebLogic_CMP_RDBMS nextBean = null;
		
		java.util.Map 		beans = null;
		java.lang.Object 	bean = null;
		boolean 			duplicateBeansKeyExists = false;
		
		// Lock types 4 and 5 use a plain SELECT. Type 6 appends FOR UPDATE, which locks the row
		// for the rest of the transaction, and type 7 appends FOR UPDATE NOWAIT, which fails at
		// once instead of waiting on a held lock. Any other value raises AssertionError.
		int updateLockType = __WL_pm.getUpdateLockType();
		switch (updateLockType) 
		{
			case 4: 
				sqlString = "SELECT WL0.ANONYMOUS_USER_ID, WL0.LAST_VISIT_DATE  FROM P13N_ANONYMOUS_USER WL0 WHERE ( WL0.ANONYMOUS_USER_ID = ? )";
				break;
			case 5: 
				sqlString = "SELECT WL0.ANONYMOUS_USER_ID, WL0.LAST_VISIT_DATE  FROM P13N_ANONYMOUS_USER WL0 WHERE ( WL0.ANONYMOUS_USER_ID = ? )";
				break;
			case 6: 
				sqlString = "SELECT WL0.ANONYMOUS_USER_ID, WL0.LAST_VISIT_DATE  FROM P13N_ANONYMOUS_USER WL0 WHERE ( WL0.ANONYMOUS_USER_ID = ? ) FOR UPDATE ";
				break;
			case 7: 
				sqlString = "SELECT WL0.ANONYMOUS_USER_ID, WL0.LAST_VISIT_DATE  FROM P13N_ANONYMOUS_USER WL0 WHERE ( WL0.ANONYMOUS_USER_ID = ? ) FOR UPDATE NOWAIT ";
				break;
			default: 
				throw new java.lang.AssertionError("Unknown update lock type: '" + updateLockType + "'");		
		}

		if (__WL_debugLogger.isDebugEnabled())
			__WL_debug("Finder produced statement string " + sqlString);	
			
		try 
		{
			// If no connection can be had, everything is still null; the release call runs anyway
			// and a FinderException carries the cause's stack trace text.
			conn = (java.sql.Connection) __WL_pm.getConnection();
		}
		catch (java.lang.Exception e) 
		{
			__WL_pm.releaseResources(conn, stmt, results);
			throw new javax.ejb.FinderException("Couldn't get connection: " + EOL + e.toString() + EOL + RDBMSUtils.throwable2StackTrace(e));
		}
		
		try 
		{
			stmt = (java.sql.PreparedStatement)conn.prepareStatement(sqlString);
			
			// A null key binds SQL NULL. Under SQL rules "= NULL" matches no row, so the finder
			// ends in ObjectNotFoundException.
			if(primaryKey == null)
						{
							stmt.setNull(1 + paramIdx, java.sql.Types.VARCHAR);
						}
					else {
			stmt.setString(1 + paramIdx, primaryKey);
			if (__WL_debugLogger.isDebugEnabled()) 
			{
				__WL_debug("paramIdx :"+(1+paramIdx)+" binded with value :"+primaryKey);
			}
			}			
			results = stmt.executeQuery();
			
			// The map is keyed by primary key. put returns the earlier bean when a key repeats,
			// and that return value is how a repeated key is detected.
			beans = new java.util.HashMap();
		
			while (results.next()) 
			{
				pk = null;
	    		
				// Reads the key from column 1 (offset 0 plus 1) of the current row. A row whose
				// key column is NULL gives a null key and is skipped.
				pk = this.__WL_getPKFromRS(results,
											new java.lang.Integer(0 + paramIdx),
											 __WL_classLoader);

				finderReturn = null;
				
				if (pk != null) 
				{
					// The row, its offset 0 and its key go to the manager, which returns the bean
					// instance for that key.
					RSInfoImpl rsi = new RSInfoImpl(results, 0, 0, pk);
	    			nextBean = (com.bea.p13n.usermgmt.profile.internal.TrackedAnonymous_u6fdii__WebLogic_CMP_RDBMS) __WL_pm.getBeanFromRS(pk, rsi);
					// Turns the bean or key into the value the finder returns, local or remote
					// according to __WL_getIsLocal.
					finderReturn = __WL_pm.finderGetEoFromBeanOrPk(nextBean, pk, this.__WL_getIsLocal());

					if (__WL_debugLogger.isDebugEnabled())
						__WL_debug("bean after finder load: "+ (nextBean==null?"null":""+nextBean.hashCode()));

					bean = beans.put(pk, nextBean);
					if (bean != null) {
						duplicateBeansKeyExists = true;
					}
				}
			}
			
			// Example: rows "a","b" give size 2; rows "a","a" give size 1 with the duplicate flag
			// set. Both cases throw FinderException, and only a single distinct key returned once
			// succeeds.
			if (beans.size() == 0) 
			{
				if (__WL_debugLogger.isDebugEnabled())
					__WL_debug("Throwing FinderException because bean wasn't found.");
				throw new javax.ejb.ObjectNotFoundException("Bean with primary key '" 
										+ primaryKey
										+ "' was not found by 'findByPrimaryKey'.");
			}
			else 
			{
				if (duplicateBeansKeyExists || beans.size() > 1) 
				{
					weblogic.logging.Loggable l = weblogic.ejb.container.EJBLogger.logfinderReturnedMultipleValuesLoggable("findByPrimaryKey" );
					throw new javax.ejb.FinderException(l.getMessage());
				}
			}
			return finderReturn;
		}
		catch (javax.ejb.FinderException fe) 
		{
			// FinderException, including ObjectNotFoundException, is rethrown as it is so the
			// generic handlers below do not wrap it again.
			throw fe;
		}
		catch (java.sql.SQLException e) 
		{
			// SQL failures are wrapped together with the query text and the statement's string
			// form.
			throw new javax.ejb.FinderException("Problem in " + "findByPrimaryKey"
													+ " while preparing or executing query: '"
													+ sqlString + "': " + EOL
													+ "statement: '" + stmt + "': "
													+ EOL + e.toString() + EOL
													+ RDBMSUtils.throwable2StackTrace(e));
		}
		catch (java.lang.Exception e) 
		{
			throw new javax.ejb.FinderException("Exception raised in " + "findByPrimaryKey"
													+ " " + EOL + e.toString() + EOL
													+ RDBMSUtils.throwable2StackTrace(e));
		}
		finally
		{
			// Release resources 
			__WL_pm.releaseResources(conn, stmt, results);
		}
	}

		

	
	/**
	 * Reads both columns for the key held in __WL_ctx, using the SELECT that matches the lock
	 * type. Only a field whose slot is neither loaded nor modified takes the database value, so a
	 * pending setLastVisited is kept. Afterwards both slots count as loaded. A missing row throws
	 * NoSuchEntityException.
	 */
	public void __WL_loadGroup0()
		throws Exception
	{
		
		
		Connection 			conn = null;
		PreparedStatement 	stmt = null;
		ResultSet 			results = null;
		
		int 				paramIdx = 0;
		String 	sqlString = "";
		// Same lock-type choice as ejbFindByPrimaryKey; the SQL differs only in spacing and
		// parentheses.
		int updateLockType = __WL_pm.getUpdateLockType();
		switch (updateLockType) 
		{
			case 4: 
				sqlString = "SELECT WL0.ANONYMOUS_USER_ID, WL0.LAST_VISIT_DATE  FROM P13N_ANONYMOUS_USER WL0  WHERE WL0.ANONYMOUS_USER_ID = ? ";
				break;
			case 5: 
				sqlString = "SELECT WL0.ANONYMOUS_USER_ID, WL0.LAST_VISIT_DATE  FROM P13N_ANONYMOUS_USER WL0  WHERE WL0.ANONYMOUS_USER_ID = ? ";
				break;
			case 6: 
				sqlString = "SELECT WL0.ANONYMOUS_USER_ID, WL0.LAST_VISIT_DATE  FROM P13N_ANONYMOUS_USER WL0  WHERE WL0.ANONYMOUS_USER_ID = ?  FOR UPDATE ";
				break;
			case 7: 
				sqlString = "SELECT WL0.ANONYMOUS_USER_ID, WL0.LAST_VISIT_DATE  FROM P13N_ANONYMOUS_USER WL0  WHERE WL0.ANONYMOUS_USER_ID = ?  FOR UPDATE NOWAIT ";
				break;
			default: 
				throw new java.lang.AssertionError("Unknown updateLockType type: '" + updateLockType + "'");		
		}

		try
		{
			if (__WL_debugLogger.isDebugEnabled()) 
				__WL_debug("__WL_loadGroup0 for pk=" + __WL_ctx.getPrimaryKey());

	    	
	    	// The key comes from the context, not from the anonymousUserId field, which may still
	    	// be null before the first load.
	    	java.lang.String primaryKeyVar = (java.lang.String) __WL_ctx.getPrimaryKey();
	    	
			conn = (java.sql.Connection)__WL_pm.getConnection();
			stmt = (java.sql.PreparedStatement)conn.prepareStatement(sqlString);
			
			// setParamNull decides first; the key is bound with setString only when it returns
			// false.
			boolean isParamNull = __WL_pm.setParamNull(stmt, 1 + paramIdx, primaryKeyVar, "anonymousUserId"); 
	        if(!isParamNull) {
				stmt.setString(1 + paramIdx,  primaryKeyVar);
				if (__WL_debugLogger.isDebugEnabled()) 
				{
					__WL_debug("paramIdx :"+(1+paramIdx)+" binded with value :"+primaryKeyVar);
				}
 			}
			
			if (__WL_debugLogger.isDebugEnabled()) 
				__WL_debug("__WL_loadGroup0 for pk=" + __WL_ctx.getPrimaryKey() + ", executeQuery: " + sqlString);
			results = stmt.executeQuery();
			 
			// No row for the key means the entity no longer exists. NoSuchEntityException is a
			// runtime exception, so callers see it unwrapped.
			if (!results.next()) 
			{
				if (__WL_debugLogger.isDebugEnabled()) 
					__WL_debug("__WL_loadGroup0 could not find primary key " + primaryKeyVar);
				weblogic.logging.Loggable l = weblogic.ejb.container.EJBLogger.lognoSuchEntityExceptionLoggable(primaryKeyVar.toString() );
				throw new javax.ejb.NoSuchEntityException(l.getMessage());
			}

			if (__WL_debugLogger.isDebugEnabled()) 
				__WL_debug("__WL_loadGroup0 for pk=" + __WL_ctx.getPrimaryKey() + " now read columns from Results.");
			
			int colIdx = 1 + paramIdx;
        	// When the slot is loaded or modified, the column is read and the value thrown away,
        	// and the field keeps its current value.
        	if (__WL_isLoaded[0] ||  __WL_isModified[0]) 
        	{
				results.getString(colIdx);
			}
			else
			{ 
		      	anonymousUserId = results.getString(colIdx);
			}
			++colIdx;
        	if (__WL_isLoaded[1] ||  __WL_isModified[1]) 
        	{
				results.getTimestamp(colIdx);
			}
			else
			{ 
				{
		      		// The Timestamp becomes a plain Date of the same millisecond. For example, a
		      		// Timestamp at x.123456789 seconds yields a Date at x.123, so digits below the
		      		// millisecond are dropped.
		      		java.sql.Timestamp tsLastVisited = results.getTimestamp(colIdx);
		    		if(tsLastVisited == null)
		    			lastVisited = null;
		    		else
                                	
	   		 		lastVisited = new java.util.Date(tsLastVisited.getTime());
                                	
		        }
				
			}
			++colIdx;
			// Once both slots are marked loaded, later getter calls run no query until
			// __WL_initialize clears the flags.
			__WL_isLoaded[0] = true;
			__WL_isLoaded[1] = true;
			 
			this.__WL_beanIsLoaded = true;
			this.__WL_beanIsLoaded = true;
		}
		finally
		{
			// Connection, statement and result set are released in finally, including when
			// NoSuchEntityException is thrown.
			__WL_pm.releaseResources(conn, stmt, results);
		}
	}

		

		
	/**
	 * Fills bean g from a row the caller has already positioned, with the id at uindex+1 and the
	 * date at uindex+2. Example: uindex 0 gives columns 1 and 2, the order the finder selects. The
	 * skip rules match __WL_loadGroup0, and both this instance and g end up marked loaded.
	 */
	public void __WL_loadGroup0FromRS(ResultSet results, Integer uindex, Object pk, com.bea.p13n.usermgmt.profile.internal.TrackedAnonymous_u6fdii_Intf g)
		throws java.sql.SQLException, java.lang.Exception
	{
		
	
		com.bea.p13n.usermgmt.profile.internal.TrackedAnonymous_u6fdii__WebLogic_CMP_RDBMS p = (com.bea.p13n.usermgmt.profile.internal.TrackedAnonymous_u6fdii__WebLogic_CMP_RDBMS) g;

		if (__WL_debugLogger.isDebugEnabled()) __WL_debug("__WL_loadGroup0FromRS");

		int colIdx = uindex.intValue();

		
        	// A non-null pk is written straight into the key field whatever the slot-0 flags say;
        	// only a null pk falls back to reading column 1.
        	if (pk != null)
        	{
        		p.__WL_setPrimaryKey ((java.lang.String)pk);
        	}
        	else if (p.__WL_isLoaded[0] || p.__WL_isModified[0]) 
        	{
				results.getString(1 + colIdx);
			}
			else
        	{ 
		      	p.anonymousUserId = results.getString(1 + colIdx);
			}
		if (p.__WL_isLoaded[1]  || p.__WL_isModified[1]) 
		{
			results.getTimestamp(2 + colIdx);
		} 
		else{
			{
		      		java.sql.Timestamp tsLastVisited = results.getTimestamp(2 + colIdx);
		    		if(tsLastVisited == null)
		    			p.lastVisited = null;
		    		else
                                	
	   		 		p.lastVisited = new java.util.Date(tsLastVisited.getTime());
                                	
		        }
		}
		p.__WL_isLoaded[0] = true;
		p.__WL_isLoaded[1] = true;

        // The bean-level loaded flag is set on both this instance and p.
        __WL_beanIsLoaded = p.__WL_beanIsLoaded = true;
	}


	/**
	 * Does nothing; the other relationship hooks below are empty or return null or "" as well.
	 */
	public void __WL_loadBeansRelatedToCachingName(String name, ResultSet def, CMPBean beanToLoad, int depth, QueryCachingHandler qcHandler) throws Exception
	{
	}

	/**
	 * Static, so it can be called on a row before any bean exists. The key is the string in column
	 * uIndex+1, and a NULL column gives a null key.
	 */
	public static Object __WL_getPKFromRS(ResultSet results, Integer uIndex, ClassLoader cl)
		throws java.sql.SQLException, java.lang.Exception
	{
		
	

		if (__WL_debugLogger.isDebugEnabled()) 
			__WL_debug("__WL_getPKFromRS");

		Object pk = null;
		int colIdx = uIndex.intValue();
		
		

		pk = results.getString(1 + colIdx);
    	return pk;
	}

	/**
	 * Instance form of __WL_getPKFromRS for callers that hold a bean.
	 */
	public Object __WL_getPKFromRSInstance(ResultSet results, Integer uIndex, ClassLoader cl)
		throws java.sql.SQLException, java.lang.Exception
	{
		return __WL_getPKFromRS(results,uIndex,cl);
	}
	
	

	/**
	 * Must run before any database call. The cast throws ClassCastException for a manager that is
	 * not an RDBMSPersistenceManager. The assert statements check only when assertions are enabled
	 * with -ea.
	 */
	public void __WL_setup(java.util.Map abstractDD, weblogic.ejb.container.persistence.spi.PersistenceManager pm)
	{
		if (__WL_debugLogger.isDebugEnabled()) 
			__WL_debug("TrackedAnonymous_u6fdii__WebLogic_CMP_RDBMS.setup called.");
		
		assert(abstractDD != null);
		assert(pm != null);
		
		__WL_pm = (RDBMSPersistenceManager)pm;
		
		
		
		__WL_classLoader = __WL_pm.getClassLoader();
		
		
		
		assert (__WL_classLoader != null); 
		
	}

	public EntityContext __WL_getEntityContext()
    {
    	return __WL_ctx;
    }

	
	/**
	 * Returns the current anonymousUserId field, which may still be null before a load.
	 * __WL_ctx.getPrimaryKey is the key the SQL paths use.
	 */
	public java.lang.Object __WL_getPrimaryKey()
	{
		
		Object primaryKey = null;
    	
        
        
        	primaryKey =
            	
		anonymousUserId;
        
        
						
    	return primaryKey;

	}
		
	
	/**
	 * Writes the key field directly, with no method-state check and no dirty marking, unlike
	 * setAnonymousUserId.
	 */
	public void __WL_setPrimaryKey(java.lang.String primaryKeyVar)
	{		
		
		anonymousUserId =
					primaryKeyVar;
            		    	
		
		
	}
			
	
	/**
	 * Runs only the superclass ejbLoad in state 16384 and keeps the field values, unlike ejbLoad,
	 * which calls __WL_initialize first.
	 */
	public void __WL_superEjbLoad()
	{

		int oldMethodState = __WL_method_state;
		
		try 
		{
		
			AllowedMethodsHelper.pushBean(this);
			
			__WL_method_state = 16384;
			super.ejbLoad();
		}
		finally
		{
			__WL_method_state = oldMethodState;

			AllowedMethodsHelper.popBean();
		}
	}

	
	/**
	 * Runs only the superclass ejbStore in state 32768 and issues no SQL; ejbStore is the method
	 * that writes to the table.
	 */
	public void __WL_superEjbStore()
	{
		int oldMethodState = __WL_method_state;
		
		try 
		{
		
			AllowedMethodsHelper.pushBean(this);
			
			__WL_method_state = 32768;

			if (__WL_debugLogger.isDebugEnabled()) 
				__WL_debug("__WL_superEjbStore " + __WL_ctx.getPrimaryKey());
	
			super.ejbStore();
		}			
		finally
		{
			__WL_method_state = oldMethodState;

			AllowedMethodsHelper.popBean();
		}
	}

	
	/**
	 * Runs the superclass ejbRemove in state 16 and pushes the bean only around that call; no
	 * DELETE is issued. When diffTxnBeans is set and the bean is not flagged removed, fields and
	 * flags are then cleared.
	 */
	public void __WL_superEjbRemove(boolean diffTxnBeans)
		throws javax.ejb.RemoveException
	{

		int oldMethodState = __WL_method_state;
	
		
		
		try 
		{
		
			__WL_method_state = 16;

			if (__WL_debugLogger.isDebugEnabled()) 
				__WL_debug("__WL_superEjbRemove " + __WL_ctx.getPrimaryKey());
	
			try {
			
				AllowedMethodsHelper.pushBean(this);
			
				super.ejbRemove();
			}
			finally 
			{
			
				AllowedMethodsHelper.popBean();
			}
			
			
			if (diffTxnBeans && this.__WL_getIsRemoved() == false)
                                
 			{
				__WL_initialize();
                                
			}
			
			
		}			
		finally
		{
			__WL_method_state = oldMethodState;
		}
	}

	
	/**
	 * Merges state from p. A field is copied only when this bean has it neither loaded nor
	 * modified and p has it loaded. Unless doingRemove is set, a copied field is also marked
	 * modified so the next store writes it. Example: a fresh bean copying a fully loaded p takes
	 * both fields, and both slots become dirty.
	 */
	public void __WL_copyFrom(CMPBean p, boolean doingRemove)
	{
		com.bea.p13n.usermgmt.profile.internal.TrackedAnonymous_u6fdii__WebLogic_CMP_RDBMS pObj = null;
		
		try 
		{
			// A p of another class makes the cast throw ClassCastException, which the first
			// handler rethrows.
			pObj = (com.bea.p13n.usermgmt.profile.internal.TrackedAnonymous_u6fdii__WebLogic_CMP_RDBMS) p;
		}				
		catch(java.lang.RuntimeException __WL_re)
		{
			if (__WL_debugLogger.isDebugEnabled()) 
			{
				__WL_debug("rethrowing RuntimeException.");
				__WL_re.printStackTrace();
			}
			throw __WL_re;
		}
		catch(java.lang.Exception __WL_ex1)
		{
			if (__WL_debugLogger.isDebugEnabled()) 
			{
				__WL_debug("wrapping Exception in PersistenceRuntimeException.");
				__WL_ex1.printStackTrace();
			}
			throw new weblogic.ejb20.persistence.spi.PersistenceRuntimeException(__WL_ex1);
		}
		
    	if( !__WL_isLoaded[0] && !__WL_isModified[0] ) 
    	{
        	if( pObj.__WL_isLoaded[0] ) 
        	{
            	if (__WL_debugLogger.isDebugEnabled()) 
                	__WL_debug("copying field 'anonymousUserId' to bean '" + pObj.__WL_getPrimaryKey() + "'.");
			
    			this.anonymousUserId = pObj.anonymousUserId;    			
        			
				__WL_isLoaded[0] = true;
        			
        		if (!doingRemove) 
        		{        			
    				this.__WL_isModified[0] = true;
			 		this.__WL_beanIsModified = true;
    					
        		}
			}
    	}
    	if( !__WL_isLoaded[1] && !__WL_isModified[1] ) 
    	{
        	if( pObj.__WL_isLoaded[1] ) 
        	{
            	if (__WL_debugLogger.isDebugEnabled()) 
                	__WL_debug("copying field 'lastVisited' to bean '" + pObj.__WL_getPrimaryKey() + "'.");
			
    			this.lastVisited = pObj.lastVisited;    			
        			
				__WL_isLoaded[1] = true;
        			
        		if (!doingRemove) 
        		{        			
    				this.__WL_isModified[1] = true;
			 		this.__WL_beanIsModified = true;
    					
        		}
			}
    	}    	        
		// Registration and bean-loaded state come from p, so a bean whose source was already
		// registered does not call registerModifiedBean again.
		this.__WL_modifiedBeanIsRegistered = pObj.__WL_modifiedBeanIsRegistered;
        this.__WL_beanIsLoaded = pObj.__WL_beanIsLoaded;
        
	}

	
    /**
     * Only group 0 exists; any other index raises AssertionError. The passed bean is cast to this
     * class before its fields are filled.
     */
    public void __WL_loadGroupByIndex(int index, ResultSet rs, Integer uindex, Object pk,  EntityBean bean) throws Exception
    {
		switch(index) 
		{
        	case 0:
            	__WL_loadGroup0FromRS(rs, uindex, pk, (com.bea.p13n.usermgmt.profile.internal.TrackedAnonymous_u6fdii__WebLogic_CMP_RDBMS) bean);
            	break;
            default: 
            	throw new java.lang.AssertionError("Bad Group index: " + index);
        }
    }

	public void __WL_loadCMRFieldByCmrField(String cmrField, ResultSet rs, Integer uIndex, EntityBean targetBean) throws Exception
    {
	}
	
	
    public weblogic.ejb.container.persistence.spi.PersistenceManager __WL_getPersistenceManager()
	{
		return __WL_pm;
	}
	
	   
	/**
	 * Adds this bean to the orphan list or the delete list at most once per cache key. The
	 * processedBeans map stops a cycle from adding it twice. It runs in method state 16 and then
	 * restores the earlier state.
	 */
	public void __WL_makeCascadeDelList(java.util.Map processedBeans, java.util.List deleteList, java.util.List orphanList, boolean doOrphan) throws Exception
	{
		int oldMethodState = __WL_method_state;
		__WL_method_state = 16;

		Object __WL_pk = __WL_ctx.getPrimaryKey();
		// The map key combines this bean's primary key with its bean manager.
		weblogic.ejb.container.cache.CacheKey obj = new weblogic.ejb.container.cache.CacheKey(__WL_pk, (CachingManager) (Object) __WL_pm.getBeanManager());
		
		if (processedBeans.get(obj) == null)
		{
			processedBeans.put(obj, this);
			if (doOrphan)
			   orphanList.add(this);
			else		
				deleteList.add(this);
		} 
		else
		{				
			if (__WL_debugLogger.isDebugEnabled()) 
				__WL_debug("Trying to add "+obj+" to list during cascade delete, but it already exists in the list, a possible circular detect, ignored.");
		}
		
		__WL_method_state = oldMethodState;

	}
		
	

	/**
	 * Binds both columns into statement 0: the id at index 1 and the date at index 2, in the
	 * column order of the INSERT.
	 */
	public void __WL_setBeanParamsForCreateArray( PreparedStatement [] stmtArray, 
												  boolean checkRequired )
		throws Exception
	{
		int paramIdx = 0;
		
	int array0Idx  = 0;

	    paramIdx = 1;
	    
	    array0Idx = 0;
		{
			
				boolean isParamNull = __WL_pm.setParamNull(stmtArray[array0Idx], paramIdx, anonymousUserId, "anonymousUserId");
		        if(!isParamNull) {
				stmtArray[array0Idx].setString(paramIdx, anonymousUserId);
				if (__WL_debugLogger.isDebugEnabled()) 
				{
					__WL_debug("paramIdx :"+paramIdx+" binded with value :"+anonymousUserId);
				}
	   	 	}
			
		}
		++paramIdx;
	
	    
	    array0Idx = 0;
        
		boolean isParamNull = __WL_pm.setParamNull(stmtArray[array0Idx], paramIdx, lastVisited, "lastVisited");
	        if(!isParamNull) {
		// The date is bound as a Timestamp of the same millisecond.
		stmtArray[array0Idx].setTimestamp(paramIdx, new java.sql.Timestamp(lastVisited.getTime()));
		if (__WL_debugLogger.isDebugEnabled()) 
		{
			__WL_debug("paramIdx :"+paramIdx+" binded with value :"+lastVisited);
		}
		}
		++paramIdx;
		
		
        	    
	}


	/**
	 * Binds only when statement 0 exists and optLockModified is 0 or -1; __WL_store passes 0 and
	 * the bulk path passes -1. The date takes index 1 if it is modified, and the key in the WHERE
	 * clause takes the next index. Example: modified date gives date 1 and key 2.
	 */
	public void __WL_setBeanParamsForUpdateArray(PreparedStatement [] stmtArray,  boolean [] __WL_isModified, String pkValue, int optLockModified)
		throws Exception
	{
		if (stmtArray[0] != null && (optLockModified == 0 || optLockModified == -1)) 
		{
			
			int paramIdx = 1;
		
			int array0Idx = 0;
			
	    	if (__WL_isModified[1]) 
	    	{
	        	if (__WL_debugLogger.isDebugEnabled()) 
	            	__WL_debug("setting(" +this+") 'lastVisited' using column " + paramIdx + ". Value is " + lastVisited);		
            	
        		boolean isParamNull = __WL_pm.setParamNull(stmtArray[array0Idx], paramIdx, 
        					lastVisited, "lastVisited");
            	if(!isParamNull) {
					stmtArray[array0Idx].setTimestamp( paramIdx, new java.sql.Timestamp(lastVisited.getTime()));
					if (__WL_debugLogger.isDebugEnabled()) 
					{
						__WL_debug("paramIdx :"+paramIdx+" binded with value :"+lastVisited);
					}
            	}
				++paramIdx;
			}
			
		   
			array0Idx = 0;
			// handle primary key 
			
			boolean isParamNull = __WL_pm.setParamNull(stmtArray[array0Idx], paramIdx, 
        					pkValue, "anonymousUserId");
	        if(!isParamNull) {
			stmtArray[array0Idx].setString(paramIdx, pkValue);
			if (__WL_debugLogger.isDebugEnabled()) 
			{
				__WL_debug("paramIdx :"+paramIdx+" binded with value :"+pkValue);
			}
	   	 		}
			++paramIdx;
	  
		}
	}
	
	
	/**
	 * DELETE has a single parameter, the key, at index 1.
	 */
	public void __WL_setBeanParamsForDeleteArray( PreparedStatement [] stmtArray, 
												  boolean [] __WL_isModified, 
												  String pkValue )
		throws Exception
	{
		int paramIdx = 0; 
	int array0Idx  = 0;

	    paramIdx = 1; // handle primary key
	    array0Idx = 0;
		
		boolean isParamNull = __WL_pm.setParamNull(stmtArray[array0Idx], paramIdx, 
        					pkValue, "anonymousUserId");
	        if(!isParamNull) {
		stmtArray[array0Idx].setString(paramIdx, pkValue);
		if (__WL_debugLogger.isDebugEnabled()) 
		{
			__WL_debug("paramIdx :"+paramIdx+" binded with value :"+pkValue);
		}
        }
		++paramIdx;
	    
	}
	
		
	/**
	 * Builds one statement according to opType: 0 is an INSERT of both columns, 1 is an UPDATE
	 * that sets LAST_VISIT_DATE only if slot 1 is dirty, and 2 is a DELETE by key. If an update
	 * has nothing dirty, the SQL and stmtArray[0] stay null, and
	 * __WL_setBeanParamsForUpdateArray's null check then skips all binding.
	 */
	public PreparedStatement [] __WL_getStmtArray( Connection conn,  
												   boolean [] __WL_isModified, 	
												   int opType,
												   boolean jdbclessLogging)
		throws Exception
	{
		if (__WL_debugLogger.isDebugEnabled()) 
			__WL_debug("called __WL_getStmtArray.");
		int paramIdx = 0;
		
		// the number of create,delete and update statements is determined 
		// by the size of sqlStringArray, it must be declared 
		// as the size of the array 
		PreparedStatement [] stmtArray = new PreparedStatement[1];
		for (int i=0; i<stmtArray.length; ++i) 
		{
			stmtArray[i] = null;
		}
		
		String [] sqlStringArray = new String[1]; // one entry per stmt
		
		// opType: 0 = create, 1 = update, 2 = remove
		if (opType == 0)
		{
		
	    	int sqlArray0Idx = 0;
		
			
			sqlStringArray[sqlArray0Idx] = 
				
				
					"INSERT INTO P13N_ANONYMOUS_USER (ANONYMOUS_USER_ID, LAST_VISIT_DATE) VALUES (?, ?)"; 
		}
		
		else if (opType == 1)
		{				
			
			int sqlArray0Idx = 0;
			
			StringBuffer updateBuff = new StringBuffer();
			// Only slot 1 is considered, because the key column is never updated.
			int modCount = 0;
			updateBuff.setLength(0);
					if(__WL_isModified[1] == true) 
				{
				if (modCount > 0) updateBuff.append(", ");
				updateBuff.append("LAST_VISIT_DATE = ? ");
				++modCount;
				}
			

			
	    	if (modCount != 0 && updateBuff.length() != 0)
	    	{
	    	sqlStringArray[sqlArray0Idx] = "UPDATE P13N_ANONYMOUS_USER SET " + updateBuff.toString() +
				" WHERE ANONYMOUS_USER_ID = ?"  + "";
					
	    	}
		} 
        
        else if (opType == 2)
        {
    		
		
			int sqlArray0Idx = 0;
			
			sqlStringArray[sqlArray0Idx] = "DELETE FROM P13N_ANONYMOUS_USER WHERE ANONYMOUS_USER_ID = ?";
	    	
			
		}
				
		
		if (__WL_debugLogger.isDebugEnabled()) 
		{
			for (int idx = 0; idx < 1; idx++)
			{
        		__WL_debug("__WL_getStmtArray() for " + opType + " produced sqlString: " + sqlStringArray[idx]);
        	}
        }

		// Entries without SQL stay null and no statement is prepared for them.
		for (int idx = 0; idx < 1; idx++)
		{
        	if (sqlStringArray[idx] != null) 
        	{
            	stmtArray[idx] = (java.sql.PreparedStatement)conn.prepareStatement(sqlStringArray[idx]);
			}
		}
		return stmtArray;
	}

	


	/**
	 * Sends create, update and delete to their binders; any other opType binds nothing.
	 */
	public void __WL_setBeanParamsForStmtArray( PreparedStatement [] stmtArray,
												boolean [] __WL_isModified,
												int opType,
												boolean checkRequired)
	throws Exception
	{
		switch(opType) 
		{
				case 0: 
					__WL_setBeanParamsForCreateArray(stmtArray,checkRequired);
					break;
				case 1: 
					__WL_setBeanParamsForBulkUpdateArray(stmtArray,  __WL_isModified);
					break;
				case 2: 
					__WL_setBeanParamsForBulkDeleteArray(stmtArray,  __WL_isModified);
					break;
				
				default: 
					break;
		}
	}



	/**
	 * Binds update parameters in state 32768, using the context key and -1 so the optimistic check
	 * passes.
	 */
	public void __WL_setBeanParamsForBulkUpdateArray( PreparedStatement [] stmtArray, 
												      boolean [] __WL_isModified )
		throws Exception
	{
		int oldMethodState = __WL_method_state;
		
		try 
		{
			__WL_method_state = 32768; 
			
			__WL_setBeanParamsForUpdateArray (stmtArray, 
											  __WL_isModified,
											  (java.lang.String) __WL_ctx.getPrimaryKey(),
											  -1);
		}
		finally 
		{
			__WL_method_state = oldMethodState; 
		}									   
	}
	

	
	/**
	 * Binds the delete key in state 16, with the key taken from the context.
	 */
	public void __WL_setBeanParamsForBulkDeleteArray( PreparedStatement [] stmtArray, 
												      boolean [] __WL_isModified )
		throws Exception
	{ 
		int oldMethodState = __WL_method_state;
		
		try 
		{
			__WL_method_state = 16; 
			
			__WL_setBeanParamsForDeleteArray (stmtArray, 
										  	   __WL_isModified,
											   (java.lang.String) __WL_ctx.getPrimaryKey());
		}
		finally 
		{
			__WL_method_state = oldMethodState; 
		}	
	}


	
	/**
	 * ORs this bean's dirty flags into the caller's array, creating a two-slot array when given
	 * null. Example: in [false,false] and this bean [false,true] give [false,true], so a batch
	 * learns which columns any member changed.
	 */
	public boolean[] __WL_getIsModifiedUnion(boolean[] __WL_isModifiedIn)
	{
		if (__WL_isModifiedIn == null) 
		{
			__WL_isModifiedIn = new boolean[2];
                        
		}
		
		boolean beanWasModified = false;
		for (int idx = 0; idx < __WL_isModified.length; idx++) 
		{
			__WL_isModifiedIn[idx] |= __WL_isModified[idx];
			beanWasModified |= __WL_isModified[idx];
		}
		return __WL_isModifiedIn;
	}


	
	/**
	 * After a batched write, each dirty slot becomes clean and loaded and registration is cleared.
	 * Only indexes 0 and 1 exist, so the checkRequired test passes for each index.
	 */
	public void __WL_resetIsModifiedVars(Connection conn, boolean checkRequired) 
		throws Exception
	{
		int oldMethodState = __WL_method_state;
		
		try 
		{
			__WL_method_state = 32768; 
			
			int paramIdx = 1;
			Object pkVal = __WL_ctx.getPrimaryKey();
        	java.lang.String pkVal_Str = (java.lang.String)pkVal;
			for (int idx = 0; idx < __WL_isModified.length; idx++) 
			{
				if (!checkRequired || 
					(checkRequired && (idx == 0 || idx == 1)))
				{
					if (__WL_isModified[idx]) 
					{
						__WL_isModified[idx] = false;
					  	
						__WL_isLoaded[idx] = true;
						
					}		
					__WL_modifiedBeanIsRegistered = false;
				}
			}
				
		}
		finally 
		{
			__WL_method_state = oldMethodState; 
		}
	}
	
	
	/**
	 * Same reset as the two-argument form. Here the registration flag is cleared on every pass of
	 * the loop, outside the checkRequired test.
	 */
	public void __WL_resetIsModifiedVars(int type, Connection conn, boolean checkRequired)
			throws java.sql.SQLException, java.lang.Exception 
	{
			
			int oldMethodState = __WL_method_state;
			
			try 
			{
				__WL_method_state = 32768;
				
				int paramIdx = 1;
				Object pkVal = __WL_ctx.getPrimaryKey();
	        	java.lang.String pkVal_Str = (java.lang.String) pkVal;
				for (int idx = 0; idx < __WL_isModified.length; idx++) 
				{
    				if (!checkRequired || (checkRequired && (idx == 0 || idx == 1))) 
    				{
        				if (__WL_isModified[idx]) 
        				{
            				__WL_isModified[idx] = false;
            				__WL_isLoaded[idx] = true;
        				}
 					}
        			__WL_modifiedBeanIsRegistered = false;
				}
			}
			finally 
			{
    			__WL_method_state = oldMethodState;
			}
		}

   
	/**
	 * Keeps no snapshot, so there are never any null snapshot variables to report.
	 */
	public void __WL_perhapsTakeSnapshot() 
	{
	}

	public java.util.Collection __WL_getNullSnapshotVariables()
	{
		return null;
	}
	
	
	public void __WL_addSelfRelatedBeansToInsertStmt(PreparedStatement []stmtArray, List processedFKHolders, boolean checkRequired)
		throws Exception
	{
		
	}

	
	public void __WL_addSelfRelatedBeansToDeleteStmt(PreparedStatement []stmtArray, List processedFKHolders, boolean[] __WL_isModified, boolean checkRequired)
		throws Exception	
	{
	}

   	public void __WL_perhapsReloadOptimisticColumn() throws Exception
   	{
   	}

	
	/**
	 * Runs a key-only SELECT and returns whether a row exists. __WL_create uses it to tell a
	 * duplicate key apart from other insert failures. Checked exceptions come back wrapped in
	 * PersistenceRuntimeException.
	 */
	public boolean __WL_exists(Object pkObj)
	{

		if (__WL_debugLogger.isDebugEnabled())
			__WL_debug("exists: " + pkObj);
		// Primary key type 
		java.lang.String pk = null;
		// String used to execute the query. 
		String qStr = null; 
		qStr = "select ANONYMOUS_USER_ID from P13N_ANONYMOUS_USER where ANONYMOUS_USER_ID = ?";
		
		Connection 			conn = null;
		PreparedStatement 	pstmt = null;
		ResultSet 			results = null;
		int 				paramIdx = 0;
		try 
		{
			pk = (java.lang.String) pkObj;
			conn = __WL_pm.getConnection();
			pstmt = conn.prepareStatement(qStr);
			
			boolean isParamNull = __WL_pm.setParamNull(pstmt, 1 + paramIdx, pk, "anonymousUserId"); 
	        if(!isParamNull) {
				pstmt.setString(1 + paramIdx, pk);
				if (__WL_debugLogger.isDebugEnabled()) 
				{
					__WL_debug("paramIdx :"+(1+paramIdx)+" binded with value :"+pk);
				}
	   	 	}
			results = pstmt.executeQuery();
			if(!results.next()) 
			{
				return false;
			}
			else 
			{
				return true;
			}
		}
		catch (java.lang.RuntimeException re)
		{
			if (__WL_debugLogger.isDebugEnabled()) 
			{
				__WL_debug("rethrowing RuntimeException.");
				re.printStackTrace();
			}
			throw re;
		}
		catch (java.lang.Exception e)
		{			
			if (__WL_debugLogger.isDebugEnabled()) 
			{
				__WL_debug("wrapping Exception in PersistenceRuntimeException.");
				e.printStackTrace();
			}
			throw new weblogic.ejb20.persistence.spi.PersistenceRuntimeException(e);
		} 
		finally 
		{
			__WL_pm.releaseResources(conn, pstmt,results);
		}
	}

	public void __WL_checkExistsOnMethod()
	throws javax.ejb.NoSuchEntityException
	{

		__WL_doCheckExistsOnMethod();
	}


	/**
	 * A removed bean throws NoSuchEntityException for the context key, and a loaded bean returns
	 * at once. Otherwise group 0 loads in state 128 with transaction status checks off, so a
	 * missing row surfaces as NoSuchEntityException from the load. Checks are turned back on in
	 * finally.
	 */
	public void __WL_doCheckExistsOnMethod() throws javax.ejb.NoSuchEntityException
	{

		if (this.__WL_getIsRemoved())
		{
             /*    Though we only need the primary Key to construct
              * the exception and the following call is a little expensive due
              * to two additional lookups, we are not expecting NoSuchEntityExceptions
              * that often and so this shouldn't really cost us anything.
             */
		    weblogic.logging.Loggable l = weblogic.ejb.container.EJBLogger.lognoSuchEntityExceptionLoggable(((weblogic.ejb.container.internal.EntityEJBContextImpl)__WL_ctx).__WL_getPrimaryKey().toString());
			javax.ejb.NoSuchEntityException nsee = new javax.ejb.NoSuchEntityException(l.getMessage());
			if (__WL_debugLogger.isDebugEnabled()) 
			{
				__WL_debug("throwing RuntimeException.");
				nsee.printStackTrace();
			}
			
			throw nsee;
		}
		if (__WL_beanIsLoaded())
		{
			return;
		}
		int oldMethodState = __WL_method_state;
		try 
		{
			__WL_method_state = 128;
			// We're trying to get some more information, so turn off transaction checks.
			__WL_pm.disableTransactionStatusCheck();
			__WL_loadGroup0();
		}
		catch (java.lang.RuntimeException re)
		{
			if (__WL_debugLogger.isDebugEnabled()) 
			{
				__WL_debug("rethrowing RuntimeException.");
				re.printStackTrace();
			}
			throw re;
		}
		catch (java.lang.Exception e)
		{			
			if (__WL_debugLogger.isDebugEnabled()) 
			{
				__WL_debug("wrapping Exception in PersistenceRuntimeException.");
				e.printStackTrace();
			}
			throw new weblogic.ejb20.persistence.spi.PersistenceRuntimeException(e);
		} 
		finally 
		{
			__WL_method_state = oldMethodState;
			__WL_pm.enableTransactionStatusCheck();
		}
		
		
	}


	/**
	 * No validity tracking: state always counts as valid and no load time is kept.
	 */
	public void __WL_setBeanStateValid(boolean valid)
	{
	}

	public boolean __WL_isBeanStateValid()
	{
		return true;
	}


 	public void __WL_setLastLoadTime(long time)
 	{
	}

	public long __WL_getLastLoadTime()
	{
	return 0L;
	}

	public boolean __WL_getIsRemoved()
	{
		return __WL_isRemoved;
	}
	
	public void __WL_setIsRemoved(boolean bval)
	{
		__WL_isRemoved = bval;	
	}

	public void __WL_setCreateAfterRemove(boolean createAfterRemove)
	{
		__WL_createAfterRemove = createAfterRemove;
	}
	
	public void __WL_setInvalidatedBeanIsRegistered(boolean invalidatedBeanIsRegistered)
	{
		__WL_invalidatedBeanIsRegistered = invalidatedBeanIsRegistered;
	}

	/**
	 * There are no verify columns, so nothing is appended and the version comes back unchanged;
	 * the method state is set and restored around an empty body.
	 */
	public int __WL_appendVerifySqlForBatch(List sqlList, StringBuffer[] optimisticUpdateBuff, int [] optimisticUpdateModCount, int optimisticVersion)
	{
		int oldMethodState = __WL_method_state;
		try 
		{
			__WL_method_state = 32768;
			
	      
		}
		finally 
		{
			__WL_method_state = oldMethodState; 
		}	
		
		return optimisticVersion;
	}
	


	public void __WL_setVerifyParamsForBatch(Connection conn, PreparedStatement[] optimisticStmt, int[] optimisticVersion)
		throws SQLException
	{
		
	}
	

	public int __WL_appendVerifySql(List sqlList, StringBuffer[] optimisticUpdateBuff, int [] optimisticUpdateModCount, int optimisticVersion)
	{
		int oldMethodState = __WL_method_state;
		try 
		{
			__WL_method_state = 32768;
			
			
		}
		finally 
		{
			__WL_method_state = oldMethodState; 

		}
		
		return optimisticVersion;
	}
	

	public void __WL_setVerifyParams(Connection conn, PreparedStatement[] optimisticStmt, int[] optimisticVersion)
		throws SQLException
	{
		
	}
	
		
	/**
	 * No join-table SQL or related beans: the result is an empty string and a null collection.
	 */
	public String __WL_getM2NSQL(String cmrField, int opType)
	{
		return "";
	}
	
	
	public Collection __WL_getCmrBeansForCmrField(String cmrField)
	{
	    return null;
	}

    public void __WL_setOperationsComplete(boolean operations){
        __WL_operationsComplete = operations;
    }
    public boolean __WL_getOperationsComplete(){
        return __WL_operationsComplete;
    }

	public void __WL_setNonFKHolderRelationChange(boolean v)
	{
		if (__WL_debugLogger.isDebugEnabled()) 
			__WL_debug("TrackedAnonymous_u6fdii__WebLogic_CMP_RDBMS "+ __WL_getPrimaryKey()+", setting __WL_nonFKHolderRelationChange = " + v);	
		
		__WL_nonFKHolderRelationChange = v;
	}
	
	public boolean __WL_getNonFKHolderRelationChange()
	{
		return __WL_nonFKHolderRelationChange;
	}

	public void __WL_setM2NInsert(boolean v)
	{
		if (__WL_debugLogger.isDebugEnabled()) 
			__WL_debug("TrackedAnonymous_u6fdii__WebLogic_CMP_RDBMS "+ __WL_getPrimaryKey()+", setting __WL_m2NInsert = " + v);	
		
		__WL_m2NInsert = v;
	}
	
	public boolean __WL_getM2NInsert()
	{
		return __WL_m2NInsert;
	}
	
	public void __WL_clearCMRFields() {
	}
    
    
/**
 * Sets the loaded flag for one slot and marks the whole bean loaded, even when the argument is
 * false.
 */
public void __WL_setLoaded(int index, boolean loaded)
{
	__WL_isLoaded[index] = loaded;
	__WL_beanIsLoaded = true;
	}
       
public void __WL_putCmrFieldInQueryCache(String cmrField, QueryCacheKey key)
{
	}
	
	
    
    public boolean __WL_isConnected() {
        return this.__WL_isConnected;
    }


    public void __WL_setConnected(boolean connected) {
        this.__WL_isConnected = connected;
    }
    
    
    public boolean __WL_isModified() {
        return this.__WL_beanIsModified;
	}

    
    public boolean __WL_beanIsLoaded() {
        return this.__WL_beanIsLoaded;
    }
    
    
    /**
     * ejbCreate clears slot 0 before the superclass runs, so a dirty slot 0 proves the superclass
     * called setAnonymousUserId. Without that call a CreateException is thrown.
     */
    void pkCheck()
    	throws CreateException {

        if (!__WL_isModified[0]) 
        {
        	weblogic.logging.Loggable l = weblogic.ejb.container.EJBLogger.logpkNotSetLoggable("TrackedAnonymous" , "anonymousUserId");
			throw new javax.ejb.CreateException(l.getMessage());
        }
                
    }
    

/**
 * Runs in state 4 throughout. It marks both slots loaded and clean, nulls both fields, runs the
 * superclass create (which must set the key), checks it, and returns the key. No SQL runs here.
 * CreateException is rethrown as it is, and other checked exceptions are wrapped.
 */
public java.lang.String ejbCreate(java.lang.String anonymousUserId)
  	throws javax.ejb.CreateException
{
	
    int oldMethodState = __WL_method_state;
	try 
	{
		
	
		AllowedMethodsHelper.pushBean(this);
		
		__WL_method_state = 4;
		
		int i;
		for (i = 0; i < 2; i++) 
		{
			__WL_isLoaded[i] = true;
			__WL_isModified[i] = false;
		}
		
		__WL_beanIsLoaded = true;
		// Marked registered ahead of the superclass call, so its setter calls do not call
		// registerModifiedBean during creation.
		__WL_modifiedBeanIsRegistered = true;

		lastVisited = null;
		this.anonymousUserId = null;
    
        
        super.ejbCreate(anonymousUserId);
							
		
		pkCheck();
		
		java.lang.Object pk = null;
		
		    
		
		pk = __WL_getPrimaryKey();
		
		return (java.lang.String)pk;
    	
	}				
	catch (javax.ejb.CreateException ce)
	{
		throw ce;
	}
	catch(java.lang.RuntimeException __WL_re)
	{
		if (__WL_debugLogger.isDebugEnabled()) 
		{
			__WL_debug("rethrowing RuntimeException.");
			__WL_re.printStackTrace();
		}
		throw __WL_re;
	}
	catch(java.lang.Exception __WL_ex)
	{
		if (__WL_debugLogger.isDebugEnabled()) 
		{
			__WL_debug("wrapping Exception in PersistenceRuntimeException.");
			__WL_ex.printStackTrace();
		}
		throw new weblogic.ejb20.persistence.spi.PersistenceRuntimeException(__WL_ex);
	}
	finally 
	{
		__WL_method_state = oldMethodState;
		AllowedMethodsHelper.popBean();
    }
}

		
/**
 * Runs in state 8. After the superclass post-create, it inserts at once unless the manager orders
 * database operations and a transaction is active, in which case no INSERT happens here.
 */
public void ejbPostCreate(java.lang.String anonymousUserId)
{
	
    int oldMethodState = __WL_method_state;
	try 
	{
		
		
		AllowedMethodsHelper.pushBean(this);                     
		__WL_method_state = 8;

        super.ejbPostCreate(anonymousUserId);
        if (! __WL_pm.getOrderDatabaseOperations() || 
            TransactionHelper.getTransactionHelper().getTransaction() == null) {
            
            
            Object pk = __WL_create(); 
            
        }
	
	}				
	catch(java.lang.RuntimeException __WL_re)
	{
		if (__WL_debugLogger.isDebugEnabled()) 
		{
			__WL_debug("rethrowing RuntimeException.");
			__WL_re.printStackTrace();
		}
		throw __WL_re;
	}
	catch(java.lang.Exception __WL_ex)
	{
		if (__WL_debugLogger.isDebugEnabled()) 
		{
			__WL_debug("wrapping Exception in PersistenceRuntimeException.");
			__WL_ex.printStackTrace();
		}
		throw new weblogic.ejb20.persistence.spi.PersistenceRuntimeException(__WL_ex);
	}
	finally
	{
		__WL_method_state = oldMethodState;
		
		AllowedMethodsHelper.popBean();
	}
}

	
	/**
	 * Inserts both columns with a single statement that must affect exactly one row, then clears
	 * the dirty flags and registration. If the INSERT throws SQLException, __WL_exists decides: an
	 * existing row gives DuplicateKeyException, otherwise the original error is rethrown. Example:
	 * inserting an existing key "abc" fails, exists("abc") is true, and DuplicateKeyException
	 * follows.
	 */
	private java.lang.Object __WL_create()
		throws Exception 
	{
		
		if (__WL_debugLogger.isDebugEnabled()) 
			__WL_debug("called __WL_create.");
		Connection conn = null;
		// only one PreparedStatement is needed to insert this bean
		PreparedStatement [] stmtArray = new PreparedStatement [1];
		for (int i=0; i<stmtArray.length; ++i) 
		{
			stmtArray[i] = null;
		}
		
		String [] sqlStringArray = new String [1];
		ResultSet results = null;
		java.lang.String primaryKey = null;
		boolean isSuccess = false;
		try 
		{
			
			
			primaryKey =  anonymousUserId; 
			
	    	conn = (java.sql.Connection)__WL_pm.getConnection();
	    		    	
	    	if (__WL_debugLogger.isDebugEnabled()) 
	        	__WL_debug("__WL_create() got connection.");
	    	
			
			sqlStringArray[0] =  "INSERT INTO P13N_ANONYMOUS_USER (ANONYMOUS_USER_ID, LAST_VISIT_DATE) VALUES (?, ?)";

	    	if (__WL_debugLogger.isDebugEnabled()) 
			{
				for (int idx=0; idx < 1; ++idx)
					__WL_debug("__WL_create() produced sqlString "+sqlStringArray[idx]);
			}

	    	for (int idx=0; idx < 1; ++idx)
	    	{
	    		if (sqlStringArray[idx] != null) 
	    		{
					stmtArray[idx] = (java.sql.PreparedStatement)conn.prepareStatement(sqlStringArray[idx]);
				}
	    	}
			__WL_setBeanParamsForCreateArray (stmtArray, false);
	    	if (__WL_debugLogger.isDebugEnabled()) 
	        	__WL_debug("__WL_create() about to execute sql.");
			for (int idx = 0; idx < 1; idx++)
			{
				// A row count other than 1 throws a plain Exception, not SQLException, so it skips
				// the duplicate check; ejbPostCreate wraps it in PersistenceRuntimeException.
				if ( (stmtArray[idx].executeUpdate()) != 1) 
				{
					throw new java.lang.Exception("Failed to CREATE Bean.  Primary Key Value: '"
						+  primaryKey + "'");
				}
			}
			isSuccess = true;
		
			for (int idx = 0; idx < __WL_isModified.length; idx++) 
			{
				__WL_isModified[idx] = false;
			}	
			this.__WL_modifiedBeanIsRegistered = false;
			
			
			__WL_perhapsReloadOptimisticColumn();
		}
		catch (java.sql.SQLException se) 
		{
    		// When isSuccess is already true, the insert went through and the error came later, so
    		// a duplicate-key check would be meaningless.
    		if (isSuccess) 
    		{
    			// If the insert statement has already completed,
    			// then the failure was not related to duplicates,
    			// so just re-throw the exception
    			throw se;
    		}
    		else 
    		{
       			if (__WL_debugLogger.isDebugEnabled()) 
        			__WL_debug("__WL_create() checking for duplicate key "+ primaryKey);
        		
        		boolean success = true;
        		// If the existence check itself fails, the original insert error is rethrown
        		// instead of the check's error.
        		try
        		{
        			// the insert failed; if the key already exists, report a duplicate key
        			success = __WL_exists(primaryKey);
        		}
        		catch(java.lang.RuntimeException __WL_re)
        		{
        			throw se;
        		}
        		catch (java.lang.Exception ex) 
        		{
        			throw se;
        		}
	        			
        		if (success) 
        		{
					weblogic.logging.Loggable l = weblogic.ejb.container.EJBLogger.logduplicateKeyFoundLoggable(primaryKey.toString());
					throw new javax.ejb.DuplicateKeyException(l.getMessage());
				}
			   	else
			   	{
			   		throw se;
			   	}
        	}
		}
		finally 
		{
			__WL_pm.releaseResultSet(results);
			__WL_pm.releaseArrayResources(conn, stmtArray,null);
		}
		
    	return primaryKey;
	}
	
	
	/**
	 * Runs in state 16. It calls the superclass ejbRemove, then deletes the row for the context
	 * key; when no row is deleted it throws NoSuchEntityException. After a successful delete the
	 * instance is reinitialized. A RemoveException from the superclass propagates unwrapped.
	 */
	public void ejbRemove()	
    	throws javax.ejb.RemoveException 
	{

        Connection 			conn = null;
		PreparedStatement [] stmtArray = new PreparedStatement[1];
		for (int i=0; i<stmtArray.length; ++i) 
		{
			stmtArray[i] = null;
		}
		String [] sqlStringArray = new String[1];
	
		int oldMethodState = __WL_method_state;
	
		
		
		try 
		{
		
			__WL_method_state = 16;
			
	    	int paramIdx = 0; 
	
			if (__WL_debugLogger.isDebugEnabled()) 
				__WL_debug("ejbRemove " + __WL_ctx.getPrimaryKey());
	
			try {
			
				AllowedMethodsHelper.pushBean(this);
			
				super.ejbRemove();
			}
			finally 
			{
			
				AllowedMethodsHelper.popBean();
			}
			
			
			
			try 
			{
			
			
				java.lang.String primaryKeyVal = (java.lang.String) __WL_ctx.getPrimaryKey();
	
	        	int nextRemoveBulkIndex = 0;
				conn = (java.sql.Connection)__WL_pm.getConnection();
	   			
				
				sqlStringArray[nextRemoveBulkIndex] =  "DELETE FROM P13N_ANONYMOUS_USER WHERE ANONYMOUS_USER_ID = ?";
				
	    		if (__WL_debugLogger.isDebugEnabled()) 
				{
					for (int idx=0; idx < 1; ++idx)
						__WL_debug("ejbRemove() produced sqlString "+sqlStringArray[idx]);
				}

	    		for(int idx=0; idx < 1; ++idx)
	    		{
	    			if (sqlStringArray[idx] != null) 
	    			{
	    				stmtArray[idx] = (java.sql.PreparedStatement)conn.prepareStatement(sqlStringArray[idx]);
	    			}
	    		}
				__WL_setBeanParamsForDeleteArray (stmtArray, __WL_isModified, primaryKeyVal);
	    		for (int idx = 0; idx < 1; idx++) 
	    		{
	    			// Zero deleted rows means the row was already gone before this remove.
	    			if ( (stmtArray[idx].executeUpdate()) == 0) 
	    			{
	    			
	    			
						weblogic.logging.Loggable l = weblogic.ejb.container.EJBLogger.logbeanDoesNotExistLoggable("TrackedAnonymous", primaryKeyVal.toString());
						throw new javax.ejb.NoSuchEntityException(l.getMessage());
					}
	    		}
				
				__WL_initialize();
			}
			catch(java.lang.RuntimeException __WL_re)
			{
				if (__WL_debugLogger.isDebugEnabled()) 
				{
					__WL_debug("rethrowing RuntimeException.");
					__WL_re.printStackTrace();
				}
				throw __WL_re;
			}
			catch(java.lang.Exception __WL_ex)
			{
				if (__WL_debugLogger.isDebugEnabled()) 
				{
					__WL_debug("wrapping Exception in PersistenceRuntimeException.");
					__WL_ex.printStackTrace();
				}
				throw new weblogic.ejb20.persistence.spi.PersistenceRuntimeException(__WL_ex);
			}
		}
		finally
		{
			__WL_method_state = oldMethodState;
			
			__WL_pm.releaseArrayResources(conn, stmtArray,null);
		}
	}
	

	/**
	 * Clears every field and flag before the superclass ejbLoad, so any getter the superclass
	 * calls reads fresh values from the database.
	 */
	public void ejbLoad()
	{
		int oldMethodState = __WL_method_state;
		try 
		{
		
			AllowedMethodsHelper.pushBean(this);
			
			__WL_method_state = 16384;
			
			
			__WL_initialize();
			super.ejbLoad();
		}
		finally
		{
			__WL_method_state = oldMethodState;

			AllowedMethodsHelper.popBean();
		}
	}



	/**
	 * Passing true makes the store unregister the bean from the manager after writing.
	 */
	public void ejbStore()
	{
		__WL_store(true);
	}

	/**
	 * Runs super.ejbStore first so any setter calls it makes are included, then updates only when
	 * slot 1 is dirty. Example: after setLastVisited the SQL is "UPDATE P13N_ANONYMOUS_USER SET
	 * LAST_VISIT_DATE = ?  WHERE ANONYMOUS_USER_ID = ?" with date 1 and key 2. If nothing is dirty
	 * it returns without opening a connection.
	 */
	public void __WL_store(boolean txWillContinue)
	{
		

		Connection 			conn = null;
		PreparedStatement [] stmtArray = new PreparedStatement[1];
		for (int i=0; i<stmtArray.length; ++i) 
		{
			stmtArray[i] = null;
		}

		
				
		java.lang.StringBuffer 	sqlBuff = null;
		
		int oldMethodState = __WL_method_state;
		
		
		try 
		{
			
		
			__WL_method_state = 32768;
			
			
			if (__WL_debugLogger.isDebugEnabled()) 
				__WL_debug("ejbStore " + __WL_ctx.getPrimaryKey()); 
	
			try {
			
				AllowedMethodsHelper.pushBean(this);
				
				super.ejbStore();
			}		
			finally 
			{
				
				AllowedMethodsHelper.popBean();
			}
			
	    	try 
	    	{
	
	    		int paramIdx = 0;
				int optimisticParamIdx = 0;
			
				int optimisticVersion = 0;	
			
				
			
	    		java.lang.String primaryKeyVal = (java.lang.String) __WL_ctx.getPrimaryKey();
	
				int updateStreamIndex = 0;
	        	
				StringBuffer updateBuff = new StringBuffer();
				int modCount = 0;
				updateBuff.setLength(0);
				if(__WL_isModified[1] == true) 
				{
					if (modCount > 0)
					{
						updateBuff.append(", ");
					}
					updateBuff.append( "LAST_VISIT_DATE = ? ");
					++modCount;
				}
	
				
				 
					String updateSqlString = null;
					int changedCount = Math.max(modCount, 0);

	        		int sequencesCompleted = 0;
	        		int totalModCount = changedCount;
	        			        		
					// No connection is opened unless there is a column to write.
					if(changedCount > 0) 
					{	        	
						if (conn == null) 
						{
							conn = (java.sql.Connection)__WL_pm.getConnection();
						} 
	        		
	        		 	if(changedCount > 0 &&
							updateBuff.length() > 0) 
						{
							sqlBuff = new StringBuffer();
						 	sqlBuff.setLength(0);
							sqlBuff.append("UPDATE P13N_ANONYMOUS_USER SET ").
							append(updateBuff.toString());	        			
		
						sqlBuff.append( " WHERE ANONYMOUS_USER_ID = ?")
							.append( ""  );
							
		
						updateSqlString = sqlBuff.toString();
						if (__WL_debugLogger.isDebugEnabled())
							__WL_debug("WL_store sql: "+updateSqlString);
						stmtArray[updateStreamIndex] = (java.sql.PreparedStatement)conn.prepareStatement(updateSqlString);
						__WL_setBeanParamsForUpdateArray (stmtArray, __WL_isModified, primaryKeyVal, updateStreamIndex);
	                    int rowsUpdated = stmtArray[updateStreamIndex].executeUpdate();
						// Zero updated rows means the row for this key no longer exists, so
						// NoSuchEntityException is thrown.
						if (rowsUpdated  == 0) 
						{
							weblogic.logging.Loggable l = weblogic.ejb.container.EJBLogger.logbeanDoesNotExistLoggable("TrackedAnonymous", primaryKeyVal.toString());
							throw new javax.ejb.NoSuchEntityException(l.getMessage());
						}
						++updateStreamIndex;
					}
					++sequencesCompleted;					
				}
				
	        	// This early return leaves the dirty flags and registration unchanged.
	        	if (totalModCount == 0) 
	        	{
	        		if (__WL_debugLogger.isDebugEnabled())
	        			__WL_debug("ejbStore: avoided a store.  ejbStore: complete");
	            	return;
	        	}
	
	        	// After a successful update, each dirty slot becomes clean and loaded.
	        	for (int idx = 0; idx < __WL_isModified.length; idx++) 
	        	{
	           		if (__WL_isModified[idx]) 
	           		{
	               		__WL_isModified[idx] = false;
	             	 	__WL_isLoaded[idx] = true;
	            	}
	        	}
	
				
		
				__WL_perhapsReloadOptimisticColumn();
		
	        	// The manager is told to forget the bean only when the transaction goes on; in
	        	// both cases the local registration flag is cleared.
	        	if (txWillContinue)
	        	{
	   	        	__WL_pm.unregisterModifiedBean(__WL_ctx.getPrimaryKey());
	        	}
	        	this.__WL_modifiedBeanIsRegistered = false;
	        	
	        	if (__WL_debugLogger.isDebugEnabled())
	        		__WL_debug("ejbStore: complete");
			}
			catch(java.lang.RuntimeException __WL_re)
			{
				if (__WL_debugLogger.isDebugEnabled()) 
				{
					__WL_debug("rethrowing RuntimeException.");
					__WL_re.printStackTrace();
				}
				throw __WL_re;
			}
			catch(java.lang.Exception __WL_ex)
			{
				if (__WL_debugLogger.isDebugEnabled()) 
				{
					__WL_debug("wrapping Exception in PersistenceRuntimeException.");
					__WL_ex.printStackTrace();
				}
				throw new weblogic.ejb20.persistence.spi.PersistenceRuntimeException(__WL_ex);
			}
		}
		finally
		{
			__WL_method_state = oldMethodState;
			
			// Statements and connection are released in finally; conn is still null when no update
			// ran.
			__WL_pm.releaseArrayResources(conn, stmtArray,null);
		}
	}

	
	
	/**
	 * Runs the superclass ejbPassivate in state 64, then clears fields and flags so the instance
	 * keeps no values.
	 */
	public void ejbPassivate() 
	{
		

		int oldMethodState = __WL_method_state;
		try 
		{
		
		
			AllowedMethodsHelper.pushBean(this);
			
			__WL_method_state = 64;

			super.ejbPassivate();

			__WL_initialize();
		}
		finally 
		{
			__WL_method_state = oldMethodState;

			
				
			AllowedMethodsHelper.popBean();
		}
	}
	
	
	
	/**
	 * Category values are not supported, so this throws AssertionError.
	 */
	public java.lang.Object _WL__getCategoryValue()
	{
		throw new java.lang.AssertionError("Categories not supported!");
	}


	
	/**
	 * Prefixes each debug message with the class name so its lines can be found in the shared log.
	 */
	private static void __WL_debug(String s) 
	{
		__WL_debugLogger.debug("[TrackedAnonymous_u6fdii__WebLogic_CMP_RDBMS] " + s);
	}


	private static void __WL_debug(String s, Throwable t) 
	{
		__WL_debugLogger.debug("[TrackedAnonymous_u6fdii__WebLogic_CMP_RDBMS] " + s, t);
	}
}
