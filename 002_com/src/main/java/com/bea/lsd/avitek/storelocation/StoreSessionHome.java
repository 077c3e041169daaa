/*
 * Home that hands out StoreSession instances; create takes no arguments, matching
 * StoreSessionBean.ejbCreate.
 */
package com.bea.lsd.avitek.storelocation;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface StoreSessionHome extends EJBHome {
  public StoreSession create()throws CreateException, RemoteException;
}
