package com.bea.p13n.controls.ejb.events;

import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.events.Event;

import weblogic.jws.control.Control;

/**
 * An interface defining the management for dispatching events. <br>
 * The underlying implementation of this class uses
 * <a href="{@docRoot}/com/bea/p13n/controls/ejb/events/EventServiceEJBControl.html"> EventService </a> EJB
 */

public interface EventService
  extends           Control
{
  /**
   * Forwards the event to the EventService EJB; a RemoteException comes back as
   * P13nControlException.
   */
  public void dispatchEvent( Event event )
    throws P13nControlException;
}
