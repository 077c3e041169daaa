package com.bea.p13n.tracking.events;

/**
 * This event is fired when a BehaviorTracking session is initiated for a user.
 * 
 * Fields:
 * SESSION_ID : String (required )
 * USER_ID : String (required )
 *
 */
public class SessionBeginEvent extends TrackingEvent {
    
   private static final String XML_NAMESPACE="http://www.bea.com/servers/p13n/xsd/tracking/session-begin/1.0.1";
   private static final String XSD_FILE="tracking-session-begin-1_0_1.xsd";
   /**
    * There are no document keys here. Only the application, session and user elements are written,
    * and "user-id" is skipped when the user id is null.
    */
   private static final String[] localSchemaKeys = new String[] { "application", "session-id", "user-id" };

   public static final String TYPE = "SessionBeginEvent";

    /**
     * Constructs a SessionBeginEvent with the specified additional parameters.
     */
    public SessionBeginEvent (String theSessionId, String theUserId) {
	super(TYPE, theSessionId, theUserId, XML_NAMESPACE, XSD_FILE, localSchemaKeys);
    }
}
