package com.bea.p13n.events;

import java.io.Serializable;
import java.util.Iterator;

/**
 * A simple event consisting of a type, timestamp, and set of attributes.
 * The attributes are name/value pairs where values are Serializable.
 * 
 */
public interface IEvent {
  /**
   * Set the application identifier for this event.
   * 
   * @param application  application name
   */
  public void setApplication(String application);

  /**
   * Get the application identifier for this event.
   * 
   * @return application  application name
   */
  public String getApplication();

  /**
   * Get the type for this event.
   * 
   * @return type  Type of this event
   */
  public String getType();

  /**
   * Get the timestamp for this event.
   * 
   * @return time stamp the time that the event occurred
   */
  public long getTimeStamp();

  /**
   * Set a named attribute for this event.  The attribute must be 
   * Serializable.
   * 
   * @param name   The name used as a key for the property
   * @param value  The value to associate with this name
   */
  public void setAttribute(String name, Serializable value);

  /**
   * Remove a named attribute for this event.
   * 
   * @param name   The name of the attribute to remove
   * @return the removed attribute
   */
  public Object removeAttribute(String name);

  /**
   * Get a named attribute for this event.
   * 
   * @param name   The name of the attribute to get
   * @return the attribute value
   */
  public Object getAttribute(String name);

  /**
   * Get an iterator over all attribute names.
   * 
   * @return the names
   */
  public Iterator getAttributeNames();

  /**
   * Get a property of this event by its path name.
   * 
   * @param properyPathName  path name of the property to get
   * @param defaultValue  the default value
   * @return the property value
   */
  public Object getProperty(String properyPathName, String defaultValue);
  
}
