/*
 * Remote view of inventory lookups: callers get ProductInventory references for all records, one
 * primary key or one SKU, and each call may throw RemoteException.
 */
package com.bea.lsd.avitek.ordermanagement;

import com.bea.lsd.avitek.ordermanagement.entities.ProductInventory;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBObject;

public interface ProductInventorySession extends EJBObject {

	public Collection getProductInventoryAll() throws RemoteException;

	public ProductInventory getProductInventoryByPKId(Long id) throws RemoteException;
	
	public ProductInventory getProductInventoryBySku(String sku) throws RemoteException;

}
