package com.bea.p13n.tracking.events;

import com.bea.p13n.usermgmt.SessionHelper;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.bea.p13n.usermgmt.profile.TrackableProfileWrapper;
import com.bea.p13n.util.debug.Debug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Event generated when an anonymous user registers or authenticates
 * and registers.
 */
public class UserRegistrationEvent extends TrackingEvent {
	private final static Debug debug = 
		Debug.getInstance(UserRegistrationEvent.class);
	/**
	 * Constant for the event type 'UserRegistrationEvent'
	 */
	public static final String TYPE = "UserRegistrationEvent";

    private static final String XML_NAMESPACE =
		"http://www.bea.com/servers/p13n/xsd/tracking/user-registration/1.0.2";

    private static final String XSD_FILE =
		"tracking-user-registration-1_0_2.xsd";
    
	/**
	 * TRACKED_ANONYMOUS_ID is the key correlating an anonymous 
	 * visitor to their previous anonymous session(s).  It is one of
	 * the fields being inserted as a new tracked event.
	 */
	public static final String TRACKED_ANONYMOUS_ID = "tracking-id";

	private static final String[] localSchemaKeys = {SESSION_ID,
													 USER_ID,
													 USER_TYPE,
													 TRACKED_ANONYMOUS_ID};

	/**
	 * Records the tracking id, taking the session id from the request
	 * @param request the servlet request
	 * @param newUserId the id of the registered user
	 */
	public UserRegistrationEvent(HttpServletRequest request, 
								 String newUserId)
	{
		// The session is looked up twice without creating one; a request with no session gives a
		// null session id.
		this((SessionHelper.getSession(request, false)!=null)?
			 SessionHelper.getSession(request, false).getId() : null,
			 newUserId, request);
		// This runs a second time, because the delegated constructor already called setTrackingId.
		// The result overwrites the earlier value.
		setTrackingId(request);
	}
	
	/**
	 * This constructor gets both the newUserId and trackingId from
	 * the request
	 * @param request the servlet request
	 */
	public UserRegistrationEvent(HttpServletRequest request)
	{
		// The user id is taken from the request's authenticated user.
		this(request, SessionHelper.getAuthenticatedUserId(request));
	}

	/**
	 * Records a user registration
	 * @param theSessionId String representation of the session ID
	 * @param theUserId String representation of the user ID
	 * @param theRequest HttpServletRequest object
	 */
	public UserRegistrationEvent(String theSessionId,
								 String theUserId,
								 HttpServletRequest theRequest)
	{
		super(TYPE, theSessionId, theUserId, XML_NAMESPACE, XSD_FILE,
			  localSchemaKeys, theRequest);
		setTrackingId(theRequest);
	}

	/**
	 * Writes TRACKED_ANONYMOUS_ID, storing null when tracking is unavailable. Any failure is
	 * swallowed, so the event is always built.
	 */
	private void setTrackingId(HttpServletRequest request)
	{
		try {
			String trackingId = null;
			if (canGetTrackingId(request)) {
				ProfileWrapper pw = SessionHelper.getProfile(request);
				// The cast holds because canGetTrackingId confirmed the session profile is
				// trackable, assuming the request profile is the same object.
				TrackableProfileWrapper apw = (TrackableProfileWrapper) pw;
				trackingId = apw.getTrackingId();
			}
			setAttribute(TRACKED_ANONYMOUS_ID, trackingId);
			debug.out("Set tracking id to: ", trackingId);
		} catch (Throwable t) {
			if(debug.ON) {
				t.printStackTrace();
			}
		}
	}
	
	/**
	 * Returns true only when there is a request, an existing session, tracking is enabled for it,
	 * and its profile is a TrackableProfileWrapper.
	 */
	private boolean canGetTrackingId(HttpServletRequest request)
	{		
		boolean enabled = false;
		if (request != null) {
			HttpSession session = SessionHelper.getSession(request, false);
			if (session != null) {
				enabled = SessionHelper.trackingEnabled(session);
				if (enabled) {
					ProfileWrapper profile = SessionHelper.getProfile(session);
					if (profile==null) {
						debug.out("No profile found in Session, cannot set " +
								  "tracking id");
						enabled = false;
					} else
					if (!(profile instanceof TrackableProfileWrapper)) {
						debug.out("Not an instance of TrackableProfileWrapper," +
								  " no tracking id set");
						enabled = false;
					}
				}
			}
		}
		return enabled;
	}
}
