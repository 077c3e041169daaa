package com.bea.p13n.tracking.events;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Framework defined event that can be logged by either tag libraries or
 * by ad-hoc code.  Represents a request by the user for information. <BR/>
 * The information is represented by a unique identifier
 */
public class ClickContentEvent extends ClickEvent {

	/**
	 * Constant specifying the type of tracking event
	 */
	public static final String TYPE = "ClickContentEvent";

    /**
     * The namespace and XSD file name identify the schema that this event's attributes are written
     * against.
     */
    private static final String XML_NAMESPACE =
		"http://www.bea.com/servers/p13n/xsd/tracking/click-content/1.0.2";
    private static final String XSD_FILE =
		"tracking-click-content-1_0_2.xsd";
	/**
	 * Lists the attribute keys, in order, that belong to this event's schema. The document keys
	 * come from ClickEvent and the rest from TrackingEvent.
	 */
	private static final String[] localSchemaKeys = {SESSION_ID,
													 USER_ID,
													 USER_TYPE,
													 DOCUMENT_TYPE,
													 DOCUMENT_ID};

	/**
	* Public Constructor
	*
	* @param session holds the object references for this user session
	* @param theRequest Servlet request object
	* @param aDocumentType String representation of the content
	*						source, e.g. Article
	* @param aDocumentId  String identifier of the content
	*/
	public ClickContentEvent(HttpSession session, 
							 HttpServletRequest theRequest, 
							 String aDocumentType, 
							 String aDocumentId)
	{
		// The document type and id are only stored by ClickEvent when they are non-null.
		super(TYPE, session, XML_NAMESPACE, XSD_FILE, localSchemaKeys,
			  theRequest, aDocumentType, aDocumentId);
	}

	/**
	* Public Constructor
	*
	* @param theSessionId String representation of the session ID
	* @param theUserId  String representation of the user ID
	* @param theRequest Servlet request object
	* @param aDocumentType String representation of the content
	*						source, e.g. Article
	* @param aDocumentId  String identifier of the content
	*/
	public ClickContentEvent(String theSessionId,
							 String theUserId,
							 HttpServletRequest theRequest,
							 String aDocumentType,
							 String aDocumentId)
	{
		// Same as the session constructor, but the caller supplies the session and user ids
		// explicitly instead of reading them from a session.
		super(TYPE, theSessionId, theUserId, XML_NAMESPACE, XSD_FILE,
			  localSchemaKeys, theRequest, aDocumentType,aDocumentId);
	}

}
