package com.bea.p13n.entitlements.management.internal;

import com.bea.p13n.entitlements.common.PolicyException;
import com.bea.p13n.entitlements.policy.RolePolicyItem;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.entitlements.resource.HierarchyRoleResource;
import com.bea.p13n.entitlements.resource.P13nSecurityResource;
import com.bea.p13n.i18n.EntitlementsExceptionTextFormatter;
import com.bea.p13n.i18n.EntitlementsLogger;
import com.bea.security.xacml.cache.resource.Escaping;
import com.bea.security.xacml.cache.resource.ResourcePolicyIdUtil;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

import weblogic.management.security.authorization.AuthorizerMBean;
import weblogic.management.security.authorization.PolicyListerMBean;
import weblogic.management.security.authorization.RoleListerMBean;
import weblogic.management.security.authorization.RoleMapperMBean;
import weblogic.management.utils.NotFoundException;

/**
 * Lists the WLP policies held by the Authorizer and RoleMapper providers.
 */

public class PolicyLister {

	/**
	 * Resource ids come back from the provider escaped; this escaper undoes that before they are
	 * parsed.
	 */
	private static final Escaping escaper = ResourcePolicyIdUtil.getEscaper();
	
	/**
	 * Resource type used to select only WLP policies from the provider.
	 */
	private static final String POLICY_TYPE = "<wlp>";
	/**
	 * Property whose value is the resource id string parsed into a policy item.
	 */
	private static final String POLICY_RESOURCE = "ResourceId";

	/**
	 * Reads every WLP Authorizer policy through the provider's lister cursor; an empty list means
	 * none were found.
	 */
	public static List<SecurityPolicyItem> listWlpAuthorizerPolicies() throws PolicyException {
		
		// The cast below requires this MBean to also be a PolicyListerMBean, or a
		// ClassCastException is raised and becomes a PolicyException.
		AuthorizerMBean mBean = SecurityHelper.getAuthorizerMBean(true);

		// Create a List to hold Authorizer Policy objects
		ArrayList<SecurityPolicyItem> policyList = new ArrayList<SecurityPolicyItem>();

		try {

			// Create a cursor object
			PolicyListerMBean listerMbean = (PolicyListerMBean)mBean;
			// Second argument 0 is passed as the page size; the cursor must be closed after
			// iteration.
			String  cursor = listerMbean.listPoliciesByResourceType(POLICY_TYPE, 0);
			
			String idTest;
			String elementTest;

			// Loop through all policies and add to List
			while (listerMbean.haveCurrent(cursor)) {

				// Only the ResourceId property of each policy is used; other properties are
				// ignored.
				Properties props = listerMbean.getCurrentProperties(cursor);
				Enumeration propertyNames = props.propertyNames();
				
				while (propertyNames.hasMoreElements()) {
					idTest = (String)propertyNames.nextElement();
					elementTest = props.getProperty(idTest);
					if (idTest.equals(POLICY_RESOURCE)) {
						SecurityPolicyItem spi = parseSecurityPolicyResourceString(escaper.unescapeString(elementTest));
						policyList.add(spi);
					}
				}

				// Advance to the next element
				listerMbean.advance(cursor);
			}

			// If an exception is thrown during iteration the cursor is not closed.
			listerMbean.close(cursor);

			// Return the fully populated List
			return policyList;

		}
		catch (NotFoundException e){
			// Return the empty List
			return policyList;
			
		} catch (Exception e) {			
			// The cause is logged but not attached to the thrown PolicyException.
			e.printStackTrace();
			EntitlementsLogger.policyException("Export Authorizer policies failed", SecurityHelper.getApplicationName(), e);
			throw new PolicyException(new EntitlementsExceptionTextFormatter()
					.policyException("Export Authorizer policies failed",
							SecurityHelper.getApplicationName()));
		}
	}

	/**
	 * Same walk as the Authorizer listing, over the RoleMapper's role policies.
	 */
	public static List<RolePolicyItem> listWlpRoleMapperPolicies() throws PolicyException {
		
		RoleMapperMBean mBean = SecurityHelper.getRoleMapperMBean(true);

		// Create a List to hold RoleMapper Policy objects
		ArrayList<RolePolicyItem> policyList = new ArrayList<RolePolicyItem>();
		
		try {

			// Create a cursor object		
			RoleListerMBean listerMBean = (RoleListerMBean)mBean;
			// The MBean must also be a RoleListerMBean for this cast to succeed.
			String  cursor = listerMBean.listRolesByResourceType(POLICY_TYPE, 0);
			
			String idTest;
			String elementTest;

			// Loop through all role policies and add to List
			while (listerMBean.haveCurrent(cursor)) {

				Properties props = listerMBean.getCurrentProperties(cursor);
				Enumeration propertyNames = props.propertyNames();
				
				while (propertyNames.hasMoreElements()) {
					idTest = (String)propertyNames.nextElement();
					elementTest = props.getProperty(idTest);
					if (idTest.equals(POLICY_RESOURCE)) {
						RolePolicyItem rpi = parseRolePolicyResourceString(escaper.unescapeString(elementTest));
						policyList.add(rpi);
					}
				}

				// Advance to the next element
				listerMBean.advance(cursor);
			}

			// The cursor stays open if an exception is thrown before this point.
			listerMBean.close(cursor);    
			
			// Return the populated List
			return policyList;

		} 
		catch (NotFoundException e){
			// Return the empty List
			return policyList;
			
		} catch (Exception e) {
			e.printStackTrace();
			EntitlementsLogger.policyException("Export RoleMapper policies failed", SecurityHelper.getApplicationName(), e);
			throw new PolicyException(new EntitlementsExceptionTextFormatter()
					.policyException("Export RoleMapper policies failed",
							SecurityHelper.getApplicationName()));
		}
	}

	/**
	 * Splits on ':'; the token after a literal "role" token becomes the role name. For example
	 * "type=<wlp>, EntApp=a, Webapp=w, Resource=r:role:Admin" yields EntApp "a", Webapp " w"-style
	 * values and role "Admin".
	 */
	protected static RolePolicyItem parseRolePolicyResourceString(String resourceId) {

		String entAppName = "";
		String webAppName = "";
		String resourceName = "";
		String roleName = "";
		String currentToken;
		String previousToken = "";
		
		// Use a string tokenizer to get the DD and Role
		StringTokenizer tokens = new StringTokenizer(resourceId, ":");
		while (tokens.hasMoreTokens()) {
			
			currentToken = tokens.nextToken();
			
			// Checked before previousToken is updated so the current token is taken as the value
			// after "role".
			if (previousToken.equals("role")) roleName = currentToken;
			previousToken = currentToken;
			
			// Only a token holding "<wlp" carries the comma-separated name=value pairs.
			if (currentToken.indexOf("<wlp") > -1) {
			
				// Use a string tokenizer to get the entAppName and WebApp names
				StringTokenizer wlpTokens = new StringTokenizer(currentToken, ",");		
				while (wlpTokens.hasMoreTokens()) {
					String currentWlpToken = wlpTokens.nextToken();
					
					// Once a field is set it is kept; a later pair with the same name never
					// overwrites it.
					entAppName = getNameValue(currentWlpToken, "EntApp", entAppName);
					webAppName = getNameValue(currentWlpToken, "Webapp", webAppName);
					resourceName = getNameValue(currentWlpToken, "Resource", resourceName);			
				} // end while loop for wlpTokens			
			}
		} // end while loop
		
		// Policy user 5 is fixed for every imported role item; the values left null are not
		// present in the resource string.
		RolePolicyItem rpi =  new RolePolicyItem(entAppName, webAppName, roleName, 5, null, null, null, null);
		rpi.setPolicyNamespace(resourceName);
		return rpi;
	}
	
	/**
	 * Same parsing as for roles, plus Capability; no role name is read.
	 */
	protected static SecurityPolicyItem parseSecurityPolicyResourceString(String resourceId) {
		
		String entAppName = "";
		String webAppName = "";
		String resourceName = "";
		String capabilityName = "";
		
		// Use a string tokenizer to get the entAppName and WebApp names
		StringTokenizer tokens = new StringTokenizer(resourceId, ":");
		while (tokens.hasMoreTokens()) {
			String currentToken = tokens.nextToken();
			if (currentToken.indexOf("<wlp") > -1) {
			
				// Use a string tokenizer to get the entAppName and WebApp names
				StringTokenizer wlpTokens = new StringTokenizer(currentToken, ",");		
				while (wlpTokens.hasMoreTokens()) {
					String currentWlpToken = wlpTokens.nextToken();
					
					entAppName = getNameValue(currentWlpToken, "EntApp", entAppName);
					webAppName = getNameValue(currentWlpToken, "Webapp", webAppName);
					resourceName = getNameValue(currentWlpToken, "Resource", resourceName);
					capabilityName = getNameValue(currentWlpToken, "Capability", capabilityName);				
				} // end while loop for wlpTokens			
			}
		} // end while loop 
		// Fields missing from the string stay as empty strings, not null.
		return new SecurityPolicyItem(entAppName, webAppName, resourceName, null, null, null, capabilityName, null);
	}

	/**
	 * Returns the text after the first '=' when the token contains name, and "" if that text is
	 * empty. Because this is a substring test, "Resource" also matches a token such as
	 * "ResourceType=x".
	 */
	protected static String getNameValue(String currentToken, String name, String assigned) {
		
		// The first match wins.
		if (assigned.length() > 0) return assigned;
		
		String retValue = "";
		
		if (currentToken.indexOf(name) > -1) {
		
			int valueIndex = currentToken.indexOf("=");
			// With no '=' present, valueIndex is -1, so the whole token is returned.
			if (valueIndex+1 < currentToken.length()) retValue = currentToken.substring(valueIndex+1); 	
		}
		return retValue;
	}
	
	/**
	 * This changes the given item: for policy user 3 its web app name is set to null for good.
	 */
	protected static P13nSecurityResource getSecurityResource(SecurityPolicyItem aSecurityPolicyItem) {
		
		// If policy is for program user (3) we need to set the web app name to null
		if  (aSecurityPolicyItem.getPolicyUser() == 3) aSecurityPolicyItem.setWebAppName(null);
		
		P13nSecurityResource securityResource = new P13nSecurityResource(
				aSecurityPolicyItem.getEntAppName(), 
				aSecurityPolicyItem.getWebAppName(), 
				aSecurityPolicyItem.getResourceId(),
				aSecurityPolicyItem.getCapability());
		
		return securityResource;
	}
	
	protected static HierarchyRoleResource getRoleResource(RolePolicyItem aRolePolicyItem) {
		// The last argument is an empty role name, so the resource identifies the hierarchy and
		// not a single role.
		return new HierarchyRoleResource(aRolePolicyItem.getEntAppName(), 
				aRolePolicyItem.getWebAppName(), 
				aRolePolicyItem.getResourceId(),
				"");				
	}

}
