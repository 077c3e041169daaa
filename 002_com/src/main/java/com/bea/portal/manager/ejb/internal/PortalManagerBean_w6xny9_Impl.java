/*
 * Wraps PortalManagerBean with the per-instance state reached through WLEnterpriseBean: a busy
 * flag, a bean-managed transaction, the EJB context and a method-state number, each behind a plain
 * getter and setter. Every lifecycle callback, ejbCreate included, saves the current method state,
 * sets its own value, delegates to the superclass and restores the saved value in a finally block.
 */
package com.bea.portal.manager.ejb.internal;

import javax.ejb.CreateException;
import javax.ejb.EJBContext;
import javax.ejb.SessionContext;
import javax.transaction.Transaction;

import weblogic.ejb20.interfaces.WLEnterpriseBean;

public final class PortalManagerBean_w6xny9_Impl
        extends PortalManagerBean
        implements WLEnterpriseBean
{

   private EJBContext     __WL_EJBContext;
   /**
    * Starts false; only __WL_setBusy changes it, and nothing in this class reads it except the
    * getter.
    */
   private boolean                  __WL_busy          = false;
   private Transaction         __WL_bmtx;
   private int                      __WL_method_state;

   

   public boolean __WL_isBusy()
   {
      return __WL_busy;
   }
   public void __WL_setBusy(boolean isBusy)
   {
      __WL_busy = isBusy;
   }
   public Transaction __WL_getBeanManagedTransaction()
   {
      return __WL_bmtx;
   }
   public void __WL_setBeanManagedTransaction(Transaction tx)
   {
      __WL_bmtx = tx;
   }
   public EJBContext __WL_getEJBContext () {
      return __WL_EJBContext;
   }
   public void __WL_setEJBContext(EJBContext ctx) {
      __WL_EJBContext = ctx;
   }

   public int __WL_getMethodState() {
         return __WL_method_state;
   }
    public void __WL_setMethodState(int state) {
        __WL_method_state = state;
    }

   // Each lifecycle callback marks the current method state while it runs
   public void ejbActivate ( ) {
      // The previous value is kept locally rather than reset to a fixed number, so a callback
      // running inside another returns the outer state intact.
      int oldState = __WL_method_state;

      try {
            __WL_method_state = 32;
         
            super. ejbActivate ( );

      }
      finally {
            // Runs even when the superclass throws, so a failed activation never leaves the state
            // stuck at its own value.
            __WL_method_state = oldState;
      }
   }

   public void ejbPassivate ( ) {
      int oldState = __WL_method_state;

      try {
            __WL_method_state = 64;
         
            super. ejbPassivate ( );

      }
      finally {
            __WL_method_state = oldState;
      }
   }

   public void ejbRemove ( ) {
      int oldState = __WL_method_state;

      try {
            __WL_method_state = 16;
         
            super. ejbRemove ( );

      }
      finally {
            __WL_method_state = oldState;
      }
   }

   public void setSessionContext ( SessionContext p0 ) {
      int oldState = __WL_method_state;

      try {
            __WL_method_state = 1;
         
            super. setSessionContext ( p0 );

      }
      finally {
            __WL_method_state = oldState;
      }
   }

   public void ejbCreate ( ) throws CreateException {
      int oldState = __WL_method_state;

      try {
            __WL_method_state = 4;
         
            // A CreateException from the superclass still propagates to the caller after the
            // finally block restores the state.
            super. ejbCreate ( );

      }
      finally {
            __WL_method_state = oldState;
      }
   }

}
