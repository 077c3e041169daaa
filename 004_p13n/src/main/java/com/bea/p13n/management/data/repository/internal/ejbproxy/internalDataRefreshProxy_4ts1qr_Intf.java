/*
 * Declares the lifecycle callbacks and sendRefresh, which may throw MessageException, as the
 * bean-facing contract that the implementation class adds on top of WLEnterpriseBean.
 */
package com.bea.p13n.management.data.repository.internal.ejbproxy;

import com.bea.p13n.management.data.repository.MessageException;

import javax.ejb.SessionContext;

import weblogic.ejb.container.interfaces.WLEnterpriseBean;

public interface internalDataRefreshProxy_4ts1qr_Intf
  extends WLEnterpriseBean
{
  public abstract void ejbActivate();
  
  public abstract void ejbCreate();
  
  public abstract void ejbPassivate();
  
  public abstract void ejbRemove();
  
  public abstract void sendRefresh()
    throws MessageException;
  
  public abstract void setSessionContext(SessionContext context);
}
