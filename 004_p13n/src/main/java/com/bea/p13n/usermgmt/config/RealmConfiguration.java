/*
 * Remote interface of a stateless session bean that reports and tidies user and group data.
 * Callers read names from the security realm and from stored profiles, list entries flagged as
 * misconfigured, and clean them up either all at once or for a given array of names. Each call can
 * throw RemoteException.
 */
package com.bea.p13n.usermgmt.config;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * This interface describes the "Realm Configuration" 
 * Stateless Session EJB
 */
public interface RealmConfiguration extends EJBObject {

  public String[] getMisconfiguredUsers() throws RemoteException;
  
  public void cleanupMisconfiguredUsers() throws RemoteException;
  
  public void cleanupMisconfiguredUsers(String[] deleteMe) throws RemoteException;
  
  public String[] getUserProfileNames() throws RemoteException;
  
  public String[] getRealmUsers() throws RemoteException;
  
  public String[] getMisconfiguredGroups() throws RemoteException;

  public void cleanupMisconfiguredGroups() throws RemoteException;

  public void cleanupMisconfiguredGroups(String[] deleteMe) throws RemoteException;

  public String[] getGroupProfileNames() throws RemoteException;

  public String[] getRealmGroups() throws RemoteException;

  public boolean isManageableRealm() throws RemoteException;
}
