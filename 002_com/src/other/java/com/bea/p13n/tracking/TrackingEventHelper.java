package com.bea.p13n.tracking;

import com.bea.p13n.events.Event;
import com.bea.p13n.events.EventService;
import com.bea.p13n.events.EventServiceHome;
import com.bea.p13n.i18n.TrackingLogger;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.tracking.events.SessionLoginEvent;
import com.bea.p13n.tracking.events.UserRegistrationEvent;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;

import java.rmi.RemoteException;
import java.security.Principal;
import java.util.HashMap;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * This is a client-side class helper that makes it easier to fire tracking events
 * from your jsps or ejbs. It uses the ApplicationHelper class to find and
 * cache the home interface to the event service that is in the current application.
 *
 */
public class TrackingEventHelper
{
	private static final Debug debug = Debug.getInstance(TrackingEventHelper.class);
	private static final String SESSION_LOGIN_ATTR =
		"BEA_personalization.SessionLoginEvent";
	private static final String USER_REG_ATTR =
		"BEA_personalization.UserRegistrationEvent";
  private static final String DEFAULT_APP = "wlcsApp";
	
  //this is the full, wls-specific jndi name
  private static final String EVENT_SERVICE_REF = 
    ".BEA_personalization.EventService";
	
  //request attribute key under which an EventService is cached for the
  //duration of a request
  private static final String EVENT_SERVICE_ATTR = 
    "${APPNAME}" + EVENT_SERVICE_REF;
	
	/**
	 * Use this to fire any Event that works with the tracking framework.
	 * This method suppresses exceptions that may result.
	 * @param theEvent the event to dispatch. If this is a SessionLoginEvent
	 * you should use the dispatchSessionLoginEvent() method, which has extra
	 * logic to make it not dispatch repeat events. Same goes for UserRegistrationEvent.
	 */
	public static void dispatchEvent(Event theEvent) {
    try {
      // lookup
      getEventService().dispatchEvent(theEvent);
      if (debug.ON)
        debug.out("Fired event " + theEvent);
    }
    catch (Exception ex) {
      if (debug.ON){
        debug.out("Cannot fire event " + theEvent + "\t"+ ex.getMessage());
      }
	    // Failures are logged, not rethrown, so callers never see a dispatch error; a null event
	    // here would itself throw from toString().
	    TrackingLogger.dispatchEventFailed(theEvent.toString(), ex);
    }
	}

  /**
	 * Use this to fire any Event that works with the tracking framework.
	 * This method suppresses exceptions that may result.
	 * @param eventService the service to use, if non-null; if null, a lookup is done for the event service
	 * @param evt the event to dispatch. If this is a SessionLoginEvent
	 * you should use the dispatchSessionLoginEvent() method, which has extra
	 * logic to make it not dispatch repeat events. Same goes for UserRegistrationEvent.
	 */
	public static void dispatchEvent(EventService eventService, Event evt) {
    try {

      //do lookup, if there was no service passed in
      if (eventService == null){
        if (debug.ON) debug.out("Handed a null event service -- will get default instance");
        // Only a null service triggers a lookup; a supplied service is used as is.
        eventService = getEventService();
      }

      //now just dispatch
      eventService.dispatchEvent(evt);
      if (debug.ON) debug.out("Fired event " + evt);
    }
    catch (Exception ex) {
      if (debug.ON){
        debug.out("Cannot fire event " + evt + "\t"+ ex.getMessage());
      }
      TrackingLogger.dispatchEventFailed(evt.toString(), ex);
    }

  }

  /**
	 * Use this to fire any Event that works with the tracking framework.
   * It calls the default method for getting the event service.
	 * This method suppresses exceptions that may result.
   * @param theRequest used to find the event service for the web application. if null, calls default getEventService.
	 * @param theEvent the event to dispatch. If this is a SessionLoginEvent
	 * you should use the dispatchSessionLoginEvent() method, which has extra
	 * logic to make it not dispatch repeat events. Same goes for UserRegistrationEvent.
	 */
  public static void dispatchEvent(HttpServletRequest theRequest, Event theEvent) {
    try {
      // lookup
        getEventService(theRequest).dispatchEvent(theEvent);
        if (debug.ON) debug.out("Fired event " + theEvent);
    }
    catch (Exception ex) {
      if (debug.ON){
        debug.out("Could not fired event " + theEvent + "\t"+ ex.getMessage());
      }
	    TrackingLogger.dispatchEventFailed(theEvent.toString(), ex);
    }
  }


  /**
   * Uses the ApplicationHelper class to get the default EventService for the
   * current application. If the application name cannot be determined, the
   * ejb reference "java:comp/env/ejb/EventService" is used instead.
   */
  public static EventService getEventService() throws Exception {
    String name = null;
    try {
      // The name becomes the application name followed by the JNDI suffix; an
      // IllegalStateException leaves it null and falls back to the ejb reference.
      name = ApplicationHelper.getApplicationName() + EVENT_SERVICE_REF;
    }
    catch (IllegalStateException caught) {
      debug.out("Could not get application name " + caught.getMessage());
    }
    if (name == null) {
      name = "java:comp/env/ejb/EventService";
      debug.out("Trying jndi ref: " + name);
    }
 
    return getEventService(name);
  }

  /**
   * Homes are cached per lookup name for the life of the class; a plain HashMap has no locking, so
   * concurrent first lookups may both do the JNDI call and write the map.
   */
  private static HashMap homeCache = new HashMap();

  public static EventService getEventService( String lookup ) throws Exception {
    EventServiceHome home = null;

    debug.out("Using lookup " + lookup);
    // Only the home is cached; create() is called on every request for a service, so each call
    // returns a new EventService.
    if ( homeCache.containsKey( lookup ) ) {
      home = (EventServiceHome) homeCache.get( lookup );
    }
    else {
      home = (EventServiceHome)
        JndiHelper.lookupNarrow( lookup, EventServiceHome.class );
      homeCache.put( lookup, home );
    }
    EventService eventService = home.create();
    return eventService;
  }

  /**
   * Does the same thing as getEventService but caches the service in the
   * HttpServletRequest as an attribute under a fixed key. So if you fire more than
   * one event to the EventService during the same request, it will
   * do the ejb lookup only once.
   * @param theRequest associated with the jsp in which you need it. Should be
   * the same request object for the duration of the servlet's lifetime (ie the service() method).
   */
  public static EventService getEventService(HttpServletRequest theRequest)
    throws RemoteException, Exception
  {
    // Without a request there is nowhere to cache, so this falls back to a fresh lookup.
    if (theRequest == null) return getEventService();

    EventService es = (EventService)((ServletRequest)theRequest).getAttribute(EVENT_SERVICE_ATTR);

    if (es == null) {
      es = getEventService();
      // Failing to store the attribute only loses the cache; the service is still returned.
      try {
        ((ServletRequest)theRequest).setAttribute(EVENT_SERVICE_ATTR, es);
      }
      catch (IllegalStateException ignore) {
        // the service just isn't cached in the request; not a problem
      }
    }
    return es;
  }

  //simple static methods for finding the user id
  public static String getUserId(HttpServletRequest req) {
    Principal p = req.getUserPrincipal();
    // The principal name wins; getRemoteUser() is the fallback, and both may give null.
    return (p != null)? p.getName(): req.getRemoteUser();
  }

  /**
   * This method does some logic (ie checks the http session object to make sure
   * this user hasn't already fired this event for this session) to make sure
   * that the event doesn't fire if it doesn't have to.
   * @param theRequest used to get the current session and current user
   * @param userId the user in this case to do this for
   */
  public static void dispatchSessionLoginEvent(HttpServletRequest theRequest, String userId) {
    // getSession() creates a session if none exists, so this call always has one to record in.
    HttpSession session = theRequest.getSession();
    Object attr = session.getAttribute(SESSION_LOGIN_ATTR);
    // A null user never fires; the event fires again only when the user differs from the one
    // recorded, e.g. after a switch from "a" to "b".
    if (userId != null && (attr == null || !userId.equals(attr))) {
    	dispatchEvent(new SessionLoginEvent(
	      session.getId(), userId, theRequest));
      // The user is recorded after the dispatch attempt even if it failed, since dispatchEvent
      // swallows errors, so a failed event is not retried this session.
      session.setAttribute(SESSION_LOGIN_ATTR, userId);
    }
  }

    /**
     * This method does some logic (ie checks the http session object to make sure
     * this user hasn't already fired this event for this session) to make sure
     * that the event doesn't fire if it doesn't have to. Uses getUserId from
     * this class to find the user's id.
     * @param theRequest used to get
     * the current session and current user
     */
    public static void dispatchSessionLoginEvent(HttpServletRequest theRequest) {
    	dispatchSessionLoginEvent(theRequest, getUserId(theRequest));
	}

    /**
     * This method does some logic (ie checks the http session object to make sure
     * this user hasn't already fired this event for this session) to make sure
     * that the event doesn't fire if it doesn't have to.
     * @param theRequest used to get the current session and current user
     * @param userId the user in this case to do this for
     */

    public static void dispatchUserRegistrationEvent(HttpServletRequest theRequest, String userId) {
    HttpSession session = theRequest.getSession();
    Object attr = session.getAttribute(USER_REG_ATTR);
    // Same repeat guard as the login event, kept under its own session attribute so the two events
    // are tracked separately.
    if (userId != null && (attr == null || !userId.equals(attr))) {
  	dispatchEvent(new UserRegistrationEvent(
				session.getId(), userId, theRequest));
      session.setAttribute(USER_REG_ATTR, userId);
    }
  }

    /**
     * This method does some logic (ie checks the http session object to make sure
     * this user hasn't already fired this event for this session) to make sure
     * that the event doesn't fire if it doesn't have to. Uses getUserId from
     * this class to find the user's id.
     *
     * @param theRequest used to get the current session and current user
     */
    public static void dispatchUserRegistrationEvent(HttpServletRequest theRequest) {
    	dispatchUserRegistrationEvent(theRequest, getUserId(theRequest));
	}
}
