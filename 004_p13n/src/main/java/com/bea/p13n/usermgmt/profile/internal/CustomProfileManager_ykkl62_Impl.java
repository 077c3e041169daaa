/*
 * Extends CustomProfileManagerImpl with bookkeeping that the container reads and writes through
 * the WLEnterpriseBean accessors. That state is a method-state code, the bean's context, local and
 * busy flags, whether the bean created its transaction and whether it needs removal, a
 * bean-managed transaction, and a load-user object. Each lifecycle callback wraps the superclass
 * version: it saves the current state, pushes this bean onto AllowedMethodsHelper, sets a code for
 * that callback, calls super, and then, in finally, restores the saved state and pops.
 */
package com.bea.p13n.usermgmt.profile.internal;

import javax.ejb.CreateException;
import javax.ejb.EJBContext;
import javax.ejb.SessionContext;
import javax.transaction.Transaction;

import weblogic.ejb.container.interfaces.WLEnterpriseBean;
import weblogic.ejb.container.internal.AllowedMethodsHelper;

public final class CustomProfileManager_ykkl62_Impl extends CustomProfileManagerImpl implements WLEnterpriseBean, CustomProfileManager_ykkl62_Intf
{
   /**
    * Holds the code of the callback in progress. Each wrapper sets it only for the duration of its
    * super call and then restores the previous value.
    */
   private int __WL_method_state;
   private EJBContext __WL_EJBContext;
   /**
    * Both flags start false. The other fields keep Java defaults until the container sets them
    * through the accessors.
    */
   private boolean __WL_isLocal = false;
   private Object __WL_loadUser;
   private boolean __WL_busy = false;
   private boolean __WL_creatorOfTx;
   private boolean __WL_needsRemove;
   private Transaction __WL_bmtx;

   public Transaction __WL_getBeanManagedTransaction()
   {
      return this.__WL_bmtx;
   }

   public boolean __WL_getIsLocal()
   {
      return this.__WL_isLocal;
   }

   public void __WL_setBeanManagedTransaction(Transaction transaction)
   {
      this.__WL_bmtx = transaction;
   }

   public boolean __WL_needsRemove()
   {
      return this.__WL_needsRemove;
   }

   public boolean __WL_isCreatorOfTx()
   {
      return this.__WL_creatorOfTx;
   }

   public int __WL_getMethodState()
   {
      return this.__WL_method_state;
   }

   public EJBContext __WL_getEJBContext()
   {
      return this.__WL_EJBContext;
   }

   public void __WL_setMethodState(int state)
   {
      this.__WL_method_state = state;
   }

   public void __WL_setNeedsRemove(boolean needsRemove)
   {
      this.__WL_needsRemove = needsRemove;
   }

   public void ejbPassivate()
   {
      // Saved first so that the finally block can put back whatever state was active before this
      // callback began.
      int previousState = this.__WL_method_state;

      try {
         AllowedMethodsHelper.pushBean(this);
         // Passivation uses code 64. The other wrappers use activation 32, removal 16, creation 4
         // and setSessionContext 1, each a separate bit.
         this.__WL_method_state = 64;
         super.ejbPassivate();
      } finally {
         this.__WL_method_state = previousState;
         // popBean runs even when super throws, keeping the AllowedMethodsHelper push and pop
         // paired for every callback.
         AllowedMethodsHelper.popBean();
      }

   }

   public void __WL_setLoadUser(Object loadUser)
   {
      this.__WL_loadUser = loadUser;
   }

   public void ejbActivate()
   {
      int previousState = this.__WL_method_state;

      try {
         AllowedMethodsHelper.pushBean(this);
         this.__WL_method_state = 32;
         super.ejbActivate();
      } finally {
         this.__WL_method_state = previousState;
         AllowedMethodsHelper.popBean();
      }

   }

   public boolean __WL_isBusy()
   {
      return this.__WL_busy;
   }

   public void ejbRemove()
   {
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

   public void __WL_setIsLocal(boolean isLocal)
   {
      this.__WL_isLocal = isLocal;
   }

   public void __WL_setCreatorOfTx(boolean creatorOfTx)
   {
      this.__WL_creatorOfTx = creatorOfTx;
   }

   public void setSessionContext(SessionContext context)
   {
      int previousState = this.__WL_method_state;

      try {
         AllowedMethodsHelper.pushBean(this);
         this.__WL_method_state = 1;
         // The context is only forwarded to the superclass. This class keeps its own context
         // solely through __WL_setEJBContext.
         super.setSessionContext(context);
      } finally {
         this.__WL_method_state = previousState;
         AllowedMethodsHelper.popBean();
      }

   }

   public void __WL_setEJBContext(EJBContext context)
   {
      this.__WL_EJBContext = context;
   }

   public void ejbCreate() throws CreateException
   {
      int previousState = this.__WL_method_state;

      try {
         AllowedMethodsHelper.pushBean(this);
         this.__WL_method_state = 4;
         // A CreateException from the superclass still passes through finally, so the method state
         // and the helper stack are restored before the exception reaches the caller.
         super.ejbCreate();
      } finally {
         this.__WL_method_state = previousState;
         AllowedMethodsHelper.popBean();
      }

   }

   public Object __WL_getLoadUser()
   {
      return this.__WL_loadUser;
   }

   public void __WL_setBusy(boolean busy)
   {
      this.__WL_busy = busy;
   }
}
