package com.bea.p13n.events;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Client-facing interface for the event distribution services.
 * This interface produces EventService objects through the EJB create method.
 */
public interface EventServiceHome extends EJBHome
{  
    /**
     * Each call returns a remote EventService. A failure in the bean's ejbCreate surfaces as
     * CreateException.
     */
    EventService create() throws CreateException, RemoteException;
}
