/*
 * Remote client view of one stored store location: clients reach the bean's address, phone, stock
 * and manager fields through these getters and setters, and each call can fail with
 * RemoteException.
 */
package com.bea.lsd.avitek.storelocation;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface StoreLocation extends EJBObject{

	/**
	 * The id is a Long, the same type that StoreLocationHome.findByPrimaryKey takes as its key.
	 */
	public Long getId() throws RemoteException;
	public void setId( Long i) throws RemoteException;
	
    public String getStreet1() throws RemoteException;
    public void setStreet1(String s) throws RemoteException;
    public String getStreet2() throws RemoteException;
    public void setStreet2(String s) throws RemoteException;
    public String getCity() throws RemoteException;
    public void setCity(String s) throws RemoteException;
    public String getState() throws RemoteException;
    public void setState(String s) throws RemoteException;
    public int getZip() throws RemoteException;
    public void setZip(int s) throws RemoteException;
	
	public String getPhone() throws RemoteException;
    public void setPhone(String p) throws RemoteException;
    /**
     * The stock count is a plain int, so a value read here is never null.
     */
    public int getInStock() throws RemoteException;
    public void setInStock(int s) throws RemoteException;
    public String getStoreManager() throws RemoteException;
    public void setStoreManager(String sm) throws RemoteException;
	public String getManagerTitle() throws RemoteException;
    public void setManagerTitle(String mt) throws RemoteException;

}
