package com.bea.p13n.tracking.events;

import javax.servlet.http.HttpSession;

/**
 * An event used to mark the beginning of a tracked session
 */
public class SessionBeginEvent extends TrackingEvent {
	/**
	 * Event type 'SessionBeginEvent'
	 */
	public static final String TYPE = "SessionBeginEvent";

    private static final String XML_NAMESPACE =
		"http://www.bea.com/servers/p13n/xsd/tracking/session-begin/1.0.2";
    private static final String XSD_FILE =
		"tracking-session-begin-1_0_2.xsd";
	private static final String[] localSchemaKeys = {SESSION_ID,
													 USER_ID,
													 USER_TYPE};

	/**
	 * Constructor for creating a session begin event.
     * @param session contains the object references for this user session
	 */
	public SessionBeginEvent(HttpSession session)
	{
		// No request is passed, so this event carries no REQUEST attribute.
		super(TYPE, session, XML_NAMESPACE, XSD_FILE,
			  localSchemaKeys);
	}

	/**
	 * Constructor for creating a session begin event.
     * @param sessionId String representation of the session id
	 * @param userId String representation of the user's id
	 */
	public SessionBeginEvent(String sessionId, String userId)
	{
		// Identifies the session and user explicitly; the user type is still looked up, and
		// without a request it falls back to UNKNOWN.
		super(TYPE, sessionId, userId, XML_NAMESPACE, XSD_FILE,
			  localSchemaKeys);
	}

}
