/*
 * Holds one resource reference record: its application and reference ids, the enterprise and web
 * app names, resource name, description, capability, metadata and provider name. Every value
 * except the two dates comes in through the constructor and is read-only afterwards; the created
 * and modified dates start null and are filled in later through their setters. The fields have
 * package access, so classes in the same package can read them directly.
 */
package com.bea.p13n.entitlements.management.persistence.internal;

import java.sql.Date;

public class ResourceRef {

	String resourceName;
	String description;
	String capability;
	String metaData;
	int appID;
	int resourceRefID;
	String entAppName;
	String webAppName;
	Date createDate;
	Date modifiedDate;
	String providerName;

	/**
	 * The resourceId argument is stored as resourceName, and the appId and resourceRefId arguments
	 * as appID and resourceRefID.
	 */
	public ResourceRef(int appId, int resourceRefId, String entAppName, String webAppName, String resourceId, String description, 
			String capability, String metaData, String providerName) {
		appID = appId;
		resourceRefID = resourceRefId;
		this.entAppName = entAppName;
		this.webAppName = webAppName;
		resourceName = resourceId;
		this.description = description;
		this.capability = capability;
		this.metaData = metaData;
		this.providerName = providerName;
	}

	public int getResourceRefID() {
		return resourceRefID;
	}

	public int getAppID() {
		return appID;
	}

	public String getResourceName() {
		return resourceName;
	}

	public String getEntAppName() {
		return entAppName;
	}

	public String getWebAppName() {
		return webAppName;
	}

	public String getDescription() {
		return description;
	}

	public String getCapability() {
		return capability;
	}

	/**
	 * Returns the value held in the metaData field.
	 */
	public String getResourceMetaData() {
		return metaData;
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

	public String getProviderName() {
		return providerName;
	}

	public Date getCreatedDate() {
		return createDate;
	}

	/**
	 * Only the ids, name, description, capability, metadata and provider go into the text; both
	 * app names and both dates are left out.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(" resourceRefID "+ resourceRefID);
		buffer.append(" appID "+ appID);
		buffer.append(" resourceName "+ resourceName);
		buffer.append(" description"+ description);
		buffer.append(" capability "+ capability);
		buffer.append(" metaData "+ metaData);
		buffer.append(" providerName "+ providerName);
		
		return buffer.toString();
	}
}
