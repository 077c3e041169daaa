/*
 * Container-managed entity bean for shipping-history entries, with container-implemented accessors
 * and empty lifecycle callbacks.
 */
package com.bea.lsd.avitek.ordermanagement.entities;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

public abstract class ShippingHistoryBean implements EntityBean {
	private EntityContext ctx;

	public abstract Long getId();

	public abstract void setId(Long id) throws RemoteException;

	public abstract String getCarrierId();

	public abstract void setCarrierId(String carrierId) throws RemoteException;

	public abstract String getShipmentId();

	public abstract void setShipmentId(String shipmentId) throws RemoteException;

	public abstract Long getLocationId();

	public abstract void setLocationId(Long locationId) throws RemoteException;

	public void setEntityContext(EntityContext ctx) {
		this.ctx = ctx;
	}

	public void unsetEntityContext() {
		ctx = null;
	}

	/**
	 * The shipementId parameter feeds setShipmentId; the three values are stored unchecked, and
	 * null is returned as CMP requires, so the entry's id comes from the container rather than
	 * from here.
	 */
	public Long ejbCreate(String carrierId, String shipementId, Long locationId) throws RemoteException, CreateException {
		setCarrierId(carrierId);
		setShipmentId(shipementId);
		setLocationId(locationId);
		return null;
	}

	/**
	 * Called by the container after ejbCreate with the same three arguments; it does nothing here.
	 */
	public void ejbPostCreate(String carrierId, String shipementId, Long locationId) throws RemoteException, CreateException {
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
