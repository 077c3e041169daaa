package com.bea.portal.admin.ejb.internal;

import javax.transaction.Transaction;

public final class AdminResourceManagerBean_2eqs8g_Impl
	extends com.bea.portal.admin.ejb.internal.AdminResourceManagerBean 
	implements weblogic.ejb20.interfaces.WLEnterpriseBean
{
	
	/**
	 * Holds the lifecycle code of the callback that is running now. Each override below sets it
	 * only for the length of its super call.
	 */
	private int __WL_method_state;
	
	/**
	 * The busy flag, EJB context and bean-managed transaction are plain storage. Each getter
	 * returns whatever its setter last stored, null included, with no checks.
	 */
	private boolean __WL_busy = false;
	public boolean __WL_isBusy()
	{
		return __WL_busy;
	}
	public void __WL_setBusy(boolean beanIsBusy)
	{
		__WL_busy = beanIsBusy;
	}
	private javax.ejb.EJBContext __WL_EJBContext;
	private javax.transaction.Transaction __WL_bmtx;
	public Transaction __WL_getBeanManagedTransaction()
	{
		return __WL_bmtx;
	}
	public void __WL_setBeanManagedTransaction(Transaction txn)
	{
		__WL_bmtx = txn;
	}
	
	public javax.ejb.EJBContext __WL_getEJBContext()
	{
		return __WL_EJBContext;
	}
	public void __WL_setEJBContext(javax.ejb.EJBContext ctx)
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
	
	
	// Method state codes: 1 setSessionContext, 4 ejbCreate, 16 ejbRemove, 32 ejbActivate, 64 ejbPassivate
	public void ejbActivate() 
	{
		// The previous code is saved here and restored in finally, so the earlier state comes back
		// whether super.ejbActivate returns or throws. For example, a bean at state 0 reads 32
		// only during the call and 0 afterwards.
		int __WL_mth_st = __WL_method_state;
		try {
			__WL_method_state = 32;
			super.ejbActivate();
		} finally {
			__WL_method_state = __WL_mth_st;
		}
	}
	
	
	public void ejbPassivate() 
	{
		int __WL_mth_st = __WL_method_state;
		try {
			__WL_method_state = 64;
			super.ejbPassivate();
		} finally {
			__WL_method_state = __WL_mth_st;
		}
	}
	
	
	public void ejbRemove() 
		 	
	{
		int __WL_mth_st = __WL_method_state;
		try {
			__WL_method_state = 16;
			super.ejbRemove();
		} finally {
			__WL_method_state = __WL_mth_st;
		}
	}
	
	
	public void setSessionContext(javax.ejb.SessionContext cntx) 
		 	
	{
		int __WL_mth_st = __WL_method_state;
		try {
			// Code 1 is set before the context reaches the superclass, so __WL_getMethodState
			// reads 1 for as long as super.setSessionContext runs.
			__WL_method_state = 1;
			super.setSessionContext(cntx);
		} finally {
			__WL_method_state = __WL_mth_st;
		}
	}
	
	
	public void ejbCreate() 
		throws javax.ejb.CreateException
	{
		int __WL_mth_st = __WL_method_state;
		try {
			__WL_method_state = 4;
			super.ejbCreate();
		} finally {
			__WL_method_state = __WL_mth_st;
		}
	}
	
}
