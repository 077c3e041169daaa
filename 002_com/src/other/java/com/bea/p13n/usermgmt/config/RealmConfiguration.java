/*
 * Declares the remote EJB interface for checking user and group profiles against the security
 * realm. It lists profile names and realm names, reports and cleans up misconfigured users and
 * groups, and tells whether the realm is manageable.
 */
package com.bea.p13n.usermgmt.config;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface RealmConfiguration
  extends EJBObject
{
  public String[] getMisconfiguredUsers()
    throws RemoteException;
  
  public void cleanupMisconfiguredUsers()
    throws RemoteException;
  
  public String[] getUserProfileNames()
    throws RemoteException;

  public String[] getRealmUsers()
      throws RemoteException;

  public String[] getMisconfiguredGroups()
    throws RemoteException;
  
  public void cleanupMisconfiguredGroups()
    throws RemoteException;
  
  public String[] getGroupProfileNames()
    throws RemoteException;
  
  public String[] getRealmGroups()
    throws RemoteException;
  
  public boolean isManageableRealm()
    throws RemoteException;
}
