package com.bea.lsd.avitek.ordermanagement;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * The create method takes no arguments; the session bean keeps no per-client state.
 */
public interface OrderSessionHome extends EJBHome {

	// create method must return the remote interface of the EJB component
	// class.
	public OrderSession create() throws CreateException, RemoteException;
}
