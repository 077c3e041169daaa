package com.bea.p13n.ad;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * EJB home used to create AdConflictResolver instances.
 */
public interface AdConflictResolverHome extends EJBHome
{
    /**
     * Creates an AdConflictResolver, or fails with CreateException or RemoteException.
     */
    AdConflictResolver create()
        throws CreateException, RemoteException;
}
