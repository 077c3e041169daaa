/*
 * Home for order entities: create maps to OrderBean.ejbCreate with the same argument list, and
 * finders look orders up by key, lot, SKU, tracking ID or carrier. Only the key and tracking-ID
 * finders return a single Order; the rest return Collections, empty when nothing matches.
 */
package com.bea.lsd.avitek.ordermanagement.entities;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

public interface OrderHome extends EJBHome {

	// create method must return the remote interface
	public Order create(String lotId, String sku, String carrierId, String trackingId, String createDate, int quantityOrdered, String status) throws RemoteException, CreateException;

	public Order findByPrimaryKey(Long id) throws FinderException, RemoteException;

	public Collection findByLotId(String lotId) throws FinderException, RemoteException;
	
	public Collection findBySku(String sku) throws FinderException, RemoteException;

	public Order findByTrackingId(String trackingId) throws FinderException, RemoteException;
	
	public Collection findByCarrierId(String carrier) throws FinderException, RemoteException;

	public Collection findAll() throws FinderException, RemoteException;
}
