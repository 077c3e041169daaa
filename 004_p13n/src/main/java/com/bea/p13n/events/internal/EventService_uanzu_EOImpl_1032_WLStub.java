/*
 * Client-side proxy for the event service bean: each business and EJBObject method packs its
 * arguments into an Object array and forwards them through the remote reference taken from the
 * StubInfo. Each call passes a per-method descriptor and the matching reflective Method along with
 * the arguments. The descriptors and the methods array are static and are built once, under the
 * class lock, by the first constructor call, and every later stub reuses them. Errors, runtime
 * exceptions and declared checked exceptions pass through unchanged, while any other Throwable is
 * wrapped in an unchecked RemoteRuntimeException.
 */
package com.bea.p13n.events.internal;

import com.bea.p13n.events.Event;
import com.bea.p13n.events.EventService;
import com.bea.p13n.events.IEvent;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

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

public final class EventService_uanzu_EOImpl_1032_WLStub extends Stub implements StubInfoIntf, EventService, EJBObject {

    /**
     * Reference to the remote object, taken from the stub info at construction; every call in this
     * class goes through its invoke.
     */
    private final RemoteReference remoteRef;
    private final StubInfo stubinfo;
    /**
     * Set only as the last step of ensureInitialized, so if setup throws part way it stays false
     * and the next constructor repeats the whole setup.
     */
    private static boolean initialized;
    /**
     * Remote methods in the order Utilities.getRemoteRMIMethods returns them for the stub's
     * interfaces; each call method pairs a fixed index with its own descriptor, so index 0 must be
     * dispatchEvent(Event) and index 6 remove for the pairing to hold.
     */
    private static Method[] methods;
    /**
     * EventService class, looked up by name on first setup and passed as the declaring class to
     * every descriptor.
     */
    private static Class eventServiceClass;
    private static RuntimeMethodDescriptor dispatchEventDescriptor;
    private static RuntimeMethodDescriptor dispatchIEventDescriptor;
    private static RuntimeMethodDescriptor getEJBHomeDescriptor;
    private static RuntimeMethodDescriptor getHandleDescriptor;
    private static RuntimeMethodDescriptor getPrimaryKeyDescriptor;
    private static RuntimeMethodDescriptor isIdenticalDescriptor;
    private static RuntimeMethodDescriptor removeDescriptor;

    /**
     * Create a client-side stub.
     */
    public EventService_uanzu_EOImpl_1032_WLStub(StubInfo info) {
        super(info);
        stubinfo = info;
        remoteRef = stubinfo.getRemoteRef();
        // Must run before any call method, since those read the static descriptors; after the
        // first stub it returns at once.
        ensureInitialized(stubinfo);
    }

    public StubInfo getStubInfo() {
        return stubinfo;
    }

    // Method descriptors are built once, from the first stub's info.
    private static synchronized void ensureInitialized(StubInfo info) {
        // A later stub skips setup even if its StubInfo has a different object ID or different
        // time-outs, so the descriptors keep the first stub's values.
        if (initialized) {
            return;
        }
        methods = Utilities.getRemoteRMIMethods(info.getInterfaces());
        if (eventServiceClass == null) {
            eventServiceClass = classForName("com.bea.p13n.events.EventService");
        }
        // The two dispatch descriptors differ from the other five only in the sixth argument, true
        // here and false for the EJBObject methods; each descriptor also takes that method's
        // time-out and the remote object ID from this info.
        dispatchEventDescriptor = new MethodDescriptor(methods[0], eventServiceClass, false, true, false, true,
                info.getTimeOut(methods[0]), info.getRemoteRef().getObjectID());
        dispatchIEventDescriptor = new MethodDescriptor(methods[1], eventServiceClass, false, true, false, true,
                info.getTimeOut(methods[1]), info.getRemoteRef().getObjectID());
        getEJBHomeDescriptor = new MethodDescriptor(methods[2], eventServiceClass, false, true, false, false,
                info.getTimeOut(methods[2]), info.getRemoteRef().getObjectID());
        getHandleDescriptor = new MethodDescriptor(methods[3], eventServiceClass, false, true, false, false,
                info.getTimeOut(methods[3]), info.getRemoteRef().getObjectID());
        getPrimaryKeyDescriptor = new MethodDescriptor(methods[4], eventServiceClass, false, true, false, false,
                info.getTimeOut(methods[4]), info.getRemoteRef().getObjectID());
        isIdenticalDescriptor = new MethodDescriptor(methods[5], eventServiceClass, false, true, false, false,
                info.getTimeOut(methods[5]), info.getRemoteRef().getObjectID());
        removeDescriptor = new MethodDescriptor(methods[6], eventServiceClass, false, true, false, false,
                info.getTimeOut(methods[6]), info.getRemoteRef().getObjectID());
        initialized = true;
    }

    /**
     * Turns a missing class into NoClassDefFoundError, an Error, so the static setup needs no
     * checked-exception handling.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

    /**
     * Passes null as the first argument to invoke and ignores the result, since the method is
     * void; the multi-catch must come before the Throwable catch so those types are rethrown as
     * they are.
     */
    public final void dispatchEvent(Event event) throws RemoteException {
        try {
            Object[] params = new Object[]{event};
            remoteRef.invoke(null, dispatchEventDescriptor, params, methods[0]);
        } catch (Error | RuntimeException | RemoteException e) {
            throw e;
        } catch (Throwable e) {
            // Any other checked Throwable from invoke cannot be declared here, so it is wrapped
            // with the cause kept and reaches the caller unchecked.
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }

    public final void dispatchEvent(IEvent event) throws RemoteException {
        try {
            Object[] params = new Object[]{event};
            remoteRef.invoke(null, dispatchIEventDescriptor, params, methods[1]);
        } catch (Error | RuntimeException | RemoteException e) {
            throw e;
        } catch (Throwable e) {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }

    public final EJBHome getEJBHome() throws RemoteException {
        try {
            Object[] params = new Object[0];
            // The result is cast to EJBHome; a ClassCastException from the cast is a
            // RuntimeException and so is rethrown unwrapped.
            Object retVal = remoteRef.invoke(null, getEJBHomeDescriptor, params, methods[2]);
            return (EJBHome) retVal;
        } catch (Error | RuntimeException | RemoteException e) {
            throw e;
        } catch (Throwable e) {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }

    public final Handle getHandle() throws RemoteException {
        try {
            Object[] params = new Object[0];
            Object retVal = remoteRef.invoke(null, getHandleDescriptor, params, methods[3]);
            return (Handle) retVal;
        } catch (Error | RuntimeException | RemoteException e) {
            throw e;
        } catch (Throwable e) {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }

    public final Object getPrimaryKey() throws RemoteException {
        try {
            Object[] params = new Object[0];
            Object retVal = remoteRef.invoke(null, getPrimaryKeyDescriptor, params, methods[4]);
            // Returned without a cast, since the declared primary key type is Object.
            return retVal;
        } catch (Error | RuntimeException | RemoteException e) {
            throw e;
        } catch (Throwable e) {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }

    public final boolean isIdentical(EJBObject paramEJBObject) throws RemoteException {
        try {
            Object[] params = new Object[]{paramEJBObject};
            Object retVal = remoteRef.invoke(null, isIdenticalDescriptor, params, methods[5]);
            // The remote result comes back boxed and is unboxed to a primitive here.
            return ((Boolean) retVal).booleanValue();
        } catch (Error | RuntimeException | RemoteException e) {
            throw e;
        } catch (Throwable e) {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }

    public final void remove() throws RemoteException, RemoveException {
        try {
            Object[] params = new Object[0];
            remoteRef.invoke(null, removeDescriptor, params, methods[6]);
        } catch (Error | RuntimeException | RemoteException | RemoveException e) {
            throw e;
        } catch (Throwable e) {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }
}
