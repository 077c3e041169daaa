package com.bea.p13n.usermgmt;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface of the EJB that manages users.
 *
 * @see   UserManager
 * @see   GroupManagerHome
 */
public interface UserManagerHome extends EJBHome {
  /**
   * Returns a remote UserManager reference; failure to create one is reported as CreateException.
   */
  public UserManager create()
   throws CreateException, RemoteException;
}
