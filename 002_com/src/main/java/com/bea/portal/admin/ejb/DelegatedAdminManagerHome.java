/*
 * Home interface that remote clients call create on to obtain a DelegatedAdminManager.
 */
package com.bea.portal.admin.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface DelegatedAdminManagerHome extends EJBHome {
  DelegatedAdminManager create() 
      throws CreateException, RemoteException;
}
