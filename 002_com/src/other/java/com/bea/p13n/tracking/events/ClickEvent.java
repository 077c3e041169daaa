package com.bea.p13n.tracking.events;

import javax.servlet.http.HttpServletRequest;

/**
 * This is the parent base class for events fired when a user has clicked on an item.
 * 
 * Fields:
 * SESSION_ID : String (required )
 * USER_ID : String (optional )
 * REQUEST: Request (optional )
 * DOCUMENT_TYPE: String (required)
 * DOCUMENT_ID: String (required)
 *
 */
public class ClickEvent extends TrackingEvent {
    /**
     * ClickEvent's constructor takes the type from theEventType, not from this constant.
     */
    public static final String TYPE = "ClickEvent";

    // DOCUMENT_TYPE is a string which represents type of the clicked on object. Used with DOCUMENT_ID
    public static final String DOCUMENT_TYPE = "document-type";
    // DOCUMENT_ID is a string which represents identifier of the clicked on object. Used with DOCUMENT_TYPE
    public static final String DOCUMENT_ID = "document-id";

    /**
     * Constructs a ClickEvent
     */
    public ClickEvent (String theEventType, String theSessionId, String theUserId, String theXMLNamespace, String theXSDFile, String[] theSchemaKeys, HttpServletRequest theRequest, String aDocumentType, String aDocumentId) {
	super( theEventType, theSessionId, theUserId, theXMLNamespace, theXSDFile, theSchemaKeys, theRequest);
	// A null type or id leaves the attribute unset, so createXML leaves that element out even
	// though both are documented as required.
	if (null != aDocumentType)
	    setAttribute(DOCUMENT_TYPE, aDocumentType);
	if (null != aDocumentId)
	    setAttribute(DOCUMENT_ID, aDocumentId);
    }
}
