package com.bea.p13n.tracking;

import com.bea.p13n.events.Event;
import com.bea.p13n.events.EventService;
import com.bea.p13n.events.EventServiceHome;
import com.bea.p13n.i18n.TrackingLogger;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.tracking.events.SessionLoginEvent;
import com.bea.p13n.tracking.events.UserRegistrationEvent;
import com.bea.p13n.usermgmt.SessionHelper;
import com.bea.p13n.usermgmt.profile.ProfileType;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;

import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.security.Principal;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 *	A helper class that provides routines to help find and hook into the Event Service and to
 *	dispatch tracking events.
 */
public class TrackingEventHelper {

	/**
	 * Suffix appended to the versioned application name to form the JNDI name of the event service
	 * home.
	 */
	private static final String EVENT_SERVICE_REF = ".BEA_personalization.EventService";
    /**
     * Request attribute key used by getEventService(HttpServletRequest). ClickThroughEventFilter
     * stores the service under the same literal, so the two must change together.
     */
    private static final String EVENT_SERVICE_ATTR = "${APPNAME}" + EVENT_SERVICE_REF;
	private static final String SESSION_LOGIN_ATTR = "BEA_personalization.SessionLoginEvent";
	private static final String USER_REG_ATTR = "BEA_personalization.UserRegistrationEvent";
	/**
	 * Maps a JNDI lookup name to its narrowed EventServiceHome, so each name is looked up only
	 * once. A new EventService is still created from the home on every call.
	 */
	private static HashMap homeCache = new HashMap();

    private static final Debug debug = Debug.getInstance(TrackingEventHelper.class);

	/**
	 *	Dispatch a single event which is at the top of the asynchronous queue.
	 *	<br>
	 *	This method should generally NOT be used if a serial order to event dispatch is desired
	 *
	 */
	public static void dispatchEvent(Event theEvent) {
		// Every failure is swallowed, including a failed lookup, so the caller never learns
		// whether the event was dispatched.
		try {
			getEventService().dispatchEvent(theEvent);
			if(debug.ON)debug.out( "Fired event " + theEvent );
		} catch (Exception e) {
			if(debug.ON) {
				debug.out( "Cannot fire event " + theEvent + "\t" + e.toString() );
				TrackingLogger.dispatchEventFailed( theEvent.toString(), e );	
			}
		}

	}

	/**
	 *	Dispatch a single event to the asynchronous queue.
	 *
	 *	@param eventService An instance of the EventService interface
	 *	@param evt The Event to be dispatched asynchronously
	 *  <br>
	 *	This method should generally NOT be used if a serial order to event dispatch is desired
	 */
	public static void dispatchEvent(EventService eventService, Event evt) {
		try {
			// A null service falls back to the default application's event service, not to the
			// caller's application.
			if( eventService == null) {
				if( debug.ON ) {
					debug.out( "Handed a null event service -- will get default instance" );
				}
				eventService = getEventService();
			}
			eventService.dispatchEvent(evt);
			if( debug.ON ) {
				debug.out( "Fired event " + evt );
			}
		} catch (NoSuchObjectException nsoe) {
			// Dropped without debug output or logging.
			;	
		} catch (Exception e) {
			if(debug.ON) { 
				debug.out( "Cannot fire event " + evt + "\t" + e.toString() );
			}
			// Other failures are logged whether or not debug is on.
			TrackingLogger.dispatchEventFailed( evt.toString(), e );
		}
	}

    /**
     *	Dispatch an event given an HttpServletRequest.
     * 
     * A NoSuchObjectException (session timed out) is ignored.
	 */
	public static void dispatchEvent(HttpServletRequest theRequest, Event theEvent) {
		try {
			// Reuses the service cached on the request, so events fired within one request share a
			// single instance.
			getEventService(theRequest).dispatchEvent(theEvent);
			if(debug.ON)debug.out( "Fired event " + theEvent );
        } catch (NoSuchObjectException nsoe) {
            ; //  ignore--session timed out
        }
		catch (Exception e) {
			if(debug.ON) {
				debug.out( "Could not fired event " + theEvent + "\t" + e.toString() );
			}
			TrackingLogger.dispatchEventFailed( theEvent.toString(), e );
		}
        
	}

	/**
	 *	Get a reference to the EventService using the default application's
	 *	jndi reference.
	 *
	 *	The default application is the one from which tracking is configured.  The
	 *	tracking application is not necessarily the application from which events
	 *	will be fired.
	 *	<br>
	 *	It is recommended that use of the getEventService(HttpServletRequest) method
	 *	be used to ensure that the event service reference is the same as the application
	 *	from which an event is being fired.  See below.
	 *
	 *	@throws NamingException	if the JNDI lookup fails
	 *	@throws RemoteException if a remote communication problem arises
	 *	@throws CreateException	if there is a problem creating the EventService session
	 *	@return An instance of an Event Service
	 *	@see EventService
	 *	@see EventServiceHome
	 */
	public static EventService getEventService() throws Exception{

		String lookupName = null;
		
		// First, get the application name if weblogic
		try {
			// Example: a versioned name "portalApp" gives
			// "portalApp.BEA_personalization.EventService".
			lookupName = ApplicationHelper.getVersionedAppName() + EVENT_SERVICE_REF;
		} catch (IllegalStateException ise) {
			// Outside a running application the name is unavailable, so execution falls through to
			// the component-local ejb-ref.
			debug.out( "Could not get application name " + ise.toString() );
		}
		
		// The java:comp/env name only resolves inside a component that declares that ejb-ref.
		if( lookupName == null) {
			// use the servlet JNDI Ref
			lookupName = "java:comp/env/ejb/EventService";
			debug.out( "Trying jndi ref: " + lookupName );
		}

		return getEventService(lookupName); 
	}

	/**
	 *	Get a reference to the EventService using the ejb-ref name.
	 *
	 *	@param lookup The JNDI name to be used for the lookup
	 *
	 *	@throws NamingException	if the JNDI lookup fails
	 *	@throws RemoteException if a remote communication problem arises
	 *	@throws CreateException	if there is a problem creating the EventService session
	 *	@return An instance of an Event Service
	 *	@see EventService
	 *	@see EventServiceHome
	 */
	public static EventService getEventService(String lookup) throws Exception{

		EventServiceHome home = null;
		debug.out( "Using lookup " + lookup );

		// A lookup that throws is never cached, so it is retried on the next call.
		if( homeCache.containsKey( lookup) ) {
			home = (EventServiceHome) homeCache.get(lookup);
		} else {
			home = (EventServiceHome) JndiHelper.lookupNarrow(lookup, EventServiceHome.class );
			homeCache.put( lookup, home );
		}

		// create() runs on every call, so each caller gets a new EventService. Per-request reuse
		// is handled by getEventService(HttpServletRequest).
		EventService eventService = home.create();
		return eventService;
	}

	/**
	 *	Get a reference to an Event Service using the application name associated
	 *	with the firedRequest
	 *
	 *	If the request was not fired from a Servlet context, or the application name
	 *	cannot be identified for any reason, then the method calls getEventService()
	 *	to return a generic reference to the Event Service.
	 *	<em> It is recommended that the request object be passed to this method </em>
	 *	to assure that default or configured application is not the only one with
	 *	fired/tracking events.  Calling getEventService without the request reference
	 *	will always link to the same application.
	 *
	 *	@throws RemoteException if a remote communication problem arises
	 *	@return An instance of an Event Service
	 *	@see EventService
	 *	@see EventServiceHome
	 */
	public static EventService getEventService(HttpServletRequest theRequest) throws RemoteException, Exception {

		// With no request there is nowhere to cache the service, so every call creates a new one.
		if( theRequest == null ) return getEventService();

		//	Use the event service isntance stored in the request if it exists
		EventService es = (EventService) theRequest.getAttribute(EVENT_SERVICE_ATTR);
		// The first call for a request creates and stores the service. Later calls in the same
		// request reuse it.
		if( es == null ) {
			es = getEventService();
			try {
				// setting this attr write to stream, so we can get an IllegalStateException
				theRequest.setAttribute( EVENT_SERVICE_ATTR, es );
			} catch( IllegalStateException ignore ) {
				// If storing fails, the service is still returned. The next call for this request
				// then creates another one.
				;	
			}
		}
		return es;
	}

	/**
	 *	Returns the appropriate user id for a given ProfileIdentity<P>
	 *	Will first try to grab name from ProfileIdentity<P>, then the user Principal, then by
	 *	the remote user's name.
	 *
	 *	@param req	a non-null Http Servlet Request with valid profile id, user principal, etc.
	 *	@return The user ID for the request.
	 */
	public static String getUserId(HttpServletRequest req) {
		/* Logic here,
			1.  See if the profile is in the session.  If so use it
			   (I guess the most pure solution (most profiled (no pun intended), most abstract)
				is to use the username field from the profile).
			2.  If not, use the request object 'getName' & 'getRemoteName' to get identity
		*/
		ProfileWrapper pw = null;
		String username = null;

		// A profile in the session takes precedence over container authentication.
		pw = SessionHelper.getProfile( req );

		if( pw != null ) {
			if( !pw.isType(ProfileType.REGISTERED)) {
				debug.out("Expected REGISTERED profile type, found: " + pw.getType());
			}
			// Checked only when assertions are enabled. Otherwise a non-registered profile's
			// username is returned after the debug message.
			assert( pw.isType(ProfileType.REGISTERED) );
			username = pw.getProfileIdentity().getUsername();
			debug.out( "Using profileIdentity user name for user id" );

		} else {
			Principal p = req.getUserPrincipal();
			// Null when the request has neither a principal nor a remote user.
			username = ( p != null ) ? p.getName() : req.getRemoteUser();
			debug.out( "Using Request object to get user id" );
		}

		return username;
	}

	/**
	 *	This method is typically called at the end of the login process to initialize
	 *	certain session-level variables and perhaps to dispatch a SessionLoginEvent,
	 *	which represents the transition from 'anonymous mode' to 'login mode' in the
	 *	session.
	 *
	 *	This method should be called:
	 *	<ul>
	 *	<li> Once a user has logged in. If, for example, one user forwards a
	 *	 URL to another user, and the second user logs in while the sesssion exists, events/profiles
	 *	 belonging to the first user should NOT be assigned to the second user.
	 *	<li> Before any profile has been created. This will ensure that tracking data
	 *	 is remapped appropriately before enterSession() creates a new (and unused) profile.
     *   <li> Before SessionHelper.setProfile is called.  This will ensure that the tracking
     *    events fired before the session starts use a generic profile (no attributes set).
     *    It will not prevent attributes.userid from being defined.
	 *	</ul>
	 *	Generally, you should call this method at the conclusion of the
	 *	<code> bea_personalization </code> log in process, such as in a LoginActionTask or
	 *	a login servlet. But you can also call it at any other point where the 'anonymous mode'
	 *	transition occurs.
	 *
	 *	@see SessionLoginEvent
     *	@see SessionHelper.setProfile
	 */
	public static void dispatchSessionLoginEvent( HttpServletRequest theRequest, String userId) {
        Object attr = null;

        // Check the session attribute to see if this has already been called for this user
        HttpSession session = SessionHelper.getSession( theRequest, false );
        // Nothing is dispatched or recorded without an existing session; the session is never
        // created here.
        if (session != null) {
            attr = session.getAttribute( SESSION_LOGIN_ATTR );

            // Fires once per session per user id. A repeat call for the same user is skipped,
            // while a different user id in the same session fires again and replaces the stored
            // id. A null user id fires nothing.
            if ( userId != null && (attr == null || !userId.equals(attr))) {
                TrackingEventHelper.dispatchEvent( new SessionLoginEvent( session.getId(), userId, theRequest ) );
                // Recorded after dispatch. Dispatch failures are swallowed, so the id is stored
                // even when the event was not delivered.
                session.setAttribute( SESSION_LOGIN_ATTR, userId );
            }
        }
	}

	public static void dispatchSessionLoginEvent( HttpServletRequest theRequest ) {
        // The user id comes from getUserId; if that yields null, no event is fired.
        dispatchSessionLoginEvent(theRequest, getUserId(theRequest));
	}

	/**
	 *	As above, but works when a request object is not available.
     *
     *  @param session HttpSession to (possibly) store attribute is
     *  @param userId String with userId
	 */
	public static void dispatchSessionLoginEvent( HttpSession session,
                                                  String userId ) {

		// Check the session to see if this has already been called.
		// If so, skip ahead

        Object attr = null;
        if (session != null) {
            attr = session.getAttribute( SESSION_LOGIN_ATTR );
        }

        // With a null session, attr stays null, so every call with a non-null user id reaches
        // dispatch and nothing is recorded.
        if ( userId != null && (attr == null || !userId.equals(attr))) {
            TrackingEventHelper.dispatchEvent( new SessionLoginEvent( session, null ) );
            if (session != null) {
                session.setAttribute( SESSION_LOGIN_ATTR, userId );
            }

        }
	}

    /**
     * Dispatches the given UserRegistrationEvent once per session and user id.
     */
    public static void dispatchUserRegistrationEvent( HttpServletRequest request, 
                                                      String newUserId,
                                                      UserRegistrationEvent evt) {
		// Check the session attribute to see if this has already been called.
        
		HttpSession session = SessionHelper.getSession( request, false );
        Object attr = null;
        if (session != null) {
            attr = session.getAttribute( USER_REG_ATTR );
            // Same once-per-session-per-user rule as the login event, but keyed by a separate
            // attribute so the two events do not suppress each other.
            if ( newUserId != null && (attr == null || !newUserId.equals(attr))) {
                TrackingEventHelper.dispatchEvent( evt );
                session.setAttribute( USER_REG_ATTR, newUserId );
            }
        }
    }

    /**
         @param newUserId String with user id information (log in name)
	 */
    public static void dispatchUserRegistrationEvent( HttpServletRequest request, String newUserId ) {
        // The event is built before the duplicate check, even when it will not be dispatched.
        dispatchUserRegistrationEvent(request,
                                      newUserId,
                                      new UserRegistrationEvent(request, newUserId));
	}

    /**
     Dispatch a UserRegistrationEvent for the authenticated user of the request.
     <p>
     This should be called once after the user has logged in.
     */
    public static void dispatchUserRegistrationEvent( HttpServletRequest request ) {
        // If there is no authenticated user id, nothing is fired.
        dispatchUserRegistrationEvent( request, SessionHelper.getAuthenticatedUserId( request ) );
    }

}
