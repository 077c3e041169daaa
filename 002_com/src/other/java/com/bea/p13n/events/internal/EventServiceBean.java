package com.bea.p13n.events.internal;

import com.bea.p13n.common.P13nProduct;
import com.bea.p13n.events.Event;
import com.bea.p13n.events.EventConstants;
import com.bea.p13n.i18n.EventsLogger;
import com.bea.p13n.license.LicenseHelper;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.management.internal.AttributeListener;
import com.bea.p13n.mbeans.AsynchronousEventServiceMBean;
import com.bea.p13n.mbeans.EventServiceMBean;
import com.bea.p13n.util.debug.Debug;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class EventServiceBean implements SessionBean, EventConstants  {
  private static final Debug debug
    = Debug.getInstance(EventServiceBean.class);

  /**
   * The SessionContext of this EventServiceBean.
   *
   */
  private SessionContext sessionContext;

  /**
   * The type of the EventService.
   *
   */
  private static final String TYPE = "EventService";
  private static final String ASYNC_TYPE =
	"AsynchronousEventService";

  /**
   * The MBean of the EventService.
   *
   */
  private EventServiceMBean mbean;
  private AsynchronousEventServiceMBean asyncMBean;

  /**
   * The EventServiceListenerConfig that will listen for changes to the Xml Bean (MBean)
   * that represents the configuration of the EventService and assign to the
   * appropriate section of the rest of the EventService.
   *
   */
  private EventServiceListenerConfig listenerConfig = null;
  private EventServiceListenerConfig asyncListenerConfig = null;

  /**
   * The EventHandler that distributes Events to the EventListeners defined
   * for the EventService.
   *
   */
  private EventHandler handler = null;
  private AsynchronousEventHandler asyncHandler = null;

  /**
   * A name of the application on the server. It is cached when the EJB is
   * created, before any client initiates a dispatchEvent call.
   */
  private  String  application;

  /**
  * Default constructor for EventServiceBean.
  */
  public EventServiceBean() {
    // License is checked on every bean instance construction, before any container callback.
    LicenseHelper.getInstance().checkLicense(P13nProduct.CORE);
  }

  /**
   * The ejbCreate() method looks up the EventServiceMBean and creates
   * the EventServiceListenerConfig that will listen for further changes to the
   * EventService MBean, and the EventHandler that will distribute Events to
   * the EventService EventListeners.
   *
   */
  public void ejbCreate() throws CreateException {
    // Any failure below cleans up partial state and becomes a CreateException.
    try {

      // Get the MBean that represents this EventService.
      mbean = (EventServiceMBean)ApplicationHelper.getServiceConfigurationMBean(TYPE);

      // Create the Handler of the EventService.
      handler = new EventHandler();

      // Create the ListenerConfig that assigns the values in the MBean to the
      // handler. The config registers for changes in the MBean
      // and will reflect any changes at runtime.
      listenerConfig = new EventServiceListenerConfig(mbean, handler);
      try {
	    debug.out("Getting AsynchronousEventServiceMBean...");
        // The asynchronous service is optional; if its MBean is absent only the synchronous
        // handler is set up.
        asyncMBean =
	      (AsynchronousEventServiceMBean)ApplicationHelper.
            getChildServiceConfigurationMBean(ASYNC_TYPE,mbean);

        debug.out("Setting up Async handler...");
        asyncHandler = new AsynchronousEventHandler();

        asyncListenerConfig = new EventServiceListenerConfig(asyncMBean, asyncHandler);
      }
      catch (javax.management.InstanceNotFoundException infe)
      {
        debug.out("No Async MBean so no Async Handler.");
      }

      // Cache the name of the application
      try {
        // Cached here so events created outside an application context still get an application
        // name at dispatch.
        application = ApplicationHelper.getApplicationName();
      }
      catch (IllegalStateException ise)
      {
         // should have application name but can live without it
         EventsLogger.notInApplicationContext();
      }
    }
    catch(Exception e) {
      debug.out("Problem in EventServiceBean.ejbCreate", e);
      if (debug.ON) {
        e.printStackTrace();
      }
      // Stops listener configs already started so a failed create leaves no MBean listeners
      // registered.
      cleanup();
      throw new CreateException(e.toString());
    }
  }

  /**
   * This method removes this EventServiceBean, and shuts down the
   * EventService.
   *
   */
  public void ejbRemove() {
    debug.here();
    cleanup();
  }

  /**
   * Clean up the EventService.
   *
   */
  private void cleanup() {
    // Each field is nulled after stopping, so cleanup can run twice (failed create, then remove)
    // without repeating work.
    if (listenerConfig != null) {
      ((AttributeListener)listenerConfig).stop();
    }
	listenerConfig = null;
	if (asyncListenerConfig != null) {
      ((AttributeListener)asyncListenerConfig).stop();
    }
	asyncListenerConfig = null;

    if (handler != null) {
      handler.deleteAllListeners();
    }
    handler = null;

	if (asyncHandler != null) {
      asyncHandler.deleteAllListeners();
    }
    asyncHandler = null;

    mbean = null;
	asyncMBean = null;
  }

  /**
   * Send an Event to the server connection to be received by any listeners
   * with the appropriate EventType.
   *
   * @param theEvent The Event to be Dispatched.  A [null] Event is logged and ignored.
   */
  public void dispatchEvent(Event theEvent) {
    // Null events are logged and dropped rather than thrown to the remote caller.
    if(theEvent == null) {
      EventsLogger.cannotDispatchNullEvents();
      return;
    }

    // Use the cached application name if the Event has none.
    if (theEvent.getApplication() == null)
    {
      // Only fills a missing name; an application set when the event was created is kept.
      theEvent.setApplication(application);
    }

    if (debug.ON) debug.out(theEvent);

    // Give the Event to the EventHandler to be dispatched to it's registered
    // listeners.
    if (handler != null)
    {
      // Synchronous listeners run before the asynchronous request is queued.
      handler.dispatchEvent(theEvent);
    }

    // Give the Event to the asynchronous EventHandler to be dispatched to
    // it's registered listeners.
    if (asyncHandler != null)
    {
      asyncHandler.dispatchEvent(theEvent);
    }

  }

  public void setSessionContext(javax.ejb.SessionContext sessionContext) {
    this.sessionContext = sessionContext;
  }

  public void ejbActivate() {}

  public void ejbPassivate() {}
}
