/*
 * Container-managed entity bean for inventory records; the container implements its abstract
 * accessors and handles loading and storing, since the lifecycle callbacks are empty.
 */
package com.bea.lsd.avitek.ordermanagement.entities;

import java.rmi.RemoteException;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

public abstract class ProductInventoryBean implements EntityBean {
	private EntityContext ctx;

	public abstract Long getId();

	public abstract void setId(Long id) throws RemoteException;

	public abstract String getSku();

	public abstract void setSku(String sku) throws RemoteException;

	public abstract int getNumAvail();

	public abstract void setNumAvail(int numAvail) throws RemoteException;

	public abstract String getDescription();

	public abstract void setDescription(String description) throws RemoteException;

	public abstract int getMinUnits();

	public abstract void setMinUnits(int minUnits) throws RemoteException;

	public abstract int getMaxUnits();

	public abstract void setMaxUnits(int maxUnits) throws RemoteException;
	
	public void setEntityContext(EntityContext ctx) {
		this.ctx = ctx;
	}

	public void unsetEntityContext() {
		ctx = null;
	}

	/**
	 * Copies the five create arguments into the persistent fields unchecked, so nothing here keeps
	 * numAvail between minUnits and maxUnits or minUnits below maxUnits; null is returned as CMP
	 * requires, leaving the id to the container.
	 */
	public Long ejbCreate(String sku, int numAvail, String description, int minUnits, int maxUnits) throws RemoteException {
		setSku(sku);
		setNumAvail(numAvail);
		setDescription(description);
		setMinUnits(minUnits);
		setMaxUnits(maxUnits);
		return null;
	}

	public void ejbPostCreate(String sku, int numAvail, String description, int minUnits, int maxUnits) throws RemoteException {
	}

	public void ejbRemove() {
	}

	public void ejbLoad() {
	}

	public void ejbStore() {
	}

	public void ejbActivate() {
	}

	public void ejbPassivate() {
	}
}
