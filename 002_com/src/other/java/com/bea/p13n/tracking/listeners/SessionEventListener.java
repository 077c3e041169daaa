package com.bea.p13n.tracking.listeners;

import com.bea.p13n.tracking.TrackingEventHelper;
import com.bea.p13n.tracking.events.SessionBeginEvent;
import com.bea.p13n.tracking.events.SessionEndEvent;
import com.bea.p13n.util.debug.Debug;

import java.security.Identity;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import weblogic.security.acl.Security;

/**
 * This listener listens for session create and destroy events and
 * dispatches the matching tracking events.
 *
 */
public class SessionEventListener implements HttpSessionListener
{
  private static final Debug debug = Debug.getInstance(SessionEventListener.class);

  /**
   * Taken the notification that a session has been created,
   * the listener dispatches a SessionBeginEvent
   */
  public void sessionCreated(HttpSessionEvent beginEvent) {

    HttpSession session = beginEvent.getSession();
    // The user name comes from the security identity current on the thread that creates the
    // session. The cast requires that identity to be an Identity.
    String userName = ((Identity) Security.getCurrentUser()).getName();

    if (debug.ON) {
      debug.out("Firing session created event for session "+session.getId()+", user "+userName);
    }
    // The begin event carries the session id and the user name.
    TrackingEventHelper.dispatchEvent(new SessionBeginEvent(session.getId(), userName));
  }


  /**
   * Taken along with sessionCreated, the listener dispatches a SessionEndEvent
   */
  public void sessionDestroyed (HttpSessionEvent endEvent) {
    HttpSession session = endEvent.getSession();

    if (debug.ON) {
      debug.out("Firing session destroyed event for session "+session.getId());
    }
    // The end event carries only the session id. Its user name is always null, unlike the begin
    // event's.
    TrackingEventHelper.dispatchEvent(new SessionEndEvent(session.getId(), null));
  }


}
