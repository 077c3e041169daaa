package com.bea.p13n.property;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface used to create PropertySetManager bean instances.
 */
public interface PropertySetManagerHome extends EJBHome
{
    /**
     * Returns an instance of the property set manager.
     */
    PropertySetManager create()
      throws CreateException, RemoteException;
}
