/*
 * Holds the data that describes one access policy: the enterprise and web app names, resource id,
 * user and group lists, an integer policy user value, created and modified dates, a description, a
 * context handler and a provider description. The app-name getters return "" in place of null,
 * while the other getters return their fields as stored. clone builds a fresh instance with new
 * list copies but shares the handler and provider description, and leaves policyUser, both dates
 * and the description at their defaults. Subclasses add their own fields and override clone.
 */
package com.bea.p13n.entitlements.policy;

import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.security.management.ProviderDescription;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PolicyItem implements Serializable, Cloneable {

	private String entAppName;
	private String webAppName;
	private String resourceId;
	/**
	 * The lists are raw; element types come from callers, and the lists are held by reference as
	 * given.
	 */
	private List userList;
	private List groupList;
	private int policyUser = 1;
	private Date dateCreated;
	private Date dateModified;
	private String description = ""; 	//make sure nonnull
	private P13nContextHandler p13nContextHandler;
	private ProviderDescription providerDescription;

	public PolicyItem(){
	}

	/**
	 * The lists are stored without copying, so later changes the caller makes to them show
	 * through; the context handler stays null.
	 */
	public PolicyItem(String anEntAppName, String aWebAppName, String aResourceId, List aUserList, List aGroupList) {
		entAppName = anEntAppName;
		webAppName = aWebAppName;
		resourceId = aResourceId;
		userList = aUserList;
		groupList = aGroupList;
	}
	
	public PolicyItem(String anEntAppName, String aWebAppName, String aResourceId, List aUserList, List aGroupList, P13nContextHandler aContextHandler) {
		entAppName = anEntAppName;
		webAppName = aWebAppName;
		resourceId = aResourceId;
		userList = aUserList;
		groupList = aGroupList;
		p13nContextHandler = aContextHandler;
	}

	public void setEntAppName(String anEntAppName){
		entAppName = anEntAppName;
	}

	public String getEntAppName(){
		// A null app name reads as "", so callers and subclasses never see null from this getter.
		return entAppName == null ? "" : entAppName;
	}

	public void setWebAppName(String aWebAppName){
		webAppName = aWebAppName;
	}

	public String getWebAppName(){
		return webAppName == null ? "" : webAppName;
	}

	public void setResourceId(String aResourceId){
		resourceId = aResourceId;
	}

	public String getResourceId(){
		// Unlike the app names, a null resource id is returned as null.
		return resourceId;
	}
	
	public void setPolicyUser(int aPolicyUser){
		policyUser = aPolicyUser;
	}

	public int getPolicyUser(){
		return policyUser;
	}
	
	public void setContextHandler(P13nContextHandler aP13nContextHandler){
		p13nContextHandler = aP13nContextHandler;
	}

	public P13nContextHandler getContextHandler(){
		return p13nContextHandler ;
	}
	
	public void setUserList(List aUserList){
		userList = aUserList;
	}
	
	public List getUserList(){
		return userList;
	}
	
	public void setGroupList(List aGroupList){
		groupList = aGroupList;
	}
	
	public List getGroupList(){
		return groupList;
	}

        public void setDescription(String aDescription) {
		description = aDescription;
	}

	public String getDescription(){
		return description;
	}

	public Date getModifiedDate() {
		return this.dateModified;
	}
	
	public void setCreatedDate(Date aDate) {
		dateCreated = aDate;
	}
	
	public void setModifiedDate(Date aDate) {
		dateModified = aDate;
	}

	public Date getCreatedDate() {
		return this.dateCreated;
	}
	
	public ProviderDescription getProviderDescription() {
		return providerDescription;
	}

	public void setProviderDescription(ProviderDescription aProviderDescription) {
		providerDescription = aProviderDescription;
	}
	
	/**
	 * The copy is built with the no-argument constructor, so policyUser is back at 1, description
	 * at "" and both dates at null, whatever the source held.
	 */
	public Object clone() throws CloneNotSupportedException {
		PolicyItem copy = new PolicyItem();
		copy.entAppName = (entAppName == null) ? null : new String(entAppName);
		// A new ArrayList gives the copy its own list, but the elements themselves are shared.
		copy.groupList = (groupList == null) ? null : new ArrayList(groupList);
		copy.resourceId = (resourceId == null) ? null : new String(resourceId);
		copy.userList = (userList == null) ? null : new ArrayList(userList);
		copy.webAppName = (webAppName == null) ? null : new String(webAppName);
		// The handler and provider description are shared by reference, not copied.
		copy.p13nContextHandler = (p13nContextHandler == null) ? null : p13nContextHandler;
		copy.providerDescription = (providerDescription == null) ? null : providerDescription;
		return copy;
	}

}
