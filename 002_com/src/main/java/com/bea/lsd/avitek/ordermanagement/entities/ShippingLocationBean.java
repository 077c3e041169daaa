/*
 * Container-managed entity bean for shipping locations; the container implements its abstract
 * accessors and persists them, and every lifecycle callback is empty.
 */
package com.bea.lsd.avitek.ordermanagement.entities;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

public abstract class ShippingLocationBean implements EntityBean {
	private EntityContext ctx;

	public abstract Long getId();

	public abstract void setId(Long id) throws RemoteException;

	public abstract String getName();

	public abstract void setName(String name) throws RemoteException;

	public abstract String getAddress();

	public abstract void setAddress(String address) throws RemoteException;

	public abstract String getCity();

	public abstract void setCity(String city) throws RemoteException;

	public abstract String getState();

	public abstract void setState(String state) throws RemoteException;

	public abstract String getCountry();

	public abstract void setCountry(String country) throws RemoteException;

	public abstract String getZip();

	public abstract void setZip(String zip) throws RemoteException;

	public abstract String getDate();

	public abstract void setDate(String date) throws RemoteException;

	public void setEntityContext(EntityContext ctx) {
		this.ctx = ctx;
	}

	public void unsetEntityContext() {
		ctx = null;
	}

	/**
	 * The seven arguments are written in declaration order with no validation, so empty strings
	 * pass through as given; null is returned as CMP requires and the id is not set here, so the
	 * container must provide it.
	 */
	public Long ejbCreate(String name, String address, String city, String state, String country, String zip, String date) throws RemoteException, CreateException {
		setName(name);
		setAddress(address);
		setCity(city);
		setState(state);
		setCountry(country);
		setZip(zip);
		setDate(date);
		return null;
	}

	/**
	 * The container calls this after ejbCreate with the same seven arguments, once the primary key
	 * exists; it is empty here.
	 */
	public void ejbPostCreate(String name, String address, String city, String state, String country, String zip, String date) throws RemoteException {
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
