/*
 * Builds a login tracking event that carries the session id, user id and user type under its fixed
 * type name, schema namespace and XSD file. One constructor reads user info from the session; the
 * other takes explicit ids.
 */
package com.bea.p13n.tracking.events;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Event (user logged in) for tracking user registration/login events
 */
public class SessionLoginEvent extends TrackingEvent {
	/**
	 * Type constant 'SessionLoginEvent'
	 */
	public static final String TYPE = "SessionLoginEvent";

    private static final String XML_NAMESPACE =
		"http://www.bea.com/servers/p13n/xsd/tracking/session-login/1.0.2";
    private static final String XSD_FILE =
		"tracking-session-login-1_0_2.xsd";
	/**
	 * Only the three session fields are schema keys for this event.
	 */
	private static final String[] localSchemaKeys = {SESSION_ID,
													 USER_ID,
													 USER_TYPE};

	/**
	 * Constructor.
	 */
	public SessionLoginEvent(HttpSession session,
							 HttpServletRequest theRequest)
	{
		super(TYPE, session, XML_NAMESPACE, XSD_FILE,
			  localSchemaKeys, theRequest);

	}
	/**
	 * Constructor.
	 */
	public SessionLoginEvent(String theSessionId, String theUserId,
							 HttpServletRequest theRequest)
	{
		// With explicit ids, the user type still comes from the request's profile, and is UNKNOWN
		// when there is none.
		super(TYPE, theSessionId, theUserId,
			  XML_NAMESPACE, XSD_FILE,
			  localSchemaKeys, theRequest);
	}
}
