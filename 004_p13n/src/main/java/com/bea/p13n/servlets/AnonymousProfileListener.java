package com.bea.p13n.servlets;

import com.bea.p13n.usermgmt.SessionHelper;
import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.bea.p13n.util.debug.Debug;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

/**
 * This class is responsible for assigning anonymous profiles
 * to http session.  Caching of anonymous profiles in session can be
 * turned off by setting the context init param
 * "AnonymousProfileLister.StoreInSession" to false in web.xml.
 */
public class AnonymousProfileListener implements HttpSessionListener {

    private static final Debug debug = Debug.getInstance(AnonymousProfileListener.class);

    /**
     * When a session is created, puts an anonymous profile in it.
     */
    public void sessionCreated(HttpSessionEvent evt) {
        debug.here();
        HttpSession session = evt.getSession();

	  /* Don't cache anonymous profile in session if explicitly disabled. */
        if ((session.getServletContext().getInitParameter("AnonymousProfileLister.StoreInSession") != null) && !(Boolean.parseBoolean(session.getServletContext().getInitParameter("AnonymousProfileLister.StoreInSession")))) {
            return;
        }

        // Only an absent param or one that parses as true reaches this point; any other value,
        // such as "no" or "yes", counts as false and skips the caching.
        ProfileWrapper profile = SessionHelper.getProfile(session);
        if (profile == null) {
            debug.out("No profile in session");
            // With tracking on, nothing is put in the session here, so the profile has to be
            // created later, when a request arrives.
            if (!SessionHelper.trackingEnabled(session)) {
                // we are not tracking anonymous users, therefore it is
                // fine to create a new anonymous profile
                profile = ProfileFactory.createAnonymousProfile();
                SessionHelper.putProfileInSession(session, profile);
                debug.out("Putting " + profile + " in session "
                        + session);
            } else {
                debug.out("Track Anonymous profile enabled, letting it create new profile");
            }
        } else {
            debug.out("Found " + profile + " in session " + session);
        }
    }

    /**
     * Nothing is held per session, so nothing needs releasing; the call only traces.
     */
    public void sessionDestroyed(HttpSessionEvent evt) {
        debug.here();
    }

}
