package com.bea.p13n.controls.events.generic;

import com.bea.p13n.controls.exceptions.P13nControlException;

import java.io.Serializable;
import java.util.Iterator;

import weblogic.jws.control.Control;

/** You can use this control in JWS to send an arbitrary event to the EventService.
 * To do so, you must specify an eventType and call setAttribute to populate the event
 * as desired.
 * @jws:control service-context="running"
 */
public interface GenericEventControl extends Control {

    /** Dispatch sends this event to its listeners.
     */
    public void dispatch() throws P13nControlException;

  /**
   * Save a complex object as an attribute on the Event object.
   * @param theKey the attribute key
   * @param theValue the attribute value
   */
    public void setAttribute( String theKey, Serializable theValue );

  /**
   * Unregister a context value with the specified key.
   * @param theKey The attribute to be removed
   * @return The object that was removed
   */
    public Object removeAttribute( String theKey );

  /**
   *  Retrieve a complex object from the Event object.
   * @param theAttribute The key for the value to be returned
   * @return The object associated with the key
   */
    public Object getAttribute( String theAttribute );

  /**
   * Returns the names of all attributes in the attribute set.
   * @return An iterator over the names in the attribute set.
   */
    public Iterator getAttributeNames();



    }
