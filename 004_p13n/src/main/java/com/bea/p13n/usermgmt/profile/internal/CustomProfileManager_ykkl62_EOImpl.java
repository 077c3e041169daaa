/*
 * Exposes the profile manager operations to callers of a stateless bean by forwarding each call,
 * unchanged, to the same-named method on a bean reached through CustomProfileManager_ykkl62_Intf.
 * Every business method follows one fixed order: preInvoke with that method's MethodDescriptor and
 * its arguments, then a loop that runs the bean call and asks postInvokeTxRetry whether to run it
 * again, then a single postInvokeCleanup. Exceptions from cleanup are passed on as the method's
 * declared checked types or wrapped in UnexpectedException. The static descriptor fields are the
 * only state the methods share, and each one selects which container entry a call goes through.
 * The EJBObject housekeeping methods at the end skip the loop and hand their descriptor straight
 * to the superclass.
 */
package com.bea.p13n.usermgmt.profile.internal;

import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.property.EntityPropertyCache;
import com.bea.p13n.property.PropertyValidationException;
import com.bea.p13n.usermgmt.profile.ProfileManager;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.p13n.usermgmt.profile.ProfileValueCache;

import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.util.Set;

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

/**
 * Holds no profile logic of its own: every ProfileManager method delegates to the bean.
 * PlatformConstants supplies the EOL separator used in each wrapped error message, and
 * StatelessEJBObject supplies preInvoke, the retry and cleanup hooks, and the EJBObject
 * operations.
 */
public final class CustomProfileManager_ykkl62_EOImpl
   extends StatelessEJBObject
   implements ProfileManager, PlatformConstants, EJBObject
{
   /**
    * There is one descriptor per remote method, so the two getPropertyAsString overloads, for
    * example, use separate fields. Nothing in this class assigns these fields; each wrapper reads
    * its own field when it is called and passes it to both preInvoke and its EJBContextHandler.
    */
   public static MethodDescriptor md_eo_getPropertyAsString_SSS;
   public static MethodDescriptor md_eo_removeProperty_SSS;
   public static MethodDescriptor md_eo_getUniqueId_S;
   public static MethodDescriptor md_eo_getAllProfileNames;
   public static MethodDescriptor md_eo_isPropertyValueSet_SSS;
   public static MethodDescriptor md_eo_getJNDIName;
   public static MethodDescriptor md_eo_getProperty_SSSS;
   public static MethodDescriptor md_eo_getPropertyNoDefault_SSSS;
   public static MethodDescriptor md_eo_getPropertyAsString_SSSS;
   public static MethodDescriptor md_eo_getProperties_Sjava_util_Set;
   public static MethodDescriptor md_eo_removeSuccessor_SS;
   public static MethodDescriptor md_eo_getProperties_SS;
   public static MethodDescriptor md_eo_getSuccessor_SS;
   public static MethodDescriptor md_eo_getProfileName_l;
   public static MethodDescriptor md_eo_profileExists_S;
   public static MethodDescriptor md_eo_setProperty_SSSO;
   public static MethodDescriptor md_eo_getProperties_S;
   public static MethodDescriptor md_eo_createProfile_S;
   public static MethodDescriptor md_eo_getProperty_SSS;
   public static MethodDescriptor md_eo_setSuccessor_SSS;
   public static MethodDescriptor md_eo_deleteProfile_S;
   public static MethodDescriptor md_eo_listAllProfiles_i;
   /**
    * From here on the descriptors serve the EJBObject housekeeping calls (remove, getEJBHome,
    * getHandle, getPrimaryKey, isIdentical) rather than profile operations.
    */
   public static MethodDescriptor md_eo_remove;
   public static MethodDescriptor md_ejbRemove_javax_ejb_Handle;
   public static MethodDescriptor md_ejbRemove_O;
   public static MethodDescriptor md_eo_getEJBHome;
   public static MethodDescriptor md_eo_getHandle;
   public static MethodDescriptor md_eo_getPrimaryKey;
   public static MethodDescriptor md_eo_isIdentical_javax_ejb_EJBObject;
   
   /**
    * Reads a property as a String through the bean. Because ProfileNotFoundException is declared,
    * that exception reaches the caller unwrapped; any other failure arrives as a RemoteException
    * or an UnexpectedException.
    */
   public String getPropertyAsString(String profileName, String propertySet, String propertyName) throws 
      RemoteException, ProfileNotFoundException {
      // Holds whatever the latest attempt or the retry check threw. Once the loop ends,
      // postInvokeCleanup receives it, and null there means the call succeeded.
      Throwable thrown = null;
      // This copy goes into the context handler. preInvoke reads the same static field again, so
      // both see one descriptor as long as the field is not changed in between.
      final MethodDescriptor localMethodDescriptor = md_eo_getPropertyAsString_SSS;
      // preInvoke runs once, before any attempt, and gets the arguments packed in parameter order
      // into an Object array inside the EJBContextHandler. The wrapper it returns supplies the
      // bean and carries the call's state into the retry and cleanup steps.
      InvocationWrapper wrapper = super.preInvoke(md_eo_getPropertyAsString_SSS, new EJBContextHandler(localMethodDescriptor,new Object[]{ profileName, propertySet, propertyName}));
      // Stays null unless a pass of the loop returns normally from the bean.
      String result = null;
      boolean retry = false;
      do
      {
         // Cleared at the start of every pass, so a failure from an earlier attempt cannot reach
         // cleanup after a later retry succeeds.
         thrown = null;
         // The bean is fetched from the wrapper on each pass, so a retry calls whatever bean the
         // wrapper holds at that moment rather than one fixed before the loop.
         CustomProfileManager_ykkl62_Intf bean = (CustomProfileManager_ykkl62_Intf)wrapper.getBean();
         // Saved before the helper push and the state change, so the finally block can put back
         // exactly what the bean had before this call.
         int methodState = bean.__WL_getMethodState();
         try
         {
            // The bean is pushed before its state is changed, and the finally block restores the
            // state before popping, so the two steps nest in reverse order around the business
            // call.
            AllowedMethodsHelper.pushBean(bean);
            // The bean's method state is set to 128 only for the span of the business call; the
            // finally block always undoes it.
            bean.__WL_setMethodState(128);

            // call the bean method
            result = bean.getPropertyAsString(profileName, propertySet, propertyName);
         }
         catch (Throwable t)
         {
            // Catches every Throwable, including Errors, and stores it instead of letting it
            // escape here, so the state restore, the retry check and cleanup always get to run.
            thrown = t;
         }
         finally
         {
            // Runs whether the call returned or threw. It leaves the bean's method state and the
            // helper's stack as they were before this pass.
            bean.__WL_setMethodState(methodState);
            AllowedMethodsHelper.popBean();
         }
         try
         {
            // The superclass sees the wrapper and this pass's outcome and decides whether to run
            // the whole bean call again; true starts a new pass with a freshly fetched bean.
            retry = super.postInvokeTxRetry(wrapper, thrown);
         }
         catch (Throwable retryFailure)
         {
            // If the retry check itself fails, its throwable replaces the bean's and the loop
            // stops. Cleanup then reports the retry failure, not the original one.
            thrown = retryFailure;
            retry = false;
         }
      }
      while (retry);
      try
      {
         // Cleanup runs exactly once, after the loop, with the final throwable. This is where a
         // stored failure becomes an exception for the caller.
         super.postInvokeCleanup(wrapper, thrown);
      }
      catch (Exception ex)
      {
         // Only Exception is caught here, so an Error from cleanup leaves the method unwrapped.
         // RemoteException and ProfileNotFoundException are rethrown as they are. Anything else,
         // for example an IllegalStateException, becomes an UnexpectedException whose message
         // joins the method name, EOL and the stack trace text, with the original kept as the
         // cause.
         if (ex instanceof RemoteException)
            throw (RemoteException)ex;
         if (ex instanceof ProfileNotFoundException)
            throw (ProfileNotFoundException)ex;
         throw new UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.profile.internal.CustomProfileManagerImpl.getPropertyAsString():" + EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
      }
      // Reached only when cleanup returns normally. The value is the one from the most recent pass
      // that returned normally, or null if none did.
      return result;
   }
   
   /**
    * Removes one property through the bean and returns the bean's Object result without any
    * conversion, so a null from the bean reaches the caller as null.
    */
   public Object removeProperty(String profileName, String propertySet, String propertyName) throws 
      RemoteException, ProfileNotFoundException {
      Throwable thrown = null;
      final MethodDescriptor localMethodDescriptor = md_eo_removeProperty_SSS;
      // The three names go into the handler's array in the same order the bean receives them:
      // profileName, propertySet, propertyName.
      InvocationWrapper wrapper = super.preInvoke(md_eo_removeProperty_SSS, new EJBContextHandler(localMethodDescriptor,new Object[]{ profileName, propertySet, propertyName}));
      Object result = null;
      boolean retry = false;
      do
      {
         thrown = null;
         CustomProfileManager_ykkl62_Intf bean = (CustomProfileManager_ykkl62_Intf)wrapper.getBean();
         // The method state is read fresh on each pass, because after a retry the wrapper may hand
         // back a different bean.
         int methodState = bean.__WL_getMethodState();
         try
         {
            AllowedMethodsHelper.pushBean(bean);
            bean.__WL_setMethodState(128);

            // call the bean method
            result = bean.removeProperty(profileName, propertySet, propertyName);
         }
         catch (Throwable t)
         {
            thrown = t;
         }
         finally
         {
            bean.__WL_setMethodState(methodState);
            AllowedMethodsHelper.popBean();
         }
         try
         {
            // A true answer repeats the removal itself, so the bean call must tolerate running
            // more than once within one client call.
            retry = super.postInvokeTxRetry(wrapper, thrown);
         }
         catch (Throwable retryFailure)
         {
            thrown = retryFailure;
            retry = false;
         }
      }
      while (retry);
      try
      {
         super.postInvokeCleanup(wrapper, thrown);
      }
      catch (Exception ex)
      {
         // The same narrowing as in the other wrappers applies: only the declared RemoteException
         // and ProfileNotFoundException keep their own type.
         if (ex instanceof RemoteException)
            throw (RemoteException)ex;
         if (ex instanceof ProfileNotFoundException)
            throw (ProfileNotFoundException)ex;
         throw new UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.profile.internal.CustomProfileManagerImpl.removeProperty():" + EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
      }
      return result;
   }
   
   /**
    * Looks up the bean's numeric id for a profile name. The result starts at 0 and changes only
    * when a bean call returns.
    */
   public long getUniqueId(String profileName) throws RemoteException, ProfileNotFoundException {
      Throwable thrown = null;
      final MethodDescriptor localMethodDescriptor = md_eo_getUniqueId_S;
      // The single profile name travels as a one-element argument array.
      InvocationWrapper wrapper = super.preInvoke(md_eo_getUniqueId_S, new EJBContextHandler(localMethodDescriptor,new Object[]{ profileName}));
      long result = 0;
      boolean retry = false;
      do
      {
         thrown = null;
         CustomProfileManager_ykkl62_Intf bean = (CustomProfileManager_ykkl62_Intf)wrapper.getBean();
         int methodState = bean.__WL_getMethodState();
         try
         {
            AllowedMethodsHelper.pushBean(bean);
            bean.__WL_setMethodState(128);

            // call the bean method
            result = bean.getUniqueId(profileName);
         }
         catch (Throwable t)
         {
            thrown = t;
         }
         finally
         {
            bean.__WL_setMethodState(methodState);
            AllowedMethodsHelper.popBean();
         }
         try
         {
            // The value the bean returned is kept even if this check asks for another pass; it is
            // then overwritten only if that pass returns normally.
            retry = super.postInvokeTxRetry(wrapper, thrown);
         }
         catch (Throwable retryFailure)
         {
            thrown = retryFailure;
            retry = false;
         }
      }
      while (retry);
      try
      {
         super.postInvokeCleanup(wrapper, thrown);
      }
      catch (Exception ex)
      {
         // A ProfileNotFoundException raised for an unknown name comes back under its own type,
         // not wrapped.
         if (ex instanceof RemoteException)
            throw (RemoteException)ex;
         if (ex instanceof ProfileNotFoundException)
            throw (ProfileNotFoundException)ex;
         throw new UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.profile.internal.CustomProfileManagerImpl.getUniqueId():" + EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
      }
      return result;
   }
   
   /**
    * Takes no arguments, so the context handler gets an empty array. Only RemoteException is
    * declared, so any other Exception from cleanup, ProfileNotFoundException included, becomes an
    * UnexpectedException.
    */
   public String[] getAllProfileNames() throws RemoteException {
      Throwable thrown = null;
      final MethodDescriptor localMethodDescriptor = md_eo_getAllProfileNames;
      InvocationWrapper wrapper = super.preInvoke(md_eo_getAllProfileNames, new EJBContextHandler(localMethodDescriptor,new Object[]{}));
      String[] result = null;
      boolean retry = false;
      do
      {
         thrown = null;
         CustomProfileManager_ykkl62_Intf bean = (CustomProfileManager_ykkl62_Intf)wrapper.getBean();
         int methodState = bean.__WL_getMethodState();
         try
         {
            AllowedMethodsHelper.pushBean(bean);
            bean.__WL_setMethodState(128);

            // call the bean method
            result = bean.getAllProfileNames();
         }
         catch (Throwable t)
         {
            thrown = t;
         }
         finally
         {
            bean.__WL_setMethodState(methodState);
            AllowedMethodsHelper.popBean();
         }
         try
         {
            retry = super.postInvokeTxRetry(wrapper, thrown);
         }
         catch (Throwable retryFailure)
         {
            thrown = retryFailure;
            retry = false;
         }
      }
      while (retry);
      try
      {
         super.postInvokeCleanup(wrapper, thrown);
      }
      catch (Exception ex)
      {
         // Just one pass-through test here, matching the single declared checked type.
         if (ex instanceof RemoteException)
            throw (RemoteException)ex;
         throw new UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.profile.internal.CustomProfileManagerImpl.getAllProfileNames():" + EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
      }
      return result;
   }
   
   /**
    * Asks the bean whether a value is stored for the named property. The result starts as false
    * and becomes true only if a bean call answers true.
    */
   public boolean isPropertyValueSet(String profileName, String propertySet, String propertyName) throws 
      RemoteException, ProfileNotFoundException {
      Throwable thrown = null;
      final MethodDescriptor localMethodDescriptor = md_eo_isPropertyValueSet_SSS;
      // The three names are packed in the same order as in the three-argument getProperty and
      // getPropertyAsString.
      InvocationWrapper wrapper = super.preInvoke(md_eo_isPropertyValueSet_SSS, new EJBContextHandler(localMethodDescriptor,new Object[]{ profileName, propertySet, propertyName}));
      boolean result = false;
      boolean retry = false;
      do
      {
         thrown = null;
         CustomProfileManager_ykkl62_Intf bean = (CustomProfileManager_ykkl62_Intf)wrapper.getBean();
         int methodState = bean.__WL_getMethodState();
         try
         {
            AllowedMethodsHelper.pushBean(bean);
            bean.__WL_setMethodState(128);

            // call the bean method
            result = bean.isPropertyValueSet(profileName, propertySet, propertyName);
         }
         catch (Throwable t)
         {
            thrown = t;
         }
         finally
         {
            bean.__WL_setMethodState(methodState);
            AllowedMethodsHelper.popBean();
         }
         try
         {
            retry = super.postInvokeTxRetry(wrapper, thrown);
         }
         catch (Throwable retryFailure)
         {
            thrown = retryFailure;
            retry = false;
         }
      }
      while (retry);
      try
      {
         super.postInvokeCleanup(wrapper, thrown);
      }
      catch (Exception ex)
      {
         // A missing profile surfaces as ProfileNotFoundException instead of a false answer,
         // provided cleanup rethrows the bean's exception.
         if (ex instanceof RemoteException)
            throw (RemoteException)ex;
         if (ex instanceof ProfileNotFoundException)
            throw (ProfileNotFoundException)ex;
         throw new UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.profile.internal.CustomProfileManagerImpl.isPropertyValueSet():" + EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
      }
      return result;
   }
   
   /**
    * Returns the bean's JNDI name through the full invocation path, with descriptor, retry loop
    * and cleanup, even though it takes no profile arguments.
    */
   public String getJNDIName() throws RemoteException {
      Throwable thrown = null;
      final MethodDescriptor localMethodDescriptor = md_eo_getJNDIName;
      // The empty argument array still gives the context handler a non-null array to hold.
      InvocationWrapper wrapper = super.preInvoke(md_eo_getJNDIName, new EJBContextHandler(localMethodDescriptor,new Object[]{}));
      String result = null;
      boolean retry = false;
      do
      {
         thrown = null;
         CustomProfileManager_ykkl62_Intf bean = (CustomProfileManager_ykkl62_Intf)wrapper.getBean();
         int methodState = bean.__WL_getMethodState();
         try
         {
            AllowedMethodsHelper.pushBean(bean);
            bean.__WL_setMethodState(128);

            // call the bean method
            result = bean.getJNDIName();
         }
         catch (Throwable t)
         {
            thrown = t;
         }
         finally
         {
            bean.__WL_setMethodState(methodState);
            AllowedMethodsHelper.popBean();
         }
         try
         {
            retry = super.postInvokeTxRetry(wrapper, thrown);
         }
         catch (Throwable retryFailure)
         {
            thrown = retryFailure;
            retry = false;
         }
      }
      while (retry);
      try
      {
         super.postInvokeCleanup(wrapper, thrown);
      }
      catch (Exception ex)
      {
         // Any checked failure other than RemoteException ends up wrapped, since no other type is
         // declared.
         if (ex instanceof RemoteException)
            throw (RemoteException)ex;
         throw new UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.profile.internal.CustomProfileManagerImpl.getJNDIName():" + EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
      }
      return result;
   }
   
   /**
    * This overload adds a qualifier before the property set. All four strings go to the context
    * handler in declaration order and reach the bean unchanged.
    */
   public Object getProperty(String profileName, String qualifier, String propertySet, 
      String propertyName) throws RemoteException, ProfileNotFoundException {
      Throwable thrown = null;
      final MethodDescriptor localMethodDescriptor = md_eo_getProperty_SSSS;
      // Uses its own descriptor, distinct from the three-argument getProperty's, so preInvoke can
      // tell the two overloads apart.
      InvocationWrapper wrapper = super.preInvoke(md_eo_getProperty_SSSS, new EJBContextHandler(localMethodDescriptor,new Object[]{ profileName, qualifier, propertySet, propertyName}));
      Object result = null;
      boolean retry = false;
      do
      {
         thrown = null;
         CustomProfileManager_ykkl62_Intf bean = (CustomProfileManager_ykkl62_Intf)wrapper.getBean();
         int methodState = bean.__WL_getMethodState();
         try
         {
            AllowedMethodsHelper.pushBean(bean);
            bean.__WL_setMethodState(128);

            // call the bean method
            result = bean.getProperty(profileName, qualifier, propertySet, propertyName);
         }
         catch (Throwable t)
         {
            thrown = t;
         }
         finally
         {
            bean.__WL_setMethodState(methodState);
            AllowedMethodsHelper.popBean();
         }
         try
         {
            // A retry here repeats the whole four-argument lookup, not just the failed part.
            retry = super.postInvokeTxRetry(wrapper, thrown);
         }
         catch (Throwable retryFailure)
         {
            thrown = retryFailure;
            retry = false;
         }
      }
      while (retry);
      try
      {
         super.postInvokeCleanup(wrapper, thrown);
      }
      catch (Exception ex)
      {
         if (ex instanceof RemoteException)
            throw (RemoteException)ex;
         if (ex instanceof ProfileNotFoundException)
            throw (ProfileNotFoundException)ex;
         throw new UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.profile.internal.CustomProfileManagerImpl.getProperty():" + EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
      }
      return result;
   }
   
   /**
    * Has the same shape as the four-argument getProperty but is routed through its own descriptor
    * and its own bean method. The difference between the two lies entirely in what the bean does.
    */
   public Object getPropertyNoDefault(String profileName, String qualifier, String propertySet, 
      String propertyName) throws RemoteException, ProfileNotFoundException {
      Throwable thrown = null;
      final MethodDescriptor localMethodDescriptor = md_eo_getPropertyNoDefault_SSSS;
      // The qualifier is passed in second position, just as in getProperty.
      InvocationWrapper wrapper = super.preInvoke(md_eo_getPropertyNoDefault_SSSS, new EJBContextHandler(localMethodDescriptor,new Object[]{ profileName, qualifier, propertySet, propertyName}));
      Object result = null;
      boolean retry = false;
      do
      {
         thrown = null;
         CustomProfileManager_ykkl62_Intf bean = (CustomProfileManager_ykkl62_Intf)wrapper.getBean();
         int methodState = bean.__WL_getMethodState();
         try
         {
            AllowedMethodsHelper.pushBean(bean);
            bean.__WL_setMethodState(128);

            // call the bean method
            result = bean.getPropertyNoDefault(profileName, qualifier, propertySet, propertyName);
         }
         catch (Throwable t)
         {
            thrown = t;
         }
         finally
         {
            bean.__WL_setMethodState(methodState);
            AllowedMethodsHelper.popBean();
         }
         try
         {
            retry = super.postInvokeTxRetry(wrapper, thrown);
         }
         catch (Throwable retryFailure)
         {
            thrown = retryFailure;
            retry = false;
         }
      }
      while (retry);
      try
      {
         super.postInvokeCleanup(wrapper, thrown);
      }
      catch (Exception ex)
      {
         // As with every wrapper, the thrown exception is tested in declaration order and the
         // first matching type is rethrown.
         if (ex instanceof RemoteException)
            throw (RemoteException)ex;
         if (ex instanceof ProfileNotFoundException)
            throw (ProfileNotFoundException)ex;
         throw new UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.profile.internal.CustomProfileManagerImpl.getPropertyNoDefault():" + EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
      }
      return result;
   }
   
   /**
    * This four-argument overload has its own descriptor, but its UnexpectedException message names
    * getPropertyAsString exactly as the three-argument form does. The message alone therefore does
    * not tell the two overloads apart.
    */
   public String getPropertyAsString(String profileName, String qualifier, String propertySet, 
      String propertyName) throws RemoteException, ProfileNotFoundException {
      Throwable thrown = null;
      final MethodDescriptor localMethodDescriptor = md_eo_getPropertyAsString_SSSS;
      // The argument array has four entries here, against three in the other overload.
      InvocationWrapper wrapper = super.preInvoke(md_eo_getPropertyAsString_SSSS, new EJBContextHandler(localMethodDescriptor,new Object[]{ profileName, qualifier, propertySet, propertyName}));
      String result = null;
      boolean retry = false;
      do
      {
         thrown = null;
         CustomProfileManager_ykkl62_Intf bean = (CustomProfileManager_ykkl62_Intf)wrapper.getBean();
         int methodState = bean.__WL_getMethodState();
         try
         {
            AllowedMethodsHelper.pushBean(bean);
            bean.__WL_setMethodState(128);

            // call the bean method
            result = bean.getPropertyAsString(profileName, qualifier, propertySet, propertyName);
         }
         catch (Throwable t)
         {
            thrown = t;
         }
         finally
         {
            bean.__WL_setMethodState(methodState);
            AllowedMethodsHelper.popBean();
         }
         try
         {
            retry = super.postInvokeTxRetry(wrapper, thrown);
         }
         catch (Throwable retryFailure)
         {
            thrown = retryFailure;
            retry = false;
         }
      }
      while (retry);
      try
      {
         super.postInvokeCleanup(wrapper, thrown);
      }
      catch (Exception ex)
      {
         if (ex instanceof RemoteException)
            throw (RemoteException)ex;
         if (ex instanceof ProfileNotFoundException)
            throw (ProfileNotFoundException)ex;
         // The method name in this message is fixed text, unaffected by which overload ran.
         throw new UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.profile.internal.CustomProfileManagerImpl.getPropertyAsString():" + EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
      }
      return result;
   }
   
   /**
    * Fetches a chosen group of properties for one profile. The same Set reference goes into the
    * context handler's array and to the bean call, and this wrapper neither copies nor checks it.
    */
   public EntityPropertyCache getProperties(String profileName, Set propertyNames) throws 
      RemoteException, ProfileNotFoundException {
      Throwable thrown = null;
      final MethodDescriptor localMethodDescriptor = md_eo_getProperties_Sjava_util_Set;
      // If propertyNames is null, it is stored as a null element of the argument array; the
      // wrapper itself does not reject it.
      InvocationWrapper wrapper = super.preInvoke(md_eo_getProperties_Sjava_util_Set, new EJBContextHandler(localMethodDescriptor,new Object[]{ profileName, propertyNames}));
      EntityPropertyCache result = null;
      boolean retry = false;
      do
      {
         thrown = null;
         CustomProfileManager_ykkl62_Intf bean = (CustomProfileManager_ykkl62_Intf)wrapper.getBean();
         int methodState = bean.__WL_getMethodState();
         try
         {
            AllowedMethodsHelper.pushBean(bean);
            bean.__WL_setMethodState(128);

            // call the bean method
            result = bean.getProperties(profileName, propertyNames);
         }
         catch (Throwable t)
         {
            thrown = t;
         }
         finally
         {
            bean.__WL_setMethodState(methodState);
            AllowedMethodsHelper.popBean();
         }
         try
         {
            // The Set is handed to the bean again on a retry, so any change the bean made to it
            // during a failed pass is carried into the next pass.
            retry = super.postInvokeTxRetry(wrapper, thrown);
         }
         catch (Throwable retryFailure)
         {
            thrown = retryFailure;
            retry = false;
         }
      }
      while (retry);
      try
      {
         super.postInvokeCleanup(wrapper, thrown);
      }
      catch (Exception ex)
      {
         if (ex instanceof RemoteException)
            throw (RemoteException)ex;
         if (ex instanceof ProfileNotFoundException)
            throw (ProfileNotFoundException)ex;
         // All three getProperties overloads use the same message text, so the message alone does
         // not show which one failed.
         throw new UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.profile.internal.CustomProfileManagerImpl.getProperties():" + EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
      }
      return result;
   }
   
   /**
    * A void wrapper: there is no result variable, so success simply means cleanup returned without
    * throwing.
    */
   public void removeSuccessor(String profileName, String successorType) throws RemoteException, 
      ProfileNotFoundException {
      Throwable thrown = null;
      final MethodDescriptor localMethodDescriptor = md_eo_removeSuccessor_SS;
      // Both the profile name and the successor type are recorded for the context handler.
      InvocationWrapper wrapper = super.preInvoke(md_eo_removeSuccessor_SS, new EJBContextHandler(localMethodDescriptor,new Object[]{ profileName, successorType}));
      boolean retry = false;
      do
      {
         thrown = null;
         CustomProfileManager_ykkl62_Intf bean = (CustomProfileManager_ykkl62_Intf)wrapper.getBean();
         int methodState = bean.__WL_getMethodState();
         try
         {
            AllowedMethodsHelper.pushBean(bean);
            bean.__WL_setMethodState(128);

            // call the bean method
            bean.removeSuccessor(profileName, successorType);
         }
         catch (Throwable t)
         {
            thrown = t;
         }
         finally
         {
            bean.__WL_setMethodState(methodState);
            AllowedMethodsHelper.popBean();
         }
         try
         {
            // A repeated pass runs the removal again with the same two arguments.
            retry = super.postInvokeTxRetry(wrapper, thrown);
         }
         catch (Throwable retryFailure)
         {
            thrown = retryFailure;
            retry = false;
         }
      }
      while (retry);
      try
      {
         super.postInvokeCleanup(wrapper, thrown);
      }
      catch (Exception ex)
      {
         if (ex instanceof RemoteException)
            throw (RemoteException)ex;
         if (ex instanceof ProfileNotFoundException)
            throw (ProfileNotFoundException)ex;
         throw new UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.profile.internal.CustomProfileManagerImpl.removeSuccessor():" + EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
      }
   }
   
   /**
    * The two-string getProperties overload. Its descriptor name sets it apart from the Set and
    * single-name overloads, and overload resolution picks it by the static argument types.
    */
   public EntityPropertyCache getProperties(String profileName, String propertySet) throws 
      RemoteException, ProfileNotFoundException {
      Throwable thrown = null;
      final MethodDescriptor localMethodDescriptor = md_eo_getProperties_SS;
      // The property set name takes the second slot of the argument array.
      InvocationWrapper wrapper = super.preInvoke(md_eo_getProperties_SS, new EJBContextHandler(localMethodDescriptor,new Object[]{ profileName, propertySet}));
      EntityPropertyCache result = null;
      boolean retry = false;
      do
      {
         thrown = null;
         CustomProfileManager_ykkl62_Intf bean = (CustomProfileManager_ykkl62_Intf)wrapper.getBean();
         int methodState = bean.__WL_getMethodState();
         try
         {
            AllowedMethodsHelper.pushBean(bean);
            bean.__WL_setMethodState(128);

            // call the bean method
            result = bean.getProperties(profileName, propertySet);
         }
         catch (Throwable t)
         {
            thrown = t;
         }
         finally
         {
            bean.__WL_setMethodState(methodState);
            AllowedMethodsHelper.popBean();
         }
         try
         {
            retry = super.postInvokeTxRetry(wrapper, thrown);
         }
         catch (Throwable retryFailure)
         {
            thrown = retryFailure;
            retry = false;
         }
      }
      while (retry);
      try
      {
         super.postInvokeCleanup(wrapper, thrown);
      }
      catch (Exception ex)
      {
         if (ex instanceof RemoteException)
            throw (RemoteException)ex;
         if (ex instanceof ProfileNotFoundException)
            throw (ProfileNotFoundException)ex;
         throw new UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.profile.internal.CustomProfileManagerImpl.getProperties():" + EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
      }
      return result;
   }
   
   /**
    * Returns the bean's successor name for a given type. The result stays null unless a bean call
    * returns.
    */
   public String getSuccessor(String profileName, String successorType) throws RemoteException, 
      ProfileNotFoundException {
      Throwable thrown = null;
      final MethodDescriptor localMethodDescriptor = md_eo_getSuccessor_SS;
      // Packs the two names in the same order as setSuccessor and removeSuccessor.
      InvocationWrapper wrapper = super.preInvoke(md_eo_getSuccessor_SS, new EJBContextHandler(localMethodDescriptor,new Object[]{ profileName, successorType}));
      String result = null;
      boolean retry = false;
      do
      {
         thrown = null;
         CustomProfileManager_ykkl62_Intf bean = (CustomProfileManager_ykkl62_Intf)wrapper.getBean();
         int methodState = bean.__WL_getMethodState();
         try
         {
            AllowedMethodsHelper.pushBean(bean);
            bean.__WL_setMethodState(128);

            // call the bean method
            result = bean.getSuccessor(profileName, successorType);
         }
         catch (Throwable t)
         {
            thrown = t;
         }
         finally
         {
            bean.__WL_setMethodState(methodState);
            AllowedMethodsHelper.popBean();
         }
         try
         {
            retry = super.postInvokeTxRetry(wrapper, thrown);
         }
         catch (Throwable retryFailure)
         {
            thrown = retryFailure;
            retry = false;
         }
      }
      while (retry);
      try
      {
         super.postInvokeCleanup(wrapper, thrown);
      }
      catch (Exception ex)
      {
         if (ex instanceof RemoteException)
            throw (RemoteException)ex;
         if (ex instanceof ProfileNotFoundException)
            throw (ProfileNotFoundException)ex;
         throw new UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.profile.internal.CustomProfileManagerImpl.getSuccessor():" + EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
      }
      return result;
   }
   
   /**
    * Maps a numeric id back to a profile name, the reverse of getUniqueId.
    */
   public String getProfileName(long uniqueId) throws RemoteException, ProfileNotFoundException {
      Throwable thrown = null;
      final MethodDescriptor localMethodDescriptor = md_eo_getProfileName_l;
      // The (Long) cast boxes the primitive id so it fits the Object array, while the bean still
      // receives the primitive long.
      InvocationWrapper wrapper = super.preInvoke(md_eo_getProfileName_l, new EJBContextHandler(localMethodDescriptor,new Object[]{(Long) uniqueId}));
      String result = null;
      boolean retry = false;
      do
      {
         thrown = null;
         CustomProfileManager_ykkl62_Intf bean = (CustomProfileManager_ykkl62_Intf)wrapper.getBean();
         int methodState = bean.__WL_getMethodState();
         try
         {
            AllowedMethodsHelper.pushBean(bean);
            bean.__WL_setMethodState(128);

            // call the bean method
            result = bean.getProfileName(uniqueId);
         }
         catch (Throwable t)
         {
            thrown = t;
         }
         finally
         {
            bean.__WL_setMethodState(methodState);
            AllowedMethodsHelper.popBean();
         }
         try
         {
            retry = super.postInvokeTxRetry(wrapper, thrown);
         }
         catch (Throwable retryFailure)
         {
            thrown = retryFailure;
            retry = false;
         }
      }
      while (retry);
      try
      {
         super.postInvokeCleanup(wrapper, thrown);
      }
      catch (Exception ex)
      {
         if (ex instanceof RemoteException)
            throw (RemoteException)ex;
         if (ex instanceof ProfileNotFoundException)
            throw (ProfileNotFoundException)ex;
         throw new UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.profile.internal.CustomProfileManagerImpl.getProfileName():" + EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
      }
      return result;
   }
   
   /**
    * Checks whether a profile exists. Only RemoteException is declared, so the answer comes back
    * as a boolean instead of as a not-found exception.
    */
   public boolean profileExists(String profileName) throws RemoteException {
      Throwable thrown = null;
      final MethodDescriptor localMethodDescriptor = md_eo_profileExists_S;
      InvocationWrapper wrapper = super.preInvoke(md_eo_profileExists_S, new EJBContextHandler(localMethodDescriptor,new Object[]{ profileName}));
      // Starts false and is set only by a bean call that returns normally.
      boolean result = false;
      boolean retry = false;
      do
      {
         thrown = null;
         CustomProfileManager_ykkl62_Intf bean = (CustomProfileManager_ykkl62_Intf)wrapper.getBean();
         int methodState = bean.__WL_getMethodState();
         try
         {
            AllowedMethodsHelper.pushBean(bean);
            bean.__WL_setMethodState(128);

            // call the bean method
            result = bean.profileExists(profileName);
         }
         catch (Throwable t)
         {
            thrown = t;
         }
         finally
         {
            bean.__WL_setMethodState(methodState);
            AllowedMethodsHelper.popBean();
         }
         try
         {
            retry = super.postInvokeTxRetry(wrapper, thrown);
         }
         catch (Throwable retryFailure)
         {
            thrown = retryFailure;
            retry = false;
         }
      }
      while (retry);
      try
      {
         super.postInvokeCleanup(wrapper, thrown);
      }
      catch (Exception ex)
      {
         // With just RemoteException declared, any other Exception from cleanup is wrapped.
         if (ex instanceof RemoteException)
            throw (RemoteException)ex;
         throw new UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.profile.internal.CustomProfileManagerImpl.profileExists():" + EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
      }
      return result;
   }
   
   /**
    * The only wrapper that passes three checked types straight through.
    * PropertyValidationException comes from value checking and sits beside the usual remote and
    * not-found cases.
    */
   public void setProperty(String profileName, String propertySet, String propertyName, 
      Object value) throws PropertyValidationException, ProfileNotFoundException, 
      RemoteException {
      Throwable thrown = null;
      final MethodDescriptor localMethodDescriptor = md_eo_setProperty_SSSO;
      // The value Object travels unconverted as the fourth argument, next to the three names that
      // locate the property.
      InvocationWrapper wrapper = super.preInvoke(md_eo_setProperty_SSSO, new EJBContextHandler(localMethodDescriptor,new Object[]{ profileName, propertySet, propertyName, value}));
      boolean retry = false;
      do
      {
         thrown = null;
         CustomProfileManager_ykkl62_Intf bean = (CustomProfileManager_ykkl62_Intf)wrapper.getBean();
         int methodState = bean.__WL_getMethodState();
         try
         {
            AllowedMethodsHelper.pushBean(bean);
            bean.__WL_setMethodState(128);

            // call the bean method
            bean.setProperty(profileName, propertySet, propertyName, value);
         }
         catch (Throwable t)
         {
            thrown = t;
         }
         finally
         {
            bean.__WL_setMethodState(methodState);
            AllowedMethodsHelper.popBean();
         }
         try
         {
            retry = super.postInvokeTxRetry(wrapper, thrown);
         }
         catch (Throwable retryFailure)
         {
            thrown = retryFailure;
            retry = false;
         }
      }
      while (retry);
      try
      {
         super.postInvokeCleanup(wrapper, thrown);
      }
      catch (Exception ex)
      {
         if (ex instanceof RemoteException)
            throw (RemoteException)ex;
         // This test comes between the RemoteException and ProfileNotFoundException checks.
         // Because instanceof picks the first matching test, the order matters only if one of
         // these types extends another.
         if (ex instanceof PropertyValidationException)
            throw (PropertyValidationException)ex;
         if (ex instanceof ProfileNotFoundException)
            throw (ProfileNotFoundException)ex;
         throw new UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.profile.internal.CustomProfileManagerImpl.setProperty():" + EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
      }
   }
   
   /**
    * The single-argument getProperties, asking the bean for the profile's properties with no set
    * or name filter passed in.
    */
   public EntityPropertyCache getProperties(String profileName) throws RemoteException, 
      ProfileNotFoundException {
      Throwable thrown = null;
      final MethodDescriptor localMethodDescriptor = md_eo_getProperties_S;
      // A one-element array records just the profile name.
      InvocationWrapper wrapper = super.preInvoke(md_eo_getProperties_S, new EJBContextHandler(localMethodDescriptor,new Object[]{ profileName}));
      EntityPropertyCache result = null;
      boolean retry = false;
      do
      {
         thrown = null;
         CustomProfileManager_ykkl62_Intf bean = (CustomProfileManager_ykkl62_Intf)wrapper.getBean();
         int methodState = bean.__WL_getMethodState();
         try
         {
            AllowedMethodsHelper.pushBean(bean);
            bean.__WL_setMethodState(128);

            // call the bean method
            result = bean.getProperties(profileName);
         }
         catch (Throwable t)
         {
            thrown = t;
         }
         finally
         {
            bean.__WL_setMethodState(methodState);
            AllowedMethodsHelper.popBean();
         }
         try
         {
            // The container may run this fetch more than once before cleanup, and only the result
            // of the last normal return is kept.
            retry = super.postInvokeTxRetry(wrapper, thrown);
         }
         catch (Throwable retryFailure)
         {
            thrown = retryFailure;
            retry = false;
         }
      }
      while (retry);
      try
      {
         super.postInvokeCleanup(wrapper, thrown);
      }
      catch (Exception ex)
      {
         if (ex instanceof RemoteException)
            throw (RemoteException)ex;
         if (ex instanceof ProfileNotFoundException)
            throw (ProfileNotFoundException)ex;
         throw new UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.profile.internal.CustomProfileManagerImpl.getProperties():" + EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
      }
      return result;
   }
   
   /**
    * Creates a profile through the bean. Only RemoteException is declared, so a
    * ProfileNotFoundException or any other checked Exception from cleanup reaches the caller as
    * UnexpectedException.
    */
   public void createProfile(String profileName) throws RemoteException {
      Throwable thrown = null;
      final MethodDescriptor localMethodDescriptor = md_eo_createProfile_S;
      // The new profile name is the only argument recorded.
      InvocationWrapper wrapper = super.preInvoke(md_eo_createProfile_S, new EJBContextHandler(localMethodDescriptor,new Object[]{ profileName}));
      boolean retry = false;
      do
      {
         thrown = null;
         CustomProfileManager_ykkl62_Intf bean = (CustomProfileManager_ykkl62_Intf)wrapper.getBean();
         int methodState = bean.__WL_getMethodState();
         try
         {
            AllowedMethodsHelper.pushBean(bean);
            bean.__WL_setMethodState(128);

            // call the bean method
            bean.createProfile(profileName);
         }
         catch (Throwable t)
         {
            thrown = t;
         }
         finally
         {
            bean.__WL_setMethodState(methodState);
            AllowedMethodsHelper.popBean();
         }
         try
         {
            // A retry re-runs the creation with the same name, so the bean decides how a name
            // created by an earlier pass is handled.
            retry = super.postInvokeTxRetry(wrapper, thrown);
         }
         catch (Throwable retryFailure)
         {
            thrown = retryFailure;
            retry = false;
         }
      }
      while (retry);
      try
      {
         super.postInvokeCleanup(wrapper, thrown);
      }
      catch (Exception ex)
      {
         if (ex instanceof RemoteException)
            throw (RemoteException)ex;
         throw new UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.profile.internal.CustomProfileManagerImpl.createProfile():" + EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
      }
   }
   
   /**
    * The three-argument getProperty, without a qualifier. It uses its own descriptor separate from
    * the four-argument form, though both share the same error message text.
    */
   public Object getProperty(String profileName, String propertySet, String propertyName) throws 
      RemoteException, ProfileNotFoundException {
      Throwable thrown = null;
      final MethodDescriptor localMethodDescriptor = md_eo_getProperty_SSS;
      // Argument order matches the bean call exactly: profileName, propertySet, propertyName.
      InvocationWrapper wrapper = super.preInvoke(md_eo_getProperty_SSS, new EJBContextHandler(localMethodDescriptor,new Object[]{ profileName, propertySet, propertyName}));
      Object result = null;
      boolean retry = false;
      do
      {
         thrown = null;
         CustomProfileManager_ykkl62_Intf bean = (CustomProfileManager_ykkl62_Intf)wrapper.getBean();
         int methodState = bean.__WL_getMethodState();
         try
         {
            AllowedMethodsHelper.pushBean(bean);
            bean.__WL_setMethodState(128);

            // call the bean method
            result = bean.getProperty(profileName, propertySet, propertyName);
         }
         catch (Throwable t)
         {
            thrown = t;
         }
         finally
         {
            bean.__WL_setMethodState(methodState);
            AllowedMethodsHelper.popBean();
         }
         try
         {
            // Whether the lookup repeats is left entirely to the superclass's retry decision.
            retry = super.postInvokeTxRetry(wrapper, thrown);
         }
         catch (Throwable retryFailure)
         {
            thrown = retryFailure;
            retry = false;
         }
      }
      while (retry);
      try
      {
         super.postInvokeCleanup(wrapper, thrown);
      }
      catch (Exception ex)
      {
         if (ex instanceof RemoteException)
            throw (RemoteException)ex;
         if (ex instanceof ProfileNotFoundException)
            throw (ProfileNotFoundException)ex;
         throw new UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.profile.internal.CustomProfileManagerImpl.getProperty():" + EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
      }
      return result;
   }
   
   /**
    * Stores a successor for a profile under a given type, mirroring getSuccessor and
    * removeSuccessor.
    */
   public void setSuccessor(String profileName, String successorType, String successorName) throws 
      RemoteException, ProfileNotFoundException {
      Throwable thrown = null;
      final MethodDescriptor localMethodDescriptor = md_eo_setSuccessor_SSS;
      // The successor name is the third element, after the profile name and the type.
      InvocationWrapper wrapper = super.preInvoke(md_eo_setSuccessor_SSS, new EJBContextHandler(localMethodDescriptor,new Object[]{ profileName, successorType, successorName}));
      boolean retry = false;
      do
      {
         thrown = null;
         CustomProfileManager_ykkl62_Intf bean = (CustomProfileManager_ykkl62_Intf)wrapper.getBean();
         int methodState = bean.__WL_getMethodState();
         try
         {
            AllowedMethodsHelper.pushBean(bean);
            bean.__WL_setMethodState(128);

            // call the bean method
            bean.setSuccessor(profileName, successorType, successorName);
         }
         catch (Throwable t)
         {
            thrown = t;
         }
         finally
         {
            bean.__WL_setMethodState(methodState);
            AllowedMethodsHelper.popBean();
         }
         try
         {
            // A true answer repeats the store with unchanged arguments.
            retry = super.postInvokeTxRetry(wrapper, thrown);
         }
         catch (Throwable retryFailure)
         {
            thrown = retryFailure;
            retry = false;
         }
      }
      while (retry);
      try
      {
         super.postInvokeCleanup(wrapper, thrown);
      }
      catch (Exception ex)
      {
         if (ex instanceof RemoteException)
            throw (RemoteException)ex;
         if (ex instanceof ProfileNotFoundException)
            throw (ProfileNotFoundException)ex;
         throw new UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.profile.internal.CustomProfileManagerImpl.setSuccessor():" + EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
      }
   }
   
   /**
    * Deletes a profile through the bean. Unlike createProfile, this method declares
    * ProfileNotFoundException, so a missing profile surfaces under its own type.
    */
   public void deleteProfile(String profileName) throws RemoteException, ProfileNotFoundException {
      Throwable thrown = null;
      final MethodDescriptor localMethodDescriptor = md_eo_deleteProfile_S;
      // Like the other single-name calls, the profile name travels as a one-element array.
      InvocationWrapper wrapper = super.preInvoke(md_eo_deleteProfile_S, new EJBContextHandler(localMethodDescriptor,new Object[]{ profileName}));
      boolean retry = false;
      do
      {
         thrown = null;
         CustomProfileManager_ykkl62_Intf bean = (CustomProfileManager_ykkl62_Intf)wrapper.getBean();
         int methodState = bean.__WL_getMethodState();
         try
         {
            AllowedMethodsHelper.pushBean(bean);
            bean.__WL_setMethodState(128);

            // call the bean method
            bean.deleteProfile(profileName);
         }
         catch (Throwable t)
         {
            thrown = t;
         }
         finally
         {
            bean.__WL_setMethodState(methodState);
            AllowedMethodsHelper.popBean();
         }
         try
         {
            // Repeating a delete on retry relies on the bean's handling of a profile that an
            // earlier pass may already have removed.
            retry = super.postInvokeTxRetry(wrapper, thrown);
         }
         catch (Throwable retryFailure)
         {
            thrown = retryFailure;
            retry = false;
         }
      }
      while (retry);
      try
      {
         super.postInvokeCleanup(wrapper, thrown);
      }
      catch (Exception ex)
      {
         if (ex instanceof RemoteException)
            throw (RemoteException)ex;
         if (ex instanceof ProfileNotFoundException)
            throw (ProfileNotFoundException)ex;
         throw new UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.profile.internal.CustomProfileManagerImpl.deleteProfile():" + EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
      }
   }
   
   /**
    * Lists profiles one page at a time, with pageSize passed through unchecked; the wrapper adds
    * no paging logic of its own.
    */
   public PagedResult<ProfileValueCache> listAllProfiles(int pageSize) throws RemoteException {
      Throwable thrown = null;
      final MethodDescriptor localMethodDescriptor = md_eo_listAllProfiles_i;
      // new Integer boxes the page size for the Object array, while the bean receives the
      // primitive int.
      InvocationWrapper wrapper = super.preInvoke(md_eo_listAllProfiles_i, new EJBContextHandler(localMethodDescriptor,new Object[]{new Integer(pageSize)}));
      // The local result has the raw PagedResult type and is returned under the declared generic
      // type without any conversion.
      PagedResult result = null;
      boolean retry = false;
      do
      {
         thrown = null;
         CustomProfileManager_ykkl62_Intf bean = (CustomProfileManager_ykkl62_Intf)wrapper.getBean();
         int methodState = bean.__WL_getMethodState();
         try
         {
            AllowedMethodsHelper.pushBean(bean);
            bean.__WL_setMethodState(128);

            // call the bean method
            result = bean.listAllProfiles(pageSize);
         }
         catch (Throwable t)
         {
            thrown = t;
         }
         finally
         {
            bean.__WL_setMethodState(methodState);
            AllowedMethodsHelper.popBean();
         }
         try
         {
            retry = super.postInvokeTxRetry(wrapper, thrown);
         }
         catch (Throwable retryFailure)
         {
            thrown = retryFailure;
            retry = false;
         }
      }
      while (retry);
      try
      {
         super.postInvokeCleanup(wrapper, thrown);
      }
      catch (Exception ex)
      {
         // ProfileNotFoundException is not declared here, so only RemoteException passes through
         // unchanged.
         if (ex instanceof RemoteException)
            throw (RemoteException)ex;
         throw new UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.profile.internal.CustomProfileManagerImpl.listAllProfiles():" + EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
      }
      return result;
   }
   
   /**
    * The housekeeping calls skip the retry loop and exception narrowing. They hand only their
    * descriptor, plus isIdentical's argument, to the superclass method of the same name and let it
    * throw directly.
    */
   public void remove() throws RemoveException, RemoteException {
      super.remove(md_eo_remove);
   }
   
   /**
    * Returns whatever home object the superclass resolves for this descriptor.
    */
   public EJBHome getEJBHome() throws RemoteException {
      return super.getEJBHome(md_eo_getEJBHome);
   }
   
   /**
    * The handle comes from the superclass, keyed by this method's descriptor.
    */
   public Handle getHandle() throws RemoteException {
      return super.getHandle(md_eo_getHandle);
   }
   
   /**
    * Whatever the superclass returns for a stateless object is passed through unchanged.
    */
   public Object getPrimaryKey() throws RemoteException {
      return super.getPrimaryKey(md_eo_getPrimaryKey);
   }
   
   /**
    * The other object is passed as given to the superclass, which decides identity.
    */
   public boolean isIdentical(javax.ejb.EJBObject other) throws RemoteException {
      return super.isIdentical(md_eo_isIdentical_javax_ejb_EJBObject, other);
   }
   
   /**
    * Has no descriptor and no retry handling; it only forwards to the superclass.
    */
   public void operationsComplete() {
      super.operationsComplete();
   }
   
}
