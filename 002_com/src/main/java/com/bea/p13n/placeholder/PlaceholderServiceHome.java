package com.bea.p13n.placeholder;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * EJB home used to create PlaceholderService instances.
 */
public interface PlaceholderServiceHome extends EJBHome
{
    /**
     * getPlaceholderService wraps a RemoteException from this in a CreateException.
     */
    PlaceholderService create()
        throws CreateException, RemoteException;
}
