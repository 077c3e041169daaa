package com.bea.p13n.events;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface of the event service; each call may raise RemoteException from the container.
 */
public interface EventService extends EJBObject {
  /**
   * Dispatch an event at the server.  Modules register event handlers and
   * listen for events by type.
   *
   * @param theEvent The Event to be dispatched.
   */
  public void dispatchEvent(Event theEvent) throws RemoteException;
}
