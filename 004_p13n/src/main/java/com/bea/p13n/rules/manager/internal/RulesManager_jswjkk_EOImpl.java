/*
 * Routes each rule-management call from a client through the container's invocation cycle before
 * it reaches the bean instance. Each business method finds its static MethodDescriptor. It passes
 * the arguments, wrapped in an EJBContextHandler, to preInvoke and gets back an InvocationWrapper
 * that supplies the bean. The bean call runs inside a loop that saves and restores the bean's
 * method state and pushes and pops it on AllowedMethodsHelper; postInvokeTxRetry then decides
 * whether to run it again. After the loop, postInvokeCleanup receives the last failure, if any,
 * and its exceptions are rethrown under the declared types or wrapped in an UnexpectedException.
 * The EJBObject methods at the end hand their descriptor straight to the superclass.
 */
package com.bea.p13n.rules.manager.internal;

import com.bea.p13n.common.ObjectFilter;
import com.bea.p13n.exceptions.ApplicationException;
import com.bea.p13n.rules.manager.RulesManager;

import java.util.Iterator;

import weblogic.ejb.EJBObject;
import weblogic.ejb.container.internal.AllowedMethodsHelper;
import weblogic.ejb.container.internal.EJBContextHandler;
import weblogic.ejb.container.internal.InvocationWrapper;
import weblogic.ejb.container.internal.MethodDescriptor;
import weblogic.ejb.container.internal.StatelessEJBObject;
import weblogic.utils.PlatformConstants;
import weblogic.utils.StackTraceUtils;

/**
 * Stateless object for RulesManager with no instance fields. All state for a call lives in locals
 * and in the InvocationWrapper that preInvoke returns, so concurrent calls share only the static
 * descriptors.
 */
public final class RulesManager_jswjkk_EOImpl extends StatelessEJBObject implements RulesManager, PlatformConstants, EJBObject 
{
    /**
     * One descriptor per remote method and per overload; each starts null here and is only read.
     * It is passed as is to preInvoke or to the matching superclass call.
     */
    public static MethodDescriptor md_eo_evaluateRuleSet_SAOcom_bea_p13n_common_ObjectFilter=null;
    public static MethodDescriptor md_eo_evaluateRule_SSAO=null;
    public static MethodDescriptor md_eo_setRuleSet_com_bea_p13n_rules_manager_RuleSetArchive=null;
    public static MethodDescriptor md_eo_evaluateRule_SSAOcom_bea_p13n_common_ObjectFilter=null;
    public static MethodDescriptor md_eo_getRuleSet_Si=null;
    public static MethodDescriptor md_eo_getRuleSets=null;
    public static MethodDescriptor md_eo_evaluateRuleSet_SAO=null;
    public static MethodDescriptor md_eo_getRuleSet_S=null;
    public static MethodDescriptor md_eo_removeRuleSet_S=null;
    public static MethodDescriptor md_eo_remove=null;
    public static MethodDescriptor md_ejbRemove_javax_ejb_Handle=null;
    public static MethodDescriptor md_ejbRemove_O=null;
    public static MethodDescriptor md_eo_getEJBHome=null;
    public static MethodDescriptor md_eo_getHandle=null;
    public static MethodDescriptor md_eo_getPrimaryKey=null;
    public static MethodDescriptor md_eo_isIdentical_javax_ejb_EJBObject=null;


    /**
     * Evaluates a rule set with a filter by forwarding p1, p2 and p3 unchanged to the bean's
     * evaluateRuleSet. The other business methods repeat these steps, which are explained here
     * once.
     */
    public Iterator evaluateRuleSet(java.lang.String p1, java.lang.Object[] p2, ObjectFilter p3) 
        throws java.rmi.RemoteException, java.lang.IllegalArgumentException, ApplicationException 
    {    
        // Stays null unless a bean call completes; only the value from the last pass of the retry
        // loop is returned.
        Iterator retVal=null;
        // Holds the failure of the current pass, or null on success; its final value tells
        // postInvokeCleanup how the call ended.
        Throwable contWork=null;

        MethodDescriptor md = md_eo_evaluateRuleSet_SAOcom_bea_p13n_common_ObjectFilter;
        // preInvoke runs once per call, before the loop, so every retry reuses the same wrapper
        // and argument array; the arguments are packed in declaration order.
        InvocationWrapper wrapperObj = (InvocationWrapper) super.preInvoke(md,new EJBContextHandler(md, new Object[] { p1, p2, p3}));

        boolean retry = false;
        do {
            // Cleared on each pass so that a failure from an earlier attempt does not reach
            // postInvokeTxRetry after a retry succeeds.
            contWork = null;
            // The bean is read from the wrapper again on every pass rather than held across
            // passes.
            RulesManager_jswjkk_Intf beanObj = (RulesManager_jswjkk_Intf) wrapperObj.getBean();
            // Saved so the finally block can put the bean back exactly as it was, whatever the
            // business method does.
            int currentMethodState = beanObj.__WL_getMethodState();
            try {
                // Pushed before the state change and popped in the finally block, so the helper's
                // stack stays balanced even when the bean throws.
                AllowedMethodsHelper.pushBean(beanObj);
                // The bean carries state 128 only while its business method runs; the saved value
                // replaces it in the finally block.
                beanObj.__WL_setMethodState(128);
                retVal = beanObj.evaluateRuleSet(p1, p2, p3);
            } catch (Throwable t) {
                // Any Throwable, errors included, is caught here so that it reaches
                // postInvokeTxRetry and cleanup instead of escaping the loop.
                contWork = t;
            } finally {
                // Restored before popBean, which undoes the two setup steps in reverse order.
                beanObj.__WL_setMethodState(currentMethodState);
                AllowedMethodsHelper.popBean();
            }
            try {
                // The boolean decides whether the bean call runs again. For example, true, true,
                // then false makes the bean method run three times, and only the third pass's
                // retVal and contWork go on.
                retry = super.postInvokeTxRetry(wrapperObj, contWork);
            }catch(Throwable t){
                // If the retry check itself throws, the loop ends and that throwable replaces the
                // bean's failure as the one given to cleanup.
                retry = false;
                contWork = t;
            }
        } while (retry);

        try {
            // Runs once, after the final pass; if it returns normally, retVal is returned as is.
            super.postInvokeCleanup(wrapperObj, contWork);
        }
        catch(Exception t) {
            // Only Exception is caught, so an Error from cleanup passes through unwrapped. The
            // checks run in order, and the first matching declared type rethrows the exception
            // with that type intact.
            if(t instanceof java.rmi.RemoteException)
                throw(java.rmi.RemoteException) t;
            if(t instanceof java.lang.IllegalArgumentException)
                throw(java.lang.IllegalArgumentException) t;
            if(t instanceof ApplicationException)
                throw(ApplicationException)t;

            // Any exception the method does not declare becomes an UnexpectedException. Its
            // message names the method and adds the full stack trace text after a platform line
            // separator, and the original is kept as the cause.
            throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.p13n.rules.manager.internal.RulesManagerImpl.evaluateRuleSet():"+PlatformConstants.EOL+StackTraceUtils.throwable2StackTrace(t),t);
        }
        // Reached only when cleanup returns normally; an exception from cleanup skips this return.
        return retVal;
    }


    /**
     * Evaluates one rule by forwarding p1, p2 and p3 to the bean's three-argument evaluateRule,
     * using the same preInvoke, retry and cleanup steps as evaluateRuleSet above.
     */
    public Iterator evaluateRule(java.lang.String p1, java.lang.String p2, java.lang.Object[] p3) 
        throws java.rmi.RemoteException, java.lang.IllegalArgumentException, ApplicationException 
    {    
        Iterator retVal=null;
        Throwable contWork=null;

        // Uses its own descriptor, separate from the four-argument overload's, so each overload is
        // presented to preInvoke under its own descriptor.
        MethodDescriptor md = md_eo_evaluateRule_SSAO;
        InvocationWrapper wrapperObj = (InvocationWrapper) super.preInvoke(md,new EJBContextHandler(md, new Object[] { p1, p2, p3}));

        boolean retry = false;
        do {
            contWork = null;
            RulesManager_jswjkk_Intf beanObj = (RulesManager_jswjkk_Intf) wrapperObj.getBean();
            int currentMethodState = beanObj.__WL_getMethodState();
            try {
                AllowedMethodsHelper.pushBean(beanObj);
                beanObj.__WL_setMethodState(128);
                retVal = beanObj.evaluateRule(p1, p2, p3);
            } catch (Throwable t) {
                contWork = t;
            } finally {
                beanObj.__WL_setMethodState(currentMethodState);
                AllowedMethodsHelper.popBean();
            }
            try {
                retry = super.postInvokeTxRetry(wrapperObj, contWork);
            }catch(Throwable t){
                retry = false;
                contWork = t;
            }
        } while (retry);

        try {
            super.postInvokeCleanup(wrapperObj, contWork);
        }
        catch(Exception t) {
            if(t instanceof java.rmi.RemoteException)
                throw(java.rmi.RemoteException) t;
            if(t instanceof java.lang.IllegalArgumentException)
                throw(java.lang.IllegalArgumentException) t;
            if(t instanceof ApplicationException)
                throw(ApplicationException)t;

            // The message text matches the four-argument overload's, since it names the method
            // without its parameters.
            throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.p13n.rules.manager.internal.RulesManagerImpl.evaluateRule():"+PlatformConstants.EOL+StackTraceUtils.throwable2StackTrace(t),t);
        }
        return retVal;
    }


    /**
     * Stores a rule set archive through the bean. With no return value the loop tracks only
     * contWork, and a retry calls setRuleSet again with the same archive.
     */
    public void setRuleSet(com.bea.p13n.rules.manager.RuleSetArchive p1) 
        throws ApplicationException, java.lang.IllegalArgumentException, java.lang.UnsupportedOperationException, java.rmi.RemoteException 
    {    
        Throwable contWork=null;

        MethodDescriptor md = md_eo_setRuleSet_com_bea_p13n_rules_manager_RuleSetArchive;
        InvocationWrapper wrapperObj = (InvocationWrapper) super.preInvoke(md,new EJBContextHandler(md, new Object[] { p1}));

        boolean retry = false;
        do {
            contWork = null;
            RulesManager_jswjkk_Intf beanObj = (RulesManager_jswjkk_Intf) wrapperObj.getBean();
            int currentMethodState = beanObj.__WL_getMethodState();
            try {
                AllowedMethodsHelper.pushBean(beanObj);
                beanObj.__WL_setMethodState(128);
                beanObj.setRuleSet(p1);
            } catch (Throwable t) {
                contWork = t;
            } finally {
                beanObj.__WL_setMethodState(currentMethodState);
                AllowedMethodsHelper.popBean();
            }
            try {
                retry = super.postInvokeTxRetry(wrapperObj, contWork);
            }catch(Throwable t){
                retry = false;
                contWork = t;
            }
        } while (retry);

        try {
            super.postInvokeCleanup(wrapperObj, contWork);
        }
        catch(Exception t) {
            // Besides the three types shared with the evaluate methods,
            // UnsupportedOperationException is passed through here; the order of the checks also
            // differs.
            if(t instanceof java.rmi.RemoteException)
                throw(java.rmi.RemoteException) t;
            if(t instanceof ApplicationException)
                throw(ApplicationException)t;
            if(t instanceof java.lang.IllegalArgumentException)
                throw(java.lang.IllegalArgumentException) t;
            if(t instanceof java.lang.UnsupportedOperationException)
                throw(java.lang.UnsupportedOperationException) t;

            throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.p13n.rules.manager.internal.RulesManagerImpl.setRuleSet():"+PlatformConstants.EOL+StackTraceUtils.throwable2StackTrace(t),t);
        }    
    }


    /**
     * The four-argument evaluateRule adds ObjectFilter p4, which goes last in the argument array
     * and reaches the bean unchanged.
     */
    public Iterator evaluateRule(java.lang.String p1, java.lang.String p2, java.lang.Object[] p3, ObjectFilter p4) 
        throws java.rmi.RemoteException, java.lang.IllegalArgumentException, ApplicationException 
    {    
        Iterator retVal=null;
        Throwable contWork=null;

        MethodDescriptor md = md_eo_evaluateRule_SSAOcom_bea_p13n_common_ObjectFilter;
        InvocationWrapper wrapperObj = (InvocationWrapper) super.preInvoke(md,new EJBContextHandler(md, new Object[] { p1, p2, p3, p4}));

        boolean retry = false;
        do {
            contWork = null;
            RulesManager_jswjkk_Intf beanObj = (RulesManager_jswjkk_Intf) wrapperObj.getBean();
            int currentMethodState = beanObj.__WL_getMethodState();
            try {
                AllowedMethodsHelper.pushBean(beanObj);
                beanObj.__WL_setMethodState(128);
                retVal = beanObj.evaluateRule(p1, p2, p3, p4);
            } catch (Throwable t) {
                contWork = t;
            } finally {
                beanObj.__WL_setMethodState(currentMethodState);
                AllowedMethodsHelper.popBean();
            }
            try {
                retry = super.postInvokeTxRetry(wrapperObj, contWork);
            }catch(Throwable t){
                retry = false;
                contWork = t;
            }
        } while (retry);

        try {
            super.postInvokeCleanup(wrapperObj, contWork);
        }
        catch(Exception t) {
            if(t instanceof java.rmi.RemoteException)
                throw(java.rmi.RemoteException) t;
            if(t instanceof java.lang.IllegalArgumentException)
                throw(java.lang.IllegalArgumentException) t;
            if(t instanceof ApplicationException)
                throw(ApplicationException)t;

            throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.p13n.rules.manager.internal.RulesManagerImpl.evaluateRule():"+PlatformConstants.EOL+StackTraceUtils.throwable2StackTrace(t),t);
        }
        return retVal;
    }


    /**
     * Looks up a rule set by a name and an int and returns the result as a plain Object.
     */
    public Object getRuleSet(java.lang.String p1, int p2) 
        throws com.bea.p13n.rules.manager.RuleSetNotFoundException, ApplicationException, java.lang.IllegalArgumentException, java.rmi.RemoteException 
    {    
        Object retVal=null;
        Throwable contWork=null;

        MethodDescriptor md = md_eo_getRuleSet_Si;
        // The int p2 is boxed into an Integer because the context handler takes an Object array;
        // the bean still receives the primitive value.
        InvocationWrapper wrapperObj = (InvocationWrapper) super.preInvoke(md,new EJBContextHandler(md, new Object[] { p1, new Integer(p2)}));

        boolean retry = false;
        do {
            contWork = null;
            RulesManager_jswjkk_Intf beanObj = (RulesManager_jswjkk_Intf) wrapperObj.getBean();
            int currentMethodState = beanObj.__WL_getMethodState();
            try {
                AllowedMethodsHelper.pushBean(beanObj);
                beanObj.__WL_setMethodState(128);
                // The cast only widens the bean's result to Object and cannot fail.
                retVal = (java.lang.Object)beanObj.getRuleSet(p1, p2);
            } catch (Throwable t) {
                contWork = t;
            } finally {
                beanObj.__WL_setMethodState(currentMethodState);
                AllowedMethodsHelper.popBean();
            }
            try {
                retry = super.postInvokeTxRetry(wrapperObj, contWork);
            }catch(Throwable t){
                retry = false;
                contWork = t;
            }
        } while (retry);

        try {
            super.postInvokeCleanup(wrapperObj, contWork);
        }
        catch(Exception t) {
            if(t instanceof java.rmi.RemoteException)
                throw(java.rmi.RemoteException) t;
            // RuleSetNotFoundException is checked before ApplicationException, so if it were a
            // subtype of ApplicationException it would still keep its narrower type.
            if(t instanceof com.bea.p13n.rules.manager.RuleSetNotFoundException)
                throw(com.bea.p13n.rules.manager.RuleSetNotFoundException) t;
            if(t instanceof ApplicationException)
                throw(ApplicationException)t;
            if(t instanceof java.lang.IllegalArgumentException)
                throw(java.lang.IllegalArgumentException) t;

            throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.p13n.rules.manager.internal.RulesManagerImpl.getRuleSet():"+PlatformConstants.EOL+StackTraceUtils.throwable2StackTrace(t),t);
        }
        return retVal;
    }


    /**
     * Lists the rule sets; the context handler gets an empty argument array because the method
     * takes no parameters.
     */
    public java.util.Collection getRuleSets() 
        throws ApplicationException, java.rmi.RemoteException 
    {    
        java.util.Collection retVal=null;
        Throwable contWork=null;

        MethodDescriptor md = md_eo_getRuleSets;
        InvocationWrapper wrapperObj = (InvocationWrapper) super.preInvoke(md,new EJBContextHandler(md, new Object[] { }));

        boolean retry = false;
        do {
            contWork = null;
            RulesManager_jswjkk_Intf beanObj = (RulesManager_jswjkk_Intf) wrapperObj.getBean();
            int currentMethodState = beanObj.__WL_getMethodState();
            try {
                AllowedMethodsHelper.pushBean(beanObj);
                beanObj.__WL_setMethodState(128);
                // If the bean's result were not a Collection, the cast would throw inside the try
                // and be handled like any other bean failure.
                retVal = (java.util.Collection)beanObj.getRuleSets();
            } catch (Throwable t) {
                contWork = t;
            } finally {
                beanObj.__WL_setMethodState(currentMethodState);
                AllowedMethodsHelper.popBean();
            }
            try {
                retry = super.postInvokeTxRetry(wrapperObj, contWork);
            }catch(Throwable t){
                retry = false;
                contWork = t;
            }
        } while (retry);

        try {
            super.postInvokeCleanup(wrapperObj, contWork);
        }
        catch(Exception t) {
            if(t instanceof java.rmi.RemoteException)
                throw(java.rmi.RemoteException) t;
            // Only these two types are declared, so an IllegalArgumentException from cleanup is
            // wrapped in UnexpectedException, unlike in the evaluate methods.
            if(t instanceof ApplicationException)
                throw(ApplicationException)t;

            throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.p13n.rules.manager.internal.RulesManagerImpl.getRuleSets():"+PlatformConstants.EOL+StackTraceUtils.throwable2StackTrace(t),t);
        }
        return retVal;
    }


    /**
     * The two-argument evaluateRuleSet follows the same flow as the filtered overload, with its
     * own descriptor and no filter among the arguments.
     */
    public Iterator evaluateRuleSet(java.lang.String p1, java.lang.Object[] p2) 
        throws java.rmi.RemoteException, java.lang.IllegalArgumentException, ApplicationException 
    {    
        Iterator retVal=null;
        Throwable contWork=null;

        MethodDescriptor md = md_eo_evaluateRuleSet_SAO;
        InvocationWrapper wrapperObj = (InvocationWrapper) super.preInvoke(md,new EJBContextHandler(md, new Object[] { p1, p2}));

        boolean retry = false;
        do {
            contWork = null;
            RulesManager_jswjkk_Intf beanObj = (RulesManager_jswjkk_Intf) wrapperObj.getBean();
            int currentMethodState = beanObj.__WL_getMethodState();
            try {
                AllowedMethodsHelper.pushBean(beanObj);
                beanObj.__WL_setMethodState(128);
                retVal = beanObj.evaluateRuleSet(p1, p2);
            } catch (Throwable t) {
                contWork = t;
            } finally {
                beanObj.__WL_setMethodState(currentMethodState);
                AllowedMethodsHelper.popBean();
            }
            try {
                retry = super.postInvokeTxRetry(wrapperObj, contWork);
            }catch(Throwable t){
                retry = false;
                contWork = t;
            }
        } while (retry);

        try {
            super.postInvokeCleanup(wrapperObj, contWork);
        }
        catch(Exception t) {
            if(t instanceof java.rmi.RemoteException)
                throw(java.rmi.RemoteException) t;
            if(t instanceof java.lang.IllegalArgumentException)
                throw(java.lang.IllegalArgumentException) t;
            if(t instanceof ApplicationException)
                throw(ApplicationException)t;

            throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.p13n.rules.manager.internal.RulesManagerImpl.evaluateRuleSet():"+PlatformConstants.EOL+StackTraceUtils.throwable2StackTrace(t),t);
        }
        return retVal;
    }


    /**
     * Returns a rule set by name as a String. A result that is not a String would fail the cast
     * inside the try and count as a bean failure.
     */
    public java.lang.String getRuleSet(java.lang.String p1) 
        throws com.bea.p13n.rules.manager.RuleSetNotFoundException, ApplicationException, java.lang.IllegalArgumentException, java.rmi.RemoteException 
    {    
        java.lang.String retVal=null;
        Throwable contWork=null;

        MethodDescriptor md = md_eo_getRuleSet_S;
        InvocationWrapper wrapperObj = (InvocationWrapper) super.preInvoke(md,new EJBContextHandler(md, new Object[] { p1}));

        boolean retry = false;
        do {
            contWork = null;
            RulesManager_jswjkk_Intf beanObj = (RulesManager_jswjkk_Intf) wrapperObj.getBean();
            int currentMethodState = beanObj.__WL_getMethodState();
            try {
                AllowedMethodsHelper.pushBean(beanObj);
                beanObj.__WL_setMethodState(128);
                retVal = (java.lang.String)beanObj.getRuleSet(p1);
            } catch (Throwable t) {
                contWork = t;
            } finally {
                beanObj.__WL_setMethodState(currentMethodState);
                AllowedMethodsHelper.popBean();
            }
            try {
                retry = super.postInvokeTxRetry(wrapperObj, contWork);
            }catch(Throwable t){
                retry = false;
                contWork = t;
            }
        } while (retry);

        try {
            super.postInvokeCleanup(wrapperObj, contWork);
        }
        catch(Exception t) {
            if(t instanceof java.rmi.RemoteException)
                throw(java.rmi.RemoteException) t;
            if(t instanceof com.bea.p13n.rules.manager.RuleSetNotFoundException)
                throw(com.bea.p13n.rules.manager.RuleSetNotFoundException) t;
            if(t instanceof ApplicationException)
                throw(ApplicationException)t;
            if(t instanceof java.lang.IllegalArgumentException)
                throw(java.lang.IllegalArgumentException) t;

            throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.p13n.rules.manager.internal.RulesManagerImpl.getRuleSet():"+PlatformConstants.EOL+StackTraceUtils.throwable2StackTrace(t),t);
        }
        return retVal;
    }


    /**
     * Deletes the named rule set. It declares the most exceptions of any method here, and
     * cleanup's catch passes each of the five through with its type intact.
     */
    public void removeRuleSet(java.lang.String p1) 
        throws com.bea.p13n.rules.manager.RuleSetNotFoundException, ApplicationException, java.lang.IllegalArgumentException, java.lang.UnsupportedOperationException, java.rmi.RemoteException 
    {    
        Throwable contWork=null;

        MethodDescriptor md = md_eo_removeRuleSet_S;
        InvocationWrapper wrapperObj = (InvocationWrapper) super.preInvoke(md,new EJBContextHandler(md, new Object[] { p1}));

        boolean retry = false;
        do {
            contWork = null;
            RulesManager_jswjkk_Intf beanObj = (RulesManager_jswjkk_Intf) wrapperObj.getBean();
            int currentMethodState = beanObj.__WL_getMethodState();
            try {
                AllowedMethodsHelper.pushBean(beanObj);
                beanObj.__WL_setMethodState(128);
                // On a retry pass the removal is attempted again with the same name.
                beanObj.removeRuleSet(p1);
            } catch (Throwable t) {
                contWork = t;
            } finally {
                beanObj.__WL_setMethodState(currentMethodState);
                AllowedMethodsHelper.popBean();
            }
            try {
                retry = super.postInvokeTxRetry(wrapperObj, contWork);
            }catch(Throwable t){
                retry = false;
                contWork = t;
            }
        } while (retry);

        try {
            super.postInvokeCleanup(wrapperObj, contWork);
        }
        catch(Exception t) {
            if(t instanceof java.rmi.RemoteException)
                throw(java.rmi.RemoteException) t;
            if(t instanceof com.bea.p13n.rules.manager.RuleSetNotFoundException)
                throw(com.bea.p13n.rules.manager.RuleSetNotFoundException) t;
            if(t instanceof ApplicationException)
                throw(ApplicationException)t;
            if(t instanceof java.lang.IllegalArgumentException)
                throw(java.lang.IllegalArgumentException) t;
            if(t instanceof java.lang.UnsupportedOperationException)
                throw(java.lang.UnsupportedOperationException) t;

            throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.p13n.rules.manager.internal.RulesManagerImpl.removeRuleSet():"+PlatformConstants.EOL+StackTraceUtils.throwable2StackTrace(t),t);
        }    
    }

    /**
     * Removes this object by handing its descriptor to the superclass; the invocation loop used by
     * the business methods does not run here.
     */
    public void remove() 
        throws javax.ejb.RemoveException, java.rmi.RemoteException 
    {
        super.remove(md_eo_remove);
    }

    /**
     * getEJBHome, getHandle and getPrimaryKey each pass their own descriptor to the same-named
     * superclass method and return its result unchanged.
     */
    public javax.ejb.EJBHome getEJBHome() 
        throws java.rmi.RemoteException 
    {
        return super.getEJBHome(md_eo_getEJBHome);
    }

    public javax.ejb.Handle getHandle() 
        throws java.rmi.RemoteException 
    {
        return super.getHandle(md_eo_getHandle);
    }

    public java.lang.Object getPrimaryKey() 
        throws java.rmi.RemoteException 
    {
        return super.getPrimaryKey(md_eo_getPrimaryKey);
    }

    /**
     * Compares p1 with this object by passing it, with its descriptor, to the superclass.
     */
    public boolean isIdentical(javax.ejb.EJBObject p1) 
        throws java.rmi.RemoteException 
    {
        return super.isIdentical(md_eo_isIdentical_javax_ejb_EJBObject, p1);
    }

    /**
     * Forwards straight to the superclass and, unlike the other overrides here, passes no
     * descriptor.
     */
    public void operationsComplete() {
        super.operationsComplete();
    }

}
