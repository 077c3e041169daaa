package com.bea.p13n.entitlements.rolemapper;

import com.bea.p13n.entitlements.common.CallbackHandler;
import com.bea.p13n.entitlements.common.DynamicRole;
import com.bea.p13n.entitlements.common.EntitlementsException;
import com.bea.p13n.entitlements.common.Role;
import com.bea.p13n.exceptions.ApplicationException;
import com.bea.p13n.i18n.EntitlementsLogger;
import com.bea.p13n.rules.manager.RuleResultClassFilter;
import com.bea.p13n.rules.manager.RuleSetNotFoundException;
import com.bea.p13n.rules.manager.RulesManager;
import com.bea.p13n.rules.manager.RulesManagerHome;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Iterator;

import javax.security.auth.Subject;
import javax.security.auth.callback.UnsupportedCallbackException;

/**
 * This class is responsible for role mapping, it evaluates dynamic
 * roles for a subject, optionally using information supplied by a callback.
 */
public class RoleMapper {

	/**
	 * Every dynamic role evaluation runs against this one ruleset.
	 */
	public static final String DYNAMIC_ROLE_RULESET_URI = "/entitlements/GlobalEntitlements.rls";
	private static final Debug DEBUG =
		Debug.getInstance((RoleMapper.roleMapperClass == null ? (RoleMapper.roleMapperClass = classForName("com.bea.p13n.entitlements.rolemapper.RoleMapper")) : RoleMapper.roleMapperClass));
	/**
	 * Limits rule results to Role instances, so addRoles can cast each result without checking.
	 */
	private static RuleResultClassFilter roleFilter_ =
		new RuleResultClassFilter(
			null,
			(RoleMapper.roleClass == null ? (RoleMapper.roleClass = classForName("com.bea.p13n.entitlements.common.Role")) : RoleMapper.roleClass));
	
	private static RulesManager rulesManager_;

	static {
		try {
			RulesManagerHome home =
				(RulesManagerHome) JndiHelper.lookupNarrow(
					"java:comp/env/ejb/RulesManager",
					(RoleMapper.rulesManagerHomeClass == null ? (RoleMapper.rulesManagerHomeClass = classForName("com.bea.p13n.rules.manager.RulesManagerHome")) : RoleMapper.rulesManagerHomeClass));
			rulesManager_ = home.create();
		} catch (Throwable t) {
			t.printStackTrace();
		}

	}

	/**
	 * Adds the resulting roles and the EVERYONE role to the subject
	 * @param newSubject
	 * @param results
	 * @return number of roles added
	 */
	private int addRoles(Subject newSubject, Iterator results) {
	
		int i = 0;
		if (results != null)
		{
			while (results.hasNext()) {
				i++;
				Object o = results.next();
				if (DEBUG.ON) DEBUG.out("Roles added: " + o);				
				// A result that is not a Role would throw ClassCastException here. The filter is
				// what keeps that from happening.
				Role r = (Role) o;
				DynamicRole d = new DynamicRole(r.getName());					
				// The count goes up even when the set already holds an equal principal and the add
				// changes nothing.
				newSubject.getPrincipals().add(d);
			}
		}
		
		/** Add everyone to subject */
		if (!newSubject.getPrincipals().contains(new DynamicRole("EVERYONE"))) {
			i++;
			newSubject.getPrincipals().add(new DynamicRole("EVERYONE"));
		}			 
	
		return i;		
	}

	private RulesManager getRulesManager() {
		return rulesManager_;
	}

	private RuleResultClassFilter getRoleFilter() {
		return roleFilter_;
	}

	/**
	 * 
	 * Check for the presence of dynamic roles
	 * @param newSubject
	 * @return true if a dynamic role is present, false otherwise
	 */
	private boolean checkForDynamicRoles(Subject newSubject) {
		for (Iterator i = newSubject.getPrincipals().iterator(); i.hasNext();) {
			Object o = i.next();
			if (o instanceof DynamicRole) {
				if (DEBUG.ON) DEBUG.out("Dynamic Role present: " + o);
				return true;
			}		
		}
		
		return false;
	}
	

	/**
	 * Map the user's dynamic roles
	 * The principals of the subject are checked for the presence of DynamicRoles;
	 * if one is present, no further role mapping is performed.
	 * 
	 * NB: Dynamic Role addition will only occur if a dynamic role ruleset is present and 
	 * dynamic roles are resolvable with the current set of facts (ie. Subject and Callback)
	 * @param subject - The subject to map roles for
	 * @param cb - optional callback supplying additional facts
	 * @return the number of roles added to the subject, or 1 if mapping was bypassed
	 */
	public int mapRoles(Subject subject, String applicationName, CallbackHandler cb)
		throws RemoteException, ApplicationException {
		Iterator resultsIterator = null;
		Object[] objPrincipals = null;
		Object[] objCallback = null;

		/** if the subject already contains dynamic roles, bypass role mapping */
		if (checkForDynamicRoles(subject)) {
			if (DEBUG.ON) {
				DEBUG.out("Bypassing role mapping...");
			}
			return 1;
		}

		// The facts are the subject's current principals plus the callback's objects, principals
		// first.
		objPrincipals = subject.getPrincipals().toArray();
		try {
			// Callback failures are wrapped as EntitlementsException rather than passed on as
			// checked IO or callback exceptions.
			if (cb != null) {
				objCallback = cb.handle();
			}
		} catch (IOException ioe) {
			throw new EntitlementsException(ioe);
		} catch (UnsupportedCallbackException uce) {
			throw new EntitlementsException(uce);
		}

		Object[] objInput = add(objPrincipals, objCallback);

		if (DEBUG.ON) {
			int size = objInput.length;
			for (int i = 0; i < size; i++) {
				DEBUG.out("Input Objects::" + objInput[i]);
			}
		}

		/** Evaluate the role mapping ruleset; a missing ruleset is logged and yields no results */
		try {
			resultsIterator = getRulesManager().evaluateRuleSet(DYNAMIC_ROLE_RULESET_URI, objInput, getRoleFilter());
		} catch (RuleSetNotFoundException rsnfe) {
			EntitlementsLogger.missingConfigurationAsset(DYNAMIC_ROLE_RULESET_URI, rsnfe);
			if (DEBUG.ON) {
				DEBUG.out("No Role Rule (" + DYNAMIC_ROLE_RULESET_URI + ") present...");
			}
		}
	
		
		
		return addRoles(subject, resultsIterator);
	}

	/**
	 * Concatenates a then b. With one side null the other array itself is returned, not a copy;
	 * with both null an empty array is returned. For example, lengths 2 and 3 give a 5 element
	 * array with b starting at index 2.
	 */
	private Object[] add(Object[] a, Object[] b) {
		if (a == null && b != null)
			return b;
		else if (a != null && b == null)
			return a;
		else if (a == null && b == null)
			return new Object[0];
		else {
			int i = a.length;
			int j = b.length;
			Object[] ro = new Object[i + j];
			for (int u = 0; u < i; u++) {
				ro[u] = a[u];
			}
			int k = i;
			int l = 0;
			while (k < (i + j)) {
				ro[k] = b[l];
				k++;
				l++;
			}

			return ro;
		}
	}
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	static Class roleMapperClass;
	static Class roleClass;
	static Class rulesManagerHomeClass;
}
