/*
 * Concrete bean that adds per-instance container state to UserManagerImpl. The state lives in
 * plain fields, each with a getter and setter: busy and local flags, a transaction, the EJB
 * context and a method-state code among them. Each lifecycle callback overridden here stores its
 * own state code while the inherited callback runs, then restores the previous code.
 */
package com.bea.p13n.usermgmt.internal;

import javax.ejb.EJBContext;
import javax.ejb.SessionContext;
import javax.transaction.Transaction;

import weblogic.ejb20.interfaces.WLEnterpriseBean;

public final class UserManager_ipzi0w_Impl extends UserManagerImpl implements WLEnterpriseBean, UserManager_ipzi0w_Intf
{

    /**
     * Both flags start false. The other fields keep Java defaults, so the method state starts at 0
     * and references start as null.
     */
    public UserManager_ipzi0w_Impl()
    {
        super();
        __WL_busy = false;
        __WL_isLocal = false;
    }

    public boolean __WL_isBusy()
    {
        return __WL_busy;
    }

    public void __WL_setBusy(boolean busy)
    {
        __WL_busy = busy;
    }

    public boolean __WL_getIsLocal()
    {
        return __WL_isLocal;
    }

    public void __WL_setIsLocal(boolean isLocal)
    {
        __WL_isLocal = isLocal;
    }

    public Transaction __WL_getBeanManagedTransaction()
    {
        return __WL_bmtx;
    }

    public void __WL_setBeanManagedTransaction(Transaction tx)
    {
        __WL_bmtx = tx;
    }

    public EJBContext __WL_getEJBContext()
    {
        return __WL_EJBContext;
    }

    public void __WL_setEJBContext(EJBContext ctx)
    {
        __WL_EJBContext = ctx;
    }

    public int __WL_getMethodState()
    {
        return __WL_method_state;
    }

    public void __WL_setMethodState(int state)
    {
        __WL_method_state = state;
    }

    public boolean __WL_needsRemove()
    {
        return __WL_needsRemove;
    }

    public void __WL_setNeedsRemove(boolean needsRemove)
    {
        __WL_needsRemove = needsRemove;
    }

    /**
     * Stores the given reference as it is; __WL_getLoadUser returns that same object.
     */
    public void __WL_setLoadUser(Object oldBean)
    {
        __WL_loadUser = oldBean;
    }

    public Object __WL_getLoadUser()
    {
        return __WL_loadUser;
    }

    public void __WL_setCreatorOfTx(boolean isCreator)
    {
        __WL_creatorOfTx = isCreator;
    }

    public boolean __WL_isCreatorOfTx()
    {
        return __WL_creatorOfTx;
    }

    public void ejbActivate()
    {
        // The prior code is captured first so the finally block restores it even if the inherited
        // callback throws.
        int old_state = __WL_getMethodState();
        try
        {
            // Each callback uses its own code; nothing in this class interprets the values, it
            // only stores and restores them.
            __WL_setMethodState(32);
            super.ejbActivate();
        }
        finally
        {
            __WL_setMethodState(old_state);
        }
    }

    public void ejbPassivate()
    {
        int old_state = __WL_getMethodState();
        try
        {
            __WL_setMethodState(64);
            super.ejbPassivate();
        }
        finally
        {
            __WL_setMethodState(old_state);
        }
    }

    public void ejbRemove()
    {
        int old_state = __WL_getMethodState();
        try
        {
            __WL_setMethodState(16);
            super.ejbRemove();
        }
        finally
        {
            __WL_setMethodState(old_state);
        }
    }

    public void setSessionContext(SessionContext context)
    {
        int old_state = __WL_getMethodState();
        try
        {
            __WL_setMethodState(1);
            super.setSessionContext(context);
        }
        finally
        {
            __WL_setMethodState(old_state);
        }
    }

    public void ejbCreate()
    {
        int old_state = __WL_getMethodState();
        try
        {
            __WL_setMethodState(4);
            super.ejbCreate();
        }
        finally
        {
            __WL_setMethodState(old_state);
        }
    }

    private boolean __WL_busy;
    private boolean __WL_isLocal;
    private Transaction __WL_bmtx;
    private EJBContext __WL_EJBContext;
    /**
     * Changed only through __WL_setMethodState, which the lifecycle wrappers also use.
     */
    private int __WL_method_state;
    private boolean __WL_needsRemove;
    private Object __WL_loadUser;
    private boolean __WL_creatorOfTx;
}
