/*
 * Holds one role reference record: application id, role id, role name, segment name, description,
 * provider name, and created and modified dates. The two ids are fixed by the constructor, while
 * the name, description, segment, provider and dates can change through setters afterwards. The
 * dates stay null until their setters are called.
 */
package com.bea.p13n.entitlements.management.persistence.internal;

import java.sql.Date;

public class RoleRef {

	String roleName;
	int roleID;
	int appID;
	String description;
	String segmentName;
	Date createDate;
	Date modifiedDate;
	String providerName;

	/**
	 * roleRefId is stored as roleID; argument order differs from field order, since segmentName
	 * comes before description here.
	 */
	public RoleRef(int appId, int roleRefId, String roleName, String segmentName, String description, String providerName) {
		appID = appId;
		roleID = roleRefId;
		this.roleName = roleName;
		this.description = description;
		this.segmentName = segmentName;
		this.providerName = providerName;
	}

	public String getRoleName() {
		return roleName;
	}

	public int getAppID() {
		return appID;
	}

	public int getRoleID() {
		return roleID;
	}

	public String getDescription() {
		return description;
	}

	public String getSegmentName() {
		return segmentName;
	}
	
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
	
	/**
	 * Writes the description field, which getDescription returns.
	 */
	public void setRoleDescription(String roleDesc) {
		description = roleDesc;
	}
	
	public void setSegmentName(String segName) {
		segmentName = segName;
	}
	
	public void setModifiedDate(Date aDate) {
		modifiedDate = aDate;
	}

	public void setCreatedDate(Date aDate) {
		createDate = aDate;
	}

	public Date getModifiedDate() {
		return modifiedDate;
	}

	public Date getCreatedDate() {
		return createDate;
	}

	public String getProviderName() {
		return providerName;
	}

	public void setProviderName(String providerName) {
		this.providerName = providerName;
	}

	/**
	 * Both dates are left out of the text.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(" appID "+ appID);
		buffer.append(" roleID "+ roleID);
		buffer.append(" description"+ description);
		buffer.append(" segmentName "+ segmentName);
		buffer.append(" roleName "+ roleName);
		buffer.append(" providerName "+ providerName);
		
		return buffer.toString();
	}

}
