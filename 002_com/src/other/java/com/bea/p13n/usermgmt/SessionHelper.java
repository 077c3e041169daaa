package com.bea.p13n.usermgmt;

import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.security.Principal;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Stores one ProfileWrapper under a single key in either the session or the request.
 */
public class SessionHelper {

    /**
     * Session key for the ProfileWrapper object
     */
    public static final String PROFILE_WRAPPER = "BEA_personalization.ProfileWrapper";

    /**
     * Get the current personalized user's profile wrapper
     * @param req
     * @return ProfileWrapper instance or <code>null</code> if not found
     */
    public static ProfileWrapper getProfile(HttpServletRequest req) {
        ProfileWrapper result = null;
        if (req != null) {
            // look in session first.  If it's not here, look for the profile in the request.
            result = (ProfileWrapper) (req.getSession().getAttribute(PROFILE_WRAPPER));
            if (result == null) {
                // The request attribute is only a fallback; a session copy always takes precedence
                // over one put in the request.
                result = (ProfileWrapper) (req.getAttribute(PROFILE_WRAPPER));
            }
        }
        return result;
    }

    /**
     * Get the current personalized user's profile wrapper
     * @param session
     * @return ProfileWrapper instance or <code>null</code> if not found
     */
    public static ProfileWrapper getProfile(HttpSession session) {
        ProfileWrapper result = null;
        if (session != null) {
            result = (ProfileWrapper) (session.getAttribute(PROFILE_WRAPPER));
        }
        return result;
    }

    /**
     * Clears both places, because getProfile would otherwise fall back to whichever copy remained;
     * req must not be null here, unlike getProfile.
     */
    public static void removeProfile(HttpServletRequest req) {
        req.removeAttribute(PROFILE_WRAPPER);
        req.getSession().removeAttribute(PROFILE_WRAPPER);
    }

    /**
     * Put the profile wrapper in the user's session
     * @param req
     * @param profile
     */
    public static void putProfileInSession(HttpServletRequest req, ProfileWrapper profile) {
      putProfileInSession(req.getSession(),profile);
    }
    
    /**
     * A null session is ignored silently instead of throwing.
     */
    public static void putProfileInSession(HttpSession session, ProfileWrapper profile) {
        if (session != null) {
            session.setAttribute(PROFILE_WRAPPER, profile);
        }
    }
  
    /**
     * Put the profile wrapper object in the request
     * @param req
     * @param profile
     */
    public static void putProfileInRequest(HttpServletRequest req, ProfileWrapper profile) {
        req.setAttribute(PROFILE_WRAPPER, profile);
    }

    /**
     * Get the User Id of the current user, or null if the user is not logged in
     */
    public static String getUserId(HttpServletRequest req) {
        Principal p = req.getUserPrincipal();
        return p != null ? p.getName() : null;
    }

}
