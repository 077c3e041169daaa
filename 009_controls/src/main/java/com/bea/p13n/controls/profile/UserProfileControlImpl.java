/*
 * Wraps user, profile and realm lookups behind one control, and turns their RemoteException and
 * profile-not-found failures into P13nControlException with messages naming the user, property set
 * and property involved. Reads first obtain a ProfileWrapper, either from the request through
 * SessionHelper or by user or group name through ProfileFactory, then pass it to the property
 * getters. Writes go through setProperty, and setProperties splits a whole cache into one
 * setProperty call per entry. The three control fields are cast to UserManager, ProfileManager or
 * RealmConfiguration at each call, and the class keeps no other state.
 */
package com.bea.p13n.controls.profile;

import com.bea.control.ControlSource;
import com.bea.p13n.controls.ejb.usermgmt.RealmConfigurationEJBControl;
import com.bea.p13n.controls.ejb.usermgmt.UserManagerEJBControl;
import com.bea.p13n.controls.ejb.usermgmt.profile.UserProfileManagerEJBControl;
import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.property.EntityPropertyCache;
import com.bea.p13n.property.PropertyMapKey;
import com.bea.p13n.property.PropertyValidationException;
import com.bea.p13n.usermgmt.SessionHelper;
import com.bea.p13n.usermgmt.UserManager;
import com.bea.p13n.usermgmt.config.RealmConfiguration;
import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileManager;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

/** Default implementation of UserProfileControl
 */
public class UserProfileControlImpl implements UserProfileControl, ControlSource {
    /**
     * Changing this value makes previously serialized instances fail to deserialize with
     * InvalidClassException.
     */
    static final long serialVersionUID = 7454003219631981250L;

    /**
     * Cast to UserManager in userExists and getUserNames; it must implement that interface or the
     * cast throws ClassCastException.
     */
    private UserManagerEJBControl userManager;
    private UserProfileManagerEJBControl userProfileManager;
    private RealmConfigurationEJBControl realmConfig;

    ////////////////////////////////////////////
    // UserManager Operations
    ////////////////////////////////////////////
    /**
     * Does the user exist?
     */
    public boolean userExists(String username) throws P13nControlException {
	try {
	// Only RemoteException is wrapped here, so a ClassCastException from the cast or any other
	// runtime error reaches the caller unwrapped.
	return ((UserManager) userManager).userExists(username);
	}
	catch (RemoteException e) {
	    throw new P13nControlException("Cannot determine whether user exists",e);
	}
    }

    /**
     * Does the user profile exist?
     */
    public boolean userProfileExists(String username) throws P13nControlException {
	try {
	return ((ProfileManager) userProfileManager).profileExists(username);
	}
	catch (RemoteException e) {
	    throw new P13nControlException("Cannot determine whether profile exists",e);
	}
    }

    /** Search for users given a search expression.
     */
    public List getUserNames(String searchExpression, int limit)
    throws P13nControlException {
	List list = null;

	try {
	    // Unlike userExists, this catches every Exception, so cast failures and runtime errors are
	    // also wrapped, with the cause's toString appended to the message.
	    list = ((UserManager) userManager).getUserNames(searchExpression,limit);
	} catch (Exception e) {
	    throw new P13nControlException("Cannot get user names "+e.toString(), e);
	}
	return list;
    }

    public String[] getAllProfileNames() throws P13nControlException {
	String[] profiles = null;

	try {
	    // Same catch-all wrapping as getUserNames; the array is returned exactly as the realm
	    // configuration gives it.
	    profiles = ((RealmConfiguration) realmConfig).getUserProfileNames();
	} catch (Exception e) {
	    throw new P13nControlException("Error retrieving profile names " +
					   e.toString(),e);
	}
	return profiles;
    }

    ////////////////////////////////////////////
    // ProfileManager Operations
    ////////////////////////////////////////////

    /**
     * Get the profile from the request
     */
    public ProfileWrapper getProfileFromRequest(HttpServletRequest request)
    throws P13nControlException {
	// Nothing here catches or wraps; whatever SessionHelper.getProfile throws or returns passes
	// straight to the caller.
	return SessionHelper.getProfile(request);
    }

    /**
     * Get a profile for a user
     */
    public ProfileWrapper getProfileForUser(String username)
    throws P13nControlException {
	// Passes a null group, so ProfileFactory looks up by user name alone; a missing profile
	// surfaces as P13nControlException from getProfile.
	return getProfile(username,null);
    }

    /**
     * Get a profile for a group
     */
    public ProfileWrapper getProfileForGroup(String groupname) throws P13nControlException {
	return getProfile(null,groupname);
    }

    /**
     * Get a profile given an  user or group
     */
    public ProfileWrapper getProfile(String username, String groupname) throws P13nControlException {
	// Null arguments are printed literally by string concatenation: getProfile("u1", null) failing
	// gives "Profile for user u1, group null does not exist".
	ProfileWrapper pw = null;
	try {
	pw = ProfileFactory.getProfile(username,groupname);
	}
	catch (ProfileNotFoundException e) {
	    throw new P13nControlException("Profile for user "+username+
					   ", group "+groupname+" does not exist",e);
	}
	catch (RemoteException re) {
	    throw new P13nControlException("RemoteException while trying to create profile for user "+username+
					   ", group "+groupname,re);
	}
	return pw;
    }

    /**
     * Get the properties for the user
     */
    public EntityPropertyCache getProperties(ProfileWrapper pw) throws P13nControlException {
	try {
	// pw must be non-null; a null wrapper throws NullPointerException here, outside any wrapping.
	return pw.getProperties();
	}
	catch (RemoteException re) {
	    throw new P13nControlException("Remote exception trying to get properties "+
					   " for user "+pw.getUsername(),re);
	}
	catch (ProfileNotFoundException pe) {
	    throw new P13nControlException("Profile not found for user "+pw.getUsername(),pe);
	}

    }

    /** get the property set
     */
    public EntityPropertyCache getPropertiesFromSet(ProfileWrapper pw, String propertySetName)
    throws P13nControlException {
        try {
		// The set name appears only in the remote-failure message; the not-found message names
		// just the user.
		return pw.getProperties(propertySetName);
        }
        catch (RemoteException re) {
            throw new P13nControlException("Remote exception trying to get properties "+
                                           " for user "+pw.getUsername()+
                                           " propertySet "+propertySetName,re);
        }
        catch (ProfileNotFoundException pe) {
            throw new P13nControlException("Profile not found for user "+pw.getUsername(),pe);
		}
    }


    /** get the properties with the given keys
     */
    public EntityPropertyCache getPropertiesFromKeys(ProfileWrapper pw, Set propertyMapKeys)
    throws P13nControlException {
        try {
		return pw.getProperties(propertyMapKeys);
        }
        catch (RemoteException re) {
            throw new P13nControlException("Remote exception trying to get properties "+
                                           " for user "+pw.getUsername(),re);
        }
        catch (ProfileNotFoundException pe) {
            throw new P13nControlException("Profile not found for user "+pw.getUsername(),pe);
		}
    }

    /** get one property
     */
    public Object getProperty(ProfileWrapper pw, String propertySet, String property)
    throws P13nControlException {
        try {
		return pw.getProperty(propertySet,property);
        }
        catch (RemoteException re) {
            throw new P13nControlException("Remote exception trying to get properties "+
                                           " for user "+pw.getUsername()+
                                           ", property set "+propertySet+
                                           ", property "+property,re);
        }
        catch (ProfileNotFoundException pe) {
            throw new P13nControlException("Profile not found for user "+pw.getUsername(),pe);
		}
    }

    public void setProperties(ProfileWrapper pw, EntityPropertyCache cache) throws P13nControlException {
        // An empty cache makes no calls at all; the else branch returns just as falling through
        // would.
        if (!cache.isEmpty()) {
            // Entries are written one by one through setProperty; if one fails, the calls for
            // earlier entries have already been made and later entries are not attempted.
            Iterator iter = cache.getMap().entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry)iter.next();
                // Every key must be a PropertyMapKey, otherwise this cast throws
                // ClassCastException without wrapping.
                PropertyMapKey pmKey = (PropertyMapKey)entry.getKey();
                setProperty(pw,pmKey.getPropertySetName(),
                            pmKey.getPropertyName(),entry.getValue());
            }
        }
        else return;

    }

    public void setProperty(ProfileWrapper pw, String propertySet, String property,
                            Object value)
    throws P13nControlException {
        try {
            // A null value is allowed through; the error messages below print it as "NULL" instead
            // of calling toString on it.
            pw.setProperty(propertySet, property, value);
        }
        catch (RemoteException re) {
            throw new P13nControlException("Remote exception trying to set property "+
                                           " for user "+pw.getUsername()+
                                           ", property set "+propertySet+
                                           ", property "+property+
                                           ", value "+
                                           (value!=null ? value.toString() : "NULL"),re);
        }
        catch (ProfileNotFoundException pe) {
            throw new P13nControlException("Profile not found for user "+pw.getUsername(),pe);
        }
        catch (PropertyValidationException pve) {
            // Raised when the value fails the property's validation; the message repeats the set,
            // property and value so the bad input can be found.
            throw new P13nControlException("Invalid property exception setting property "+
                                           " for user "+pw.getUsername()+
                                           ", property set "+propertySet+
                                           ", property "+property+
                                           ", value "+
                                           (value!=null ? value.toString() : "NULL"),
                                           pve);
        }
    }

}
