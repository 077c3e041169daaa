package com.bea.lsd.avitek.ordermanagement;

import com.bea.lsd.avitek.ordermanagement.entities.Mrp;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBObject;

// Remote interface that defines the class methods.
public interface MrpSession extends EJBObject {

	// getMrpAll returns a Collection of Mrp EB remote interface instances
	public Collection getMrpAll() throws RemoteException;

	/**
	 * Returns null, not an exception, when the lookup or the finder fails, so callers must check
	 * for null.
	 */
	public Mrp getMrpByPKId(Long id) throws RemoteException;
}
