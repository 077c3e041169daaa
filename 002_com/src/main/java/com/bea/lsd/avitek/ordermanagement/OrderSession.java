/*
 * Remote client view of order lookups: each method returns Order entity references, found by
 * primary key, SKU, carrier or tracking ID, as one Order or a Collection, and may throw
 * RemoteException.
 */
package com.bea.lsd.avitek.ordermanagement;

import com.bea.lsd.avitek.ordermanagement.entities.Order;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBObject;

public interface OrderSession extends EJBObject {

	public Collection getOrderAll() throws RemoteException;

	public Order getOrderByPKId(Long id) throws RemoteException;
	
	public Collection getOrderBySku(String sku) throws RemoteException;
	
	public Collection getOrderByCarrier(String carrierId) throws RemoteException;
	
	public Order getOrderByTrackingId(String trackingId) throws RemoteException;
}
