/*
 * Remote interface of one shipping-history entry, linking a carrier ID and a shipment ID to a
 * location ID held as a Long; every accessor is a remote call that may throw RemoteException.
 */
package com.bea.lsd.avitek.ordermanagement.entities;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface ShippingHistory extends EJBObject  {

	public Long getId() throws RemoteException;

	public void setId(Long id) throws RemoteException;

	public String getCarrierId() throws RemoteException;

	public void setCarrierId(String carrierId) throws RemoteException;

	public String getShipmentId() throws RemoteException;

	public void setShipmentId(String shipmentId) throws RemoteException;

	public Long getLocationId() throws RemoteException;

	public void setLocationId(Long locationId) throws RemoteException;

}
