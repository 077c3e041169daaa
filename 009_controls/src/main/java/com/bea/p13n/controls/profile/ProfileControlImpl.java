package com.bea.p13n.controls.profile;

import com.bea.control.ControlSource;
import com.bea.p13n.controls.ejb.usermgmt.RealmConfiguration;
import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.usermgmt.SessionHelper;
import com.bea.p13n.usermgmt.profile.ProfileManager;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.bea.p13n.usermgmt.profile.internal.ProfileHelper;

import java.rmi.RemoteException;

import javax.servlet.http.HttpServletRequest;

/**
 * Most operations wrap ProfileHelper and turn its RemoteException into P13nControlException,
 * keeping it as the cause. The name-listing and cleanup operations instead go to realmConfig.
 */
public class ProfileControlImpl implements ProfileControl, ControlSource
{
    static final long serialVersionUID = -9079603557441978004L;
    
    /**
     * Serves only the list and cleanup operations on misconfigured users and groups and the
     * profile-name listings; the control container binds it.
     * @common:control
     */
    private RealmConfiguration realmConfig;

    /**
     * Reads the profile kept in the request's session; no remote call is made, so nothing is
     * wrapped.
     */
    public ProfileWrapper getProfileFromRequest(HttpServletRequest req) {
        return SessionHelper.getProfile(req);
    }
    
    /**
     * @param username
     * @return whether or not a profile exists
     * @throws P13nControlException
     */
    public boolean userProfileExists(String username) throws P13nControlException {
       // The exception message is the RemoteException's toString, which keeps the remote failure
       // text for callers that only show messages.
       try {
            return ProfileHelper.getInstance().userProfileExists(username);
        } catch(RemoteException e) {
            throw new P13nControlException(e.toString(), e);
        }
    }
    
    
    /**
     * @param username
     * @return the created profile
     * @throws P13nControlException
     * @jws:operation role="p13n-profileWrapper"
     */
    public ProfileWrapper createUserProfile(String username) throws P13nControlException {
       try {
            return ProfileHelper.getInstance().createUserProfile(username);
        } catch(RemoteException e) {
            throw new P13nControlException(e.toString(), e);
        }
    }        
    
    /**
     * @param username
     * @return Profile associated with the username
     * @throws P13nControlException
     */    
    public ProfileWrapper getUserProfile(String username) throws P13nControlException {
       try {
            return ProfileHelper.getInstance().getUserProfile(username);
        } catch(RemoteException e) {
            throw new P13nControlException(e.toString(), e);
        }
    }
    
    public ProfileWrapper getProfile(String username, String groupname) throws P13nControlException {
    	// Both names null is the only rejected case; an empty string counts as a name and is
    	// passed through.
    	if (username==null && groupname==null) {
            throw new P13nControlException("Neither username nor groupname can be null");
        }

    	ProfileWrapper pw=null;
    	try {
    		// The single-name cases reuse this class's own getters, which already wrap
    		// RemoteException themselves; the catch below only covers the combined user-and-group
    		// lookup.
    		if (username==null) {
    			pw=getGroupProfile(groupname);
    		} else if (groupname==null) {
    			pw=getUserProfile(username);
    		} else {
    			pw=ProfileHelper.getInstance().getProfile(username,groupname);
    		}
    	} catch(RemoteException e) {
    		throw new P13nControlException(e.toString(), e);
    	}
    	return pw;
    }
    
    /**
     * Remove the User enumerated by username
     * @param username
     * @throws P13nControlException
     */    
    public void removeUserProfile(String username) throws P13nControlException{
       try {
            ProfileHelper.getInstance().removeUserProfile(username);
        } catch(RemoteException e) {
            throw new P13nControlException(e.toString(), e);
        }
    }
    /**
     * @return List of String items representing the profile names (ProfileWrapper.getName()) of all
     * User profiles.
     * @throws P13nControlException
     */
    public String[] getUserProfileNames() throws P13nControlException{
        // Passed straight through; any failure here is not wrapped by this class.
        return realmConfig.getUserProfileNames();
    }
            
   /**
     * @return List of String items representing the profile names (ProfileWrapper.getName()) of misconfigured
     * User profiles.
     * @throws P13nControlException
     */
    public String[] getMisconfiguredUsers() throws P13nControlException{
        return realmConfig.getMisconfiguredUsers();
    }

    /**
     * Cleanup the misconfigured user profiles.
     * @throws P13nControlException
     */
    public void cleanupMisconfiguredUsers() throws P13nControlException{
        // Removes data without any confirmation or filtering at this level; call
        // getMisconfiguredUsers first to see what will go.
        realmConfig.cleanupMisconfiguredUsers();
    }


    /**
     * @param groupname
     * @return whether or not a profile exists
     * @throws P13nControlException
     */
    public boolean groupProfileExists(String groupname) throws P13nControlException {
       try {
            return ProfileHelper.getInstance().groupProfileExists(groupname);
        } catch(RemoteException e) {
            throw new P13nControlException(e.toString(), e);
        }
    }

    /**
     * Remove the Group enumerated by groupname
     * @param groupname
     * @throws P13nControlException
     * @jws:operation
     */
    public void removeGroupProfile(String groupname) throws P13nControlException {
       try {
            ProfileHelper.getInstance().removeGroupProfile(groupname);
        } catch(RemoteException e) {
            throw new P13nControlException(e.toString(), e);
        }
    }

    /**
     * @param groupname
     * @return the created profile associated with the group
     * @throws P13nControlException
     * @jws:operation
     */
    public ProfileWrapper createGroupProfile(String groupname) throws P13nControlException {
       try {
            return ProfileHelper.getInstance().createGroupProfile(groupname);
        } catch(RemoteException e) {
            throw new P13nControlException(e.toString(), e);
        }
    }

    /**
     * @param groupname
     * @return Profile associated with the group
     * @throws P13nControlException
     */
    public ProfileWrapper getGroupProfile(String groupname) throws P13nControlException {
       try {
            return ProfileHelper.getInstance().getGroupProfile(groupname);
        } catch(RemoteException e) {
            throw new P13nControlException(e.toString(), e);
        }
    }

    
    /**
     * @return ProfileManager used to get user profiles
     * @throws P13nControlException
     * @jws:operation role="p13n-ProfileManager"
     */
    public ProfileManager getUserProfileManager() throws P13nControlException{
       try {
            return ProfileHelper.getInstance().getUserProfileManager();
        } catch(RemoteException e) {
            throw new P13nControlException(e.toString(), e);
        }       
    }


    /**
     * @return ProfileManager used to get group profiles
     * @throws P13nControlException
     * @jws:operation role="p13n-ProfileManager"
     */
    public ProfileManager getGroupProfileManager() throws P13nControlException{
       try {
            return ProfileHelper.getInstance().getGroupProfileManager();
        } catch(RemoteException e) {
            throw new P13nControlException(e.toString(), e);
        }       
    }
 
    /**
     * @return List of String items representing the profile names (ProfileWrapper.getName())
     * @throws P13nControlException
     * @jws:operation role="soapenc:Array"
     */
    public String[] getGroupProfileNames() throws P13nControlException{
        return realmConfig.getGroupProfileNames();
    }

   /**
     * @return List of String items representing the profile names (ProfileWrapper.getName()) of misconfigured
     * Group profiles.
     * @throws P13nControlException
     * @jws:operation role="soapenc:Array"
     */
    public String[] getMisconfiguredGroups() throws P13nControlException{
        return realmConfig.getMisconfiguredGroups();
    }
    
    
    /**
     * Cleanup the misconfigured group profiles.
     * @throws P13nControlException
     * @jws:operation
     */
    public void cleanupMisconfiguredGroups() throws P13nControlException{
        // Same as cleanupMisconfiguredUsers, but for group profiles.
        realmConfig.cleanupMisconfiguredGroups();
    }

}
