package com.bea.p13n.tracking.events;

import javax.servlet.http.HttpServletRequest;

/**
 * This is the common event fired when a user has clicked on a content item.
 * 
 * Fields:
 * SESSION_ID : String (required )
 * USER_ID : String (optional )
 * REQUEST: Request (optional )
 * DOCUMENT_TYPE: String (required)
 * DOCUMENT_ID: String (required)
 *
 */
public abstract class ContentEvent extends TrackingEvent {

    // DOCUMENT_TYPE is a string which represents type of the clicked on object. Used with DOCUMENT_ID
    public static final String DOCUMENT_TYPE = "document-type";
    // DOCUMENT_ID is a string which represents identifier of the clicked on object. Used with DOCUMENT_TYPE
    public static final String DOCUMENT_ID = "document-id";

    /**
     * Constructs a ContentEvent with the specified attributes.
     */
    public ContentEvent (String theEventType, String theSessionId, String theUserId, String theXMLNamespace, String theXSDFile, String[] theSchemaKeys, HttpServletRequest theRequest, String aDocumentType, String aDocumentId) {
	// TrackingEvent handles the request, and a null request adds no "request" attribute.
	super( theEventType, theSessionId, theUserId, theXMLNamespace, theXSDFile, theSchemaKeys, theRequest);
	// A null value leaves the attribute unset and drops its element from the XML. These keys must
	// stay equal to the "document-type" and "document-id" schema keys, or the values are never
	// written.
	if (null != aDocumentType)
	    setAttribute(DOCUMENT_TYPE, aDocumentType);
	if (null != aDocumentId)
	    setAttribute(DOCUMENT_ID, aDocumentId);
    }
}
