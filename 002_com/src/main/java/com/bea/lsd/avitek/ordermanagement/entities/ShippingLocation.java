/*
 * Remote interface of one shipping location: a name and an address split into street address,
 * city, state, country and zip, plus a date, all Strings, each read or written by its own remote
 * call that may throw RemoteException. No format is imposed on the date string here.
 */
package com.bea.lsd.avitek.ordermanagement.entities;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface ShippingLocation extends EJBObject {

	public Long getId() throws RemoteException;

	public void setId(Long id) throws RemoteException;

	public String getName() throws RemoteException;

	public void setName(String name) throws RemoteException;

	public String getAddress() throws RemoteException;

	public void setAddress(String address) throws RemoteException;

	public String getCity() throws RemoteException;

	public void setCity(String city) throws RemoteException;

	public String getState() throws RemoteException;

	public void setState(String state) throws RemoteException;

	public String getCountry() throws RemoteException;

	public void setCountry(String country) throws RemoteException;

	public String getZip() throws RemoteException;

	public void setZip(String zip) throws RemoteException;

	public String getDate() throws RemoteException;

	public void setDate(String shipment) throws RemoteException;
}
