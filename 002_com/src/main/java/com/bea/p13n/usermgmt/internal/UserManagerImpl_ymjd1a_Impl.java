package com.bea.p13n.usermgmt.internal;

/**
 * Container-generated bean subclass that records the WebLogic method state
 * while delegating the lifecycle callbacks to its superclass.
 *
 */
public final class UserManagerImpl_ymjd1a_Impl extends UserManagerImpl implements weblogic.ejb20.interfaces.WLEnterpriseBean
{
    /**
     * <p>WLS internal field</p>
     */
    private int __WL_method_state;

    /**
     * <p>WLS internal field</p>
     */
    private boolean __WL_busy = false;

    /**
     * <p>WLS internal field</p>
     */
    private javax.ejb.EJBContext __WL_EJBContext;

    /**
     * <p>WLS internal field</p>
     */
    private javax.transaction.Transaction __WL_bmtx;

    /**
     * <p>Returns true if this bean is busy executing a method</p>
     */
    public boolean __WL_isBusy()
    {
        return this.__WL_busy;
    }

    /**
     * <p>Sets the busy state of this bean</p>
     */
    public void __WL_setBusy(boolean __WL_busy)
    {
        this.__WL_busy = __WL_busy;
    }

    /**
     * <p>Returns the BMT transaction associated with this bean if any</p>
     */
    public javax.transaction.Transaction __WL_getBeanManagedTransaction()
    {
        return this.__WL_bmtx;
    }

    /**
     * <p>Sets the BMT transaction associated with this bean</p>
     */
    public void __WL_setBeanManagedTransaction(javax.transaction.Transaction bmtx)
    {
        this.__WL_bmtx = bmtx;
    }

    /**
     * <p>Returns the EJBContext associated with this bean</p>
     */
    public javax.ejb.EJBContext __WL_getEJBContext()
    {
        return this.__WL_EJBContext;
    }

    /**
     * <p>Sets the EJBContext associated with this bean</p>
     */
    public void __WL_setEJBContext(javax.ejb.EJBContext context)
    {
        this.__WL_EJBContext = context;
    }

    /**
     * <p>Returns the current _WL_methodState state</p>
     */
    public int __WL_getMethodState()
    {
        return this.__WL_method_state;
    }

    /**
     * <p>Sets the _WL_methodState state</p>
     */
    public void __WL_setMethodState(int state)
    {
        this.__WL_method_state = state;
    }

    public void ejbActivate()
    {
        // The method state is saved first and restored in finally, so it returns to its prior
        // value even when the superclass callback throws.
        int state = this.__WL_method_state;
	try
	{
        // 32 marks activation; each lifecycle callback here sets its own distinct value while the
        // superclass runs.
        this.__WL_method_state = 32;
		super.ejbActivate();
	} 
	finally
	{
        this.__WL_method_state = state;
	}

    }

    public void ejbPassivate()
    {
        int state = this.__WL_method_state;
	try
	{
        // 64 marks passivation for the length of the superclass call.
        this.__WL_method_state = 64;
		super.ejbPassivate();
	} 
	finally
	{
        this.__WL_method_state = state;
	}

    }

    public void ejbRemove()
    {
        int state = this.__WL_method_state;
	try
	{
        // 16 marks removal for the length of the superclass call.
        this.__WL_method_state = 16;
		super.ejbRemove();
	} 
	finally
	{
        this.__WL_method_state = state;
	}

    }

    public void setSessionContext(javax.ejb.SessionContext ctx)
    {
        int state = this.__WL_method_state;
	try
	{
        // 1 marks context setup, so anything reading the method state during
        // super.setSessionContext sees that phase.
        this.__WL_method_state = 1;
		super.setSessionContext(ctx);
	} 
	finally
	{
        this.__WL_method_state = state;
	}

    }

    public void ejbCreate()
    {
        int state = this.__WL_method_state;
	try
	{
        // 4 marks creation for the length of the superclass call.
        this.__WL_method_state = 4;
		super.ejbCreate();
	} 
	finally
	{
        this.__WL_method_state = state;
	}

    }

}
