/*
 * Bean subclass of EntityPropertyManagerImpl that records which lifecycle callback is running.
 * Each override saves __WL_method_state, sets a fixed code, calls the superclass and restores the
 * saved value in a finally block, so the code is reset even when the superclass throws. The
 * remaining members are plain fields with getters and setters for the WLEnterpriseBean interface;
 * this class reads none of them itself.
 */
package com.bea.p13n.property.internal;

import javax.ejb.EJBContext;
import javax.ejb.SessionContext;
import javax.transaction.Transaction;

import weblogic.ejb20.interfaces.WLEnterpriseBean;

public final class EntityPropertyManagerImpl_i1m8ob_Impl
   extends EntityPropertyManagerImpl implements WLEnterpriseBean {

   // implements weblogic.ejb20.interfaces.WLEnterpriseBean

   // class fields

   private boolean __WL_busy;
   /**
    * Codes set here are 1 setSessionContext, 4 ejbCreate, 16 ejbRemove, 32 ejbActivate and 64
    * ejbPassivate; the PropertySetManager EJB object sets 128 around business methods. Each code
    * is a distinct bit.
    */
   private int __WL_method_state;

   private Transaction __WL_bmtx;

   private EJBContext __WL_EJBContext;

   //------------------------------------------------------------------
   //
   // SECTION: WLEnterpriseBean interface methods
   //
   //------------------------------------------------------------------

   public EntityPropertyManagerImpl_i1m8ob_Impl() {
      super();
      // Starts not busy; only __WL_setBusy changes the flag.
      __WL_busy = false;
   }

   public boolean __WL_isBusy() {
      return __WL_busy;
   }

   public void __WL_setBusy(boolean b) {
      __WL_busy = b;
   }

   public javax.transaction.Transaction
      __WL_getBeanManagedTransaction() {
      return __WL_bmtx;
   }

   public void __WL_setBeanManagedTransaction(Transaction __WL_t) {
      __WL_bmtx = __WL_t;
   }

   public EJBContext __WL_getEJBContext() {
      return __WL_EJBContext;
   }

   public void __WL_setEJBContext(EJBContext __WL_ctx) {
      __WL_EJBContext = __WL_ctx;
   }

   public int __WL_getMethodState() {
      return __WL_method_state;
   }

   public void __WL_setMethodState(int state) {
      __WL_method_state = state;
   }

   public void ejbActivate() throws javax.ejb.EJBException {
      // Restoring the saved value rather than clearing it keeps an outer state: if the state is
      // 128 on entry, it reads 32 during super.ejbActivate and 128 again once it returns.
      int __WL_previousMethodState = this.__WL_method_state;
      try {
         // method state while in ejbActivate
         this.__WL_method_state = 32;
         super.ejbActivate();
      } finally {
         this.__WL_method_state = __WL_previousMethodState;
      }
   }

   public void ejbPassivate() throws javax.ejb.EJBException {
      int __WL_previousMethodState = this.__WL_method_state;
      try {
         // method state while in ejbPassivate
         this.__WL_method_state = 64;
         super.ejbPassivate();
      } finally {
         this.__WL_method_state = __WL_previousMethodState;
      }
   }

   public void ejbRemove() throws javax.ejb.EJBException {
      int __WL_previousMethodState = this.__WL_method_state;
      try {
         // method state while in ejbRemove
         this.__WL_method_state = 16;
         super.ejbRemove();
      } finally {
         this.__WL_method_state = __WL_previousMethodState;
      }
   }

   public void setSessionContext(SessionContext sc) throws javax.ejb.EJBException {
      int __WL_previousMethodState = this.__WL_method_state;
      try {
         // method state while in setSessionContext
         this.__WL_method_state = 1;
         super.setSessionContext(sc);
      } finally {
         this.__WL_method_state = __WL_previousMethodState;
      }
   }

   /**
    * Same save, set and restore pattern with code 4, so the state reads 4 only while
    * super.ejbCreate runs.
    */
   public void ejbCreate() throws javax.ejb.CreateException {
      int __WL_previousMethodState = this.__WL_method_state;
      try {
         // method state while in ejbCreate
         this.__WL_method_state = 4;
         super.ejbCreate();
      } finally {
         this.__WL_method_state = __WL_previousMethodState;
      }
   }
}
