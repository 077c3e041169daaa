/*
 * Container-managed entity bean for orders: the abstract accessor pairs are the persistent fields,
 * implemented by the container, and the lifecycle callbacks are empty, so loading and storing are
 * left wholly to the container. OrderHome.create reaches ejbCreate with the same seven arguments.
 */
package com.bea.lsd.avitek.ordermanagement.entities;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

public abstract class OrderBean implements EntityBean {
	private EntityContext ctx;

	public abstract Long getId();

	public abstract void setId(Long id) throws RemoteException;

	public abstract String getLotId();

	public abstract void setLotId(String lotId) throws RemoteException;

	public abstract String getSku();

	public abstract void setSku(String sku) throws RemoteException;

	public abstract String getCarrierId();

	public abstract void setCarrierId(String carrierId) throws RemoteException;

	public abstract String getTrackingId();

	public abstract void setTrackingId(String trackingId) throws RemoteException;

	public abstract String getCreateDate();

	public abstract void setCreateDate(String createDate) throws RemoteException;

	public abstract int getQuantityOrdered();

	public abstract void setQuantityOrdered(int quantityOrdered) throws RemoteException;

	public abstract String getStatus();

	public abstract void setStatus(String status) throws RemoteException;

	
	public void setEntityContext(EntityContext ctx) {
		this.ctx = ctx;
	}

	public void unsetEntityContext() {
		ctx = null;
	}

	/**
	 * Fields are set in parameter order; the id is left unset and null is returned as CMP
	 * requires, so the key value must come from the container.
	 */
	public Long ejbCreate(String lotId, String sku, String carrierId, String trackingId, String createDate, int quantityOrdered, String status) throws RemoteException, CreateException {
		setLotId(lotId);
		setSku(sku);
		setCarrierId(carrierId);
		setTrackingId(trackingId);
		setCreateDate(createDate);
		setQuantityOrdered(quantityOrdered);
		setStatus(status);
		return null;
	}

	/**
	 * Called by the container after ejbCreate with the same arguments, once the entity has its
	 * primary key; it is empty here.
	 */
	public void ejbPostCreate(String lotId, String sku, String carrierId, String trackingId, String createDate, int quantityOrdered, String status) throws RemoteException {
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
