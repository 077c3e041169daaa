/*
 * Home for Mrp entities: the container pairs create with MrpBean.ejbCreate of the same arguments;
 * finders return one Mrp by Long key or a Collection of all.
 */
package com.bea.lsd.avitek.ordermanagement.entities;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

public interface MrpHome extends EJBHome {

	// create method must return the remote interface
	public Mrp create(String lotNumber, String status, int quantity) throws CreateException, RemoteException;

	public Mrp findByPrimaryKey(Long id) throws FinderException, RemoteException;

	public Collection findAll() throws FinderException, RemoteException;
}
