/*
 * Remote view of the shipping-location session, offering two RMI calls: fetch every location, or
 * fetch one by its Long primary key.
 */
package com.bea.lsd.avitek.ordermanagement;

import com.bea.lsd.avitek.ordermanagement.entities.ShippingLocation;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBObject;

public interface ShippingLocationSession  extends EJBObject
{
  Collection getShippingLocationAll()
  	throws RemoteException;

  ShippingLocation getShippingLocationByPKId(Long anId)
  	throws RemoteException;
}
