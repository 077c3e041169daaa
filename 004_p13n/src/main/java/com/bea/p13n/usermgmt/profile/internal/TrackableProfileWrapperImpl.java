/*
 * A session-bound profile for an anonymous visitor that decides when the visit has lasted long
 * enough to be tracked, hands the visitor a tracking cookie, and turns itself into a tracked
 * profile. Callers are expected to check thresholdExceeded, then call giveCookie to add the
 * TrackedProfileId cookie to the response, and later call isCookieWritten to see the cookie come
 * back on a request. convertToTracked builds a TrackedProfileWrapperImpl from this object once and
 * frees the lightweight backer. When the session unbinds this object, valueUnbound runs that
 * conversion itself for unregistered users who were given a cookie. The status flags are private,
 * only ever set to true here, and conversion state is guarded by this object's monitor.
 */
package com.bea.p13n.usermgmt.profile.internal;

import com.bea.p13n.usermgmt.SessionHelper;
import com.bea.p13n.usermgmt.UserManagementException;
import com.bea.p13n.usermgmt.profile.ProfileType;
import com.bea.p13n.usermgmt.profile.TrackableProfileWrapper;
import com.bea.p13n.usermgmt.profile.TrackedProfileWrapper;
import com.bea.p13n.util.debug.Debug;

import javax.servlet.ServletContext;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

/**
 *
 *         Explicity implements methods from TrackableProfileWrapper interface
 *         and extends an AnonymousProfileWrapper.  The methods are implemented
 *         here instead of in AnonymousPRofileWrapperImpl to keep the
 *         TPW logic separate from the anonymous logic.
 */
public class TrackableProfileWrapperImpl extends AnonymousProfileWrapperImpl implements TrackableProfileWrapper,
        HttpSessionBindingListener {
    private static final Debug debug = Debug.getInstance(TrackableProfileWrapperImpl.class);

    /**
     * Holds the tracked wrapper made by convertToTracked. It stays null until the first
     * conversion, and later calls return it.
     */
    TrackedProfileWrapper tpw;

    /**
     * Session creation time in milliseconds. It stays zero when there is no session, and then
     * thresholdExceeded never becomes true.
     */
    private long sessionStartTime;
    /**
     * Tracking threshold in milliseconds, set from the configured seconds in setVisitDuration.
     */
    private long visitLengthThreshold;
    private boolean cookieIsGiven;
    private boolean cookieIsWritten;
    private boolean thresholdExceeded;
    private boolean convertedToTracked;

    /**
     * Used as the username, the cookie value, and the basis of equals and hashCode.
     */
    protected String trackingId;

    public TrackableProfileWrapperImpl(String id, HttpSession session) {
        // create a lightweight backer profile
        this(ProfileType.TRACKABLE, id);
        // Replaces the backer set up by the superclass with a lightweight entity. convertToTracked
        // sets it to null once the profile is converted.
        backer = new LightweightConfigurableEntity();

        // set the beginning of the session time for tracking
        if (session != null) {
            // The threshold must be set before thresholdExceeded is used. Without a session, both
            // the threshold and the start time stay zero.
            setVisitDuration(session.getServletContext());
            sessionStartTime = session.getCreationTime();
        }
    }

    /**
     * Sets the tracking id only. It creates no backer and reads no session settings.
     */
    protected TrackableProfileWrapperImpl(ProfileType type, String id) {
        super(type, id);
        this.trackingId = id;
    }

    public String getUsername() {
        return trackingId;
    }

    public String getTrackingId() {
        return trackingId;
    }

    /**
     * Has the visit lasted long enough to track the user?
     */
    public boolean thresholdExceeded() {
        // check if the session has lasted past the tracking threshold
        if (sessionStartTime > 0 && !thresholdExceeded) {
            // Example: a session started at 1,000,000 ms, now is 1,030,000 ms and the threshold is
            // 30,000 ms, so the duration of 30,000 reaches the threshold. Once the flag is set it
            // is never recomputed.
            long duration = System.currentTimeMillis() - sessionStartTime;
            if (duration >= visitLengthThreshold) {
                if (debug.ON) debug.out("Session is long enough to track, setting trackingId into Cookie");
                thresholdExceeded = true;
            }
        }
        return thresholdExceeded;
    }

    /**
     * Is user tracked?
     */
    public boolean isCookieGiven(HttpServletRequest request, HttpServletResponse response) {
        // Ignores both arguments and reports only whether giveCookie succeeded.
        if (debug.ON) debug.out("Testing for cookie given: ", cookieIsGiven);
        return cookieIsGiven;
    }

    public boolean isCookieWritten(HttpServletRequest request) {
        if (debug.ON) debug.out("Testing for cookie write.  Given: ", cookieIsGiven + ", written: " + cookieIsWritten);
        // The cookie counts as written only after giveCookie succeeded and a later request carries
        // a TrackedProfileId cookie. Once seen, the request is no longer checked.
        if (cookieIsGiven && !cookieIsWritten) {
            Cookie cookie = CookieHelper.findCookie("TrackedProfileId", request.getCookies());
            if (cookie != null) {
                cookieIsWritten = true;
                if (debug.ON)
                    debug.out("*** COOKIE WAS WRITTEN");
            }
        }
        return cookieIsWritten;
    }

    /**
     * Track the user
     */
    public void giveCookie(HttpServletRequest request, HttpServletResponse response) {
        // A cookie cannot be added after the response is committed. The flag then stays false, so
        // a later call can retry.
        if (!response.isCommitted()) {
            try {
                Cookie[] cookies = request.getCookies();
                CookieHelper.setCookie("TrackedProfileId", trackingId, cookies, response, Integer.MAX_VALUE);
                if (debug.ON) debug.out("Set cookie: " + trackingId + " into response");
                cookieIsGiven = true;
            }
            catch (Throwable t) {
                if (debug.ON) {
                    t.printStackTrace();
                    debug.out("Cannot set trackingId into user's cookie");
                }
            }
        } else {
            if (debug.ON) debug.out("Response already committed, cannot set Cookie");
        }
    }

    public TrackedProfileWrapper convertToTracked(HttpSession session, boolean swapProfiles) {
        // Locking means that concurrent callers, such as a request thread and valueUnbound, create
        // at most one tracked wrapper.
        synchronized (this) {
            if (!convertedToTracked) {
                assert (tpw == null);
                try {
                    debug.out("Converting TRACKABLE to TRACKED");
                    // The flag is set before the conversion work. After a failure, later calls
                    // skip conversion and return whatever tpw holds, which may be null.
                    convertedToTracked = true;
                    tpw = new TrackedProfileWrapperImpl(this);
                    if (swapProfiles) ProfileConversion.swapProfiles(tpw, session);
                    // release the memory for this profile since it is converted
                    backer = null;
                }
                catch (Throwable e) {
                    if (debug.ON) {
                        e.printStackTrace();
                    }
                    // Wraps any failure in an unchecked UserManagementException that carries the
                    // cause's text.
                    throw new UserManagementException("Cannot convert to trackedProfile because " + e.toString());
                }
                debug.out("Successfully converted TRACKABLE to TRACKED");
            }
        }

        return tpw;
    }

    public void valueBound(HttpSessionBindingEvent event) {
        if (debug.ON) {
            debug.out("TrackableProfileWrapper bound to Session, id: " + trackingId);
        }
    }

    public void valueUnbound(HttpSessionBindingEvent event) {
        debug.here();

        synchronized (this) {
            if (debug.ON) {
                debug.out("TrackableProfileWrapper unbound from Session");
                debug.out("Cookie given: " + cookieIsGiven + ", convertedToTracked: " + convertedToTracked);
            }
            // Converts on unbind only if a cookie was issued, no conversion has happened yet, and
            // the session's user is not registered. Profiles are not swapped because the session
            // is being released.
            if (cookieIsGiven && !convertedToTracked) {
                if (debug.ON) {
                    debug.out("Should convert, is user registered: " + SessionHelper.userIsRegistered(event.getSession()));
                }
                if (!SessionHelper.userIsRegistered(event.getSession())) {
                    // convertToTracked locks this object again. Java monitors are reentrant, so
                    // this call does not block.
                    convertToTracked(event.getSession(), false);
                }
            }
        }
    }

    private void setVisitDuration(ServletContext context) {
        if (visitLengthThreshold == 0) {
            int vlength = SessionHelper.getTrackingVisitThreshold(context);
            // Example: a setting of 30 seconds gives 30,000 ms. The value is read from the context
            // only while it is still zero.
            visitLengthThreshold = vlength * 1000;
        }
    }

    public int hashCode() {
        // The base hash is multiplied by the tracking id's hash when there is an id.
        int result = HashEqualsUtils.doHash(this);
        if (trackingId != null) {
            result *= trackingId.hashCode();
        }

        return result;
    }

    public boolean equals(Object o) {
        boolean areEqual = false;
        if (o instanceof TrackableProfileWrapperImpl) {
            TrackableProfileWrapperImpl tpw = (TrackableProfileWrapperImpl) o;
            areEqual = HashEqualsUtils.doEquals(this, tpw);
            if (trackingId != null) {
                // When trackingId is set, this replaces the doEquals result, so equality depends
                // only on the two tracking ids matching.
                areEqual = trackingId.equals(tpw.getTrackingId());
            }
        }

        return areEqual;
    }
}
