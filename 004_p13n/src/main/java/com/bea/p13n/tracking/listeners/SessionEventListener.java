/*
 * Turns servlet session creation and destruction into tracking events and dispatches them. Each
 * callback looks up the event service lazily and caches it. When the lookup fails, the event goes
 * through the helper's dispatch that takes no service, and the lookup is retried on the next
 * callback.
 */
package com.bea.p13n.tracking.listeners;

import com.bea.p13n.events.EventService;
import com.bea.p13n.tracking.TrackingEventHelper;
import com.bea.p13n.tracking.events.SessionBeginEvent;
import com.bea.p13n.tracking.events.SessionEndEvent;
import com.bea.p13n.util.debug.Debug;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

public class SessionEventListener implements HttpSessionListener {
  private static final Debug debug = Debug.getInstance(SessionEventListener.class);
  /**
   * Not dispatched; each destroyed session builds its own end event with its own timestamp and
   * user info.
   */
  private static final SessionEndEvent loadMe = new SessionEndEvent( null );
  /**
   * Cached after the first successful lookup and left null while lookups fail.
   */
  private EventService eventService;

  public SessionEventListener() {
  }

  public void sessionCreated(HttpSessionEvent beginEvent) {
    HttpSession session = beginEvent.getSession();

    debug.out("----------- Session created: ", session.getId());

    // Send notification
    if(getEventService() != null) {
      // Reads the field directly because getEventService has just assigned it when it returned
      // non-null.
      TrackingEventHelper.dispatchEvent(eventService, new SessionBeginEvent(session));
    } else {
      TrackingEventHelper.dispatchEvent(new SessionBeginEvent(session));
    }

  }

  public void sessionDestroyed(HttpSessionEvent endEvent) {
    HttpSession session = endEvent.getSession();

    debug.out("================ Session destroyed: ", session.getId());

    // Send notification
    SessionEndEvent loadMe = new SessionEndEvent( null );
    // The end event is built empty and then filled in: the timestamp is the time of this callback,
    // and the user info comes from the destroyed session.
    loadMe.setTimeStamp( System.currentTimeMillis() );
    loadMe.setUserInfo( session );
    if(getEventService() != null) {
      TrackingEventHelper.dispatchEvent(eventService, loadMe);
    } else {
      TrackingEventHelper.dispatchEvent(loadMe);
    }
  }

  private EventService getEventService() {
    if(eventService == null) {
      // Any exception from the lookup is swallowed. The field stays null, so the caller takes the
      // fallback dispatch.
      try {
        eventService = TrackingEventHelper.getEventService();
      } catch (Exception e) {
        debug.out("Cannot get instance of EventService EJB");
      }
    }
    return eventService;
  }
}
