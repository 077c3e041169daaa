/*
 * Copies all properties of an anonymous profile onto a user profile newly created for the given
 * username. The work is packaged as a PrivilegedExceptionAction and done in its run method.
 */
package com.bea.p13n.usermgmt.profile.internal;

import com.bea.p13n.usermgmt.profile.AnonymousProfileWrapper;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.bea.p13n.util.debug.Debug;

import java.security.PrivilegedExceptionAction;

public class AnonymousMergeAction implements PrivilegedExceptionAction {
    private AnonymousProfileWrapper anonProfile = null;
    private String username = null;
    static private final Debug debug = Debug.getInstance(AnonymousMergeAction.class);

    public AnonymousMergeAction(AnonymousProfileWrapper anonProfile, String username) {
        this.anonProfile = anonProfile;
        this.username = username;
    }

    public Object run() throws ProfileException {
        try {
            ProfileHelper helper = ProfileHelper.getInstance();
            ProfileWrapper userProfile = helper.createUserProfile(this.username);
            userProfile.setProperties(anonProfile.getProperties());
            return (Object) null;
        } catch (Throwable t) {
            throw new ProfileException(t.toString(), t);
        }
    }
}
