package com.bea.p13n.usermgmt;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface of the EJB that manages groups.
 *
 * @see   GroupManager
 * @see   UserManagerHome
 */
public interface GroupManagerHome extends EJBHome {
  /**
   * Returns a remote GroupManager reference; failure to create one is reported as CreateException.
   */
  public GroupManager create()
   throws CreateException, RemoteException;
}
