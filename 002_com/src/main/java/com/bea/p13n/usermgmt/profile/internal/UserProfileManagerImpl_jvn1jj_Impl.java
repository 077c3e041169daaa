/*
 * Extends the profile manager bean with per-instance container state: a busy flag, a bean-managed
 * transaction, an EJB context and a method-state code, each read and written through get/set
 * pairs. Every lifecycle callback saves the current code and sets its own value. The codes are 1
 * for setSessionContext, 4 for ejbCreate, 16 for ejbRemove, 32 for ejbActivate and 64 for
 * ejbPassivate. The callback then calls the superclass and restores the saved code in finally.
 */
package com.bea.p13n.usermgmt.profile.internal;

/**
 * This is a bean class. 
 */
public final class UserProfileManagerImpl_jvn1jj_Impl
    extends com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl
    implements weblogic.ejb20.interfaces.WLEnterpriseBean
{
    // variables for 'call state' flags
    private int __WL_method_state;
    /**
     * A new instance starts not busy, and only __WL_setBusy changes it.
     */
    private boolean __WL_busy = false;
    
    // variable for BM transactions
    private javax.transaction.Transaction __WL_bmtx;
    
    // variable for EJBContext
    private javax.ejb.EJBContext __WL_EJBContext;
    
    public boolean __WL_isBusy( )
    {
        return __WL_busy;
    }
    
    public void __WL_setBusy(boolean flag)
    {
        __WL_busy = flag;
    }
 
    public javax.transaction.Transaction __WL_getBeanManagedTransaction( )
    {
        return this.__WL_bmtx;
    }
    
    public void __WL_setBeanManagedTransaction(javax.transaction.Transaction tx) 
    {
        this.__WL_bmtx = tx;
    }
    
    public javax.ejb.EJBContext __WL_getEJBContext( )
    {
        return this.__WL_EJBContext;
    }
    
    public void __WL_setEJBContext(javax.ejb.EJBContext ctx)
    {
        this.__WL_EJBContext = ctx;
    }
    
    public int __WL_getMethodState( )
    {
        return this.__WL_method_state;
    }
    
    public void __WL_setMethodState(int state)
    {
        this.__WL_method_state = state;
    }
    
    public void ejbActivate()    
    {
        // Saving the prior code lets the finally block restore it even if the superclass call
        // throws. The new code is therefore visible only for the length of this call.
        int xyz = __WL_method_state;
        try {
        __WL_method_state = 32;
        super.ejbActivate();
        } finally
        {
        __WL_method_state = xyz;
        }
    }
    
    public void ejbPassivate()
    {
        int xyz = __WL_method_state;
        try {
        __WL_method_state = 64;
        super.ejbPassivate();
        } finally
        {
        __WL_method_state = xyz;
        }
    }
    
    public void ejbRemove()
    {
        int xyz = __WL_method_state;
        try {
        __WL_method_state = 16;
        super.ejbRemove();
        } finally
        {
        __WL_method_state = xyz;
        }
    }
    
    public void setSessionContext(javax.ejb.SessionContext context)
    {
        int xyz = __WL_method_state;
        try {
        __WL_method_state = 1;
        super.setSessionContext(context);
        } finally
        {
        __WL_method_state = xyz;
        }
    }
    
    public void ejbCreate()
        throws javax.ejb.CreateException
    {
        int xyz = __WL_method_state;
        try {
        __WL_method_state = 4;
        super.ejbCreate();
        } finally
        {
        __WL_method_state = xyz;
        }
    }


}
