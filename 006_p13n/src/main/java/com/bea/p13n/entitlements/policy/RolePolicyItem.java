/*
 * Describes a role policy by adding a resource scope, role segment name, policy name, policy
 * namespace, segment document and a logical-and flag to PolicyItem. The full constructor fixes the
 * resource id to "" and uses the role name as both segment name and policy name. equals compares
 * ten properties but not the resource id; hashCode mixes eight of them, leaving out policyName and
 * roleSegmentDoc, so objects that are equal always agree on every hashed value. clone copies
 * through setters and getters.
 */
package com.bea.p13n.entitlements.policy;

import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.util.HashCodeUtil;

import java.util.ArrayList;
import java.util.List;

public class RolePolicyItem extends PolicyItem {

	/**
	 * Stays -1 only for objects built with the no-argument constructor and never given a scope.
	 */
	private int resourceScope = -1;
	private String roleSegmentName = "";
	private String rolePolicyName = "";	
	/**
	 * The default namespace is kept by both constructors; only setPolicyNamespace changes it.
	 */
	private String rolePolicyNamespace = "com_bea_p13n_role_policy_pool";
	private String roleSegmentDoc;
	private boolean roleSegmentLogicalAnd = true;

		
	public RolePolicyItem() {}
	
	/**
	 * This special constructor sets the resourceId to "".
	 * @param aEntAppName
	 * @param aWebAppName
	 * @param aRoleName
	 * @param aResourceScope
	 * @param aUserList
	 * @param aGroupList
	 * @param aRoleSegmentDoc
	 * @param aContextHandler
	 */
	public RolePolicyItem(String aEntAppName, String aWebAppName, String aRoleName, int aResourceScope, List aUserList, List aGroupList, 
			String aRoleSegmentDoc, P13nContextHandler aContextHandler)
	{
		super(aEntAppName, aWebAppName, "", aUserList, aGroupList, aContextHandler);
		resourceScope = aResourceScope;
		// Segment name and policy name start out equal but can later diverge through their
		// separate setters.
		roleSegmentName = aRoleName;
		rolePolicyName = aRoleName;
		roleSegmentDoc = aRoleSegmentDoc;
	}
	
	public void setResourceScope(int aResourceScope) {resourceScope = aResourceScope;}
	
	public int getResourceScope() {return resourceScope;}
	
	public void setRoleSegmentName(String aRoleSegmentName) {roleSegmentName = aRoleSegmentName;}
	
	public String getRoleSegmentName() {return roleSegmentName;}
	
	public void setPolicyName(String aPolicyName) {rolePolicyName = aPolicyName;}
	
	public String getPolicyName() {return rolePolicyName;}
	
	public void setPolicyNamespace(String aPolicyNamespace) {rolePolicyNamespace = aPolicyNamespace;}
	
	public String getPolicyNamespace() {return rolePolicyNamespace;}

	public String getRoleSegmentDoc() {return roleSegmentDoc;}
	
	public void setRoleSegmentDoc(String aRoleSegmentDoc) {roleSegmentDoc = aRoleSegmentDoc;}
	
	public boolean getRoleSegmentLogicalAnd() {
		return roleSegmentLogicalAnd;
	}
	
	public void setRoleSegmentLogicalAnd(boolean isLogicalAnd) {
		roleSegmentLogicalAnd = isLogicalAnd;
	}
	
	public Object clone() throws CloneNotSupportedException {
		RolePolicyItem copy = new RolePolicyItem();
		// getEntAppName never returns null, so a null app name in the source becomes "" in the
		// copy; the same holds for the web app name.
		copy.setEntAppName((getEntAppName() ==null) ? null : getEntAppName());
		copy.setWebAppName((getWebAppName() == null) ? null : getWebAppName());
		copy.setResourceId((getResourceId() == null) ? null : getResourceId());
		copy.setPolicyName((getPolicyName() == null) ? null : getPolicyName());
		copy.setResourceScope(resourceScope);
		// The lists are copied into new ArrayLists, while handler, description,
		// providerDescription, policyUser and the dates are not carried over apart from the shared
		// handler.
		copy.setUserList((getUserList() == null) ? null : new ArrayList(getUserList()));
		copy.setGroupList((getGroupList() == null) ? null : new ArrayList(getGroupList()));
		copy.setRoleSegmentName((getRoleSegmentName() == null) ? null : getRoleSegmentName());
		copy.setRoleSegmentDoc((roleSegmentDoc == null) ? null : getRoleSegmentDoc());
		copy.setContextHandler(getContextHandler());
		copy.setRoleSegmentLogicalAnd(getRoleSegmentLogicalAnd());
		copy.setPolicyNamespace(getPolicyNamespace());
				
		return copy;
		
	}
	
	public boolean equals(Object in){
		
		if(this == in)
			return true;
		if (!(in instanceof RolePolicyItem))
			return false;		
		RolePolicyItem inObj = (RolePolicyItem)in;
		
		// Two RolePolicyItems are equal if they have the same entAppName, webAppName,
		// policyName, resourceScope, userList, groupList, roleSegmentName, roleSegmentDoc,
		// policyNamspace and roleSegmentLogicalAnd.
		// The resource id is not checked.
		if (testForEquals(inObj.getEntAppName(), getEntAppName()) &&
			testForEquals(inObj.getWebAppName(), getWebAppName()) &&
			testForEquals(inObj.getPolicyName(), getPolicyName()) &&
			inObj.getResourceScope() == getResourceScope() &&
			testForEquals(inObj.getUserList(), getUserList()) &&
			testForEquals(inObj.getGroupList(), getGroupList()) &&
			testForEquals(inObj.getRoleSegmentName(), getRoleSegmentName()) &&
			testForEquals(inObj.getRoleSegmentDoc(), getRoleSegmentDoc()) &&
			testForEquals(inObj.getPolicyNamespace(), getPolicyNamespace()) &&
		        inObj.getRoleSegmentLogicalAnd() == getRoleSegmentLogicalAnd())
			return true;
		else
			return false;
	
	}
	
	/**
	 * Every value hashed here is also compared in equals, which keeps equal objects on equal hash
	 * codes.
	 */
	public int hashCode() {
		// create hash code for entAppName, webAppName,  resourceScope, userList, 
		// groupList, roleSegmentName, policyNamespace, and roleSegmentLogicalAnd
	    int result = 23;
	    result = HashCodeUtil.hash( result, getEntAppName() );
	    result = HashCodeUtil.hash( result, getWebAppName() );
	    result = HashCodeUtil.hash( result, getResourceScope() );
	    result = HashCodeUtil.hash( result, getUserList() );
	    result = HashCodeUtil.hash( result, getGroupList() );
		result = HashCodeUtil.hash( result, getRoleSegmentName());
		result = HashCodeUtil.hash( result, getPolicyNamespace());
		result = HashCodeUtil.hash( result, getRoleSegmentLogicalAnd() );
	    return result;
	}
	
	/**
	 * Null-safe equality: two nulls are equal, one null against a non-null is not, and otherwise
	 * obj1.equals decides.
	 */
	private boolean testForEquals(Object obj1, Object obj2)  {
		if (obj1 == null) {
			if (obj2 == null)
				return true;
			else
				return false;
		}
		
		if (obj2 == null)
			return false;
		
		return obj1.equals(obj2);
		
	}		
}
