/*
 * Adds the container bookkeeping a WebLogic session bean needs on top of the inherited property
 * set web service bean. Eight private fields hold per-instance state (busy and local flags,
 * bean-managed transaction, EJB context, method state, removal and transaction-creator flags, load
 * user), and each has a plain getter and setter for the container. The five lifecycle callbacks
 * share one pattern: save the method state, push this bean on AllowedMethodsHelper, set a fixed
 * state code, delegate to the superclass, then restore the state and pop the bean in finally.
 */
package com.bea.p13n.property.webservice.internal;

import javax.ejb.CreateException;
import javax.ejb.EJBContext;
import javax.ejb.SessionContext;
import javax.transaction.Transaction;

import weblogic.ejb.container.interfaces.WLEnterpriseBean;
import weblogic.ejb.container.internal.AllowedMethodsHelper;

public final class PropertySetWebService_n3jnk0_Impl
  extends com.bea.p13n.property.webservice.internal.PropertySetWebServiceImpl
  implements WLEnterpriseBean, PropertySetWebService_n3jnk0_Intf
{
  /**
   * Each lifecycle callback overwrites this for the length of its call only; the container's own
   * value comes back once the callback returns or throws.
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
    // Saved so the finally block can hand back exactly the state the container set before this
    // call.
    int previousState = this.__WL_method_state;
    try
    {
      // Pushing before the state change and popping in finally keeps AllowedMethodsHelper's stack
      // balanced, even when the superclass callback throws.
      AllowedMethodsHelper.pushBean(this);
      this.__WL_method_state = 32;
      super.ejbActivate();
    }
    finally
    {
      this.__WL_method_state = previousState;
      AllowedMethodsHelper.popBean();
    }
  }
  
  public void ejbPassivate()
  {
    int previousState = this.__WL_method_state;
    try
    {
      AllowedMethodsHelper.pushBean(this);
      this.__WL_method_state = 64;
      super.ejbPassivate();
    }
    finally
    {
      this.__WL_method_state = previousState;
      AllowedMethodsHelper.popBean();
    }
  }
  
  public void ejbRemove()
  {
    int previousState = this.__WL_method_state;
    try
    {
      AllowedMethodsHelper.pushBean(this);
      this.__WL_method_state = 16;
      super.ejbRemove();
    }
    finally
    {
      this.__WL_method_state = previousState;
      AllowedMethodsHelper.popBean();
    }
  }
  
  public void setSessionContext(SessionContext sessionContext)
  {
    int previousState = this.__WL_method_state;
    try
    {
      AllowedMethodsHelper.pushBean(this);
      this.__WL_method_state = 1;
      super.setSessionContext(sessionContext);
    }
    finally
    {
      this.__WL_method_state = previousState;
      AllowedMethodsHelper.popBean();
    }
  }
  
  public void ejbCreate()
    throws CreateException
  {
    // A CreateException from the superclass still passes through the finally block, so the state
    // and the helper stack are restored before it reaches the caller.
    int previousState = this.__WL_method_state;
    try
    {
      AllowedMethodsHelper.pushBean(this);
      this.__WL_method_state = 4;
      super.ejbCreate();
    }
    finally
    {
      this.__WL_method_state = previousState;
      AllowedMethodsHelper.popBean();
    }
  }
}
