/*
 * Factory and finder interface for store locations. create passes its nine fields to
 * StoreLocationBean.ejbCreate, and the finders return remote StoreLocation objects, either one at
 * a time or as collections.
 */
package com.bea.lsd.avitek.storelocation;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

public interface StoreLocationHome extends EJBHome {
    public StoreLocation create(String st1,String st2,String city,String state,int z,String ph,int inst,String sm,String mt)
    throws CreateException,RemoteException;
    public StoreLocation findByPrimaryKey(Long pk) throws FinderException, RemoteException;

	public Collection findAll() throws FinderException, RemoteException;
	/**
	 * StoreSessionBean.getLocations passes its maxRows count here.
	 */
	public Collection findByLocations(int i) throws FinderException, RemoteException;
}
