package com.bea.p13n.tracking.listeners;

import com.bea.p13n.events.Event;
import com.bea.p13n.events.EventListener;
import com.bea.p13n.i18n.TrackingLogger;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.mbeans.BehaviorTrackingMBean;
import com.bea.p13n.tracking.events.TrackingEvent;
import com.bea.p13n.tracking.internal.BehaviorTrackingEventPersistenceHelper;
import com.bea.p13n.tracking.internal.persistence.Buffer;
import com.bea.p13n.tracking.internal.persistence.BufferManager;
import com.bea.p13n.util.debug.Debug;

import javax.management.InstanceNotFoundException;

/**
 * This BehaviorTrackingListener persists tracking events whose type is one of
 * the persisted event types configured for the BehaviorTracking service.
 * Events are put into the persistence buffer.
 *
 */
public class BehaviorTrackingListener implements EventListener
{
  private static final Debug debug = Debug.getInstance(BehaviorTrackingListener.class);
  static { if (debug.ON)
             debug.out("BehaviorTrackingListener::debug = "+debug); }

  /**
   * These fields are set only when the MBean lookup succeeds. Otherwise initialized stays false
   * and eventTypes stays null.
   */
  private Buffer buffer;
  private boolean initialized;
  private String[] eventTypes;

  /**
   * Default constructor.
   */
  public BehaviorTrackingListener() {
    // look up the BehaviorTracking configuration MBean

    BehaviorTrackingMBean btmb = null;
    try {
      btmb = (BehaviorTrackingMBean)
        ApplicationHelper.getServiceConfigurationMBean("BehaviorTracking");
      this.eventTypes = btmb.getPersistedEventTypes();
      this.buffer = BufferManager.getInstance().getBuffer();
      this.initialized = true;
    } catch (InstanceNotFoundException ex) {
        TrackingLogger.cannotGetBehaviorTrackingMBean("BehaviorTrackingListener");
    }

  }

  /**
   * Returns the list of types that this listener is interested in.
   */
  public String[] getTypes() {
    // Not being initialized only produces debug output, so callers get eventTypes, which is null
    // in that case.
    if (!initialized)
      if (debug.ON)
        debug.out("BehaviorTracking was not initialized properly, does have list of events to handle.");

    return eventTypes;
  }


  /**
   * Handles a call with an event.
   */
  public void handleEvent(Event theEvent)
  {
    if (!initialized) {
      if (debug.ON)
        debug.out("BehaviorTracking was not initialized properly, cannot handle events.");
      return;
    }

    // Only tracking events that carry a session-id attribute reach the buffer. Any other event is
    // dropped without a message.
    if (theEvent instanceof TrackingEvent &&
        theEvent.getAttribute("session-id") != null) {
      buffer.put(theEvent);

      if (debug.ON) {
        if (theEvent.getAttribute("session-id") == null)
          debug.out("BehaviorTrackingListener::handleEvent -> the wls_session_id is null");
        // The event XML is built only for debug output, so that cost is paid only when debug is
        // on.
        debug.out("BehaviorTrackingListener::handleEvent|Persist type: "+theEvent.getType()
                  +"|"+"XML: "+BehaviorTrackingEventPersistenceHelper.createXML(theEvent));
      }
    }

  }
}
