/*
 * Bean class that extends PipelineExecutorImpl with per-instance bookkeeping that the container
 * reads and writes through WLEnterpriseBean: a busy flag, a bean-managed transaction, the EJB
 * context and an integer method state. Each lifecycle callback sets its own state code for the
 * length of the superclass call. A finally block then restores the previous code, so the state is
 * put back even when the callback throws. Business calls get code 128 from the remote object.
 */
package com.bea.p13n.appflow.pipeline.internal;

import javax.ejb.CreateException;
import javax.ejb.EJBContext;
import javax.ejb.EJBException;
import javax.ejb.SessionContext;
import javax.transaction.Transaction;

import weblogic.ejb20.interfaces.WLEnterpriseBean;

public final class PipelineExecutorImpl_x8bn7v_Impl extends PipelineExecutorImpl implements WLEnterpriseBean
{
  /**
   * Starts false and changes only through the setter; nothing in this class reads it.
   */
  private boolean __WL_busy = false;

  public boolean __WL_isBusy()
  { return __WL_busy; }


  public void __WL_setBusy(boolean __WL_value)
  { __WL_busy = __WL_value; }


  /**
   * Null until the setter is called.
   */
  private javax.transaction.Transaction __WL_bmtx;

  public javax.transaction.Transaction __WL_getBeanManagedTransaction()
  { return __WL_bmtx; }


  public void __WL_setBeanManagedTransaction(javax.transaction.Transaction __WL_value)
  { __WL_bmtx = __WL_value; }


  private javax.ejb.EJBContext __WL_EJBContext;

  public javax.ejb.EJBContext __WL_getEJBContext()
  { return __WL_EJBContext; }


  public void __WL_setEJBContext(javax.ejb.EJBContext __WL_value)
  { __WL_EJBContext = __WL_value; }


  /**
   * Holds one of the codes 1, 4, 16, 32 or 64 set below, or 128 set by the remote object. It
   * starts at zero, which is what the callbacks restore on a fresh instance.
   */
  private int __WL_method_state;

  public int __WL_getMethodState()
  { return __WL_method_state; }


  public void __WL_setMethodState(int __WL_value)
  { __WL_method_state = __WL_value; }


  public void ejbActivate()
    throws javax.ejb.EJBException 
  { 
    int __old_ms = __WL_getMethodState();
    
    try {
      // method state: busy in ejbActivate
      __WL_method_state = 32;
      super.ejbActivate();
    } finally { __WL_method_state = __old_ms; }
    }


  public void ejbPassivate()
    throws javax.ejb.EJBException 
  { 
    int __old_ms = __WL_getMethodState();
    
    try {
      // method state: busy in ejbPassivate
      __WL_method_state = 64;
      super.ejbPassivate();
    } finally { __WL_method_state = __old_ms; }
    }


  public void ejbRemove()
    throws javax.ejb.EJBException 
  { 
    int __old_ms = __WL_getMethodState();
    
    try {
      // method state: busy in ejbRemove
      __WL_method_state = 16;
      super.ejbRemove();
    } finally { __WL_method_state = __old_ms; }
    }


  public void setSessionContext(javax.ejb.SessionContext arg0)
    throws javax.ejb.EJBException 
  { 
    int __old_ms = __WL_getMethodState();
    
    try {
      // method state: busy in setSessionContext
      __WL_method_state = 1;
      super.setSessionContext( arg0);
    } finally { __WL_method_state = __old_ms; }
    }


  /**
   * CreateException stays the checked type here. The finally block restores the state before that
   * exception reaches the caller.
   */
  public void ejbCreate()
    throws javax.ejb.CreateException 
  { 
    int __old_ms = __WL_getMethodState();
    
    try {
      // method state: busy in ejbCreate
      __WL_method_state = 4;
      super.ejbCreate();
    } finally { __WL_method_state = __old_ms; }
    }

  }
