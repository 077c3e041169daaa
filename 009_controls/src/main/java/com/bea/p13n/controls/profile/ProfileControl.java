package com.bea.p13n.controls.profile;

import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.usermgmt.profile.ProfileManager;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import javax.servlet.http.HttpServletRequest;

import weblogic.jws.control.Control;

/**
 * Control for creating, reading and removing user and group profiles.
 */
public interface ProfileControl extends Control {

    /**
     * @param req Request whose session holds the profile stored during login
     * @return The user's profile
     */
    public ProfileWrapper getProfileFromRequest(HttpServletRequest req);
    
    /**
     * @param username
     * @return whether or not a profile exists
     * @throws P13nControlException
     * @jws:operation role="xsd:boolean"
     */
    public boolean userProfileExists(String username) throws P13nControlException;
    

    /**
     * @param username
     * @return the created profile
     * @throws P13nControlException
     * @jws:operation role="p13n-profileWrapper"
     */
    public ProfileWrapper createUserProfile(String username) throws P13nControlException;
    
    /**
     * @param username
     * @return Profile associated with the username
     * @throws P13nControlException
     * @jws:operation role="p13n-profileWrapper"
     */    
    public ProfileWrapper getUserProfile(String username) throws P13nControlException;

    /**
     * At least one name must be non-null. With both names set, the profile of the user within that
     * group is returned. With only one set, this behaves like getUserProfile or getGroupProfile.
     * With both null, P13nControlException is thrown.
     */
    public ProfileWrapper getProfile(String username, String groupname) throws P13nControlException;
 
    /**
     * Remove the User enumerated by username
     * @param username
     * @throws P13nControlException
     * @jws:operation
     */
    public void removeUserProfile(String username) throws P13nControlException;
    
    /**
     * @return List of String items representing the profile names (ProfileWrapper.getName()) of all existing 
     * User profiles.
     * @throws P13nControlException
     * @jws:operation role="soapenc:Array"
     */
    public String[] getUserProfileNames() throws P13nControlException;
    
    /**
     * @return List of String items representing the profile names (ProfileWrapper.getName()) of misconfigured
     * User profiles.
     * @throws P13nControlException
     * @jws:operation role="soapenc:Array"
     */
    public String[] getMisconfiguredUsers() throws P13nControlException;
    
    /**
     * Cleanup all of the misconfigured user profiles.
     * @throws P13nControlException
     * @jws:operation
     */
    public void cleanupMisconfiguredUsers() throws P13nControlException;

    /**
     * @param groupname
     * @return whether or not a profile exists
     * @throws P13nControlException
     * @jws:operation role="xsd:boolean"
     */
    public boolean groupProfileExists(String groupname) throws P13nControlException;
    
    /**
     * Remove the Group enumerated by groupname
     * @param groupname
     * @throws P13nControlException
     * @jws:operation
     */
    public void removeGroupProfile(String groupname) throws P13nControlException;
    
    /**
     * @param groupname
     * @return Profile associated with the group
     * @throws P13nControlException
     * @jws:operation  role="p13n-profileWrapper"
     */
    public ProfileWrapper createGroupProfile(String groupname) throws P13nControlException;

    /**
     * @param groupname
     * @return Profile associated with the group
     * @throws P13nControlException
     * @jws:operation role="p13n-profileWrapper"
     */
    public ProfileWrapper getGroupProfile(String groupname) throws P13nControlException;

    /**
     * @return ProfileManager used to get user profiles
     * @throws P13nControlException
     * @jws:operation role="p13n-ProfileManager"
     */
    public ProfileManager getUserProfileManager() throws P13nControlException;

    /**
     * @return ProfileManager used to get group profiles
     * @throws P13nControlException
     * @jws:operation role="p13n-ProfileManager"
     */
    public ProfileManager getGroupProfileManager() throws P13nControlException;

    /**
     * @return List of String items representing the profile names (ProfileWrapper.getName())
     * @throws P13nControlException
     * @jws:operation role="soapenc:Array"
     */
    public String[] getGroupProfileNames() throws P13nControlException;

    /**
     * @return List of String items representing the profile names (ProfileWrapper.getName()) of misconfigured
     * Group profiles.
     * @throws P13nControlException
     * @jws:operation role="soapenc:Array"
     */
    public String[] getMisconfiguredGroups() throws P13nControlException;
    
    /**
     * Clean up all of the misconfigured group profiles
     * @throws P13nControlException
     * @jws:operation
     */
    public void cleanupMisconfiguredGroups() throws P13nControlException;
    
    
}
