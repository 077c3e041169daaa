/*
 * The concrete bean instance the container drives. It extends RealmConfigurationImpl with the
 * per-instance fields that WLEnterpriseBean requires: a busy flag, the EJB context, a bean-managed
 * transaction and the method state. It also wraps each lifecycle callback so the method state
 * holds a fixed value while the superclass callback runs.
 */
package com.bea.p13n.usermgmt.config.internal;

public final class RealmConfigurationImpl_1zjl89_Impl extends RealmConfigurationImpl implements
        weblogic.ejb20.interfaces.WLEnterpriseBean {
    /**
     * Written by EOImpl around business calls (128) and by the callbacks below (1, 4, 16, 32, 64).
     * Every writer puts the previous value back in a finally, so nested calls unwind correctly.
     */
    private int __WL_method_state;
    private boolean __WL_busy = false;
    private javax.ejb.EJBContext __WL_EJBContext;
    private javax.transaction.Transaction __WL_bmtx;

    public boolean __WL_isBusy() {
        return this.__WL_busy;
    }

    public void __WL_setBusy(boolean busy) {
        this.__WL_busy = busy;
    }

    public javax.transaction.Transaction __WL_getBeanManagedTransaction() {
        return this.__WL_bmtx;
    }

    public void __WL_setBeanManagedTransaction(javax.transaction.Transaction newBMTX) {
        this.__WL_bmtx = newBMTX;
    }

    public javax.ejb.EJBContext __WL_getEJBContext() {
        return this.__WL_EJBContext;
    }

    public void __WL_setEJBContext(javax.ejb.EJBContext newCtx) {
        this.__WL_EJBContext = newCtx;
    }

    public int __WL_getMethodState() {
        return this.__WL_method_state;
    }

    public void __WL_setMethodState(int methodState) {
        this.__WL_method_state = methodState;
    }

    /**
     * The pattern used by every callback: save the state, set this callback's value, call the
     * superclass, then restore the state in finally even if the superclass throws.
     */
    public void ejbActivate() {
        int oldState = this.__WL_method_state;

        try {
            this.__WL_method_state = 32;

            super.ejbActivate();
        } finally {
            this.__WL_method_state = oldState;
        }

    }

    public void ejbPassivate() {
        int oldState = this.__WL_method_state;

        try {
            this.__WL_method_state = 64;

            super.ejbPassivate();
        } finally {
            this.__WL_method_state = oldState;
        }

    }

    public void ejbRemove() {
        int oldState = this.__WL_method_state;

        try {
            this.__WL_method_state = 16;

            super.ejbRemove();
        } finally {
            this.__WL_method_state = oldState;
        }

    }

    /**
     * The context is passed on to the superclass unchanged; this class's own __WL_EJBContext field
     * is set only through __WL_setEJBContext.
     */
    public void setSessionContext(javax.ejb.SessionContext sessionCtx) {
        int oldState = this.__WL_method_state;

        try {
            this.__WL_method_state = 1;

            super.setSessionContext(sessionCtx);
        } finally {
            this.__WL_method_state = oldState;
        }

    }

    /**
     * Bound to the no-argument ejbCreate that the home resolves by reflection; it runs with state
     * 4.
     */
    public void ejbCreate() {
        int oldState = this.__WL_method_state;

        try {
            this.__WL_method_state = 4;

            super.ejbCreate();
        } finally {
            this.__WL_method_state = oldState;
        }

    }

}
