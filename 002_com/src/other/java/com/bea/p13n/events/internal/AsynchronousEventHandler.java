package com.bea.p13n.events.internal;

import com.bea.p13n.events.Event;
import com.bea.p13n.events.EventListener;
import com.bea.p13n.i18n.EventsLogger;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.util.debug.Debug;

import weblogic.kernel.ExecuteRequest;
import weblogic.kernel.ExecuteThread;
import weblogic.kernel.Kernel;

/**
 * Dispatches events on a kernel thread pool so the caller does not wait for listeners.
 */
public class AsynchronousEventHandler extends EventHandler {
  private static final Debug debug
    = Debug.getInstance(AsynchronousEventHandler.class);

  /**
  * Implementation of request whose execute method is invoked when a
  * thread in the thread pool is free to invoke it.
  */
  private static final class EventRequest implements ExecuteRequest
  {
    /**
     * Captures the listener array snapshot so later registration changes do not affect this
     * request.
     */
    private Event event;
    private EventListener[] listeners;
    private String applicationName;

    /**
    * public constructor
    * @param theEvent The Event being dispatched
    * @param theListeners The array of registered listeners
    * @param appName The name of the application in which this event was created
    */
    public EventRequest(Event theEvent, EventListener[] theListeners, String appName){
      this.event = theEvent;
      this.listeners = theListeners;
      this.applicationName = appName;
    }

    /**
    * The interface through which EventRequests can be executed.
    * @param ignored The thread handling the event
    */
     public void execute(ExecuteThread ignored) {
       if (debug.ON) {
         debug.out("AsyncEventHandler::execute -> write to database");
       }

       // Save the current class loader
       ClassLoader saveCL = Thread.currentThread().getContextClassLoader();
       // The finally block restores the caller's loader so a pooled thread never keeps an
       // application's loader.
       try {
         // Without an application name, leave the current context class loader
         // on the thread.
         if (this.applicationName != null) {
           // Try to get the application context class loader
           ClassLoader appCL = null;
           // Failure to find the loader is only logged; listeners then run under whatever loader
           // the pool thread had.
           try {
             appCL = ApplicationHelper.getApplicationClassLoader(this.applicationName);
           } catch (Throwable t ) {if (debug.ON) debug.out("Can't get application class loader " + t.getMessage());}
           if (appCL != null )
            Thread.currentThread().setContextClassLoader(appCL);
         }

         // Runs listeners last-registered first, as the synchronous handler does; one failing
         // listener is logged and the rest still run.
         for(int i=listeners.length-1;i>=0;i--){
            try{
              listeners[i].handleEvent(event);
            }
            catch(Throwable t)
            {
              EventsLogger.unexpectedListenerError(this.getClass().getName(),listeners[i].getClass().getName(),t);
            }
          }
       }
       finally
       {// make sure to restore previous class loader
         Thread.currentThread().setContextClassLoader(saveCL);
       }
     }
  }
  /**
   * Method that notifies all listeners on a particular Event type
   * on a thread from the thread pool.
   *
   * @param theType The type of Event
   * @param theEvent The Event itself, to pass to the listeners
   */
  protected void notifyListeners(String theType, Event theEvent) {

    // Create a new EventRequest request object and invoke the
    // execute method when a free thread becomes available from the thread pool
    // This method will handle the event dispatching on the freed up thread
    EventListener[] listeners = getListeners(theType);
    // Get the application name and pass it on
    String appName = null;
    try {
      // Resolved on the dispatching thread, since the pool thread has no application context of
      // its own.
      appName = ApplicationHelper.getApplicationName();
    }
    catch (Throwable t )
    { // No application context; continue with a null application name
      if (debug.ON) debug.out("Cannot get application name to notify async event listener");
    }
    // Returns at once; listener errors are logged on the pool thread and never reach the
    // dispatcher.
    Kernel.execute(new EventRequest(theEvent, listeners, appName));
  }
}
