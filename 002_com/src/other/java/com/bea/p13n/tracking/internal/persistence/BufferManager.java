package com.bea.p13n.tracking.internal.persistence;

import com.bea.p13n.i18n.TrackingLogger;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.util.debug.Debug;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import weblogic.kernel.ExecuteRequest;
import weblogic.kernel.ExecuteThread;
import weblogic.kernel.Kernel;

/**
 * <p>Singleton class to create and manage a collection of
 * <code>Buffer</code> instances.  Provides a sweeper class
 * to periodically sweep the buffers and export the contents
 * to persistant storage. </p>
 * <p>The buffer size and timing characteristics of the
 * sweeper are set via the configuration mbeans. </p>
 *
 */
public class BufferManager {
    
    // the buffer instance.
    public static BufferManager bufferManager = null;
    
    // the buffers.
    private final ArrayList buffers = new ArrayList();

    private final Persister persister;
    
    /**
     * Captured at class load; used when persist is called from a thread without an application
     * context.
     */
    private static final String defaultAppName = ApplicationHelper.getApplicationName();

    // the debugging instances
    private static final Debug debug = Debug.getInstance(BufferManager.class);
    
    /**
     * Never equal to dispatchMethod as set, so the drop branch in persist is never taken.
     */
    private static final String NO_DISPATCH = "NoDispatch";
    
    private static final String dispatchMethod = "default";
    
    private static BufferSweeper sweeper;
    
    /**
     * Static but assigned by each constructor; getInstance guarantees only one instance is built.
     */
    private static int threadPoolIndex; 
    
    public static synchronized BufferManager getInstance() {
        // Lazily creates the single instance; the method is synchronized so two callers cannot
        // both construct one.
        if (bufferManager == null) {
            if (debug.ON) debug.out("BufferManager::getInstance -> "+              
               "create the BufferManager");
            bufferManager = new BufferManager(new BehaviorTrackingPersister());         
        }
        
        return bufferManager;
    }
    
    private BufferManager(Persister thePersister) {
    
        persister = thePersister;
        
        try {
            // A failed sweeper start is only logged; sweeper then stays null and buffers are never
            // swept on a schedule.
            sweeper = new BufferSweeper(this);   
        } catch (Exception e) {
            TrackingLogger.sweeperStartupError(e);
        }
        
        
        threadPoolIndex = Kernel.getDispatchPolicyIndex(dispatchMethod);
        if (debug.ON) debug.out("BufferManager::ctor -> "+
                                "dispatchMethod = "+dispatchMethod);
    }

    /**
     * <p>The <code>getBuffer()</code> method returns a new <code>Buffer</code> instance.</p>
     *
     * @return <code>Buffer</code> the newly created buffer.
     */
    public synchronized Buffer getBuffer() {
 
        // A new Buffer is never already in the list, because Buffer does not override equals, so
        // every call registers a new buffer.
        Buffer buffer = new Buffer(persister);
 
        if (!buffers.contains(buffer)) {
            buffers.add(buffer);
            if (debug.ON) debug.out("BufferManager::getBuffer -> "+ 
                                    "create and return a buffer");
        }
        return buffer;
    }

    /**
     * <p>The <code>removeBuffer</code> method removes the
     * specified buffer.</p>
     *
     * @param <code>theBuffer</code> buffer to remove
     */
    public synchronized void removeBuffer(Buffer theBuffer) {

        // Events still held by the removed buffer are no longer swept.
        buffers.remove(theBuffer);
    }

    /**
     * <p>getBuffers() returns all the buffers registered with BufferManager.</p>
     * <p>package level for testing.</p>
     *
     * @return List all existent buffers
     */
    synchronized List getBuffers() {
        // Returns the live list, not a copy; the sweeper iterates it under this lock.
        return buffers;
    }
    
    /**
     * <p>Gets all the events presently buffered by the buffers
     * in #buffers.
     *
     * @return int the size of the buffer
     */
    int getSize() {
        // Not synchronized; gives only an approximate total.
        int size = 0;

        for (Iterator iterator = buffers.iterator(); iterator.hasNext(); ) {
            size += ((Buffer)iterator.next()).getSize();
        }

        return size;
    }

    /**
     * <p>The <code>persist<code> method queues a request that calls
     * persist on the given events in the WebLogic thread pool.</p> 
     *
     * @param <code>items</code> the events to persist
     */
    public void persist(ArrayList items) {
    
        if (debug.ON) 
            debug.out("BufferManager::persist -> " +
                      "queue persist request in WL thread pool");
         
        if (dispatchMethod.equals(NO_DISPATCH)) {
            items.clear();
            return;
        }

        ExecuteRequest req = null; 

        try { 
            // Persisting runs on a kernel pool thread, so the request captures the caller's
            // application for class loading there.
            req = new PersistenceRequest(items, persister, 
                                         ApplicationHelper.getApplicationName());   
        } catch (IllegalStateException e) {
            req = new PersistenceRequest(items, persister, 
                                         defaultAppName);
        }
        Kernel.execute(req, threadPoolIndex);

    }

        
    public BufferSweeper getSweeper() { return sweeper; }
    

    /**
     * <p> finalize() persists the buffered events, drops the
     * BufferSweeper and removes all buffers. </p>
     */
    public void finalize() {
    
        // Throws NullPointerException if the sweeper failed to start.
        sweeper.persistBuffers();
        sweeper = null;

        Iterator iter = buffers.iterator();
        Buffer buffer = null; 

        while( iter.hasNext() ) {
            buffer = (Buffer)iter.next();
            // Only unregisters the buffers; their remaining events were flushed just above.
            iter.remove();
            buffer = null;
        }
    }

    //-------------------------------------------------------------------------
    //  PersistenceRequest
    //-------------------------------------------------------------------------

    /**
     * <p>Inner class to pass a buffer persist request to a thread
     * for execution.</p>
     *
     */
    private class PersistenceRequest implements ExecuteRequest {

        // the events to persist
        private ArrayList events = null;

        private String applicationName = null;

        // the persister to use
        private Persister persister = null;

        /**
         * <p>The constructor sets the class member variables.</p>
         *
         * @param <code>theEvents</code> the events to persist
         * @param <code>thePersister</code> the persister to use in
         * the <code>execute</code> method.
         * @param <code>thisApplicationName</code> the application whose
         * class loader is used while persisting.
         *
         */
        public PersistenceRequest(ArrayList theEvents, Persister thePersister, 
                                  String thisApplicationName) {
            events    = theEvents;
            persister = thePersister;
            applicationName = thisApplicationName;
        }    

        /**
         * <p>The <code>execute</code> method calls the persist
         * on the <code>Persister</code> specified in the constructor.</p>
         *
         * <p>The Thread that is free is passed to this method.</p>
         *
         * @param <code>executeThread</code> the thread to use to run this
         * piece of code.
         *
         */
        public void execute(ExecuteThread executeThread) throws Exception {
            if (debug.ON) {
                debug.out("PersistenceRequest::execute -> write to database");
            }
    
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            try {
                ClassLoader appCL = 
                    ApplicationHelper.getApplicationClassLoader(applicationName);
                if (appCL != null) {
                    Thread.currentThread().setContextClassLoader(appCL);
                } else {
                    debug.out("Null classloader for behavior tracking persistence!");
                }
                persister.persist(events);
                // Clears the list after it is handed off, since the list belongs to this request.
                events.clear();
            } finally {
                // Pool threads are shared, so the thread's original class loader is always
                // restored.
                Thread.currentThread().setContextClassLoader(cl);
            }   
        }
        
    }
}
