/*
 * Subclass of the bean that adds per-instance bookkeeping fields with plain get and set methods,
 * and wraps each lifecycle callback. Every wrapper saves the current method state, pushes this
 * bean on AllowedMethodsHelper, sets a state code and calls the superclass method. Its finally
 * block then restores the saved state and pops the bean. The codes set are 1 for
 * setSessionContext, 4 for ejbCreate, 16 for ejbRemove, 32 for ejbActivate and 64 for
 * ejbPassivate.
 */
package com.bea.p13n.property.internal;

import javax.ejb.CreateException;
import javax.ejb.EJBContext;
import javax.ejb.EJBException;
import javax.ejb.SessionContext;
import javax.transaction.Transaction;

import weblogic.ejb.container.interfaces.WLEnterpriseBean;
import weblogic.ejb.container.internal.AllowedMethodsHelper;

public final class EntityPropertyManager_pmrkio_Impl extends EntityPropertyManagerImpl implements WLEnterpriseBean, EntityPropertyManager_pmrkio_Intf {
    /**
     * Holds the code set by whichever wrapper is running; otherwise it holds the last value given
     * to __WL_setMethodState.
     */
    private int __WL_method_state;
    private boolean __WL_busy = false;
    private boolean __WL_isLocal = false;
    private boolean __WL_needsRemove;
    private boolean __WL_creatorOfTx;
    private EJBContext __WL_EJBContext;
    private Transaction __WL_bmtx;
    private Object __WL_loadUser;

    /**
     * This and the accessors that follow only read or store their field; nothing here checks or
     * combines the values.
     */
    public boolean __WL_isBusy() {
        return this.__WL_busy;
    }

    public void __WL_setBusy(boolean busy) {
        this.__WL_busy = busy;
    }

    public boolean __WL_getIsLocal() {
        return this.__WL_isLocal;
    }

    public void __WL_setIsLocal(boolean isLocal) {
        this.__WL_isLocal = isLocal;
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

    public void __WL_setEJBContext(EJBContext ejbc) {
        this.__WL_EJBContext = ejbc;
    }

    public int __WL_getMethodState() {
        return this.__WL_method_state;
    }

    public void __WL_setMethodState(int state) {
        this.__WL_method_state = state;
    }

    public boolean __WL_needsRemove() {
        return this.__WL_needsRemove;
    }

    public void __WL_setNeedsRemove(boolean needs) {
        this.__WL_needsRemove = needs;
    }

    public void __WL_setLoadUser(Object user) {
        this.__WL_loadUser = user;
    }

    public Object __WL_getLoadUser() {
        return this.__WL_loadUser;
    }

    public void __WL_setCreatorOfTx(boolean val) {
        this.__WL_creatorOfTx = val;
    }

    public boolean __WL_isCreatorOfTx() {
        return this.__WL_creatorOfTx;
    }

    /**
     * Example: if the state is 4 on entry, it is 32 while super.ejbActivate() runs and goes back
     * to 4 afterwards, even if the superclass throws EJBException.
     */
    public void ejbActivate() throws EJBException {
        int prevState = this.__WL_getMethodState();

        try {
            AllowedMethodsHelper.pushBean(this);
            this.__WL_setMethodState(32);
            super.ejbActivate();
        } finally {
            this.__WL_setMethodState(prevState);
            // Popping in finally keeps each push matched by one pop whether the callback returns
            // or throws.
            AllowedMethodsHelper.popBean();
        }

    }

    /**
     * Same save, push, set, restore and pop sequence, using code 64.
     */
    public void ejbPassivate() throws EJBException {
        int prevState = this.__WL_getMethodState();

        try {
            AllowedMethodsHelper.pushBean(this);
            this.__WL_setMethodState(64);
            super.ejbPassivate();
        } finally {
            this.__WL_setMethodState(prevState);
            AllowedMethodsHelper.popBean();
        }

    }

    /**
     * Same sequence with code 16; the previous state is restored even if removal fails.
     */
    public void ejbRemove() throws EJBException {
        int prevState = this.__WL_getMethodState();

        try {
            AllowedMethodsHelper.pushBean(this);
            this.__WL_setMethodState(16);
            super.ejbRemove();
        } finally {
            this.__WL_setMethodState(prevState);
            AllowedMethodsHelper.popBean();
        }

    }

    /**
     * Code 1 is in force while the superclass stores the context.
     */
    public void setSessionContext(SessionContext ctx) throws EJBException {
        int prevState = this.__WL_getMethodState();

        try {
            AllowedMethodsHelper.pushBean(this);
            this.__WL_setMethodState(1);
            super.setSessionContext(ctx);
        } finally {
            this.__WL_setMethodState(prevState);
            AllowedMethodsHelper.popBean();
        }

    }

    /**
     * Code 4 is in force during creation, and a CreateException propagates only after the state is
     * restored and the bean popped.
     */
    public void ejbCreate() throws CreateException {
        int prevState = this.__WL_getMethodState();

        try {
            AllowedMethodsHelper.pushBean(this);
            this.__WL_setMethodState(4);
            super.ejbCreate();
        } finally {
            this.__WL_setMethodState(prevState);
            AllowedMethodsHelper.popBean();
        }

    }
}
