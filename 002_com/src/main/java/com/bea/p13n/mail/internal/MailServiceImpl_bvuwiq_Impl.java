/*
 * Subclass of MailServiceImpl that adds container bookkeeping: a busy flag, the EJB context, a
 * bean-managed transaction and a method-state code, each behind a plain getter and setter. Each
 * lifecycle callback sets its own state code before calling the superclass version: 1 for
 * setSessionContext, 4 for ejbCreate, 16 for ejbRemove, 32 for ejbActivate and 64 for
 * ejbPassivate. It restores the previous code in a finally block, so the code describes only the
 * callback that is running.
 */
package com.bea.p13n.mail.internal;

import weblogic.ejb20.interfaces.WLEnterpriseBean;

public final class MailServiceImpl_bvuwiq_Impl
   extends com.bea.p13n.mail.internal.MailServiceImpl
   implements WLEnterpriseBean
{
   /**
    * Holds zero until a callback or __WL_setMethodState assigns a code.
    */
   private int __WL_method_state;
   /**
    * Starts false; only __WL_setBusy changes it.
    */
   private boolean __WL_busy = false;
   private javax.ejb.EJBContext __WL_EJBContext;
   private javax.transaction.Transaction __WL_bmtx;

   public boolean __WL_isBusy() {
      return this.__WL_busy;
   }

   public void __WL_setBusy(boolean busy) {
      this.__WL_busy = busy;
   }

   public javax.transaction.Transaction __WL_getBeanManagedTransaction() {
      return this.__WL_bmtx;
   }

   public void __WL_setBeanManagedTransaction(javax.transaction.Transaction transaction) {
      this.__WL_bmtx = transaction;
   }

   public javax.ejb.EJBContext __WL_getEJBContext() {
      return this.__WL_EJBContext;
   }

   public void __WL_setEJBContext(javax.ejb.EJBContext context) {
      this.__WL_EJBContext = context;
   }

   public int __WL_getMethodState() {
      return this.__WL_method_state;
   }

   public void __WL_setMethodState(int methodState) {
      this.__WL_method_state = methodState;
   }

   public void ejbActivate() {
      // The prior code is saved so that the finally block can restore it even when the superclass
      // call throws; for example, a state of 0 becomes 32 during activation and returns to 0
      // afterwards.
      int previousState = this.__WL_method_state;

      try {
         this.__WL_method_state = 32;
         super.ejbActivate();
      } finally {
         this.__WL_method_state = previousState;
      }

   }

   public void ejbPassivate() {
      int previousState = this.__WL_method_state;

      try {
         this.__WL_method_state = 64;
         super.ejbPassivate();
      } finally {
         this.__WL_method_state = previousState;
      }

   }

   public void ejbRemove() {
      // Same save, set and restore pattern, with 16 marking removal.
      int previousState = this.__WL_method_state;

      try {
         this.__WL_method_state = 16;
         super.ejbRemove();
      } finally {
         this.__WL_method_state = previousState;
      }

   }

   public void setSessionContext(javax.ejb.SessionContext context) {
      int previousState = this.__WL_method_state;

      try {
         // Code 1 is in force while the superclass stores the session context.
         this.__WL_method_state = 1;
         super.setSessionContext(context);
      } finally {
         this.__WL_method_state = previousState;
      }

   }

   public void ejbCreate() {
      int previousState = this.__WL_method_state;

      try {
         // Code 4 is in force while the superclass ejbCreate runs, and the previous code returns
         // once it finishes or throws.
         this.__WL_method_state = 4;
         super.ejbCreate();
      } finally {
         this.__WL_method_state = previousState;
      }

   }
}
