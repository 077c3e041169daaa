/*
 * Subclass of PropertySetManagerImpl that supplies the WLEnterpriseBean accessors for a busy flag,
 * an EJB context, a bean-managed transaction and an integer method state. Each of these is a plain
 * field that its getter reads and its setter writes. Each of the five lifecycle callbacks records
 * its own method-state code, calls the superclass version, and puts back the earlier code in a
 * finally block. The field therefore shows a callback's code only while that callback runs, even
 * when the superclass throws.
 */
package com.bea.p13n.property.internal;

import javax.ejb.CreateException;
import javax.ejb.EJBContext;
import javax.ejb.SessionContext;
import javax.transaction.Transaction;

import weblogic.ejb20.interfaces.WLEnterpriseBean;

public final class PropertySetManagerImpl_7mnr4_Impl
    extends PropertySetManagerImpl
    implements WLEnterpriseBean
{
    /**
     * Holds the code of the running lifecycle callback, or whatever a caller last set through
     * __WL_setMethodState; callbacks save and restore it rather than resetting it to a fixed
     * value.
     */
    private int __WL_method_state;
    private boolean __WL_busy = false;
    private EJBContext __WL_EJBContext;
    private Transaction __WL_bmtx;

    public PropertySetManagerImpl_7mnr4_Impl()
    {
    }

    public boolean __WL_isBusy()
    {
        return this.__WL_busy;
    }

    public void __WL_setBusy(boolean bool)
    {
        this.__WL_busy = bool;
    }

    public Transaction __WL_getBeanManagedTransaction()
    {
        return this.__WL_bmtx;
    }

    public void __WL_setBeanManagedTransaction(Transaction transaction)
    {
        this.__WL_bmtx = transaction;
    }

    public EJBContext __WL_getEJBContext()
    {
        return this.__WL_EJBContext;
    }

    public void __WL_setEJBContext(EJBContext context)
    {
        this.__WL_EJBContext = context;
    }

    public int __WL_getMethodState()
    {
        return this.__WL_method_state;
    }

    public void __WL_setMethodState(int i)
    {
        this.__WL_method_state = i;
    }

    public void ejbActivate()
    {
        // Saving the current code first means a callback made while another state is set hands
        // that outer state back when it finishes.
        int i = this.__WL_method_state;
        try
        {
            this.__WL_method_state = 32;
            super.ejbActivate();
            return;
        }
        finally
        {
            this.__WL_method_state = i;
        }
    }

    public void ejbPassivate()
    {
        int i = this.__WL_method_state;
        try
        {
            this.__WL_method_state = 64;
            super.ejbPassivate();
            return;
        }
        finally
        {
            this.__WL_method_state = i;
        }
    }

    public void ejbRemove()
    {
        int i = this.__WL_method_state;
        try
        {
            this.__WL_method_state = 16;
            super.ejbRemove();
            return;
        }
        finally
        {
            this.__WL_method_state = i;
        }
    }

    public void setSessionContext(SessionContext sessioncontext)
    {
        int i = this.__WL_method_state;
        try
        {
            this.__WL_method_state = 1;
            super.setSessionContext(sessioncontext);
            return;
        }
        finally
        {
            this.__WL_method_state = i;
        }
    }

    public void ejbCreate()
        throws CreateException
    {
        int i = this.__WL_method_state;
        try
        {
            // ejbCreate may throw CreateException from the superclass; the finally block still
            // restores the saved code before the exception propagates.
            this.__WL_method_state = 4;
            super.ejbCreate();
            return;
        }
        finally
        {
            this.__WL_method_state = i;
        }
    }
}
