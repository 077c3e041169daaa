/*
 * EJB home whose create yields an LdapPropertyManager remote reference.
 */
package com.bea.p13n.usermgmt.profile.ldap;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface LdapPropertyManagerHome extends EJBHome {

	public LdapPropertyManager create() throws CreateException, RemoteException;
}
