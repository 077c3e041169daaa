package com.bea.p13n.tracking.events;

import com.bea.p13n.events.Event;
import com.bea.p13n.http.Request;

import javax.servlet.http.HttpServletRequest;

/**
 * This is the common parent of all tracking events. You should force every tracking event to have some common
 * attributes, so that data can be easily extracted from the tracking event.
 *
 * Fields:
 *
 * SESSION_ID : String (required )
 * USER_ID : String (optional )
 * REQUEST : Request (optional )
 *
 */
public abstract class TrackingEvent extends Event {

    /**
     * Field "application".
     */
    public static final String APPLICATION = "application";

    /**
     * Field "session-id".
     */
    public static final String SESSION_ID = "session-id";

    /**
     * Field "user-id".
     */
    public static final String USER_ID = "user-id";

    /**
     * Field "request".
     */
    public static final String REQUEST = "request";

    /**
     * These stay null unless set. The constructor applies only non-null arguments.
     */
    private String xmlNamespace = null;
    private String xsdFile = null;
    /**
     * Holds the caller's array itself, not a copy. The subclasses pass one static array that all
     * their instances share.
     */
    private String[] schemaKeys;

    private Request request;

    /**
     * Constructs a TrackingEvent with the specified attributes, but no request.
     */
    public TrackingEvent (String theEventType, String theSessionId, String theUserId, String theXMLNamespace, String theXSDFile, String[] theSchemaKeys ) {
	// Delegates with a null request, so no "request" attribute is added.
	this(theEventType, theSessionId, theUserId, theXMLNamespace, theXSDFile, theSchemaKeys, null);
    }

    /**
     * Constructs a TrackingEvent with the specified attributes and HttpServletRequest. Property
     * attributes must include an XML NameSpace, XSD File name and a string array of values
     * to be placed into an XML representation of the attributes.
     * @param theEventType
     * @param theSessionId
     * @param theUserId
     * @param theXMLNamespace
     * @param theXSDFile
     * @param theSchemaKeys
     * @param theRequest
     */

    public TrackingEvent (String theEventType, String theSessionId, String theUserId, String theXMLNamespace, String theXSDFile, String[] theSchemaKeys, HttpServletRequest theRequest ) {
	// Create the event with the general event type
	super(theEventType);
	// Set even when null, unlike the user id, which is only set when present.
	setAttribute(SESSION_ID, theSessionId);
	if (null != theUserId)
	    setAttribute(USER_ID, theUserId);
	
	if( null != theXMLNamespace)
	    setXMLNamespace( theXMLNamespace );
	
	if( null != theXSDFile)
	    setXSDFile( theXSDFile );
	
	if( null != theSchemaKeys )
	    setSchemaKeys( theSchemaKeys );

	// An existing Request is stored as-is. Any other non-null HttpServletRequest is wrapped in a
	// new Request, so the attribute always holds a Request.
	if ( null != theRequest && theRequest instanceof Request) 
	    setAttribute(REQUEST,(Request)theRequest);
	else if (null != theRequest && theRequest instanceof HttpServletRequest) {
	    Request req = new Request( theRequest, true);
	    setAttribute(REQUEST, req);
	} 

    }
    
    /**
     * Gets the XML Namespace given at object construction time.
     */
    public String getXMLNamespace() {
	return xmlNamespace;
    } 

    /**
     * Sets the XmlNamespace.
     */
    public void setXMLNamespace (String newXMLNamespace) {
	xmlNamespace = newXMLNamespace;
    }

    /**
     * Gets the XSD File name.
     */
    public String getXSDFile() {
	return xsdFile;
    } 

    /**
     * Sets the XSD File Name.
     */
    public void setXSDFile (String newXSDFile) {
	xsdFile = newXSDFile;
    }

    /**
     * Gets the event attribute keys that are used to construct and persist the event.
     */
    public String[] getSchemaKeys() {
	// Returns the stored array directly. A caller that modifies it changes the keys for every
	// event sharing that array.
	return schemaKeys;
    } 

    /**
     * Sets the event attribute keys that are used to construct and persist the event.
     */
    public void setSchemaKeys( String[] schemaKeys) {
	// Null is not rejected here. createXML then fails in its key loop and returns an empty string.
	this.schemaKeys = schemaKeys;
    }

}
