/*
 * Declares the operations a caller can invoke on profiles: checking, creating, deleting and
 * listing them, converting between a profile name and its long id, reading, setting and removing
 * values addressed by profile name, property set name and property name, reading, setting and
 * removing a successor name per property set, and fetching EntityPropertyCache results for a whole
 * profile, one property set or a set of keys. GroupProfileManagerImpl implements every method by
 * forwarding it to a ProfileManager EJB, so the meaning of each operation is decided there.
 */
package com.bea.p13n.controls.ejb.usermgmt.profile;

import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.property.EntityPropertyCache;

import java.util.Set;

import weblogic.jws.control.Control;

public interface GroupProfileManager extends Control {

	/******************************************************************************
	 * General Access to Profiles 
	 ******************************************************************************/
	/**
	* @common:operation
	*/
	public boolean profileExists(String profileName) throws P13nControlException;
	/**
	* @common:operation
	*/
	public void createProfile(String profileName) throws P13nControlException;
	/**
	* @common:operation
	*/
	public void deleteProfile(String profileName) throws P13nControlException;
	/**
	* @common:operation
	*/
	public String[] getAllProfileNames() throws P13nControlException;
	/**
	* @common:operation
	*/
	public String getJndiName() throws P13nControlException;
	/**
	* @common:operation
	*/
	public String getProfileName(long id) throws P13nControlException;
	/**
	* @common:operation
	*/
	public long getUniqueId(String profileName) throws P13nControlException;

	/******************************************************************************
	 * Access to Property Values
	 ******************************************************************************/
	/**
	* @common:operation
	*/
	public Object getProperty(String profileName, String setName,String propName) throws P13nControlException;
	/**
	* @common:operation
	*/
	public Object getPropertyTrySuccessor(String profileName, String setName, String propName, String successor) throws P13nControlException;
	/**
	* @common:operation
	*/
	public String getPropertyAsString(String profileName, String setName, String propName) throws P13nControlException;
	/**
	* @common:operation
	*/
	public String getPropertyAsStringTrySuccessor(String profileName, String setName, String propName, String successor) throws P13nControlException;
	/**
	* @common:operation
	*/
	public Object getPropertyNoDefault(String profileName, String setName,String propName,String successor)throws P13nControlException;
	/**
	* @common:operation
	*/
	public void setProperty(String profileName, String setName,String propName, Object value)throws P13nControlException;
	/**
	* @common:operation
	*/
	public Object removeProperty(String profileName, String setName,String propName)throws P13nControlException;

	/******************************************************************************
	 * Retrieve inFormation about properties
	 ******************************************************************************/
	/**
	* @common:operation
	*/
	public String getSuccessor(String profileName, String propertySetName)throws P13nControlException;
	/**
	* @common:operation
	*/
	public void removeSuccessor(String profileName, String propertySetName)throws P13nControlException;
	/**
	* @common:operation
	*/
	public void setSuccessor(String profileName, String propertySetName, String successor)throws P13nControlException;
	/**
	* @common:operation
	*/
	public EntityPropertyCache getProperties(String profileName)throws P13nControlException;
	/**
	* @common:operation
	*/
	public EntityPropertyCache getPropertiesInPropertySet(String profileName,  String propertySetName)throws P13nControlException;
	/**
	* @common:operation
	*/
	public EntityPropertyCache getPropertiesForKeys(String profileName, Set propertyKeys)throws P13nControlException;
	
}
