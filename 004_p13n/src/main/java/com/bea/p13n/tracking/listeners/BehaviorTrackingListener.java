/*
 * Listens for tracking events and puts each one that carries a session id into a shared
 * persistence buffer. The constructor reads the persisted event types and the buffer from the
 * behavior-tracking configuration once. If that configuration is absent, the listener stays
 * uninitialized, logs the failure, and afterwards ignores every event. Equality depends only on
 * the class, so any two instances count as the same listener.
 */
package com.bea.p13n.tracking.listeners;

import com.bea.p13n.config.BehaviorTrackingBean;
import com.bea.p13n.config.P13nConfigHelper;
import com.bea.p13n.events.Event;
import com.bea.p13n.events.EventListener;
import com.bea.p13n.i18n.TrackingLogger;
import com.bea.p13n.tracking.events.TrackingEvent;
import com.bea.p13n.tracking.internal.BehaviorTrackingEventPersistenceHelper;
import com.bea.p13n.tracking.internal.persistence.Buffer;
import com.bea.p13n.tracking.internal.persistence.BufferManager;
import com.bea.p13n.util.HashCodeUtil;
import com.bea.p13n.util.debug.Debug;

/**
 *
 * Listener that buffers and persists the user behavior tracking events.
 *
 */
public class BehaviorTrackingListener implements EventListener {
    private static final Debug debug = Debug.getInstance(BehaviorTrackingListener.class);
    static {
        if ( debug.ON ) {
            debug.out( "BehaviorTrackingListener::debug = " + debug );
        }
    }

    /**
     * Both set only when the configuration bean is found; otherwise they stay null and initialized
     * stays false.
     */
    private Buffer buffer;
    private String[] eventTypes;
    private boolean initialized;

    public BehaviorTrackingListener() {
        // Get the MBean
        BehaviorTrackingBean btmb = P13nConfigHelper.getBehaviorTracking();
        if (btmb != null) {
            eventTypes = btmb.getPersistedEventTypes();
            // Get the buffer
            buffer = BufferManager.getInstance().getBuffer();
            initialized = true;
        } else {
            TrackingLogger.cannotGetBehaviorTrackingMBean("BehaviorTrackingListener");
        }
    }

    /**
     * Return the list of events that trigger this listener
     */
    public String[] getTypes() {
        // When the constructor found no configuration, this returns null, since eventTypes was
        // never assigned.
        if (!initialized) {
            if (debug.ON) {
                debug.out("BehaviorTracking was not initialized properly, does have list of events to handle.");
            }
        }
        return eventTypes;
    }

    /**
     * Events that are not TrackingEvents, or that lack a session-id attribute, are dropped without
     * notice.
     */
    public void handleEvent(Event theEvent) {
        if (!initialized) {
            if (debug.ON) {
                debug.out("BehaviorTracking was not initialized properly, cannot handle events.");
            }

            return;
        }
        // Events without session attribute will be ignored
        if ((theEvent instanceof TrackingEvent) && theEvent.getAttribute("session-id") != null) {
            // Put the event into the buffer
            buffer.put(theEvent);
            if (debug.ON) {
                if (theEvent.getAttribute("session-id") == null) {
                    debug.out("BehaviorTrackingListener::handleEvent -> the wls_session_id is null");
                }
                // The XML is built only for debug output; the buffer receives the event object
                // unchanged.
                debug.out("BehaviorTrackingListener::handleEvent|Persist type: " +
                    theEvent.getType() + "|" + "XML: " +
                    BehaviorTrackingEventPersistenceHelper.createXML(theEvent));
            }
        }
    }

    /**
     * Every instance of exactly this class is equal regardless of state; a subclass instance is
     * never equal to this class.
     */
    public boolean equals(Object theOther) {
        return (theOther != null) &&
               (theOther.getClass() == this.getClass());
    }


    /**
     * Hashes only the class, which keeps it consistent with equals.
     */
    public int hashCode() {
        return HashCodeUtil.hash(23, getClass());
    }
}
