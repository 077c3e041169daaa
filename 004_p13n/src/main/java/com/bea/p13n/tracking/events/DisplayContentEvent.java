package com.bea.p13n.tracking.events;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * An event used to track user access to the pages which display the
 * content, marked by some unique identifier
 */
public class DisplayContentEvent extends ContentEvent {
	/**
	 * Event type 'DisplayContentEvent'
	 */
	public static final String TYPE = "DisplayContentEvent";

    /**
     * The schema namespace and XSD file name are specific to display-content events.
     */
    private static final String XML_NAMESPACE =
		"http://www.bea.com/servers/p13n/xsd/tracking/display-content/1.0.2";
    private static final String XSD_FILE =
		"tracking-display-content-1_0_2.xsd";
	/**
	 * Lists the attributes of the schema in order. DOCUMENT_TYPE and DOCUMENT_ID are inherited
	 * from ContentEvent.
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
	public DisplayContentEvent(HttpSession session, 
							 HttpServletRequest theRequest, 
							 String aDocumentType, 
							 String aDocumentId)
	{
		// ContentEvent sets the document attributes, and only when they are non-null.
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
	public DisplayContentEvent(String theSessionId,
							 String theUserId,
							 HttpServletRequest theRequest,
							 String aDocumentType,
							 String aDocumentId)
	{
		// Identifies the user by explicit session and user ids instead of an HttpSession.
		super(TYPE, theSessionId, theUserId, XML_NAMESPACE, XSD_FILE,
			  localSchemaKeys, theRequest, aDocumentType,aDocumentId);
	}

}
