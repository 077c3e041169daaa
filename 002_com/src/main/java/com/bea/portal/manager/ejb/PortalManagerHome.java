/*
 * Home interface that creates remote PortalManager beans; clients look it up under EJB_REF_NAME.
 */
package com.bea.portal.manager.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface PortalManagerHome extends EJBHome {
	String EJB_REF_NAME = "java:comp/env/ejb/PortalManager";
	PortalManager create() throws CreateException, RemoteException;
}
