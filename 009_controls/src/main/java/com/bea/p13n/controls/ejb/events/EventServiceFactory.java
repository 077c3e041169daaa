package com.bea.p13n.controls.ejb.events;

import com.bea.control.ControlFactory;

/**
 * An interface defining the management for dispatching events. <br>
 * The underlying implementation of this class uses
 * <a href="{@docRoot}/com/bea/p13n/controls/ejb/events/EventServiceEJBControl.html"> EventService </a> EJB
 */
public interface EventServiceFactory
  extends           ControlFactory
{
  /**
   * Returns the wrapper control whose methods throw only P13nControlException.
   */
  public EventService create();
}
