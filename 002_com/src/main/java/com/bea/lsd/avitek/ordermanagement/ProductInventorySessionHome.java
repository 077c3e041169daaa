/*
 * Home used by clients to obtain a ProductInventorySession through its no-argument create.
 */
package com.bea.lsd.avitek.ordermanagement;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface ProductInventorySessionHome extends EJBHome{
	public ProductInventorySession create() throws CreateException, RemoteException;
}
