package com.bea.p13n.tracking.events;

/**
 * This event is fired when a BehaviorTracking session is terminated for a user.
 * This effectively marks then end of a user's session with an application. The
 * accompanying logic related to how sessions are determined is handled by a Java
 * session.
 * 
 * Fields:
 * SESSION_ID : String (required)
 * USER_ID : String (required)
 *
 */
public class SessionEndEvent extends TrackingEvent {
    
    private static final String XML_NAMESPACE="http://www.bea.com/servers/p13n/xsd/tracking/session-end/1.0.1";
    private static final String XSD_FILE="tracking-session-end-1_0_1.xsd";
    /**
     * This is the same key list as SessionBeginEvent. Only the namespace, the XSD name and the
     * root element differ in the XML.
     */
    private static final String[] localSchemaKeys = new String[] { "application", "session-id", "user-id" };

    public static final String TYPE = "SessionEndEvent";

    /**
     * Constructs a SessionEndEvent with the specified additional parameters.
     */
    public SessionEndEvent (String theSessionId, String theUserId) {
	// No request is kept. A null user id drops the "user-id" element, although it is documented as
	// required.
	super(TYPE, theSessionId, theUserId, XML_NAMESPACE, XSD_FILE, localSchemaKeys);
    }
}
