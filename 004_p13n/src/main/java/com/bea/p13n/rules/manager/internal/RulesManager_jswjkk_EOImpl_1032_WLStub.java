/*
 * Acts as the client-side proxy for a remote rules manager object. Each RulesManager or EJBObject
 * method packs its arguments into an Object array and forwards them through the RemoteReference
 * taken from the StubInfo, together with a per-method descriptor and the Method at the same index
 * of rmiMethods. The descriptors and the Method array are static and built once by
 * ensureInitialized, which the constructor calls, so all instances share them. Each method uses a
 * fixed index from 0 to 13, so the order returned by getRemoteRMIMethods must match those indices.
 * Declared exceptions and unchecked throwables pass through unchanged, and any other Throwable is
 * wrapped in RemoteRuntimeException.
 */
package com.bea.p13n.rules.manager.internal;

import com.bea.p13n.common.ObjectFilter;
import com.bea.p13n.exceptions.ApplicationException;
import com.bea.p13n.rules.manager.RuleSetArchive;
import com.bea.p13n.rules.manager.RuleSetNotFoundException;
import com.bea.p13n.rules.manager.RulesManager;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.RemoveException;

import weblogic.rmi.extensions.RemoteRuntimeException;
import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;
import weblogic.rmi.internal.MethodDescriptor;
import weblogic.rmi.internal.Stub;
import weblogic.rmi.internal.StubInfo;
import weblogic.rmi.internal.StubInfoIntf;
import weblogic.rmi.utils.Utilities;

/**
 * Implements StubInfoIntf so callers can read back the StubInfo, and both RulesManager and
 * EJBObject so one reference serves the business calls and the EJB lifecycle calls.
 */
public final class RulesManager_jswjkk_EOImpl_1032_WLStub extends Stub implements StubInfoIntf, RulesManager, EJBObject
{
    /**
     * The fields methodDescriptor0 to methodDescriptor13 each hold the descriptor for the
     * rmiMethods entry with the same number, and they stay null until ensureInitialized has run.
     */
    private static RuntimeMethodDescriptor methodDescriptor6;
    private static RuntimeMethodDescriptor methodDescriptor5;
    /**
     * Guarded by the class lock of the synchronized ensureInitialized, and set only after all 14
     * descriptors are built, so a failure part way through leaves it false and the next
     * constructor tries again.
     */
    private static boolean initialized;
    private static RuntimeMethodDescriptor methodDescriptor3;
    private static RuntimeMethodDescriptor methodDescriptor2;
    private static RuntimeMethodDescriptor methodDescriptor1;
    private static RuntimeMethodDescriptor methodDescriptor0;
    private static RuntimeMethodDescriptor methodDescriptor12;
    private static RuntimeMethodDescriptor methodDescriptor11;
    private static RuntimeMethodDescriptor methodDescriptor10;
    /**
     * Per-instance handle to the remote object, and every business and lifecycle call goes through
     * its invoke method.
     */
    private final RemoteReference remoteRef;
    private final StubInfo stubinfo;
    private static RuntimeMethodDescriptor methodDescriptor4;
    /**
     * Ordered list of remote methods shared by all instances, and the Method at index i is passed
     * with methodDescriptor i on each invoke.
     */
    private static Method[] rmiMethods;    
    private static RuntimeMethodDescriptor methodDescriptor13;
    /**
     * Loaded lazily the first time a descriptor is built, then reused for the remaining
     * descriptors.
     */
    private static Class rulesManagerClass;
    private static RuntimeMethodDescriptor methodDescriptor9;
    private static RuntimeMethodDescriptor methodDescriptor8;
    private static RuntimeMethodDescriptor methodDescriptor7;

    /**
     * The superclass gets the StubInfo first, then the instance caches it and its remote
     * reference. The instance only uses remoteRef after construction, in the invoke calls. Only
     * the first instance builds the static descriptors, so later instances reuse descriptors that
     * carry the first instance's object ID and timeouts.
     */
    public RulesManager_jswjkk_EOImpl_1032_WLStub(StubInfo stubinfo)
    {
        super(stubinfo);
        this.stubinfo = stubinfo;
        this.remoteRef = this.stubinfo.getRemoteRef();
        ensureInitialized(this.stubinfo);
    }

    public StubInfo getStubInfo()
    {
        return stubinfo;
    }

    // Builds the shared method descriptors once, indexed like the remote RMI methods.
    private static synchronized void ensureInitialized(StubInfo info)
    {
        // The early return makes each construction after the first cheap, and the synchronized
        // modifier stops two threads from building the descriptors at the same time.
        if(initialized) return;
        // Indices 0 to 13 are read below, so the interfaces must yield at least 14 remote methods,
        // or the next lines throw ArrayIndexOutOfBoundsException before initialized is set.
        rmiMethods = Utilities.getRemoteRMIMethods(info.getInterfaces());            
        // The conditional loads the RulesManager class once through classForName and stores it, so
        // the later lines take the cached branch. Each descriptor pairs the Method with that
        // class, the timeout that info reports for that Method, and the object ID of the remote
        // reference. The four boolean flags are the same for all 14 descriptors.
        RulesManager_jswjkk_EOImpl_1032_WLStub.methodDescriptor0 = new MethodDescriptor(rmiMethods[0], rulesManagerClass == null ? (rulesManagerClass = RulesManager_jswjkk_EOImpl_1032_WLStub.classForName("com.bea.p13n.rules.manager.RulesManager")) : rulesManagerClass, false, true, false, true, info.getTimeOut(rmiMethods[0]), info.getRemoteRef().getObjectID());
        RulesManager_jswjkk_EOImpl_1032_WLStub.methodDescriptor1 = new MethodDescriptor(rmiMethods[1], rulesManagerClass == null ? (rulesManagerClass = RulesManager_jswjkk_EOImpl_1032_WLStub.classForName("com.bea.p13n.rules.manager.RulesManager")) : rulesManagerClass, false, true, false, true, info.getTimeOut(rmiMethods[1]), info.getRemoteRef().getObjectID());
        RulesManager_jswjkk_EOImpl_1032_WLStub.methodDescriptor2 = new MethodDescriptor(rmiMethods[2], rulesManagerClass == null ? (rulesManagerClass = RulesManager_jswjkk_EOImpl_1032_WLStub.classForName("com.bea.p13n.rules.manager.RulesManager")) : rulesManagerClass, false, true, false, true, info.getTimeOut(rmiMethods[2]), info.getRemoteRef().getObjectID());
        RulesManager_jswjkk_EOImpl_1032_WLStub.methodDescriptor3 = new MethodDescriptor(rmiMethods[3], rulesManagerClass == null ? (rulesManagerClass = RulesManager_jswjkk_EOImpl_1032_WLStub.classForName("com.bea.p13n.rules.manager.RulesManager")) : rulesManagerClass, false, true, false, true, info.getTimeOut(rmiMethods[3]), info.getRemoteRef().getObjectID());
        RulesManager_jswjkk_EOImpl_1032_WLStub.methodDescriptor4 = new MethodDescriptor(rmiMethods[4], rulesManagerClass == null ? (rulesManagerClass = RulesManager_jswjkk_EOImpl_1032_WLStub.classForName("com.bea.p13n.rules.manager.RulesManager")) : rulesManagerClass, false, true, false, true, info.getTimeOut(rmiMethods[4]), info.getRemoteRef().getObjectID());
        RulesManager_jswjkk_EOImpl_1032_WLStub.methodDescriptor5 = new MethodDescriptor(rmiMethods[5], rulesManagerClass == null ? (rulesManagerClass = RulesManager_jswjkk_EOImpl_1032_WLStub.classForName("com.bea.p13n.rules.manager.RulesManager")) : rulesManagerClass, false, true, false, true, info.getTimeOut(rmiMethods[5]), info.getRemoteRef().getObjectID());
        RulesManager_jswjkk_EOImpl_1032_WLStub.methodDescriptor6 = new MethodDescriptor(rmiMethods[6], rulesManagerClass == null ? (rulesManagerClass = RulesManager_jswjkk_EOImpl_1032_WLStub.classForName("com.bea.p13n.rules.manager.RulesManager")) : rulesManagerClass, false, true, false, true, info.getTimeOut(rmiMethods[6]), info.getRemoteRef().getObjectID());
        RulesManager_jswjkk_EOImpl_1032_WLStub.methodDescriptor7 = new MethodDescriptor(rmiMethods[7], rulesManagerClass == null ? (rulesManagerClass = RulesManager_jswjkk_EOImpl_1032_WLStub.classForName("com.bea.p13n.rules.manager.RulesManager")) : rulesManagerClass, false, true, false, true, info.getTimeOut(rmiMethods[7]), info.getRemoteRef().getObjectID());
        RulesManager_jswjkk_EOImpl_1032_WLStub.methodDescriptor8 = new MethodDescriptor(rmiMethods[8], rulesManagerClass == null ? (rulesManagerClass = RulesManager_jswjkk_EOImpl_1032_WLStub.classForName("com.bea.p13n.rules.manager.RulesManager")) : rulesManagerClass, false, true, false, true, info.getTimeOut(rmiMethods[8]), info.getRemoteRef().getObjectID());
        RulesManager_jswjkk_EOImpl_1032_WLStub.methodDescriptor9 = new MethodDescriptor(rmiMethods[9], rulesManagerClass == null ? (rulesManagerClass = RulesManager_jswjkk_EOImpl_1032_WLStub.classForName("com.bea.p13n.rules.manager.RulesManager")) : rulesManagerClass, false, true, false, true, info.getTimeOut(rmiMethods[9]), info.getRemoteRef().getObjectID());
        RulesManager_jswjkk_EOImpl_1032_WLStub.methodDescriptor10 = new MethodDescriptor(rmiMethods[10], rulesManagerClass == null ? (rulesManagerClass = RulesManager_jswjkk_EOImpl_1032_WLStub.classForName("com.bea.p13n.rules.manager.RulesManager")) : rulesManagerClass, false, true, false, true, info.getTimeOut(rmiMethods[10]), info.getRemoteRef().getObjectID());
        RulesManager_jswjkk_EOImpl_1032_WLStub.methodDescriptor11 = new MethodDescriptor(rmiMethods[11], rulesManagerClass == null ? (rulesManagerClass = RulesManager_jswjkk_EOImpl_1032_WLStub.classForName("com.bea.p13n.rules.manager.RulesManager")) : rulesManagerClass, false, true, false, true, info.getTimeOut(rmiMethods[11]), info.getRemoteRef().getObjectID());
        RulesManager_jswjkk_EOImpl_1032_WLStub.methodDescriptor12 = new MethodDescriptor(rmiMethods[12], rulesManagerClass == null ? (rulesManagerClass = RulesManager_jswjkk_EOImpl_1032_WLStub.classForName("com.bea.p13n.rules.manager.RulesManager")) : rulesManagerClass, false, true, false, true, info.getTimeOut(rmiMethods[12]), info.getRemoteRef().getObjectID());
        RulesManager_jswjkk_EOImpl_1032_WLStub.methodDescriptor13 = new MethodDescriptor(rmiMethods[13], rulesManagerClass == null ? (rulesManagerClass = RulesManager_jswjkk_EOImpl_1032_WLStub.classForName("com.bea.p13n.rules.manager.RulesManager")) : rulesManagerClass, false, true, false, true, info.getTimeOut(rmiMethods[13]), info.getRemoteRef().getObjectID());
        // Set only at the end, so the early return above can never skip a descriptor that was left
        // null.
        initialized = true;
    }

    /**
     * Turns a missing class into NoClassDefFoundError with the original message. It is unchecked,
     * so ensureInitialized and the constructor need no throws clause for it.
     */
    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    /**
     * Sends the arguments in their declared order as params 0 to 2. The objects array travels as
     * one element and is not spread into separate parameters. The result of invoke is cast to
     * Iterator, and a result of another type gives ClassCastException, which the RuntimeException
     * handler rethrows.
     */
    public final Iterator evaluateRule(String ruleSetUri, String ruleName, Object objects[])
        throws RemoteException, IllegalArgumentException, ApplicationException
    {
        try
        {
            Object params[] = new Object[3];
            params[0] = ruleSetUri;
            params[1] = ruleName;
            params[2] = objects;
            return (Iterator)remoteRef.invoke(null, methodDescriptor0, params, rmiMethods[0]);
        }
        catch(Error error)
        {
            throw error;
        }
        catch(IllegalArgumentException illegalargumentexception)
        {
            throw illegalargumentexception;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(ApplicationException applicationexception)
        {
            throw applicationexception;
        }
        catch(Throwable throwable)
        {
            // A checked exception the method does not declare cannot be rethrown, so it is wrapped
            // in the unchecked RemoteRuntimeException with the original as its cause.
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Works like the three-argument evaluateRule, but the filter goes last at index 3 and the call
     * uses descriptor and method 1.
     */
    public final Iterator evaluateRule(String ruleSetUri, String ruleName, Object objects[], ObjectFilter objectfilter)
        throws RemoteException, IllegalArgumentException, ApplicationException
    {
        try
        {
            Object params[] = new Object[4];
            params[0] = ruleSetUri;
            params[1] = ruleName;
            params[2] = objects;
            // The filter is sent as given, so a null filter reaches the remote side as null.
            params[3] = objectfilter;
            return (Iterator)remoteRef.invoke(null, methodDescriptor1, params, rmiMethods[1]);
        }
        catch(Error error)
        {
            throw error;
        }
        catch(IllegalArgumentException illegalargumentexception)
        {
            throw illegalargumentexception;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(ApplicationException applicationexception)
        {
            throw applicationexception;
        }
        catch(Throwable throwable)
        {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Sends only the rule set URI and the objects array, and uses descriptor and method 2.
     */
    public final Iterator evaluateRuleSet(String ruleSetUri, Object objects[])
        throws RemoteException, IllegalArgumentException, ApplicationException
    {
        try
        {
            Object params[] = new Object[2];
            params[0] = ruleSetUri;
            params[1] = objects;
            return (Iterator)remoteRef.invoke(null, methodDescriptor2, params, rmiMethods[2]);
        }
        catch(Error error)
        {
            throw error;
        }
        catch(IllegalArgumentException illegalargumentexception)
        {
            throw illegalargumentexception;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(ApplicationException applicationexception)
        {
            throw applicationexception;
        }
        catch(Throwable throwable)
        {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Works like the two-argument evaluateRuleSet, with the filter appended at index 2 and
     * descriptor and method 3.
     */
    public final Iterator evaluateRuleSet(String ruleSetUri, Object objects[], ObjectFilter objectfilter)
        throws RemoteException, IllegalArgumentException, ApplicationException
    {
        try
        {
            Object params[] = new Object[3];
            params[0] = ruleSetUri;
            params[1] = objects;
            params[2] = objectfilter;
            return (Iterator)remoteRef.invoke(null, methodDescriptor3, params, rmiMethods[3]);
        }
        catch(Error error)
        {
            throw error;
        }
        catch(IllegalArgumentException illegalargumentexception)
        {
            throw illegalargumentexception;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(ApplicationException applicationexception)
        {
            throw applicationexception;
        }
        catch(Throwable throwable)
        {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Lifecycle calls declare only RemoteException, so anything checked other than RemoteException
     * is wrapped at the end.
     */
    public final EJBHome getEJBHome()
        throws RemoteException
    {
        try
        {
            // An empty array, not null, is passed when the remote method takes no arguments. The
            // same applies to the other calls without arguments.
            Object params[] = new Object[0];
            return (EJBHome)remoteRef.invoke(null, methodDescriptor4, params, rmiMethods[4]);
        }
        catch(Error error)
        {
            throw error;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Throwable throwable)
        {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    public final Handle getHandle()
        throws RemoteException
    {
        try
        {
            Object params[] = new Object[0];
            // Fetches the handle remotely through descriptor and method 5, with the same exception
            // handling as getEJBHome.
            return (Handle)remoteRef.invoke(null, methodDescriptor5, params, rmiMethods[5]);
        }
        catch(Error error)
        {
            throw error;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Throwable throwable)
        {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    public final Object getPrimaryKey()
        throws RemoteException
    {
        try
        {
            Object params[] = new Object[0];
            // Returns whatever object the remote side gives back as the key, with no further cast.
            return (Object)remoteRef.invoke(null, methodDescriptor6, params, rmiMethods[6]);
        }
        catch(Error error)
        {
            throw error;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Throwable throwable)
        {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Fetches the rule set as a String through descriptor and method 7. The catch order keeps
     * RuleSetNotFoundException ahead of ApplicationException, so each is rethrown as its own type.
     */
    public final String getRuleSet(String ruleSetUri)
        throws RuleSetNotFoundException, ApplicationException, IllegalArgumentException, RemoteException
    {
        try
        {
            Object params[] = new Object[1];
            params[0] = ruleSetUri;
            return (String)remoteRef.invoke(null, methodDescriptor7, params, rmiMethods[7]);
        }
        catch(Error error)
        {
            throw error;
        }
        catch(IllegalArgumentException illegalargumentexception)
        {
            throw illegalargumentexception;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RuleSetNotFoundException rulesetnotfoundexception)
        {
            throw rulesetnotfoundexception;
        }
        catch(ApplicationException applicationexception)
        {
            throw applicationexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Throwable throwable)
        {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    public final Object getRuleSet(String ruleSetUri, int type)
        throws RuleSetNotFoundException, ApplicationException, IllegalArgumentException, RemoteException
    {
        try
        {
            Object params[] = new Object[2];
            params[0] = ruleSetUri;
            // The int is boxed into an Integer because params is an Object array, and the remote
            // side receives the boxed value.
            params[1] = new Integer(type);
            // Unlike the one-argument form, the result is returned as a plain Object and not cast
            // to String.
            return (Object)remoteRef.invoke(null, methodDescriptor8, params, rmiMethods[8]);
        }
        catch(Error error)
        {
            throw error;
        }
        catch(IllegalArgumentException illegalargumentexception)
        {
            throw illegalargumentexception;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RuleSetNotFoundException rulesetnotfoundexception)
        {
            throw rulesetnotfoundexception;
        }
        catch(ApplicationException applicationexception)
        {
            throw applicationexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Throwable throwable)
        {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    public final Collection getRuleSets()
        throws ApplicationException, RemoteException
    {
        try
        {
            Object params[] = new Object[0];
            // The result is cast to Collection, and a null result is returned as null.
            return (Collection)remoteRef.invoke(null, methodDescriptor9, params, rmiMethods[9]);
        }
        catch(Error error)
        {
            throw error;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(ApplicationException applicationexception)
        {
            throw applicationexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Throwable throwable)
        {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    public final boolean isIdentical(EJBObject ejbobject)
        throws RemoteException
    {
        try
        {
            Object params[] = new Object[1];
            params[0] = ejbobject;
            // The result is cast to Boolean and then unboxed. A null result would throw
            // NullPointerException, which the RuntimeException handler rethrows.
            return (Boolean)remoteRef.invoke(null, methodDescriptor10, params, rmiMethods[10]);
        }
        catch(Error error)
        {
            throw error;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Throwable throwable)
        {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    public final void remove()
        throws RemoteException, RemoveException
    {
        try
        {
            Object params[] = new Object[0];
            // The return value of invoke is ignored because remove is void. A RemoveException from
            // the remote side comes back through the RemoveException handler.
            remoteRef.invoke(null, methodDescriptor11, params, rmiMethods[11]);
        }
        catch(Error error)
        {
            throw error;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(RemoveException removeexception)
        {
            throw removeexception;
        }
        catch(Throwable throwable)
        {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Sends a single URI through descriptor and method 12, and returns nothing on success.
     */
    public final void removeRuleSet(String ruleSetUri)
        throws RuleSetNotFoundException, ApplicationException, IllegalArgumentException, UnsupportedOperationException, RemoteException
    {
        try
        {
            Object params[] = new Object[1];
            params[0] = ruleSetUri;
            remoteRef.invoke(null, methodDescriptor12, params, rmiMethods[12]);
        }
        catch(Error error)
        {
            throw error;
        }
        catch(IllegalArgumentException illegalargumentexception)
        {
            throw illegalargumentexception;
        }
        catch(UnsupportedOperationException unsupportedoperationexception)
        {
            throw unsupportedoperationexception;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RuleSetNotFoundException rulesetnotfoundexception)
        {
            throw rulesetnotfoundexception;
        }
        catch(ApplicationException applicationexception)
        {
            throw applicationexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Throwable throwable)
        {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Sends the archive object as the single parameter through descriptor and method 13.
     */
    public final void setRuleSet(RuleSetArchive rulesetarchive)
        throws ApplicationException, IllegalArgumentException, UnsupportedOperationException, RemoteException
    {
        try
        {
            Object params[] = new Object[1];
            params[0] = rulesetarchive;
            // No result is used, so success is shown only by returning without an exception.
            remoteRef.invoke(null, methodDescriptor13, params, rmiMethods[13]);
        }
        catch(Error error)
        {
            throw error;
        }
        catch(IllegalArgumentException illegalargumentexception)
        {
            throw illegalargumentexception;
        }
        catch(UnsupportedOperationException unsupportedoperationexception)
        {
            throw unsupportedoperationexception;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(ApplicationException applicationexception)
        {
            throw applicationexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Throwable throwable)
        {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

}
