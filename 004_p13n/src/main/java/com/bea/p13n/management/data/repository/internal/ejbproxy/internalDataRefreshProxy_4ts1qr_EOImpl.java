/*
 * Container-side remote object for the refresh proxy bean; it implements RefreshProxy and the
 * EJBObject methods by passing each call to StatelessEJBObject together with that method's static
 * MethodDescriptor. Its sendRefresh gets a bean through preInvoke and runs the bean's sendRefresh
 * with the bean's method state set. It repeats the call while postInvokeTxRetry asks for a
 * transaction retry, and then lets postInvokeCleanup decide which exception reaches the caller.
 */
package com.bea.p13n.management.data.repository.internal.ejbproxy;

import com.bea.p13n.management.data.repository.MessageException;

import java.rmi.RemoteException;
import java.rmi.UnexpectedException;

import javax.ejb.EJBHome;
import javax.ejb.Handle;
import javax.ejb.RemoveException;

import weblogic.ejb.EJBObject;
import weblogic.ejb.container.internal.AllowedMethodsHelper;
import weblogic.ejb.container.internal.EJBContextHandler;
import weblogic.ejb.container.internal.InvocationWrapper;
import weblogic.ejb.container.internal.MethodDescriptor;
import weblogic.ejb.container.internal.StatelessEJBObject;
import weblogic.utils.PlatformConstants;
import weblogic.utils.StackTraceUtils;

public final class internalDataRefreshProxy_4ts1qr_EOImpl
   extends StatelessEJBObject
   implements com.bea.p13n.management.data.repository.internal.ejbproxy.RefreshProxy, PlatformConstants, EJBObject 
{
   /**
    * These descriptors are not assigned anywhere in this class, so they must be set before any
    * call; each call uses them to tell the base class which method is running.
    */
   public static MethodDescriptor md_eo_sendRefresh;
   public static MethodDescriptor md_eo_remove;
   public static MethodDescriptor md_ejbRemove_javax_ejb_Handle;
   public static MethodDescriptor md_ejbRemove_O;
   public static MethodDescriptor md_eo_getEJBHome;
   public static MethodDescriptor md_eo_getHandle;
   public static MethodDescriptor md_eo_getPrimaryKey;
   public static MethodDescriptor md_eo_isIdentical_javax_ejb_EJBObject;
   public internalDataRefreshProxy_4ts1qr_EOImpl()
   {
   }

   public void sendRefresh()
      throws RemoteException, MessageException
   {

      Throwable ee = null;
      boolean retry = false;      // transaction retry flag
      MethodDescriptor md = internalDataRefreshProxy_4ts1qr_EOImpl.md_eo_sendRefresh;
      // The context handler gets an empty argument array because sendRefresh takes no parameters;
      // the returned wrapper supplies the bean for every attempt.
      InvocationWrapper ci =
         super.preInvoke(md, new EJBContextHandler( md, new Object[]{} ));

      do
      {
         // Clearing the error at the start of each attempt means that a retry which succeeds
         // reports no exception.
         ee = null;

         internalDataRefreshProxy_4ts1qr_Intf thisBean =
            (internalDataRefreshProxy_4ts1qr_Intf)ci.getBean();

         // The original method state is saved so that the finally block can restore it and pop the
         // helper's bean even when the bean throws.
         int origState = thisBean.__WL_getMethodState();

         try
         {
            // ---- Begin preinvoke code ----
            AllowedMethodsHelper.pushBean(thisBean);
            // ---- end preinvoke code ----

            // set bean's method state
            thisBean.__WL_setMethodState(128);


            // Delegate: invoke bean
            thisBean.sendRefresh();
         }
         catch (Throwable e)
         {
            // Every throwable from the bean is kept rather than thrown, so the retry decision and
            // the cleanup below both see it.
            ee = e;
         }
         finally
         {
            // restore bean's method state
            thisBean.__WL_setMethodState(origState);

            // ---- Begin postinvoke code ----
            AllowedMethodsHelper.popBean();
            // ---- end postinvoke code ----

         }

         try
         {
            // A true result runs the bean call again; if the check itself throws, that throwable
            // replaces the bean's and the loop ends.
            retry = super.postInvokeTxRetry(ci, ee);
         }
         catch (Throwable t)
         {
            retry = false;
            ee = t;
         }
      } while (retry);

      try
      {      
         // The cleanup receives the final throwable. An Exception it throws reaches the caller
         // unchanged if it is a RemoteException or a MessageException, and otherwise it is wrapped
         // in UnexpectedException together with its stack trace text.
         super.postInvokeCleanup(ci, ee);
      }
      catch (Exception ex)
      {
         if( ex instanceof RemoteException ) 
            throw ((RemoteException)ex);
         if( ex instanceof com.bea.p13n.management.data.repository.MessageException ) 
            throw ((com.bea.p13n.management.data.repository.MessageException)ex);
         throw new UnexpectedException("Unexpected exception in com.bea.p13n.management.data.repository.internal.ejbproxy.RefreshProxyImpl.sendRefresh():"+EOL+StackTraceUtils.throwable2StackTrace(ex), ex);
      }
   }

   /**
    * Each remaining method delegates to the base class with its own descriptor, so the container
    * handles these standard EJBObject calls.
    */
   public void remove()
      throws RemoveException, RemoteException
   {
      super.remove( md_eo_remove );
   }

   public EJBHome getEJBHome()
      throws RemoteException
   {
      return super.getEJBHome( md_eo_getEJBHome);
   }

   public Handle getHandle()
      throws RemoteException
   {
      return super.getHandle( md_eo_getHandle);
   }

   public Object getPrimaryKey()
      throws RemoteException
   {
      return super.getPrimaryKey( md_eo_getPrimaryKey);
   }

   public boolean isIdentical(javax.ejb.EJBObject obj)
      throws RemoteException
   {
      return super.isIdentical( md_eo_isIdentical_javax_ejb_EJBObject, obj);
   }

   public void operationsComplete()
   {
      super.operationsComplete();
   }

}
