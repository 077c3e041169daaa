package com.bea.p13n.usermgmt.profile;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

/**
 * Entity Enterprise JavaBean Home for TrackedAnonymous.
 */

public interface TrackedAnonymousHome extends EJBHome
{
  /**
   * Locate the instance of the EJB with the given key. The key should be the TrackedProfileWrapper's tracking ID, since
   * this is the primary key for the EJB version.
   */
  public com.bea.p13n.usermgmt.profile.TrackedAnonymous findByPrimaryKey(java.lang.String key) throws
    FinderException, RemoteException;

  /**
   * Create a new EJB instance, associated with the given tracking id.
   */
  public com.bea.p13n.usermgmt.profile.TrackedAnonymous create(java.lang.String anonymousUserId) throws
    CreateException, RemoteException;
}
