/*
 * Concrete bean that adds to the session bean the state the container reads and writes: a busy
 * flag, the bean-managed transaction, the EJB context and a method-state code. Each lifecycle
 * callback saves the current code, sets its own (1 setSessionContext, 4 ejbCreate, 16 ejbRemove,
 * 32 ejbActivate, 64 ejbPassivate), calls the superclass, and restores the saved code in finally
 * even when the callback throws. Business calls from the EJB object set 128 the same way through
 * the getter and setter.
 */
package com.bea.p13n.content.document.internal;

import javax.ejb.CreateException;
import javax.ejb.EJBContext;
import javax.ejb.SessionContext;
import javax.transaction.Transaction;

import weblogic.ejb20.interfaces.WLEnterpriseBean;

/**
 * This class is generated
 */
public final class SPIFastDocumentManagerImpl_lw366m_Impl extends SPIFastDocumentManagerImpl implements WLEnterpriseBean 
{

    // ============ enforces boolean state on concurrent calls to beans ============
    private boolean __WL_busy = false;
    /**
     * Holds the code of the callback or business call now running; it nests correctly only because
     * every setter restores the previous value afterward.
     */
    private int __WL_method_state;
    
    private Transaction __WL_bmtx;
    private EJBContext __WL_EJBContext;

    // constructor used to create instance of bean
    public SPIFastDocumentManagerImpl_lw366m_Impl() throws CreateException { } 

    public boolean __WL_isBusy()
    {
        return __WL_busy;
    }

    public void __WL_setBusy(boolean busy)
    {
        __WL_busy = busy;
    }

    public Transaction __WL_getBeanManagedTransaction()
    {
        return __WL_bmtx;
    }

    public void __WL_setBeanManagedTransaction(Transaction txn)
    {
        __WL_bmtx = txn;
    }

    public EJBContext __WL_getEJBContext()
    {
        return this.__WL_EJBContext;
    }

    public void __WL_setEJBContext(EJBContext ctx)
    {
        this.__WL_EJBContext = ctx;
    }

    public int __WL_getMethodState()
    {
        return this.__WL_method_state;
    }

    public void __WL_setMethodState(int methodState)
    {
        this.__WL_method_state = methodState;
    }

    public void ejbActivate()
    {
        // Saving first matters when a callback runs inside another; restoring a fixed value would
        // lose the outer call's code.
        int oldMethodState = __WL_method_state;
        try {
            this.__WL_method_state = 32;
            super.ejbActivate();
        } finally {
            this.__WL_method_state = oldMethodState;
        }
    }

    public void ejbPassivate()
    {
        int oldMethodState = __WL_method_state;
        try {
            this.__WL_method_state = 64;
            super.ejbPassivate();
        } finally {
            this.__WL_method_state = oldMethodState;
        }
    }

    public void ejbRemove()
    {
        int oldMethodState = __WL_method_state;
        try {
            this.__WL_method_state = 16;
            super.ejbRemove();
        } finally {
            this.__WL_method_state = oldMethodState;
        }
    }

    public void setSessionContext(SessionContext ctx)
    {
        int oldMethodState = __WL_method_state;
        try {
            this.__WL_method_state = 1;
            super.setSessionContext(ctx);
        } finally {
            this.__WL_method_state = oldMethodState;
        }
    }

    // ========================= ejbCreate Methods =========================

    public void ejbCreate() throws CreateException
    {
        int oldMethodState = __WL_method_state;
        try {
            this.__WL_method_state = 4;
            super.ejbCreate();
        } finally {
            this.__WL_method_state = oldMethodState;
        }
    }

}
