/*
 * Subclass of RealmConfigurationImpl that adds the container's per-bean bookkeeping and wraps each
 * lifecycle callback. The fields and their accessors only store what the container sets and
 * contain no logic. Each of the five callbacks saves the current method state, registers the bean
 * with AllowedMethodsHelper, sets a state code for the length of the superclass call, and restores
 * both in a finally block.
 */
package com.bea.p13n.usermgmt.config.internal;

import javax.ejb.EJBContext;
import javax.ejb.SessionContext;
import javax.transaction.Transaction;

import weblogic.ejb.container.interfaces.WLEnterpriseBean;
import weblogic.ejb.container.internal.AllowedMethodsHelper;

public final class RealmConfiguration_ewy8du_Impl
  extends RealmConfigurationImpl
  implements WLEnterpriseBean, RealmConfiguration_ewy8du_Intf
{
  /**
   * The busy and local flags start false; the remaining fields hold Java defaults (0, false or
   * null) until the container sets them.
   */
  private boolean __WL_busy = false;
  private int __WL_method_state;
  private boolean __WL_needsRemove;
  private Transaction __WL_bmtx;
  private EJBContext __WL_EJBContext;
  private boolean __WL_isLocal = false;
  private Object __WL_loadUser;
  private boolean __WL_creatorOfTx;
  
  public boolean __WL_isBusy()
  {
    return this.__WL_busy;
  }
  
  public void __WL_setBusy(boolean paramBoolean)
  {
    this.__WL_busy = paramBoolean;
  }
  
  public boolean __WL_getIsLocal()
  {
    return this.__WL_isLocal;
  }
  
  public void __WL_setIsLocal(boolean paramBoolean)
  {
    this.__WL_isLocal = paramBoolean;
  }
  
  public Transaction __WL_getBeanManagedTransaction()
  {
    return this.__WL_bmtx;
  }
  
  public void __WL_setBeanManagedTransaction(Transaction paramTransaction)
  {
    this.__WL_bmtx = paramTransaction;
  }
  
  public EJBContext __WL_getEJBContext()
  {
    return this.__WL_EJBContext;
  }
  
  public void __WL_setEJBContext(EJBContext paramEJBContext)
  {
    this.__WL_EJBContext = paramEJBContext;
  }
  
  public int __WL_getMethodState()
  {
    return this.__WL_method_state;
  }
  
  public void __WL_setMethodState(int paramInt)
  {
    this.__WL_method_state = paramInt;
  }
  
  public boolean __WL_needsRemove()
  {
    return this.__WL_needsRemove;
  }
  
  public void __WL_setNeedsRemove(boolean paramBoolean)
  {
    this.__WL_needsRemove = paramBoolean;
  }
  
  public void __WL_setLoadUser(Object paramObject)
  {
    this.__WL_loadUser = paramObject;
  }
  
  public Object __WL_getLoadUser()
  {
    return this.__WL_loadUser;
  }
  
  public void __WL_setCreatorOfTx(boolean paramBoolean)
  {
    this.__WL_creatorOfTx = paramBoolean;
  }
  
  public boolean __WL_isCreatorOfTx()
  {
    return this.__WL_creatorOfTx;
  }
  
  /**
   * All five callbacks follow this pattern. The previous state is kept in a local so that nested
   * callbacks restore correctly, and the finally block restores it and pops the helper even if the
   * superclass throws. The codes are 1 for setSessionContext, 4 for ejbCreate, 16 for ejbRemove,
   * 32 for ejbActivate and 64 for ejbPassivate, each a distinct bit.
   */
  public void ejbActivate()
  {
    int i = this.__WL_method_state;
    try
    {
      // Pushed before the state changes and popped after it is restored, so each push has exactly
      // one matching pop per call.
      AllowedMethodsHelper.pushBean(this);
      this.__WL_method_state = 32;
      super.ejbActivate();
    }
    finally
    {
      this.__WL_method_state = i;
      AllowedMethodsHelper.popBean();
    }
  }
  
  public void ejbPassivate()
  {
    int i = this.__WL_method_state;
    try
    {
      AllowedMethodsHelper.pushBean(this);
      this.__WL_method_state = 64;
      super.ejbPassivate();
    }
    finally
    {
      this.__WL_method_state = i;
      AllowedMethodsHelper.popBean();
    }
  }
  
  public void ejbRemove()
  {
    int i = this.__WL_method_state;
    try
    {
      AllowedMethodsHelper.pushBean(this);
      this.__WL_method_state = 16;
      super.ejbRemove();
    }
    finally
    {
      this.__WL_method_state = i;
      AllowedMethodsHelper.popBean();
    }
  }
  
  public void setSessionContext(SessionContext paramSessionContext)
  {
    int i = this.__WL_method_state;
    try
    {
      AllowedMethodsHelper.pushBean(this);
      this.__WL_method_state = 1;
      super.setSessionContext(paramSessionContext);
    }
    finally
    {
      this.__WL_method_state = i;
      AllowedMethodsHelper.popBean();
    }
  }
  
  public void ejbCreate()
  {
    int i = this.__WL_method_state;
    try
    {
      AllowedMethodsHelper.pushBean(this);
      this.__WL_method_state = 4;
      super.ejbCreate();
    }
    finally
    {
      this.__WL_method_state = i;
      AllowedMethodsHelper.popBean();
    }
  }
}
