package com.bea.p13n.tracking.events;

import javax.servlet.http.HttpServletRequest;

/**
 * This event is fired after a user has completed his e-commerce registration, and has been
 * validated and is now an active user in the system.
 * 
 * Fields:
 * SESSION_ID : String (required )
 * USER_ID : String (required )
 * REQUEST: Request (optional )
 *
 */
public class UserRegistrationEvent extends TrackingEvent {
    private static final String XML_NAMESPACE="http://www.bea.com/servers/p13n/xsd/tracking/user-registration/1.0.1";
    private static final String XSD_FILE="tracking-user-registration-1_0_1.xsd";
    /**
     * Only the application, session and user elements are written. The request is kept as an
     * attribute but never serialized.
     */
    private static final String[] localSchemaKeys = new String[] { "application", "session-id", "user-id" };

    public static final String TYPE = "UserRegistrationEvent";

    /**
     * Constructs a UserRegistrationEvent with the specified additional parameters.
     */
    public UserRegistrationEvent (String theSessionId, String theUserId, HttpServletRequest theRequest) {
	// A null user id or request leaves that attribute unset.
	super(TYPE, theSessionId, theUserId, XML_NAMESPACE, XSD_FILE, localSchemaKeys, theRequest);
    }
}
