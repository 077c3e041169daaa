/*
 * Home for inventory entities: create is paired with ProductInventoryBean.ejbCreate of the same
 * five arguments; findBySku returns a single record, so a SKU has to match exactly one, while
 * findAll returns a Collection.
 */
package com.bea.lsd.avitek.ordermanagement.entities;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

public interface ProductInventoryHome extends EJBHome {
	public ProductInventory create(String sku, int numAvail, String description, int minUnits, int maxUnits) throws CreateException, RemoteException;

	public ProductInventory findByPrimaryKey(Long id) throws FinderException, RemoteException;
	
	public ProductInventory findBySku(String sku) throws FinderException, RemoteException;

	public Collection findAll() throws FinderException, RemoteException;
}
