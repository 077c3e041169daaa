package com.bea.p13n.tracking.events;

import javax.servlet.http.HttpServletRequest;

/**
 * This event is fired when a user has clicked on a content item. The content may have been clicked from
 * a category, a list, a personalized list, a single content item display, a banner, email, etc..
 * 
 * Fields:
 * SESSION_ID : String "session-id" (required)
 * USER_ID : String "user-id" (optional)
 * REQUEST: Request "request" (optional )
 * DOCUMENT_TYPE: String "document-type" (required)
 * DOCUMENT_ID: String "document-id" (required)
 *
 */
public class ClickContentEvent extends ClickEvent {

    /**
     * Written as the default xmlns and as the first half of xsi:schemaLocation in createXML. The
     * XSD file name below supplies the second half.
     */
    private static final String XML_NAMESPACE="http://www.bea.com/servers/p13n/xsd/tracking/click-content/1.0.1";
    private static final String XSD_FILE="tracking-click-content-1_0_1.xsd";
    /**
     * createXML writes the elements in this order. No constructor here sets "application", so that
     * element appears only if it is set elsewhere.
     */
    private static final String[] localSchemaKeys = new String[] { "application", "session-id", "user-id", "document-type", "document-id" };

    /**
     * Becomes the root element name and the <event-type> text of the persisted XML.
     */
    public static final String TYPE = "ClickContentEvent";

    /**
     * Constructs a ClickContentEvent with the specified attributes.
     */
    public ClickContentEvent (String theSessionId, String theUserId, HttpServletRequest theRequest, String aDocumentType, String aDocumentId) {
	super(TYPE, theSessionId, theUserId, XML_NAMESPACE, XSD_FILE, localSchemaKeys, theRequest, aDocumentType, aDocumentId);
    }
}
