/*
 * Subclass of the event bean that holds the per-instance bookkeeping exposed through
 * WLEnterpriseBean: a busy flag, the EJB context, a bean-managed transaction and an integer method
 * state. Each lifecycle override saves the current state, sets a fixed code while the inherited
 * method runs, and restores the saved value in finally, so the state comes back even when the
 * inherited call throws. The EOImpl's dispatchEvent uses the same getter and setter around
 * business calls.
 */
package com.bea.p13n.events.internal;

public final class EventServiceBean_kh7q5h_Impl
    extends EventServiceBean
    implements weblogic.ejb20.interfaces.WLEnterpriseBean
{
    /**
     * Starts at zero and changes only through the setter or the lifecycle overrides.
     */
    private int __WL_method_state;

    private boolean __WL_busy = false;

    private javax.ejb.EJBContext __WL_EJBContext;

    /**
     * This field is only stored and returned here; nothing in this class starts or ends a
     * transaction.
     */
    private javax.transaction.Transaction __WL_bmtx;

    public  boolean __WL_isBusy()
    {
        return (__WL_busy);
    }

    public  void __WL_setBusy(boolean isBusy)
    {
        __WL_busy = isBusy;
    }


    public javax.transaction.Transaction __WL_getBeanManagedTransaction()
    {
        return (__WL_bmtx);
    }
    public void __WL_setBeanManagedTransaction(javax.transaction.Transaction tx)
    {
        __WL_bmtx = tx;
    }
    public javax.ejb.EJBContext __WL_getEJBContext()
    {
        return(__WL_EJBContext);
    }
    public void __WL_setEJBContext(javax.ejb.EJBContext ejbc)
    {
        __WL_EJBContext = ejbc;
    }

    public int __WL_getMethodState()
    {
        return __WL_method_state;
    }

    public void __WL_setMethodState(int newState)
    {
        __WL_method_state = newState;
    }

    // Lifecycle methods set the method state while delegating to the bean.


    public  void ejbActivate()
    {
        int oldState = __WL_method_state;
        try
        {
            __WL_method_state = 32;
            super.ejbActivate();
        } finally
        {
            __WL_method_state = oldState;
        }
    }


    public  void ejbPassivate()
    {
        int oldState = __WL_method_state;
        try
        {
            __WL_method_state = 64;
            super.ejbPassivate();
        } finally
        {
            __WL_method_state = oldState;
        }
    }

    public  void ejbRemove()
    {
        int oldState = __WL_method_state;
        try
        {
            __WL_method_state = 16;
            super.ejbRemove();
        } finally
        {
            __WL_method_state = oldState;
        }
    }


    public  void setSessionContext(javax.ejb.SessionContext arg0)
    {
        int oldState = __WL_method_state;
        try
        {
            __WL_method_state = 1;
            super.setSessionContext(arg0);
        } finally
        {
            __WL_method_state = oldState;
        }
    }


    public  void ejbCreate()
         throws javax.ejb.CreateException
    {
        int oldState = __WL_method_state;
        try
        {
            // For example, a state of 0 becomes 4 while the inherited ejbCreate runs and returns
            // to 0 afterwards, including when that call throws CreateException.
            __WL_method_state = 4;

            super.ejbCreate();
        } finally
        {
            __WL_method_state = oldState;
        }
    }
}
