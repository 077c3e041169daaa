package com.bea.p13n.controls.ejb.events;

import com.bea.control.ControlExtension;
import com.bea.p13n.events.EventServiceHome;

import weblogic.jws.control.SessionEJBControl;

/**
 * An interface defining the management for dispatching events. <br>
 * The underlying implementation of this class uses
 * <a href="{@docRoot}/com/bea/p13n/controls/ejb/events/EventServiceEJBControl.html"> EventService </a> EJB
 */

public interface EventServiceEJBControl
  extends           EventServiceHome, com.bea.p13n.events.EventService, SessionEJBControl, ControlExtension
{
}
