package com.bea.p13n.ad;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * EJB home used to create AdService instances.
 */
public interface AdServiceHome extends EJBHome
{
    /**
     * Creates an AdService; a failure to make one surfaces as CreateException.
     */
    AdService create()
        throws CreateException, RemoteException;
}
