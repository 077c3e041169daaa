package com.bea.p13n.events.internal;

import com.bea.p13n.events.Event;
import com.bea.p13n.events.EventConstants;
import com.bea.p13n.events.EventListener;
import com.bea.p13n.i18n.EventsLogger;
import com.bea.p13n.util.debug.Debug;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <p>
 * Base class for locating and dispatching Events to the associated
 * EventListeners. EventHandler uses simple string type subscription, so an
 * EventListener can simply specify an Event's type string when being registered
 * with the EventHandler.
 * </p>
 * 
 * <p>
 * If a EventHandler has an EventListener registered using the reserved
 * {@link com.bea.p13n.events.EventConstants#TYPE_ALL} type, that
 * EventListener will be notified for every dispatched Event (regardless of
 * type).
 * </p>
 */
public class EventHandler
{
	// -------------------------------------------------------------
	// CLASS VARIABLES

	/** 
	 * Instance of Debug class for diagnosing program behavior.  See Debug class
	 * for more details.
	 */
	private static final Debug debug = Debug
			.getInstance(EventHandler.class);

	// -------------------------------------------------------------
	// INSTANCE VARIABLES

	/**
	 * Maps types to lists of EventListeners for those types.
	 */
	private final Map<String, List<EventListener>> listenersByType = new HashMap<String, List<EventListener>>();

	// -------------------------------------------------------------
	// EVENT DISPATCH

	/**
	 * Utility method to find registered EventListeners and notify them of the
	 * specified Event.
	 * 
	 * @param theEvent The Event to dispatch.
	 */
	public void dispatchEvent(Event theEvent)
	{
		// Notify those listening on this type
		String type = theEvent.getType();
		// Listeners for the event's own type run before TYPE_ALL listeners. A listener registered
		// under both the type and "*" receives the event twice. An event whose type is "*" reaches
		// the "*" listeners twice.
		notifyListeners(type, theEvent);

		// Notify those listening on the "ALL" type
		notifyListeners(EventConstants.TYPE_ALL, theEvent);
	}

	// -------------------------------------------------------------
	// LISTENER REGISTRATION

	/**
	 * Utility method to register an EventListener with this EventHandler (will
	 * do nothing if the specified listener is currently registered).
	 * 
	 * @param theListener The EventListener to register.
	 */
	public boolean addListener(EventListener theListener)
	{
		if (theListener == null)
		{
			return false;
		}

		// deleteListener calls getTypes again and removes only under the types it returns then.
		// Those types must match the ones returned at registration.
		String[] types = theListener.getTypes();
		if (types == null)
		{
			EventsLogger.listenerHasNullType(getClass().getName(), theListener.getClass().getName());
			return false;
		}

		boolean changed = false;
		for (int i = 0; i < types.length; i++)
		{
			// A null entry skips only that position; the remaining types still register.
			if (types[i] == null)
			{
				EventsLogger.listenerHasOneNullType(getClass().getName(), theListener.getClass().getName(), i);
				continue;
			}

			// The lock is taken per type, not for the whole loop. A concurrent dispatch can see
			// the listener registered under some of its types but not yet others.
			synchronized (listenersByType)
			{
				List<EventListener> listeners = listenersByType.get(types[i]);
				if (listeners == null)
				{
					listeners = new ArrayList<EventListener>();
					listenersByType.put(types[i], listeners);
				}
				// Duplicates are found with equals. Re-adding a listener on a type it already has
				// is logged and ignored, so an all-duplicate registration returns false.
				if (!listeners.contains(theListener))
				{
					changed |= listeners.add(theListener);
					if (debug.ON)
					{
						debug.out("Added listener " + theListener.getClass().getName() + " on type " + types[i]);
					}
				}
				else
				{
					EventsLogger.duplicateListener(getClass().getName(), theListener.getClass().getName(), types[i]);
				}
			}
		}

		return changed;
	}

	/**
	 * Convenience method to allow configuration tool to
	 * set listeners. Note: this will clear any previously-registered listeners.
	 * 
	 * @param theListeners Clear currently-registered listeners and set these to
	 *            be the active listeners for this EventHandler.
	 */
	public void setListeners(EventListener[] theListeners)
	{
		// The lock is held across the clear and the re-adds, so getListeners never sees the empty
		// intermediate state. The nested locks taken in addListener are reentrant.
		synchronized (listenersByType)
		{
			deleteAllListeners();

			if (theListeners == null)
			{
				return;
			}

			for (int i = 0; i < theListeners.length; i++)
			{
				// Null listeners and listeners with null type arrays are skipped by addListener's
				// own checks.
				addListener(theListeners[i]);
			}
		}
	}

	/**
	 * Utility method to unregister an EventListener with this EventHandler (no
	 * action taken if the specified listener is not registered).
	 * 
	 * @param theListener The EventListener to unregister.
	 */
	public boolean deleteListener(EventListener theListener)
	{
		if (theListener == null)
		{
			return false;
		}

		String[] types = theListener.getTypes();
		if (types == null)
		{
			return false;
		}

		boolean changed = false;
		for (int i = 0; i < types.length; i++)
		{
			if (types[i] == null)
			{
				continue;
			}

			synchronized (listenersByType)
			{
				List<EventListener> listeners = listenersByType.get(types[i]);
				if (listeners != null)
				{
					changed |= listeners.remove(theListener);
					// Types with no listeners left are dropped from the map, so they no longer
					// appear in lookups.
					if (listeners.size() == 0)
					{
						listenersByType.remove(types[i]);
					}
					if (debug.ON)
					{
						debug.out("Removed listener " + theListener.getClass().getName() + " from type " + types[i]);
					}
				}
			}
		}

		return changed;
	}

	/**
	 * Unregister all EventListeners for the specified event type.
	 * 
	 * @param theType The event type whose listeners are to be removed.
	 */
	public void deleteAllListeners(String theType)
	{
		synchronized (listenersByType)
		{
			List<EventListener> listeners = listenersByType.get(theType);
			if (listeners != null)
			{
				debug.out("Removing all listeners on type", theType);
				listeners.clear();
				listenersByType.remove(theType);
			}
		}
	}

	/**
	 * Unregister all EventListeners for <b>all</b> event types.
	 */
	public void deleteAllListeners()
	{
		synchronized (listenersByType)
		{
			debug.out("Removing all listener.");
			listenersByType.clear();
		}
	}

	// -------------------------------------------------------------
	// INTERNAL HELPERS

	/**
	 * Notify all EventListeners registered for the specified type. Listeners
	 * are notified in the reverse order in which they were added (i.e. FILO).
	 * 
	 * @param theType The event type.
	 * @param theEvent The dispatched event.
	 * @see #addListener(EventListener)
	 */
	protected void notifyListeners(String theType, Event theEvent)
	{
		EventListener[] listeners = getListeners(theType);
		// Iterates a copy, so a listener can add or remove listeners inside handleEvent. Counting
		// down from the last index notifies the most recently registered listener first.
		for (int i = listeners.length - 1; i >= 0; --i)
		{
			try
			{
				listeners[i].handleEvent(theEvent);
			}
			catch (Throwable t)
			{
				EventsLogger.unexpectedListenerError(getClass().getName(), listeners[i].getClass().getName(), t);
			}
		}
	}

	/**
	 * Utility helper method to retrieve all listeners registered for a given
	 * type.
	 * 
	 * @param theType The event type.
	 * @return All listeners registered for the specified type (never null).
	 */
	protected EventListener[] getListeners(String theType)
	{
		synchronized (listenersByType)
		{
			List<EventListener> listeners = listenersByType.get(theType);
			if (listeners == null)
			{
				return new EventListener[0];
			}

			// The copy is made while the lock is held, so callers may iterate it without locking.
			return listeners.toArray(new EventListener[listeners.size()]);
		}
	}
	
	/** return Set<EventListener> for given class name, empty if none
	 * @param listenerClassName String of class name
	 * @return Set<EventListener>
	 */
	Set<EventListener> getListenersByClassName(String listenerClassName)
	{
		Set<EventListener> listenerSet = new HashSet<EventListener>();
		//iterate through all listeners in listenersByType
		for (List<EventListener> listenerList : listenersByType.values())
		{
			for (EventListener listener : listenerList)
			{
				// Matches the exact runtime class name; subclasses do not match. The set holds one
				// entry for a listener registered under several types.
				if (listener.getClass().getName().equals(listenerClassName))
				{
					listenerSet.add(listener);
				}
			}
		}
		return listenerSet;
	}
	
	Collection<String> getAllListenerClassNames()
	{
		// The set collapses duplicates. Two instances of one class, or one instance under several
		// types, give a single name.
		Set<String> cnames = new HashSet<String>();
		for (List<EventListener> elList : listenersByType.values())
		{
			for (EventListener el : elList)
			{
				cnames.add(el.getClass().getName());
			}
		}
		return cnames;
	}


}
