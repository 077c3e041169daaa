/*
 * Home for shipping-history entries: create matches ShippingHistoryBean.ejbCreate argument for
 * argument, and apart from the key lookup every finder returns a Collection, so one carrier or
 * shipment ID can map to many entries and an unmatched ID yields an empty Collection.
 */
package com.bea.lsd.avitek.ordermanagement.entities;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

public interface ShippingHistoryHome extends EJBHome {

	// create method must return the remote interface
	public ShippingHistory create(String carrierId, String shipmentId, Long locationId) throws RemoteException, CreateException;

	public ShippingHistory findByPrimaryKey(Long id) throws FinderException, RemoteException;

	public Collection findByCarrierId(String carrierId) throws FinderException, RemoteException;
	
	public Collection findByShipmentId(String shipmentId) throws FinderException, RemoteException;
	
	public Collection findAll() throws FinderException, RemoteException;
	
}
