/*
 * Container-managed entity bean for Mrp records holding a lot number, status and quantity; the
 * container implements the abstract accessors and stores their values.
 */
package com.bea.lsd.avitek.ordermanagement.entities;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

public abstract class MrpBean implements EntityBean {
	private EntityContext ctx;

	public abstract Long getId();

	public abstract void setId(Long id) throws RemoteException;

	public abstract String getLotNumber();

	public abstract void setLotNumber(String lotNumber) throws RemoteException;

	public abstract String getStatus();

	public abstract void setStatus(String status) throws RemoteException;

	public abstract int getQuantity();

	public abstract void setQuantity(int quantity) throws RemoteException;

	public void setEntityContext(EntityContext ctx) {
		this.ctx = ctx;
	}

	public void unsetEntityContext() {
		ctx = null;
	}

	/**
	 * Only the three fields are set; the id is not assigned here and null is returned as CMP
	 * requires, so the primary key value has to come from the container.
	 */
	public Long ejbCreate(String lotNumber, String status, int quantity) throws RemoteException, CreateException {
		setLotNumber(lotNumber);
		setStatus(status);
		setQuantity(quantity);
		return null;
	}

	public void ejbPostCreate(String lotNumber, String status, int quantity) throws RemoteException {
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
