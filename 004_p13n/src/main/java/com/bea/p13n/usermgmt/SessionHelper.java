package com.bea.p13n.usermgmt;

import com.bea.p13n.security.Authentication;
import com.bea.p13n.tracking.TrackingEventHelper;
import com.bea.p13n.tracking.events.UserRegistrationEvent;
import com.bea.p13n.usermgmt.profile.ProfileType;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.bea.p13n.usermgmt.profile.TrackableProfileWrapper;
import com.bea.p13n.usermgmt.profile.TrackedProfileException;
import com.bea.p13n.usermgmt.profile.internal.CookieHelper;
import com.bea.p13n.usermgmt.profile.internal.ProfileConversion;
import com.bea.p13n.usermgmt.profile.internal.TrackedAnonymousLocator;
import com.bea.p13n.util.debug.Debug;

import java.security.Principal;
import java.util.Enumeration;

import javax.security.auth.login.LoginException;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import weblogic.servlet.SessionCreationException;

/**
 *
 * Helper methods for dealing with the HttpSession
 */
public class SessionHelper {
  private static final Debug debug = Debug.getInstance(SessionHelper.class);

  /**
   * Session attribute that the current user's ProfileWrapper
   * will be stored under.
   */
  public static final String PROFILE_WRAPPER = "BEA_personalization.ProfileWrapper";

  /**
   * Session attribute holding the id of the logged-in user.
   */
  public static final String LOGIN_UID = "Portal_User_Id";

  private static final String FIRE_LOGIN_EVENTS =
    "Portal_fire_login_events";

  /**
   * Returns the profile for the current
   * user, which may be anonymous.
   *
   * @param req
   * @return the ProfileWrapper for the current user or previously
   * set via {@link #putProfileInSession}.  If none had been previously set
   * or any of the parameters are null, null will be returned.
   */
  public static ProfileWrapper getProfile(HttpServletRequest req) {
    return getProfile(req, false);
  }
 
  /**
   * Returns the profile for the current
   * user, which may be anonymous.
   *
   * @param req
   * @return the ProfileWrapper for the current user or previously
   * set via {@link #putProfileInSession}.  If none had been previously set
   * or any of the parameters are null, null will be returned.
   */
  public static ProfileWrapper getProfile(HttpServletRequest req, boolean createNew) {
    ProfileWrapper result = null;
    if(req != null) {
      // The session is read first, so a profile stored there wins over one bound to the request;
      // the request attribute is only the fallback used when no session could be had.
      result = getProfile(getSession(req, createNew));
      
      if(result == null) {
        result = (ProfileWrapper) req.getAttribute(PROFILE_WRAPPER);
      }
    }
    return result;
  }

  /**
   * Returns the profile for the current
   * user, which may be anonymous.
   * 
   * @param session
   * @return the ProfileWrapper for the current user or previously
   * set via {@link #putProfileInSession(HttpSession, ProfileWrapper)}.  If none had been previously
   * set or the session is null null will be the result.
   */
  public static ProfileWrapper getProfile(HttpSession session) {
    ProfileWrapper result = null;
    if(session != null) {
      result = (ProfileWrapper) session.getAttribute(PROFILE_WRAPPER);
    }
    return result;
  }

  /**
   * Remove the profile associated with the current user from
   * the request and the session.  
   * @param req
   * @see #getProfile
   * @see #putProfileInSession
   */
  public static void removeProfile(HttpServletRequest req) {
    // The request attribute is cleared unconditionally, so a null request throws here, unlike
    // getProfile which returns null.
    req.removeAttribute(PROFILE_WRAPPER);
    // Passing false means removing a profile never creates a session as a side effect.
    HttpSession httpSession = getSession(req, false);
    removeProfile(httpSession);
  }
  
  /**
   * Remove the profile associated with the current user from
   * the session.  
   * @param session
   * @see #getProfile
   * @see #putProfileInSession
   */
  public static void removeProfile(HttpSession session) {
    if(session != null) {
      session.removeAttribute(PROFILE_WRAPPER);
    }
  }

  /**
   * Tag the tracked profile cookie (and EJB) of the current user for removal.
   * @param request
   */
  public static void tagTrackedCookieForRemoval(HttpServletRequest request) {
    ProfileWrapper profile = getProfile(request);

    if ( (profile != null) &&
          (profile.isType(ProfileType.TRACKABLE) ||
          (profile.isType(ProfileType.TRACKED)) ) ) {
      // Only trackable or tracked users have a tracking cookie.

      HttpSession session = getSession(request, false);

      if (session != null) {
        // Only the session can carry this tag to a later request; with no session the cookie is
        // not tagged and removeTrackedCookie will find nothing to do.
        session.setAttribute("DeleteTrackingCookie", new Boolean(true));
        debug.out("Tagged TAU Cookie for removal.");
      }

      // Only TRACKED profiles have a stored bean behind their id; TRACKABLE ones get the cookie
      // tag alone.
      if ((session != null) && profile.isType(ProfileType.TRACKED)) {
        // A tracked user will have created an EJB, so tag it for removal too.

        String trackingId = getTrackingId(profile);

        debug.out("Setting Session.DeleteTrackedEJB:", trackingId);

        session.setAttribute("DeleteTrackedEJB", trackingId);
        debug.out("Tagged TAU EJB for removal:", trackingId);
      }
    }
  }

  /**
   * Removes the tracked profile cookie and deletes its EJB, if they were
   * tagged for removal by tagTrackedCookieForRemoval().
   * @param request
   * @param response
   */
  public static void removeTrackedCookie(HttpServletRequest request, HttpServletResponse response) {
    HttpSession session = getSession(request, false);

    // If login tagged the cookie&EJB for removal - remove them now

    if ( (session != null) && (session.getAttribute("DeleteTrackingCookie") != null)) {
      // The cookie is removed and its tag cleared before the bean is handled, so a failed bean
      // removal never causes the cookie removal to repeat.
      CookieHelper.removeTrackedCookie("TrackedProfileId", request.getCookies(), response);
      session.removeAttribute("DeleteTrackingCookie");

      // Separately check if we need to delete the stale tracked EJB
      // (meaning, if it was tagged before) remove the EJB immediately.

      if (session.getAttribute("DeleteTrackedEJB") != null) {
        String trackingId = (String) session.getAttribute("DeleteTrackedEJB");
        debug.out("Retrieved Session.DeleteTrackedEJB:", trackingId);

        // Only String attributes are listed, which keeps the output readable while still showing
        // the stored tracking id.
        if (debug.ON) {
          // List session attributes to debug this

          Enumeration attrNames = session.getAttributeNames();

          while (attrNames.hasMoreElements()) {
            String attrName = (String) attrNames.nextElement();
            Object obj = session.getAttribute(attrName);

            if (obj instanceof String) {
              debug.out("Session attr:", attrName);
              debug.out("  with value:", obj);
            }
          }
        }

        try {
          TrackedAnonymousLocator.removeTrackedAnonymousBean(trackingId);
          // The tag is cleared only after a successful removal, so a failed removal is retried on
          // the next call as long as the cookie tag is set again.
          session.removeAttribute("DeleteTrackedEJB");
        } catch (TrackedProfileException e) {
          debug.out("Cannot remove TAU EJB because:", e);
        }
        // This is logged even when removal failed, so the message alone does not prove the bean is
        // gone.
        debug.out("Removed TAU EJB: ", trackingId);
      }
    }
  }

  /**
   * Remove the profile associated with the current user from
   * the session.
   * @param session
   * @return the profile or null if null was specified or there was no
   * profile set.
   */
  public static ProfileWrapper removeAndReturnProfile(HttpSession session) {
    ProfileWrapper profile = null;
    if(session != null) {
      profile = (ProfileWrapper) session.getAttribute(PROFILE_WRAPPER);
    }
    // Removing only when found avoids touching a null session or an absent attribute.
    if(profile != null) {
      removeProfile(session);
    }
    return profile;
  }
  
  /**
   * Set the ProfileWrapper for the current user.
   * 
   * @param req
   * @param profile
   * @see #getProfile
   */
  public static void putProfileInSession(HttpServletRequest req, ProfileWrapper profile) {
    // This overload creates a session if none exists; if creation fails the profile is silently
    // dropped rather than bound to the request.
    putProfileInSession(getSession(req), profile);
  }

  /**
   * Set the ProfileWrapper for the current user.
   * 
   * @param session
   * @param profile
   * @see #getProfile
   */
  public static void putProfileInSession(HttpSession session,
                                         ProfileWrapper profile) {
    if (session != null) {
      session.setAttribute(PROFILE_WRAPPER, profile);
    }
  }

  public static void putProfileInRequest(HttpServletRequest req, 
                                         ProfileWrapper profile) {
    req.setAttribute(PROFILE_WRAPPER, profile);
  }

  /**
   * Put a profile into the session or the request if a session is not available
   */
  public static void bindProfile(HttpServletRequest request, ProfileWrapper profile) {
    // No session is created here; requests without one carry the profile for their own lifetime
    // only, through the request attribute.
    HttpSession session = getSession(request, false);
    if(session != null) {
      putProfileInSession(session, profile);
    } else {
      putProfileInRequest(request, profile);
    }
  }
  
  /**
   * Get the user name for the user associated with this
   * request.
   *
   * @param req
   * @return a String user name, or null if there is no user
   * associated with this request
   */
  public static String getUserId(HttpServletRequest req) {
    ProfileWrapper pf = SessionHelper.getProfile(req);
    if (pf != null) {
      if(debug.ON) debug.out("Found a profile in the request/session id=",pf.getProfileIdentity());
      // The profile's user name takes precedence over the container principal; the principal is
      // consulted only when there is no profile or its name is null.
      if ( pf.getUsername() != null ) {
        return pf.getUsername();
      } else {
        debug.out("No user name in profile, checking principal");
      }
    }
    return getAuthenticatedUserId(req);
  }

  public static String getAuthenticatedUserId(HttpServletRequest req) {
    Principal p = req.getUserPrincipal();
    return p != null ? p.getName() : null;
  }

  /**
   * Called after a user is created, but does some session tidy up after the
   * user is created.
   * <p>
   * The session used for creating the user or was logged in as has its 
   * profile attribute removed.
   */
  public static void postCreateUser(HttpServletRequest request, String username,
                                    String password, boolean saveAnonymous,
                                    boolean fireEvent,
                                    boolean login) throws LoginException {
    if(fireEvent) {
      debug.out("Firing user reg event");
      SessionHelper.fireUserRegEvent(request, username);
    }
    if(saveAnonymous) {
      debug.out("Merging properties");
      // Merging must run while the anonymous profile is still in the session, before
      // removeAndReturnProfile below clears it.
      ProfileConversion.mergeProperties(SessionHelper.getProfile(request), username, password);
    }

    HttpSession session = getSession(request, false);

    if (debug.ON && (session == null))
      debug.out("Don't have a session");

    // Tagging has to come before the profile is removed, since tagTrackedCookieForRemoval reads
    // the profile's type and tracking id from the session.
    if(trackingEnabled(session)) {
      debug.out("Tag tracked cookie for removal");
      tagTrackedCookieForRemoval(request);
    }
    ProfileWrapper oldProfile = SessionHelper.removeAndReturnProfile(session);
    debug.out("Removed profile from session/reqeust");

    if(login) {
      try {
        debug.out("Logging in");
        Authentication.login(username, password, request);
      } catch (LoginException ex) {
        // On a failed login the previous profile is put back, into the request if there is no
        // session, so the caller keeps the pre-registration state.
        if(oldProfile != null) {
          SessionHelper.bindProfile(request, oldProfile);
        }
        debug.out("Exception logging in, restoring previous profile");
        throw ex;
      }
    } else if(session != null) {
      debug.out("Not logging in, but will swap profiles");
      ProfileConversion.swapProfiles(username, password, request, false);
    }

  }


   /**
     * Hook called after a user has either newly logged in or logged out from
     * another session.  It is important to call this method after the new
     * security context has been setup and new remote session objects can be
     * looked up.
     *
     * A profile may be swapped. 
     */
  public static void postLogin(HttpServletRequest request) {
    HttpSession session = getSession(request, false);
    // The stored id is compared with the container principal to tell a first login, a second
    // user's login and a logout apart.
    String sessionUserId =
      session != null ? (String)session.getAttribute(SessionHelper.LOGIN_UID) : null;
    Principal principal = request.getUserPrincipal();
    String username = principal == null ? null : principal.getName();

    // If there was no user and there is currently no one logged in,
    // then do nothing
    if (sessionUserId == null && username == null) {
    }
    // User logged in successfully when there was no logged in user
    else if (username != null && sessionUserId == null) {
      debug.out("Executing post-login actions for newly-logged in user");
      doPostLogin(request,username);
    }
    // A different user logged in than the one recorded in the session
    else if (username != null && sessionUserId != null &&
                       (sessionUserId.equals(username) == false) ) {
      debug.out("Multiple users logged in, executing post-login for second user");
      doPostLogin(request, username);
    }
    else if (username == null && sessionUserId != null) {
      debug.out("User logged out, removing ID from session");
      if(session != null)
        session.removeAttribute(SessionHelper.LOGIN_UID);
    }

  }

  /**
   * A user is considered registered if the LOGIN_UID is set in the session.
   * This method does not trim the userid stored in the session.
   * @param session
   * @return true if the session holds a login user id
   */
  public static boolean userIsRegistered(HttpSession session) {
    return session != null && session.getAttribute(LOGIN_UID) != null;
  }

  /**
   * Set a flag in the servlet context, indicating whether the portal system
   * should fire login events.
   *
   * @param sc
   * @param doFire the value to set
   */
  public static void setFireLoginEvent(ServletContext sc, boolean doFire) {
    // The flag applies to every session of the application, since it lives in the shared servlet
    // context.
    sc.setAttribute(FIRE_LOGIN_EVENTS, new Boolean(doFire));
  }

  /**
   * Retrieve the value specifying whether login events should be fired
   * for the application associated with this session.
   * <p>
   * This attribute is stored in the ServletContext.  If it is not set
   * <code>true</code> will be returned.
   *
   */
  public static boolean getFireLoginEvent(HttpSession session) {
    // Defaults to firing; a missing session also yields true. A value that is not a Boolean raises
    // ClassCastException.
    boolean enabled = true;
    if(session != null) {
      ServletContext context = session.getServletContext();
      Object value = context.getAttribute(FIRE_LOGIN_EVENTS);
      if(value != null) {
        Boolean b = (Boolean) value;
        enabled = b.booleanValue();
      } else {
        debug.out("Attribute for firing login events is not in servlet context, defaulting to true");
      }
    }
    return enabled;
  }

   /**
   * Determine if this application has anonymous visit tracking enabled.
   * <p>
   * This attribute is stored in the ServletContext.  If it is not set
   * <code>false</code> will be returned.
   *
   */
  public static boolean trackingEnabled(HttpSession session) {
    // Unlike login events, tracking is off unless the context attribute is explicitly set true.
    boolean enabled = false;
    if(session != null) {
      ServletContext context = session.getServletContext();
      Object value = context.getAttribute("EnableTrackAnonymous");
      if(value != null) {
        Boolean b = (Boolean) value;
        enabled = b.booleanValue();
      }
    }
    debug.out("Tracking enabled?", enabled);
    return enabled;
  }

  /**
   * Get the anonymous visit duration threshold
   * @param servletContext
   * @return the configured duration, or 60 if none is set
   */
  public static int getTrackingVisitThreshold(ServletContext servletContext) {
    int duration = 60;
    // configured anonymous visit duration, if set
    Object value = servletContext.getAttribute("TrackAnonymousVisitDuration");
    if (value != null) {
      // The attribute must be an Integer; any other type raises ClassCastException.
      duration = ((Integer)value).intValue();
    }
    return duration;
  }

  private static void doPostLogin(HttpServletRequest request, String username) {
    HttpSession session = getSession(request, false);
    if(session != null) {
      // The id is recorded before swapping so later postLogin calls see this user as already
      // handled and do nothing.
      session.setAttribute(SessionHelper.LOGIN_UID, username);
    }
    
    ProfileWrapper pw = SessionHelper.getProfile(request);
    if(pw != null) {
      debug.out("Found profile in session.  Tag cookie and create context handler");
      // The old anonymous profile's cookie is tagged before the swap replaces it, because
      // afterwards its tracking id is no longer reachable.
      if(SessionHelper.trackingEnabled(session)) {
        debug.out("Tagging cookie for removal");
        SessionHelper.tagTrackedCookieForRemoval(request);
      } 
    }

    if(debug.ON && pw == null) {
      debug.out("No profile in session");
    }

    debug.out("Swapping profiles");
    ProfileConversion.swapProfiles(username,  request);
    // A null session still fires by default, although the event is then dispatched with a null
    // session.
    boolean fireEvent = getFireLoginEvent(session);
    if(fireEvent) {
      TrackingEventHelper.dispatchSessionLoginEvent(session, username);
    }
  }

    /**
   * Fire an event that indicates the user was created successfully.
   *
   * @param request the current request
   * @param username the user's login handle
   */
  private static void fireUserRegEvent( HttpServletRequest request, 
                                 String username ) {
    UserRegistrationEvent evt = new UserRegistrationEvent(request, username);

    //fire the new user registration event
    ProfileWrapper profile = SessionHelper.getProfile(request,false);
    // no need to create a session here

    // see if the anonymous user's tracking id is available. If so, set it on the
    //UserRegistrationEvent.
    if (profile != null) {
      String trackingId = getTrackingId(profile);

      if (trackingId != null)
        evt.setAttribute("tracking-id", trackingId);
    }

    // set this user's type on the event
    ProfileType pt = profile != null ? profile.getType() : ProfileType.UNKNOWN;
    evt.setAttribute("user-type", pt.toString());

    debug.out("Firing user reg event for ", username);
    TrackingEventHelper.dispatchUserRegistrationEvent(request, username,evt);
  }

  private static String getTrackingId(ProfileWrapper pw) {
      String trackingId = null;
      // The cast is guarded by the type check; other profile types return null.
      if (pw.isType(ProfileType.TRACKABLE) ||
          pw.isType(ProfileType.TRACKED)) {
        TrackableProfileWrapper tw = (TrackableProfileWrapper)pw;
        trackingId = tw.getTrackingId();
      }
      return trackingId;
    }

    /**
     * Call request.getSession(true).  If an exception is thrown, a null
     * value is returned.
     * @param request
     * @return null if an exception was thrown
     */
    public static HttpSession getSession(HttpServletRequest request) {
      return getSession(request, true);
    }
    /**
     * Call request.getSession(createNew).  If an exception is thrown, a null
     * value is returned.
     * @param request
     * @return null if an exception was thrown
     */
    public static HttpSession getSession(HttpServletRequest request, boolean createNew) {
      HttpSession httpSession = null;
      try{
        // A failed session creation is swallowed and reported as null so callers can fall back to
        // the request attribute.
        httpSession = request.getSession(createNew);
      } catch(SessionCreationException e) {
        // a request attribute may be used instead
      }
      return httpSession;
    }
}
