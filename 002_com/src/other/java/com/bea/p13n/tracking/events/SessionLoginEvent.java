package com.bea.p13n.tracking.events;

import javax.servlet.http.HttpServletRequest;

/**
 * The event is fired when a user is logging into an application.
 *
 * Fields:
 * REQUEST: Request (required )
 * SESSION_ID : String (required )
 * USER_ID : String (required )
 *
 */
public class SessionLoginEvent extends TrackingEvent {

     private static final String XML_NAMESPACE="http://www.bea.com/servers/p13n/xsd/tracking/session-login/1.0.1";
     private static final String XSD_FILE="tracking-session-login-1_0_1.xsd";
     /**
      * The request is stored as an attribute but is not a schema key, so it never appears in the
      * XML.
      */
     private static final String[] localSchemaKeys = new String[] { "application", "session-id", "user-id" };

     public static final String TYPE = "SessionLoginEvent";

    /**
     * Constructs a SessionLoginEvent with the specified additional parameters.
     */
    public SessionLoginEvent (String theSessionId, String theUserId, HttpServletRequest theRequest) {
	// A null request is accepted and adds no "request" attribute.
	super(TYPE, theSessionId, theUserId, XML_NAMESPACE, XSD_FILE, localSchemaKeys, theRequest);
    }
}
