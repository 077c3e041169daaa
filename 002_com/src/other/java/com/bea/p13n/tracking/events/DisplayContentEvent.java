package com.bea.p13n.tracking.events;

import javax.servlet.http.HttpServletRequest;

/**
 * This is the event fired when a user has viewed an individual item. This is
 * the common event fired when a user has displayed a content item using a 
 * particular technique. I.e. a javascript call to an api, an applet or another 
 * technology.
 * 
 * Fields:
 * SESSION_ID : String (required )
 * USER_ID : String (optional )
 * REQUEST: Request (required )
 * DOCUMENT_TYPE: String (required)
 * DOCUMENT_ID: String (required)
 *
 */
public class DisplayContentEvent extends ContentEvent {

    /**
     * In xsi:schemaLocation this namespace and the XSD name below are paired as "namespace file".
     */
    private static final String XML_NAMESPACE="http://www.bea.com/servers/p13n/xsd/tracking/display-content/1.0.1";
    private static final String XSD_FILE="tracking-display-content-1_0_1.xsd";
    /**
     * Every instance shares this array, and getSchemaKeys returns it as-is. Changing an element
     * alters the XML of all display events.
     */
    private static final String[] localSchemaKeys = new String[] { "application", "session-id", "user-id", "document-type", "document-id" };

    public static final String TYPE = "DisplayContentEvent";

    /**
     * Constructs a DisplayContentEvent with the specified attributes.
     */
    public DisplayContentEvent (String theSessionId, String theUserId, HttpServletRequest theRequest, String aDocumentType, String aDocumentId) {
	// The request is documented as required, but a null one is accepted and simply not stored.
	super(TYPE, theSessionId, theUserId, XML_NAMESPACE, XSD_FILE, localSchemaKeys, theRequest, aDocumentType, aDocumentId);
    }
}
