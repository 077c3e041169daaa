/*
 * Remote view of the shipping-history session, offering three RMI calls: list all records, filter
 * them by carrier id, or fetch one by its Long primary key.
 */
package com.bea.lsd.avitek.ordermanagement;

import com.bea.lsd.avitek.ordermanagement.entities.ShippingHistory;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBObject;

public interface ShippingHistorySession  extends EJBObject
{
  Collection getShippingHistoryAll()
  	throws RemoteException;

  Collection getShippingHistoryByCarrierId(String aCarrierId)
  	throws RemoteException;

  ShippingHistory getShippingHistoryByPKId(Long anId)
  	throws RemoteException;
}
