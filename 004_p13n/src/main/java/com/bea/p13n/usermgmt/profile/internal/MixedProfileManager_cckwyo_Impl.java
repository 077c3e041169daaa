/*
 * Bean class that extends MixedProfileManagerImpl with per-instance container state, kept in
 * fields behind plain getter and setter pairs, and wraps five lifecycle callbacks. Each wrapper
 * saves the current method state, pushes this bean onto AllowedMethodsHelper, sets a state code
 * and calls the superclass method. In finally it restores the old state and pops the bean, so both
 * are put back even when the callback throws.
 */
package com.bea.p13n.usermgmt.profile.internal;

import javax.ejb.CreateException;
import javax.ejb.EJBContext;
import javax.ejb.SessionContext;
import javax.transaction.Transaction;

import weblogic.ejb.container.interfaces.WLEnterpriseBean;
import weblogic.ejb.container.internal.AllowedMethodsHelper;

public final class MixedProfileManager_cckwyo_Impl extends MixedProfileManagerImpl
	implements WLEnterpriseBean, MixedProfileManager_cckwyo_Intf
{
	private EJBContext __WL_EJBContext;
	/**
	 * __WL_busy and __WL_isLocal start false; the other fields hold Java defaults (0, false, null)
	 * until their setters are called.
	 */
	private boolean __WL_busy = false;
	private boolean __WL_isLocal = false;
	/**
	 * Holds the code of the callback that is running; the wrappers below use 1, 4, 16, 32 and 64
	 * and restore the prior value afterwards.
	 */
	private int __WL_method_state;
	private boolean __WL_needsRemove;
	private boolean __WL_creatorOfTx;
	private Transaction __WL_bmtx;
	private Object __WL_loadUser;
	public MixedProfileManager_cckwyo_Impl() 
	{
		super();
	}

	public boolean __WL_isBusy() {
		return __WL_busy;
	}

	public void __WL_setBusy(boolean __WL_p) {
		__WL_busy = __WL_p;
	}

	public boolean __WL_getIsLocal() {
		return __WL_isLocal;
	}

	public void __WL_setIsLocal(boolean __WL_p) {
		__WL_isLocal = __WL_p;
	}

	public Transaction __WL_getBeanManagedTransaction() {
		return __WL_bmtx;
	}

	public void __WL_setBeanManagedTransaction(Transaction __WL_p) {
		__WL_bmtx = __WL_p;
	}

	public EJBContext __WL_getEJBContext() {
		return __WL_EJBContext;
	}

	public void __WL_setEJBContext(EJBContext __WL_p) {
		__WL_EJBContext = __WL_p;
	}

	public int __WL_getMethodState() {
		return __WL_method_state;
	}

	public void __WL_setMethodState(int state) {
		__WL_method_state = state;
	}

	public boolean __WL_needsRemove() {
		return __WL_needsRemove;
	}

	public void __WL_setNeedsRemove(boolean p) {
		__WL_needsRemove = p;
	}

	public void __WL_setLoadUser(Object o) {
		__WL_loadUser = o;
	}
	public Object __WL_getLoadUser() {
		return __WL_loadUser;
	}
	public void __WL_setCreatorOfTx(boolean __WL_p) {
		__WL_creatorOfTx = __WL_p;
	}

	public boolean __WL_isCreatorOfTx() {
		return __WL_creatorOfTx;
	}

	public void ejbActivate() {
		// The saved value is restored in finally, so a callback that throws still leaves the state
		// as it found it.
		int old_method_state = this.__WL_method_state;
		try {
			AllowedMethodsHelper.pushBean(this);
			// Each callback has its own power-of-two code; this one is 32.
			this.__WL_method_state = 32;
			super.ejbActivate();
		} finally {
			this.__WL_method_state = old_method_state;
			AllowedMethodsHelper.popBean();
		}
	}


	public void ejbPassivate() {
		int old_method_state = this.__WL_method_state;
		try {
			AllowedMethodsHelper.pushBean(this);
			this.__WL_method_state = 64;
			super.ejbPassivate();
		} finally {
			this.__WL_method_state = old_method_state;
			AllowedMethodsHelper.popBean();
		}
	}


	public void ejbRemove() {
		int old_method_state = this.__WL_method_state;
		try {
			AllowedMethodsHelper.pushBean(this);
			this.__WL_method_state = 16;
			super.ejbRemove();
		} finally {
			this.__WL_method_state = old_method_state;
			AllowedMethodsHelper.popBean();
		}
	}


	public void setSessionContext(	SessionContext context) {
		int old_method_state = this.__WL_method_state;
		try {
			AllowedMethodsHelper.pushBean(this);
			this.__WL_method_state = 1;
			super.setSessionContext(context);
		} finally {
			this.__WL_method_state = old_method_state;
			AllowedMethodsHelper.popBean();
		}
	}


	/**
	 * A CreateException from the superclass still propagates, but only after finally has reset the
	 * state and popped the bean.
	 */
	public void ejbCreate() 	throws CreateException	{
		int old_method_state = this.__WL_method_state;
		try {
			AllowedMethodsHelper.pushBean(this);
			this.__WL_method_state = 4;
			super.ejbCreate();
		} finally {
			this.__WL_method_state = old_method_state;
			AllowedMethodsHelper.popBean();
		}
	}

}
