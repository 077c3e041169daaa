/*
 * Extends a session bean implementation with the state the container keeps for each instance.
 * Plain getters and setters expose fields for the busy flag, the local flag, the context, the
 * bean-managed transaction, the remove flag, the transaction-creator flag and a load user. Each
 * lifecycle callback first pushes this bean on AllowedMethodsHelper and stores a code for that
 * callback. It then runs the superclass version, and afterwards puts back the previous code and
 * pops the bean.
 */
package com.bea.p13n.usermgmt.profile.internal;

import javax.ejb.CreateException;
import javax.ejb.EJBContext;
import javax.ejb.SessionContext;
import javax.transaction.Transaction;

import weblogic.ejb.container.interfaces.WLEnterpriseBean;
import weblogic.ejb.container.internal.AllowedMethodsHelper;

public final class GroupProfileManager_nby5cw_Impl extends GroupProfileManagerImpl implements WLEnterpriseBean, GroupProfileManager_nby5cw_Intf {
   /**
    * Code of the callback that is currently running, 0 until one is set. The callbacks below use 1
    * for setSessionContext, 4 for ejbCreate, 16 for ejbRemove, 32 for ejbActivate and 64 for
    * ejbPassivate; each code is a separate bit.
    */
   private int __WL_method_state;
   private boolean __WL_busy = false;
   private boolean __WL_isLocal = false;
   private boolean __WL_needsRemove;
   private boolean __WL_creatorOfTx;
   private EJBContext __WL_EJBContext;
   private Transaction __WL_bmtx;
   private Object __WL_loadUser;

   public boolean __WL_isBusy() {
      return this.__WL_busy;
   }

   public void __WL_setBusy(boolean busy) {
      this.__WL_busy = busy;
   }

   public boolean __WL_getIsLocal() {
      return this.__WL_isLocal;
   }

   public void __WL_setIsLocal(boolean local) {
      this.__WL_isLocal = local;
   }

   public Transaction __WL_getBeanManagedTransaction() {
      return this.__WL_bmtx;
   }

   public void __WL_setBeanManagedTransaction(Transaction bmtx) {
      this.__WL_bmtx = bmtx;
   }

   public EJBContext __WL_getEJBContext() {
      return this.__WL_EJBContext;
   }

   public void __WL_setEJBContext(EJBContext ctx) {
      this.__WL_EJBContext = ctx;
   }

   @Override
   public int __WL_getMethodState() {
      return this.__WL_method_state;
   }

   @Override
   public void __WL_setMethodState(int methodState) {
      this.__WL_method_state = methodState;
   }

   public boolean __WL_needsRemove() {
      return this.__WL_needsRemove;
   }

   public void __WL_setNeedsRemove(boolean needsRemove) {
      this.__WL_needsRemove = needsRemove;
   }

   public void __WL_setLoadUser(Object user) {
      this.__WL_loadUser = user;
   }

   public Object __WL_getLoadUser() {
      return this.__WL_loadUser;
   }

   public void __WL_setCreatorOfTx(boolean isTxCreator) {
      this.__WL_creatorOfTx = isTxCreator;
   }

   public boolean __WL_isCreatorOfTx() {
      return this.__WL_creatorOfTx;
   }

   @Override
   public void ejbActivate() {
      // The code is restored to the saved value rather than to a fixed one, so callbacks can nest:
      // when an inner callback returns, the outer callback's code is back in place.
      int oldMethodState = this.__WL_method_state;

      try {
         AllowedMethodsHelper.pushBean(this);
         this.__WL_method_state = 32;
         super.ejbActivate();
      } finally {
         // This runs in finally, so it happens even when the superclass throws, and every pushBean
         // is matched by a popBean.
         this.__WL_method_state = oldMethodState;
         AllowedMethodsHelper.popBean();
      }

   }

   @Override
   public void ejbPassivate() {
      int oldMethodState = this.__WL_method_state;

      try {
         AllowedMethodsHelper.pushBean(this);
         this.__WL_method_state = 64;
         super.ejbPassivate();
      } finally {
         this.__WL_method_state = oldMethodState;
         AllowedMethodsHelper.popBean();
      }

   }

   @Override
   public void ejbRemove() {
      int oldMethodState = this.__WL_method_state;

      try {
         AllowedMethodsHelper.pushBean(this);
         this.__WL_method_state = 16;
         super.ejbRemove();
      } finally {
         this.__WL_method_state = oldMethodState;
         AllowedMethodsHelper.popBean();
      }

   }

   @Override
   public void setSessionContext(SessionContext ctx) {
      int oldMethodState = this.__WL_method_state;

      try {
         AllowedMethodsHelper.pushBean(this);
         this.__WL_method_state = 1;
         super.setSessionContext(ctx);
      } finally {
         this.__WL_method_state = oldMethodState;
         AllowedMethodsHelper.popBean();
      }

   }

   @Override
   public void ejbCreate() throws CreateException {
      int oldMethodState = this.__WL_method_state;

      try {
         AllowedMethodsHelper.pushBean(this);
         // If the superclass ejbCreate throws CreateException, the finally block still restores
         // the saved code and pops the bean before the exception propagates.
         this.__WL_method_state = 4;
         super.ejbCreate();
      } finally {
         this.__WL_method_state = oldMethodState;
         AllowedMethodsHelper.popBean();
      }

   }
}
