/*
 * Wraps GroupManagerImpl for the container by keeping its bookkeeping fields. Each lifecycle
 * callback records a fixed method-state code in __WL_method_state while the superclass call runs.
 * Afterwards it puts the previous code back, even when that call throws. The other fields are
 * plain holders that the container reads and writes through paired getters and setters. No logic
 * shown here changes them.
 */
package com.bea.p13n.usermgmt.internal;

import javax.ejb.EJBContext;
import javax.ejb.SessionContext;
import javax.transaction.Transaction;

import weblogic.ejb20.interfaces.WLEnterpriseBean;

/**
 * Final subclass that adds only bookkeeping. All group operations, and the unsetSessionContext
 * callback, come from GroupManagerImpl, because the interface requires them and this class does
 * not declare them.
 */
public final class GroupManager_hq5p2c_Impl extends GroupManagerImpl implements WLEnterpriseBean, GroupManager_hq5p2c_Intf
{
    /**
     * Current method-state code. It starts at 0 and is overwritten by the callbacks below and by
     * any caller of __WL_setMethodState.
     */
    private int __WL_method_state;
    private boolean __WL_busy = false;
    private boolean __WL_isLocal = false;
    private boolean __WL_needsRemove;
    private boolean __WL_creatorOfTx;
    private EJBContext __WL_EJBContext;
    private Transaction __WL_bmtx;
    private Object __WL_loadUser;

    public GroupManager_hq5p2c_Impl()
    {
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

    public void __WL_setBeanManagedTransaction(Transaction transaction)
    {
        __WL_bmtx = transaction;
    }

    public EJBContext __WL_getEJBContext()
    {
        return __WL_EJBContext;
    }

    public void __WL_setEJBContext(EJBContext ejbcontext)
    {
        __WL_EJBContext = ejbcontext;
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

    public void __WL_setLoadUser(Object loadUser)
    {
        __WL_loadUser = loadUser;
    }

    public Object __WL_getLoadUser()
    {
        return __WL_loadUser;
    }

    public void __WL_setCreatorOfTx(boolean creatorOfTx)
    {
        __WL_creatorOfTx = creatorOfTx;
    }

    public boolean __WL_isCreatorOfTx()
    {
        return __WL_creatorOfTx;
    }

    public void ejbActivate()
    {
        // The previous code is saved in a local before the new one is set. A callback that arrives
        // while another state is in force therefore leaves that state intact. The finally block
        // restores it whether super.ejbActivate returns or throws.
        int i = __WL_method_state;
        try
        {
            __WL_method_state = 32;
            super.ejbActivate();
        }
        finally
        {
            __WL_method_state = i;
        }
    }

    public void ejbPassivate()
    {
        // Same save, set and restore as ejbActivate, with its own code around the passivation
        // call.
        int i = __WL_method_state;
        try
        {
            __WL_method_state = 64;
            super.ejbPassivate();
        }
        finally
        {
            __WL_method_state = i;
        }
    }

    public void ejbRemove()
    {
        int i = __WL_method_state;
        try
        {
            __WL_method_state = 16;
            super.ejbRemove();
        }
        finally
        {
            __WL_method_state = i;
        }
    }

    public void setSessionContext(SessionContext sessioncontext)
    {
        // Same save and restore, around handing the context to GroupManagerImpl.
        int i = __WL_method_state;
        try
        {
            __WL_method_state = 1;
            super.setSessionContext(sessioncontext);
        }
        finally
        {
            __WL_method_state = i;
        }
    }

    /**
     * Same save and restore around creation. A failure in super.ejbCreate still leaves the earlier
     * state in place.
     */
    public void ejbCreate()
    {
        int i = __WL_method_state;
        try
        {
            __WL_method_state = 4;
            super.ejbCreate();
        }
        finally
        {
            __WL_method_state = i;
        }
    }
}
