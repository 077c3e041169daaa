package com.bea.p13n.tracking.internal.persistence;

import com.bea.p13n.i18n.TrackingLogger;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.mbeans.BehaviorTrackingMBean;
import com.bea.p13n.util.debug.Debug;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.management.InstanceNotFoundException;

import weblogic.common.T3Services;
import weblogic.time.common.Schedulable;
import weblogic.time.common.ScheduledTriggerDef;
import weblogic.time.common.TimeTriggerException;
import weblogic.time.common.Triggerable;

/**
 * <p> <code>BufferSweeper</code> is a Trigger service
 * that sweeps all of the <code>Buffer</code> instances
 * held by the <code>BufferManager</code> 
 * at a configurable interval.
 * 
 *
 */
class BufferSweeper implements Triggerable, Schedulable {

    // the debugging instances.
    private static final Debug debug = Debug.getInstance(BufferSweeper.class);
    
    // the buffer manager that maintains the buffers.
    private BufferManager bufferManager;
    
    // the max. age in milliseconds that a buffer can be 
    // before it must be swept of its events.
    private long maxAgeMillis;
    
    // the polling interval to check the buffers sizes and
    // write the events to the database.
    private long checkIntervalMillis;
    
    // the max number of events that a buffer can hold (sum of all
    // buffers), before it must sweep buffers for events to persist.
    private long bufferSize;
    

    /**
     * Starts at 0, so the first trigger with a non-zero max age always sweeps.
     */
    private long lastPersist;


    /**
     * <p> Constructor creates a <code>BufferSweeper</code>.</p>
     * <p> It obtains the buffer size, the sweep interval and
     * the sweep max time from the
     * <code>BehaviorTrackingMBean</code> and schedules
     * itself as a daemon trigger.</p>
     */
    public BufferSweeper(BufferManager theBufferManager) 
        throws TimeTriggerException {
        
        // get an instance of the buffer manager
        bufferManager = theBufferManager;        
           
        if (debug.ON) debug.out("BufferSweeper::ctor -> "+
                                "create the buffer sweeper");
        BehaviorTrackingMBean btmb = null;
        try { 
            btmb = (BehaviorTrackingMBean) ApplicationHelper.
                getServiceConfigurationMBean("BehaviorTracking");
        } catch (InstanceNotFoundException e) {
            TrackingLogger.cannotGetBehaviorTrackingMBean("BufferSweeper"); 
        }

        // Seconds converted to ms: a sweep max time of 60 gives 60000. A missing MBean leaves btmb
        // null, so these calls throw and the constructor fails.
        maxAgeMillis = 1000 * btmb.getSweepMaxTime();
        checkIntervalMillis = 1000 * btmb.getSweepInterval();
        bufferSize = btmb.getMaxBufferSize();
            
        if (debug.ON) debug.out("BufferSweeper::ctor -> bufferSize = "
                                +bufferSize+
                                " checkIntervalMillis = "
                                +checkIntervalMillis+
                                " maxAgeMillis = "
                                +maxAgeMillis);

        // The same object acts as both trigger and schedule; daemon mode keeps it from holding up
        // server shutdown.
        ScheduledTriggerDef scd=T3Services.getT3Services().time().getScheduledTrigger(this,this);
        scd.setDaemon(true);
        scd.schedule();
    }

    /**
     * Leaves the manager null; any sweep on such an instance would fail.
     */
    private BufferSweeper() {
    }


    /**
     * <p> sweepBuffers gets and removes the events from all of the
     *     buffers in the <code>BufferManager</code>.
     */
    private ArrayList sweepBuffers() {
        ArrayList allEvents = new ArrayList();
        Buffer tempBuffer = null;

        //------------------------------------------------------
        // empty the buffers
        //------------------------------------------------------
        List tempList = null;
        // Iterates the live buffer list under the manager's lock, so getBuffer and
        // removeBuffer cannot change it meanwhile.
        synchronized (bufferManager) {
            for (Iterator iterator = bufferManager.getBuffers().iterator();
                 iterator.hasNext(); ) {
                tempBuffer = (Buffer)iterator.next();
                if (debug.ON) {
                    tempList = tempBuffer.getAll();
                    debug.out("BufferSweeper::sweepBuffers -> " +
                              "Buffer size=" + tempList.size());
                    allEvents.addAll(tempList);
                } else {
                    allEvents.addAll(tempBuffer.getAll());
                }
            }
        }

        return allEvents;
    }

    /**
     * Persists the buffered events when the max age has passed, or
     *     when the events buffered reach the threshold for
     *     sweeping.  The latter is checked by summing all of the
     *     Events in each Buffer in the BufferManager.
     */
    public void trigger(Schedulable notUsed) {
        if (debug.ON) 
            debug.out("TRIGGERED");

        // if maxAgeMillis is 0, it signifies to use timeOut=false
        // so that we only sweep on buffer size.
        if (maxAgeMillis != 0 
            && System.currentTimeMillis() > lastPersist + maxAgeMillis) {
            if (debug.ON) 
                debug.out("BufferSweeper::trigger -> " +
                          "sweep on Time.");
            persistBuffers();
        }

        // if bufferSize is 0, it signifies to use sizeOut=false
        // so that we only sweep on buffer age maxAgeMillis.
        if (bufferSize > 0) {
            Buffer tempBuffer = null;
            int size = 0;
            // Summing stops once the threshold is reached, because the exact total is not needed.
            synchronized (bufferManager) {
                for (Iterator iterator = bufferManager.getBuffers().iterator();
                     iterator.hasNext() && size < bufferSize; ) {
                    tempBuffer = (Buffer)iterator.next();
                    size += tempBuffer.getSize();
                }
            }
            if (size >= bufferSize) {
                if (debug.ON) 
                    debug.out("BufferSweeper::checkSweep -> "+
                              "sweep on size.");
                // If both the time and size checks pass, this second sweep usually finds little to
                // persist.
                persistBuffers();
            }
        }
    }


    /**
     * sweep the events from the buffer if any are cached.
     *     This is done by sweeping each individual Buffer 
     *     and then issuing a persist method to the 
     *     BufferManager, which queues the items in a 
     *     thread pool for execution and return.
     */
   void persistBuffers() {
        ArrayList allEvents = sweepBuffers();

        // submit request to persist ALL of the events.
        if (allEvents.size() > 0) {
            if (debug.ON) 
                debug.out("BufferSweeper::trigger -> " +
                          "persist " + allEvents.size() + " events");

            bufferManager.persist(allEvents);
        }
        allEvents = null;
        // Updated even when nothing was swept, so the max age counts from the last check, not the
        // last write.
        lastPersist = System.currentTimeMillis();
    }



    // Schedules the next call one check interval later
    public long schedule(long theTime) {
        debug.out("Schedule called");
        // The next trigger runs one interval after theTime; interval changes take effect on the
        // following schedule.
        return (theTime + checkIntervalMillis); 
    }

    public boolean cancel() throws TimeTriggerException {
        // Flushes the pending events before the trigger is cancelled.
        persistBuffers();
        return true;
    }

    public void resetSweepInterval(int intervalInSecs) {
        // Seconds to ms; the int multiply overflows past about 24 days (2147483 s).
        checkIntervalMillis = 1000 * intervalInSecs;
    }

    public void resetSweepMaxTime(int maxTime) {
        maxAgeMillis = 1000 * maxTime;
    }

    public void resetMaxBufferSize(int maxSize) {
        bufferSize = maxSize;
    }

}
