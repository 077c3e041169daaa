package com.bea.p13n.events.internal;

import com.bea.p13n.common.P13nProduct;
import com.bea.p13n.config.P13nConfigHelper;
import com.bea.p13n.events.Event;
import com.bea.p13n.events.EventConstants;
import com.bea.p13n.events.IEvent;
import com.bea.p13n.i18n.EventsLogger;
import com.bea.p13n.license.LicenseHelper;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.util.debug.Debug;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * <p>
 * This stateless session bean is the central dispatching point for all events
 * that occur within a single server. It dispatches events to the
 * synchronous and asynchronous EventListeners configured for the
 * event service.
 * </p>
 * 
 * @see   	com.bea.p13n.events.EventService
 * @see   	com.bea.p13n.events.EventListener
 */
public class EventServiceBean implements SessionBean, EventConstants
{
	/**
	 * Instance of Debug class for diagnosing program behavior.  See Debug class
	 * for more details.
	 */
	private static final Debug debug = Debug.getInstance(EventServiceBean.class);

	/**
	 * Our listener configuration; <code>null</code> if it hasn't been
	 * initialized. This config supports hot updates of the event listener
	 * configuration.
	 */
	private transient EventServiceListenerConfig listenerConfig = null;
	private transient EventServiceListenerConfig asyncListenerConfig = null;

	/** Handler for in memory lookup of event listeners. */
	private transient EventHandler handler = null;

	/** Handler for asynchronous event dispatch. */
	private transient AsynchronousEventHandler asyncHandler = null;

	/** Name of the application for this EventService */
	private String application;

	/**
	 * <p>
	 * Construct a new EventService. The constructor only ensures that
	 * the caller has a valid license.
	 * </p>
	 */
	public EventServiceBean()
	{
		// Runs for every bean instance the container creates, before ejbCreate.
		LicenseHelper.getInstance().checkLicense(P13nProduct.CORE);
	}

	/**
	 * <p>
	 * Creates the event handlers and loads the configured listeners
	 * into them.
	 * </p>
	 */
	public void ejbCreate() throws CreateException
	{
		try
		{
			// Get all the config and create our EventListenerConfig.
			com.bea.p13n.config.EventServiceBean bean = P13nConfigHelper.getEventService();

			// Both handlers are created even without a config bean. dispatchEvent then still works
			// and simply finds no listeners.
			handler = new EventHandler();
			asyncHandler = new AsynchronousEventHandler();

			if (bean != null)
			{
				// Set the listeners on the handlers themselves.
				EventServiceListenerConfig.setListeners(handler, bean.getListeners());
				// Names that fail to load are logged and skipped by listenerForName rather than
				// failing ejbCreate.
				EventServiceListenerConfig.setListeners(asyncHandler, bean.getAsynchronousListeners());

				// Create the new EventListenerConfig.
				listenerConfig = new EventServiceListenerConfig(bean, handler, asyncHandler);
			}

			try
			{
				// If there is no application context, application stays null. Events dispatched
				// without their own application then keep null.
				application = ApplicationHelper.getNonVersionedAppName();
			}
			catch (IllegalStateException e)
			{
				EventsLogger.notInApplicationContext();
			}
		}
		catch (Exception e)
		{
			debug.out("Problem in EventServiceBean.ejbCreate", e);
			if (debug.ON)
			{
				e.printStackTrace();
			}
			// cleanup stops the update listener registered by the EventServiceListenerConfig
			// constructor, so a failed instance stops receiving config updates.
			cleanup();
			throw new CreateException(e.toString());
		}
	}

	/**
	 * <p>
	 * Cleans up any resources acquired while processing <code>ejbCreate</code>.
	 * </p>
	 * 
	 * @see #ejbCreate()
	 * @see #cleanup()
	 */
	public void ejbRemove()
	{
		debug.here();
		cleanup();
	}

	/**
	 * <p>
	 * Responsible for cleaning up the components identified in
	 * {@link #ejbCreate()} above.
	 * </p>
	 * 
	 * @see #ejbRemove()
	 */
	private void cleanup()
	{
		if (listenerConfig != null)
		{
			// Unregistering from config updates before the handlers are emptied keeps an update
			// from re-adding listeners to handlers being discarded.
			listenerConfig.stop();
		}
		listenerConfig = null;
		if (handler != null)
		{
			handler.deleteAllListeners();
		}
		handler = null;
		if (asyncHandler != null)
		{
			asyncHandler.deleteAllListeners();
		}
		asyncHandler = null;
	}

	/**
	 * <p>
	 * Dispatch the specified event to all registered listeners.
	 * </p>
	 * @param theEvent the event
	 */
	public void dispatchEvent(Event theEvent)
	{
		if (theEvent == null)
		{
			EventsLogger.cannotDispatchNullEvents();
			return;
		}

		// if it hasn't been set on the client, set it now that we're in app context.
		if (theEvent.getApplication() == null)
		{
			// Only fills in a missing name; an application set by the client is kept.
			theEvent.setApplication(this.application);
		}

		if (debug.ON)
		{
			debug.out(theEvent);
		}

		if (handler != null)
		{
			// Synchronous listeners all run to completion before asynchronous work is scheduled.
			handler.dispatchEvent(theEvent);
		}

		if (asyncHandler != null)
		{
			asyncHandler.dispatchEvent(theEvent);
		}
	}

	/**
	 * Not used by this bean.
	 * 
	 * @see javax.ejb.SessionBean#setSessionContext(javax.ejb.SessionContext)
	 */
	public void setSessionContext(SessionContext sessionContext)
	{}

	/**
	 * Does nothing.
	 * 
	 * @see javax.ejb.SessionBean#ejbActivate()
	 */
	public void ejbActivate()
	{}

	/**
	 * Does nothing.
	 * 
	 * @see javax.ejb.SessionBean#ejbPassivate()
	 */
	public void ejbPassivate()
	{}

	public void dispatchEvent(IEvent event)
	{
		// Only Event instances are accepted; any other IEvent fails the cast with
		// ClassCastException.
		dispatchEvent((Event) event);
	}
}
