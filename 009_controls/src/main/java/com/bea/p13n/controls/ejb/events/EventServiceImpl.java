package com.bea.p13n.controls.ejb.events;

import com.bea.control.ControlContext;
import com.bea.control.ControlSource;
import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.events.Event;

import java.rmi.RemoteException;

/**
 * An interface defining the management for dispatching events. <br>
 * The underlying implementation of this class uses
 * <a href="{@docRoot}/com/bea/p13n/controls/ejb/events/EventServiceEJBControl.html"> EventService </a> EJB
 */


public class EventServiceImpl
	implements EventService, ControlSource
{

  /**
   * Fixed serialVersionUID so that serialized instances stay compatible.
   */
  static final long serialVersionUID = -6407447746521205316L;


	/**
	 * Set by the control container; dispatchEvent uses it without a null check.
	 */
	private EventServiceEJBControl eventService;
	
	ControlContext context;
	
	public void dispatchEvent( Event event )
		throws P13nControlException
	{
		try
		{
			// Only RemoteException is caught and wrapped, with the original kept as the cause;
			// runtime exceptions from the EJB pass through unchanged.
			eventService.dispatchEvent( event );
		}
		catch(RemoteException rex)
		{
			throw new P13nControlException(rex.toString(), rex);
		}
	}
}
