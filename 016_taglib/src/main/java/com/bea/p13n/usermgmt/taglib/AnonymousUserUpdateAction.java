package com.bea.p13n.usermgmt.taglib;

import com.bea.p13n.usermgmt.profile.AnonymousProfileWrapper;
import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.bea.p13n.util.debug.Debug;

import java.rmi.RemoteException;
import java.security.PrivilegedExceptionAction;

/* This action copies the properties of the anonymous
 * user profile onto the profile of the named user.
 * run always returns null.
 *
 * @requires anonProfile is an instance of AnonymousProfileWrapper
 */
public class AnonymousUserUpdateAction implements PrivilegedExceptionAction {

	private ProfileWrapper anonProfile = null;
	private String username = null;
	private final static Debug debug = Debug.getInstance(AnonymousUserUpdateAction.class);

	public AnonymousUserUpdateAction(ProfileWrapper anonProf,
	  String name) {
		anonProfile = anonProf;
		username = name;
	}

	public Object run() throws RemoteException, ProfileNotFoundException {
		// If anonProfile is not an AnonymousProfileWrapper, this cast throws ClassCastException
		// before any property is copied.
		AnonymousProfileWrapper apw = (AnonymousProfileWrapper)anonProfile;
		setNewUserProperties(apw);
		return null;
	}

	// set properties new user from anon user
	private void setNewUserProperties(AnonymousProfileWrapper apw) throws RemoteException, ProfileNotFoundException {
		// The named user's profile is looked up with a null group name. Lookup errors propagate
		// out of run().
		ProfileWrapper userProfile = ProfileFactory.getProfile(username, null);
		// All anonymous properties are written onto the user profile in one call.
		userProfile.setProperties(apw.getProperties());
	}
}
