package com.bea.p13n.ad;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * EJB home used to create AdBucketService instances.
 */
public interface AdBucketServiceHome extends EJBHome
{
    /**
     * Creates an AdBucketService, or fails with CreateException or RemoteException.
     */
    AdBucketService create()
        throws CreateException, RemoteException;
}
