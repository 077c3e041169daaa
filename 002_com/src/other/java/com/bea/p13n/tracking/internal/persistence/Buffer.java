package com.bea.p13n.tracking.internal.persistence;

import com.bea.p13n.events.Event;
import com.bea.p13n.i18n.TrackingLogger;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.mbeans.BehaviorTrackingMBean;
import com.bea.p13n.tracking.TrackingConstants;
import com.bea.p13n.util.debug.Debug;

import java.util.ArrayList;
import java.util.List;

import javax.management.InstanceNotFoundException;

/**
 * <p>The <code>Buffer</code> class provides an Event buffer.</p>
 *
 */
public class Buffer implements TrackingConstants {

    // the debugging instance
    private static final Debug debug = Debug.getInstance(
        Buffer.class);

    //
    // the size for this buffer
    //
    private final int bufferSize;

    /**
     * Set only here; no shown code reads or changes it.
     */
    private boolean forceFlush = false;

    // persists the buffer
    private final Persister persister;

    // the collection of events
    private final ArrayList buffer;


    /**
     * <p> Create a buffer instance
     *
     * @param <code>thePersister</code> the persister that this buffer
     * should use.
     */
    public Buffer(Persister thePersister) {

        // Stored but not used by any method shown in this class.
        persister = thePersister;       

        BehaviorTrackingMBean btmb = null;
        try { 
            btmb = (BehaviorTrackingMBean) ApplicationHelper.
                getServiceConfigurationMBean("BehaviorTracking");
        } catch (InstanceNotFoundException e) {
            TrackingLogger.cannotGetBehaviorTrackingMBean("Buffer");            
        }
        if (btmb == null) {
            // Falls back to 100 events when the configuration MBean is unavailable.
            bufferSize = 100;
        } else {
            bufferSize = btmb.getMaxBufferSize();
        }

        // bufferSize is only the initial capacity; put never rejects events, so the list can grow
        // past it.
        buffer = new ArrayList(bufferSize);
    }


    /**
     * <p>The <code>put<code> method stores the <code>Event</code> object
     * into the buffer.</p>
     *
     * @param <code>theEvent</code> the event to buffer
     */
    public synchronized void put(Event theEvent) {

        buffer.add(theEvent);
    }

    /**
     * <p>The <code>bufferFull<code> method checks whether the buffer
     * is full.  Returns <code>true</code> if the buffer is full.</p>
     *
     * @return boolean whether the buffer is full.
     */
    private boolean bufferFull() {
        // Unused by the shown methods; the sweeper measures fullness across all buffers instead.
        return buffer.size() >= bufferSize; 
    }


    /**
     * <p> getSize() Gets the current size.</p>
     *
     * @return int current size
     */
    public int getSize() {
        // Not synchronized, so the size may be stale while put or getAll run; callers use it only
        // as a threshold hint.
        return buffer.size();
    }
        
        
    /**
     * <p> getAll() removes and returns all the events in this buffer</p>
     *
     * @return List containing all of the events from
     * this buffer.  
     */
     public synchronized List getAll() {
        // A fresh list is always returned, even when empty, so callers may keep or clear it
        // without touching this buffer.
        ArrayList copy = new ArrayList();       
       
        if (buffer.size() == 0) {
            return copy;
        } 
        
        if (debug.ON) debug.out("Buffer::getAll -> return all events");
       
        // Copy then clear under the lock, so no event put concurrently is lost or returned twice.
        copy.addAll(buffer);
        buffer.clear();
             
        return copy;
        
    }
}
