/*
 * Exposes the profile-manager operations of a stateless session bean as remote-callable methods,
 * each of which wraps one call on the bean instance with container work from StatelessEJBObject.
 * Every business wrapper follows the same path: it picks its static MethodDescriptor and calls
 * preInvoke with a context handler built from that descriptor and the boxed arguments. Then, in a
 * loop, it fetches the bean from the InvocationWrapper, pushes it onto AllowedMethodsHelper, runs
 * the method with the bean's method state set to 128, and asks postInvokeTxRetry whether to run
 * again. After the loop, postInvokeCleanup receives the last error, and any exception it throws is
 * rethrown if declared or wrapped in UnexpectedException otherwise. The static descriptor fields
 * are the shared state, read here but never assigned, while the EJBObject housekeeping methods
 * hand their own descriptors straight to the superclass.
 */
package com.bea.p13n.usermgmt.profile.internal;

import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.property.EntityPropertyCache;
import com.bea.p13n.property.PropertyValidationException;
import com.bea.p13n.usermgmt.profile.ProfileManager;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.p13n.usermgmt.profile.ProfileValueCache;

import java.rmi.UnexpectedException;

import weblogic.ejb.EJBObject;
import weblogic.ejb.container.internal.AllowedMethodsHelper;
import weblogic.ejb.container.internal.EJBContextHandler;
import weblogic.ejb.container.internal.InvocationWrapper;
import weblogic.ejb.container.internal.MethodDescriptor;
import weblogic.ejb.container.internal.StatelessEJBObject;
import weblogic.utils.PlatformConstants;
import weblogic.utils.StackTraceUtils;

/**
 * Final, and implementing ProfileManager, so every ProfileManager call a client makes on this
 * object lands in one of the final wrappers below; PlatformConstants supplies the EOL constant
 * used when building the text of wrapped exceptions.
 */
final public class MixedProfileManager_cckwyo_EOImpl extends StatelessEJBObject
    implements ProfileManager, PlatformConstants, EJBObject {

   
    /** remove wrapper for EJBObject */
    final public void remove()
        throws javax.ejb.RemoveException, java.rmi.RemoteException {

        // Removal makes no bean call here: the superclass receives the md_eo_remove descriptor and
        // does the work, and since nothing in this method catches, any RemoveException or
        // RemoteException it throws reaches the caller directly.
        super.remove(md_eo_remove);
    }

    /** method wrapper for ProfileManager.getPropertyAsString */
    final public String getPropertyAsString(
        java.lang.String param0, java.lang.String param1,
        java.lang.String param2)
        throws java.rmi.RemoteException, ProfileNotFoundException {
        // Stays null unless the bean call completes normally, and it is returned only after
        // postInvokeCleanup finishes without throwing, so a caller never receives a value from a
        // call that cleanup rejected.
        String retVal = null;

        // Holds the most recent failure, from either the bean call or the retry decision, and is
        // the value handed to postInvokeCleanup once the loop ends; null means the last attempt
        // succeeded.
        Throwable error = null;

        // The three-argument and four-argument getPropertyAsString read different descriptor
        // fields, so each overload is described to the container separately and changing one
        // wrapper's field leaves the other untouched.
        MethodDescriptor md = md_eo_getPropertyAsString_SSS;

        // preInvoke runs once, before the retry loop, and the InvocationWrapper it returns is
        // reused by every attempt and by the cleanup step; the argument array lists the parameters
        // in declared order, matching the order the bean receives them.
        InvocationWrapper inv = super.preInvoke(md,
            new EJBContextHandler(md,
                new Object[] { param0, param1, param2 }));

        
        // Starting false does not skip the body: the do-while always runs one attempt, and only a
        // true answer from postInvokeTxRetry sends control back for another.
        boolean postInvokeTxRetry = false;
        do {
            // Cleared at the top of each pass so that a retried attempt which succeeds is not
            // reported with the earlier attempt's failure.
            error = null;

            // invoke bean method
            MixedProfileManager_cckwyo_Intf beanRef = (MixedProfileManager_cckwyo_Intf) inv.getBean();
            // The bean is read from the wrapper inside the loop, so each attempt uses whatever
            // instance the wrapper holds at that moment; its current method state is saved before
            // being overwritten so the finally block can put it back.
            int oldMethodState = beanRef.__WL_getMethodState();

            try {
                // Pushing the bean before the state change, and popping it in finally after the
                // state is restored, keeps the helper's push and pop paired whether the business
                // call returns or throws.
                AllowedMethodsHelper.pushBean(beanRef);
                // 128 is in force only for the length of the business call below; the saved value
                // replaces it in the finally block.
                beanRef.__WL_setMethodState(128);
                
                // The bean's result overwrites retVal only when this call returns normally; a
                // throw leaves retVal as it was.
                retVal = beanRef.getPropertyAsString(param0, param1, param2);
                

            } catch (Throwable th) {
                // Catching Throwable, Errors included, keeps every failure inside the wrapper so
                // the retry decision and cleanup always run, instead of the failure escaping past
                // them.
                error = th;

            } finally {
            	// Restores the value captured before the call even when the call threw, so a
            	// retried attempt starts from the same method state as the first.
            	beanRef.__WL_setMethodState(oldMethodState);
                AllowedMethodsHelper.popBean();
            }
              
            try {
                // The superclass sees the invocation and this attempt's outcome and answers
                // whether to repeat the bean call; after a successful attempt it is passed a null
                // error.
                postInvokeTxRetry = super.postInvokeTxRetry(inv, error);
            } catch (Throwable t) {
                // If the retry decision itself throws, that Throwable replaces the bean's error
                // and the loop stops, so cleanup is told about the newer failure.
                error = t;
                postInvokeTxRetry = false;
            }
            
        } while (postInvokeTxRetry);
        

        try {
            // Cleanup runs once, after all attempts, with only the final error; the result is
            // returned only when cleanup completes without throwing.
            super.postInvokeCleanup(inv, error);
            return retVal;
        } catch (java.lang.Exception e) {
            // RemoteException and the declared ProfileNotFoundException are rethrown as they are,
            // tested in that order, so callers can still catch them by their own types.
            if (e instanceof java.rmi.RemoteException)
                throw (java.rmi.RemoteException) e;
            else if (e instanceof ProfileNotFoundException)
                throw (ProfileNotFoundException) e;

            // Any other Exception becomes an UnexpectedException whose message names
            // MixedProfileManagerImpl and the method, then EOL and the cause's stack trace as
            // text, with the cause also attached; Throwables that are not Exceptions pass this
            // catch untouched.
            throw new UnexpectedException(
                "Unexpected exception in com.bea.p13n.usermgmt.profile.internal.MixedProfileManagerImpl.getPropertyAsString():"
                + EOL + StackTraceUtils.throwable2StackTrace(e), e);
        }
    }

    /** method wrapper for ProfileManager.removeProperty */
    final public Object removeProperty(
        java.lang.String param0, java.lang.String param1,
        java.lang.String param2)
        throws java.rmi.RemoteException, ProfileNotFoundException {
        // Receives the Object the bean's removeProperty returns, which may itself be null;
        // initialised to null so the variable is definitely assigned on the path where the bean
        // call throws.
        Object retVal = null;

        Throwable error = null;

        // This descriptor is the one preInvoke, the context handler, the retry decision and
        // cleanup all work from for the whole call.
        MethodDescriptor md = md_eo_removeProperty_SSS;

        InvocationWrapper inv = super.preInvoke(md,
            new EJBContextHandler(md,
                new Object[] { param0, param1, param2 }));

        
        boolean postInvokeTxRetry = false;
        do {
            error = null;

            // invoke bean method
            MixedProfileManager_cckwyo_Intf beanRef = (MixedProfileManager_cckwyo_Intf) inv.getBean();
            int oldMethodState = beanRef.__WL_getMethodState();

            try {
                AllowedMethodsHelper.pushBean(beanRef);
                beanRef.__WL_setMethodState(128);
                
                // Arguments reach the bean in the same order they were placed in the context
                // handler's array.
                retVal = beanRef.removeProperty(param0, param1, param2);
                

            } catch (Throwable th) {
                error = th;

            } finally {
            	beanRef.__WL_setMethodState(oldMethodState);
                AllowedMethodsHelper.popBean();
            }
              
            try {
                postInvokeTxRetry = super.postInvokeTxRetry(inv, error);
            } catch (Throwable t) {
                error = t;
                postInvokeTxRetry = false;
            }
            
        } while (postInvokeTxRetry);
        

        try {
            super.postInvokeCleanup(inv, error);
            return retVal;
        } catch (java.lang.Exception e) {
            // Same mapping as the other wrappers that declare ProfileNotFoundException: that and
            // RemoteException pass through, everything else is wrapped.
            if (e instanceof java.rmi.RemoteException)
                throw (java.rmi.RemoteException) e;
            else if (e instanceof ProfileNotFoundException)
                throw (ProfileNotFoundException) e;

            throw new UnexpectedException(
                "Unexpected exception in com.bea.p13n.usermgmt.profile.internal.MixedProfileManagerImpl.removeProperty():"
                + EOL + StackTraceUtils.throwable2StackTrace(e), e);
        }
    }

    /** method wrapper for ProfileManager.getUniqueId */
    final public long getUniqueId(java.lang.String param0)
        throws java.rmi.RemoteException, ProfileNotFoundException {
        // A long cannot be null, so 0 is the initial value; on a normal return the bean's id
        // replaces it before cleanup and the return.
        long retVal = 0l;

        Throwable error = null;

        MethodDescriptor md = md_eo_getUniqueId_S;

        // Only the single String argument goes into the context array, matching the bean method's
        // one parameter.
        InvocationWrapper inv = super.preInvoke(md,
            new EJBContextHandler(md,
                new Object[] { param0 }));

        
        boolean postInvokeTxRetry = false;
        do {
            error = null;

            // invoke bean method
            MixedProfileManager_cckwyo_Intf beanRef = (MixedProfileManager_cckwyo_Intf) inv.getBean();
            int oldMethodState = beanRef.__WL_getMethodState();

            try {
                AllowedMethodsHelper.pushBean(beanRef);
                beanRef.__WL_setMethodState(128);
                
                // The primitive long returned by the bean is stored directly, with no boxing on
                // the way back.
                retVal = beanRef.getUniqueId(param0);
                

            } catch (Throwable th) {
                error = th;

            } finally {
            	beanRef.__WL_setMethodState(oldMethodState);
                AllowedMethodsHelper.popBean();
            }
              
            try {
                postInvokeTxRetry = super.postInvokeTxRetry(inv, error);
            } catch (Throwable t) {
                error = t;
                postInvokeTxRetry = false;
            }
            
        } while (postInvokeTxRetry);
        

        try {
            super.postInvokeCleanup(inv, error);
            return retVal;
        } catch (java.lang.Exception e) {
            // Declared exceptions are rethrown as they are; a checked exception of any other type
            // becomes UnexpectedException.
            if (e instanceof java.rmi.RemoteException)
                throw (java.rmi.RemoteException) e;
            else if (e instanceof ProfileNotFoundException)
                throw (ProfileNotFoundException) e;

            throw new UnexpectedException(
                "Unexpected exception in com.bea.p13n.usermgmt.profile.internal.MixedProfileManagerImpl.getUniqueId():"
                + EOL + StackTraceUtils.throwable2StackTrace(e), e);
        }
    }

    /** method wrapper for ProfileManager.getAllProfileNames */
    final public java.lang.String[] getAllProfileNames() throws java.rmi   .RemoteException {
        java.lang.String[] retVal = null;

        Throwable error = null;

        // The descriptor for the no-argument name listing; no arguments travel with it.
        MethodDescriptor md = md_eo_getAllProfileNames;

        // With no parameters the context handler still gets an array, an empty one, rather than
        // null.
        InvocationWrapper inv = super.preInvoke(md,
            new EJBContextHandler(md,
                new Object[] {  }));

        
        boolean postInvokeTxRetry = false;
        do {
            error = null;

            // invoke bean method
            MixedProfileManager_cckwyo_Intf beanRef = (MixedProfileManager_cckwyo_Intf) inv.getBean();
            int oldMethodState = beanRef.__WL_getMethodState();

            try {
                AllowedMethodsHelper.pushBean(beanRef);
                beanRef.__WL_setMethodState(128);
                
                // The bean's array reference is returned to the caller as it is, and is null only
                // if the bean returned null.
                retVal = beanRef.getAllProfileNames();
                

            } catch (Throwable th) {
                error = th;

            } finally {
            	beanRef.__WL_setMethodState(oldMethodState);
                AllowedMethodsHelper.popBean();
            }
              
            try {
                postInvokeTxRetry = super.postInvokeTxRetry(inv, error);
            } catch (Throwable t) {
                error = t;
                postInvokeTxRetry = false;
            }
            
        } while (postInvokeTxRetry);
        

        try {
            super.postInvokeCleanup(inv, error);
            return retVal;
        } catch (java.lang.Exception e) {
            // Only RemoteException is declared here, so every other Exception from cleanup,
            // ProfileNotFoundException included, is wrapped in UnexpectedException.
            if (e instanceof java.rmi.RemoteException)
                throw (java.rmi.RemoteException) e;
            
            throw new UnexpectedException(
                "Unexpected exception in com.bea.p13n.usermgmt.profile.internal.MixedProfileManagerImpl.getAllProfileNames():"
                + EOL + StackTraceUtils.throwable2StackTrace(e), e);
        }
    }

    /** method wrapper for ProfileManager.isPropertyValueSet */
    final public boolean isPropertyValueSet(
        java.lang.String param0, java.lang.String param1,
        java.lang.String param2)
        throws java.rmi.RemoteException, ProfileNotFoundException {
        // false is just the initial value; the bean's answer replaces it whenever the call returns
        // normally.
        boolean retVal = false;

        Throwable error = null;

        MethodDescriptor md = md_eo_isPropertyValueSet_SSS;

        InvocationWrapper inv = super.preInvoke(md,
            new EJBContextHandler(md,
                new Object[] { param0, param1, param2 }));

        
        boolean postInvokeTxRetry = false;
        do {
            error = null;

            // invoke bean method
            MixedProfileManager_cckwyo_Intf beanRef = (MixedProfileManager_cckwyo_Intf) inv.getBean();
            int oldMethodState = beanRef.__WL_getMethodState();

            try {
                AllowedMethodsHelper.pushBean(beanRef);
                beanRef.__WL_setMethodState(128);
                
                // The three Strings reach the bean in the same order as in the context array built
                // above.
                retVal = beanRef.isPropertyValueSet(param0, param1, param2);
                

            } catch (Throwable th) {
                error = th;

            } finally {
            	beanRef.__WL_setMethodState(oldMethodState);
                AllowedMethodsHelper.popBean();
            }
              
            try {
                postInvokeTxRetry = super.postInvokeTxRetry(inv, error);
            } catch (Throwable t) {
                error = t;
                postInvokeTxRetry = false;
            }
            
        } while (postInvokeTxRetry);
        

        try {
            super.postInvokeCleanup(inv, error);
            return retVal;
        } catch (java.lang.Exception e) {
            // RemoteException first, then ProfileNotFoundException; any other Exception goes to
            // the wrapping below.
            if (e instanceof java.rmi.RemoteException)
                throw (java.rmi.RemoteException) e;
            else if (e instanceof ProfileNotFoundException)
                throw (ProfileNotFoundException) e;

            throw new UnexpectedException(
                "Unexpected exception in com.bea.p13n.usermgmt.profile.internal.MixedProfileManagerImpl.isPropertyValueSet():"
                + EOL + StackTraceUtils.throwable2StackTrace(e), e);
        }
    }

    /** method wrapper for ProfileManager.getJNDIName */
    final public java.lang.String getJNDIName() throws java.rmi   .RemoteException {
        java.lang.String retVal = null;

        Throwable error = null;

        // Even this simple getter has its own descriptor and passes through preInvoke, the retry
        // loop and cleanup like the profile operations.
        MethodDescriptor md = md_eo_getJNDIName;

        // An empty argument array again, since the method takes no parameters.
        InvocationWrapper inv = super.preInvoke(md,
            new EJBContextHandler(md,
                new Object[] {  }));

        
        boolean postInvokeTxRetry = false;
        do {
            error = null;

            // invoke bean method
            MixedProfileManager_cckwyo_Intf beanRef = (MixedProfileManager_cckwyo_Intf) inv.getBean();
            int oldMethodState = beanRef.__WL_getMethodState();

            try {
                AllowedMethodsHelper.pushBean(beanRef);
                beanRef.__WL_setMethodState(128);
                
                // The name comes from the bean instance, not from this object, and is read while
                // the bean is pushed and its state is 128.
                retVal = beanRef.getJNDIName();
                

            } catch (Throwable th) {
                error = th;

            } finally {
            	beanRef.__WL_setMethodState(oldMethodState);
                AllowedMethodsHelper.popBean();
            }
              
            try {
                postInvokeTxRetry = super.postInvokeTxRetry(inv, error);
            } catch (Throwable t) {
                error = t;
                postInvokeTxRetry = false;
            }
            
        } while (postInvokeTxRetry);
        

        try {
            super.postInvokeCleanup(inv, error);
            return retVal;
        } catch (java.lang.Exception e) {
            // Only RemoteException is passed through; every other Exception is wrapped.
            if (e instanceof java.rmi.RemoteException)
                throw (java.rmi.RemoteException) e;
            
            throw new UnexpectedException(
                "Unexpected exception in com.bea.p13n.usermgmt.profile.internal.MixedProfileManagerImpl.getJNDIName():"
                + EOL + StackTraceUtils.throwable2StackTrace(e), e);
        }
    }

    /** method wrapper for ProfileManager.getProperty */
    final public Object getProperty(
        java.lang.String param0, java.lang.String param1,
        java.lang.String param2, java.lang.String param3)
        throws java.rmi.RemoteException, ProfileNotFoundException {
        Object retVal = null;

        Throwable error = null;

        // The four-argument getProperty has its own descriptor field, separate from the
        // three-argument overload further down.
        MethodDescriptor md = md_eo_getProperty_SSSS;

        // All four Strings go into the context array, matching the four the bean receives.
        InvocationWrapper inv = super.preInvoke(md,
            new EJBContextHandler(md,
                new Object[] { param0, param1, param2, param3 }));

        
        boolean postInvokeTxRetry = false;
        do {
            error = null;

            // invoke bean method
            MixedProfileManager_cckwyo_Intf beanRef = (MixedProfileManager_cckwyo_Intf) inv.getBean();
            int oldMethodState = beanRef.__WL_getMethodState();

            try {
                AllowedMethodsHelper.pushBean(beanRef);
                beanRef.__WL_setMethodState(128);
                
                // The bean's Object result is kept as returned; retVal stays null on a throw.
                retVal = beanRef.getProperty(param0, param1, param2,
                    param3);
                

            } catch (Throwable th) {
                error = th;

            } finally {
            	beanRef.__WL_setMethodState(oldMethodState);
                AllowedMethodsHelper.popBean();
            }
              
            try {
                postInvokeTxRetry = super.postInvokeTxRetry(inv, error);
            } catch (Throwable t) {
                error = t;
                postInvokeTxRetry = false;
            }
            
        } while (postInvokeTxRetry);
        

        try {
            super.postInvokeCleanup(inv, error);
            return retVal;
        } catch (java.lang.Exception e) {
            // RemoteException and ProfileNotFoundException pass through; other exceptions are
            // wrapped with the method named in the message.
            if (e instanceof java.rmi.RemoteException)
                throw (java.rmi.RemoteException) e;
            else if (e instanceof ProfileNotFoundException)
                throw (ProfileNotFoundException) e;

            throw new UnexpectedException(
                "Unexpected exception in com.bea.p13n.usermgmt.profile.internal.MixedProfileManagerImpl.getProperty():"
                + EOL + StackTraceUtils.throwable2StackTrace(e), e);
        }
    }

    /** method wrapper for ProfileManager.getPropertyNoDefault */
    final public Object getPropertyNoDefault(
        java.lang.String param0, java.lang.String param1,
        java.lang.String param2, java.lang.String param3)
        throws java.rmi.RemoteException, ProfileNotFoundException {
        Object retVal = null;

        Throwable error = null;

        // Descriptor for getPropertyNoDefault, distinct from the getProperty descriptors even
        // though the parameter lists match.
        MethodDescriptor md = md_eo_getPropertyNoDefault_SSSS;

        InvocationWrapper inv = super.preInvoke(md,
            new EJBContextHandler(md,
                new Object[] { param0, param1, param2, param3 }));

        
        boolean postInvokeTxRetry = false;
        do {
            error = null;

            // invoke bean method
            MixedProfileManager_cckwyo_Intf beanRef = (MixedProfileManager_cckwyo_Intf) inv.getBean();
            int oldMethodState = beanRef.__WL_getMethodState();

            try {
                AllowedMethodsHelper.pushBean(beanRef);
                beanRef.__WL_setMethodState(128);
                
                // The four arguments are forwarded unchanged in the same order as the context
                // array.
                retVal = beanRef.getPropertyNoDefault(param0, param1,
                    param2, param3);
                

            } catch (Throwable th) {
                error = th;

            } finally {
            	beanRef.__WL_setMethodState(oldMethodState);
                AllowedMethodsHelper.popBean();
            }
              
            try {
                postInvokeTxRetry = super.postInvokeTxRetry(inv, error);
            } catch (Throwable t) {
                error = t;
                postInvokeTxRetry = false;
            }
            
        } while (postInvokeTxRetry);
        

        try {
            super.postInvokeCleanup(inv, error);
            return retVal;
        } catch (java.lang.Exception e) {
            // Declared types are rethrown as they are; anything else becomes UnexpectedException.
            if (e instanceof java.rmi.RemoteException)
                throw (java.rmi.RemoteException) e;
            else if (e instanceof ProfileNotFoundException)
                throw (ProfileNotFoundException) e;

            throw new UnexpectedException(
                "Unexpected exception in com.bea.p13n.usermgmt.profile.internal.MixedProfileManagerImpl.getPropertyNoDefault():"
                + EOL + StackTraceUtils.throwable2StackTrace(e), e);
        }
    }

    /** method wrapper for ProfileManager.getPropertyAsString */
    final public String getPropertyAsString(
        java.lang.String param0, java.lang.String param1,
        java.lang.String param2, java.lang.String param3)
        throws java.rmi.RemoteException, ProfileNotFoundException {
        String retVal = null;

        Throwable error = null;

        // The four-argument getPropertyAsString uses this field, not the one used by the
        // three-argument version.
        MethodDescriptor md = md_eo_getPropertyAsString_SSSS;

        InvocationWrapper inv = super.preInvoke(md,
            new EJBContextHandler(md,
                new Object[] { param0, param1, param2, param3 }));

        
        boolean postInvokeTxRetry = false;
        do {
            error = null;

            // invoke bean method
            MixedProfileManager_cckwyo_Intf beanRef = (MixedProfileManager_cckwyo_Intf) inv.getBean();
            int oldMethodState = beanRef.__WL_getMethodState();

            try {
                AllowedMethodsHelper.pushBean(beanRef);
                beanRef.__WL_setMethodState(128);
                
                // The String result is stored only when the bean returns normally.
                retVal = beanRef.getPropertyAsString(param0, param1,
                    param2, param3);
                

            } catch (Throwable th) {
                error = th;

            } finally {
            	beanRef.__WL_setMethodState(oldMethodState);
                AllowedMethodsHelper.popBean();
            }
              
            try {
                postInvokeTxRetry = super.postInvokeTxRetry(inv, error);
            } catch (Throwable t) {
                error = t;
                postInvokeTxRetry = false;
            }
            
        } while (postInvokeTxRetry);
        

        try {
            super.postInvokeCleanup(inv, error);
            return retVal;
        } catch (java.lang.Exception e) {
            // Declared exceptions pass through; other Exceptions are wrapped with their stack
            // trace in the message.
            if (e instanceof java.rmi.RemoteException)
                throw (java.rmi.RemoteException) e;
            else if (e instanceof ProfileNotFoundException)
                throw (ProfileNotFoundException) e;

            throw new UnexpectedException(
                "Unexpected exception in com.bea.p13n.usermgmt.profile.internal.MixedProfileManagerImpl.getPropertyAsString():"
                + EOL + StackTraceUtils.throwable2StackTrace(e), e);
        }
    }

    /** method wrapper for ProfileManager.getProperties */
    final public EntityPropertyCache getProperties(java.lang.String param0, java.util.Set param1)
        throws java.rmi.RemoteException, ProfileNotFoundException {
        EntityPropertyCache retVal = null;

        Throwable error = null;

        // This getProperties overload, taking a String and a Set, has its own descriptor, separate
        // from the two other getProperties overloads below.
        MethodDescriptor md = md_eo_getProperties_Sjava_util_Set;

        // The Set reference itself goes into the context array, the same reference later passed to
        // the bean.
        InvocationWrapper inv = super.preInvoke(md,
            new EJBContextHandler(md,
                new Object[] { param0, param1 }));

        
        boolean postInvokeTxRetry = false;
        do {
            error = null;

            // invoke bean method
            MixedProfileManager_cckwyo_Intf beanRef = (MixedProfileManager_cckwyo_Intf) inv.getBean();
            int oldMethodState = beanRef.__WL_getMethodState();

            try {
                AllowedMethodsHelper.pushBean(beanRef);
                beanRef.__WL_setMethodState(128);
                
                // Resolves to the bean's String-and-Set getProperties because param1 is declared
                // as a Set.
                retVal = beanRef.getProperties(param0, param1);
                

            } catch (Throwable th) {
                error = th;

            } finally {
            	beanRef.__WL_setMethodState(oldMethodState);
                AllowedMethodsHelper.popBean();
            }
              
            try {
                postInvokeTxRetry = super.postInvokeTxRetry(inv, error);
            } catch (Throwable t) {
                error = t;
                postInvokeTxRetry = false;
            }
            
        } while (postInvokeTxRetry);
        

        try {
            super.postInvokeCleanup(inv, error);
            return retVal;
        } catch (java.lang.Exception e) {
            // Same pass-through of RemoteException and ProfileNotFoundException as the other
            // getProperties wrappers.
            if (e instanceof java.rmi.RemoteException)
                throw (java.rmi.RemoteException) e;
            else if (e instanceof ProfileNotFoundException)
                throw (ProfileNotFoundException) e;

            throw new UnexpectedException(
                "Unexpected exception in com.bea.p13n.usermgmt.profile.internal.MixedProfileManagerImpl.getProperties():"
                + EOL + StackTraceUtils.throwable2StackTrace(e), e);
        }
    }

    /** method wrapper for ProfileManager.removeSuccessor */
    final public void removeSuccessor(java.lang.String param0, java.lang.String param1)
        throws java.rmi.RemoteException, ProfileNotFoundException {
    
        // No result variable because the method is void; only the error is tracked across
        // attempts.
        Throwable error = null;

        // Descriptor for removeSuccessor, carrying two String arguments.
        MethodDescriptor md = md_eo_removeSuccessor_SS;

        InvocationWrapper inv = super.preInvoke(md,
            new EJBContextHandler(md,
                new Object[] { param0, param1 }));

        
        boolean postInvokeTxRetry = false;
        do {
            error = null;

            // invoke bean method
            MixedProfileManager_cckwyo_Intf beanRef = (MixedProfileManager_cckwyo_Intf) inv.getBean();
            int oldMethodState = beanRef.__WL_getMethodState();

            try {
                AllowedMethodsHelper.pushBean(beanRef);
                beanRef.__WL_setMethodState(128);
                
                // A void call: success is shown only by the absence of a throw, which leaves error
                // null.
                beanRef.removeSuccessor(param0, param1);
                

            } catch (Throwable th) {
                error = th;

            } finally {
            	beanRef.__WL_setMethodState(oldMethodState);
                AllowedMethodsHelper.popBean();
            }
              
            try {
                postInvokeTxRetry = super.postInvokeTxRetry(inv, error);
            } catch (Throwable t) {
                error = t;
                postInvokeTxRetry = false;
            }
            
        } while (postInvokeTxRetry);
        

        try {
            // Having no return statement, the method ends normally once cleanup completes without
            // throwing.
            super.postInvokeCleanup(inv, error);
        } catch (java.lang.Exception e) {
            // Declared exceptions pass through; everything else is wrapped.
            if (e instanceof java.rmi.RemoteException)
                throw (java.rmi.RemoteException) e;
            else if (e instanceof ProfileNotFoundException)
                throw (ProfileNotFoundException) e;

            throw new UnexpectedException(
                "Unexpected exception in com.bea.p13n.usermgmt.profile.internal.MixedProfileManagerImpl.removeSuccessor():"
                + EOL + StackTraceUtils.throwable2StackTrace(e), e);
        }
    }

    /** method wrapper for ProfileManager.getProperties */
    final public EntityPropertyCache getProperties(java.lang.String param0, java.lang.String param1)
        throws java.rmi.RemoteException, ProfileNotFoundException {
        EntityPropertyCache retVal = null;

        Throwable error = null;

        // The two-String getProperties overload reads this field, not the Set overload's.
        MethodDescriptor md = md_eo_getProperties_SS;

        // Both Strings go into the context array in declared order.
        InvocationWrapper inv = super.preInvoke(md,
            new EJBContextHandler(md,
                new Object[] { param0, param1 }));

        
        boolean postInvokeTxRetry = false;
        do {
            error = null;

            // invoke bean method
            MixedProfileManager_cckwyo_Intf beanRef = (MixedProfileManager_cckwyo_Intf) inv.getBean();
            int oldMethodState = beanRef.__WL_getMethodState();

            try {
                AllowedMethodsHelper.pushBean(beanRef);
                beanRef.__WL_setMethodState(128);
                
                // Resolves to the bean's two-String getProperties because both arguments are
                // declared as String.
                retVal = beanRef.getProperties(param0, param1);
                

            } catch (Throwable th) {
                error = th;

            } finally {
            	beanRef.__WL_setMethodState(oldMethodState);
                AllowedMethodsHelper.popBean();
            }
              
            try {
                postInvokeTxRetry = super.postInvokeTxRetry(inv, error);
            } catch (Throwable t) {
                error = t;
                postInvokeTxRetry = false;
            }
            
        } while (postInvokeTxRetry);
        

        try {
            super.postInvokeCleanup(inv, error);
            return retVal;
        } catch (java.lang.Exception e) {
            if (e instanceof java.rmi.RemoteException)
                throw (java.rmi.RemoteException) e;
            else if (e instanceof ProfileNotFoundException)
                throw (ProfileNotFoundException) e;

            throw new UnexpectedException(
                "Unexpected exception in com.bea.p13n.usermgmt.profile.internal.MixedProfileManagerImpl.getProperties():"
                + EOL + StackTraceUtils.throwable2StackTrace(e), e);
        }
    }

    /** method wrapper for ProfileManager.getSuccessor */
    final public String getSuccessor(java.lang.String param0, java.lang.String param1)
        throws java.rmi.RemoteException, ProfileNotFoundException {
        String retVal = null;

        Throwable error = null;

        // Descriptor for getSuccessor, two String arguments.
        MethodDescriptor md = md_eo_getSuccessor_SS;

        InvocationWrapper inv = super.preInvoke(md,
            new EJBContextHandler(md,
                new Object[] { param0, param1 }));

        
        boolean postInvokeTxRetry = false;
        do {
            error = null;

            // invoke bean method
            MixedProfileManager_cckwyo_Intf beanRef = (MixedProfileManager_cckwyo_Intf) inv.getBean();
            int oldMethodState = beanRef.__WL_getMethodState();

            try {
                AllowedMethodsHelper.pushBean(beanRef);
                beanRef.__WL_setMethodState(128);
                
                // The bean's answer is kept only when the call returns normally; otherwise retVal
                // remains null.
                retVal = beanRef.getSuccessor(param0, param1);
                

            } catch (Throwable th) {
                error = th;

            } finally {
            	beanRef.__WL_setMethodState(oldMethodState);
                AllowedMethodsHelper.popBean();
            }
              
            try {
                postInvokeTxRetry = super.postInvokeTxRetry(inv, error);
            } catch (Throwable t) {
                error = t;
                postInvokeTxRetry = false;
            }
            
        } while (postInvokeTxRetry);
        

        try {
            super.postInvokeCleanup(inv, error);
            return retVal;
        } catch (java.lang.Exception e) {
            // RemoteException and ProfileNotFoundException pass through; other Exceptions are
            // wrapped.
            if (e instanceof java.rmi.RemoteException)
                throw (java.rmi.RemoteException) e;
            else if (e instanceof ProfileNotFoundException)
                throw (ProfileNotFoundException) e;

            throw new UnexpectedException(
                "Unexpected exception in com.bea.p13n.usermgmt.profile.internal.MixedProfileManagerImpl.getSuccessor():"
                + EOL + StackTraceUtils.throwable2StackTrace(e), e);
        }
    }

    /** method wrapper for ProfileManager.getProfileName */
    final public String getProfileName(long param0)
        throws java.rmi.RemoteException, ProfileNotFoundException {
        String retVal = null;

        Throwable error = null;

        // The one wrapper keyed by a long argument rather than Strings.
        MethodDescriptor md = md_eo_getProfileName_l;

        // The long id is boxed into a Long so it fits the Object array; the bean itself still
        // receives the primitive below.
        InvocationWrapper inv = super.preInvoke(md,
            new EJBContextHandler(md,
                new Object[] { new Long(param0) }));

        
        boolean postInvokeTxRetry = false;
        do {
            error = null;

            // invoke bean method
            MixedProfileManager_cckwyo_Intf beanRef = (MixedProfileManager_cckwyo_Intf) inv.getBean();
            int oldMethodState = beanRef.__WL_getMethodState();

            try {
                AllowedMethodsHelper.pushBean(beanRef);
                beanRef.__WL_setMethodState(128);
                
                // The primitive param0 is passed directly, not the boxed Long from the context
                // array.
                retVal = beanRef.getProfileName(param0);
                

            } catch (Throwable th) {
                error = th;

            } finally {
            	beanRef.__WL_setMethodState(oldMethodState);
                AllowedMethodsHelper.popBean();
            }
              
            try {
                postInvokeTxRetry = super.postInvokeTxRetry(inv, error);
            } catch (Throwable t) {
                error = t;
                postInvokeTxRetry = false;
            }
            
        } while (postInvokeTxRetry);
        

        try {
            super.postInvokeCleanup(inv, error);
            return retVal;
        } catch (java.lang.Exception e) {
            // Declared exceptions pass through; everything else becomes UnexpectedException.
            if (e instanceof java.rmi.RemoteException)
                throw (java.rmi.RemoteException) e;
            else if (e instanceof ProfileNotFoundException)
                throw (ProfileNotFoundException) e;

            throw new UnexpectedException(
                "Unexpected exception in com.bea.p13n.usermgmt.profile.internal.MixedProfileManagerImpl.getProfileName():"
                + EOL + StackTraceUtils.throwable2StackTrace(e), e);
        }
    }

    /** method wrapper for ProfileManager.profileExists */
    final public boolean profileExists(java.lang.String param0)
        throws java.rmi.RemoteException{
        // false is only the starting value; the bean's result replaces it on a normal return.
        boolean retVal = false;

        Throwable error = null;

        MethodDescriptor md = md_eo_profileExists_S;

        // A single String argument goes to the context handler.
        InvocationWrapper inv = super.preInvoke(md,
            new EJBContextHandler(md,
                new Object[] { param0 }));

        
        boolean postInvokeTxRetry = false;
        do {
            error = null;

            // invoke bean method
            MixedProfileManager_cckwyo_Intf beanRef = (MixedProfileManager_cckwyo_Intf) inv.getBean();
            int oldMethodState = beanRef.__WL_getMethodState();

            try {
                AllowedMethodsHelper.pushBean(beanRef);
                beanRef.__WL_setMethodState(128);
                
                // The existence check runs under the same push, state change and retry handling as
                // every other operation.
                retVal = beanRef.profileExists(param0);
                

            } catch (Throwable th) {
                error = th;

            } finally {
            	beanRef.__WL_setMethodState(oldMethodState);
                AllowedMethodsHelper.popBean();
            }
              
            try {
                postInvokeTxRetry = super.postInvokeTxRetry(inv, error);
            } catch (Throwable t) {
                error = t;
                postInvokeTxRetry = false;
            }
            
        } while (postInvokeTxRetry);
        

        try {
            super.postInvokeCleanup(inv, error);
            return retVal;
        } catch (java.lang.Exception e) {
            // Only RemoteException is declared, so any other Exception, checked or unchecked, is
            // wrapped.
            if (e instanceof java.rmi.RemoteException)
                throw (java.rmi.RemoteException) e;
            
            throw new UnexpectedException(
                "Unexpected exception in com.bea.p13n.usermgmt.profile.internal.MixedProfileManagerImpl.profileExists():"
                + EOL + StackTraceUtils.throwable2StackTrace(e), e);
        }
    }

    /** method wrapper for ProfileManager.setProperty */
    final public void setProperty(
        java.lang.String param0, java.lang.String param1,
        java.lang.String param2, java.lang.Object param3)
        throws PropertyValidationException, ProfileNotFoundException,
        java.rmi.RemoteException{
    
        // Void method, so only the error is tracked across attempts.
        Throwable error = null;

        // Descriptor for setProperty, whose last argument is an Object rather than a String.
        MethodDescriptor md = md_eo_setProperty_SSSO;

        // The value object is placed by reference in the context array and passed as the same
        // reference to the bean.
        InvocationWrapper inv = super.preInvoke(md,
            new EJBContextHandler(md,
                new Object[] { param0, param1, param2, param3 }));

        
        boolean postInvokeTxRetry = false;
        do {
            error = null;

            // invoke bean method
            MixedProfileManager_cckwyo_Intf beanRef = (MixedProfileManager_cckwyo_Intf) inv.getBean();
            int oldMethodState = beanRef.__WL_getMethodState();

            try {
                AllowedMethodsHelper.pushBean(beanRef);
                beanRef.__WL_setMethodState(128);
                
                // Success is signalled only by returning without a throw.
                beanRef.setProperty(param0, param1, param2, param3);
                

            } catch (Throwable th) {
                error = th;

            } finally {
            	beanRef.__WL_setMethodState(oldMethodState);
                AllowedMethodsHelper.popBean();
            }
              
            try {
                postInvokeTxRetry = super.postInvokeTxRetry(inv, error);
            } catch (Throwable t) {
                error = t;
                postInvokeTxRetry = false;
            }
            
        } while (postInvokeTxRetry);
        

        try {
            super.postInvokeCleanup(inv, error);
        } catch (java.lang.Exception e) {
            // Three types are rethrown as they are, checked in order: RemoteException, then
            // PropertyValidationException, then ProfileNotFoundException; any other Exception is
            // wrapped.
            if (e instanceof java.rmi.RemoteException)
                throw (java.rmi.RemoteException) e;
            else if (e instanceof PropertyValidationException)
                throw (PropertyValidationException) e;
            else if (e instanceof ProfileNotFoundException)
                throw (ProfileNotFoundException) e;

            throw new UnexpectedException(
                "Unexpected exception in com.bea.p13n.usermgmt.profile.internal.MixedProfileManagerImpl.setProperty():"
                + EOL + StackTraceUtils.throwable2StackTrace(e), e);
        }
    }

    /** method wrapper for ProfileManager.getProperties */
    final public EntityPropertyCache getProperties(java.lang.String param0)
        throws java.rmi.RemoteException, ProfileNotFoundException {
        EntityPropertyCache retVal = null;

        Throwable error = null;

        // The single-String getProperties overload reads this field, separate from the two
        // two-argument overloads.
        MethodDescriptor md = md_eo_getProperties_S;

        // One String argument in the context array.
        InvocationWrapper inv = super.preInvoke(md,
            new EJBContextHandler(md,
                new Object[] { param0 }));

        
        boolean postInvokeTxRetry = false;
        do {
            error = null;

            // invoke bean method
            MixedProfileManager_cckwyo_Intf beanRef = (MixedProfileManager_cckwyo_Intf) inv.getBean();
            int oldMethodState = beanRef.__WL_getMethodState();

            try {
                AllowedMethodsHelper.pushBean(beanRef);
                beanRef.__WL_setMethodState(128);
                
                // Resolves to the bean's single-argument getProperties.
                retVal = beanRef.getProperties(param0);
                

            } catch (Throwable th) {
                error = th;

            } finally {
            	beanRef.__WL_setMethodState(oldMethodState);
                AllowedMethodsHelper.popBean();
            }
              
            try {
                postInvokeTxRetry = super.postInvokeTxRetry(inv, error);
            } catch (Throwable t) {
                error = t;
                postInvokeTxRetry = false;
            }
            
        } while (postInvokeTxRetry);
        

        try {
            super.postInvokeCleanup(inv, error);
            return retVal;
        } catch (java.lang.Exception e) {
            // Declared exceptions pass through; other Exceptions are wrapped.
            if (e instanceof java.rmi.RemoteException)
                throw (java.rmi.RemoteException) e;
            else if (e instanceof ProfileNotFoundException)
                throw (ProfileNotFoundException) e;

            throw new UnexpectedException(
                "Unexpected exception in com.bea.p13n.usermgmt.profile.internal.MixedProfileManagerImpl.getProperties():"
                + EOL + StackTraceUtils.throwable2StackTrace(e), e);
        }
    }

    /** method wrapper for ProfileManager.createProfile */
    final public void createProfile(java.lang.String param0)
        throws java.rmi.RemoteException{
    
        Throwable error = null;

        // Descriptor for createProfile, one String argument.
        MethodDescriptor md = md_eo_createProfile_S;

        // The single String is the only context argument.
        InvocationWrapper inv = super.preInvoke(md,
            new EJBContextHandler(md,
                new Object[] { param0 }));

        
        boolean postInvokeTxRetry = false;
        do {
            error = null;

            // invoke bean method
            MixedProfileManager_cckwyo_Intf beanRef = (MixedProfileManager_cckwyo_Intf) inv.getBean();
            int oldMethodState = beanRef.__WL_getMethodState();

            try {
                AllowedMethodsHelper.pushBean(beanRef);
                beanRef.__WL_setMethodState(128);
                
                // Void call; a throw from the bean is recorded in error and handed to the retry
                // decision.
                beanRef.createProfile(param0);
                

            } catch (Throwable th) {
                error = th;

            } finally {
            	beanRef.__WL_setMethodState(oldMethodState);
                AllowedMethodsHelper.popBean();
            }
              
            try {
                postInvokeTxRetry = super.postInvokeTxRetry(inv, error);
            } catch (Throwable t) {
                error = t;
                postInvokeTxRetry = false;
            }
            
        } while (postInvokeTxRetry);
        

        try {
            super.postInvokeCleanup(inv, error);
        } catch (java.lang.Exception e) {
            // Only RemoteException is declared, so every other Exception, checked or unchecked,
            // ends up wrapped in UnexpectedException.
            if (e instanceof java.rmi.RemoteException)
                throw (java.rmi.RemoteException) e;
            
            throw new UnexpectedException(
                "Unexpected exception in com.bea.p13n.usermgmt.profile.internal.MixedProfileManagerImpl.createProfile():"
                + EOL + StackTraceUtils.throwable2StackTrace(e), e);
        }
    }

    /** method wrapper for ProfileManager.getProperty */
    final public Object getProperty(
        java.lang.String param0, java.lang.String param1,
        java.lang.String param2)
        throws java.rmi.RemoteException, ProfileNotFoundException {
        Object retVal = null;

        Throwable error = null;

        // The three-argument getProperty uses this field, not the four-argument one earlier.
        MethodDescriptor md = md_eo_getProperty_SSS;

        // Three Strings in declared order.
        InvocationWrapper inv = super.preInvoke(md,
            new EJBContextHandler(md,
                new Object[] { param0, param1, param2 }));

        
        boolean postInvokeTxRetry = false;
        do {
            error = null;

            // invoke bean method
            MixedProfileManager_cckwyo_Intf beanRef = (MixedProfileManager_cckwyo_Intf) inv.getBean();
            int oldMethodState = beanRef.__WL_getMethodState();

            try {
                AllowedMethodsHelper.pushBean(beanRef);
                beanRef.__WL_setMethodState(128);
                
                // Resolves to the bean's three-argument getProperty.
                retVal = beanRef.getProperty(param0, param1, param2);
                

            } catch (Throwable th) {
                error = th;

            } finally {
            	beanRef.__WL_setMethodState(oldMethodState);
                AllowedMethodsHelper.popBean();
            }
              
            try {
                postInvokeTxRetry = super.postInvokeTxRetry(inv, error);
            } catch (Throwable t) {
                error = t;
                postInvokeTxRetry = false;
            }
            
        } while (postInvokeTxRetry);
        

        try {
            super.postInvokeCleanup(inv, error);
            return retVal;
        } catch (java.lang.Exception e) {
            // RemoteException and ProfileNotFoundException pass through; other Exceptions are
            // wrapped.
            if (e instanceof java.rmi.RemoteException)
                throw (java.rmi.RemoteException) e;
            else if (e instanceof ProfileNotFoundException)
                throw (ProfileNotFoundException) e;

            throw new UnexpectedException(
                "Unexpected exception in com.bea.p13n.usermgmt.profile.internal.MixedProfileManagerImpl.getProperty():"
                + EOL + StackTraceUtils.throwable2StackTrace(e), e);
        }
    }

    /** method wrapper for ProfileManager.setSuccessor */
    final public void setSuccessor(
        java.lang.String param0, java.lang.String param1,
        java.lang.String param2)
        throws java.rmi.RemoteException, ProfileNotFoundException {
    
        Throwable error = null;

        // Descriptor for setSuccessor, three String arguments.
        MethodDescriptor md = md_eo_setSuccessor_SSS;

        // All three Strings go into the context array.
        InvocationWrapper inv = super.preInvoke(md,
            new EJBContextHandler(md,
                new Object[] { param0, param1, param2 }));

        
        boolean postInvokeTxRetry = false;
        do {
            error = null;

            // invoke bean method
            MixedProfileManager_cckwyo_Intf beanRef = (MixedProfileManager_cckwyo_Intf) inv.getBean();
            int oldMethodState = beanRef.__WL_getMethodState();

            try {
                AllowedMethodsHelper.pushBean(beanRef);
                beanRef.__WL_setMethodState(128);
                
                // Void call; only a throw is recorded.
                beanRef.setSuccessor(param0, param1, param2);
                

            } catch (Throwable th) {
                error = th;

            } finally {
            	beanRef.__WL_setMethodState(oldMethodState);
                AllowedMethodsHelper.popBean();
            }
              
            try {
                postInvokeTxRetry = super.postInvokeTxRetry(inv, error);
            } catch (Throwable t) {
                error = t;
                postInvokeTxRetry = false;
            }
            
        } while (postInvokeTxRetry);
        

        try {
            super.postInvokeCleanup(inv, error);
        } catch (java.lang.Exception e) {
            // Declared exceptions pass through; other Exceptions are wrapped.
            if (e instanceof java.rmi.RemoteException)
                throw (java.rmi.RemoteException) e;
            else if (e instanceof ProfileNotFoundException)
                throw (ProfileNotFoundException) e;

            throw new UnexpectedException(
                "Unexpected exception in com.bea.p13n.usermgmt.profile.internal.MixedProfileManagerImpl.setSuccessor():"
                + EOL + StackTraceUtils.throwable2StackTrace(e), e);
        }
    }

    /** method wrapper for ProfileManager.deleteProfile */
    final public void deleteProfile(java.lang.String param0)
        throws java.rmi.RemoteException, ProfileNotFoundException {
    
        Throwable error = null;

        // Descriptor for deleteProfile, one String argument.
        MethodDescriptor md = md_eo_deleteProfile_S;

        // The single String is the only context argument.
        InvocationWrapper inv = super.preInvoke(md,
            new EJBContextHandler(md,
                new Object[] { param0 }));

        
        boolean postInvokeTxRetry = false;
        do {
            error = null;

            // invoke bean method
            MixedProfileManager_cckwyo_Intf beanRef = (MixedProfileManager_cckwyo_Intf) inv.getBean();
            int oldMethodState = beanRef.__WL_getMethodState();

            try {
                AllowedMethodsHelper.pushBean(beanRef);
                beanRef.__WL_setMethodState(128);
                
                // Void call, wrapped with the same push, state change, retry and cleanup sequence
                // as reads.
                beanRef.deleteProfile(param0);
                

            } catch (Throwable th) {
                error = th;

            } finally {
            	beanRef.__WL_setMethodState(oldMethodState);
                AllowedMethodsHelper.popBean();
            }
              
            try {
                postInvokeTxRetry = super.postInvokeTxRetry(inv, error);
            } catch (Throwable t) {
                error = t;
                postInvokeTxRetry = false;
            }
            
        } while (postInvokeTxRetry);
        

        try {
            super.postInvokeCleanup(inv, error);
        } catch (java.lang.Exception e) {
            // Declared exceptions pass through; other Exceptions are wrapped.
            if (e instanceof java.rmi.RemoteException)
                throw (java.rmi.RemoteException) e;
            else if (e instanceof ProfileNotFoundException)
                throw (ProfileNotFoundException) e;

            throw new UnexpectedException(
                "Unexpected exception in com.bea.p13n.usermgmt.profile.internal.MixedProfileManagerImpl.deleteProfile():"
                + EOL + StackTraceUtils.throwable2StackTrace(e), e);
        }
    }

    /** method wrapper for ProfileManager.listAllProfiles */
    final public PagedResult<ProfileValueCache> listAllProfiles(int param0)
        throws java.rmi.RemoteException{
        // Holds the PagedResult the bean returns; null until the bean call returns normally.
        PagedResult<ProfileValueCache> retVal = null;

        Throwable error = null;

        MethodDescriptor md = md_eo_listAllProfiles_i;

        // The int is boxed into an Integer so it fits the Object array; the bean still receives
        // the primitive.
        InvocationWrapper inv = super.preInvoke(md,
            new EJBContextHandler(md,
                new Object[] { new Integer(param0) }));

        
        boolean postInvokeTxRetry = false;
        do {
            error = null;

            // invoke bean method
            MixedProfileManager_cckwyo_Intf beanRef = (MixedProfileManager_cckwyo_Intf) inv.getBean();
            int oldMethodState = beanRef.__WL_getMethodState();

            try {
                AllowedMethodsHelper.pushBean(beanRef);
                beanRef.__WL_setMethodState(128);
                
                // The primitive param0 is passed directly, not the boxed Integer from the context
                // array.
                retVal = beanRef.listAllProfiles(param0);
                

            } catch (Throwable th) {
                error = th;

            } finally {
            	beanRef.__WL_setMethodState(oldMethodState);
                AllowedMethodsHelper.popBean();
            }
              
            try {
                postInvokeTxRetry = super.postInvokeTxRetry(inv, error);
            } catch (Throwable t) {
                error = t;
                postInvokeTxRetry = false;
            }
            
        } while (postInvokeTxRetry);
        

        try {
            super.postInvokeCleanup(inv, error);
            return retVal;
        } catch (java.lang.Exception e) {
            // Only RemoteException is declared; any other Exception is wrapped.
            if (e instanceof java.rmi.RemoteException)
                throw (java.rmi.RemoteException) e;
            
            throw new UnexpectedException(
                "Unexpected exception in com.bea.p13n.usermgmt.profile.internal.MixedProfileManagerImpl.listAllProfiles():"
                + EOL + StackTraceUtils.throwable2StackTrace(e), e);
        }
    }

    /**
     * Returns the EJB home of this bean.
     */
    final public javax.ejb.EJBHome getEJBHome() throws java.rmi   .RemoteException {
        // No bean call or retry loop: the superclass answers using the descriptor for this method.
        return super.getEJBHome(md_eo_getEJBHome);
    }

    /**
     * Returns a handle representing this EJBObject.
     */
    final public javax.ejb.Handle getHandle() throws java.rmi   .RemoteException {
        // Delegates to the superclass with its own descriptor; nothing here catches, so its
        // exceptions propagate directly.
        return super.getHandle(md_eo_getHandle);
    }

    /**
     * Returns the primary key of the bean.
     */
    final public Object getPrimaryKey() throws java.rmi   .RemoteException {
        // Delegates to the superclass with its own descriptor, again with no retry or exception
        // mapping in this class.
        return super.getPrimaryKey(md_eo_getPrimaryKey);
    }

    /**
     * Returns a boolean value indicating whether this EJBObject is
     * identical to another ejb's EJBObject.
     *
     * @param param0 another ejb's EJBObject
     */
    final public boolean isIdentical(javax.ejb.EJBObject param0)
    throws java.rmi   .RemoteException 
    {
        // The argument is passed to the superclass with the descriptor; the comparison itself
        // happens there.
        return super.isIdentical(md_eo_isIdentical_javax_ejb_EJBObject, param0);
    }

   
   
    /** Operations complete */
    final public void operationsComplete() {
        // Takes no descriptor and does no container wrapping; it only forwards to the superclass.
        super.operationsComplete();
    }


    // static data
    public static MethodDescriptor md_eo_getPropertyAsString_SSS;
    /**
     * Each descriptor field is public and static, so every instance of this class shares one value
     * per method; this class reads them in the wrappers but never assigns them.
     */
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
    public static MethodDescriptor md_ejbRemove_javax_ejb_Handle;
    public static MethodDescriptor md_ejbRemove_O;
    /**
     * Read by remove(); the four fields after it are read by getEJBHome, getHandle, getPrimaryKey
     * and isIdentical in the same way.
     */
    public static MethodDescriptor md_eo_remove;
    public static MethodDescriptor md_eo_getEJBHome;
    public static MethodDescriptor md_eo_getHandle;
    public static MethodDescriptor md_eo_getPrimaryKey;
    public static MethodDescriptor md_eo_isIdentical_javax_ejb_EJBObject;


}
