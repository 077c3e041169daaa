/*
 * Bean instance class that wraps each lifecycle callback inherited from PropertySetManagerImpl
 * with bookkeeping. Before delegating to super, each callback pushes the bean onto
 * AllowedMethodsHelper and sets a numeric method state. A finally block then restores the earlier
 * state and pops the bean, even when the callback throws. The remaining members are plain
 * accessors for per-instance state: the busy and local flags, the bean-managed transaction, the
 * EJB context, the load user, and the remove and creator-of-transaction flags.
 */
package com.bea.p13n.property.internal;

import javax.ejb.CreateException;
import javax.ejb.EJBContext;
import javax.ejb.SessionContext;
import javax.transaction.Transaction;

import weblogic.ejb.container.interfaces.WLEnterpriseBean;
import weblogic.ejb.container.internal.AllowedMethodsHelper;

public final class PropertySetManager_bjbwe8_Impl extends PropertySetManagerImpl implements WLEnterpriseBean, PropertySetManager_bjbwe8_Intf {
   private Transaction __WL_bmtx;
   private Object __WL_loadUser;
   private EJBContext __WL_EJBContext;
   private boolean __WL_creatorOfTx;
   /**
    * While a callback runs this holds its code: 1 in setSessionContext, 4 in ejbCreate, 16 in
    * ejbRemove, 32 in ejbActivate and 64 in ejbPassivate. Outside a callback it holds whatever
    * __WL_setMethodState last stored.
    */
   private int __WL_method_state;
   private boolean __WL_needsRemove;
   private boolean __WL_busy = false;
   private boolean __WL_isLocal = false;

   public boolean __WL_isBusy() {
      return this.__WL_busy;
   }

   public void __WL_setBusy(boolean busy) {
      this.__WL_busy = busy;
   }

   public boolean __WL_getIsLocal() {
      return this.__WL_isLocal;
   }

   public void __WL_setIsLocal(boolean isLocal) {
      this.__WL_isLocal = isLocal;
   }

   public Transaction __WL_getBeanManagedTransaction() {
      return this.__WL_bmtx;
   }

   public void __WL_setBeanManagedTransaction(Transaction transaction) {
      this.__WL_bmtx = transaction;
   }

   public EJBContext __WL_getEJBContext() {
      return this.__WL_EJBContext;
   }

   public void __WL_setEJBContext(EJBContext context) {
      this.__WL_EJBContext = context;
   }

   public int __WL_getMethodState() {
      return this.__WL_method_state;
   }

   public void __WL_setMethodState(int methodState) {
      this.__WL_method_state = methodState;
   }

   public boolean __WL_needsRemove() {
      return this.__WL_needsRemove;
   }

   public void __WL_setNeedsRemove(boolean needsRemove) {
      this.__WL_needsRemove = needsRemove;
   }

   public void __WL_setLoadUser(Object loadUser) {
      this.__WL_loadUser = loadUser;
   }

   public Object __WL_getLoadUser() {
      return this.__WL_loadUser;
   }

   public void __WL_setCreatorOfTx(boolean creatorOfTx) {
      this.__WL_creatorOfTx = creatorOfTx;
   }

   public boolean __WL_isCreatorOfTx() {
      return this.__WL_creatorOfTx;
   }

   public void ejbActivate() {
      // Saving the earlier value lets callbacks nest. If ejbActivate starts while the state is 4,
      // the state reads 32 during super.ejbActivate and returns to 4 afterwards.
      int previousState = this.__WL_method_state;

      try {
         // The finally block pops once for this push even if super.ejbActivate throws, so the
         // helper's stack and the method state stay paired.
         AllowedMethodsHelper.pushBean(this);
         this.__WL_method_state = 32;
         super.ejbActivate();
      } finally {
         this.__WL_method_state = previousState;
         AllowedMethodsHelper.popBean();
      }

   }

   public void ejbPassivate() {
      int previousState = this.__WL_method_state;

      try {
         AllowedMethodsHelper.pushBean(this);
         this.__WL_method_state = 64;
         super.ejbPassivate();
      } finally {
         this.__WL_method_state = previousState;
         AllowedMethodsHelper.popBean();
      }

   }

   public void ejbRemove() {
      int previousState = this.__WL_method_state;

      try {
         AllowedMethodsHelper.pushBean(this);
         this.__WL_method_state = 16;
         super.ejbRemove();
      } finally {
         this.__WL_method_state = previousState;
         AllowedMethodsHelper.popBean();
      }

   }

   public void setSessionContext(SessionContext context) {
      int previousState = this.__WL_method_state;

      try {
         AllowedMethodsHelper.pushBean(this);
         this.__WL_method_state = 1;
         super.setSessionContext(context);
      } finally {
         this.__WL_method_state = previousState;
         AllowedMethodsHelper.popBean();
      }

   }

   /**
    * A CreateException from super.ejbCreate still passes through the finally block, so the state
    * and the helper stack are restored before the exception reaches the caller.
    */
   public void ejbCreate() throws CreateException {
      int previousState = this.__WL_method_state;

      try {
         AllowedMethodsHelper.pushBean(this);
         this.__WL_method_state = 4;
         super.ejbCreate();
      } finally {
         this.__WL_method_state = previousState;
         AllowedMethodsHelper.popBean();
      }

   }
}
