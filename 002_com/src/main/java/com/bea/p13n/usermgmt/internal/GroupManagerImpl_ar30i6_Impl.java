/*
 * Extends GroupManagerImpl with per-instance container state (a busy flag, the EJB context, a
 * bean-managed transaction and an int method state), exposed through getter and setter pairs. Each
 * lifecycle callback overridden here sets the method state to its own code, calls the superclass
 * version, then restores the prior code.
 */
package com.bea.p13n.usermgmt.internal;

public final class GroupManagerImpl_ar30i6_Impl extends com.bea.p13n.usermgmt.internal.GroupManagerImpl implements weblogic.ejb20.interfaces.WLEnterpriseBean
{

    /**
     * Starts at 0 until a setter or callback changes it; the callbacks change it only for the span
     * of the superclass call.
     */
    private int __WL_method_state;

    private boolean __WL_busy = false;
    private javax.ejb.EJBContext __WL_EJBContext;
    private javax.transaction.Transaction __WL_bmtx;




    public boolean __WL_isBusy()
    {
	return __WL_busy;
    }

    public void __WL_setBusy(boolean busy)
    {
	 __WL_busy = busy;
    }

    public javax.transaction.Transaction __WL_getBeanManagedTransaction() {
	return __WL_bmtx;
    }

    public void __WL_setBeanManagedTransaction(javax.transaction.Transaction tx) {
	__WL_bmtx = tx;
    }

    public javax.ejb.EJBContext __WL_getEJBContext()
    {
    	return __WL_EJBContext;
    }

    public void __WL_setEJBContext(javax.ejb.EJBContext ctx)
    {
    	__WL_EJBContext = ctx;
    }

   public int __WL_getMethodState() {
       return __WL_method_state;
   }

   public void __WL_setMethodState(int methodState) {
       __WL_method_state = methodState;
   }

// Impl Methods

   public void ejbActivate()
   {

     // Saving the prior state and restoring it in finally means an exception from
     // super.ejbActivate() still leaves the state as it was before the callback.
     int __WL_previousMethodState = __WL_getMethodState();
     try {
       // Codes per callback: setSessionContext 1, ejbCreate 4, ejbRemove 16, ejbActivate 32,
       // ejbPassivate 64.
       __WL_setMethodState(32);
       super.ejbActivate();
     } finally {
        __WL_setMethodState(__WL_previousMethodState);
    }
 	 
  }
  public void ejbPassivate()
   {

     int __WL_previousMethodState = __WL_getMethodState();
     try {
       __WL_setMethodState(64);
       super.ejbPassivate();
     } finally {
        __WL_setMethodState(__WL_previousMethodState);
    }
 	 
  }
  public void ejbRemove()
   {

     int __WL_previousMethodState = __WL_getMethodState();
     try {
       __WL_setMethodState(16);
       super.ejbRemove();
     } finally {
        __WL_setMethodState(__WL_previousMethodState);
    }
 	 
  }
  public void setSessionContext(javax.ejb.SessionContext ctx)
   {

     int __WL_previousMethodState = __WL_getMethodState();
     try {
       __WL_setMethodState(1);
       super.setSessionContext(ctx);
     } finally {
        __WL_setMethodState(__WL_previousMethodState);
    }
 	 
  }
  public void ejbCreate()
   {

     int __WL_previousMethodState = __WL_getMethodState();
     try {
       __WL_setMethodState(4);
       super.ejbCreate();
     } finally {
        __WL_setMethodState(__WL_previousMethodState);
    }
 	 
  }
}
