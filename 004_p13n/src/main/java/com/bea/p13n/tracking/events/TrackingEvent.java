package com.bea.p13n.tracking.events;

import com.bea.p13n.events.Event;
import com.bea.p13n.http.Request;
import com.bea.p13n.usermgmt.SessionHelper;
import com.bea.p13n.usermgmt.profile.ProfileType;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Anonymously bound user event.  Has the user session information -
 * session id, the user id, the user type - bound to it.
 */
public abstract class TrackingEvent extends Event {
    
	/**
	 * User session id key.
	 */
	public static final String SESSION_ID = "session-id";
	/**
	 * Unique identifier for the user that is bound to this event.
	 */
	public static final String USER_ID= "user-id";

	/**
	 * ProfileType for the current user
	 */
	public static final String USER_TYPE = "user-type";
	
	/**
	 * Servlet Request or Request object
	 */
	public static final String REQUEST = "request";

	/**
	 * These three are set through finishUp only when they are non-null, so the subclasses'
	 * constants supply them.
	 */
	private String xmlNamespace = null;
	private String xsdFile = null;
	private String[] schemaKeys;

	private HttpSession session;

	/**
	 * Constructor with a servlet session as argument to get the session ID
	 * and user ID, user type.
	 * @param eventType type name
	 * @param session contains the object references for this user session
	 * @param theXMLNamespace an XML namespace
	 * @param theXSDFile an XSD filename for this event
	 * @param theSchemaKeys an array of the schema keys for this event
	 */
	public TrackingEvent(String eventType, 
						 HttpSession session, 
						 String theXMLNamespace, 
						 String theXSDFile, 
						 String[] theSchemaKeys)
	{
		// Passes a null request, so no REQUEST attribute is set.
		this(eventType, session, theXMLNamespace, 
			 theXSDFile, theSchemaKeys, null);
	}

	
	/**
	 * Constructor with a servlet session as argument to get the session ID
	 * and user ID, user type.
	 * @param theEventType type name
	 * @param session contains the object references for this user session
	 * @param theXMLNamespace an XML namespace
	 * @param theXSDFile an XSD filename for this event
	 * @param theSchemaKeys an array of the schema keys for this event
	 * @param theRequest the servlet request
	 */
	public TrackingEvent(String theEventType, 
						 HttpSession session, 
						 String theXMLNamespace, 
						 String theXSDFile, 
						 String[] theSchemaKeys,
						 HttpServletRequest theRequest)
	{
		super(theEventType);
		// With a null session, none of the session, user or type attributes are set.
		if (session != null) {
			setSession(session);
			setAttribute(SESSION_ID, session.getId());
			ProfileWrapper pw = SessionHelper.getProfile(session);
			ProfileType userType = ProfileType.UNKNOWN;
			String userId = null;
			if (pw != null) {
				userId = pw.getUsername();
				userType = pw.getType();
			}
			if (userId != null) {
				setAttribute(USER_ID, userId);
			}
			// The user type is recorded even when there is no profile, defaulting to UNKNOWN.
			setAttribute(USER_TYPE, userType.toString());
		}

		finishUp(theXMLNamespace, theXSDFile, theSchemaKeys, theRequest);
	}

	/**
	 * Constructor with a session ID and user ID, type as parameters to
	 * explicitly set the values
	 * @param theEventType type name
	 * @param theSessionId String representation of the session ID
	 * @param theUserId String representation of the user's id
	 * @param theXMLNamespace an XML namespace
	 * @param theXSDFile an XSD filename for this event
	 * @param theSchemaKeys an array of the schema keys for this event
	 */
	public TrackingEvent(String theEventType, 
						 String theSessionId, 
						 String theUserId, 
						 String theXMLNamespace, 
						 String theXSDFile, 
						 String[] theSchemaKeys)
	{
		// Passes a null request, so the user type becomes UNKNOWN unless the profile lookup
		// handles a null request otherwise.
		this(theEventType, theSessionId, theUserId, theXMLNamespace,
			 theXSDFile, theSchemaKeys, null);
	}

	/**
	 * Constructor with a session ID and user ID, type as parameters to
	 * explicitly set the values
	 * @param theEventType type name
	 * @param theSessionId String representation of the session ID
	 * @param theUserId String representation of the user's id
	 * @param theXMLNamespace an XML namespace
	 * @param theXSDFile an XSD filename for this event
	 * @param theSchemaKeys an array of the schema keys for this event
	 * @param theRequest the servlet request
	 */
	public TrackingEvent(String theEventType, 
						 String theSessionId, 
						 String theUserId, 
						 String theXMLNamespace, 
						 String theXSDFile, 
						 String[] theSchemaKeys,
						 HttpServletRequest theRequest)
	{
		super(theEventType);

		if (theSessionId != null) {
			setAttribute(SESSION_ID, theSessionId);
		}
		
		if (theUserId != null) {
			setAttribute(USER_ID, theUserId);
		}

		// The user type comes from the request's profile, not from theUserId, so the two may
		// describe different users.
		ProfileWrapper pw = SessionHelper.getProfile(theRequest);
		ProfileType userType = ProfileType.UNKNOWN;
		if (pw != null) {
			userType = pw.getType();
		}

		setAttribute(USER_TYPE, userType.toString());

		if(theRequest != null) {
			// Passing false means an existing session is attached but a new one is not created.
			setSession(SessionHelper.getSession(theRequest, false));
		}

		finishUp(theXMLNamespace, theXSDFile, theSchemaKeys, theRequest);
	}

	/**
	 * Must run after the attributes are set. Null arguments leave the current values in place.
	 */
	private void finishUp(String theXMLNamespace, 
						  String theXSDFile, 
						  String[] theSchemaKeys,
						  HttpServletRequest theRequest)
	{
		if (theXMLNamespace != null) {
			setXMLNamespace(theXMLNamespace);
		}

		if (theXSDFile != null) {
			setXSDFile(theXSDFile);
		}

		if (theSchemaKeys != null) {
			setSchemaKeys(theSchemaKeys);
		}

		// keep an existing Request wrapper, otherwise wrap the servlet request
		if (theRequest instanceof Request) {
			setAttribute(REQUEST, (Request) theRequest);
		} else
		if (theRequest instanceof HttpServletRequest) {
			Request req = new Request(theRequest, true);
			setAttribute(REQUEST, req);
		}

	}

	public String getXMLNamespace() {
		return xmlNamespace;
	}

	public void setXMLNamespace(String newXMLNamespace) {
		this.xmlNamespace = newXMLNamespace;
	}

	public String getXSDFile() {
		return xsdFile;
	}

	public void setXSDFile(String newXSDFile) {
		this.xsdFile = newXSDFile;
	}

	public String[] getSchemaKeys() {
		return schemaKeys;
	}

	public void setSchemaKeys(String[] schemaKeys) {
		this.schemaKeys = schemaKeys;
	}

	public void setSession(HttpSession session) {
		this.session = session;
	}

	public HttpSession getSession() {
		return session;
	}

}
