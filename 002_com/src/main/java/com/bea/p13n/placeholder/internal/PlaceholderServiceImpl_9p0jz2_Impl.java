/*
 * Adds the WLEnterpriseBean bookkeeping to PlaceholderServiceImpl: a busy flag, a bean-managed
 * transaction, an EJB context and an int method state, each a plain get/set field. Each lifecycle
 * callback sets its own state code (1, 4, 16, 32 or 64) around the super call and restores the
 * previous code in a finally block. The EJB object uses the same field with 128 for business
 * calls.
 */
package com.bea.p13n.placeholder.internal;

import javax.ejb.CreateException;
import javax.ejb.EJBContext;
import javax.ejb.SessionContext;
import javax.transaction.Transaction;

import weblogic.ejb20.interfaces.WLEnterpriseBean;

public final class PlaceholderServiceImpl_9p0jz2_Impl extends PlaceholderServiceImpl implements WLEnterpriseBean  {

  private int __WL_method_state;
  private boolean __WL_busy = false;
  private EJBContext __WL_EJBContext;
  private Transaction __WL_bmtx;
  public boolean __WL_isBusy() {
    return __WL_busy;
  }
  public void __WL_setBusy(boolean busy) {
    __WL_busy = busy;
  }
  public Transaction __WL_getBeanManagedTransaction() {
    return __WL_bmtx;
  }
  public void __WL_setBeanManagedTransaction(Transaction tx) {
    __WL_bmtx = tx;
  }
  public EJBContext __WL_getEJBContext() {
    return __WL_EJBContext;
  }
  public void __WL_setEJBContext(EJBContext jc) {
    __WL_EJBContext = jc;
  }
  public int __WL_getMethodState() {
    return __WL_method_state;
  }
  public void __WL_setMethodState(int ms) {
    __WL_method_state = ms;
  }

  public  void ejbActivate() {
    // Restoring in finally keeps a state set by an outer caller intact even if the superclass
    // callback throws.
    int oldState = __WL_method_state;
    try {
      __WL_method_state = 32;
      super.ejbActivate();
      
    } finally { __WL_method_state = oldState; }
  }
  public  void ejbPassivate() {
    int oldState = __WL_method_state;
    try {
      __WL_method_state = 64;
      super.ejbPassivate();
      
    } finally { __WL_method_state = oldState; }
  }
  public  void ejbRemove() {
    int oldState = __WL_method_state;
    try {
      __WL_method_state = 16;
      super.ejbRemove();
      
    } finally { __WL_method_state = oldState; }
  }
  public  void setSessionContext(SessionContext sessionContext) {
    int oldState = __WL_method_state;
    try {
      __WL_method_state = 1;
      super.setSessionContext(sessionContext);
      
    } finally { __WL_method_state = oldState; }
  }

  public void ejbCreate() throws CreateException {
    int oldState = __WL_method_state;
    try {
      __WL_method_state = 4;
      super.ejbCreate();
      
    } finally { __WL_method_state = oldState; }
  }

}
