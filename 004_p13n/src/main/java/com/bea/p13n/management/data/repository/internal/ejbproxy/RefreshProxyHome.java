/*
 * Remote home that EjbProxyDataRepository looks up by JNDI name; each call to create returns a
 * RefreshProxy for one notification.
 */
package com.bea.p13n.management.data.repository.internal.ejbproxy;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface RefreshProxyHome extends EJBHome
{
    public RefreshProxy create() throws CreateException, RemoteException;
}
