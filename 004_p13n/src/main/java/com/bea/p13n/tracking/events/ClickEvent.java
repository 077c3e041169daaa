package com.bea.p13n.tracking.events;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * An event for clicking on the content of a document,
 * delivered through a webpage
 */
public class ClickEvent extends TrackingEvent {
	/**
	 * Event type 'ClickEvent'
	 */
	public static final String TYPE = "ClickEvent";

	/**
	* Key for the document type 
	*/
	public static final String DOCUMENT_TYPE = "document-type";
	/**
	* Key for the document id of the clicked piece of content
	*/
	public static final String DOCUMENT_ID = "document-id";

	/**
	* Public constructor
	*
	* @param theEventType the subclass's event type
	* @param session contains the object references for this user session
	* @param theXMLNamespace schema namespace for this event
	* @param theXSDFile schema filename for this event
	* @param theSchemaKeys array of the schema keys for this event
	* @param theRequest Servlet request object
	* @param aDocumentType String representation of the content 
	*						source, e.g. Article
	* @param aDocumentId  String identifier of the content
	*/
	public ClickEvent(String theEventType,
					  HttpSession session, 
					  String theXMLNamespace, 
					  String theXSDFile, 
					  String[] theSchemaKeys, 
					  HttpServletRequest theRequest, 
					  String aDocumentType, 
					  String aDocumentId)
	{
		// The session, user and request attributes are filled in by TrackingEvent before the
		// document attributes are added.
		super(theEventType, session, theXMLNamespace, theXSDFile, 
			  theSchemaKeys, theRequest);

		// A null document type leaves the attribute unset rather than storing null.
		if (aDocumentType != null) {
			setAttribute(DOCUMENT_TYPE, aDocumentType);
		}
		// A null document id is skipped the same way.
		if (aDocumentId != null) {
			setAttribute(DOCUMENT_ID, aDocumentId);
		}
	}
	/**
	* Public constructor
	*
	* @param theEventType the subclass's event type
	* @param theSessionId String representation of the session ID
	* @param theUserId  String representation of the user ID
	* @param theXMLNamespace schema namespace for this event
	* @param theXSDFile schema filename for this event
	* @param theSchemaKeys array of the schema keys for this event
	* @param theRequest Servlet request object
	* @param aDocumentType String representation of the content 
	*						source, e.g. Article
	* @param aDocumentId  String identifier of the content
	*/
	public ClickEvent(String theEventType,
					  String theSessionId,
					  String theUserId, 
					  String theXMLNamespace, 
					  String theXSDFile, 
					  String[] theSchemaKeys, 
					  HttpServletRequest theRequest,
					  String aDocumentType, 
					  String aDocumentId)
	{
		super(theEventType, theSessionId, theUserId,
			  theXMLNamespace, theXSDFile, theSchemaKeys, theRequest);

		// Same null handling as the session-based constructor: null values are never stored.
		if (aDocumentType != null) {
			setAttribute(DOCUMENT_TYPE, aDocumentType);
		}
		if (aDocumentId != null) {
			setAttribute(DOCUMENT_ID, aDocumentId);
		}
	}
	
}
