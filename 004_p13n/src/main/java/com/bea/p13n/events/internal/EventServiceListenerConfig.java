package com.bea.p13n.events.internal;

import com.bea.p13n.events.EventListener;
import com.bea.p13n.i18n.EventsLogger;
import com.bea.p13n.util.StringUtils;
import com.bea.p13n.util.debug.Debug;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import weblogic.descriptor.BeanUpdateEvent;
import weblogic.descriptor.BeanUpdateListener;
import weblogic.descriptor.BeanUpdateRejectedException;
import weblogic.descriptor.DescriptorBean;

/**
 * This class handles the updates to our event listeners for hot listener
 * updates.
 */
public class EventServiceListenerConfig implements BeanUpdateListener
{
	private static final Debug debug = Debug.getInstance(EventServiceListenerConfig.class);
	private final EventHandler handler;
	private final EventHandler asyncHandler;
	private final com.bea.p13n.config.EventServiceBean registeredBean;
	private final Map<String, EventHandler> propertyToHandler = new HashMap<String, EventHandler>();

	/**
	 * Registers this object as update listener on the given config bean.
	 * 
	 * @param bean the event service config bean
	 * @param theHandler the handler for synchronous listeners
	 * @param theAsyncHandler the handler for asynchronous listeners
	 */
	public EventServiceListenerConfig(com.bea.p13n.config.EventServiceBean bean, EventHandler theHandler,
	  EventHandler theAsyncHandler)
	{
		this.registeredBean = bean;

		this.handler = theHandler;
		this.asyncHandler = theAsyncHandler;

		this.propertyToHandler.put("Listeners", this.handler);
		this.propertyToHandler.put("AsynchronousListeners", this.asyncHandler);

		// This registration is undone only by stop(), which EventServiceBean.cleanup calls.
		debug.out("Starting EventService BeanUpdateListener on", bean);
		((DescriptorBean) bean).addBeanUpdateListener(this);
	}

	/**
	 * Stops this listener from being notified when updates occur to the
	 * underlying server side config.
	 */
	public void stop()
	{
		((DescriptorBean) this.registeredBean).removeBeanUpdateListener(this);
	}

	/**
	 * Called if another process makes a change to an MBean.
	 * 
	 * @see weblogic.descriptor.BeanUpdateListener#prepareUpdate(weblogic.descriptor.BeanUpdateEvent)
	 */
	public void prepareUpdate(BeanUpdateEvent event) throws BeanUpdateRejectedException
	{
		// Prepare only validates the proposed bean; no handler is changed.
		prepareOrActivateUpdate(
		  (com.bea.p13n.config.EventServiceBean) event.getProposedBean(), false);
	}

	/**
	 * Called if the changes are rolledback.
	 * 
	 * @see weblogic.descriptor.BeanUpdateListener#rollbackUpdate(weblogic.descriptor.BeanUpdateEvent)
	 */
	public void rollbackUpdate(BeanUpdateEvent event)
	{
	}

	/**
	 * Called if the change is to be put into effect.
	 * 
	 * @see weblogic.descriptor.BeanUpdateListener#activateUpdate(weblogic.descriptor.BeanUpdateEvent)
	 */
	public void activateUpdate(BeanUpdateEvent event)
	{
		try
		{
			// Activation reads the registered bean, not the bean carried by the event. The values
			// applied are whatever registeredBean holds at this point.
			prepareOrActivateUpdate(this.registeredBean, true);
		}
		catch (BeanUpdateRejectedException unexpected)
		{
			// activateUpdate cannot reject, so a rejection here surfaces as an unchecked
			// exception.
			throw new RuntimeException(unexpected);
		}
	}

	/**
	 * Update the listeners of both handlers from the given config bean.
	 * 
	 * @param proposedBean The config bean holding the listener class names.
	 * @param activate If <code>true</code>, activate the changes. Otherwise,
	 *          examine the changes to ensure they can be made sucessfully.
	 * @throws BeanUpdateRejectedException If a listener cannot be
	 *           created or updated.
	 */
	private void prepareOrActivateUpdate(com.bea.p13n.config.EventServiceBean proposedBean, boolean activate) throws BeanUpdateRejectedException
	{
		if (debug.ON)
		{
			debug.out(activate ? "Activate" : "Prepare");
			debug.out("Listeners: ", proposedBean.getListeners());
			debug.out("AsyncListeners: ", proposedBean.getAsynchronousListeners());
		}

		prepareOrActivateUpdate(proposedBean.getListeners(), handler, activate);
		prepareOrActivateUpdate(proposedBean.getAsynchronousListeners(), asyncHandler, activate);
	}

	private void prepareOrActivateUpdate(String[] newListeners, EventHandler handler, boolean activate) throws BeanUpdateRejectedException
	{
		Collection<String> proposedListeners = Arrays.asList(newListeners);
		Collection<String> currentListeners = handler.getAllListenerClassNames();

		try
		{
			if (activate)
			{
				// Removals happen only on activate, and before additions. Blank names are never
				// removed.
				for (String cl : currentListeners)
				{
					if (!proposedListeners.contains(cl) && cl.length() > 0)
					{
						EventServiceListenerConfig.removeListener(handler, cl);
					}
				}
			}

			for (String pl : proposedListeners)
			{
				if (!currentListeners.contains(pl) && pl.length() > 0)
				{
					if (activate)
					{
						EventServiceListenerConfig.addListener(handler, pl);
					}
					else
					{
						// Prepare builds one throwaway instance of each new class, proving it
						// loads and constructs before activation.
						EventListener el = listenerForNameAndThrow(pl);
						// listenerForNameAndThrow is supposed to throw instead.
						if (el == null)
						{
							throw new BeanUpdateRejectedException("Null listener");
						}
					}
				}
			}
		}
		catch (Throwable e)
		{
			// Any failure becomes a rejection, including a ClassCastException for a class that
			// does not implement EventListener. On activate, removals and additions made before
			// the failure remain in effect.
			throw new BeanUpdateRejectedException("Bad listener", e);
		}
	}

	/**
	 * A null array leaves the handler unchanged. Otherwise every listener is replaced, and
	 * unloadable or blank names are dropped. For example, {"a.B", "", "x.Missing"} yields one
	 * listener if a.B loads.
	 */
	static void setListeners(EventHandler h, String[] listenerNames)
	{
		debug.out("setting listeners", listenerNames);
		debug.out("handler", h);
		if (listenerNames != null)
		{
			List<EventListener> eventListeners = new ArrayList<EventListener>(listenerNames.length);
			for (int i = 0; i < listenerNames.length; i++)
			{
				EventListener l = EventServiceListenerConfig.listenerForName(listenerNames[i]);
				if (l != null)
				{
					eventListeners.add(l);
				}
			}
			EventListener[] listeners = eventListeners.toArray(new EventListener[eventListeners.size()]);
			h.setListeners(listeners);
		}
	}

	static boolean removeListener(EventHandler h, String listener)
	{
		debug.out(listener, h);
		boolean success;
		Set<EventListener> listeners = h.getListenersByClassName(listener);
		// Returns false when no listener of that class was registered. It returns true only if
		// every matching instance was removed.
		success = listeners.size() != 0;
		for (EventListener cur : listeners)
		{
			success &= h.deleteListener(cur);
		}
		return success;
	}

	static boolean addListener(EventHandler h, String listener)
	{
		debug.out(listener, h);
		// If the class cannot be created, listenerForName logs and returns null, and addListener
		// then returns false.
		return h.addListener(listenerForName(listener));
	}

	static EventListener listenerForName(String listener)
	{
		if (StringUtils.isEmptyString(listener))
		{
			return null;
		}
		EventListener eventListener = null;
		try
		{
			eventListener = listenerForNameAndThrow(listener);
		}
		catch (Throwable e)
		{
			EventsLogger.createListenerFailed(listener, e);
		}

		return eventListener;
	}

	static EventListener listenerForNameAndThrow(String listener)
	  throws InstantiationException, IllegalAccessException, ClassNotFoundException
	{
		// Trimming tolerates surrounding whitespace in config values. Class.newInstance needs an
		// accessible no-argument constructor. Class.forName resolves through this class's own
		// loader.
		Class<?> listenerClass = Class.forName(listener.trim());
		return (EventListener) listenerClass.newInstance();
	}
}
