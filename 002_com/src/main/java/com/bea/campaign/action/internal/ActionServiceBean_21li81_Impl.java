/*
 * Container-facing subclass of ActionServiceBean that holds the per-instance bookkeeping the
 * container reads and writes (busy flag, context, bean-managed transaction, method state) and
 * wraps each lifecycle callback so the method state shows which callback is running.
 */
package com.bea.campaign.action.internal;

import javax.ejb.EJBContext;
import javax.ejb.SessionContext;
import javax.transaction.Transaction;

import weblogic.ejb20.interfaces.WLEnterpriseBean;

public final class ActionServiceBean_21li81_Impl extends ActionServiceBean implements WLEnterpriseBean {
    /**
     * Starts false and changes only through __WL_setBusy.
     */
    private boolean __WL_busy = false;
    private EJBContext __WL_EJBContext;
    private Transaction __WL_bmtx;
    /**
     * Numeric code for the call in progress; each wrapper below sets its own code
     * (setSessionContext 1, ejbCreate 4, ejbRemove 16, ejbActivate 32, ejbPassivate 64) and the
     * remote object sets 128 for business calls.
     */
    private int __WL_method_state;

    public boolean  __WL_isBusy() { return __WL_busy; }
    public void     __WL_setBusy(boolean busy) { __WL_busy = busy; }
    public Transaction      __WL_getBeanManagedTransaction() { return __WL_bmtx; }
    public void             __WL_setBeanManagedTransaction(Transaction tx) { __WL_bmtx = tx; }
    public EJBContext       __WL_getEJBContext() { return __WL_EJBContext; }
    public void             __WL_setEJBContext(EJBContext context) { __WL_EJBContext = context; }
    public int              __WL_getMethodState() { return __WL_method_state; }
    public void             __WL_setMethodState(int state) { __WL_method_state = state; }


    public void ejbActivate() {
        // Saving and restoring in finally keeps the outer state even when the superclass callback
        // throws; the other wrappers follow the same pattern.
        int __WL_prev = __WL_method_state;

        try {
            __WL_method_state = 32;
            super.ejbActivate();
        } finally {
            __WL_method_state = __WL_prev;
        }
    }

    public void ejbPassivate() {
        int __WL_prev = __WL_method_state;

        try {
            __WL_method_state = 64;
            super.ejbPassivate();
        } finally {
            __WL_method_state = __WL_prev;
        }
    }

    public void ejbRemove() {
        int __WL_prev = __WL_method_state;

        try {
            __WL_method_state = 16;
            super.ejbRemove();
        } finally {
            __WL_method_state = __WL_prev;
        }
    }

    public void setSessionContext(SessionContext context) {
        int __WL_prev = __WL_method_state;

        try {
            __WL_method_state = 1;
            super.setSessionContext(context);
        } finally {
            __WL_method_state = __WL_prev;
        }
    }

    public void ejbCreate() {
        int __WL_prev = __WL_method_state;

        try {
            __WL_method_state = 4;
            super.ejbCreate();
        } finally {
            __WL_method_state = __WL_prev;
        }
    }

}
