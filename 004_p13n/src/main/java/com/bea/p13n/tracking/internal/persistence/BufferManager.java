package com.bea.p13n.tracking.internal.persistence;

import com.bea.p13n.config.BehaviorTrackingBean;
import com.bea.p13n.config.P13nConfigHelper;
import com.bea.p13n.i18n.TrackingLogger;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.tracking.persistence.Persister;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;

import commonj.work.Work;
import commonj.work.WorkException;
import commonj.work.WorkItem;
import commonj.work.WorkManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.naming.NamingException;

/**
 * The tracking buffer manager manages a list of tracking event buffers.
 * <p>
 * Events swept from the buffers are handed to the persister through
 * the portal work manager.
 */
public class BufferManager {

    /**
     * Created lazily by getInstance while holding the class lock.
     */
    public static BufferManager bufferManager = null;

    private final ArrayList buffers = new ArrayList();

    /** A ref to the persister class to use. */
    private final Persister persister;

    /** Default class name to create as the persister if none specified in the config file */
    protected static final String DEFAULT_PERSISTENCE_CLASS = "com.bea.p13n.tracking.internal.persistence.BehaviorTrackingPersister";

    /**
     * Fallback context loader for persistence requests created when no application loader can be
     * found.
     */
    private static final ClassLoader defaultAppClassLoader = BufferManager.class.getClassLoader();

    private static final Debug debug = Debug.getInstance(BufferManager.class);

    /**
     * returns the single BufferManager for this JVM.
     */
    public static synchronized BufferManager getInstance() {
        if (bufferManager == null) {

            debug.out("BufferManager::getInstance -> create the BufferManager");

            Persister myPersister = null;

            // Get classname from config file to create the persister object.

            String myPersisterClassname = getPersistenceClassname();

            debug.out("BufferManager::getInstance -> persister classname = ", myPersisterClassname);

            // Any failure to load or instantiate the configured class falls back to
            // BehaviorTrackingPersister. This includes a class that is not a Persister.
            try {
                // use the value from config file to instantiate the persister object.
                Class clazz = Class.forName(myPersisterClassname);
                myPersister = (Persister)clazz.newInstance();
            }
            catch(Exception excp) {
                debug.out("BufferManager::getInstance -> failed to instantiate ", myPersisterClassname);
                // use our default persistence class when we cannot get anything from config file
                TrackingLogger.cannotGetBehaviorTrackingPersister(myPersisterClassname);
                myPersister = new BehaviorTrackingPersister();
            }

            bufferManager = new BufferManager(myPersister);

        }

        return bufferManager;
    }

    private static BufferSweeper sweeper;


    /**
     * Creates the manager with the given persister and starts the buffer sweeper.
     */
    private BufferManager(Persister thePersister) {

        persister = thePersister;
        // A failure to start the sweeper is logged, not thrown, so getInstance still returns a
        // manager.
        try {
            sweeper = new BufferSweeper(this);
        } catch (Exception e) {
            TrackingLogger.sweeperStartupError(e);
        }
    }

    /**
     * Creates a new buffer, registers it and returns it.
     */
    public synchronized Buffer getBuffer() {
        Buffer buffer;

        // Every call builds a fresh Buffer. After removeBuffer, sweeps no longer visit it.
        buffer = new Buffer(persister);

        if (!buffers.contains(buffer)) {
            buffers.add(buffer);
            debug.out("BufferManager::getBuffer -> create and return a buffer");
        }

        return buffer;
    }

    public synchronized void removeBuffer(Buffer theBuffer) {
        buffers.remove(theBuffer);
    }

    /**
     * Returns the live list rather than a copy, so buffers added or removed later show up in it.
     */
    synchronized List getBuffers() {
       return buffers;
    }

    /**
     * Total number of events waiting across all registered buffers.
     */
    int getSize() {
    	Iterator iterator = buffers.iterator();
    	int size = 0;
        
        while(iterator.hasNext()) {
        	size += ((Buffer)iterator.next()).getSize();
        }
        
        return size;
    }
    
    
    /**
     * Queues a persist request without waiting for it to finish.
     */
    public void persist(ArrayList items) {
       if (debug.ON) debug.out("BufferManager::persist -> queue persist request in WL thread pool, number of items = ", items.size());

       persist(items, false);
    }


    /**
     * With wait set to true, this blocks until the scheduled work finishes. If the work manager
     * lookup or scheduling fails, the failure is logged, the events are not retried, and the call
     * returns at once even when wait is true.
     */
    void persist(ArrayList items, boolean wait) {
        PersistenceRequest req = new PersistenceRequest(items, persister);
        WorkManager wm = null;
        WorkItem wi = null;

        try {
            wm = (WorkManager) JndiHelper.lookupApplicationScope("wm/PortalWorkManager", WorkManager.class);
            wi = wm.schedule(req);
        }
        catch (NamingException ne) {
           TrackingLogger.cannotGetTrackingWorkManager("wm/PortalWorkManager");
        }
        catch (IllegalArgumentException we) {
           // the served commonj WorkManager reports work it cannot take this way, not as WorkException
           TrackingLogger.workManagerExecption(we);
        }

        if (wait && wi != null) {

            ArrayList workitems = new ArrayList();
            workitems.add(wi);

            try {
                // A timeout of Long.MAX_VALUE milliseconds means, in effect, waiting with no time
                // limit.
                wm.waitForAll(workitems, Long.MAX_VALUE);
            }
            catch (java.lang.InterruptedException ie1) {
                // interrupted while waiting; pause briefly and carry on
                try {
                    debug.out("CR293747. This is a rare case:  " + ie1);
                    // After an interrupt it pauses two more seconds, then returns without knowing
                    // whether the request has finished.
                    Thread.sleep(2*1000);
                }
                catch (java.lang.InterruptedException ie2) {

                }
            }
        }
    }

    public BufferSweeper getSweeper() {
        return sweeper;
    }

    /** Used to force persistence of events in all active buffers and block until persisted. */
    public void persistBuffersAndWait() {
        sweeper.persistBuffers(true);
    }

    public void finalize() {
        // flush the events and clear the buffers
        sweeper.persistBuffers();
        sweeper = null;

        Iterator iter = buffers.iterator();
        while (iter.hasNext()) {
            Buffer buffer = (Buffer)iter.next();
            iter.remove();
            buffer = null;
        }
    }


    /**
     * Captures the application loader when created, on the caller's thread. The work manager
     * thread that later runs it may carry a different context loader.
     */
    private class PersistenceRequest implements Work {

        private ArrayList events = null;
        private ClassLoader contextClassLoader;
        private Persister persister = null;
        boolean done = false;

        public PersistenceRequest(ArrayList theEvents, Persister thePersister) {
          events = theEvents;
          persister = thePersister;
          try {
            // An IllegalStateException from the lookup selects the loader that loaded
            // BufferManager.
            contextClassLoader = ApplicationHelper.getApplicationClassLoader();
          } catch (IllegalStateException useDefault) {
            contextClassLoader = defaultAppClassLoader;
          }
        }

        public boolean isDaemon() {
            // False marks this as short-lived work for the work manager rather than a long-running
            // daemon.
            return false;
        }

        public void release() {}

        public void run() {
            debug.out("PersistenceRequest::execute -> write to database");
            Thread.currentThread().setContextClassLoader(contextClassLoader);
            persister.persist(events);
            // The list passed in is emptied after persisting, so the caller must not rely on its
            // contents afterwards.
            events.clear();

            done = true;
        }
    }



    protected static String getPersistenceClassname(){
        BehaviorTrackingBean btmb = P13nConfigHelper.getBehaviorTracking();

        String classname = DEFAULT_PERSISTENCE_CLASS;

        if (btmb != null) {
            classname = btmb.getPersistenceClassname();
            debug.out("BufferManager: BehaviorTracking Persister classname = " + classname);
        }
        else {
            TrackingLogger.cannotGetBehaviorTrackingMBean("BufferManager");

        }

        // A null or empty configured class name also selects the default persister.
        if (classname == null || classname.length()==0) classname = DEFAULT_PERSISTENCE_CLASS;

        return classname;
    }

}
