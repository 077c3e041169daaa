package com.bea.p13n.events;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Client-facing interface for the event distribution services.
 * It is the entry point for publishing an incoming event
 * to the event services.
 * 
 * @see com.bea.p13n.events.internal.EventServiceBean
 */
public interface EventService extends EJBObject, EventServiceProxy
{
	/**
	 * Dispatch the specified event to all registered <tt>EventListener</tt>s.
	 */
	public void dispatchEvent(Event theEvent) throws RemoteException;
}
