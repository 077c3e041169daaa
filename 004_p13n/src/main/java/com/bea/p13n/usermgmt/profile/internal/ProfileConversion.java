package com.bea.p13n.usermgmt.profile.internal;

import com.bea.p13n.i18n.UsermgmtLogger;
import com.bea.p13n.security.Authentication;
import com.bea.p13n.usermgmt.SessionHelper;
import com.bea.p13n.usermgmt.UserManagementException;
import com.bea.p13n.usermgmt.profile.AnonymousProfileWrapper;
import com.bea.p13n.usermgmt.profile.ProfileType;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.bea.p13n.usermgmt.profile.TrackedProfileWrapper;
import com.bea.p13n.util.debug.Debug;

import java.security.Principal;
import java.util.Iterator;

import javax.security.auth.Subject;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import weblogic.security.Security;
import weblogic.security.WLSPrincipals;
import weblogic.security.spi.WLSGroup;

/**
 * Provides functionality to switch among and merge profiles.
 * 
 */
public class ProfileConversion
{
    private static final Debug debug = Debug.getInstance(ProfileConversion.class);

    /**
     * All failures, including the explicit checks below, are logged and thrown as
     * UserManagementException; a mismatch leaves the session without any profile.
     */
    public static void swapProfiles(TrackedProfileWrapper trackedPW, HttpSession session) throws UserManagementException
    {
        try
        {
            // The old profile is removed before validation, so a rejected swap does not restore
            // it.
            ProfileWrapper pw = SessionHelper.removeAndReturnProfile(session);
            if (pw == null)
            {
                throw new UserManagementException("No profile found in session to swap!");
            }
            if (!pw.isType(ProfileType.TRACKABLE))
            {
                throw new UserManagementException("Wrong profile in session.  Expected  ProfileType.TRACKABLE, found " + pw.getType());
            }
            // The tracked profile must belong to the same tracking id as the anonymous one being
            // replaced.
            if (!trackedPW.getTrackingId().equals(pw.getUsername()))
            {
                throw new UserManagementException("Wrong profile in session.  Expected id: " + trackedPW.getTrackingId() + ", found " + pw.getUsername());
            }
            SessionHelper.putProfileInSession(session, trackedPW);
        }
        catch (Throwable t)
        {
            if(debug.ON) 
            {
                debug.out("Cannot swap profiles because: ", t.toString());
                t.printStackTrace();
            }
            if (t instanceof UserManagementException)
            {
                throw (UserManagementException)t;
            }
            throw new UserManagementException("Cannot swap profiles because " + t.toString(), t);
        }
    }
    
    public static void swapProfiles(String username, HttpServletRequest reqeust) throws UserManagementException
    {
        // No password and no merge, so anonymous properties are dropped.
        swapProfiles(username, null, reqeust, false);
    }
    
    /**
     * 
     * swapProfiles switches among two profiles in a session.
     * 
     * @param username name of the new profile in the session
     * @param password for the new profile
     * @param request HttpServletRequest containing the session
     * @param saveAnonymous boolean for whether or not to save the anonymous 
     * profile properties
     * 
     * @throws UserManagementException
     */
    public static void swapProfiles(String username, String password, HttpServletRequest request, boolean saveAnonymous)
        throws UserManagementException
    {
        if (debug.ON) debug.out("Swapping profiles");
        ProfileWrapper oldProfile = SessionHelper.getProfile(request);
        if (oldProfile != null)
        {
            if (debug.ON) debug.out("Check profile in Session before swap... is of type: ", oldProfile.getType());

            // Merging runs before removal because it needs the old profile; a merge failure throws
            // and leaves the old profile in the session.
            if (saveAnonymous) 
            {
                mergeProperties(oldProfile, username, password);
            }
            SessionHelper.removeProfile(request);
        }
        ProfileWrapper newProfile = null;
        try
        {
            ProfileHelper profileHelper = ProfileHelper.getInstance();
            newProfile = profileHelper.createUserProfile(username);
            // now, get group membership and create corresponding group profiles
            Subject subject = Security.getCurrentSubject();
            Principal g = null;
            String groupName = null;
            for(Iterator iterator = subject.getPrincipals(WLSGroup.class).iterator();
                iterator.hasNext();)
            {
                g = (WLSGroup)iterator.next();
                groupName = g.getName();
                // Built-in groups such as everyone or users get no group profile.
                if (!WLSPrincipals.isSpecialGroupname(groupName))
                {
                    profileHelper.createGroupProfile(groupName);
                }
            }
            SessionHelper.bindProfile(request, newProfile);
        }
        catch (Throwable t)
        {
            throw new UserManagementException("Cannot get new user profile because " + t.toString(), t);
        }
        if (debug.ON)
        {
            // Reread from the session only to confirm what was bound.
            newProfile  = SessionHelper.getProfile(request);
            debug.out("Check profile in Session after swap... is of type: ", newProfile.getType());
        }        
    }
    
    /**
     * 
     * mergeProperties saves the properties of an anonymous profile into the
     * profile of the given user, running as that user.
     * 
     * @param pw the profile whose properties are saved
     * @param username the user to save the properties for
     * @param password the user's password
     * @throws UserManagementException
     */
    public static void mergeProperties(ProfileWrapper pw, String username, String password) throws UserManagementException
    {
        // Only anonymous profiles are merged; any other type is silently ignored.
        if (pw instanceof AnonymousProfileWrapper)
        {
            AnonymousProfileWrapper profile = (AnonymousProfileWrapper)pw;
            try
            {
                Subject subject = Authentication.authenticate(username, password);
                if (debug.ON) debug.out("Merging properties...");
                AnonymousMergeAction action = new AnonymousMergeAction(profile, username);
                // Runs as the authenticated user so the writes carry that user's permissions.
                Authentication.runAs(subject, action);
            }
            catch (Exception e)
            {
                UsermgmtLogger.saveAnonymousProfileException(username, e);
                if (debug.ON)
                   debug.out("Exception caught trying to save anonymous properties for user " + username, e);
                throw new UserManagementException(e);
            }
        }
    }
}
