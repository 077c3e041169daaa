/*
 * Exposes PropertySetManager to remote callers by running each of its five business calls through
 * the container's invocation cycle. Every business method calls preInvoke with its static
 * descriptor and argument array. It then loops: fetch the bean, save and set its method state,
 * push it, call it, restore the state and pop, and ask postInvokeTxRetry whether to go again.
 * postInvokeCleanup receives the last throwable; a RemoteException passes through and any other
 * Exception becomes an UnexpectedException. The plain EJBObject methods hand their descriptor
 * straight to the superclass.
 */
package com.bea.p13n.property.internal;

public final class PropertySetManager_bjbwe8_EOImpl
   extends weblogic.ejb.container.internal.StatelessEJBObject
   implements com.bea.p13n.property.PropertySetManager, weblogic.utils.PlatformConstants,weblogic.ejb.EJBObject  
   {

   /**
    * Model for the four business methods below; they differ only in descriptor, argument array,
    * bean call and error text.
    */
   public  java.util.Map getPropertySets( java.lang.String param0 )
      throws java.rmi.RemoteException
      {
      // Holds the last failure of a pass, whether from the bean or from the retry check, and is
      // what postInvokeCleanup finally receives.
      java.lang.Throwable th = null;
      PropertySetManager_bjbwe8_Intf bean = null;
      int oldMethodState;
      boolean reCalled = false;

      // Reads this overload's static descriptor; nothing in this class assigns it, so it holds
      // null until set from outside.
      weblogic.ejb.container.internal.MethodDescriptor md = this.md_eo_getPropertySets_S;
      // Runs once, before the loop, so every retry reuses the same wrapper; the argument array
      // follows declaration order, { param0 } here and { param0, param1 } in the two-argument
      // methods.
      weblogic.ejb.container.internal.InvocationWrapper iw =
            super.preInvoke(md, 
                            new weblogic.ejb.container.internal.EJBContextHandler(md, new Object[] { param0 }));
      // Stays null when the bean throws, and that null is returned if cleanup raises nothing.
      java.util.Map result = null;

      do
          {         
          // Cleared at the top of each pass so a failure from an earlier attempt is not reported
          // after a retry that succeeds.
          th = null;
          // Fetched anew on every pass, so a retry calls whatever instance the wrapper hands out
          // at that point.
          bean = (PropertySetManager_bjbwe8_Intf)iw.getBean(); 
         
          // Saved before it is changed so the finally block puts back the bean's own earlier state
          // rather than a fixed value.
          oldMethodState = bean.__WL_getMethodState();
         
          try
              {
              // pushBean here and popBean in the finally block form a pair, so the helper's stack
              // stays balanced even when the business call throws.
              weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(bean);
              // The business method runs under this state value; the value read above is restored
              // afterwards.
              bean.__WL_setMethodState(128);
              result = bean.getPropertySets( param0 );
              }
          catch (java.lang.Throwable t)
              {
              // Catching Throwable keeps Errors as well as exceptions from skipping the state
              // restore and the retry decision.
              th = t;
              }
         finally
              {
              bean.__WL_setMethodState(oldMethodState);
              weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
              }
         try
              {
              // A true result repeats the whole pass, including the bean lookup; false ends the
              // loop.
              reCalled = super.postInvokeTxRetry(iw, th);
              }
         catch (java.lang.Throwable t)
              {
              // A failure in the retry check replaces the bean's throwable, and clearing reCalled
              // stops the loop.
              th = t; 
              reCalled = false;
              }          
         } while (reCalled);
      try
         {
         // Runs once, after the last pass, with whatever throwable that pass left behind; only
         // Exceptions are caught, so an Error raised here propagates unchanged.
         super.postInvokeCleanup(iw, th);
         } 
      catch (java.lang.Exception e)
         {
         if (e instanceof java.rmi.RemoteException)
            {
            // Already allowed by the throws clause, so it goes out unwrapped.
            throw (java.rmi.RemoteException)e;
            }
         else
            {
            // Any other Exception is wrapped with its stack trace text after the EOL line
            // separator; UnexpectedException is itself a RemoteException, so it fits the throws
            // clause.
            throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.p13n.property.internal.PropertySetManagerImpl.getPropertySets():" + EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace(e), e);
            }
         }
      return result;
      }

   /**
    * Same cycle as getPropertySets(String), with both arguments packed into the context array.
    */
   public  java.lang.String getPropertySetXml( java.lang.String param0 , java.lang.String param1 )
      throws java.rmi.RemoteException
      {
      java.lang.Throwable th = null;
      PropertySetManager_bjbwe8_Intf bean = null;
      int oldMethodState;
      boolean reCalled = false;

      weblogic.ejb.container.internal.MethodDescriptor md = this.md_eo_getPropertySetXml_SS;
      weblogic.ejb.container.internal.InvocationWrapper iw =
            super.preInvoke(md, 
                            new weblogic.ejb.container.internal.EJBContextHandler(md, new Object[] { param0, param1 }));
      java.lang.String result = null;

      do
          {         
          th = null;
          bean = (PropertySetManager_bjbwe8_Intf)iw.getBean(); 
         
          oldMethodState = bean.__WL_getMethodState();
         
          try
              {
              weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(bean);
              bean.__WL_setMethodState(128);
              result = bean.getPropertySetXml( param0, param1 );
              }
          catch (java.lang.Throwable t)
              {
              th = t;
              }
         finally
              {
              bean.__WL_setMethodState(oldMethodState);
              weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
              }
         try
              {
              reCalled = super.postInvokeTxRetry(iw, th);
              }
         catch (java.lang.Throwable t)
              {
              th = t; 
              reCalled = false;
              }          
         } while (reCalled);
      try
         {
         super.postInvokeCleanup(iw, th);
         } 
      catch (java.lang.Exception e)
         {
         if (e instanceof java.rmi.RemoteException)
            {
            throw (java.rmi.RemoteException)e;
            }
         else
            {
            // The message names the bean class and method so a wrapped failure can be traced to
            // this call.
            throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.p13n.property.internal.PropertySetManagerImpl.getPropertySetXml():" + EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace(e), e);
            }
         }
      return result;
      }

   /**
    * Same cycle again; a null from the bean reaches the caller as a null array.
    */
   public  java.lang.String[] getPropertySetNames( java.lang.String param0 )
      throws java.rmi.RemoteException
      {
      java.lang.Throwable th = null;
      PropertySetManager_bjbwe8_Intf bean = null;
      int oldMethodState;
      boolean reCalled = false;

      weblogic.ejb.container.internal.MethodDescriptor md = this.md_eo_getPropertySetNames_S;
      weblogic.ejb.container.internal.InvocationWrapper iw =
            super.preInvoke(md, 
                            new weblogic.ejb.container.internal.EJBContextHandler(md, new Object[] { param0 }));
      java.lang.String[] result = null;

      do
          {         
          th = null;
          bean = (PropertySetManager_bjbwe8_Intf)iw.getBean(); 
         
          oldMethodState = bean.__WL_getMethodState();
         
          try
              {
              weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(bean);
              bean.__WL_setMethodState(128);
              result = bean.getPropertySetNames( param0 );
              }
          catch (java.lang.Throwable t)
              {
              th = t;
              }
         finally
              {
              bean.__WL_setMethodState(oldMethodState);
              weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
              }
         try
              {
              reCalled = super.postInvokeTxRetry(iw, th);
              }
         catch (java.lang.Throwable t)
              {
              th = t; 
              reCalled = false;
              }          
         } while (reCalled);
      try
         {
         super.postInvokeCleanup(iw, th);
         } 
      catch (java.lang.Exception e)
         {
         if (e instanceof java.rmi.RemoteException)
            {
            throw (java.rmi.RemoteException)e;
            }
         else
            {
            throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.p13n.property.internal.PropertySetManagerImpl.getPropertySetNames():" + EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace(e), e);
            }
         }
      return result;
      }

   /**
    * Same cycle; the PropertySet the bean returns is handed back to the caller unchanged.
    */
   public  com.bea.p13n.property.PropertySet getPropertySet( java.lang.String param0 , java.lang.String param1 )
      throws java.rmi.RemoteException
      {
      java.lang.Throwable th = null;
      PropertySetManager_bjbwe8_Intf bean = null;
      int oldMethodState;
      boolean reCalled = false;

      weblogic.ejb.container.internal.MethodDescriptor md = this.md_eo_getPropertySet_SS;
      weblogic.ejb.container.internal.InvocationWrapper iw =
            super.preInvoke(md, 
                            new weblogic.ejb.container.internal.EJBContextHandler(md, new Object[] { param0, param1 }));
      com.bea.p13n.property.PropertySet result = null;

      do
          {         
          th = null;
          bean = (PropertySetManager_bjbwe8_Intf)iw.getBean(); 
         
          oldMethodState = bean.__WL_getMethodState();
         
          try
              {
              weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(bean);
              bean.__WL_setMethodState(128);
              result = bean.getPropertySet( param0, param1 );
              }
          catch (java.lang.Throwable t)
              {
              th = t;
              }
         finally
              {
              bean.__WL_setMethodState(oldMethodState);
              weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
              }
         try
              {
              reCalled = super.postInvokeTxRetry(iw, th);
              }
         catch (java.lang.Throwable t)
              {
              th = t; 
              reCalled = false;
              }          
         } while (reCalled);
      try
         {
         super.postInvokeCleanup(iw, th);
         } 
      catch (java.lang.Exception e)
         {
         if (e instanceof java.rmi.RemoteException)
            {
            throw (java.rmi.RemoteException)e;
            }
         else
            {
            throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.p13n.property.internal.PropertySetManagerImpl.getPropertySet():" + EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace(e), e);
            }
         }
      return result;
      }

   /**
    * The two-argument getPropertySets; it reads md_eo_getPropertySets_SS, not the one-argument
    * overload's descriptor.
    */
   public  java.util.Map getPropertySets( java.lang.String param0 , java.lang.String param1 )
      throws java.rmi.RemoteException
      {
      java.lang.Throwable th = null;
      PropertySetManager_bjbwe8_Intf bean = null;
      int oldMethodState;
      boolean reCalled = false;

      weblogic.ejb.container.internal.MethodDescriptor md = this.md_eo_getPropertySets_SS;
      weblogic.ejb.container.internal.InvocationWrapper iw =
            super.preInvoke(md, 
                            new weblogic.ejb.container.internal.EJBContextHandler(md, new Object[] { param0, param1 }));
      java.util.Map result = null;

      do
          {         
          th = null;
          bean = (PropertySetManager_bjbwe8_Intf)iw.getBean(); 
         
          oldMethodState = bean.__WL_getMethodState();
         
          try
              {
              weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(bean);
              bean.__WL_setMethodState(128);
              result = bean.getPropertySets( param0, param1 );
              }
          catch (java.lang.Throwable t)
              {
              th = t;
              }
         finally
              {
              bean.__WL_setMethodState(oldMethodState);
              weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
              }
         try
              {
              reCalled = super.postInvokeTxRetry(iw, th);
              }
         catch (java.lang.Throwable t)
              {
              th = t; 
              reCalled = false;
              }          
         } while (reCalled);
      try
         {
         super.postInvokeCleanup(iw, th);
         } 
      catch (java.lang.Exception e)
         {
         if (e instanceof java.rmi.RemoteException)
            {
            throw (java.rmi.RemoteException)e;
            }
         else
            {
            // This text matches the one-argument overload's exactly, so the message alone cannot
            // tell the two apart.
            throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.p13n.property.internal.PropertySetManagerImpl.getPropertySets():" + EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace(e), e);
            }
         }
      return result;
      }

   /**
    * Like the methods below, remove skips the retry loop and passes only its descriptor, plus any
    * argument, to the superclass.
    */
   public  void remove()
      throws java.rmi.RemoteException , javax.ejb.RemoveException
      {
      super.remove( this.md_eo_remove );
      }

   public  javax.ejb.EJBHome getEJBHome()
      throws java.rmi.RemoteException
      {
      return super.getEJBHome( this.md_eo_getEJBHome );
      }

   public  javax.ejb.Handle getHandle()
      throws java.rmi.RemoteException
      {
      return super.getHandle( this.md_eo_getHandle );
      }

   public  java.lang.Object getPrimaryKey()
      throws java.rmi.RemoteException
      {
      return super.getPrimaryKey( this.md_eo_getPrimaryKey );
      }

   public  boolean isIdentical( javax.ejb.EJBObject param0 )
      throws java.rmi.RemoteException
      {
      // The compared object goes to the superclass together with this method's descriptor.
      return super.isIdentical( this.md_eo_isIdentical_javax_ejb_EJBObject, param0 );
      }

   /**
    * Takes no descriptor and just forwards to the superclass.
    */
   public  void operationsComplete()
      {
      super.operationsComplete();
      }

   /**
    * One descriptor per business method; the _S and _SS fields serve the one- and two-argument
    * getPropertySets overloads respectively.
    */
   public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getPropertySets_S;
   public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getPropertySetXml_SS;
   public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getPropertySetNames_S;
   public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getPropertySet_SS;
   public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getPropertySets_SS;
   /**
    * Read by remove(); getEJBHome, getHandle, getPrimaryKey and isIdentical each read their own
    * field below.
    */
   public static weblogic.ejb.container.internal.MethodDescriptor md_eo_remove;
   public static weblogic.ejb.container.internal.MethodDescriptor md_ejbRemove_javax_ejb_Handle;
   public static weblogic.ejb.container.internal.MethodDescriptor md_ejbRemove_O;
   public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getEJBHome;
   public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getHandle;
   public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getPrimaryKey;
   public static weblogic.ejb.container.internal.MethodDescriptor md_eo_isIdentical_javax_ejb_EJBObject;
   }
