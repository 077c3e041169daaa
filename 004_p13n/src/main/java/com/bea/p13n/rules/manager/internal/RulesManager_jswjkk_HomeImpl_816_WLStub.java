/*
 * Acts as the client-side proxy for the RulesManagerHome remote interface, forwarding each home
 * operation through a RemoteReference taken from the StubInfo given to the constructor. While the
 * class-wide initialized flag is false, a constructor call looks up the remote methods of the
 * interfaces the StubInfo reports and builds one MethodDescriptor per method; those static fields
 * are then shared by every instance. Each operation packs its arguments into an Object array and
 * invokes the remote reference with the descriptor and Method at one fixed index, so descriptorN
 * and remoteMethods[N] must name the same method. Errors, runtime exceptions and each declared
 * checked exception pass through unchanged, while any other Throwable is wrapped in a
 * RemoteRuntimeException.
 */
package com.bea.p13n.rules.manager.internal;

import com.bea.p13n.rules.manager.RulesManager;
import com.bea.p13n.rules.manager.RulesManagerHome;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;

import weblogic.ejb20.interfaces.RemoteHome;
import weblogic.rmi.extensions.RemoteRuntimeException;
import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;
import weblogic.rmi.extensions.server.Stub;
import weblogic.rmi.internal.MethodDescriptor;
import weblogic.rmi.internal.StubInfo;
import weblogic.rmi.internal.StubInfoIntf;
import weblogic.rmi.utils.Utilities;

public final class RulesManager_jswjkk_HomeImpl_816_WLStub extends Stub implements StubInfoIntf, RulesManagerHome, EJBHome, RemoteHome {
    /**
     * Taken from the StubInfo after the static setup has run; every remote call in this class goes
     * through this one reference.
     */
    private final RemoteReference remoteRef;
    private static RuntimeMethodDescriptor descriptor4;
    /**
     * Loaded lazily by the first descriptor built in ensureInitialized and then reused for the
     * other nine.
     */
    private static Class rulesManagerHomeClass;
    private static RuntimeMethodDescriptor descriptor0;
    private static RuntimeMethodDescriptor descriptor5;
    private static RuntimeMethodDescriptor descriptor6;
    private static RuntimeMethodDescriptor descriptor2;
    /**
     * Remote methods in the order Utilities.getRemoteRMIMethods returns them; each proxy method
     * reads its entry by a fixed index from 0 to 9, paired with the descriptor of the same number.
     */
    private static Method[] remoteMethods;
    private static RuntimeMethodDescriptor descriptor1;
    private static RuntimeMethodDescriptor descriptor9;
    private static RuntimeMethodDescriptor descriptor3;
    /**
     * Set only after all ten descriptors are built, so if class loading fails partway the flag
     * stays false and the next constructor call repeats the whole setup.
     */
    private static boolean initialized;
    private static RuntimeMethodDescriptor descriptor8;
    private final StubInfo stubinfo;
    private static RuntimeMethodDescriptor descriptor7;

    /**
     * The superclass and the stubinfo field are set before the static setup reads interfaces and
     * the class loader from the StubInfo, and the remote reference is fetched last.
     */
    public RulesManager_jswjkk_HomeImpl_816_WLStub(StubInfo stubinfo) {
        super(stubinfo);
        this.stubinfo = stubinfo;
        ensureInitialized(this.stubinfo);
        remoteRef = this.stubinfo.getRemoteRef();
    }

    public StubInfo getStubInfo() {
        return (StubInfo) stubinfo;
    }

    /**
     * Synchronized on the class, so concurrent first constructions build the shared descriptors
     * once; later calls see initialized as true and return at once. The Method array is read by
     * position, so it must hold at least ten entries.
     */
    private static synchronized void ensureInitialized(StubInfo stubinfo) {
        if (!(initialized)) {
            remoteMethods = Utilities.getRemoteRMIMethods(stubinfo.getInterfaces(stubinfo.getClassLoader()));
            // The first line loads the class and caches it in rulesManagerHomeClass; the nine
            // lines after it find the field non-null and reuse it. All ten descriptors get the
            // same boolean and int arguments.
            descriptor0 = new MethodDescriptor(remoteMethods[0], ((rulesManagerHomeClass == null) ? (rulesManagerHomeClass = loadClass("com.bea.p13n.rules.manager.RulesManagerHome")) : rulesManagerHomeClass), false, true, false, true, 0);
            descriptor1 = new MethodDescriptor(remoteMethods[1], ((rulesManagerHomeClass == null) ? (rulesManagerHomeClass = loadClass("com.bea.p13n.rules.manager.RulesManagerHome")) : rulesManagerHomeClass), false, true, false, true, 0);
            descriptor2 = new MethodDescriptor(remoteMethods[2], ((rulesManagerHomeClass == null) ? (rulesManagerHomeClass = loadClass("com.bea.p13n.rules.manager.RulesManagerHome")) : rulesManagerHomeClass), false, true, false, true, 0);
            descriptor3 = new MethodDescriptor(remoteMethods[3], ((rulesManagerHomeClass == null) ? (rulesManagerHomeClass = loadClass("com.bea.p13n.rules.manager.RulesManagerHome")) : rulesManagerHomeClass), false, true, false, true, 0);
            descriptor4 = new MethodDescriptor(remoteMethods[4], ((rulesManagerHomeClass == null) ? (rulesManagerHomeClass = loadClass("com.bea.p13n.rules.manager.RulesManagerHome")) : rulesManagerHomeClass), false, true, false, true, 0);
            descriptor5 = new MethodDescriptor(remoteMethods[5], ((rulesManagerHomeClass == null) ? (rulesManagerHomeClass = loadClass("com.bea.p13n.rules.manager.RulesManagerHome")) : rulesManagerHomeClass), false, true, false, true, 0);
            descriptor6 = new MethodDescriptor(remoteMethods[6], ((rulesManagerHomeClass == null) ? (rulesManagerHomeClass = loadClass("com.bea.p13n.rules.manager.RulesManagerHome")) : rulesManagerHomeClass), false, true, false, true, 0);
            descriptor7 = new MethodDescriptor(remoteMethods[7], ((rulesManagerHomeClass == null) ? (rulesManagerHomeClass = loadClass("com.bea.p13n.rules.manager.RulesManagerHome")) : rulesManagerHomeClass), false, true, false, true, 0);
            descriptor8 = new MethodDescriptor(remoteMethods[8], ((rulesManagerHomeClass == null) ? (rulesManagerHomeClass = loadClass("com.bea.p13n.rules.manager.RulesManagerHome")) : rulesManagerHomeClass), false, true, false, true, 0);
            descriptor9 = new MethodDescriptor(remoteMethods[9], ((rulesManagerHomeClass == null) ? (rulesManagerHomeClass = loadClass("com.bea.p13n.rules.manager.RulesManagerHome")) : rulesManagerHomeClass), false, true, false, true, 0);
            initialized = true;
        }
    }

    /**
     * A missing class becomes a NoClassDefFoundError carrying the same message, so the failure
     * surfaces as an Error instead of a checked exception that callers would have to declare.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public EJBObject allocateEJBObject()
         throws RemoteException {
        try {
            // No arguments, so an empty array is sent with descriptor 0.
            Object params[] = new Object[]{};
            // Every invoke call in this class passes null as its first argument and pairs the
            // descriptor with the Method at the same index.
            return (EJBObject) remoteRef.invoke(null, descriptor0, params, remoteMethods[0]);
        } catch (Error e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Throwable th) {
            throw new RemoteRuntimeException("Unexpected Exception", th);
        }
    }

    public EJBObject allocateEJBObject(Object args0)
         throws RemoteException {
        try {
            Object params[] = new Object[1];
            // The single argument travels as element 0 of the array, passed as given with no
            // check.
            params[0] = args0;
            return (EJBObject) remoteRef.invoke(null, descriptor1, params, remoteMethods[1]);
        } catch (Error e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Throwable th) {
            throw new RemoteRuntimeException("Unexpected Exception", th);
        }
    }

    /**
     * Same pattern as the other calls, using index 2, with an added clause so a CreateException
     * from invoke reaches the caller unwrapped.
     */
    public RulesManager create()
         throws CreateException, RemoteException {
        try {
            Object params[] = new Object[]{};
            // The result is cast to RulesManager; a result of another type fails here with
            // ClassCastException.
            return (RulesManager) remoteRef.invoke(null, descriptor2, params, remoteMethods[2]);
        } catch (Error e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (CreateException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Throwable th) {
            throw new RemoteRuntimeException("Unexpected Exception", th);
        }
    }

    public EJBMetaData getEJBMetaData()
         throws RemoteException {
        try {
            Object params[] = new Object[]{};
            // Index 3 pairs the metadata call with descriptor3.
            return (EJBMetaData) remoteRef.invoke(null, descriptor3, params, remoteMethods[3]);
        } catch (Error e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Throwable th) {
            throw new RemoteRuntimeException("Unexpected Exception", th);
        }
    }

    public HomeHandle getHomeHandle()
         throws RemoteException {
        try {
            Object params[] = new Object[]{};
            return (HomeHandle) remoteRef.invoke(null, descriptor4, params, remoteMethods[4]);
        } catch (Error e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Throwable th) {
            throw new RemoteRuntimeException("Unexpected Exception", th);
        }
    }

    public String getIsIdenticalKey()
         throws RemoteException {
        try {
            Object params[] = new Object[]{};
            // The result is cast to String; a result of another type fails with
            // ClassCastException.
            return (String) remoteRef.invoke(null, descriptor5, params, remoteMethods[5]);
        } catch (Error e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Throwable th) {
            throw new RemoteRuntimeException("Unexpected Exception", th);
        }
    }

    /**
     * The two remove overloads differ only in parameter type: Object maps to index 6 and Handle to
     * index 7, so the caller's overload choice picks the remote method.
     */
    public void remove(Object args0)
         throws RemoteException, RemoveException {
        try {
            Object params[] = new Object[1];
            params[0] = args0;
            remoteRef.invoke(null, descriptor6, params, remoteMethods[6]);
        } catch (Error e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            // RemoveException is declared too and is passed through instead of being wrapped.
            throw e;
        } catch (RemoveException e) {
            throw e;
        } catch (Throwable th) {
            throw new RemoteRuntimeException("Unexpected Exception", th);
        }
    }

    public void remove(Handle args0)
         throws RemoteException, RemoveException {
        try {
            Object params[] = new Object[1];
            params[0] = args0;
            remoteRef.invoke(null, descriptor7, params, remoteMethods[7]);
        } catch (Error e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (RemoveException e) {
            throw e;
        } catch (Throwable th) {
            throw new RemoteRuntimeException("Unexpected Exception", th);
        }
    }

    public void undeploy()
         throws RemoteException {
        try {
            Object params[] = new Object[]{};
            // The method returns nothing, so whatever invoke returns is discarded.
            remoteRef.invoke(null, descriptor8, params, remoteMethods[8]);
        } catch (Error e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Throwable th) {
            throw new RemoteRuntimeException("Unexpected Exception", th);
        }
    }

    public boolean usesBeanManagedTx()
         throws RemoteException {
        try {
            Object params[] = new Object[]{};
            // The remote result arrives as an Object, is cast to Boolean and then unboxed to the
            // primitive return type.
            return ((Boolean) remoteRef.invoke(null, descriptor9, params, remoteMethods[9])).booleanValue();
        } catch (Error e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Throwable th) {
            throw new RemoteRuntimeException("Unexpected Exception", th);
        }
    }
}
