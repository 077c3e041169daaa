/*
 * Remote interface of one inventory record, keyed by id and carrying a SKU, a description and
 * three int counts: units available, minimum units and maximum units. Each accessor is a separate
 * remote call that may throw RemoteException.
 */
package com.bea.lsd.avitek.ordermanagement.entities;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface ProductInventory extends EJBObject {

	public Long getId() throws RemoteException;

	public void setId(Long id) throws RemoteException;

	public String getSku() throws RemoteException;

	public void setSku(String sku) throws RemoteException;

	public int getNumAvail() throws RemoteException;

	public void setNumAvail(int numAvail) throws RemoteException;

	public String getDescription() throws RemoteException;

	public void setDescription(String description) throws RemoteException;

	public int getMinUnits() throws RemoteException;

	public void setMinUnits(int minUnits) throws RemoteException;

	public int getMaxUnits() throws RemoteException;

	public void setMaxUnits(int maxUnits) throws RemoteException;

}
