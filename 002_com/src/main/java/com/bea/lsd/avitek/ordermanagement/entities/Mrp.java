package com.bea.lsd.avitek.ordermanagement.entities;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * A remote view with id, lot number, status and quantity properties. Every accessor is a remote
 * call that may throw RemoteException.
 */
public interface Mrp extends EJBObject {

	public Long getId() throws RemoteException;

	public void setId(Long id) throws RemoteException;

	public String getLotNumber() throws RemoteException;

	public void setLotNumber(String lotNumber) throws RemoteException;

	public String getStatus() throws RemoteException;

	public void setStatus(String status) throws RemoteException;

	public int getQuantity() throws RemoteException;

	public void setQuantity(int quantity) throws RemoteException;
}
