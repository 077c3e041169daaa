/*
 * Holds one policy reference: the role's application id and role id, the resource's application id
 * and reference id, a capability string and a provider name, all fixed by the package-private
 * constructor and read through getters.
 */
package com.bea.p13n.entitlements.management.persistence.internal;

public class PolicyRef {

	int resourceRefID;
	int roleAppID;
	int resourceAppID;
	int roleID;
	String resourceCapability;
	String providerName;
	
	/**
	 * Arguments come in role-then-resource order, which differs from the field order, and
	 * roleRefId is stored in roleID.
	 */
	PolicyRef(int roleAppId, int roleRefId, int resourceAppId, int resourceRefId, String capability,
			String providerId) {
		roleAppID = roleAppId;
		resourceAppID = resourceAppId;
		resourceRefID = resourceRefId;
		roleID = roleRefId;
		resourceCapability = capability;
		providerName = providerId;	
	}
	
	public int getResourceRefID() {
		return resourceRefID;
	}
	
	public int getRoleAppID() {
		return roleAppID;
	}
	
	public int getResourceAppID() {
		return resourceAppID;
	}
	
	public int getRoleID() {
		return roleID;
	}
	
	public String getCapability() {
		return resourceCapability;
	}
	
	public String getProviderName() {
		return providerName;
	}
	
	/**
	 * Builds a label and value list for logging, one pair per field.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append( " resourceRefID " + resourceRefID);
		buffer.append( " roleAppID " + roleAppID);
		buffer.append( " resourceAppID " + resourceAppID);
		buffer.append(" resourceCapability " + resourceCapability);
		buffer.append(" roleID" + roleID);
		buffer.append(" providerName " + providerName);
		return buffer.toString();
	}
}
