/*
 * Home for shipping locations: create takes the same seven Strings as
 * ShippingLocationBean.ejbCreate, findByPrimaryKey returns one location by Long id, and findAll
 * returns every location as a Collection.
 */
package com.bea.lsd.avitek.ordermanagement.entities;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

public interface ShippingLocationHome  extends EJBHome {

	// create methods, must return the remote interface
	public ShippingLocation create(String name, String address, String city, String state, String country, String zip, String date) throws RemoteException, CreateException;

	public ShippingLocation findByPrimaryKey(Long id) throws FinderException, RemoteException;
	
	public Collection findAll() throws FinderException, RemoteException;
}
