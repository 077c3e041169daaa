/*
 * Wraps the lifecycle callbacks inherited from RefreshProxyImpl: while each superclass callback
 * runs, the bean is pushed onto AllowedMethodsHelper and __WL_method_state holds a code for that
 * callback. A finally block restores the previous code and pops the bean, so a callback that
 * throws still leaves the state as it was. The other members are plain getters and setters for
 * per-instance bookkeeping required by WLEnterpriseBean: busy and local flags, transaction,
 * context, remove and transaction-creator flags, and load user. The callbacks here never read
 * those fields.
 */
package com.bea.p13n.management.data.repository.internal.ejbproxy;

import javax.ejb.EJBContext;
import javax.ejb.SessionContext;
import javax.transaction.Transaction;

import weblogic.ejb.container.interfaces.WLEnterpriseBean;
import weblogic.ejb.container.internal.AllowedMethodsHelper;

public final class internalDataRefreshProxy_4ts1qr_Impl
  extends RefreshProxyImpl
  implements WLEnterpriseBean, internalDataRefreshProxy_4ts1qr_Intf
{
  /**
   * Holds the code of the callback now running; each lifecycle method below changes it only for
   * the length of its superclass call.
   */
  private int __WL_method_state;
  private boolean __WL_busy = false;
  private boolean __WL_isLocal = false;
  private boolean __WL_needsRemove;
  private boolean __WL_creatorOfTx;
  private EJBContext __WL_EJBContext;
  private Transaction __WL_bmtx;
  private Object __WL_loadUser;
  
  public boolean __WL_isBusy()
  {
    return this.__WL_busy;
  }
  
  public void __WL_setBusy(boolean busy)
  {
    this.__WL_busy = busy;
  }
  
  public boolean __WL_getIsLocal()
  {
    return this.__WL_isLocal;
  }
  
  public void __WL_setIsLocal(boolean isLocal)
  {
    this.__WL_isLocal = isLocal;
  }
  
  public Transaction __WL_getBeanManagedTransaction()
  {
    return this.__WL_bmtx;
  }
  
  public void __WL_setBeanManagedTransaction(Transaction transaction)
  {
    this.__WL_bmtx = transaction;
  }
  
  public EJBContext __WL_getEJBContext()
  {
    return this.__WL_EJBContext;
  }
  
  public void __WL_setEJBContext(EJBContext context)
  {
    this.__WL_EJBContext = context;
  }
  
  public int __WL_getMethodState()
  {
    return this.__WL_method_state;
  }
  
  public void __WL_setMethodState(int methodState)
  {
    this.__WL_method_state = methodState;
  }
  
  public boolean __WL_needsRemove()
  {
    return this.__WL_needsRemove;
  }
  
  public void __WL_setNeedsRemove(boolean needsRemove)
  {
    this.__WL_needsRemove = needsRemove;
  }
  
  public void __WL_setLoadUser(Object loadUser)
  {
    this.__WL_loadUser = loadUser;
  }
  
  public Object __WL_getLoadUser()
  {
    return this.__WL_loadUser;
  }
  
  public void __WL_setCreatorOfTx(boolean creatorOfTx)
  {
    this.__WL_creatorOfTx = creatorOfTx;
  }
  
  public boolean __WL_isCreatorOfTx()
  {
    return this.__WL_creatorOfTx;
  }
  
  public void ejbActivate()
  {
    // Saving the prior value lets the finally block restore it even if super.ejbActivate() throws;
    // e.g. a prior 4 becomes 32 during the call and is 4 again afterwards.
    int i = this.__WL_method_state;
    try
    {
      // The push is paired with popBean in the finally block, so pushes and pops stay balanced
      // whether the callback returns or throws.
      AllowedMethodsHelper.pushBean(this);
      this.__WL_method_state = 32;
      super.ejbActivate();
      return;
    }
    finally
    {
      this.__WL_method_state = i;
      AllowedMethodsHelper.popBean();
    }
  }
  
  public void ejbPassivate()
  {
    // Same save, push, set, restore and pop sequence as ejbActivate, with code 64.
    int i = this.__WL_method_state;
    try
    {
      AllowedMethodsHelper.pushBean(this);
      this.__WL_method_state = 64;
      super.ejbPassivate();
      return;
    }
    finally
    {
      this.__WL_method_state = i;
      AllowedMethodsHelper.popBean();
    }
  }
  
  public void ejbRemove()
  {
    // Same sequence as ejbActivate, with code 16 while super.ejbRemove() runs.
    int i = this.__WL_method_state;
    try
    {
      AllowedMethodsHelper.pushBean(this);
      this.__WL_method_state = 16;
      super.ejbRemove();
      return;
    }
    finally
    {
      this.__WL_method_state = i;
      AllowedMethodsHelper.popBean();
    }
  }
  
  public void setSessionContext(SessionContext context)
  {
    // Same sequence as ejbActivate, with code 1 while the context is handed to the superclass.
    int i = this.__WL_method_state;
    try
    {
      AllowedMethodsHelper.pushBean(this);
      this.__WL_method_state = 1;
      super.setSessionContext(context);
      return;
    }
    finally
    {
      this.__WL_method_state = i;
      AllowedMethodsHelper.popBean();
    }
  }
  
  public void ejbCreate()
  {
    // Same sequence as ejbActivate, with code 4 during super.ejbCreate().
    int i = this.__WL_method_state;
    try
    {
      AllowedMethodsHelper.pushBean(this);
      this.__WL_method_state = 4;
      super.ejbCreate();
      return;
    }
    finally
    {
      this.__WL_method_state = i;
      AllowedMethodsHelper.popBean();
    }
  }
}
