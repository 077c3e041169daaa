/*
 * Base home that gives default EJB home methods: the metadata lookup returns null and both remove
 * calls do nothing, so subclasses only have to supply getHomeHandle.
 */
package com.soldarex.commerce.foundation;

import java.rmi.RemoteException;

import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;

public abstract class EntityHome implements SmartEJBHome {

    public EJBMetaData getEJBMetaData() throws RemoteException { return(null); }
    public abstract HomeHandle getHomeHandle() throws RemoteException;
    public void remove(Object primaryKey) throws RemoteException, RemoveException { }
    public void remove(Handle handle) throws RemoteException, RemoveException { }
}
