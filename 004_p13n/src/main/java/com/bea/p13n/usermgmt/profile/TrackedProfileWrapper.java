package com.bea.p13n.usermgmt.profile;

import java.rmi.RemoteException;
import java.util.Date;

/**
 * The interface that wraps access to the EJB version of an anonymous user.
 */
public interface TrackedProfileWrapper extends AnonymousProfileWrapper {
    /**
     * This is the name of the cookie holding the tracked anonymous user ID.
     */
    public static final String TRACKED_PROFILE_ID = "TrackedProfileId";
    /**
     * These string constants are names shared with other classes; changing one breaks every reader
     * that uses the old name.
     */
    public static final String TRACKED_EJB_DELETE = "DeleteTrackedEJB";
    /**
     * ProfileFactory reads this servlet context attribute and expects a Boolean when it is
     * present.
     */
    public static final String ENABLE_TRACKING_WEB_XML_PARAM = "EnableTrackAnonymous";
    /**
     * The visit duration is given in seconds; DEFAULT_VISIT_DURATION_SECONDS applies when this is
     * not set.
     */
    public static final String VISIT_DURATION_WEB_XML_PARAM = "TrackAnonymousVisitDuration";
    public static final String DELETE_COOKIE = "DeleteTrackingCookie";

    /**
     * This determines the amount of time that needs to pass before anonymous visits are logged.
     */
    public static final int DEFAULT_VISIT_DURATION_SECONDS = 60;

    /**
     * This sets the MaxAge of the Cookies.
     */
    public static final int MAX_COOKIE_AGE = java.lang.Integer.MAX_VALUE;

    /**
     * Obtains the last time of visit to the site for the user.
     */
    public Date getLastVisited() throws RemoteException;

    /**
     * Obtains the tracking id of the tracked anonymous object.
     */
    public String getTrackingId();
}
