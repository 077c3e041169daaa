/*
 * Remote interface of one order entity: each getter or setter is a separate remote call that reads
 * or writes one persistent field, so every access may throw RemoteException. The creation date and
 * status are plain Strings with no format imposed here, and the ordered quantity is an int.
 */
package com.bea.lsd.avitek.ordermanagement.entities;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface Order extends EJBObject {

	public Long getId() throws RemoteException;

	public void setId(Long id) throws RemoteException;

	public String getLotId() throws RemoteException;

	public void setLotId(String lotId) throws RemoteException;

	public String getSku() throws RemoteException;

	public void setSku(String sku) throws RemoteException;

	public String getCarrierId() throws RemoteException;

	public void setCarrierId(String carrierId) throws RemoteException;

	public String getTrackingId() throws RemoteException;

	public void setTrackingId(String trackingId) throws RemoteException;

	public String getCreateDate() throws RemoteException;

	public void setCreateDate(String createDate) throws RemoteException;

	public int getQuantityOrdered() throws RemoteException;

	public void setQuantityOrdered(int quantityOrdered) throws RemoteException;

	public String getStatus() throws RemoteException;

	public void setStatus(String status) throws RemoteException;
}
