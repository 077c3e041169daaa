/*
 * Builds profile identities and wrappers through static helpers: names become a ProfileIdentity,
 * which becomes a ProfileWrapperImpl that is validated before return, while anonymous profiles
 * skip identity and validation.
 */
package com.bea.p13n.usermgmt.profile;

import com.bea.p13n.usermgmt.profile.internal.AnonymousProfileWrapperImpl;
import com.bea.p13n.usermgmt.profile.internal.ProfileWrapperImpl;

import java.rmi.RemoteException;

/**
 * A static factory to produce instances of profiles
 *
 */
public class ProfileFactory
{
    public static ProfileIdentity createProfileIdentity (String username, String groupname)
    {
        // Public route to the package-private constructor; empty names, or both names null, raise
        // IllegalArgumentException.
        return new ProfileIdentity(username, groupname);
    }

    public static ProfileWrapper getProfile (String username, String groupname)
      throws RemoteException, ProfileNotFoundException
    {
        ProfileIdentity id = createProfileIdentity(username, groupname);
        return getProfile(id);
    }
    
    public static ProfileWrapper getProfile (ProfileIdentity id)
      throws RemoteException, ProfileNotFoundException
    {
        ProfileWrapper pw =  new ProfileWrapperImpl(id);
        pw.validateProfile(); // force exceptions to happen now
        return pw;
    }

    public static ProfileWrapper createAnonymousProfile ()
    {
        return new AnonymousProfileWrapperImpl();
    }

}
