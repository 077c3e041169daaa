package com.bea.p13n.usermgmt.profile;

import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.usermgmt.SessionHelper;
import com.bea.p13n.usermgmt.profile.internal.AnonymousProfileWrapperImpl;
import com.bea.p13n.usermgmt.profile.internal.CookieHelper;
import com.bea.p13n.usermgmt.profile.internal.ExtendedProfileIdentity;
import com.bea.p13n.usermgmt.profile.internal.PhantomProfileWrapperImpl;
import com.bea.p13n.usermgmt.profile.internal.TrackableProfileWrapperImpl;
import com.bea.p13n.usermgmt.profile.internal.TrackedProfileWrapperImpl;
import com.bea.p13n.util.debug.Debug;

import java.rmi.RemoteException;

import javax.servlet.ServletContext;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Contains helper methods to construct and access profile wrappers. This factory contains two major types of methods, profile wrapper access and profile wrapper creation.
 * <P> Here is an example of wrappers that can be retrieved from this factory. <code><pre>
 * PhantomProfileWrapper phantomPW = ProfileFactory.getPhantomProfile("user1", "dev");
 * AnonymousProfileWrapper apw = ProfileFactory.createAnonymousProfile(); // No identity exists.
 * ProfileWrapper pw = ProfileFactory.getProfile("user1", "dev"); // Get a validated profile wrapper.
 * </pre></code>
 */
public class ProfileFactory
{
    private static final Debug debug = Debug.getInstance(ProfileFactory.class);

    /**
     * Creates a handle to a Profile Identity for a registered profile.
     */
    public static ProfileIdentity createProfileIdentity(String username, String groupname)
    {
        // The groupname and trailing null are passed through unchecked, so a null username or
        // groupname is not rejected here.
        return new ExtendedProfileIdentity(ProfileType.REGISTERED, username, groupname, null);
    }

    /**
     * Creates a customized profile identity, which might not have either a username or groupname assigned to it
     */
    public static CustomProfileIdentity createCustomProfileIdentity(String primaryEntity, String secondaryEntity)
    {
        return new CustomProfileIdentity(primaryEntity, secondaryEntity);
    }

    /**
     * Creates a mixed profile identity of the given profile type, keyed by a primary and a secondary entity.
     */
    public static MixedProfileIdentity createMixedProfileIdentity(
        String primaryEntity,
        String secondaryEntity,
        ProfileType profileType)
    {
        return new MixedProfileIdentity(profileType, primaryEntity, secondaryEntity);
    }

    /**
     * Gets an instance of the profile wrapper that corresponds to the passed user.
     */
    public static ProfileWrapper getProfile(String username, String groupname)
        throws RemoteException, ProfileNotFoundException
    {
        return getProfile(username, groupname, true);
    }

    /**
     * see <link>getProfile(String username, String groupname)</link>
     */
    public static ProfileWrapper getProfile(String username, String groupname, boolean validate)
        throws RemoteException, ProfileNotFoundException
    {
        // Only REGISTERED identities are built here; custom or mixed profiles must go through the
        // identity overloads.
        return getProfile(new ExtendedProfileIdentity(ProfileType.REGISTERED, username, groupname, null), validate);
    }

    /**
     * Gets an instance of the profile wrapper that corresponds to the passed profile identity
     */
    public static ProfileWrapper getProfile(ProfileIdentity id) throws RemoteException, ProfileNotFoundException
    {
        // The casts pick the CustomProfileIdentity or MixedProfileIdentity overload at compile
        // time; all three overloads do the same work, so removing these checks changes which
        // overload runs but not the result.
        if (id instanceof CustomProfileIdentity)
        { //if it is a custom profile
            return getProfile((CustomProfileIdentity)id, true);
        }
        if (id instanceof MixedProfileIdentity)
        { //if it is a mixed profile
            return getProfile((MixedProfileIdentity)id, true);
        }
        // Validation is always on for this entry point, so a missing profile surfaces as
        // ProfileNotFoundException rather than an unvalidated wrapper.
        return getProfile(id, true);
    }

    /**
     * Gets an instance of the profile wrapper that corresponds to the passed custom profile identity
     */
    public static ProfileWrapper getProfile(CustomProfileIdentity id) throws RemoteException, ProfileNotFoundException
    {
        return getProfile(id, true);
    }

    /**
     * Gets an instance of the profile wrapper that corresponds to the passed mixed profile identity
     */
    public static ProfileWrapper getProfile(MixedProfileIdentity id) throws RemoteException, ProfileNotFoundException
    {
        return getProfile(id, true);
    }

    /**
     * Get the wrapper with the option to validate the profile.
     */
    public static ProfileWrapper getProfile(ProfileIdentity id, boolean validate)
        throws RemoteException, ProfileNotFoundException
    {
        // The phantom wrapper is built without touching storage; only validateProfile checks that
        // the profile exists.
        ProfileWrapper profile = getPhantomProfile(id);
        if (validate)
        {
            // With validate false the caller may get a wrapper for a profile that does not exist,
            // and failures appear only on later property access.
            profile.validateProfile();
        }
        return profile;
    }

    /**
     * Get the wrapper with the option to validate the profile.
     */
    public static ProfileWrapper getProfile(CustomProfileIdentity id, boolean validate)
        throws RemoteException, ProfileNotFoundException
    {
        ProfileWrapper profile = getPhantomProfile(id);
        if (validate)
        {
            profile.validateProfile();
        }
        return profile;
    }

    /**
     * Get the wrapper with the option to validate the profile.
     */
    public static ProfileWrapper getProfile(MixedProfileIdentity id, boolean validate)
        throws RemoteException, ProfileNotFoundException
    {
        ProfileWrapper profile = getPhantomProfile(id);
        if (validate)
        {
            profile.validateProfile();
        }
        return profile;
    }

    /**
     * Gets an instance of phantom profile with an associated identity.
     */
    public static PhantomProfileWrapper getPhantomProfile(String username, String groupname)
    {
        ExtendedProfileIdentity profileIdentity = new ExtendedProfileIdentity(ProfileType.REGISTERED, username, groupname, null);
        return getPhantomProfile(profileIdentity);
    }

    /**
     * Gets an instance of phantom profile with an associated identity.
     */
    public static PhantomProfileWrapper getPhantomProfile(ProfileIdentity id)
    {
        // Each call returns a new wrapper, so two calls for the same identity never share one
        // instance.
        PhantomProfileWrapperImpl profile = new PhantomProfileWrapperImpl(id);
        return profile;
    }

    /**
     * Gets an instance of phantom profile with an associated identity.
     */
    public static PhantomProfileWrapper getPhantomProfile(CustomProfileIdentity id)
    {
        PhantomProfileWrapperImpl profile = new PhantomProfileWrapperImpl(id);
        return profile;
    }

    /**
     * Gets an instance of phantom profile with an associated identity.
     */
    public static PhantomProfileWrapper getPhantomProfile(MixedProfileIdentity id)
    {
        PhantomProfileWrapperImpl profile = new PhantomProfileWrapperImpl(id);
        return profile;
    }

    /**
     * Gets a new instance of an anonymous user profile. This instance will be used
     * to hold property values and is not associated with an ID.
     */
    public static AnonymousProfileWrapper createAnonymousProfile()
    {
        return new AnonymousProfileWrapperImpl();
    }

    /**
     * Gets an instance of anonymous user profile in server side
     */
    public static AnonymousProfileWrapper createAnonymousProfile(HttpServletRequest request, HttpServletResponse response)
        throws TrackedProfileException, RemoteException

    {
        // We can't return a TrackedAnonymous here because the user may choose not to write cookies
        // to the client. We create a lazy TrackedAnonymous that is not instantiated unless the
        // user decides to write a cookie and actually do any tracking.
        AnonymousProfileWrapper apw = null;
        ServletContext context = ApplicationHelper.getServletContext(request);
        // The attribute must hold a Boolean; any other type makes the cast throw
        // ClassCastException, and a missing attribute means tracking is off.
        Object trackingEnabled = context.getAttribute(TrackedProfileWrapper.ENABLE_TRACKING_WEB_XML_PARAM);
        if((trackingEnabled != null) && ((Boolean)trackingEnabled).booleanValue())
        {
            apw = createTrackableAnonymous(request, response);
        }
        else
        {
            apw = createAnonymousProfile();
        }
        // getType is read only for the debug message; the returned wrapper is not changed.
        debug.out("==== Created anonymous profile type: " + apw.getType());
        return(apw);
    }


    /**
     * Creates an instance of an anonymous user.
     *
     * If the user has no tracking cookie, a new trackable profile with a freshly generated id is created.
     *
     * If the user has a tracking cookie, we look up the tracked profile for it. If it cannot be found, the cookie is
     * removed and a new trackable profile is created.
     */
    public static TrackableProfileWrapper createTrackableAnonymous(HttpServletRequest request,HttpServletResponse response)
        throws RemoteException, TrackedProfileException
    {
        //Is this a trackable anonymous :
        // -user has a cookie
        // -user has EnableTrackAnonymous in web.xml
        debug.out("Tracking enabled, creating trackable anonymous");
        Cookie[] cookies = request.getCookies();
        String trackingId = null;
        TrackableProfileWrapper apw = null;
        // getCookies returns null when the request carries no cookies, so this guard keeps the
        // lookup from failing on first visits.
        if(cookies != null)
        { //User has a cookie. This doesn't necessarily mean we gave it to them.
            trackingId = CookieHelper.getCookieValue(TrackedProfileWrapper.TRACKED_PROFILE_ID, cookies);
            if(trackingId != null)
            { //User has tracking cookie
                debug.out("Found tracking cookie: " + trackingId + ", retrieving TPW");
                try
                {
                    // A found tracking id is trusted only if the tracked profile can be loaded;
                    // the constructor throws TrackedProfileFindException otherwise.
                    apw = new TrackedProfileWrapperImpl(trackingId);

                    return(apw);
                }
                catch (TrackedProfileFindException tpfe)
                {
                    debug.out("Can't find " + trackingId + " in database. Removing this cookie.");
                    // The stale cookie is removed so the client stops sending an id with no stored
                    // profile, then control falls through to create a fresh id.
                    SessionHelper.removeTrackedCookie(request, response);
                }
            }
            else
            { //There is no tracking cookie
                debug.out("Found Cookies, but none for tracking. Will create new APW");
            }
        }
        else
        {
            debug.out("No Cookies for user, assuming first-time visitor, or that Cookies have been disabled.");
        }

        //We dont have a cookie or we removed the old one--either way we need a new ID.
        apw = new TrackableProfileWrapperImpl(CookieHelper.generateId(),SessionHelper.getSession(request,true));
        return(apw);
    }
}
