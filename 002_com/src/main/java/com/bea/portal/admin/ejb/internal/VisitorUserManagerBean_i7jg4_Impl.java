/*
 * Subclasses VisitorUserManagerBean and implements WLEnterpriseBean so that the WebLogic EJB
 * container can keep bookkeeping on each bean instance: a busy flag, the EJB context, a
 * bean-managed transaction and an integer method-state code. The getters and setters only store
 * and return these fields. Each lifecycle callback sets its own state code, calls the superclass
 * version and then restores the earlier code.
 */
package com.bea.portal.admin.ejb.internal;

public final class VisitorUserManagerBean_i7jg4_Impl extends VisitorUserManagerBean
  implements weblogic.ejb20.interfaces.WLEnterpriseBean
{
  /**
   * Set to 1, 4, 16, 32 or 64 while setSessionContext, ejbCreate, ejbRemove, ejbActivate or
   * ejbPassivate runs, and otherwise holds whatever __WL_setMethodState last stored.
   */
  private int __WL_method_state;
  private boolean __WL_busy = false;
  private javax.ejb.EJBContext __WL_EJBContext;
  private javax.transaction.Transaction __WL_bmtx;

  public boolean __WL_isBusy()
  {
    return __WL_busy;
  }

  public void __WL_setBusy(boolean busy)
  {
    __WL_busy = busy;
  }

  public javax.transaction.Transaction __WL_getBeanManagedTransaction()
  {
    return __WL_bmtx;
  }

  public void __WL_setBeanManagedTransaction(javax.transaction.Transaction tx)
  {
    __WL_bmtx = tx;
  }

  public javax.ejb.EJBContext __WL_getEJBContext()
  {
    return __WL_EJBContext;
  }

  public void __WL_setEJBContext(javax.ejb.EJBContext ctx)
  {
    __WL_EJBContext = ctx;
  }

  public int __WL_getMethodState()
  {
    return __WL_method_state;
  }

  public void __WL_setMethodState(int methodState)
  {
    __WL_method_state = methodState;
  }

  public void ejbActivate()
   {
    // The earlier state is saved so the finally block can restore it even when the superclass call
    // throws. This pattern is repeated in every callback below.
    int previousState = __WL_method_state;
    try
    {
      __WL_method_state = 32;
      super.ejbActivate();
    }
    finally
    {
    __WL_method_state = previousState;
    }
  }

  public void ejbPassivate()
   {
    int previousState = __WL_method_state;
    try
    {
      __WL_method_state = 64;
      super.ejbPassivate();
    }
    finally
    {
    __WL_method_state = previousState;
    }
  }

  public void ejbRemove()
  {
    int previousState = __WL_method_state;
    try
    {
      __WL_method_state = 16;
      super.ejbRemove();
    }
    finally
    {
    __WL_method_state = previousState;
    }
  }

  public void setSessionContext(javax.ejb.SessionContext cntx )
  {
    int previousState = __WL_method_state;
    try
    {
      __WL_method_state = 1;
      super.setSessionContext(cntx );
    }
    finally
    {
    __WL_method_state = previousState;
    }
  }

  public void ejbCreate()
  throws javax.ejb.CreateException {
    int previousState = __WL_method_state;
    try
    {
      __WL_method_state = 4;
      super.ejbCreate();
    }
    finally
    {
    __WL_method_state = previousState;
    }
  }

}
