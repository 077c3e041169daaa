/*
 * Bean class that layers container bookkeeping over EventServiceBean. It keeps busy, local,
 * needs-remove, transaction, context and load-user state in fields that the container reads and
 * sets through paired accessors. Each lifecycle callback saves the current method state, registers
 * this bean with AllowedMethodsHelper, and sets a state code while the inherited callback runs. It
 * then restores both in a finally block.
 */
package com.bea.p13n.events.internal;

import javax.ejb.CreateException;
import javax.ejb.EJBContext;
import javax.ejb.SessionContext;
import javax.transaction.Transaction;

import weblogic.ejb.container.interfaces.WLEnterpriseBean;
import weblogic.ejb.container.internal.AllowedMethodsHelper;

public final class EventService_uanzu_Impl extends EventServiceBean
  implements WLEnterpriseBean, EventService_uanzu_Intf
{
  /**
   * Holds the code of the callback in progress. The callbacks below set it to 1, 4, 16, 32 or 64
   * and put the earlier value back afterwards.
   */
  private int __WL_method_state;
  private boolean __WL_busy = false;
  private boolean __WL_isLocal = false;
  private boolean __WL_needsRemove;
  private boolean __WL_creatorOfTx;
  private EJBContext __WL_EJBContext;
  /**
   * The transaction the container records through the setter; this class only stores and returns
   * it.
   */
  private Transaction __WL_bmtx;
  private Object __WL_loadUser;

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
   * i is saved before pushBean and restored in finally, so a failing callback leaves the previous
   * state in place. popBean runs even if the superclass callback throws.
   */
  public void ejbActivate()
  {
    int i = this.__WL_method_state;
    try {
      AllowedMethodsHelper.pushBean(this);
      this.__WL_method_state = 32;
      super.ejbActivate();
    } finally {
      this.__WL_method_state = i;
      AllowedMethodsHelper.popBean();
    }
  }

  public void ejbPassivate()
  {
    int i = this.__WL_method_state;
    try {
      AllowedMethodsHelper.pushBean(this);
      this.__WL_method_state = 64;
      super.ejbPassivate();
    } finally {
      this.__WL_method_state = i;
      AllowedMethodsHelper.popBean();
    }
  }

  public void ejbRemove()
  {
    int i = this.__WL_method_state;
    try {
      AllowedMethodsHelper.pushBean(this);
      this.__WL_method_state = 16;
      super.ejbRemove();
    } finally {
      this.__WL_method_state = i;
      AllowedMethodsHelper.popBean();
    }
  }

  public void setSessionContext(SessionContext paramSessionContext)
  {
    int i = this.__WL_method_state;
    try {
      AllowedMethodsHelper.pushBean(this);
      this.__WL_method_state = 1;
      super.setSessionContext(paramSessionContext);
    } finally {
      this.__WL_method_state = i;
      AllowedMethodsHelper.popBean();
    }
  }

  public void ejbCreate()
    throws CreateException
  {
    int i = this.__WL_method_state;
    try {
      AllowedMethodsHelper.pushBean(this);
      this.__WL_method_state = 4;
      super.ejbCreate();
    } finally {
      this.__WL_method_state = i;
      AllowedMethodsHelper.popBean();
    }
  }
}
