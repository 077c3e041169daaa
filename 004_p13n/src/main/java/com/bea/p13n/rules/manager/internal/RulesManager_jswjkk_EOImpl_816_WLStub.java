/*
 * Acts as the client-side proxy for a remote RulesManager bean object: each interface call is
 * packed into an argument array and handed to a remote reference along with a per-method
 * descriptor. The static ensureInitialized step must run before any call, because it fills the
 * shared methods array and the fourteen descriptor fields that the call methods read by fixed
 * index. The constructor runs that step, so any built instance is ready to call. Each call method
 * passes Errors, runtime exceptions and its declared checked exceptions through unchanged, and
 * wraps any other Throwable in a RemoteRuntimeException.
 */
package com.bea.p13n.rules.manager.internal;

import com.bea.p13n.rules.manager.RulesManager;

import weblogic.rmi.internal.StubInfoIntf;

/**
 * Implements both the business interface and EJBObject, so one stub answers the rule calls and the
 * EJB calls (home, handle, primary key, identity, remove) through the same remote reference.
 */
public final class RulesManager_jswjkk_EOImpl_816_WLStub
    extends weblogic.rmi.extensions.server.Stub
    implements StubInfoIntf, RulesManager, javax.ejb.EJBObject, weblogic.ejb20.interfaces.BaseEJBObjectIntf
{
    /**
     * Read from stubinfo in the constructor only after initialization has finished; every call
     * method sends its invocation through this reference.
     */
    private final weblogic.rmi.extensions.server.RemoteReference remoteRef;
    /**
     * Kept so getStubInfo can hand back the same object that was passed to the constructor.
     */
    private final weblogic.rmi.internal.StubInfo stubinfo;

    /**
     * Satisfies StubInfoIntf by returning the stubinfo stored at construction.
     */
    public weblogic.rmi.internal.StubInfo getStubInfo() {
        return this.stubinfo;
    }

    /**
     * The order matters here: the superclass receives stubinfo first, then the shared method table
     * is built, and only then is the remote reference read out.
     */
    public RulesManager_jswjkk_EOImpl_816_WLStub(weblogic.rmi.internal.StubInfo stubinfo){
        super(stubinfo);
        this.stubinfo = stubinfo;
        // Static, synchronized and guarded by a flag, so only the first construction does the
        // lookup and later stubs return from it at once.
        ensureInitialized(this.stubinfo);
        this.remoteRef = this.stubinfo.getRemoteRef();
     }

    /**
     * Guards ensureInitialized and is set only after all fourteen descriptors exist, so if a step
     * throws partway through, it stays false and the next construction tries again.
     */
    private static boolean initialized = false;

    /**
     * Shared by all instances; each call method passes its own fixed slot, 0 through 13, as the
     * last argument to invoke.
     */
    private static java.lang.reflect.Method[] methods = null;

    /**
     * Cached so the class name is resolved through classForName at most once; the ternaries below
     * fill it the first time they run.
     */
    private static Class rulesManagerClass;    //com.bea.p13n.rules.manager.RulesManager

    /**
     * One descriptor per remote method, each built from the methods slot with the same index; the
     * overloads of evaluateRule, evaluateRuleSet and getRuleSet each get their own field.
     */
    private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor
        evaluateRuleDesc,
        evaluateRuleFilterDesc,
        evaluateRuleSetDesc,
        evaluateRuleSetFilterDesc,
        getEJBHomeDesc,
        getHandleDesc,
        getPrimaryKeyDesc,
        getRuleSetDesc,
        getRuleSetVersionDesc,
        getRuleSetsDesc,
        isIdenticalDesc,
        removeDesc,
        removeRuleSetDesc,
        setRuleSetDesc;

    // Resolves the remote methods and their descriptors once for all stub instances.
    private static synchronized void ensureInitialized(weblogic.rmi.internal.StubInfo stubinfo) {
        // Since the method is synchronized, a second thread that constructs a stub at the same
        // time waits here and then sees true.
        if (initialized) return;
        // The interfaces are loaded through the stub info's own class loader.
        Class[] interfaces = stubinfo.getInterfaces(stubinfo.getClassLoader());
        // The index each descriptor uses below must match the index its call method passes to
        // invoke; a mismatch would send one method's descriptor along with another method's call.
        methods = weblogic.rmi.utils.Utilities.getRemoteRMIMethods(interfaces);

        // Within one pass, classForName runs at most once, here at slot 0; slots 1 to 13 reuse the
        // cached class. All fourteen descriptors share the same flag and trailing integer
        // arguments.
        evaluateRuleDesc =
        new weblogic.rmi.internal.MethodDescriptor(methods[0],
                (rulesManagerClass == null ?
                (rulesManagerClass = classForName("com.bea.p13n.rules.manager.RulesManager"))
                :
                rulesManagerClass)
                ,
                false,
                true,
                false,
                true,
                0);
        // Slot 1 pairs with the four-argument evaluateRule overload that adds an ObjectFilter.
        evaluateRuleFilterDesc =
        new weblogic.rmi.internal.MethodDescriptor(methods[1],
                (rulesManagerClass == null ?
                (rulesManagerClass = classForName("com.bea.p13n.rules.manager.RulesManager"))
                :
                rulesManagerClass)
                ,
                false,
                true,
                false,
                true,
                0);
        // Slot 2 serves the two-argument evaluateRuleSet, and slot 3 below serves its ObjectFilter
        // overload.
        evaluateRuleSetDesc =
        new weblogic.rmi.internal.MethodDescriptor(methods[2],
                (rulesManagerClass == null ?
                (rulesManagerClass = classForName("com.bea.p13n.rules.manager.RulesManager"))
                :
                rulesManagerClass)
                ,
                false,
                true,
                false,
                true,
                0);
        evaluateRuleSetFilterDesc =
        new weblogic.rmi.internal.MethodDescriptor(methods[3],
                (rulesManagerClass == null ?
                (rulesManagerClass = classForName("com.bea.p13n.rules.manager.RulesManager"))
                :
                rulesManagerClass)
                ,
                false,
                true,
                false,
                true,
                0);
        // Slots 4 to 6 serve the EJBObject methods getEJBHome, getHandle and getPrimaryKey.
        getEJBHomeDesc =
        new weblogic.rmi.internal.MethodDescriptor(methods[4],
                (rulesManagerClass == null ?
                (rulesManagerClass = classForName("com.bea.p13n.rules.manager.RulesManager"))
                :
                rulesManagerClass)
                ,
                false,
                true,
                false,
                true,
                0);
        getHandleDesc =
        new weblogic.rmi.internal.MethodDescriptor(methods[5],
                (rulesManagerClass == null ?
                (rulesManagerClass = classForName("com.bea.p13n.rules.manager.RulesManager"))
                :
                rulesManagerClass)
                ,
                false,
                true,
                false,
                true,
                0);
        getPrimaryKeyDesc =
        new weblogic.rmi.internal.MethodDescriptor(methods[6],
                (rulesManagerClass == null ?
                (rulesManagerClass = classForName("com.bea.p13n.rules.manager.RulesManager"))
                :
                rulesManagerClass)
                ,
                false,
                true,
                false,
                true,
                0);
        // Slot 7 is the single-argument getRuleSet, which returns a String; slot 8 serves the
        // overload that takes an extra int.
        getRuleSetDesc =
        new weblogic.rmi.internal.MethodDescriptor(methods[7],
                (rulesManagerClass == null ?
                (rulesManagerClass = classForName("com.bea.p13n.rules.manager.RulesManager"))
                :
                rulesManagerClass)
                ,
                false,
                true,
                false,
                true,
                0);
        getRuleSetVersionDesc =
        new weblogic.rmi.internal.MethodDescriptor(methods[8],
                (rulesManagerClass == null ?
                (rulesManagerClass = classForName("com.bea.p13n.rules.manager.RulesManager"))
                :
                rulesManagerClass)
                ,
                false,
                true,
                false,
                true,
                0);
        getRuleSetsDesc =
        new weblogic.rmi.internal.MethodDescriptor(methods[9],
                (rulesManagerClass == null ?
                (rulesManagerClass = classForName("com.bea.p13n.rules.manager.RulesManager"))
                :
                rulesManagerClass)
                ,
                false,
                true,
                false,
                true,
                0);
        // Slot 10 is isIdentical, slot 11 is the no-argument remove from EJBObject, and slots 12
        // and 13 are removeRuleSet and setRuleSet.
        isIdenticalDesc =
        new weblogic.rmi.internal.MethodDescriptor(methods[10],
                (rulesManagerClass == null ?
                (rulesManagerClass = classForName("com.bea.p13n.rules.manager.RulesManager"))
                :
                rulesManagerClass)
                ,
                false,
                true,
                false,
                true,
                0);
        removeDesc =
        new weblogic.rmi.internal.MethodDescriptor(methods[11],
                (rulesManagerClass == null ?
                (rulesManagerClass = classForName("com.bea.p13n.rules.manager.RulesManager"))
                :
                rulesManagerClass)
                ,
                false,
                true,
                false,
                true,
                0);
        removeRuleSetDesc =
        new weblogic.rmi.internal.MethodDescriptor(methods[12],
                (rulesManagerClass == null ?
                (rulesManagerClass = classForName("com.bea.p13n.rules.manager.RulesManager"))
                :
                rulesManagerClass)
                ,
                false,
                true,
                false,
                true,
                0);
        setRuleSetDesc =
        new weblogic.rmi.internal.MethodDescriptor(methods[13],
                (rulesManagerClass == null ?
                (rulesManagerClass = classForName("com.bea.p13n.rules.manager.RulesManager"))
                :
                rulesManagerClass)
                ,
                false,
                true,
                false,
                true,
                0);
        // Set last, so it turns true only after every descriptor assignment above has completed
        // without throwing.
        initialized = true;
    }
    /**
     * Turns a missing class into NoClassDefFoundError, an Error, so ensureInitialized and the
     * constructor need no checked throws clause; the message is carried over, but the original
     * exception is not attached as the cause.
     */
    static Class classForName(String n) {
        try {
            return Class.forName(n);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

    /**
     * Packs the two strings and the object array into params in parameter order, then casts the
     * Object returned by invoke to Iterator.
     */
    public java.util.Iterator evaluateRule(String s1,String s2,Object[] o1)
        throws java.rmi.RemoteException, java.lang.IllegalArgumentException, com.bea.p13n.exceptions.ApplicationException
    {
        try {
            // A fresh array is made for each call, so concurrent callers on one stub never share
            // argument storage.
            Object[] params = new Object[3];
            params[0] = s1;
            params[1] = s2;
            params[2] = o1;

            // The arguments go into the array as given, including nulls; nothing is checked here
            // before the call.
            return (java.util.Iterator)this.remoteRef.invoke(null, evaluateRuleDesc, params, methods[0]);
        } catch (java.lang.Error ex) {
            // Error and RuntimeException are caught first, so unchecked failures, including the
            // IllegalArgumentException named in the throws clause, pass through untouched before
            // the declared checked types are tried.
            throw ex;
        } catch (java.lang.RuntimeException ex) {
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            throw ex;
        } catch (com.bea.p13n.exceptions.ApplicationException ex) {
            throw ex;
        } catch (java.lang.Throwable ex) {
            // Catches any Throwable not matched above, that is, a checked exception outside this
            // method's throws clause, and wraps it so it can leave the method; the cause is kept.
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", ex);
        }
    }
    /**
     * Same shape as the three-argument overload, with objectfilter as the fourth element and
     * evaluateRuleFilterDesc paired with slot 1.
     */
    public java.util.Iterator evaluateRule(String s1,String s2,Object[] o1,com.bea.p13n.common.ObjectFilter objectfilter)
        throws java.rmi.RemoteException, java.lang.IllegalArgumentException, com.bea.p13n.exceptions.ApplicationException
    {
        try {
            Object[] params = new Object[4];
            params[0] = s1;
            params[1] = s2;
            params[2] = o1;
            params[3] = objectfilter;

            return (java.util.Iterator)this.remoteRef.invoke(null, evaluateRuleFilterDesc, params, methods[1]);
        } catch (java.lang.Error ex) {
            throw ex;
        } catch (java.lang.RuntimeException ex) {
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            throw ex;
        } catch (com.bea.p13n.exceptions.ApplicationException ex) {
            throw ex;
        } catch (java.lang.Throwable ex) {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", ex);
        }
    }
    /**
     * params holds s1 and then o1; the result is cast to Iterator, as in the evaluateRule
     * overloads.
     */
    public java.util.Iterator evaluateRuleSet(String s1,Object[] o1)
        throws java.rmi.RemoteException, java.lang.IllegalArgumentException, com.bea.p13n.exceptions.ApplicationException
    {
        try {
            Object[] params = new Object[2];
            params[0] = s1;
            params[1] = o1;

            return (java.util.Iterator)this.remoteRef.invoke(null, evaluateRuleSetDesc, params, methods[2]);
        } catch (java.lang.Error ex) {
            throw ex;
        } catch (java.lang.RuntimeException ex) {
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            throw ex;
        } catch (com.bea.p13n.exceptions.ApplicationException ex) {
            throw ex;
        } catch (java.lang.Throwable ex) {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", ex);
        }
    }
    /**
     * Adds objectfilter as the third element and uses slot 3 with its own descriptor.
     */
    public java.util.Iterator evaluateRuleSet(String s1,Object[] o1,com.bea.p13n.common.ObjectFilter objectfilter)
        throws java.rmi.RemoteException, java.lang.IllegalArgumentException, com.bea.p13n.exceptions.ApplicationException
    {
        try {
            Object[] params = new Object[3];
            params[0] = s1;
            params[1] = o1;
            params[2] = objectfilter;

            return (java.util.Iterator)this.remoteRef.invoke(null, evaluateRuleSetFilterDesc, params, methods[3]);
        } catch (java.lang.Error ex) {
            throw ex;
        } catch (java.lang.RuntimeException ex) {
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            throw ex;
        } catch (com.bea.p13n.exceptions.ApplicationException ex) {
            throw ex;
        } catch (java.lang.Throwable ex) {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", ex);
        }
    }
    /**
     * A zero-length params array is still sent, because invoke takes an array in every case.
     */
    public javax.ejb.EJBHome getEJBHome()
        throws java.rmi.RemoteException
    {
        try {
            Object[] params = new Object[0];

            return (javax.ejb.EJBHome)this.remoteRef.invoke(null, getEJBHomeDesc, params, methods[4]);
        } catch (java.lang.Error ex) {
            throw ex;
        } catch (java.lang.RuntimeException ex) {
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            throw ex;
        } catch (java.lang.Throwable ex) {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", ex);
        }
    }
    /**
     * Follows the same no-argument pattern as getEJBHome and casts the result to Handle; only
     * RemoteException is declared, so any other checked exception from invoke is wrapped.
     */
    public javax.ejb.Handle getHandle()
        throws java.rmi.RemoteException
    {
        try {
            Object[] params = new Object[0];

            return (javax.ejb.Handle)this.remoteRef.invoke(null, getHandleDesc, params, methods[5]);
        } catch (java.lang.Error ex) {
            throw ex;
        } catch (java.lang.RuntimeException ex) {
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            throw ex;
        } catch (java.lang.Throwable ex) {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", ex);
        }
    }
    /**
     * The cast to Object cannot fail; whatever invoke returns, including null, is handed back.
     */
    public Object getPrimaryKey()
        throws java.rmi.RemoteException
    {
        try {
            Object[] params = new Object[0];

            return (java.lang.Object)this.remoteRef.invoke(null, getPrimaryKeyDesc, params, methods[6]);
        } catch (java.lang.Error ex) {
            throw ex;
        } catch (java.lang.RuntimeException ex) {
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            throw ex;
        } catch (java.lang.Throwable ex) {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", ex);
        }
    }
    /**
     * RuleSetNotFoundException is caught before ApplicationException; both are rethrown unchanged,
     * so the catch order decides only which clause matches, not the outcome.
     */
    public String getRuleSet(String s1)
        throws com.bea.p13n.rules.manager.RuleSetNotFoundException, com.bea.p13n.exceptions.ApplicationException, java.lang.IllegalArgumentException, java.rmi.RemoteException
    {
        try {
            Object[] params = new Object[1];
            params[0] = s1;

            return (java.lang.String)this.remoteRef.invoke(null, getRuleSetDesc, params, methods[7]);
        } catch (java.lang.Error ex) {
            throw ex;
        } catch (java.lang.RuntimeException ex) {
            throw ex;
        } catch (com.bea.p13n.rules.manager.RuleSetNotFoundException ex) {
            throw ex;
        } catch (com.bea.p13n.exceptions.ApplicationException ex) {
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            throw ex;
        } catch (java.lang.Throwable ex) {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", ex);
        }
    }
    /**
     * Shares its name with the single-argument getRuleSet but uses its own descriptor and slot 8,
     * and returns Object instead of String.
     */
    public Object getRuleSet(String s1,int i1)
        throws com.bea.p13n.rules.manager.RuleSetNotFoundException, com.bea.p13n.exceptions.ApplicationException, java.lang.IllegalArgumentException, java.rmi.RemoteException
    {
        try {
            Object[] params = new Object[2];
            params[0] = s1;
            // The int is boxed because params is an Object array; for i1 = 2 the array becomes
            // {s1, Integer 2}.
            params[1] = new Integer(i1);

            return (java.lang.Object)this.remoteRef.invoke(null, getRuleSetVersionDesc, params, methods[8]);
        } catch (java.lang.Error ex) {
            throw ex;
        } catch (java.lang.RuntimeException ex) {
            throw ex;
        } catch (com.bea.p13n.rules.manager.RuleSetNotFoundException ex) {
            throw ex;
        } catch (com.bea.p13n.exceptions.ApplicationException ex) {
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            throw ex;
        } catch (java.lang.Throwable ex) {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", ex);
        }
    }
    /**
     * Takes no arguments; the result is cast to Collection, and ApplicationException and
     * RemoteException are rethrown as declared.
     */
    public java.util.Collection getRuleSets()
        throws com.bea.p13n.exceptions.ApplicationException, java.rmi.RemoteException
    {
        try {
            Object[] params = new Object[0];

            return (java.util.Collection)this.remoteRef.invoke(null, getRuleSetsDesc, params, methods[9]);
        } catch (java.lang.Error ex) {
            throw ex;
        } catch (java.lang.RuntimeException ex) {
            throw ex;
        } catch (com.bea.p13n.exceptions.ApplicationException ex) {
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            throw ex;
        } catch (java.lang.Throwable ex) {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", ex);
        }
    }
    public boolean isIdentical(javax.ejb.EJBObject ejbobject)
        throws java.rmi.RemoteException
    {
        try {
            Object[] params = new Object[1];
            params[0] = ejbobject;

            // invoke returns an Object, so the answer arrives as a Boolean and is unboxed here to
            // the primitive return type.
            return ((java.lang.Boolean)this.remoteRef.invoke(null, isIdenticalDesc, params, methods[10])).booleanValue();
        } catch (java.lang.Error ex) {
            throw ex;
        } catch (java.lang.RuntimeException ex) {
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            throw ex;
        } catch (java.lang.Throwable ex) {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", ex);
        }
    }
    /**
     * Returns nothing, so the value from invoke is discarded; RemoveException is passed through
     * along with RemoteException.
     */
    public void remove()
        throws java.rmi.RemoteException, javax.ejb.RemoveException
    {
        try {
            Object[] params = new Object[0];

             this.remoteRef.invoke(null, removeDesc, params, methods[11]);
        } catch (java.lang.Error ex) {
            throw ex;
        } catch (java.lang.RuntimeException ex) {
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            throw ex;
        } catch (javax.ejb.RemoveException ex) {
            throw ex;
        } catch (java.lang.Throwable ex) {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", ex);
        }
    }
    /**
     * The UnsupportedOperationException in the throws clause is unchecked, so the RuntimeException
     * clause rethrows it; it has no clause of its own.
     */
    public void removeRuleSet(String s1)
        throws com.bea.p13n.rules.manager.RuleSetNotFoundException, com.bea.p13n.exceptions.ApplicationException, java.lang.IllegalArgumentException, java.lang.UnsupportedOperationException, java.rmi.RemoteException
    {
        try {
            Object[] params = new Object[1];
            params[0] = s1;

             // The return value of invoke is ignored because the method is void.
             this.remoteRef.invoke(null, removeRuleSetDesc, params, methods[12]);
        } catch (java.lang.Error ex) {
            throw ex;
        } catch (java.lang.RuntimeException ex) {
            throw ex;
        } catch (com.bea.p13n.rules.manager.RuleSetNotFoundException ex) {
            throw ex;
        } catch (com.bea.p13n.exceptions.ApplicationException ex) {
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            throw ex;
        } catch (java.lang.Throwable ex) {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", ex);
        }
    }
    /**
     * Sends the archive object as the sole argument with slot 13; as in removeRuleSet, the
     * unchecked exceptions in its throws clause leave through the RuntimeException clause.
     */
    public void setRuleSet(com.bea.p13n.rules.manager.RuleSetArchive rulesetarchive)
        throws com.bea.p13n.exceptions.ApplicationException, java.lang.IllegalArgumentException, java.lang.UnsupportedOperationException, java.rmi.RemoteException
    {
        try {
            Object[] params = new Object[1];
            params[0] = rulesetarchive;

             this.remoteRef.invoke(null, setRuleSetDesc, params, methods[13]);
        } catch (java.lang.Error ex) {
            throw ex;
        } catch (java.lang.RuntimeException ex) {
            throw ex;
        } catch (com.bea.p13n.exceptions.ApplicationException ex) {
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            throw ex;
        } catch (java.lang.Throwable ex) {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", ex);
        }
    }
}
