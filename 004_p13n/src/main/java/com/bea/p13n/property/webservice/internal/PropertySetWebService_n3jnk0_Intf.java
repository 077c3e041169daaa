/*
 * Declares the contract the container-facing bean class implements: the WLEnterpriseBean
 * bookkeeping, the session bean lifecycle callbacks, and two property set lookups that can fail
 * with RemoteException or EJBException.
 */
package com.bea.p13n.property.webservice.internal;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionContext;

import weblogic.ejb.container.interfaces.WLEnterpriseBean;

public abstract interface PropertySetWebService_n3jnk0_Intf
  extends WLEnterpriseBean
{
  public abstract void ejbActivate();
  
  public abstract void ejbCreate()
    throws CreateException;
  
  public abstract void ejbPassivate();
  
  public abstract void ejbRemove();
  
  public abstract String[] getPropertySetNames(String propertySetType)
    throws RemoteException, EJBException;
  
  public abstract String getPropertySetXml(String propertySetType, String propertySetName)
    throws RemoteException, EJBException;
  
  public abstract void setSessionContext(SessionContext sessionContext);
}
