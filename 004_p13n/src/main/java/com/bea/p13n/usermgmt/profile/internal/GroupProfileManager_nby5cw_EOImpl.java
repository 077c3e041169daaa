/*
 * Routes each ProfileManager call on this object through the WebLogic stateless EJB container to a
 * GroupProfileManager_nby5cw_Intf bean, then turns the outcome into the declared result or
 * exception. Every business method follows one sequence. It calls preInvoke with its static
 * MethodDescriptor and an EJBContextHandler holding the arguments. It then loops: fetch the bean
 * from the InvocationWrapper, set its method state, call it, restore the state, and repeat while
 * postInvokeTxRetry returns true. Bean failures are caught and carried in a local Throwable into
 * postInvokeTxRetry and postInvokeCleanup, and exceptions from cleanup are narrowed to the
 * declared types or wrapped.
 */
package com.bea.p13n.usermgmt.profile.internal;

import com.bea.p13n.usermgmt.profile.ProfileManager;

import java.rmi.RemoteException;

import javax.ejb.RemoveException;

/**
 * Final class joining the container's StatelessEJBObject behaviour to the ProfileManager contract.
 * It declares no instance fields of its own. Per-call state lives in locals and in the
 * InvocationWrapper that preInvoke returns, and the only shared state is the block of static
 * descriptors at the end of the class.
 */
public final class GroupProfileManager_nby5cw_EOImpl
        extends weblogic.ejb.container.internal.StatelessEJBObject
        implements ProfileManager, weblogic.utils.PlatformConstants, weblogic.ejb.EJBObject{


    /**
     * Three-argument getPropertyAsString. Its body is the template that every business method
     * below repeats. The copies differ only in the descriptor read, the argument array built, the
     * bean method called, the return cast and which checked exceptions are let through unwrapped.
     */
    @Override
    public String getPropertyAsString(java.lang.String arg0, java.lang.String arg1, java.lang.String arg2) throws java.rmi.RemoteException, com.bea.p13n.usermgmt.profile.ProfileNotFoundException{
        // Holds the Throwable from the latest pass. That is either the bean's own failure or one
        // raised by postInvokeTxRetry, and it is handed to both post-invoke steps so the container
        // learns how the call ended.
        Throwable e2 = null;
        // Assigned only when the bean call returns normally. If the bean throws and cleanup then
        // does not throw, the caller receives this initial null.
        java.lang.String retVal = (java.lang.String)null;
        // Starts false, so a single pass is the default. Only the result of postInvokeTxRetry can
        // cause another pass.
        boolean retry = false;
        // The static descriptor is read at call time. This one belongs to the three-String
        // overload; the four-argument getPropertyAsString further down uses
        // md_eo_getPropertyAsString_SSSS instead.
        weblogic.ejb.container.internal.MethodDescriptor md = md_eo_getPropertyAsString_SSS;
        // preInvoke runs once per client call, before the loop. The wrapper it returns is reused
        // by every retry and by cleanup. The context handler gets the same descriptor plus the
        // caller's arguments as an Object array in declaration order.
        weblogic.ejb.container.internal.InvocationWrapper _EJB_wrap = super.preInvoke(md,
                new weblogic.ejb.container.internal.EJBContextHandler(
                        md, new Object[]{(java.lang.Object)arg0,(java.lang.Object)arg1,(java.lang.Object)arg2}));
        // The do-while makes at least one bean call. Example: on pass 1 the bean throws T and
        // postInvokeTxRetry returns true. Pass 2 clears e2, the bean returns "x" and the retry
        // check returns false, so cleanup receives null and "x" is returned.
        do {
            // Cleared on every pass, so a failure from an earlier attempt is not reported after a
            // retry that succeeds.
            e2 = null;
            // The bean is fetched from the wrapper on every pass rather than once before the loop.
            // Each retry therefore calls whatever instance the wrapper returns at that moment.
            GroupProfileManager_nby5cw_Intf ip = (GroupProfileManager_nby5cw_Intf)_EJB_wrap.getBean();
            // Saved before the state is overwritten, so the bean gets back exactly the value it
            // held on entry. This includes the case where an outer call had already set a state.
            int prevState = ip.__WL_getMethodState();
            try {
                // Pushes this bean onto AllowedMethodsHelper only for the length of the business
                // call. The finally block pops it again even when the bean throws, so later work
                // on the thread does not see it still pushed.
                weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(ip);
                // The bean carries state 128 only while the business method runs; the finally
                // block puts the saved value back.
                ip.__WL_setMethodState(128);
                // Passes the caller's three arguments unchanged to the bean's own three-argument
                // getPropertyAsString.
                retVal = ip.getPropertyAsString(arg0,arg1,arg2);
            } catch (Throwable _EJB_t) {
                // Every Throwable, including Errors, is caught here rather than propagated.
                // Control therefore moves on to the retry check and cleanup instead of leaving the
                // method at this point.
                e2 = _EJB_t;
            } finally {
                // Restoring the state and popping the bean sit in finally, so both happen after a
                // normal return, after a caught failure and before any retry pass begins.
                ip.__WL_setMethodState(prevState);
                // The pop comes after the state is restored, the reverse of the push-then-set
                // order at the start of the try.
                weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
            }
            try {
                // Decides from the wrapper and the latest outcome whether to run the bean call
                // again. A true result loops back with e2 cleared and the bean fetched anew.
                retry = super.postInvokeTxRetry(_EJB_wrap,e2);
            } catch(Throwable _EJB_t) {
                // If the retry check itself throws, its Throwable replaces the bean's outcome, so
                // cleanup is told about that failure instead.
                e2 = _EJB_t;
                // Forced false so a failing retry check can never loop forever; the method goes
                // straight on to cleanup.
                retry = false;
            }
        } while(retry);
        try {
            // Cleanup runs exactly once, after the last pass, with the final outcome. The captured
            // Throwable reaches the caller only if cleanup throws; otherwise the value held in
            // retVal is returned.
            super.postInvokeCleanup(_EJB_wrap,e2);
            return (java.lang.String)retVal;
        } catch (Exception _EJB_except) {
            // Exceptions from cleanup are sorted in order. RemoteException is tested first, then
            // the declared ProfileNotFoundException, and each is rethrown with its own type.
            if (_EJB_except instanceof java.rmi.RemoteException) {
                throw (java.rmi.RemoteException) _EJB_except;
            }
            if (_EJB_except instanceof com.bea.p13n.usermgmt.profile.ProfileNotFoundException) {
                throw (com.bea.p13n.usermgmt.profile.ProfileNotFoundException)_EJB_except;
            }
            // Any other Exception, unchecked or undeclared checked, is wrapped in
            // UnexpectedException. The message names GroupProfileManagerImpl.getPropertyAsString
            // and appends the full stack trace after EOL from PlatformConstants, and the original
            // is kept as the cause. An Error from cleanup is not caught by this clause and leaves
            // the method unchanged.
            throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.profile.internal.GroupProfileManagerImpl.getPropertyAsString():" + EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace(_EJB_except),_EJB_except);
        }
    }

    /**
     * Runs the bean's removeProperty through the same container sequence. The caller receives
     * whatever Object the bean returned, or null when the bean threw and cleanup did not throw.
     */
    @Override
    public Object removeProperty(java.lang.String arg0, java.lang.String arg1, java.lang.String arg2) throws java.rmi.RemoteException, com.bea.p13n.usermgmt.profile.ProfileNotFoundException{
        Throwable e2 = null;
        java.lang.Object retVal = (java.lang.Object)null;
        boolean retry = false;
        // Both preInvoke and the context handler receive md_eo_removeProperty_SSS, so the
        // container sees one descriptor for the whole call, including all retries.
        weblogic.ejb.container.internal.MethodDescriptor md = md_eo_removeProperty_SSS;
        weblogic.ejb.container.internal.InvocationWrapper _EJB_wrap = super.preInvoke(md,
                new weblogic.ejb.container.internal.EJBContextHandler(
                        md, new Object[]{(java.lang.Object)arg0,(java.lang.Object)arg1,(java.lang.Object)arg2}));
        do {
            e2 = null;
            GroupProfileManager_nby5cw_Intf ip = (GroupProfileManager_nby5cw_Intf)_EJB_wrap.getBean();
            int prevState = ip.__WL_getMethodState();
            try {
                weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(ip);
                ip.__WL_setMethodState(128);
                // The bean's return value is stored on each successful pass and handed back only
                // after cleanup has finished.
                retVal = ip.removeProperty(arg0,arg1,arg2);
            } catch (Throwable _EJB_t) {
                e2 = _EJB_t;
            } finally {
                ip.__WL_setMethodState(prevState);
                weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
            }
            try {
                retry = super.postInvokeTxRetry(_EJB_wrap,e2);
            } catch(Throwable _EJB_t) {
                e2 = _EJB_t;
                retry = false;
            }
        } while(retry);
        try {
            super.postInvokeCleanup(_EJB_wrap,e2);
            return (java.lang.Object)retVal;
        } catch (Exception _EJB_except) {
            if (_EJB_except instanceof java.rmi.RemoteException) {
                throw (java.rmi.RemoteException) _EJB_except;
            }
            // ProfileNotFoundException is declared by removeProperty, so it keeps its type;
            // anything outside RemoteException and that type is wrapped below.
            if (_EJB_except instanceof com.bea.p13n.usermgmt.profile.ProfileNotFoundException) {
                throw (com.bea.p13n.usermgmt.profile.ProfileNotFoundException)_EJB_except;
            }
            throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.profile.internal.GroupProfileManagerImpl.removeProperty():" + EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace(_EJB_except),_EJB_except);
        }
    }

    /**
     * Same sequence for a primitive long result, with md_eo_getUniqueId_S as its descriptor.
     */
    @Override
    public long getUniqueId(java.lang.String arg0) throws java.rmi.RemoteException, com.bea.p13n.usermgmt.profile.ProfileNotFoundException{
        Throwable e2 = null;
        // The primitive starts at 0. A caller therefore sees 0 when the bean fails but cleanup
        // does not throw, and cannot tell that apart from a real 0 returned by the bean.
        long retVal = (long)0;
        boolean retry = false;
        weblogic.ejb.container.internal.MethodDescriptor md = md_eo_getUniqueId_S;
        weblogic.ejb.container.internal.InvocationWrapper _EJB_wrap = super.preInvoke(md,
                new weblogic.ejb.container.internal.EJBContextHandler(
                        md, new Object[]{(java.lang.Object)arg0}));
        do {
            e2 = null;
            GroupProfileManager_nby5cw_Intf ip = (GroupProfileManager_nby5cw_Intf)_EJB_wrap.getBean();
            int prevState = ip.__WL_getMethodState();
            try {
                weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(ip);
                ip.__WL_setMethodState(128);
                retVal = ip.getUniqueId(arg0);
            } catch (Throwable _EJB_t) {
                e2 = _EJB_t;
            } finally {
                ip.__WL_setMethodState(prevState);
                weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
            }
            try {
                retry = super.postInvokeTxRetry(_EJB_wrap,e2);
            } catch(Throwable _EJB_t) {
                e2 = _EJB_t;
                retry = false;
            }
        } while(retry);
        try {
            super.postInvokeCleanup(_EJB_wrap,e2);
            // The cast to long does nothing on a value that is already long.
            return (long)retVal;
        } catch (Exception _EJB_except) {
            if (_EJB_except instanceof java.rmi.RemoteException) {
                throw (java.rmi.RemoteException) _EJB_except;
            }
            if (_EJB_except instanceof com.bea.p13n.usermgmt.profile.ProfileNotFoundException) {
                throw (com.bea.p13n.usermgmt.profile.ProfileNotFoundException)_EJB_except;
            }
            throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.profile.internal.GroupProfileManagerImpl.getUniqueId():" + EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace(_EJB_except),_EJB_except);
        }
    }

    /**
     * No-argument method returning the bean's String array of profile names, or null under the
     * same failure condition as the other methods.
     */
    @Override
    public java.lang.String[] getAllProfileNames() throws java.rmi.RemoteException{
        Throwable e2 = null;
        java.lang.String[] retVal = (java.lang.String[])null;
        boolean retry = false;
        weblogic.ejb.container.internal.MethodDescriptor md = md_eo_getAllProfileNames;
        weblogic.ejb.container.internal.InvocationWrapper _EJB_wrap = super.preInvoke(md,
                new weblogic.ejb.container.internal.EJBContextHandler(
                        md, new Object[]{}));
        do {
            e2 = null;
            GroupProfileManager_nby5cw_Intf ip = (GroupProfileManager_nby5cw_Intf)_EJB_wrap.getBean();
            int prevState = ip.__WL_getMethodState();
            try {
                weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(ip);
                ip.__WL_setMethodState(128);
                retVal = ip.getAllProfileNames();
            } catch (Throwable _EJB_t) {
                e2 = _EJB_t;
            } finally {
                ip.__WL_setMethodState(prevState);
                weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
            }
            try {
                retry = super.postInvokeTxRetry(_EJB_wrap,e2);
            } catch(Throwable _EJB_t) {
                e2 = _EJB_t;
                retry = false;
            }
        } while(retry);
        try {
            super.postInvokeCleanup(_EJB_wrap,e2);
            return (java.lang.String[])retVal;
        } catch (Exception _EJB_except) {
            // Only RemoteException passes through unchanged, because this method declares nothing
            // else. Any other Exception from cleanup, ProfileNotFoundException included, reaches
            // the caller wrapped in UnexpectedException.
            if (_EJB_except instanceof java.rmi.RemoteException) {
                throw (java.rmi.RemoteException) _EJB_except;
            }
            throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.profile.internal.GroupProfileManagerImpl.getAllProfileNames():" + EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace(_EJB_except),_EJB_except);
        }
    }

    /**
     * Wraps the bean's isPropertyValueSet. Its primitive result defaults to false, which is what a
     * caller sees if the bean throws and cleanup returns normally.
     */
    @Override
    public boolean isPropertyValueSet(java.lang.String arg0, java.lang.String arg1, java.lang.String arg2) throws java.rmi.RemoteException, com.bea.p13n.usermgmt.profile.ProfileNotFoundException{
        Throwable e2 = null;
        boolean retVal = (boolean)false;
        boolean retry = false;
        // Each method uses its own descriptor even where argument shapes match; this one is
        // md_eo_isPropertyValueSet_SSS, not the getProperty or removeProperty descriptor of the
        // same arity.
        weblogic.ejb.container.internal.MethodDescriptor md = md_eo_isPropertyValueSet_SSS;
        weblogic.ejb.container.internal.InvocationWrapper _EJB_wrap = super.preInvoke(md,
                new weblogic.ejb.container.internal.EJBContextHandler(
                        md, new Object[]{(java.lang.Object)arg0,(java.lang.Object)arg1,(java.lang.Object)arg2}));
        do {
            e2 = null;
            GroupProfileManager_nby5cw_Intf ip = (GroupProfileManager_nby5cw_Intf)_EJB_wrap.getBean();
            int prevState = ip.__WL_getMethodState();
            try {
                weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(ip);
                ip.__WL_setMethodState(128);
                retVal = ip.isPropertyValueSet(arg0,arg1,arg2);
            } catch (Throwable _EJB_t) {
                e2 = _EJB_t;
            } finally {
                ip.__WL_setMethodState(prevState);
                weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
            }
            try {
                retry = super.postInvokeTxRetry(_EJB_wrap,e2);
            } catch(Throwable _EJB_t) {
                e2 = _EJB_t;
                retry = false;
            }
        } while(retry);
        try {
            super.postInvokeCleanup(_EJB_wrap,e2);
            return (boolean)retVal;
        } catch (Exception _EJB_except) {
            if (_EJB_except instanceof java.rmi.RemoteException) {
                throw (java.rmi.RemoteException) _EJB_except;
            }
            if (_EJB_except instanceof com.bea.p13n.usermgmt.profile.ProfileNotFoundException) {
                throw (com.bea.p13n.usermgmt.profile.ProfileNotFoundException)_EJB_except;
            }
            throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.profile.internal.GroupProfileManagerImpl.isPropertyValueSet():" + EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace(_EJB_except),_EJB_except);
        }
    }

    /**
     * Returns the bean's getJNDIName result through the container sequence. No arguments are
     * passed, and only RemoteException is declared.
     */
    @Override
    public java.lang.String getJNDIName() throws java.rmi.RemoteException{
        Throwable e2 = null;
        java.lang.String retVal = (java.lang.String)null;
        boolean retry = false;
        weblogic.ejb.container.internal.MethodDescriptor md = md_eo_getJNDIName;
        weblogic.ejb.container.internal.InvocationWrapper _EJB_wrap = super.preInvoke(md,
                new weblogic.ejb.container.internal.EJBContextHandler(
                        md, new Object[]{}));
        do {
            e2 = null;
            GroupProfileManager_nby5cw_Intf ip = (GroupProfileManager_nby5cw_Intf)_EJB_wrap.getBean();
            int prevState = ip.__WL_getMethodState();
            try {
                weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(ip);
                ip.__WL_setMethodState(128);
                retVal = ip.getJNDIName();
            } catch (Throwable _EJB_t) {
                e2 = _EJB_t;
            } finally {
                ip.__WL_setMethodState(prevState);
                weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
            }
            try {
                retry = super.postInvokeTxRetry(_EJB_wrap,e2);
            } catch(Throwable _EJB_t) {
                e2 = _EJB_t;
                retry = false;
            }
        } while(retry);
        try {
            super.postInvokeCleanup(_EJB_wrap,e2);
            return (java.lang.String)retVal;
        } catch (Exception _EJB_except) {
            if (_EJB_except instanceof java.rmi.RemoteException) {
                throw (java.rmi.RemoteException) _EJB_except;
            }
            // Every non-remote failure surfaces as UnexpectedException, since getJNDIName declares
            // no checked exception of its own.
            throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.profile.internal.GroupProfileManagerImpl.getJNDIName():" + EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace(_EJB_except),_EJB_except);
        }
    }

    /**
     * Four-argument getProperty. It is told apart from the three-argument overload further down
     * only by its descriptor, md_eo_getProperty_SSSS.
     */
    @Override
    public Object getProperty(java.lang.String arg0, java.lang.String arg1, java.lang.String arg2, java.lang.String arg3) throws java.rmi.RemoteException, com.bea.p13n.usermgmt.profile.ProfileNotFoundException{
        Throwable e2 = null;
        java.lang.Object retVal = (java.lang.Object)null;
        boolean retry = false;
        weblogic.ejb.container.internal.MethodDescriptor md = md_eo_getProperty_SSSS;
        weblogic.ejb.container.internal.InvocationWrapper _EJB_wrap = super.preInvoke(md,
                new weblogic.ejb.container.internal.EJBContextHandler(
                        md, new Object[]{(java.lang.Object)arg0,(java.lang.Object)arg1,(java.lang.Object)arg2,(java.lang.Object)arg3}));
        do {
            e2 = null;
            GroupProfileManager_nby5cw_Intf ip = (GroupProfileManager_nby5cw_Intf)_EJB_wrap.getBean();
            int prevState = ip.__WL_getMethodState();
            try {
                weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(ip);
                ip.__WL_setMethodState(128);
                retVal = ip.getProperty(arg0,arg1,arg2,arg3);
            } catch (Throwable _EJB_t) {
                e2 = _EJB_t;
            } finally {
                ip.__WL_setMethodState(prevState);
                weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
            }
            try {
                retry = super.postInvokeTxRetry(_EJB_wrap,e2);
            } catch(Throwable _EJB_t) {
                e2 = _EJB_t;
                retry = false;
            }
        } while(retry);
        try {
            super.postInvokeCleanup(_EJB_wrap,e2);
            return (java.lang.Object)retVal;
        } catch (Exception _EJB_except) {
            if (_EJB_except instanceof java.rmi.RemoteException) {
                throw (java.rmi.RemoteException) _EJB_except;
            }
            if (_EJB_except instanceof com.bea.p13n.usermgmt.profile.ProfileNotFoundException) {
                throw (com.bea.p13n.usermgmt.profile.ProfileNotFoundException)_EJB_except;
            }
            // The message text matches the three-argument getProperty overload word for word. Only
            // the appended stack trace shows which overload failed.
            throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.profile.internal.GroupProfileManagerImpl.getProperty():" + EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace(_EJB_except),_EJB_except);
        }
    }

    /**
     * Wraps getPropertyNoDefault with four String arguments. Its control flow and exception
     * handling are identical to the four-argument getProperty; only the descriptor and the bean
     * method differ.
     */
    @Override
    public Object getPropertyNoDefault(java.lang.String arg0, java.lang.String arg1, java.lang.String arg2, java.lang.String arg3) throws java.rmi.RemoteException, com.bea.p13n.usermgmt.profile.ProfileNotFoundException{
        Throwable e2 = null;
        java.lang.Object retVal = (java.lang.Object)null;
        boolean retry = false;
        weblogic.ejb.container.internal.MethodDescriptor md = md_eo_getPropertyNoDefault_SSSS;
        weblogic.ejb.container.internal.InvocationWrapper _EJB_wrap = super.preInvoke(md,
                new weblogic.ejb.container.internal.EJBContextHandler(
                        md, new Object[]{(java.lang.Object)arg0,(java.lang.Object)arg1,(java.lang.Object)arg2,(java.lang.Object)arg3}));
        do {
            e2 = null;
            GroupProfileManager_nby5cw_Intf ip = (GroupProfileManager_nby5cw_Intf)_EJB_wrap.getBean();
            int prevState = ip.__WL_getMethodState();
            try {
                weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(ip);
                ip.__WL_setMethodState(128);
                // The bean's own getPropertyNoDefault produces the value; this class adds nothing
                // to it beyond the container sequence.
                retVal = ip.getPropertyNoDefault(arg0,arg1,arg2,arg3);
            } catch (Throwable _EJB_t) {
                e2 = _EJB_t;
            } finally {
                ip.__WL_setMethodState(prevState);
                weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
            }
            try {
                retry = super.postInvokeTxRetry(_EJB_wrap,e2);
            } catch(Throwable _EJB_t) {
                e2 = _EJB_t;
                retry = false;
            }
        } while(retry);
        try {
            super.postInvokeCleanup(_EJB_wrap,e2);
            return (java.lang.Object)retVal;
        } catch (Exception _EJB_except) {
            if (_EJB_except instanceof java.rmi.RemoteException) {
                throw (java.rmi.RemoteException) _EJB_except;
            }
            if (_EJB_except instanceof com.bea.p13n.usermgmt.profile.ProfileNotFoundException) {
                throw (com.bea.p13n.usermgmt.profile.ProfileNotFoundException)_EJB_except;
            }
            throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.profile.internal.GroupProfileManagerImpl.getPropertyNoDefault():" + EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace(_EJB_except),_EJB_except);
        }
    }

    /**
     * Four-argument getPropertyAsString, paired with md_eo_getPropertyAsString_SSSS. It shares
     * everything else with the three-argument version at the top of the class.
     */
    @Override
    public java.lang.String getPropertyAsString(java.lang.String arg0, java.lang.String arg1, java.lang.String arg2, java.lang.String arg3) throws java.rmi.RemoteException, com.bea.p13n.usermgmt.profile.ProfileNotFoundException{
        Throwable e2 = null;
        java.lang.String retVal = (java.lang.String)null;
        boolean retry = false;
        weblogic.ejb.container.internal.MethodDescriptor md = md_eo_getPropertyAsString_SSSS;
        weblogic.ejb.container.internal.InvocationWrapper _EJB_wrap = super.preInvoke(md,
                new weblogic.ejb.container.internal.EJBContextHandler(
                        md, new Object[]{(java.lang.Object)arg0,(java.lang.Object)arg1,(java.lang.Object)arg2,(java.lang.Object)arg3}));
        do {
            e2 = null;
            GroupProfileManager_nby5cw_Intf ip = (GroupProfileManager_nby5cw_Intf)_EJB_wrap.getBean();
            int prevState = ip.__WL_getMethodState();
            try {
                weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(ip);
                ip.__WL_setMethodState(128);
                retVal = ip.getPropertyAsString(arg0,arg1,arg2,arg3);
            } catch (Throwable _EJB_t) {
                e2 = _EJB_t;
            } finally {
                ip.__WL_setMethodState(prevState);
                weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
            }
            try {
                retry = super.postInvokeTxRetry(_EJB_wrap,e2);
            } catch(Throwable _EJB_t) {
                e2 = _EJB_t;
                retry = false;
            }
        } while(retry);
        try {
            super.postInvokeCleanup(_EJB_wrap,e2);
            return (java.lang.String)retVal;
        } catch (Exception _EJB_except) {
            if (_EJB_except instanceof java.rmi.RemoteException) {
                throw (java.rmi.RemoteException) _EJB_except;
            }
            if (_EJB_except instanceof com.bea.p13n.usermgmt.profile.ProfileNotFoundException) {
                throw (com.bea.p13n.usermgmt.profile.ProfileNotFoundException)_EJB_except;
            }
            // Same message text as the three-argument overload; the stack trace carried in the
            // message and the cause tell the two apart.
            throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.profile.internal.GroupProfileManagerImpl.getPropertyAsString():" + EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace(_EJB_except),_EJB_except);
        }
    }

    /**
     * getProperties taking a String and a java.util.Set. The Set reference itself goes into the
     * context handler array and is passed straight to the bean.
     */
    @Override
    public com.bea.p13n.property.EntityPropertyCache getProperties(java.lang.String arg0, java.util.Set arg1) throws java.rmi.RemoteException, com.bea.p13n.usermgmt.profile.ProfileNotFoundException{
        Throwable e2 = null;
        com.bea.p13n.property.EntityPropertyCache retVal = (com.bea.p13n.property.EntityPropertyCache)null;
        boolean retry = false;
        // Three getProperties overloads exist here. Each has its own descriptor, and this one is
        // md_eo_getProperties_Sjava_util_Set.
        weblogic.ejb.container.internal.MethodDescriptor md = md_eo_getProperties_Sjava_util_Set;
        weblogic.ejb.container.internal.InvocationWrapper _EJB_wrap = super.preInvoke(md,
                new weblogic.ejb.container.internal.EJBContextHandler(
                        md, new Object[]{(java.lang.Object)arg0,(java.lang.Object)arg1}));
        do {
            e2 = null;
            GroupProfileManager_nby5cw_Intf ip = (GroupProfileManager_nby5cw_Intf)_EJB_wrap.getBean();
            int prevState = ip.__WL_getMethodState();
            try {
                weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(ip);
                ip.__WL_setMethodState(128);
                retVal = ip.getProperties(arg0,arg1);
            } catch (Throwable _EJB_t) {
                e2 = _EJB_t;
            } finally {
                ip.__WL_setMethodState(prevState);
                weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
            }
            try {
                retry = super.postInvokeTxRetry(_EJB_wrap,e2);
            } catch(Throwable _EJB_t) {
                e2 = _EJB_t;
                retry = false;
            }
        } while(retry);
        try {
            super.postInvokeCleanup(_EJB_wrap,e2);
            // Returns the EntityPropertyCache from the bean, or null if the bean threw and cleanup
            // returned normally.
            return (com.bea.p13n.property.EntityPropertyCache)retVal;
        } catch (Exception _EJB_except) {
            if (_EJB_except instanceof java.rmi.RemoteException) {
                throw (java.rmi.RemoteException) _EJB_except;
            }
            if (_EJB_except instanceof com.bea.p13n.usermgmt.profile.ProfileNotFoundException) {
                throw (com.bea.p13n.usermgmt.profile.ProfileNotFoundException)_EJB_except;
            }
            throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.profile.internal.GroupProfileManagerImpl.getProperties():" + EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace(_EJB_except),_EJB_except);
        }
    }

    /**
     * Void removeSuccessor taking two Strings. With nothing to return, there is no retVal local
     * and the bean call is made only for its effect.
     */
    @Override
    public void removeSuccessor(java.lang.String arg0, java.lang.String arg1) throws java.rmi.RemoteException, com.bea.p13n.usermgmt.profile.ProfileNotFoundException{
        Throwable e2 = null;
        boolean retry = false;
        weblogic.ejb.container.internal.MethodDescriptor md = md_eo_removeSuccessor_SS;
        weblogic.ejb.container.internal.InvocationWrapper _EJB_wrap = super.preInvoke(md,
                new weblogic.ejb.container.internal.EJBContextHandler(
                        md, new Object[]{(java.lang.Object)arg0,(java.lang.Object)arg1}));
        do {
            e2 = null;
            GroupProfileManager_nby5cw_Intf ip = (GroupProfileManager_nby5cw_Intf)_EJB_wrap.getBean();
            int prevState = ip.__WL_getMethodState();
            try {
                weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(ip);
                ip.__WL_setMethodState(128);
                // Called for its effect alone. Its outcome reaches the container solely through
                // e2.
                ip.removeSuccessor(arg0,arg1);
            } catch (Throwable _EJB_t) {
                e2 = _EJB_t;
            } finally {
                ip.__WL_setMethodState(prevState);
                weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
            }
            try {
                retry = super.postInvokeTxRetry(_EJB_wrap,e2);
            } catch(Throwable _EJB_t) {
                e2 = _EJB_t;
                retry = false;
            }
        } while(retry);
        try {
            super.postInvokeCleanup(_EJB_wrap,e2);
            // A bare return once cleanup succeeds. A bean failure reaches the caller only if
            // postInvokeCleanup throws it or something derived from it.
            return ;
        } catch (Exception _EJB_except) {
            if (_EJB_except instanceof java.rmi.RemoteException) {
                throw (java.rmi.RemoteException) _EJB_except;
            }
            if (_EJB_except instanceof com.bea.p13n.usermgmt.profile.ProfileNotFoundException) {
                throw (com.bea.p13n.usermgmt.profile.ProfileNotFoundException)_EJB_except;
            }
            throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.profile.internal.GroupProfileManagerImpl.removeSuccessor():" + EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace(_EJB_except),_EJB_except);
        }
    }

    /**
     * getProperties with two String arguments, under the descriptor md_eo_getProperties_SS.
     */
    @Override
    public com.bea.p13n.property.EntityPropertyCache getProperties(java.lang.String arg0, java.lang.String arg1) throws java.rmi.RemoteException, com.bea.p13n.usermgmt.profile.ProfileNotFoundException{
        Throwable e2 = null;
        com.bea.p13n.property.EntityPropertyCache retVal = (com.bea.p13n.property.EntityPropertyCache)null;
        boolean retry = false;
        weblogic.ejb.container.internal.MethodDescriptor md = md_eo_getProperties_SS;
        weblogic.ejb.container.internal.InvocationWrapper _EJB_wrap = super.preInvoke(md,
                new weblogic.ejb.container.internal.EJBContextHandler(
                        md, new Object[]{(java.lang.Object)arg0,(java.lang.Object)arg1}));
        do {
            e2 = null;
            GroupProfileManager_nby5cw_Intf ip = (GroupProfileManager_nby5cw_Intf)_EJB_wrap.getBean();
            int prevState = ip.__WL_getMethodState();
            try {
                weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(ip);
                ip.__WL_setMethodState(128);
                retVal = ip.getProperties(arg0,arg1);
            } catch (Throwable _EJB_t) {
                e2 = _EJB_t;
            } finally {
                ip.__WL_setMethodState(prevState);
                weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
            }
            try {
                retry = super.postInvokeTxRetry(_EJB_wrap,e2);
            } catch(Throwable _EJB_t) {
                e2 = _EJB_t;
                retry = false;
            }
        } while(retry);
        try {
            super.postInvokeCleanup(_EJB_wrap,e2);
            return (com.bea.p13n.property.EntityPropertyCache)retVal;
        } catch (Exception _EJB_except) {
            if (_EJB_except instanceof java.rmi.RemoteException) {
                throw (java.rmi.RemoteException) _EJB_except;
            }
            if (_EJB_except instanceof com.bea.p13n.usermgmt.profile.ProfileNotFoundException) {
                throw (com.bea.p13n.usermgmt.profile.ProfileNotFoundException)_EJB_except;
            }
            // All three getProperties overloads share this message text, so the stack trace is
            // what shows which one failed.
            throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.profile.internal.GroupProfileManagerImpl.getProperties():" + EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace(_EJB_except),_EJB_except);
        }
    }

    /**
     * Wraps getSuccessor with two String arguments and returns the bean's String.
     */
    @Override
    public java.lang.String getSuccessor(java.lang.String arg0, java.lang.String arg1) throws java.rmi.RemoteException, com.bea.p13n.usermgmt.profile.ProfileNotFoundException{
        Throwable e2 = null;
        java.lang.String retVal = (java.lang.String)null;
        boolean retry = false;
        // md_eo_getSuccessor_SS is read fresh on each call, so the container receives whatever the
        // static field holds at that moment.
        weblogic.ejb.container.internal.MethodDescriptor md = md_eo_getSuccessor_SS;
        weblogic.ejb.container.internal.InvocationWrapper _EJB_wrap = super.preInvoke(md,
                new weblogic.ejb.container.internal.EJBContextHandler(
                        md, new Object[]{(java.lang.Object)arg0,(java.lang.Object)arg1}));
        do {
            e2 = null;
            GroupProfileManager_nby5cw_Intf ip = (GroupProfileManager_nby5cw_Intf)_EJB_wrap.getBean();
            int prevState = ip.__WL_getMethodState();
            try {
                weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(ip);
                ip.__WL_setMethodState(128);
                retVal = ip.getSuccessor(arg0,arg1);
            } catch (Throwable _EJB_t) {
                e2 = _EJB_t;
            } finally {
                ip.__WL_setMethodState(prevState);
                weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
            }
            try {
                retry = super.postInvokeTxRetry(_EJB_wrap,e2);
            } catch(Throwable _EJB_t) {
                e2 = _EJB_t;
                retry = false;
            }
        } while(retry);
        try {
            super.postInvokeCleanup(_EJB_wrap,e2);
            return (java.lang.String)retVal;
        } catch (Exception _EJB_except) {
            if (_EJB_except instanceof java.rmi.RemoteException) {
                throw (java.rmi.RemoteException) _EJB_except;
            }
            if (_EJB_except instanceof com.bea.p13n.usermgmt.profile.ProfileNotFoundException) {
                throw (com.bea.p13n.usermgmt.profile.ProfileNotFoundException)_EJB_except;
            }
            throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.profile.internal.GroupProfileManagerImpl.getSuccessor():" + EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace(_EJB_except),_EJB_except);
        }
    }

    /**
     * getProfileName takes a primitive long, the only long parameter in the class.
     */
    @Override
    public java.lang.String getProfileName(long arg0) throws java.rmi.RemoteException, com.bea.p13n.usermgmt.profile.ProfileNotFoundException{
        Throwable e2 = null;
        java.lang.String retVal = (java.lang.String)null;
        boolean retry = false;
        weblogic.ejb.container.internal.MethodDescriptor md = md_eo_getProfileName_l;
        weblogic.ejb.container.internal.InvocationWrapper _EJB_wrap = super.preInvoke(md,
                new weblogic.ejb.container.internal.EJBContextHandler(
                        md, new Object[]{(java.lang.Long)new java.lang.Long(arg0)}));
        do {
            e2 = null;
            GroupProfileManager_nby5cw_Intf ip = (GroupProfileManager_nby5cw_Intf)_EJB_wrap.getBean();
            int prevState = ip.__WL_getMethodState();
            try {
                weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(ip);
                ip.__WL_setMethodState(128);
                retVal = ip.getProfileName(arg0);
            } catch (Throwable _EJB_t) {
                e2 = _EJB_t;
            } finally {
                ip.__WL_setMethodState(prevState);
                weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
            }
            try {
                retry = super.postInvokeTxRetry(_EJB_wrap,e2);
            } catch(Throwable _EJB_t) {
                e2 = _EJB_t;
                retry = false;
            }
        } while(retry);
        try {
            super.postInvokeCleanup(_EJB_wrap,e2);
            return (java.lang.String)retVal;
        } catch (Exception _EJB_except) {
            if (_EJB_except instanceof java.rmi.RemoteException) {
                throw (java.rmi.RemoteException) _EJB_except;
            }
            if (_EJB_except instanceof com.bea.p13n.usermgmt.profile.ProfileNotFoundException) {
                throw (com.bea.p13n.usermgmt.profile.ProfileNotFoundException)_EJB_except;
            }
            throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.profile.internal.GroupProfileManagerImpl.getProfileName():" + EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace(_EJB_except),_EJB_except);
        }
    }

    /**
     * Wraps profileExists for a single String and returns the bean's boolean. It declares only
     * RemoteException, unlike the property and successor methods.
     */
    @Override
    public boolean profileExists(java.lang.String arg0) throws java.rmi.RemoteException{
        Throwable e2 = null;
        // Defaults to false, so a failed bean call that cleanup does not escalate reads to the
        // caller as "does not exist".
        boolean retVal = (boolean)false;
        boolean retry = false;
        weblogic.ejb.container.internal.MethodDescriptor md = md_eo_profileExists_S;
        weblogic.ejb.container.internal.InvocationWrapper _EJB_wrap = super.preInvoke(md,
                new weblogic.ejb.container.internal.EJBContextHandler(
                        md, new Object[]{(java.lang.Object)arg0}));
        do {
            e2 = null;
            GroupProfileManager_nby5cw_Intf ip = (GroupProfileManager_nby5cw_Intf)_EJB_wrap.getBean();
            int prevState = ip.__WL_getMethodState();
            try {
                weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(ip);
                ip.__WL_setMethodState(128);
                retVal = ip.profileExists(arg0);
            } catch (Throwable _EJB_t) {
                e2 = _EJB_t;
            } finally {
                ip.__WL_setMethodState(prevState);
                weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
            }
            try {
                retry = super.postInvokeTxRetry(_EJB_wrap,e2);
            } catch(Throwable _EJB_t) {
                e2 = _EJB_t;
                retry = false;
            }
        } while(retry);
        try {
            super.postInvokeCleanup(_EJB_wrap,e2);
            return (boolean)retVal;
        } catch (Exception _EJB_except) {
            if (_EJB_except instanceof java.rmi.RemoteException) {
                throw (java.rmi.RemoteException) _EJB_except;
            }
            // A ProfileNotFoundException surfacing from cleanup here would be wrapped, since this
            // method does not declare it.
            throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.profile.internal.GroupProfileManagerImpl.profileExists():" + EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace(_EJB_except),_EJB_except);
        }
    }

    /**
     * Void setProperty taking three Strings and an Object value. It is the only method here that
     * lets PropertyValidationException through with its own type.
     */
    @Override
    public void setProperty(java.lang.String arg0, java.lang.String arg1, java.lang.String arg2, java.lang.Object arg3) throws com.bea.p13n.property.PropertyValidationException, com.bea.p13n.usermgmt.profile.ProfileNotFoundException, java.rmi.RemoteException{
        Throwable e2 = null;
        boolean retry = false;
        weblogic.ejb.container.internal.MethodDescriptor md = md_eo_setProperty_SSSO;
        weblogic.ejb.container.internal.InvocationWrapper _EJB_wrap = super.preInvoke(md,
                new weblogic.ejb.container.internal.EJBContextHandler(
                        md, new Object[]{(java.lang.Object)arg0,(java.lang.Object)arg1,(java.lang.Object)arg2,(java.lang.Object)arg3}));
        do {
            e2 = null;
            GroupProfileManager_nby5cw_Intf ip = (GroupProfileManager_nby5cw_Intf)_EJB_wrap.getBean();
            int prevState = ip.__WL_getMethodState();
            try {
                weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(ip);
                ip.__WL_setMethodState(128);
                ip.setProperty(arg0,arg1,arg2,arg3);
            } catch (Throwable _EJB_t) {
                e2 = _EJB_t;
            } finally {
                ip.__WL_setMethodState(prevState);
                weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
            }
            try {
                retry = super.postInvokeTxRetry(_EJB_wrap,e2);
            } catch(Throwable _EJB_t) {
                e2 = _EJB_t;
                retry = false;
            }
        } while(retry);
        try {
            super.postInvokeCleanup(_EJB_wrap,e2);
            return ;
        } catch (Exception _EJB_except) {
            if (_EJB_except instanceof java.rmi.RemoteException) {
                throw (java.rmi.RemoteException) _EJB_except;
            }
            // The check order is RemoteException, then PropertyValidationException, then
            // ProfileNotFoundException; the first match wins and the rest are wrapped.
            if (_EJB_except instanceof com.bea.p13n.property.PropertyValidationException) {
                throw (com.bea.p13n.property.PropertyValidationException)_EJB_except;
            }
            if (_EJB_except instanceof com.bea.p13n.usermgmt.profile.ProfileNotFoundException) {
                throw (com.bea.p13n.usermgmt.profile.ProfileNotFoundException)_EJB_except;
            }
            throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.profile.internal.GroupProfileManagerImpl.setProperty():" + EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace(_EJB_except),_EJB_except);
        }
    }

    /**
     * Single-argument getProperties, paired with md_eo_getProperties_S. Its result handling is the
     * same as the other two overloads.
     */
    @Override
    public com.bea.p13n.property.EntityPropertyCache getProperties(java.lang.String arg0) throws java.rmi.RemoteException, com.bea.p13n.usermgmt.profile.ProfileNotFoundException{
        Throwable e2 = null;
        com.bea.p13n.property.EntityPropertyCache retVal = (com.bea.p13n.property.EntityPropertyCache)null;
        boolean retry = false;
        weblogic.ejb.container.internal.MethodDescriptor md = md_eo_getProperties_S;
        weblogic.ejb.container.internal.InvocationWrapper _EJB_wrap = super.preInvoke(md,
                new weblogic.ejb.container.internal.EJBContextHandler(
                        md, new Object[]{(java.lang.Object)arg0}));
        do {
            e2 = null;
            GroupProfileManager_nby5cw_Intf ip = (GroupProfileManager_nby5cw_Intf)_EJB_wrap.getBean();
            int prevState = ip.__WL_getMethodState();
            try {
                weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(ip);
                ip.__WL_setMethodState(128);
                retVal = ip.getProperties(arg0);
            } catch (Throwable _EJB_t) {
                e2 = _EJB_t;
            } finally {
                ip.__WL_setMethodState(prevState);
                weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
            }
            try {
                retry = super.postInvokeTxRetry(_EJB_wrap,e2);
            } catch(Throwable _EJB_t) {
                e2 = _EJB_t;
                retry = false;
            }
        } while(retry);
        try {
            super.postInvokeCleanup(_EJB_wrap,e2);
            return (com.bea.p13n.property.EntityPropertyCache)retVal;
        } catch (Exception _EJB_except) {
            if (_EJB_except instanceof java.rmi.RemoteException) {
                throw (java.rmi.RemoteException) _EJB_except;
            }
            if (_EJB_except instanceof com.bea.p13n.usermgmt.profile.ProfileNotFoundException) {
                throw (com.bea.p13n.usermgmt.profile.ProfileNotFoundException)_EJB_except;
            }
            throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.profile.internal.GroupProfileManagerImpl.getProperties():" + EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace(_EJB_except),_EJB_except);
        }
    }

    /**
     * Void createProfile for one String. Only RemoteException is declared, so every other
     * Exception from cleanup comes back as UnexpectedException.
     */
    @Override
    public void createProfile(java.lang.String arg0) throws java.rmi.RemoteException{
        Throwable e2 = null;
        boolean retry = false;
        weblogic.ejb.container.internal.MethodDescriptor md = md_eo_createProfile_S;
        weblogic.ejb.container.internal.InvocationWrapper _EJB_wrap = super.preInvoke(md,
                new weblogic.ejb.container.internal.EJBContextHandler(
                        md, new Object[]{(java.lang.Object)arg0}));
        do {
            e2 = null;
            GroupProfileManager_nby5cw_Intf ip = (GroupProfileManager_nby5cw_Intf)_EJB_wrap.getBean();
            int prevState = ip.__WL_getMethodState();
            try {
                weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(ip);
                ip.__WL_setMethodState(128);
                // Like the other void methods, the bean call is made purely for its effect, and
                // any failure is left to the retry check and cleanup.
                ip.createProfile(arg0);
            } catch (Throwable _EJB_t) {
                e2 = _EJB_t;
            } finally {
                ip.__WL_setMethodState(prevState);
                weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
            }
            try {
                retry = super.postInvokeTxRetry(_EJB_wrap,e2);
            } catch(Throwable _EJB_t) {
                e2 = _EJB_t;
                retry = false;
            }
        } while(retry);
        try {
            super.postInvokeCleanup(_EJB_wrap,e2);
            return ;
        } catch (Exception _EJB_except) {
            if (_EJB_except instanceof java.rmi.RemoteException) {
                throw (java.rmi.RemoteException) _EJB_except;
            }
            throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.profile.internal.GroupProfileManagerImpl.createProfile():" + EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace(_EJB_except),_EJB_except);
        }
    }

    /**
     * Three-argument getProperty using md_eo_getProperty_SSS. It is otherwise identical to the
     * four-argument overload earlier in the class.
     */
    @Override
    public Object getProperty(java.lang.String arg0, java.lang.String arg1, java.lang.String arg2) throws java.rmi.RemoteException, com.bea.p13n.usermgmt.profile.ProfileNotFoundException{
        Throwable e2 = null;
        java.lang.Object retVal = (java.lang.Object)null;
        boolean retry = false;
        weblogic.ejb.container.internal.MethodDescriptor md = md_eo_getProperty_SSS;
        weblogic.ejb.container.internal.InvocationWrapper _EJB_wrap = super.preInvoke(md,
                new weblogic.ejb.container.internal.EJBContextHandler(
                        md, new Object[]{(java.lang.Object)arg0,(java.lang.Object)arg1,(java.lang.Object)arg2}));
        do {
            e2 = null;
            GroupProfileManager_nby5cw_Intf ip = (GroupProfileManager_nby5cw_Intf)_EJB_wrap.getBean();
            int prevState = ip.__WL_getMethodState();
            try {
                weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(ip);
                ip.__WL_setMethodState(128);
                retVal = ip.getProperty(arg0,arg1,arg2);
            } catch (Throwable _EJB_t) {
                e2 = _EJB_t;
            } finally {
                ip.__WL_setMethodState(prevState);
                weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
            }
            try {
                retry = super.postInvokeTxRetry(_EJB_wrap,e2);
            } catch(Throwable _EJB_t) {
                e2 = _EJB_t;
                retry = false;
            }
        } while(retry);
        try {
            super.postInvokeCleanup(_EJB_wrap,e2);
            return (java.lang.Object)retVal;
        } catch (Exception _EJB_except) {
            if (_EJB_except instanceof java.rmi.RemoteException) {
                throw (java.rmi.RemoteException) _EJB_except;
            }
            if (_EJB_except instanceof com.bea.p13n.usermgmt.profile.ProfileNotFoundException) {
                throw (com.bea.p13n.usermgmt.profile.ProfileNotFoundException)_EJB_except;
            }
            throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.profile.internal.GroupProfileManagerImpl.getProperty():" + EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace(_EJB_except),_EJB_except);
        }
    }

    /**
     * Void setSuccessor taking three Strings. It declares ProfileNotFoundException, so that
     * exception keeps its type on the way out.
     */
    @Override
    public void setSuccessor(java.lang.String arg0, java.lang.String arg1, java.lang.String arg2) throws java.rmi.RemoteException, com.bea.p13n.usermgmt.profile.ProfileNotFoundException{
        Throwable e2 = null;
        boolean retry = false;
        weblogic.ejb.container.internal.MethodDescriptor md = md_eo_setSuccessor_SSS;
        weblogic.ejb.container.internal.InvocationWrapper _EJB_wrap = super.preInvoke(md,
                new weblogic.ejb.container.internal.EJBContextHandler(
                        md, new Object[]{(java.lang.Object)arg0,(java.lang.Object)arg1,(java.lang.Object)arg2}));
        do {
            e2 = null;
            GroupProfileManager_nby5cw_Intf ip = (GroupProfileManager_nby5cw_Intf)_EJB_wrap.getBean();
            int prevState = ip.__WL_getMethodState();
            try {
                weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(ip);
                ip.__WL_setMethodState(128);
                // The three arguments pass to the bean in the same order they were given to the
                // context handler.
                ip.setSuccessor(arg0,arg1,arg2);
            } catch (Throwable _EJB_t) {
                e2 = _EJB_t;
            } finally {
                ip.__WL_setMethodState(prevState);
                weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
            }
            try {
                retry = super.postInvokeTxRetry(_EJB_wrap,e2);
            } catch(Throwable _EJB_t) {
                e2 = _EJB_t;
                retry = false;
            }
        } while(retry);
        try {
            super.postInvokeCleanup(_EJB_wrap,e2);
            return ;
        } catch (Exception _EJB_except) {
            if (_EJB_except instanceof java.rmi.RemoteException) {
                throw (java.rmi.RemoteException) _EJB_except;
            }
            if (_EJB_except instanceof com.bea.p13n.usermgmt.profile.ProfileNotFoundException) {
                throw (com.bea.p13n.usermgmt.profile.ProfileNotFoundException)_EJB_except;
            }
            throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.profile.internal.GroupProfileManagerImpl.setSuccessor():" + EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace(_EJB_except),_EJB_except);
        }
    }

    /**
     * Void deleteProfile for one String, under md_eo_deleteProfile_S. It declares
     * ProfileNotFoundException alongside RemoteException.
     */
    @Override
    public void deleteProfile(java.lang.String arg0) throws java.rmi.RemoteException, com.bea.p13n.usermgmt.profile.ProfileNotFoundException{
        Throwable e2 = null;
        boolean retry = false;
        weblogic.ejb.container.internal.MethodDescriptor md = md_eo_deleteProfile_S;
        weblogic.ejb.container.internal.InvocationWrapper _EJB_wrap = super.preInvoke(md,
                new weblogic.ejb.container.internal.EJBContextHandler(
                        md, new Object[]{(java.lang.Object)arg0}));
        do {
            e2 = null;
            GroupProfileManager_nby5cw_Intf ip = (GroupProfileManager_nby5cw_Intf)_EJB_wrap.getBean();
            int prevState = ip.__WL_getMethodState();
            try {
                weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(ip);
                ip.__WL_setMethodState(128);
                ip.deleteProfile(arg0);
            } catch (Throwable _EJB_t) {
                e2 = _EJB_t;
            } finally {
                ip.__WL_setMethodState(prevState);
                weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
            }
            try {
                retry = super.postInvokeTxRetry(_EJB_wrap,e2);
            } catch(Throwable _EJB_t) {
                e2 = _EJB_t;
                retry = false;
            }
        } while(retry);
        try {
            super.postInvokeCleanup(_EJB_wrap,e2);
            return ;
        } catch (Exception _EJB_except) {
            if (_EJB_except instanceof java.rmi.RemoteException) {
                throw (java.rmi.RemoteException) _EJB_except;
            }
            if (_EJB_except instanceof com.bea.p13n.usermgmt.profile.ProfileNotFoundException) {
                throw (com.bea.p13n.usermgmt.profile.ProfileNotFoundException)_EJB_except;
            }
            throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.profile.internal.GroupProfileManagerImpl.deleteProfile():" + EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace(_EJB_except),_EJB_except);
        }
    }

    /**
     * listAllProfiles takes a primitive int and returns a PagedResult of ProfileValueCache.
     */
    @Override
    public com.bea.p13n.pagination.PagedResult<com.bea.p13n.usermgmt.profile.ProfileValueCache> listAllProfiles(int arg0) throws java.rmi.RemoteException{
        Throwable e2 = null;
        // Held as a raw PagedResult, so returning it as the parameterized type is an unchecked
        // conversion with no runtime check on its element type.
        com.bea.p13n.pagination.PagedResult retVal = (com.bea.p13n.pagination.PagedResult)null;
        boolean retry = false;
        weblogic.ejb.container.internal.MethodDescriptor md = md_eo_listAllProfiles_i;
        weblogic.ejb.container.internal.InvocationWrapper _EJB_wrap = super.preInvoke(md,
                new weblogic.ejb.container.internal.EJBContextHandler(
                        md, new Object[]{(java.lang.Integer)new java.lang.Integer(arg0)}));
        do {
            e2 = null;
            GroupProfileManager_nby5cw_Intf ip = (GroupProfileManager_nby5cw_Intf)_EJB_wrap.getBean();
            int prevState = ip.__WL_getMethodState();
            try {
                weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(ip);
                ip.__WL_setMethodState(128);
                retVal = ip.listAllProfiles(arg0);
            } catch (Throwable _EJB_t) {
                e2 = _EJB_t;
            } finally {
                ip.__WL_setMethodState(prevState);
                weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
            }
            try {
                retry = super.postInvokeTxRetry(_EJB_wrap,e2);
            } catch(Throwable _EJB_t) {
                e2 = _EJB_t;
                retry = false;
            }
        } while(retry);
        try {
            super.postInvokeCleanup(_EJB_wrap,e2);
            return (com.bea.p13n.pagination.PagedResult)retVal;
        } catch (Exception _EJB_except) {
            if (_EJB_except instanceof java.rmi.RemoteException) {
                throw (java.rmi.RemoteException) _EJB_except;
            }
            // Only RemoteException is declared, so any other Exception from cleanup is wrapped.
            throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.profile.internal.GroupProfileManagerImpl.listAllProfiles():" + EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace(_EJB_except),_EJB_except);
        }
    }

        /**
         * Client removal skips the retry template. It passes md_eo_remove to the superclass
         * remove, and it is the only method in the class that declares RemoveException.
         */
        @Override
        public void remove() throws RemoveException, RemoteException {
            super.remove(md_eo_remove);
        }


        /**
         * Returns the home object from the superclass, which is given md_eo_getEJBHome so the
         * container sees which operation is being made.
         */
        @Override
        public javax.ejb.EJBHome getEJBHome()
            throws RemoteException
        {
            return super.getEJBHome(md_eo_getEJBHome);
        }


        /**
         * Obtains the handle from the superclass under the md_eo_getHandle descriptor, with no
         * bean call or retry loop of its own.
         */
        @Override
        public javax.ejb.Handle getHandle()
            throws RemoteException
        {
            return super.getHandle(md_eo_getHandle);
        }



        /**
         * Delegates to the superclass getPrimaryKey with md_eo_getPrimaryKey. Whatever the
         * superclass returns or throws passes through unchanged.
         */
        @Override
        public java.lang.Object getPrimaryKey()
            throws RemoteException
        {
            return super.getPrimaryKey(md_eo_getPrimaryKey);
        }




    /**
     * Passes straight to the superclass and, unlike the other housekeeping methods, supplies no
     * descriptor.
     */
    @Override
    public void operationsComplete()
    {
        super.operationsComplete();
    }

    /**
     * The comparison is left to the superclass, which receives
     * md_eo_isIdentical_javax_ejb_EJBObject together with the other object.
     */
    @Override
    public boolean isIdentical(javax.ejb.EJBObject arg0)
        throws java.rmi.RemoteException
    {
        return super.isIdentical(md_eo_isIdentical_javax_ejb_EJBObject, arg0);
    }

    /**
     * Static descriptors shared by all instances of this class; none is assigned in this class.
     * Each business method copies its own into a local at the start of a call and hands it to
     * preInvoke and to the EJBContextHandler, so the value present at that moment is what the
     * container receives.
     */
    public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getPropertyAsString_SSS;
    public static weblogic.ejb.container.internal.MethodDescriptor md_eo_removeProperty_SSS;
    public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getUniqueId_S;
    public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getAllProfileNames;
    public static weblogic.ejb.container.internal.MethodDescriptor md_eo_isPropertyValueSet_SSS;
    public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getJNDIName;
    public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getProperty_SSSS;
    public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getPropertyNoDefault_SSSS;
    public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getPropertyAsString_SSSS;
    public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getProperties_Sjava_util_Set;
    public static weblogic.ejb.container.internal.MethodDescriptor md_eo_removeSuccessor_SS;
    public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getProperties_SS;
    public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getSuccessor_SS;
    public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getProfileName_l;
    public static weblogic.ejb.container.internal.MethodDescriptor md_eo_profileExists_S;
    public static weblogic.ejb.container.internal.MethodDescriptor md_eo_setProperty_SSSO;
    public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getProperties_S;
    public static weblogic.ejb.container.internal.MethodDescriptor md_eo_createProfile_S;
    public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getProperty_SSS;
    public static weblogic.ejb.container.internal.MethodDescriptor md_eo_setSuccessor_SSS;
    public static weblogic.ejb.container.internal.MethodDescriptor md_eo_deleteProfile_S;
    public static weblogic.ejb.container.internal.MethodDescriptor md_eo_listAllProfiles_i;
    /**
     * md_eo_remove, md_eo_getEJBHome, md_eo_getHandle, md_eo_getPrimaryKey and
     * md_eo_isIdentical_javax_ejb_EJBObject go to the matching superclass housekeeping calls
     * instead of to preInvoke.
     */
    public static weblogic.ejb.container.internal.MethodDescriptor md_eo_remove;
    public static weblogic.ejb.container.internal.MethodDescriptor md_ejbRemove_javax_ejb_Handle;
    public static weblogic.ejb.container.internal.MethodDescriptor md_ejbRemove_O;
    public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getEJBHome;
    public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getHandle;
    public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getPrimaryKey;
    public static weblogic.ejb.container.internal.MethodDescriptor md_eo_isIdentical_javax_ejb_EJBObject;
}
