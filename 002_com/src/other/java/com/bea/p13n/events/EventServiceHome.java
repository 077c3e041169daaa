/*
 * Declares the remote EJB home through which clients obtain an EventService; the container
 * implements create, which can throw CreateException or RemoteException.
 */
package com.bea.p13n.events;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface EventServiceHome
    extends EJBHome
{
    /**
     * Creates an EventService instance.
     */
    public EventService create()
        throws CreateException, RemoteException;
}
