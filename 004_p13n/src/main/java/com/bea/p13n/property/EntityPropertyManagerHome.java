/*
 * Home interface whose no-argument create() returns an EntityPropertyManager remote object, or
 * fails with CreateException or RemoteException.
 */
package com.bea.p13n.property;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * EntityPropertyManager Home Interface
 *
 * @see com.bea.p13n.property.EntityPropertyManager
 */
public interface EntityPropertyManagerHome extends EJBHome {

  public EntityPropertyManager create()
      throws CreateException, RemoteException;
}
