/*
 * Delivers events to listeners off the caller's thread. It overrides the base handler's inline
 * loop: notifyListeners takes a snapshot of the listener array and schedules an EventRequest on
 * the WebLogic system work manager. Each request captures the application class loader when it is
 * built and installs that loader only while it runs.
 */
package com.bea.p13n.events.internal;

import com.bea.p13n.events.Event;
import com.bea.p13n.events.EventListener;
import com.bea.p13n.i18n.EventsLogger;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.util.debug.Debug;

import weblogic.work.WorkManagerFactory;

/**
 * EventHandler that notifies its listeners on a system work manager thread.
 */
public class AsynchronousEventHandler extends EventHandler
{
	private static final Debug debug = Debug.getInstance(AsynchronousEventHandler.class);

	/**
	 * Instantiates a new asynchronous event handler.
	 */
	public AsynchronousEventHandler()
	{
		super();
	}

	protected void notifyListeners(String theType, Event theEvent)
	{
		// getListeners returns a new array built under the map's lock, so listeners registered or
		// removed after this point do not affect this request. The base dispatchEvent calls this
		// once for the event's type and once for TYPE_ALL, so a single dispatch can schedule two
		// requests.
		EventListener[] listeners = getListeners(theType);
		Runnable eventRequest = new EventRequest(theEvent, listeners);
		WorkManagerFactory.getInstance().getSystem().schedule(eventRequest);
	}

	private static final class EventRequest implements Runnable
	{
		private Event event = null;
		private EventListener[] listeners = null;
		private ClassLoader contextClassLoader = null;

		public EventRequest(Event theEvent, EventListener[] theListeners)
		{
			this.event = theEvent;
			this.listeners = theListeners;

			try
			{
				// This runs on the dispatching thread, where the application context exists. If
				// the lookup fails, the field stays null and run keeps the worker thread's own
				// loader.
				contextClassLoader = ApplicationHelper.getApplicationClassLoader();
			}
			catch (Throwable ignore)
			{
				debug.out("Can't get application class loader ", ignore);
			}
		}

		public void run()
		{
			debug.out("AsyncEventHandler::execute -> write to database");

			Thread currentThread = Thread.currentThread();
			ClassLoader originalClassLoader = currentThread.getContextClassLoader();
			if (this.contextClassLoader != null)
			{
				currentThread.setContextClassLoader(this.contextClassLoader);
			}

			try
			{
				// Notify listeners in reverse order of registration.
				for (int i = listeners.length - 1; i >= 0; --i)
				{
					try
					{
						listeners[i].handleEvent(event);
					}
					catch (Throwable t)
					{
						// A listener's failure is logged and the loop continues with the rest.
						EventsLogger.unexpectedListenerError(getClass().getName(), listeners[i].getClass().getName(), t);
					}
				}
			}
			finally
			{
				// The worker thread is pooled, so its original loader is restored even if the loop
				// throws.
				currentThread.setContextClassLoader(originalClassLoader);
			}
		}
	}
}
