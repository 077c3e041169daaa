package com.bea.p13n.events;

import com.bea.p13n.i18n.EventsExceptionTextFormatter;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.property.AbstractConfigurableEntity;
import com.bea.p13n.property.ConfigurableEntity;
import com.bea.p13n.util.debug.Debug;

import java.io.Serializable;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

/**
 * An Event is essentially an untyped message, namely a message with a type and some attributes.  
 * This class supports the default implementation of client-side and server-side events handling.  
 * You can use this as is, or create your own event class by extending this class.
 */
public class Event extends AbstractConfigurableEntity implements
		ConfigurableEntity, Serializable, EventConstants, IEvent {
	// --------------------------------------------------------------
	// CLASS VARIABLES

	/** 
	 * Cached instance of event exception formatter bundle.
	 */
	private static final EventsExceptionTextFormatter exceptionFormatter = new EventsExceptionTextFormatter();

	/** 
	 * Instance of Debug class for diagnosing program behavior.  See Debug class
	 * for more details.
	 */
	private static final Debug debug = Debug.getInstance(Event.class);

	// --------------------------------------------------------------
	// INSTANCE VARIABLES

	/**
	 * The type associated with this Event.
	 * @serial
	 */
	private final String eventType;

	/**
	 * The timestamp associated with this Event in UTC-based time.
	 * @serial
	 */
	private long timeStamp;

	/**
	 * The application name associated with this Event.
	 * @serial
	 */
	private String application;

	/**
	 * The attributes associated with this Event.
	 * @serial
	 */
	private final HashMap attributes = new HashMap();

	/**
	 * Construct the Event with the specified type and current system
	 * timestamp.
	 * 
	 * @param theType Type associated with this Event.  The type cannot be
	 *            null.
	 */
	public Event(String theType) {
		// Delegates so that the type check and the application lookup live in one constructor. The
		// timestamp is milliseconds since the epoch.
		this(theType, System.currentTimeMillis());
	}

	/**
	 * Construct the Event with the specified type and timestamp.
	 * 
	 * @param theType Type associated with this Event. The type cannot be null.
	 * @param theTimeStamp Event's timestamp.
	 */
	public Event(String theType, long theTimeStamp) {
		super();
		// Event type set and is immutable
		if (theType == null || theType.trim().length() == 0) {
			// A blank type is rejected as well as a null one. For example, "  " trims to length 0
			// and fails.
			throw new IllegalArgumentException(exceptionFormatter
					.createEventWithNullType());
		}
		this.eventType = theType;
		this.timeStamp = theTimeStamp;

		try {
			// Outside an application context this throws IllegalStateException, and application
			// stays null. EventServiceBean.dispatchEvent fills it in when it is still null at
			// dispatch.
			this.application = ApplicationHelper.getNonVersionedAppName();
		} catch (IllegalStateException e) {
			if (debug.ON) {
				debug
						.out("Cannot get application context for event type "
								+ theType
								+ ".  Will try to set upon event dispatch");
			}
		}
	}

	/**
	 * No-argument constructor; leaves the event type unset.
	 */
	private Event() {
		// The final field must still be assigned, so the type is left null here. Nothing else runs
		// the constructor's checks or the application lookup for such an instance.
		this.eventType = null;
	}

	// -------------------------------------------------------
	// ATTRIBUTES

	/**
	 * Set the application this event is associated with.
	 * 
	 * @param appName the application associated with this event.
	 */
	public void setApplication(String appName) {
		this.application = appName;
	}

	/**
	 * Return the name of this application this event is associated with.
	 * 
	 * @return the name of this application use for this event.
	 */
	public String getApplication() {
		return this.application;
	}

	/**
	 * Return the type of this Event.
	 * 
	 * @return The type of this Event.  Once set
	 * via the constructor, this value is immutable.
	 */
	public String getType() {
		return eventType;
	}

	/**
	 * Return the timestamp associated with this Event.
	 * 
	 * @return The timestamp associated with this Event -- if not set explicitly
	 * via the constructor or {@link #setTimeStamp}, this clock time
	 * of this event's instantiation on this host.
	 */
	public long getTimeStamp() {
		return timeStamp;
	}

	/**
	 * Set the timestamp of this Event.
	 * 
	 * @param theTimeStamp The timestamp to associate with this Event.
	 */
	public void setTimeStamp(long theTimeStamp) {
		this.timeStamp = theTimeStamp;
	}

	/**
	 * Set an event attribute.
	 * 
	 * @param theKey The attribute key (non-null).
	 * @param theValue The attribute value (serializable).
	 */
	public void setAttribute(String theKey, Serializable theValue) {
		if (theKey == null) {
			// Null keys are rejected, but null values are stored. As a result, getAttribute
			// returning null cannot tell an absent key from a null value.
			throw new NullPointerException(exceptionFormatter
					.setNullAttributeKey());
		}

		attributes.put(theKey, theValue);
	}

	/**
	 * Delete an event attribute.
	 * 
	 * @param theKey The attribute key to delete.
	 */
	public Object removeAttribute(String theKey) {
		// Returns the value that was removed, or null if the key was absent.
		return attributes.remove(theKey);
	}

	/**
	 * Retrieve an event attribute's value.
	 * 
	 * @param theKey The key of the attribute to retrieve.
	 * @return The attribute value for the given key.
	 */
	public Object getAttribute(String theKey) {
		return attributes.get(theKey);
	}

	/**
	 * Retrieve an iterator over this event's attribute names.
	 * 
	 * @return An Iterator over the event's attribute names.
	 */
	public Iterator getAttributeNames() {
		// The wrapper blocks removal through the iterator, but it does not copy the keys. Changing
		// attributes while iterating makes the HashMap iterator fail with
		// ConcurrentModificationException.
		return Collections.unmodifiableSet(attributes.keySet()).iterator();
	}

	// --------------------------------------------------------------
	// OBJECT OVERRIDES

	/**
	 * Utility method for presenting this Event in human-readable form.
	 * 
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer("Event [");
		sb.append(getApplication());
		sb.append(" @ ");
		sb.append(getType());
		sb.append(" @ ");
		// Date.toString renders in the JVM's default time zone, although the stored value is
		// UTC-based milliseconds.
		sb.append(new Date(getTimeStamp()));
		sb.append(" ] ");
		sb.append(attributes);
		return sb.toString();
	}

	/**
	 * This method will retrieve a property from this Event given a property set
	 * name and a property name.
	 * 
	 * @param propertySet is the named property set for the given property. In
	 *            the case of an Event, the propertyset is similar to the
	 *            namespace for the Event.
	 * @param propertyName a string to match the name of the property.
	 * @return the Object for the given propertyName and propertySet.
	 */
	public Object getProperty(String propertySet, String propertyName) {
		Object returnValue = null;
		// The property set must equal the event type exactly, including case. Any other set yields
		// null rather than an error.
		if (this.getType().equals(propertySet)) {
			returnValue = getAttribute(propertyName);
		}
		return returnValue;
	}
}
