package com.bea.p13n.tracking.internal.persistence;

import com.bea.p13n.config.BehaviorTrackingBean;
import com.bea.p13n.config.P13nConfigHelper;
import com.bea.p13n.events.Event;
import com.bea.p13n.i18n.TrackingLogger;
import com.bea.p13n.tracking.TrackingConstants;
import com.bea.p13n.tracking.persistence.Persister;
import com.bea.p13n.util.debug.Debug;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a Buffer that the BufferManager uses to queue up events
 * prior to persisting them.
 */
public class Buffer implements TrackingConstants {

    private static final Debug debug = Debug.getInstance(Buffer.class);
    private final int bufferSize;
    private boolean forceFlush = false;
    private final Persister persister;
    private final ArrayList buffer;

    /**
     * Create a new Buffer with the configured size and set the persister.
     */
    public Buffer(Persister thePersister) {
        persister = thePersister;

        // get config values from mbean.
        BehaviorTrackingBean btmb = P13nConfigHelper.getBehaviorTracking();
        if (btmb == null) {
            TrackingLogger.cannotGetBehaviorTrackingMBean("Buffer");
            // Defaults to 100 without the tracking config. Here it sets only the initial capacity;
            // put never rejects events past it.
            bufferSize = 100;
        } else {
            bufferSize = btmb.getMaxBufferSize();
        }

        buffer = new ArrayList(bufferSize);
    }

    /**
     * Add an event to the Buffer.
     */
    public synchronized void put(Event theEvent) {
        // No limit is enforced here. The sweeper decides when to drain the buffer.
        buffer.add(theEvent);
    }

    private boolean bufferFull() {
        return buffer.size() >= bufferSize;
    }
    
    public int getSize() {
    	return buffer.size();
    }

    /**
     * Get all the events from the buffer.
     */
    public synchronized List getAll() {
       // Copying and clearing happen under one lock, so an event put concurrently lands either in
       // this copy or in the next sweep, never in both and never in neither.
       ArrayList copy = new ArrayList();
       if(buffer.size() == 0) return copy;
       if(debug.ON) debug.out("Buffer::getAll -> return all events");

       copy.addAll(buffer);
       buffer.clear();

       return copy;
   }
}
