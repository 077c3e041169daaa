/*
 * Home interface that remote clients use to obtain AdminResourceManager beans.
 */
package com.bea.portal.admin.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * 
 * Refer to {@link AdminResourceManager} for comments.
 *
 */
public interface AdminResourceManagerHome extends EJBHome {
  /**
   * Throws CreateException if the container cannot create the bean.
   */
  AdminResourceManager create() 
      throws CreateException, RemoteException;
}
