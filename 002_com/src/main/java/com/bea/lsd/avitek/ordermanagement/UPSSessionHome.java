/*
 * Home interface whose no-argument create() hands out UPSSession remote references.
 */
package com.bea.lsd.avitek.ordermanagement;

public interface UPSSessionHome extends javax.ejb.EJBHome {
    public com.bea.lsd.avitek.ordermanagement.UPSSession create() throws javax.ejb.CreateException, java.rmi.RemoteException;
}
