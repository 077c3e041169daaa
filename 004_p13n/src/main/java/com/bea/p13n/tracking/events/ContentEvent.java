package com.bea.p13n.tracking.events;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * An abstract class which corresponds to events used to track access to
 * "content" with some unique identifier for that content
 * Currently the content can come from any system, as defined by a string
 * and collected by the 'source' attribute.  The assumption here is that
 * administrators of the system will use the right string for the
 * given source of the content
 *
 */
public abstract class ContentEvent extends TrackingEvent
{

	/**
	* Key and schema field name for the document type 
	*/
	public static final String DOCUMENT_TYPE = "document-type";
	/**
	* Key and schema field name for the document id
	*/
	public static final String DOCUMENT_ID = "document-id";

	/**
	* Public constructor
	*
	* @param theEventType the subclass's event type name
	* @param session contains the object references for this user session
	* @param theXMLNamespace schema namespace for this event
	* @param theXSDFile schema filename for this event
	* @param theSchemaKeys array of the schema keys for this event
	* @param theRequest Servlet request object
	* @param aDocumentType String representation of the content 
	*						source, e.g. Article
	* @param aDocumentId  String identifier of the content
	*/
	public ContentEvent(String theEventType,
					  HttpSession session, 
					  String theXMLNamespace, 
					  String theXSDFile, 
					  String[] theSchemaKeys, 
					  HttpServletRequest theRequest, 
					  String aDocumentType, 
					  String aDocumentId)
	{
		// The base class sets the session, user and request attributes first; the content
		// attributes are added after it.
		super(theEventType, session, theXMLNamespace, theXSDFile, 
			  theSchemaKeys, theRequest);

		// Only non-null values are stored, so an absent document type is simply missing from the
		// event.
		if (aDocumentType != null) {
			setAttribute(DOCUMENT_TYPE, aDocumentType);
		}
		if (aDocumentId != null) {
			setAttribute(DOCUMENT_ID, aDocumentId);
		}
	}
	/**
	* Public constructor
	*
	* @param theEventType the subclass's event type name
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
	public ContentEvent(String theEventType,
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

		// Null document type or id is skipped here as well, matching the session-based
		// constructor.
		if (aDocumentType != null) {
			setAttribute(DOCUMENT_TYPE, aDocumentType);
		}
		if (aDocumentId != null) {
			setAttribute(DOCUMENT_ID, aDocumentId);
		}
	}
	
}
