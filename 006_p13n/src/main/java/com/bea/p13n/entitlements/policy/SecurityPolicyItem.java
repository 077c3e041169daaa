/*
 * Describes a security policy by adding a role list and a capability name to PolicyItem.
 * getCapability returns "" in place of null. clone copies through the PolicyItem getters, so null
 * app names become "" in the copy. Lists get fresh ArrayLists, while the context handler is
 * shared.
 */
package com.bea.p13n.entitlements.policy;

import com.bea.p13n.entitlements.service.P13nContextHandler;

import java.util.ArrayList;
import java.util.List;

public class SecurityPolicyItem extends PolicyItem {

	private List roleList;
	private String capability;
	private String description;

	public SecurityPolicyItem() {}

	public SecurityPolicyItem(String aEntAppName, String aWebAppName, String aResourceId, List aUserList, List aGroupList, 
														List aRoleList, String aCapability, P13nContextHandler aContextHandler)
	{
		super(aEntAppName, aWebAppName, aResourceId, aUserList, aGroupList, aContextHandler);
		roleList = aRoleList;
		capability = aCapability;
	}

	public void setRoleList(List aRoleList) {roleList = aRoleList;}

	public List getRoleList() {return roleList;}

	public void setCapability(String aCapabilityName){capability = aCapabilityName;}

	/**
	 * A null capability reads as "".
	 */
	public String getCapability(){return capability != null ? capability : "";}
	
	public Object clone() throws CloneNotSupportedException {
		SecurityPolicyItem copy = new SecurityPolicyItem();
		copy.setEntAppName(super.getEntAppName());
		copy.setWebAppName(super.getWebAppName());
		copy.setResourceId(super.getResourceId());
		List cloneUserList = (super.getUserList() == null) ? null : new ArrayList(super.getUserList());
		List cloneGrpList = (super.getGroupList() == null) ? null : new ArrayList(super.getGroupList());
		copy.setUserList(cloneUserList);
		copy.setGroupList(cloneGrpList);
		List cloneRoleList = (getRoleList() == null) ? null : new ArrayList(getRoleList());
		copy.setRoleList(cloneRoleList);
		// The raw field is copied, so a null capability stays null in the copy.
		copy.setCapability(capability);
		// policyUser, the dates, the description and the provider description are not carried over
		// to the copy.
		copy.setContextHandler(getContextHandler());
		return copy;
		
	}

}
