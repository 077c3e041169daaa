package com.bea.p13n.events;

import java.rmi.RemoteException;

/**
 * A proxy interface for delivering events to clients.
 * The implementation of this interface will deliver the event
 * to the client using RMI or any other supported communication system.
 * 
 */
public interface EventServiceProxy {

  /**
   * Send the specified event to the client.
   */
  public void dispatchEvent( IEvent event ) throws RemoteException;
  
}
