/*
 * Adds container bookkeeping to AdServiceBean: a context, a bean-managed transaction, a method
 * state and a busy flag, each behind a plain getter and setter. Each lifecycle callback sets its
 * own method state, a distinct power of two from 1 to 64, for the span of the superclass call. It
 * restores the previous value in finally, even when the callback throws.
 * AdServiceBean_57zsaa_EOImpl does the same with 128 around business calls.
 */
package com.bea.p13n.ad.internal;

import javax.ejb.CreateException;
import javax.ejb.EJBContext;

import weblogic.ejb20.interfaces.WLEnterpriseBean;

public final class AdServiceBean_57zsaa_Impl
	extends AdServiceBean
	implements WLEnterpriseBean
{
	private EJBContext __WL_EJBContext;
	private javax.transaction.Transaction __WL_bmtx;
	private int __WL_method_state;
	/**
	 * Starts false; only the setter changes it.
	 */
	private boolean __WL_busy = false;
	
	public boolean __WL_isBusy() {
		return __WL_busy;
	}
	
	public void __WL_setBusy(boolean busy) {
		__WL_busy = busy;
	}
	
	public javax.transaction.Transaction __WL_getBeanManagedTransaction() {
		return __WL_bmtx;
	}
	
	public void __WL_setBeanManagedTransaction(javax.transaction.Transaction tx) {
		__WL_bmtx = tx;
	}
	
	public EJBContext __WL_getEJBContext() { 
		return __WL_EJBContext; 
	}
	
	public void __WL_setEJBContext(EJBContext targetContext) {
		__WL_EJBContext = targetContext; 
	}
		
	public int __WL_getMethodState() { 
		return __WL_method_state; 
	}
	
	public void __WL_setMethodState(int state) { 
		__WL_method_state = state;
	}
	
	public void ejbActivate() {
		// Restoring in finally keeps a throwing superclass callback from leaving state 32 behind;
		// the other callbacks follow the same save, set and restore pattern.
		int oldMethodState = __WL_getMethodState();
		__WL_setMethodState(32);
		try {
			super.ejbActivate();
		} finally {
			__WL_setMethodState(oldMethodState);
		}
	}

	public void ejbPassivate() {
		int oldMethodState = __WL_getMethodState();
		__WL_setMethodState(64);
		try {
			super.ejbPassivate();
		} finally {
			__WL_setMethodState(oldMethodState);
		}
	}

	public void ejbRemove() {
		int oldMethodState = __WL_getMethodState();
		__WL_setMethodState(16);
		try {
			super.ejbRemove();
		} finally {
			__WL_setMethodState(oldMethodState);
		}
	}
		
	public void setSessionContext(javax.ejb.SessionContext sctx) {
		int oldMethodState = __WL_getMethodState();
		__WL_setMethodState(1);
		try {
				super.setSessionContext(sctx);
		} finally {
				__WL_setMethodState(oldMethodState);
		}
	}

	/**
	 * A CreateException from super.ejbCreate propagates only after the old state has been
	 * restored.
	 */
	public void ejbCreate() throws CreateException {
		int oldMethodState = __WL_getMethodState();
		__WL_setMethodState(4);
		try {
			super.ejbCreate();
		} finally {
			__WL_setMethodState(oldMethodState);
		}
	}
}
