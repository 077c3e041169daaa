/*
 * Remote business interface for store lookups and order-number generation, implemented by
 * StoreSessionBean and obtained through StoreSessionHome.
 */
package com.bea.lsd.avitek.storelocation;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBObject;

public interface StoreSession extends EJBObject{
     public Collection getLocations(String state,int maxRows)throws RemoteException;
     public StoreLocation getLocationDetails(Long i)throws RemoteException;
     public String getOrderNumber()throws RemoteException;
}
