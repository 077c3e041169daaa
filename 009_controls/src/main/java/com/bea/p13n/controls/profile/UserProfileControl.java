package com.bea.p13n.controls.profile;

import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.property.EntityPropertyCache;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import weblogic.jws.control.Control;

/**
 * Control for looking up users and profiles and reading and writing profile properties.
 */
public interface UserProfileControl extends Control {


    /**
     * @return whether or not the user exists
     * @throws P13nControlException
     * @jws:operation role="xsd:boolean"
     */
    public boolean userExists(String username) throws P13nControlException;
    
    /**
     * @return whether or not a profile exists
     * @throws P13nControlException
     * @jws:operation role="xsd:boolean"
     */
    public boolean userProfileExists(String username) throws P13nControlException;
    
    /**
     * @return The list of usernames corresponding to the prefix.  
     * Setting prefix by the empty string "" will return all usernames. Limit restricts the return list size.
     * @throws P13nControlException
     * @jws:operation role="soapenc:Array"
     */
    public List getUserNames(String prefix, int limit) throws P13nControlException;    
    
    /**
     * @return List of String items representing the profile names (getUsername()) of all
     * existing profile. This will include ALL principals, both users and groups.
     * @throws P13nControlException
     * @jws:operation role="soapenc:Array"
     */
    public String[] getAllProfileNames() throws P13nControlException;
    
    /**
     * @param req Request whose session holds the profile stored during login
     * @return The user's profile
     * @jws:operation role="p13n-profileWrapper"
     */
    public ProfileWrapper getProfileFromRequest(HttpServletRequest req) throws P13nControlException;
    
    /**
     * @param username
     * @return Profile associated with the username
     * @throws P13nControlException
     * @jws:operation role="p13n-profileWrapper"
     */    
    public ProfileWrapper getProfileForUser(String username) throws P13nControlException;

    /**
     * @param groupname
     * @return Profile associated with the group name
     * @throws P13nControlException
     * @jws:operation role="p13n-profileWrapper"
     */    
    public ProfileWrapper getProfileForGroup(String groupname) throws P13nControlException;
   
    /**
     * @param username
     * @param groupname
     * @return Profile associated with the username or the group name
     * @throws P13nControlException
     * @jws:operation role="p13n-profileWrapper"
     */    
    public ProfileWrapper getProfile(String username, String groupname) throws P13nControlException;
    
    /**
     * Retrieves properties from a Profile
     * @param pw
     * @return the profile's properties
     * @jws:operation role="p13n-entityPropCache"
     */
    public EntityPropertyCache getProperties(ProfileWrapper pw) throws P13nControlException;
    /**
     * These getters and setters throw only P13nControlException, unlike PropertyControl, which
     * also declares ProfileNotFoundException and PropertyValidationException.
     */
    public EntityPropertyCache getPropertiesFromSet(ProfileWrapper pw, String propertySetName) throws P13nControlException;
    public EntityPropertyCache getPropertiesFromKeys(ProfileWrapper pw, Set propertyMapKeys) throws P13nControlException;
    public Object getProperty(ProfileWrapper pw, String propertySet, String property) throws P13nControlException;
    /**
     * Set the given properties on a user's profile
     * @param pw
     * @param cache
     */
    public void setProperties(ProfileWrapper pw, EntityPropertyCache cache) throws P13nControlException;
    /**
     * Unlike PropertyControl.setProperty, no PropertyValidationException is declared, so
     * validation failures must arrive as P13nControlException.
     */
    public void setProperty(ProfileWrapper pw, String propertySet, String property, Object value) throws P13nControlException;
 
}
