package com.bea.p13n.controls.ejb.events;

import com.bea.control.ControlFactory;

/**
 * An interface defining the management for dispatching events. <br>
 * The underlying implementation of this class uses
 * <a href="{@docRoot}/com/bea/p13n/controls/ejb/events/EventServiceEJBControl.html"> EventService </a> EJB
 */
public interface EventServiceEJBControlFactory
  extends           ControlFactory
{
  /**
   * Returns the EJB-backed control; the EventServiceImpl wrapper converts its RemoteException into
   * P13nControlException.
   */
  public EventServiceEJBControl create();
}
