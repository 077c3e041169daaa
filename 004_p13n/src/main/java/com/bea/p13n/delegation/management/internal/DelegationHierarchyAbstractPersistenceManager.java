package com.bea.p13n.delegation.management.internal;

import com.bea.p13n.cache.CacheFactory;
import com.bea.p13n.delegation.common.DelegatedAdminRolePolicyItem;
import com.bea.p13n.delegation.common.DelegatedAdminSecurityPolicyItem;
import com.bea.p13n.delegation.common.DelegationHierarchy;
import com.bea.p13n.delegation.common.DelegationSystemException;
import com.bea.p13n.delegation.management.DelegationHierarchyPersistenceException;
import com.bea.p13n.entitlements.common.EntitlementRefException;
import com.bea.p13n.entitlements.common.PolicyCreateException;
import com.bea.p13n.entitlements.common.PolicyException;
import com.bea.p13n.entitlements.common.PolicyExistsException;
import com.bea.p13n.entitlements.common.PolicyNotFoundException;
import com.bea.p13n.entitlements.common.internal.PolicyExpressionHelper;
import com.bea.p13n.entitlements.management.RolePolicyManager;
import com.bea.p13n.entitlements.management.SecurityPolicyManager;
import com.bea.p13n.entitlements.management.internal.CallerContext;
import com.bea.p13n.entitlements.management.internal.SecurityHelper;
import com.bea.p13n.entitlements.management.internal.SynchronizedLDAP;
import com.bea.p13n.entitlements.management.persistence.EntitlementRefClobPersistence;
import com.bea.p13n.entitlements.policy.RolePolicyItem;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.i18n.DelegationExceptionTextFormatter;
import com.bea.p13n.i18n.DelegationLogger;
import com.bea.p13n.util.debug.Debug;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import weblogic.management.utils.AlreadyExistsException;
import weblogic.management.utils.InvalidPredicateException;

/**
 * Implementation class for {@link
 * DelegationHierarchyPersistenceManager}.
 */
public abstract class DelegationHierarchyAbstractPersistenceManager
				implements DelegationHierarchyPersistenceManager {
  /**
   * All hierarchy storage in this class uses one fixed id under the application name with an empty
   * second key, so there is at most one hierarchy per application.
   */
  private static Debug DEBUG = Debug.getInstance(DelegationHierarchyAbstractPersistenceManager.class);

  private static final String loaderBundleName = "delegation-bootstrap";
  private static ResourceBundle resourceBundle =
    ResourceBundle.getBundle(loaderBundleName);
  private static final String DA_HIERARCHY_CACHE_NAME = "daHierarchyCache";
  private static final String DA_HIERARCHY_KEY = "WLP_DA_HIERARCHY_KEY";


    /**
     * Returns EntitlementRefClobPersistence object based on the
     * persistence implementation used.
     */
    abstract public EntitlementRefClobPersistence getPersistenceManager();

	/**
	 * Writes the delegation hierarchy in persistent storage.
	 * @param data  The delegation hierarchy data as xml
	 * @exception DelegationHierarchyPersistenceException
	 */
	@Override
	public void create(String data, P13nContextHandler aP13nContextHandler)
	  throws DelegationHierarchyPersistenceException
	{
		// The cache is flushed before the write, so even a failed write never leaves a stale
		// hierarchy behind for get to return.
		flushDAHierarchyCache();
		
		if (DEBUG.ON)
			DEBUG.out("create delegation hierarchy for:\n id: " + "com_bea_da_role_hierarchy_" + "\ndata: " + data);
		try
		{
			getPersistenceManager().create(
				SecurityHelper.getApplicationName(),
				"",
				"com_bea_da_role_hierarchy_",
				data,
				aP13nContextHandler);
		}
		catch (EntitlementRefException pe)
		{
			throw new DelegationHierarchyPersistenceException(pe);
		}
	}

	/**
	 * Updates the delegation hierarchy in persistent storage.
	 * @param data  The delegation hierarchy data as xml
	 * @exception DelegationHierarchyPersistenceException
	 */
	@Override
	public void update(String data, P13nContextHandler aP13nContextHandler)
	  throws DelegationHierarchyPersistenceException
	{
		// Flushed before writing for the same reason as in create.
		flushDAHierarchyCache();
		
		if (DEBUG.ON)
			DEBUG.out("update delegation hierarchy for:\n id: " + "com_bea_da_role_hierarchy_" + "\ndata: " + data);
		try
		{
			getPersistenceManager().update(
				SecurityHelper.getApplicationName(),
				"",
				"com_bea_da_role_hierarchy_",
				data,
				aP13nContextHandler);
		}
		catch (EntitlementRefException pe)
		{
			throw new DelegationHierarchyPersistenceException(pe);
		}
	}

	/**
	 * Deletes the delegation hierarchy from persistent storage.
	 * @exception DelegationHierarchyPersistenceException
	 */
	@Override
	public void delete(P13nContextHandler aP13nContextHandler)
	  throws DelegationHierarchyPersistenceException
	{
		// Flushed first so get cannot return a cached hierarchy after it is deleted.
		flushDAHierarchyCache();
		
		if (DEBUG.ON)
			DEBUG.out("delete delegation hierarchy for:\n id: ", "com_bea_da_role_hierarchy_");

		try
		{
			getPersistenceManager().delete(
				SecurityHelper.getApplicationName(),
				"",
				"com_bea_da_role_hierarchy_",
				aP13nContextHandler);
		}
		catch (EntitlementRefException pre)
		{
			throw new DelegationHierarchyPersistenceException(pre);
		}
	}

	/**
	 * Returns an object representing the delegation hierarchy stored
	 * in persistence.
	 */
	@Override
	public DelegationHierarchy get(P13nContextHandler aP13nContextHandler)
	  throws DelegationHierarchyPersistenceException
	{
	
		// first look at the cache for a Delegation Hierachy
		DelegationHierarchy dh = getFromDAHierarchyCache();
		if (dh != null) {

			if (DEBUG.ON) {
				DEBUG.out("Receiving Delegation Hierarchy from cache");
			}
			return dh;
		}
	
   		// it's not in the cache so create one...
		// First check if bootstrap data exists.  If not, load it.
		if (!dataExists(aP13nContextHandler))
		{
			if (DEBUG.ON)
				DEBUG.out("Delegation Hierarchy does not exist;  Creating data..");
			//register the WLP custom predicate
			try
			  {
				// The custom predicate must be registered before roles are created; an already
				// registered predicate is expected on repeat runs and is ignored.
				SecurityHelper.registerWlpCustomPredicate();
			  }
			catch (AlreadyExistsException ae) 
			  {
				//already registered; ignore
			  }
			catch (InvalidPredicateException ie)
			  {
				//any other registration failure is fatal
				DelegationLogger.errorCreatingBootstrapInfo("Error registering custom predicate", "", ie);
				throw new DelegationSystemException(new DelegationExceptionTextFormatter().bootstrapException("Invalid custom predicate", ie));
			  }

			//load the data into the admin delegation role hierarchy
			String daHierarchyXML = resourceBundle.getString("da.hierarchy");
			// Stores the bundled hierarchy XML, so the read below then finds data instead of
			// bootstrapping again.
			create(daHierarchyXML, aP13nContextHandler);

			//create the initial DA (root) role ...
			String daRootString = resourceBundle.getString("da.root");
			// da.root has the form name=expression, split at the first "="; for example "R=E"
			// gives role "R" and expression "E". Without an "=", idx is -1, so the whole string
			// becomes the expression and the role name is empty.
			int idx = daRootString.indexOf("=");
			String expr = daRootString.substring(idx+1);
			String rootRoleName = daRootString.substring(0,idx);
			if (DEBUG.ON) {
				DEBUG.out("Got from props file:"+rootRoleName+"/"+expr);
			}
			List users = PolicyExpressionHelper.getUsersFromEntExpr(expr);
			List grps = PolicyExpressionHelper.getGroupsFromEntExpr(expr);
			// The root role is created only if it is missing, so a partly finished earlier
			// bootstrap does not fail on an existing role.
			if (!doesRoleExist(rootRoleName, aP13nContextHandler)) {

			    try {
					if (DEBUG.ON) {
						DEBUG.out("Bootstraping root DA role..");
					}
					// Flushed again because the role and policy writes below change the delegation
					// data.
					flushDAHierarchyCache();
					// The role must exist before its delegate-further policy names it.
					createRole(rootRoleName, users, grps, aP13nContextHandler);
					createDelegateFurtherPolicyForRole(rootRoleName, aP13nContextHandler);
				}
				catch (Exception e) {
					DelegationLogger.errorCreatingBootstrapInfo("DA Root Role: "+daRootString+"\n"+
								 	"Delegation Role Hierarchy; "+daHierarchyXML, "", e);
					throw new DelegationSystemException(new DelegationExceptionTextFormatter().bootstrapException("DA root Role: " + rootRoleName, e));
				}
			}
		}
	
	    //  Create the delegation hierarchy from the data from persistence
		String hierarchy = null;
		try
		{
			hierarchy = getPersistenceManager().get(
				SecurityHelper.getApplicationName(),
				"",
				"com_bea_da_role_hierarchy_",
			    aP13nContextHandler);
				
			if (DEBUG.ON)
				DEBUG.out("Delegation Hierarchy data: ", hierarchy);
						
			// Parse failures surface as DelegationSystemException from parseData, not as a
			// persistence exception.
			dh = parseData(hierarchy);
			// Only a parsed non-null hierarchy is cached, so a null result is fetched again on the
			// next call.
			if (dh != null) {
				putInDAHierarchyCache(dh);
			}
			return dh;
		}
		catch (EntitlementRefException pe)
		{
		    DelegationLogger.daHierarchyPersistenceException(pe);
			throw new DelegationHierarchyPersistenceException(pe);
		}
	}

	/**
	 * Returns true if a delegation hierarchy is present in persitent storage.
	 */
	@Override
	public boolean dataExists(P13nContextHandler aP13nContextHandler)
	{
		return (getPersistenceManager().exists(
			SecurityHelper.getApplicationName(),
			"",
			"com_bea_da_role_hierarchy_",
			aP13nContextHandler));
	}

	/**
	 * Returns a {@link DelegationHierarchy} object parsed from the
	 * supplied xml.
	 */
	private DelegationHierarchy parseData(String hierarchyXML)
	{
		try
		{
			return DelegationHierarchyParser.getDelegationHierarchy(hierarchyXML);
		}
		catch (Exception e)
		{
		    DelegationLogger
		      .daHierarchyParseException(hierarchyXML, e);
			throw new DelegationSystemException(
				new DelegationExceptionTextFormatter().daHierachyParsingException(e.getLocalizedMessage()), e);
		}
	}

	/**
	 * Returns a CallerContext object for the supplied P13nContextHandler.
	 */
	private CallerContext getCallerContext(P13nContextHandler aP13nContextHandler)
	{
		CallerContext cc = new CallerContext(aP13nContextHandler);
		return cc;
	}

	/**
	 * Returns the static synchronization object. 
	 */
	private Object obtainLock() {
		return SynchronizedLDAP.getInstance();
	}

	//////////////////////////////////////////////////
	//	Security Policy/Roles management methods
	//////////////////////////////////////////////////

	/**
	 * Returns a boolean indicating if a role with the given name
	 * exists.
	 */
	private boolean doesRoleExist(String aRoleName, P13nContextHandler aP13nContextHandler) {
		// Only the name and context are set; the other fields are null because only existence is
		// being checked.
		RolePolicyItem rpi = new DelegatedAdminRolePolicyItem(aRoleName, null, null, null, aP13nContextHandler);
		return RolePolicyManager.rolePolicyExists(rpi);
	}

	/**
	 * Creates the supplied role
	 */
	private void createRole(String aRoleName, List users,  List grps, P13nContextHandler aP13nContextHandler) 
	    throws PolicyExistsException, PolicyCreateException, PolicyNotFoundException, PolicyException
	{
		RolePolicyItem rpi = new DelegatedAdminRolePolicyItem(aRoleName, users, grps, null, aP13nContextHandler);
		RolePolicyManager.createRolePolicy(rpi);

		// Every user and group of a new DA role is also added to the global
		// PortalSystemAdministrator role.
		addPredicatesToGlobalDARole(users, grps, aP13nContextHandler);
	}

	/**
	 * Adds the supplied predicates to global DA role.
	 */
	private void addPredicatesToGlobalDARole(List users, List groups, P13nContextHandler aP13nContextHandler) 
		throws PolicyNotFoundException, PolicyException
	{
		// Expects non-null lists; a null users or groups list throws NullPointerException here.
		for(Iterator grpIterator = groups.iterator(); grpIterator.hasNext(); ) {
			String aGrp = (String) grpIterator.next();
			RolePolicyManager.addGlobalRoleGroup("PortalSystemAdministrator", aGrp, aP13nContextHandler);
		}
		for(Iterator userIterator = users.iterator(); userIterator.hasNext(); ) {
			String aUsr = (String) userIterator.next();
			RolePolicyManager.addGlobalRoleUser("PortalSystemAdministrator", aUsr, aP13nContextHandler);
		}
	}


	/**
	 * Creates a "delegate further" security policy for the given
	 * DA role.
	 */
	private void createDelegateFurtherPolicyForRole(String aRoleName, P13nContextHandler aP13nContextHandler) 
		throws PolicyExistsException, PolicyCreateException, PolicyNotFoundException
	{
		SecurityPolicyItem dspi = new DelegatedAdminSecurityPolicyItem(null, aRoleName, 
					"delegate_further_manage", null, aP13nContextHandler);
		// One delegate-further policy is shared by roles: it is created on first use, and later
		// roles are appended to its role list.
		if (!SecurityPolicyManager.policyExists(dspi)) {
			List newRoles = new ArrayList();
			newRoles.add(aRoleName);
			dspi.setRoleList(newRoles);
			SecurityPolicyManager.createSecurityPolicy(dspi);
		}
		else { // delegate further policy already exists..just add the role to role list
			SecurityPolicyItem rdspi = 	SecurityPolicyManager.getSecurityPolicy(dspi);
			List originalRoles = rdspi.getRoleList();
			// Skipping the write when the role is already listed avoids duplicate entries and
			// needless updates.
			if (!originalRoles.contains(aRoleName)) {
				originalRoles.add(aRoleName);
				rdspi.setRoleList(originalRoles);
				SecurityPolicyManager.setSecurityPolicy(rdspi);
			}
		}
		
	}

    // get from cache if exists..
	private static DelegationHierarchy getFromDAHierarchyCache() {
		
		DelegationHierarchy dh = (DelegationHierarchy) CacheFactory.getCache(DA_HIERARCHY_CACHE_NAME).get(DA_HIERARCHY_KEY);
		return dh;	
    }
    
    // store Delegation Hierarchy into cache
	private static void putInDAHierarchyCache(DelegationHierarchy dh) {
		if (DEBUG.ON)
		{
			DEBUG.out("putting Delegation Hierarchy into cache");
		}
		CacheFactory.getCache(DA_HIERARCHY_CACHE_NAME).put(DA_HIERARCHY_KEY,dh);
	}

    // flush the Delegation Hierarchy cache
	private static void flushDAHierarchyCache() {
		CacheFactory.flush(DA_HIERARCHY_CACHE_NAME, DA_HIERARCHY_KEY);
	}

}
