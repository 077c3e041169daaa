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
 * Event type, timestamp and application name plus a map of Serializable attributes; handlers route
 * events by type string.
 */
public class Event extends AbstractConfigurableEntity implements
  ConfigurableEntity, java.io.Serializable, EventConstants {
  private static final EventsExceptionTextFormatter exceptionFormatter
    = new EventsExceptionTextFormatter();
  private static final Debug debug
    = Debug.getInstance(Event.class);

  /**
   * An Event can have a set of attributes, in the form of a HashMap, which
   * are key/value pairs associated with the Event.
   *
   */
  private final HashMap       attributes = new HashMap();

  /**
   * An Event must have a type, in the form of a String identifier.
   *
   */
  private final String eventType;

  /**
   * The TimeStamp of an Event, set when the Event is constructed.
   */
  private long                timeStamp;

  /**
   * A name of the application on the server
   */
  private String              application;

  /**
   * Creates a new Event object with no attributes and the TimeStamp
   * is the current system time.
   *
   * @param theType A String of legible characters which cannot be [null]
   */
  public Event(String theType) {
    this(theType, System.currentTimeMillis());
  }

  /**
   * Creates a new Event object with no attributes and the given TimeStamp.
   *
   * @param theType A String of legible characters which cannot be [null]
   * @param theTimeStamp The number of milliseconds since January 1, 1970
   * GMT for the Event
   */
  public Event(String theType, long theTimeStamp) {
    // A blank type such as "  " is rejected like null, since listeners are keyed by type and "*"
    // matches every event.
    if ((theType == null) || (theType.trim().length() == 0)) {
      throw new IllegalArgumentException(
        exceptionFormatter.createEventWithNullType());
    }

    eventType = theType;
    timeStamp = theTimeStamp;

    // Try and get the application context now; if we are not in an
    // application context the application is set when the event is dispatched.
    try {
      // Outside an application context this throws IllegalStateException and application stays
      // null until dispatch fills it in.
      application = ApplicationHelper.getApplicationName();
    }
    catch (IllegalStateException ise) {
      if (debug.ON) {
        debug.out("Cannot get application context for event type " +
                  theType + ".  Will try to set upon event dispatch");
      }
    }

  }


  /**
   * Private no-argument constructor.
   */
  private Event() {
    // Leaves the final eventType null; getType and getProperty then return or dereference null, so
    // this path is never meant for normal use.
    this.eventType = null;
  }


  /**
   * Set the name of the application in which this event was created.
   * If not yet known, this value is set when the event is dispatched.
   * @param appName The name of the application
   */
  public void setApplication(String appName) {
    // Accepts null; EventServiceBean.dispatchEvent only overwrites the value while it is still
    // null.
    this.application = appName;
  }


  /**
   * Get the name of the application in which the event was created.
  */
  public String getApplication() {
    return(application);
  }


  /**
   * Retrieve the type of an Event
   *
   *@return The type of the Event
   */
  public String getType() {
    return eventType;
  }

  /**
   * Returns the Time Stamp of the Event
   *
   * @return The TimeStamp of the Event measured in milliseconds since 1970.
   */
  public long getTimeStamp() {
    return timeStamp;
  }

  /**
   * Set an attribute on the Event
   *
   * @param theKey The attribute key.  Cannot be [null]
   * @param theValue The attribute value to set
   */
  public void setAttribute(String theKey, Serializable theValue) {
    // Null keys are refused, but null values are stored, so getAttribute returning null does not
    // tell a missing key from a null value.
    if (theKey == null) {
      throw new NullPointerException(exceptionFormatter.setNullAttributeKey());
    }

    attributes.put(theKey, theValue);
  }

  /**
   * Remove the named attribute from the Event
   *
   * @param theKey The attribute key.
   * @return An Object.  If attribute is null so is the return.
   */
  public Object removeAttribute(String theKey) {
    return attributes.remove(theKey);
  }

  /**
   * Get an attribute value for the given key
   *
   * @param theKey The attribute key.
   * @return The Object value of the given key. If the attribute is null so is the return.
   */
  public Object getAttribute(String theKey) {
    return attributes.get(theKey);
  }

  /**
   * Return the Event's attribute names
   *
   * @return Returns an Iterator over a collection of Strings, the names of the Event attributes.
   */
  public Iterator getAttributeNames() {
    // Wrapped as unmodifiable so callers cannot remove keys through the iterator; changing
    // attributes while iterating still invalidates it.
    return Collections.unmodifiableSet(attributes.keySet()).iterator();
  }

  /**
   * Return the Event's application, type, timestamp and attributes.
   * @return String
   */
  public String toString() {
    StringBuffer sb = new StringBuffer("Event [");
    sb.append(this.getApplication());
    sb.append(" @ ");
    sb.append(this.getType());
    sb.append(" @ ");
    // Converts the millisecond timestamp to a Date for readable output, e.g. 0 prints as the epoch
    // in the local zone.
    sb.append(new Date(this.getTimeStamp()));
    sb.append(" ] ");
    sb.append(this.attributes);

    return sb.toString();
  }

  /**
   * Returns potential property objects in this Event
   * @param propertySet The name of the Event
   * @param propertyName The name of the property attribute within the Event
   * @return Object
   */
  public Object getProperty(String propertySet, String propertyName) {
    Object returnValue = null;

    // Only attributes of this event's own type are exposed; any other property set yields null.
    if (this.getType().equals(propertySet))
        returnValue = getAttribute(propertyName);

    return returnValue;
  }
}
