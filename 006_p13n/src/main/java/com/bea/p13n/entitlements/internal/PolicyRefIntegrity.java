package com.bea.p13n.entitlements.internal;

import com.bea.p13n.entitlements.common.EntitlementRefException;
import com.bea.p13n.entitlements.common.LdapRolePolicyException;
import com.bea.p13n.entitlements.common.LdapSecurityPolicyException;
import com.bea.p13n.entitlements.common.PolicyException;
import com.bea.p13n.entitlements.common.PolicyNotFoundException;
import com.bea.p13n.entitlements.common.PolicyRefException;
import com.bea.p13n.entitlements.common.RdbmsRolePolicyException;
import com.bea.p13n.entitlements.common.RdbmsSecurityPolicyException;
import com.bea.p13n.entitlements.management.RolePolicyManager;
import com.bea.p13n.entitlements.management.SecurityPolicyManager;
import com.bea.p13n.entitlements.management.internal.CallerContext;
import com.bea.p13n.entitlements.management.internal.PolicyLister;
import com.bea.p13n.entitlements.management.internal.RDBMSRolePolicyManager;
import com.bea.p13n.entitlements.management.internal.RDBMSSecurityPolicyManager;
import com.bea.p13n.entitlements.management.internal.RolePolicyDelegate;
import com.bea.p13n.entitlements.management.internal.SecurityHelper;
import com.bea.p13n.entitlements.management.internal.policyref.PolicyElement;
import com.bea.p13n.entitlements.management.internal.policyref.PolicyRefItem;
import com.bea.p13n.entitlements.management.internal.policyref.ResourceElement;
import com.bea.p13n.entitlements.management.persistence.EntitlementRefPersistence;
import com.bea.p13n.entitlements.management.persistence.internal.RDBMSEntitlementRef;
import com.bea.p13n.entitlements.management.persistence.internal.RoleRef;
import com.bea.p13n.entitlements.policy.RolePolicyItem;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.entitlements.resource.GlobalRoleResource;
import com.bea.p13n.entitlements.resource.LeafRoleResource;
import com.bea.p13n.entitlements.resource.P13nResource;
import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.i18n.EntitlementsExceptionTextFormatter;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.management.InstanceNotFoundException;
import com.bea.p13n.security.management.SecurityMgmtHelper;
import com.bea.p13n.util.debug.Debug;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import javax.servlet.http.HttpServletResponse;

public class PolicyRefIntegrity {
	
	private static Debug debug = Debug.getInstance(PolicyRefIntegrity.class);
	/**
	 * Resolved once when the class loads, and used only for namespace lookups. The other calls
	 * fetch the persistence manager each time.
	 */
	static final EntitlementRefPersistence persistenceMgr = SecurityHelper.getPersistenceManager();

	/**
	 * Checks the data the given Enterprise Application and Web Applications for
	 * role policy and security policies. 
	 * Compares what is found in LDAP to any corresponding data in the Policy Ref tables
	 * 
	 * 
	 * @param versionedEntAppName The name of the Enterprise Application including
	 * version identifier.  This name must be versioned to take advantage of multiple
	 * versions.  The Enterprise Application must be deployed at the given
	 * name and be available in the Web Logic Server MBeanServer.
	 * @param entAppName The name of the Enterprise Application NOT including
	 * version identifier.  This name must NOT be versioned to take advantage of multiple
	 * versions.  This is the name that exists in the Policy Database and the values
	 * presented in the Portal.
	 * @return <code>true</code> if an error was found, <code>false</code> otherwise.
	 * @throws PolicyException if an error occurs communicating with the Policy Store
	 */
	public static boolean checkAllPolicies(String versionedEntAppName, String entAppName) throws PolicyException{
		return checkAllPolicies(versionedEntAppName, entAppName, null);
	}

	/**
	 * Checks the data the given Enterprise Application and Web Applications for
	 * role policy and security policies. 
	 * Compares what is found in LDAP to any corresponding data in the Policy Ref tables
	 * 
	 * 
	 * @param versionedEntAppName The name of the Enterprise Application including
	 * version identifier.  This name must be versioned to take advantage of multiple
	 * versions.  The Enterprise Application must be deployed at the given
	 * name and be available in the Web Logic Server MBeanServer.
	 * @param entAppName The name of the Enterprise Application NOT including
	 * version identifier.  This name must NOT be versioned to take advantage of multiple
	 * versions.  This is the name that exists in the Policy Database and the values
	 * presented in the Portal.
	 * @param response when written to, this response is used to display the results
	 * of the check.
	 * @return <code>true</code> if an error was found, <code>false</code> otherwise.
	 * @throws PolicyException if an error occurs communicating with the Policy Store
	 */
	public static boolean checkAllPolicies(String versionedEntAppName, String entAppName, HttpServletResponse response) throws PolicyException {

		boolean errorsFound = false;
		List <SecurityPolicyItem>policyList = null;
		String[] webApps = null;
		try {
			webApps = filterWebapps(ApplicationHelper.getWebAppNames(versionedEntAppName));
		} catch (InstanceNotFoundException ex) {
			// An unknown enterprise application surfaces as a PolicyException, so no partial
			// report is produced.
			throw new PolicyException(ex);
		}

		for (int i=0; i< webApps.length; i++){
			String webAppName = webApps[i];
			try {
				if (response != null){
					response.getOutputStream().print("<br><br><h2><center>" +
					 	"Enterprise application " + entAppName + " Web application " + webAppName + "</h2>");
				}
				// Every check runs for each web app and ORs into errorsFound. The
				// application-level checks (null web app) therefore repeat once per web app.
				if (validateLdapRolePolicies(entAppName, webAppName, 
					"com_bea_p13n_role_policy_pool", 5, false, response)){
					errorsFound = true;
				}
				// Admin role policies are application-level, so no web app name is passed. Type 4
				// with ignoreGlobals true matches the delegated-admin resource type.
				if(validateLdapRolePolicies(entAppName, null, 
						"com_bea_p13n_admin_role_policy_pool", 4, true, response)){
					errorsFound = true;
				}
				// Lists the LDAP security policies once per call and reuses the list for every web
				// app, because the full list is not filtered by application.
				policyList = (policyList == null) ? PolicyLister.listWlpAuthorizerPolicies() : policyList;
				if (validateLdapSecurityPolicies(entAppName, webAppName, policyList, response)){
					errorsFound = true;
				}
				// The visitor pass (false) runs at both web-app and application level. Security
				// policies are checked for both admin (true) and visitor (false).
				if (validatePolicyRefRolePolicies(false, entAppName, webAppName, response)){
					errorsFound = true;
				}
				if (validatePolicyRefRolePolicies(false, entAppName,null, response)){
					errorsFound = true;
				}
				if (validatePolicyRefSecurityPolicies(true, entAppName,webAppName, response)){
					errorsFound = true;
				}
				if (validatePolicyRefSecurityPolicies(true, entAppName,null, response)){
					errorsFound = true;
				}
				if (validatePolicyRefSecurityPolicies(false, entAppName,webAppName, response)){
					errorsFound = true;
				}
				if (validatePolicyRefSecurityPolicies(false, entAppName,null, response)){
					errorsFound = true;
				}
			} catch (PolicyNotFoundException e) {
				throw new PolicyException(e);
			} catch (IOException ex2) {
				throw new PolicyException(ex2);
			}
		}
		return errorsFound;
	}	
	
	
/**
 * Checks security policies for a given Enterprise Application name and Web Application
 * name versus what is found in LDAP.
 * For every security policy found in LDAP a corresponding Security Policy Reference
 * snapshot must be found in the Policy Ref tables.
 *  
 * @param anEntAppName EntAppName is required and must match  <code>EntAppName</code> 
 * contained in the policy
 * @param aWebAppName WebAppName is required. If WebAppName is an empty string,
 * return policies that apply to entire Enterprise Application. (Administration
 * policies have an empty WebAppName.)
 * @param res when written to, this response is used to display the results
 * of the check.
 * @throws IOException if the response is unable to be written to.
 * @return <code>true</code> if an error was found, <code>false</code> otherwise.
 */
	public static boolean validateLdapSecurityPolicies(String anEntAppName, String aWebAppName, HttpServletResponse res) 
	throws IOException, PolicyException
	{
		List <SecurityPolicyItem>policyList = PolicyLister.listWlpAuthorizerPolicies();
		return validateLdapSecurityPolicies(anEntAppName, aWebAppName, policyList, res);
	}

/**
 * Checks security policies for a given Enterprise Application name and Web Application
 * name versus what is found in LDAP.
 * For every security policy found in LDAP a corresponding Security Policy Reference
 * snapshot must be found in the Policy Ref tables.
 * 
 * @param anEntAppName EntAppName is required and must match  <code>EntAppName</code> 
 * contained in the policy
 * @param aWebAppName WebAppName is required. If WebAppName is an empty string,
 * return policies that apply to entire Enterprise Application. (Administration
 * policies have an empty WebAppName.)
 * @param policyList list of all policies in LDAP
 * @param res when written to, this response is used to display the results
 * of the check.
 * @throws IOException if the response is unable to be written to.
 * @return <code>true</code> if an error was found, <code>false</code> otherwise.
 */
	public static boolean validateLdapSecurityPolicies(
			String anEntAppName, 
			String aWebAppName,
			List <SecurityPolicyItem>policyList,
			HttpServletResponse res) 
	throws IOException, PolicyException
	{
		boolean integrityViolated = false;


		if (res != null){
			res.getOutputStream().print("<TABLE border=\"1\" cellspacing=\"1\" cellpadding=\"1\">");
			res.getOutputStream().print("<TR><TD><b>Resource ID</TD><TD><b>Security Policy Capability</TD><TD><b>Status</TD></TR>");
		}
		for (SecurityPolicyItem spi:policyList){
			// Only validate policies for this EAR and WebApp
			// if aWebAppName is null (desired resource type is admin)
			// return only ent-app-level data
			if (!spi.getEntAppName().equals(anEntAppName))
				continue;
			// Keeps policies of the requested web app and also those with an empty web app name
			// (application-level). A null aWebAppName therefore keeps only the application-level
			// ones.
			if (!spi.getWebAppName().equals(aWebAppName) && !(spi.getWebAppName().length() == 0))
				continue;

			SecurityPolicyItem policyRefSpi = SecurityPolicyManager.getSecurityPolicy(spi);
			// A ref with no modified date is treated the same as a missing ref. The lookup is
			// retried as policy user 2, because admin security policies are stored under that
			// user. Note that this changes the caller's list item in place.
			if (policyRefSpi == null || policyRefSpi.getModifiedDate() == null){
				// Retry the lookup with policy user 2
				spi.setPolicyUser(2);
				policyRefSpi = SecurityPolicyManager.getSecurityPolicy(spi);
				if (policyRefSpi == null || policyRefSpi.getModifiedDate() == null){
					integrityViolated = true;
					if (res != null){
						res.getOutputStream().print(
							"<TR><TD>" + spi.getResourceId() + 
							"</TD><TD>" + spi.getCapability() +
							"</TD><TD>RDBMS Policy Ref security policy NOT found</TD></TR>");
					} else {
						// With no response there is nowhere to report, so the first missing ref
						// aborts the whole check.
						throw new RdbmsSecurityPolicyException(new EntitlementsExceptionTextFormatter().policyException(spi.getResourceId(), spi.getCapability()), spi.getResourceId(), spi.getCapability(), null);
					}
					continue;
				}
			} 
			if (res != null){
				res.getOutputStream().print("<TR><TD>" + spi.getResourceId() + "</TD><TD>" + spi.getCapability() +
						"</TD><TD>RDBMS Policy Ref data found</TD></TR>");
			}
		} 

		if (res != null){
			res.getOutputStream().print("</TABLE>");
		}

		if (!integrityViolated){
			if (res != null){
				res.getOutputStream().print("<BR>No Errors Found");
			}
		} else {
			if (res != null){
				res.getOutputStream().print("<BR>Errors WERE Found");
			}
		}
		return integrityViolated;
	}

/**
 * Checks role policies for a given Enterprise Application name and Web Application
 * name versus what is found in LDAP.
 * For every role policy found in LDAP a corresponding Role Policy Reference
 * snapshot must be found in the Policy Ref tables. If not found, meaning the 
 * database does not have the correct data the Policy Store is considered to
 * have an integrity violation.
 * <BR><BR>
 * The resource type is either GlobalRoleResource, MBeanRoleResource, or
 * LeafRoleResource.
 * <BR>GlobalRoleResource is where roles are defined at the global level and any 
 * constructed Resource IDs with this type are not specific to any Enterprise
 * Applications or Web Applications.
 * <BR>MBeanRoleResource is for the delegated role polices. Portal Administration roles are 
 * at the global level and have a <CODE>getWebAppName</CODE> is an empty string. Since these
 * policies can be scoped to a Web Application they have this type. The application server
 * treats these policies the same as Global Role policies but the Portal specifies them differently
 * in the Resource ID <CODE>application scope</CODE> portion of the Resource ID. 
 * <BR>LeafRoleResource is at is defined at the Portal <CODE>Web Application</CODE> 
 * scope and consequently has non-empty strings for <CODE>Enterprise Application Name</CODE>
 * and <CODE>Web Application Name</CODE>
 * <BR><BR>
 * Role policies for a given Enterprise Application
 * and Web Application are known as LeafRole Policies and have a Resource Name
 * which starts with "LEAF_ROLE_RESOURCE". For every role policy found in LDAP, a corresponding
 * policy snapshot must be found in the RDBMS Policy Ref tables.
 *  
 * @param anEntAppName EntAppName is required and must match  <code>EntAppName</code> 
 * contained in the policy
 * @param aWebAppName WebAppName is required. If WebAppName is an empty string,
 * return policies that apply to entire Enterprise Application. (Administration
 * policies have an empty WebAppName.)
 * @param resourcePool the name of the LDAP location where the policies reside. Valid
 * values are: com_bea_p13n_role_policy_pool, com_bea_p13n_admin_role_policy_pool)
 * @param p13nResourceType the type of resource defined by the role policies.
 * @param ignoreGlobals When true, this method skips role policies for Global Roles.
 * This must be true for checking delegated role policies since they are always
 * Global Role policies, but are always constructed using MBeanRoleResources.
 * It must be false otherwise.
 * @param res when written to, this response is used to display the results
 * of the check. When null, an exception is thrown when any violation is found.
 * @throws IOException if the response is unable to be written to.
 * @return <code>true</code> if an error was found, <code>false</code> otherwise.
 */
	public static boolean validateLdapRolePolicies(
			String anEntAppName,
			String aWebAppName,
			String resourcePool,
			int p13nResourceType,
			boolean ignoreGlobals,
			HttpServletResponse res)
	throws IOException, PolicyException
	{
		boolean integrityViolated = false;
		
		Object[][] resourceArray = RolePolicyManager.listRolesForResource
			(p13nResourceType,  // roleResourceType
				anEntAppName,    // entAppName
				aWebAppName,    // webAppName
				resourcePool); //roleScope
		if (res != null){
			res.getOutputStream().print("<TABLE border=\"1\" cellspacing=\"1\" cellpadding=\"1\">");
			res.getOutputStream().print("<TR><TD><b>Role Name</TD><TD><b>Role Scope</TD><TD><b>Status</TD></TR>");
		}
		if (resourceArray != null){
			StringBuffer roleNames = null;
			for (int i=0; i<resourceArray.length; i++){
				// Each row holds the resource in column 0, followed by its role names, so the
				// inner loop starts at column 1.
				P13nResource p13nRes = (P13nResource)resourceArray[i][0];
				roleNames = new StringBuffer();
				for (int j=0; j<resourceArray[i].length-1; j++){
					/** find roles in SecurityPolicyRef**/
					PolicyRefItem policyRefItem = null;

					String roleName = resourceArray[i][j+1].toString();
					roleNames.append(roleName + " ");

					// Determine Role Policy User
					int policyUser;
					String roleLocation;
					// Delegated admin roles are always global (policy user 2). Other pools take
					// their scope from the resource's application names.
					if (resourcePool.equals("com_bea_p13n_admin_role_policy_pool")){
						policyUser = 2;
						roleLocation = "Delegated Admin Role";
					} else {
						policyUser = getPolicyUserFromAppNames(p13nRes.getEntAppName(), p13nRes.getWebAppName());
						roleLocation = getRoleLocation(policyUser);
					}
					
					// Global Role polices, like delegated admin policies are handled separately
					if (roleLocation.equals("Global Role") && !ignoreGlobals){
						if (res != null){
							res.getOutputStream().print("<TR><TD>" + roleName + "</TD><TD>" + roleLocation +
							"</TD><TD>OK</TD></TR>");
						}
						continue;
					} else {
						// Visitor roles are built in and have no policy ref, so they always pass.
						if (roleName.equalsIgnoreCase("AuthenticatedVisitor") || 
							roleName.equalsIgnoreCase("AnonymousVisitor")){
							if (res != null){
								res.getOutputStream().print("<TR><TD>" + roleName +
									"</TD><TD>" + roleLocation +
									"</TD><TD>OK</TD></TR>");
							}
						} else {
							if (checkForGlobalRole(roleName)){
								if (res != null){
									res.getOutputStream().print("<TR><TD>" + roleName +
										"</TD><TD>" + roleLocation +
									"</TD><TD>OK</TD></TR>");
								}
							} else {
								ResourceElement resourceElement = 
									getResourceElement(p13nRes.getEntAppName(), p13nRes.getWebAppName(), policyUser);
								resourceElement.setRoleName(roleName);
								try {
									policyRefItem = SecurityHelper.getPersistenceManager().getPolicyRefItem(
										resourceElement, policyUser, getP13nContextHandler());
									if (policyRefItem != null){
										if (res != null){
											res.getOutputStream().print("<TR><TD>" + roleName + "</TD><TD>" + roleLocation +
												"</TD><TD>OK</TD></TR>");
										}
									}
								} catch (com.bea.p13n.entitlements.common.PolicyRefException ex) {
									if (debug.ON) debug.out("Looking up role policy ref for role found in Ldap, no policy ref found");
									integrityViolated = true;
									if (res == null){
										throw new RdbmsRolePolicyException(
											new EntitlementsExceptionTextFormatter().policyException(roleLocation, roleName), roleName, ex);
									} else {
										res.getOutputStream().print("<TR><TD>" + roleName + "</TD><TD>" + roleLocation +
											"</TD><TD>Error - Role not found in LDAP</TD></TR>");
									}
								} 
								// null indicates not found
								if (policyRefItem == null  && 
									(policyUser == 1 || 
									 policyUser == 3 ||
									 policyUser == 2)){
									if (debug.ON) debug.out("Looking up role policy ref for role found in Ldap, no policy ref found");
									integrityViolated = true;
									if (res == null){
										throw new RdbmsRolePolicyException(
											new EntitlementsExceptionTextFormatter().policyException(roleLocation, roleName), roleName, null);
									} else {
										res.getOutputStream().print("<TR><TD>" + roleName + "</TD><TD>" + roleLocation +
											"</TD><TD>Error - Role not found in RDBMS Policy Ref data</TD></TR>");
									}
								}
							}
						}
					} // end !GlobalRole
				} // end for each roleName

			} // end for each resourceArray
		} else {
			if (res != null){
				res.getOutputStream().print("<TR><TD>No Roles Found in LDAP </TD></TR>");
			}
		}

		if (res != null){
			res.getOutputStream().print("</TABLE>");
		}

		if (!integrityViolated){
			if (res != null){
				res.getOutputStream().print("<BR>No Errors Found");
			}
		} else {
			if (res != null){
				res.getOutputStream().print("<BR>Errors WERE Found");
			}
		}
		return integrityViolated;
	}

/**
 * Checks security policies for a given Enterprise Application name and Web Application
 * name using what is found in the Policy Ref tables.
 * For every security policy found in the Policy Ref tables a corresponding
 * Security Policy found in LDAP must be found.
 *  
 * @param isAdmin true if a portal admin policy is being checked.
 * @param anEntAppName EntAppName is required and must match  <code>EntAppName</code> 
 * contained in the policy
 * @param aWebAppName WebAppName is required. If WebAppName is an empty string,
 * return policies that apply to entire Enterprise Application. (Administration
 * policies have an empty WebAppName.)
 * @param res when written to, this response is used to display the results
 * of the check.
 * @throws IOException if the response is unable to be written to.
 * @throws PolicyRefException if a Policy Ref exists that does not have a corresponding
 * Security Policy in LDAP
 * @throws PolicyNotFoundException  if a policy that is expected to exist does
 * not exist in the store.
 * @return <code>true</code> if an error was found, <code>false</code> otherwise.
 */
	public static boolean validatePolicyRefSecurityPolicies(
			boolean isAdmin,
			String anEntAppName, 
			String aWebAppName, 
			HttpServletResponse res) 
	throws IOException, PolicyException, PolicyRefException, PolicyNotFoundException {
		
		// Admin security policy refs are stored under policy user 2; visitor refs use 1.
		int policyUser = 1;
		if (isAdmin){
			policyUser = 2;
		}

		boolean integrityViolated = false;
		// Only the application names are set here. The remaining fields stay null so that all refs
		// for the application are selected.
		ResourceElement resourceElement = new ResourceElement(
			anEntAppName,
			aWebAppName,
			null, null, null, null);
		List policyElementList = null;

		if (res != null){
			res.getOutputStream().print("<TABLE border=\"1\" cellspacing=\"1\" cellpadding=\"1\">");
			res.getOutputStream().print("<TR><TD><b>Resource ID</TD><TD><b>Security Policy Capability</TD><TD><b>Policy Status</TD></TR>");
		}
		policyElementList = SecurityHelper.getPersistenceManager().getAllPolicyRefs(resourceElement, policyUser, getP13nContextHandler());

		if (policyElementList != null){
			ListIterator policyElementListIterator = policyElementList.listIterator();

			while (policyElementListIterator.hasNext()){
				PolicyElement policyElement = (PolicyElement)policyElementListIterator.next();

				// Built from the ref's own web app name so that refs at application level are
				// looked up at that level.
				SecurityPolicyItem securityPolicyItem = new SecurityPolicyItem(
					anEntAppName,
					policyElement.getWebAppName(),
					policyElement.getResourceId(),
					(java.util.List)null,
					(java.util.List)null,
					(java.util.List)null,
					policyElement.getCapability(),
					getP13nContextHandler());
				securityPolicyItem.setPolicyUser(policyUser);
				securityPolicyItem = RDBMSSecurityPolicyManager.getSecurityPolicy(securityPolicyItem);

				if (securityPolicyItem == null){
					if (debug.ON) debug.out("Evaluating policy ref security policy, no security policy found in ldap");
					integrityViolated = true;
					if (res != null){
						res.getOutputStream().print("<TR><TD>" + policyElement.getResourceId() +
							"</TD><TD>" + policyElement.getCapability() +
							"</TD><TD>" + "No LDAP Security Policy found" + "</TD></TR>");
					} else {
						throw new LdapSecurityPolicyException(new EntitlementsExceptionTextFormatter()
							.policyException(policyElement.getResourceId(), policyElement.getCapability()),
							policyElement.getResourceId(), policyElement.getCapability(), null);
					}
				} else {
					// checkPolicyRoles returns true on a violation, so the "found" row is printed
					// only when every role checks out.
					if (!checkPolicyRoles(policyElement, securityPolicyItem, res, policyUser)){
						if (res != null){
							res.getOutputStream().print("<TR><TD>" + policyElement.getResourceId() +
								"</TD><TD>" + policyElement.getCapability() +						
								"</TD><TD>" + "LDAP Security Policy WAS found" + "</TD></TR>");
						}
					} else {
						integrityViolated = true;
					}
				}
			} 	// end of while
		} else {
			if (res != null){
				res.getOutputStream().print("<TR><TD>No Roles Found in LDAP </TD></TR>");
			}
		}

		if (res != null){
			res.getOutputStream().print("</TABLE>");
		}

		if (!integrityViolated){
			if (res != null){
				res.getOutputStream().print("<BR>No Errors Found");
			}
		} else {
			if (res != null){
				res.getOutputStream().print("<BR>Errors WERE Found");
			}
		}
		return integrityViolated;
	}

/**
 * Checks role policies for a given Enterprise Application name and Web Application
 * name by getting all role policies from LDAP and validating them against policies
 * found in the RDBMS tables. Policies must exist in both sources, and match.
 * 
 * Note that role policies for visitors can only be Global Role policies. This 
 * implied that all role policies for visitors have Role Policy items that are
 * scoped by <code>Enterprise Application</code> and <code>Web Application</code>.
 * To be specific, the Role Policy Item's EntAppName and WebAppName are not empty strings
 * <pre>
 * Role.EntAppName("") and Role.WebAppName("")
 * </pre>
 * Further, there may be visitors roles scoped by Enterprise Applications but not
 * to specific Web Applications. And of course there may be roles that are not
 * scoped in any way, besides being Global Roles.
 * 
 *  
 * @param isAdmin true if a portal admin policy is being checked.
 * @param anEntAppName EntAppName is required and must match  <code>EntAppName</code> 
 * @param aWebAppName WebAppName is required. If WebAppName is an empty string,
 * return all roles. 
 * @param res when written to, this response is used to display the results
 * of the check.
 * @throws IOException if the response is unable to be written to
 * @throws PolicyException
 * @throws PolicyRefException
 * @throws PolicyNotFoundException
 * @return <code>true</code> if an error was found, <code>false</code> otherwise.
 */
	public static boolean validatePolicyRefRolePolicies(
			boolean isAdmin,
			String anEntAppName, 
			String aWebAppName, 
			HttpServletResponse res) 
	throws IOException, PolicyException, PolicyRefException, PolicyNotFoundException
	{
		// The namespace must match the ref table in which the roles were recorded. Admin refs and
		// visitor refs live in separate namespaces.
		int policyUser = 1;
		String policyRefNamespace = "com_bea_p13n_visitor_policy_pool_ref";
		if (isAdmin){
			policyUser = 2;
			policyRefNamespace = "com_bea_p13n_admin_policy_pool_ref";
		}
		boolean integrityViolated = false;
		if (res != null){
			res.getOutputStream().print("<TABLE border=\"1\" cellspacing=\"1\" cellpadding=\"1\">");
			res.getOutputStream().print("<TR><TD><b>Role Name</TD><TD><b>Policy Status</TD></TR>");
		}
		//get roles from PolicyRef
		List roleRefList = getRoleRefs(anEntAppName,aWebAppName, policyRefNamespace);

		//with the roleRefList, check for role policies in LDAP
		integrityViolated = checkNonPolicyRoles(anEntAppName, aWebAppName, roleRefList, policyUser, res, null);

		// The table is closed on both paths because checkNonPolicyRoles prints rows without
		// closing it.
		if (!integrityViolated){
			if (res != null){
				res.getOutputStream().print("</TABLE>");
				res.getOutputStream().print("<BR>No Errors Found");
			}
		} else {
			if (res != null){
				res.getOutputStream().print("</TABLE>");
				res.getOutputStream().print("<BR>Errors WERE Found");
			}
		}
		return integrityViolated;
	}

	private static boolean checkNonPolicyRoles(String entAppName,String webAppName, List roleRefList, int policyUser, HttpServletResponse res, String resourceId) throws PolicyException, PolicyNotFoundException, IOException {

		boolean integrityViolated = false;

		if (roleRefList  != null)
		{
			//loop through the roleRefList to find any role refs that arent in LDAP
			ListIterator roleRefIterator = roleRefList.listIterator();

			while (roleRefIterator.hasNext()){
				RoleRef roleRef = (RoleRef)roleRefIterator.next();

				// Role type 5 is the same type used for the visitor role pool in checkAllPolicies.
				RolePolicyItem rolePolicyItem = new RolePolicyItem(entAppName, 
						webAppName, 
						roleRef.getRoleName(),
						5, 
						null, 
						null, 
						null, 
						getP13nContextHandler());
				rolePolicyItem.setProviderDescription(SecurityMgmtHelper.findRoleProviderByName(roleRef.getProviderName()));
				// The scope comes from the names being checked, not from the policyUser argument.
				int rolePolicyUser = getPolicyUserFromAppNames(entAppName, webAppName);
				rolePolicyItem.setPolicyUser(rolePolicyUser);
				rolePolicyItem = RDBMSRolePolicyManager.getRolePolicy(rolePolicyItem);
				if (rolePolicyItem == null) {
					// a missing role policy is fine if the role is a global role
					if (!checkForGlobalRole(roleRef.getRoleName())){
						if (debug.ON) debug.out("Evaluating policy ref security policy's role reference, no role policy found in ldap");
						integrityViolated = true;
						if (res != null){
							res.getOutputStream().print("<TR><TD>" + roleRef.getRoleName() +
								"</TD><TD>" + roleRef.getRoleName() +
								" is missing in LDAP</TD></TR>");
						} else {
							throw new LdapRolePolicyException(new EntitlementsExceptionTextFormatter().policyException(resourceId, " " + roleRef.getRoleName() + " is missing in LDAP"), 
									roleRef.getRoleName(), null);
						}
					}
				}
				else {
					if (res != null){
						res.getOutputStream().print("<TR><TD>" + roleRef.getRoleName() + 
								"</TD><TD>" + roleRef.getRoleName() +
								" found in LDAP</TD></TR>");
					}
					//role found so lets see if there is a scopedrole found
					//some visitor policies are scoped and need to be checked
					if (rolePolicyItem.getWebAppName() != null && rolePolicyItem.getWebAppName().length() > 0 && resourceId != null){
						boolean scopedRoleExists = scopedRoleExists(rolePolicyItem, resourceId);

						if (!scopedRoleExists){
							integrityViolated = true;
							if (res != null){
								res.getOutputStream().print("<TR><TD>" + roleRef.getRoleName() +
								"</TD><TD>" + roleRef.getRoleName() +
								" is missing in LDAP</TD></TR>");
							} else {
								 throw new LdapRolePolicyException(new EntitlementsExceptionTextFormatter().policyException(resourceId, rolePolicyItem.getPolicyName() + " is missing in LDAP"), rolePolicyItem.getPolicyName(), null);
							}
						}
						else {
							if (res != null){
								res.getOutputStream().print("<TR><TD>" + roleRef.getRoleName() + 
										"</TD><TD>" + roleRef.getRoleName() +
										" scoped role found in LDAP</TD></TR>");
							}
						}
					}
				} //end else there is a role found
			} // end of while
		} //end if roleRefList != null
		return integrityViolated;
	}

	/**
	 * A context with no attributes, for lookups that require a handler but read nothing from it.
	 */
	private static P13nContextHandler getP13nContextHandler(){
		return new P13nContextHandler(new String[]{}, new Object[]{});
	}
/**
 * Checks the roles contained in a security policy.
 * For a given Security Policy snapshot retrieved from the Policy Ref tables, and
 * a list of roles contained in that policy, find corresponding policy snapshots 
 * for those roles in the RDBMS Policy Ref tables. If not found meaning the 
 * database does not have the correct data the Policy Store is considered to 
 * have an integrity violation.
 * <BR><BR>
 *  
 * @param policyElement the Policy Ref element of the security policy
 * @param aSecurityPolicyItem the security policy whose roles are checked
 * @param res when written to, this response is used to display the results
 * of the check. When null, an exception is thrown when any violation is found.
 * @param aPolicyUser the policy user of the security policy
 * @throws IOException
 * @return <code>true</code> if an error was found, <code>false</code> otherwise.
 */
	public static boolean checkPolicyRoles(
			PolicyElement policyElement,
			SecurityPolicyItem aSecurityPolicyItem,
			HttpServletResponse res, 
			int aPolicyUser) 
	throws IOException, PolicyException
	{
		boolean integrityViolated = false;

		ResourceElement resourceElement = getResourceElement(aSecurityPolicyItem, aSecurityPolicyItem.getPolicyUser());
		PolicyRefItem policyRefItem = null;

		if (aSecurityPolicyItem.getRoleList() != null){
			ListIterator roleNameIterator = aSecurityPolicyItem.getRoleList().listIterator();
			while (roleNameIterator.hasNext()){
				String roleName = (String)roleNameIterator.next();

				// Global Role polices are handled separately
				if (checkForGlobalRole(roleName)){
					if (res != null){
						res.getOutputStream().print("<TR><TD>" + policyElement.getResourceId() +
							"</TD><TD>" + policyElement.getCapability() +
							"</TD><TD>" + "LDAP Role Policy WAS found.  Role [" + roleName +"] associated with Security Policy is in LDAP" + "</TD></TR>");
					}
					continue;

				} else {
					resourceElement = getResourceElement(aSecurityPolicyItem, aSecurityPolicyItem.getPolicyUser());
					resourceElement.setRoleName(roleName);
					// A policy ref may exist for a role of the caller type or a related type
					try {
						// A PolicyRefException marks the violation but does not stop the check.
						// The fallback lookups below still run.
						policyRefItem = SecurityHelper.getPersistenceManager().getPolicyRefItem(resourceElement, aSecurityPolicyItem.getPolicyUser(),
							aSecurityPolicyItem.getContextHandler());
					} catch(PolicyRefException ex) {
						if (debug.ON) debug.out("Looking up role policy ref for role found in Ldap, no policy ref found");
						integrityViolated = true;
					}

					// null indicates not found
					if (policyRefItem == null){
						// if the Policy Ref item was not found, then check at the app scope
						// if there is a webapp
						ResourceElement scopedResourceElement = null;
						if (aSecurityPolicyItem.getWebAppName() != null && aSecurityPolicyItem.getWebAppName().length() > 0){
							scopedResourceElement = getResourceElement(aSecurityPolicyItem, 3);
							scopedResourceElement.setRoleName(resourceElement.getRoleName());
							try {
								policyRefItem = SecurityHelper.getPersistenceManager().getPolicyRefItem(scopedResourceElement, 3,
									aSecurityPolicyItem.getContextHandler());
							
								// if not found at the app scope, then check with policy user 1
								if (policyRefItem == null){
									scopedResourceElement = getResourceElement(aSecurityPolicyItem, 1);
									scopedResourceElement.setRoleName(resourceElement.getRoleName());
									policyRefItem = SecurityHelper.getPersistenceManager().getPolicyRefItem(scopedResourceElement, 1,
										aSecurityPolicyItem.getContextHandler());
								}								
							} catch(PolicyRefException ex) {
								if (debug.ON) debug.out("Looking up role policy ref for role found in Ldap, no policy ref found");
								integrityViolated = true;
							} 
						}
						// Reached when every lookup failed. Without a response, the first missing
						// role aborts the check.
						if (policyRefItem == null){
							if (debug.ON) debug.out("Evaluating security policy, no contained role found");
							integrityViolated = true;
							if (res == null){
								throw new RdbmsRolePolicyException(
									new EntitlementsExceptionTextFormatter().policyException(
										policyElement.getResourceId(), policyElement.getCapability() + " " + resourceElement.getRoleName() + " is missing in LDAP"), 
									resourceElement.getRoleName(), null);
							} else {
								res.getOutputStream().print("<TR><TD>" + policyElement.getResourceId() +
									"</TD><TD>" + policyElement.getCapability() +
									"</TD><TD>" + "LDAP Role Policy for role ["+
									resourceElement.getRoleName() +
									"] associated with Security Policy was NOT found in LDAP" +
								"</TD></TR>");
							}
						} else {
							// From here on, resourceElement is the one stored with the found ref.
							// Its app names decide the policy user, and they are also reused by
							// the scoped-role check after the branch.
							resourceElement = policyRefItem.getResourceElement();
							int policyUser = getPolicyUserFromAppNames(resourceElement.getEntAppName(), resourceElement.getWebAppName()); 
							// Built from scopedResourceElement, which is still null when the
							// policy has no web app name.
							RolePolicyItem rpi = makeRolePolicyItem(scopedResourceElement, null);
							rpi.setPolicyUser(policyUser);
							if (debug.ON) debug.out("validatePolicyRefSecurityPolicies checking RP "+rpi.toString());
							boolean found = RDBMSRolePolicyManager.rolePolicyExists(rpi);
							if (!found){
								// A role missing at its derived scope still passes if it exists
								// globally.
								found = checkForGlobalRole(rpi.getPolicyName());
							}
							if (!found){
								if (debug.ON) debug.out("Evaluating role reference within security policy, no role found in LDAP");
								integrityViolated = true;
								if (res == null){
									throw new LdapRolePolicyException(
										new EntitlementsExceptionTextFormatter().policyException(
											policyElement.getResourceId(), policyElement.getCapability() + " " + resourceElement.getRoleName() + " is missing in LDAP"), 
											resourceElement.getRoleName(), null);
								} else {
									res.getOutputStream().print("<TR><TD>" + policyElement.getResourceId() +
										"</TD><TD>" + policyElement.getCapability() +
										"</TD><TD>" + "LDAP Role Policy for role ["+
										resourceElement.getRoleName() +
										"] associated with Security Policy was NOT found in LDAP" +
									"</TD></TR>");
								}
							} else {
								if (res != null){
									res.getOutputStream().print("<TR><TD>" + policyElement.getResourceId() +
										"</TD><TD>" + policyElement.getCapability() +
										"</TD><TD>" + "LDAP Role Policy WAS found.  Role [" + resourceElement.getRoleName() +"] associated with Security Policy is in LDAP" + "</TD></TR>");
								}
							}
						}
					} else {
						// found a Role Policy Ref item, and construct it to match the LDAP info so we can check if in LDAP
						RolePolicyItem rpi;
						// The policy ref item was found directly, so the role's scope is unknown.
						// Probe the LDAP role policy at web-app scope (1), then application scope
						// (3), then global (2), stopping at the first hit.
						rpi = makeRolePolicyItem(resourceElement, null);
						rpi.setPolicyUser(1);
						boolean found = RDBMSRolePolicyManager.rolePolicyExists(rpi);
						if (!found){
							rpi.setPolicyUser(3);
							found = RDBMSRolePolicyManager.rolePolicyExists(rpi);
						}
						if (!found){
							rpi.setPolicyUser(2);
							found = RDBMSRolePolicyManager.rolePolicyExists(rpi);
						}
						if (!found){
							// Unlike the other branches, integrityViolated is set only when a
							// response is given. Without a response the exception is thrown
							// instead, so no result is returned either way.
							if (res == null){
								throw new LdapRolePolicyException(
									new EntitlementsExceptionTextFormatter().policyException(policyElement.getResourceId(),
									policyElement.getCapability() + " " + resourceElement.getRoleName() + " is missing in LDAP"), 
									resourceElement.getRoleName(), null);
							} else {
								res.getOutputStream().print("<TR><TD>" + policyElement.getResourceId() +
									"</TD><TD>" + policyElement.getCapability() +
									"</TD><TD>" + "LDAP Role Policy for role ["+
									resourceElement.getRoleName() +
									"] associated with Security Policy was NOT found in LDAP" +
								"</TD></TR>");
								if (debug.ON) debug.out("Evaluating role reference within security policy, no role found in LDAP");
								integrityViolated = true;
							}

						} else {
							if (res != null){
								res.getOutputStream().print("<TR><TD>" + policyElement.getResourceId() +
									"</TD><TD>" + policyElement.getCapability() +
									"</TD><TD>" + "LDAP Role Policy WAS found.  Role [" + resourceElement.getRoleName() +"] associated with Security Policy is in LDAP" + "</TD></TR>");
							}
						}
					}
				}
				
				// Check the scoped role for all roles contained in the security policy.
				// rpi is re-constructed from the resource element, since the policy ref item could have changed it
				RolePolicyItem rpi = makeRolePolicyItem(resourceElement, null);
				if (rpi.getWebAppName() != null && rpi.getWebAppName().length() > 0 && policyElement.getResourceId() != null){
					boolean scopedRoleExists = scopedRoleExists(rpi, policyElement.getResourceId());
					boolean isStaticRole = isStaticVisitorRole(resourceElement.getRoleName());

					if (!scopedRoleExists && !isStaticRole && !checkForGlobalRole(resourceElement.getRoleName())){ //Do not throw exception for static roles or roles in Global location
						integrityViolated = true;
						if (res != null){
							res.getOutputStream().print("<TR><TD>" + policyElement.getResourceId() +
							"</TD><TD>" + aSecurityPolicyItem.getCapability() +
							"</TD><TD> Scoped role policy " + rpi.getPolicyName() + " is missing in LDAP "+
							"</TD></TR>");
						} else {
							throw new LdapRolePolicyException(new EntitlementsExceptionTextFormatter().policyException(policyElement.getResourceId(), rpi.getPolicyName() + " scoped role policy is missing in LDAP for resource " +  policyElement.getResourceId()), resourceElement.getRoleName(), null);
						}
					} else {
						if (res != null){
							res.getOutputStream().print("<TR><TD>" + policyElement.getResourceId() +
							"</TD><TD>" + rpi.getPolicyName() +
							"</TD><TD> Scoped role policy found in LDAP</TD></TR>");
						}
					}
				}
			} 	// end of while
		}
		return integrityViolated;
	}


	/**
	 * Relies on getStaticVisitorRoles returning at least two names, with the authenticated visitor
	 * role first and the anonymous visitor role second. A shorter list throws
	 * IndexOutOfBoundsException.
	 */
	private static boolean isStaticVisitorRole(String aRoleName){
		List <String>nameList = SecurityHelper.getStaticVisitorRoles();
		String atnVisRolename = nameList.get(0);
		String anonVisRolename = nameList.get(1);

		if (aRoleName.equals(atnVisRolename) || aRoleName.equals(anonVisRolename)){
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Only policy user 1 keeps the web app name. Any other value yields an application-level
	 * element with an empty web app. The namespace comes from the item's own policy user, not from
	 * aPolicyUser.
	 */
	private static ResourceElement getResourceElement(SecurityPolicyItem aSecurityPolicyItem, int aPolicyUser){
		String webAppName = (aPolicyUser == 1) ? aSecurityPolicyItem.getWebAppName() : "";
		ResourceElement resourceElement = new ResourceElement(aSecurityPolicyItem.getEntAppName(), webAppName,
			persistenceMgr.getPolicyRefNamespace(aSecurityPolicyItem.getPolicyUser()),
			aSecurityPolicyItem.getDescription(), "", "");
		resourceElement.setProviderName(SecurityMgmtHelper.getDefaultRoleProvider().getDisplayName());
		return resourceElement;
	}

	/**
	 * Same rule as above: only policy user 1 keeps the web app name. Here the namespace follows
	 * aPolicyUser.
	 */
	private static ResourceElement getResourceElement(String aEntAppName, String aWebAppName, int aPolicyUser){
		String webAppName = (aPolicyUser == 1) ? aWebAppName : "";
		ResourceElement resourceElement = new ResourceElement(aEntAppName, webAppName,
			persistenceMgr.getPolicyRefNamespace(aPolicyUser),
			"", "", "");
		resourceElement.setProviderName(SecurityMgmtHelper.getDefaultRoleProvider().getDisplayName());
		return resourceElement;
	}	

	private static RolePolicyItem makeRolePolicyItem(ResourceElement resourceElement, String resourceId){
		RolePolicyItem rolePolicyItem = 
			new RolePolicyItem(
				resourceElement.getEntAppName(), 
				resourceElement.getWebAppName(), 
				resourceElement.getRoleName(), 
				5, 
				(List)null, (List)null, (String)null, getP13nContextHandler());

		rolePolicyItem.setResourceId(resourceId);
		return rolePolicyItem;
	}

/**
 * Provides artificial Caller Context to the caller in the form of
 * <CODE>caller</CODE> and <CODE>environment</CODE>
 * It is used by expression evaluators, which are not used in this context
 * but need an object.
 * @return CallerContext
 */
	private static CallerContext getCallerContext(){
		// The single named attribute holds null. This is enough for evaluators that require the
		// entry to exist.
		String [] inpNames = {"com.bea.p13n.entitlements.rules.ExpressionPredicate.EntitlementRequest"};
		Object[] objArray = new Object[1];
		objArray[0] = null;

		P13nContextHandler contextHandler = new P13nContextHandler(inpNames, objArray);
		return new CallerContext(contextHandler);
	}

	/**
	 * Derives the policy user from which names are present, treating null and empty alike: both
	 * names give 1 (web-app scope), an empty web app gives 3 (application scope), and both empty
	 * give 2 (global). For example ("ear", "") gives 3 and ("", "") gives 2. The second test runs
	 * after the first, so 2 overrides 3.
	 */
	private static int getPolicyUserFromAppNames(String entAppName, String webAppName){
		String roleWebAppName = (webAppName == null || webAppName.length() == 0) ? null : webAppName;
		String roleEntAppName = (entAppName == null || entAppName.length() == 0) ? null : entAppName;

		int policyUser = 1;

		if (roleWebAppName == null) {
			policyUser = 3;
		}
		if (roleWebAppName == null && roleEntAppName == null) {
			policyUser = 2;
		}
		return policyUser;
	}

	/**
	 * Maps a policy user from getPolicyUserFromAppNames to the label shown in the report.
	 * validateLdapRolePolicies compares against the "Global Role" text, so changing that label
	 * changes which roles it skips.
	 */
	private static String getRoleLocation(int policyUser){
		switch(policyUser){

			case 1:
				return "WebApp-scoped Role";
			case 3:
				return "Application-scoped Role";
			case 2:
				return "Global Role";
			default:
				return "Unknown";
		}

	}

	/**
	 * A role counts as global when it exists under a GlobalRoleResource with no application names.
	 * No caller context is passed to this check.
	 */
	private static boolean checkForGlobalRole(String roleName){
		P13nResource resource = new GlobalRoleResource(null, null, "", "");
	   	return new RolePolicyDelegate().roleExists(resource.toString(), roleName, null);
	}

	public static List getRoleRefs(String entAppName, String webAppName, String policyRefNamespace) throws EntitlementRefException {
		// Lookups run with create set to false, so no app id row is added by this check. SQL
		// failures are rethrown as EntitlementRefException.
		int resourceAppID = 0;
		List policyRefList = new ArrayList();
		List roleRefList = new ArrayList();
		try {
			resourceAppID = RDBMSEntitlementRef.getAppID(entAppName,webAppName, policyRefNamespace, false);
			roleRefList = RDBMSEntitlementRefDelegateExtension.getPolicyRoleRefList(resourceAppID, getCallerContext());
		} catch (SQLException ex) {
			throw new EntitlementRefException(new EntitlementsExceptionTextFormatter().policyRefException("", ""), ex);
		} 
		return roleRefList;
	}
	
	/**
	 * Returns true when there is nothing to scope against, meaning an empty web app name or a null
	 * resource id. Callers therefore see only a real lookup failure as missing.
	 */
	private static boolean scopedRoleExists(RolePolicyItem rolePolicyItem, String resourceId) {
		if (rolePolicyItem.getWebAppName() != null && 
				rolePolicyItem.getWebAppName().length() > 0 && 
				resourceId != null){
			P13nResource resource = new LeafRoleResource(rolePolicyItem.getEntAppName(), 
					rolePolicyItem.getWebAppName(), resourceId, "");
			return new RolePolicyDelegate().roleExists(resource.toString(), rolePolicyItem.getPolicyName(), getCallerContext());
		}
		return true;
	}
	
	/**
	 * @param webapps - array of web application names for a enterprise application
	 * 
	 * @return the given web application names, unfiltered
	 */
	private static String[] filterWebapps(String[] webapps) {
	
		String [] filteredWebApps = null;

		filteredWebApps = webapps;

		return filteredWebApps;
	}

}
