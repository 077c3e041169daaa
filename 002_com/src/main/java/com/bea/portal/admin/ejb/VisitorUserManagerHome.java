/*
 * Home interface that remote clients call create on to obtain a VisitorUserManager.
 */
package com.bea.portal.admin.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface VisitorUserManagerHome extends EJBHome {
  VisitorUserManager create() 
      throws CreateException, RemoteException;
}
