package com.bea.campaign.internal;

import javax.ejb.CreateException;
import javax.ejb.EJBContext;
import javax.ejb.SessionContext;
import javax.transaction.Transaction;

import weblogic.ejb20.interfaces.WLEnterpriseBean;

/**
 * Container-facing subclass that records which lifecycle callback is running, plus busy flag,
 * context and bean-managed transaction, all read and set by the container.
 */
public final class ScenarioServiceImpl_euklcr_Impl extends ScenarioServiceImpl implements WLEnterpriseBean {
    /**
     * Starts at 0, which is not one of the callback codes; each callback puts back the value it
     * found.
     */
    private int __WL_method_state;
    /**
     * These fields are only stored here; the accessors below read and set them.
     */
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
    public void __WL_setBeanManagedTransaction(Transaction transaction) {
        __WL_bmtx = transaction;
    }
    public EJBContext __WL_getEJBContext() {
        return __WL_EJBContext;
    }
    public void __WL_setEJBContext(EJBContext context) {
        __WL_EJBContext = context;
    }
    public int __WL_getMethodState() {
        return __WL_method_state;
    }
    public void __WL_setMethodState(int state) {
        __WL_method_state = state;
    }
    /**
     * Because the state is saved and restored, a callback that runs inside another leaves the
     * outer code in place when it returns.
     */
    public void ejbActivate() {
        // Each callback saves the state, sets its own code, and restores the saved state in
        // finally, so the previous state comes back even when the superclass call throws.
        int previousState = __WL_method_state;
        try {
            __WL_method_state = 32;
            super.ejbActivate();
        } finally {
            __WL_method_state = previousState;
        }
    }
    public void ejbPassivate() {
        int previousState = __WL_method_state;
        try {
            __WL_method_state = 64;
            super.ejbPassivate();
        } finally {
            __WL_method_state = previousState;
        }
    }
    public void ejbRemove() {
        int previousState = __WL_method_state;
        try {
            __WL_method_state = 16;
            super.ejbRemove();
        } finally {
            __WL_method_state = previousState;
        }
    }
    public void setSessionContext(SessionContext context) {
        int previousState = __WL_method_state;
        try {
            // Codes used here are 1 for setSessionContext, 4 for ejbCreate, 16 for ejbRemove, 32
            // for ejbActivate and 64 for ejbPassivate.
            __WL_method_state = 1;
            super.setSessionContext(context);
        } finally {
            __WL_method_state = previousState;
        }
    }
    /**
     * A CreateException from the superclass still propagates, but only after the state has been
     * restored.
     */
    public void ejbCreate() throws CreateException {
        int previousState = __WL_method_state;
        try {
            __WL_method_state = 4;
            super.ejbCreate();
        } finally {
            __WL_method_state = previousState;
        }
    }
}
