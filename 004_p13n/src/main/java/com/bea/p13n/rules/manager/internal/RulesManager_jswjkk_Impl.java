/*
 * Extends RulesManagerImpl with per-instance container state: busy and local flags, a method
 * state, a bean-managed transaction, the EJB context, a remove flag, a load user and a
 * transaction-creator flag, each behind a get/set pair that only stores or returns it. The five
 * lifecycle callbacks delegate to the superclass. For the duration of each call they push this
 * bean onto AllowedMethodsHelper and set a callback-specific method state.
 */
package com.bea.p13n.rules.manager.internal;

public final class RulesManager_jswjkk_Impl extends com.bea.p13n.rules.manager.internal.RulesManagerImpl implements weblogic.ejb.container.interfaces.WLEnterpriseBean, com.bea.p13n.rules.manager.internal.RulesManager_jswjkk_Intf {
  /**
   * The class is final and these fields are private, so only the accessors below read or write
   * them; they hold false, 0 or null until set.
   */
  private javax.ejb.EJBContext __WL_EJBContext;
  private boolean __WL_busy = false;
  private boolean __WL_isLocal = false;
  /**
   * Holds the callback codes set below (1, 4, 16, 32 or 64) or whatever __WL_setMethodState
   * stores; outside a callback it returns to its earlier value.
   */
  private int __WL_method_state;
  private javax.transaction.Transaction __WL_bmtx;
  private boolean __WL_needsRemove;
  private Object __WL_loadUser;
  private boolean __WL_creatorOfTx;
  public boolean __WL_isBusy() {
    return __WL_busy;
  }
  public void __WL_setBusy(boolean busy) {
    __WL_busy = busy;
  }
  public boolean __WL_getIsLocal() {
    return __WL_isLocal;
  }
  public void __WL_setIsLocal(boolean isLocal) {
    __WL_isLocal = isLocal;
  }
  public javax.transaction.Transaction __WL_getBeanManagedTransaction() {
    return __WL_bmtx;
  }
  public void __WL_setBeanManagedTransaction(javax.transaction.Transaction tx) {
    __WL_bmtx = tx;
  }
  public javax.ejb.EJBContext __WL_getEJBContext() {
    return __WL_EJBContext;
  }
  public void __WL_setEJBContext(javax.ejb.EJBContext ctx) {
    __WL_EJBContext = ctx;
  }
  public int __WL_getMethodState() {
    return __WL_method_state;
  }
  public void __WL_setMethodState(int ms) {
    __WL_method_state = ms;
  }
  public boolean __WL_needsRemove() {
    return __WL_needsRemove;
  }
  public void __WL_setNeedsRemove(boolean val) {
    __WL_needsRemove = val;
  }
  public void __WL_setLoadUser(Object val) {
    __WL_loadUser = val;
  }
  public Object __WL_getLoadUser() {
    return __WL_loadUser;
  }
  public void __WL_setCreatorOfTx(boolean val) {
    __WL_creatorOfTx = val;
  }
  public boolean __WL_isCreatorOfTx() {
    return __WL_creatorOfTx;
  }
  // Each lifecycle callback sets its method state for the call and restores the previous one afterwards.
  public void ejbActivate() {
    // Saved before the try so the finally block can restore it even when the superclass call
    // throws.
    int __WL_previous_method_state = __WL_method_state;
    try {
      weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(this);
      __WL_method_state = 32;
      super.ejbActivate();
    } finally {
      __WL_method_state = __WL_previous_method_state;
      weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
    }
  }
  public void ejbPassivate() {
    int __WL_previous_method_state = __WL_method_state;
    try {
      // The push happens inside the try, so popBean in finally runs however the call ends.
      weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(this);
      __WL_method_state = 64;
      super.ejbPassivate();
    } finally {
      __WL_method_state = __WL_previous_method_state;
      weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
    }
  }
  public void ejbRemove() {
    int __WL_previous_method_state = __WL_method_state;
    try {
      weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(this);
      __WL_method_state = 16;
      super.ejbRemove();
    } finally {
      __WL_method_state = __WL_previous_method_state;
      weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
    }
  }
  public void setSessionContext(javax.ejb.SessionContext sessionContext) {
    int __WL_previous_method_state = __WL_method_state;
    try {
      weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(this);
      __WL_method_state = 1;
      super.setSessionContext(sessionContext);
    } finally {
      __WL_method_state = __WL_previous_method_state;
      weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
    }
  }
  public void ejbCreate() throws javax.ejb.CreateException {
    int __WL_previous_method_state = __WL_method_state;
    try {
      weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(this);
      // Example: with the state at 0, ejbCreate sets 4. If super.ejbCreate throws CreateException,
      // the finally block still restores 0 and pops the bean before the exception propagates.
      __WL_method_state = 4;
      super.ejbCreate();
    } finally {
      __WL_method_state = __WL_previous_method_state;
      weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
    }
  }
}
