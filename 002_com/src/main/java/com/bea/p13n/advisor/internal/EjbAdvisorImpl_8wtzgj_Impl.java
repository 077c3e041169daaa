/*
 * Extends the advisor bean with per-instance bookkeeping: a busy flag, the EJB context, a
 * bean-managed transaction and a method-state code. Each is exposed through a plain getter and
 * setter. Every lifecycle callback overridden here first saves the current method state and sets
 * its own fixed code. It then delegates to the superclass and restores the saved code in a finally
 * block. As a result the code names the running callback only while that callback runs, even when
 * it throws.
 */
package com.bea.p13n.advisor.internal;

import javax.ejb.CreateException;
import javax.ejb.EJBContext;
import javax.ejb.SessionContext;
import javax.transaction.Transaction;

import weblogic.ejb20.interfaces.WLEnterpriseBean;

public final class EjbAdvisorImpl_8wtzgj_Impl
    extends EjbAdvisorImpl
    implements WLEnterpriseBean
{
    private boolean __WL_busy = false;
    private EJBContext __WL_EJBContext;
    private Transaction __WL_bmtx;
    /**
     * Starts at 0, the int default, until __WL_setMethodState is called. The callbacks below raise
     * it to 1, 4, 16, 32 or 64 only for their own duration.
     */
    private int __WL_method_state;

    // ---- WLEnterpriseBean methods
    public boolean __WL_isBusy() {
        return __WL_busy;
    }
    public void __WL_setBusy(boolean isBusy) {
        this.__WL_busy = isBusy;
    }
    
    public Transaction __WL_getBeanManagedTransaction() {
        return this.__WL_bmtx;
    }
    public void __WL_setBeanManagedTransaction(Transaction tx) {
        this.__WL_bmtx = tx;
    }
    
    public EJBContext __WL_getEJBContext() {
        return this.__WL_EJBContext;
    }
    
    public void __WL_setEJBContext(EJBContext ctx) {
        this.__WL_EJBContext = ctx;
    }

    public int __WL_getMethodState() {
        return __WL_method_state;
    }

    public void __WL_setMethodState(int state) {
        __WL_method_state = state;
    }

    // ---- Management Service
    public void ejbActivate()
    {
        int __WL_currentState = __WL_method_state;
        try{
            __WL_method_state = 32;
            super.ejbActivate();
        }finally {
            // For example, if the state is 0, it becomes 32 during super.ejbActivate() and returns
            // to 0 afterwards, even if the superclass throws.
            __WL_method_state = __WL_currentState;
        }
    }
    public void ejbPassivate()
    {
        int __WL_currentState = __WL_method_state;
        try{
            __WL_method_state = 64;
            super.ejbPassivate();
        }finally {
            __WL_method_state = __WL_currentState;
        }
    }
    public void ejbRemove()
    {
        int __WL_currentState = __WL_method_state;
        try{
            __WL_method_state = 16;
            super.ejbRemove();
        }finally {
            __WL_method_state = __WL_currentState;
        }
    }
    public void setSessionContext(SessionContext ctx)
    {
        int __WL_currentState = __WL_method_state;
        try{
            __WL_method_state = 1;
            super.setSessionContext(ctx);
        }finally {
            __WL_method_state = __WL_currentState;
        }
    }
    public void ejbCreate()
    throws
        CreateException
    {
        int __WL_currentState = __WL_method_state;
        try{
            __WL_method_state = 4;
            // Any CreateException from the superclass still propagates, but only after the finally
            // block has restored the previous state.
            super.ejbCreate();
        }finally {
            __WL_method_state = __WL_currentState;
        }
    }
}
