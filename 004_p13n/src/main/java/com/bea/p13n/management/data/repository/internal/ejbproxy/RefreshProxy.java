/*
 * Remote interface of the refresh proxy bean; calling sendRefresh makes the receiving server send
 * a refresh message to its master data repository.
 */
package com.bea.p13n.management.data.repository.internal.ejbproxy;

import com.bea.p13n.management.data.repository.MessageException;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface RefreshProxy extends EJBObject
{
    public void sendRefresh()
        throws RemoteException, MessageException;
}
