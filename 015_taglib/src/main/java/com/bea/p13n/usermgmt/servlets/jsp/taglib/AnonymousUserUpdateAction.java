/*
 * Privileged action that copies every property of an anonymous profile onto the stored profile of
 * the named user. The constructor captures both inputs, and run, as PrivilegedExceptionAction
 * requires, casts the wrapper, delegates to setNewUserProperties and returns null.
 */
package com.bea.p13n.usermgmt.servlets.jsp.taglib;

import com.bea.p13n.usermgmt.profile.AnonymousProfileWrapper;
import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.bea.p13n.util.debug.Debug;

import java.rmi.RemoteException;
import java.security.PrivilegedExceptionAction;

/**
 * AnonymousUserUpdateAction is an implementation of  PrivilegedExceptionAction which
 * copies the anonymous profile's properties into the user profile.
 *
 */

public class AnonymousUserUpdateAction implements PrivilegedExceptionAction {

    private ProfileWrapper anonProfile = null;
    private String username = null;

    private static final Debug debug = Debug.getInstance(AnonymousUserUpdateAction.class);

    public AnonymousUserUpdateAction(ProfileWrapper anonProfile, String username){
        this.anonProfile = anonProfile;
        this.username = username;
    }

    public Object run() throws RemoteException,ProfileNotFoundException {
        // The cast throws ClassCastException if the wrapper passed in is not an
        // AnonymousProfileWrapper.
        AnonymousProfileWrapper apw = (AnonymousProfileWrapper)anonProfile;
        setNewUserProperties( apw );
        return null;
    }

    private void setNewUserProperties(AnonymousProfileWrapper apw) throws RemoteException, ProfileNotFoundException {
      // Looks the user up with a null group name; a missing user surfaces as
      // ProfileNotFoundException to whoever calls run.
      ProfileWrapper userProfile = ProfileFactory.getProfile(username, null);
      userProfile.setProperties(apw.getProperties());
    }

}
