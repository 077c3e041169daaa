package com.bea.lsd.avitek.ordermanagement;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

// home Interface of the 'MrpSession' EJB.
public interface MrpSessionHome extends EJBHome {

	// create method must return the remote interface of the EJB component
	// class.
	public MrpSession create() throws CreateException, RemoteException;
}
