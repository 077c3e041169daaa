package com.bea.p13n.tracking.events;

import com.bea.p13n.usermgmt.SessionHelper;
import com.bea.p13n.usermgmt.profile.ProfileType;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import javax.servlet.http.HttpSession;

/**
 * Generated whenever the tracking session associated with a user ends.
 */
public class SessionEndEvent extends TrackingEvent {
	/**
	 * Type of event 'SessionEndEvent'
	 */
	public static final String TYPE = "SessionEndEvent";

    private static final String XML_NAMESPACE =
		"http://www.bea.com/servers/p13n/xsd/tracking/session-end/1.0.2";
    private static final String XSD_FILE =
		"tracking-session-end-1_0_2.xsd";
	private static final String[] localSchemaKeys = {SESSION_ID,
													 USER_ID,
													 USER_TYPE};

	/**
	 * Constructor.
	 */
	public SessionEndEvent(HttpSession session) {
		// Session, user and type attributes are taken from the session at construction time;
		// setUserInfo can refresh them later.
		super(TYPE, session, XML_NAMESPACE, XSD_FILE,
			  localSchemaKeys);

	}
	/**
	 * Constructor.
	 */
	public SessionEndEvent(String theSessionId, String theUserId) {
		super(TYPE, theSessionId, theUserId,
			  XML_NAMESPACE, XSD_FILE,
			  localSchemaKeys);
	}

	/**
	* Set the user info based on the session
	*
	* @param session contains the object references for this user session
	*/
	public void setUserInfo(HttpSession session)
	{
		// session must not be null, because getId() is called on it directly with no guard.
		setSession(session);
        setAttribute(SESSION_ID, session.getId());
		ProfileWrapper pw = SessionHelper.getProfile(session);
		ProfileType userType = ProfileType.UNKNOWN;
		String userId = null;
		if (pw != null) {
			userId = pw.getUsername();
			userType = pw.getType();
		}
		// A missing profile or username leaves any previous USER_ID attribute in place rather than
		// clearing it.
		if (userId != null) {
        	setAttribute(USER_ID, userId);
		}
        // Always written, as UNKNOWN when there is no profile.
        setAttribute(USER_TYPE, userType.toString());
	}
}
