/*
 * Client-side proxy for the home interface: each home method packs its arguments into an Object
 * array and passes them to the RemoteReference taken from the StubInfo, along with a per-method
 * descriptor and the Method at a fixed index. The shared Method array and the ten descriptors are
 * static and are built by the first constructor call from the interfaces, timeouts and object ID
 * that StubInfo supplies; later instances reuse them. Each result comes back as Object and is cast
 * to the declared return type. Errors, runtime exceptions and the declared checked exceptions are
 * rethrown unchanged, and any other Throwable is wrapped in a RemoteRuntimeException.
 */
package com.bea.p13n.property.internal;

import com.bea.p13n.property.EntityPropertyManager;
import com.bea.p13n.property.EntityPropertyManagerHome;

import java.lang.reflect.Method;
import java.rmi.Remote;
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
import weblogic.rmi.internal.MethodDescriptor;
import weblogic.rmi.internal.Stub;
import weblogic.rmi.internal.StubInfo;
import weblogic.rmi.internal.StubInfoIntf;
import weblogic.rmi.utils.Utilities;

/**
 * Implements the bean's home interface together with EJBHome and RemoteHome, so a caller can hold
 * it through any of them and still reach the same remote reference.
 */
public final class EntityPropertyManager_pmrkio_HomeImpl_1032_WLStub extends Stub implements StubInfoIntf, EntityPropertyManagerHome, EJBHome, RemoteHome {
    /**
     * Each descriptor is tied to one entry of methods, from index 0 for this one through 9 for
     * usesBeanManagedTxDescriptor, and is always sent together with that same Method.
     */
    private static RuntimeMethodDescriptor allocateEJBObjectDescriptor;
    private static RuntimeMethodDescriptor allocateEJBObjectObjectDescriptor;
    private static RuntimeMethodDescriptor createDescriptor;
    private static RuntimeMethodDescriptor getEJBMetaDataDescriptor;
    private static RuntimeMethodDescriptor getHomeHandleDescriptor;
    private static RuntimeMethodDescriptor getIsIdenticalKeyDescriptor;
    private static RuntimeMethodDescriptor removeObjectDescriptor;
    private static RuntimeMethodDescriptor removeHandleDescriptor;
    private static RuntimeMethodDescriptor undeployDescriptor;
    private static RuntimeMethodDescriptor usesBeanManagedTxDescriptor;
    /**
     * Order comes from Utilities.getRemoteRMIMethods; the skeleton's switch numbers the same
     * methods the same way, 0 for allocateEJBObject() through 9 for usesBeanManagedTx().
     */
    private static Method[] methods;
    /**
     * Read and set only inside the synchronized ensureInitialized, so the static descriptors are
     * built once per loaded class.
     */
    private static boolean initialized;
    private final StubInfo stubinfo;
    /**
     * Loaded by name the first time a descriptor needs it, then reused by the other nine.
     */
    private static Class entityPropertyManagerHomeClass;
    /**
     * Target of every invoke call in this stub; taken from stubinfo once at construction.
     */
    private final RemoteReference remoteRef;

    /**
     * The fields must be set before ensureInitialized runs, which reads the interfaces, per-method
     * timeouts and object ID from the StubInfo passed in.
     */
    public EntityPropertyManager_pmrkio_HomeImpl_1032_WLStub(StubInfo stubInfo) {
        super(stubInfo);
        this.stubinfo = stubInfo;
        this.remoteRef = this.stubinfo.getRemoteRef();
        ensureInitialized(stubInfo);
    }

    public StubInfo getStubInfo() {
        return this.stubinfo;
    }

    /**
     * The first caller builds all ten descriptors; later callers return at once. Every descriptor
     * records the timeout and object ID from the first StubInfo seen, not from later ones.
     */
    private static synchronized void ensureInitialized(StubInfo info) {
        if (!initialized) {
            // The position of each Method here decides which descriptor and which stub method it
            // serves.
            methods = Utilities.getRemoteRMIMethods(info.getInterfaces());
            // The conditional loads the home interface Class on its first evaluation and returns
            // the cached one after that; the timeout is looked up separately for each Method.
            allocateEJBObjectDescriptor = new MethodDescriptor(methods[0], entityPropertyManagerHomeClass == null ? (entityPropertyManagerHomeClass = loadClass("com.bea.p13n.property.EntityPropertyManagerHome")) : entityPropertyManagerHomeClass, false, true, false, true, info.getTimeOut(methods[0]), info.getRemoteRef().getObjectID());
            allocateEJBObjectObjectDescriptor = new MethodDescriptor(methods[1], entityPropertyManagerHomeClass == null ? (entityPropertyManagerHomeClass = loadClass("com.bea.p13n.property.EntityPropertyManagerHome")) : entityPropertyManagerHomeClass, false, true, false, true, info.getTimeOut(methods[1]), info.getRemoteRef().getObjectID());
            createDescriptor = new MethodDescriptor(methods[2], entityPropertyManagerHomeClass == null ? (entityPropertyManagerHomeClass = loadClass("com.bea.p13n.property.EntityPropertyManagerHome")) : entityPropertyManagerHomeClass, false, true, false, true, info.getTimeOut(methods[2]), info.getRemoteRef().getObjectID());
            getEJBMetaDataDescriptor = new MethodDescriptor(methods[3], entityPropertyManagerHomeClass == null ? (entityPropertyManagerHomeClass = loadClass("com.bea.p13n.property.EntityPropertyManagerHome")) : entityPropertyManagerHomeClass, false, true, false, true, info.getTimeOut(methods[3]), info.getRemoteRef().getObjectID());
            getHomeHandleDescriptor = new MethodDescriptor(methods[4], entityPropertyManagerHomeClass == null ? (entityPropertyManagerHomeClass = loadClass("com.bea.p13n.property.EntityPropertyManagerHome")) : entityPropertyManagerHomeClass, false, true, false, true, info.getTimeOut(methods[4]), info.getRemoteRef().getObjectID());
            getIsIdenticalKeyDescriptor = new MethodDescriptor(methods[5], entityPropertyManagerHomeClass == null ? (entityPropertyManagerHomeClass = loadClass("com.bea.p13n.property.EntityPropertyManagerHome")) : entityPropertyManagerHomeClass, false, true, false, true, info.getTimeOut(methods[5]), info.getRemoteRef().getObjectID());
            removeObjectDescriptor = new MethodDescriptor(methods[6], entityPropertyManagerHomeClass == null ? (entityPropertyManagerHomeClass = loadClass("com.bea.p13n.property.EntityPropertyManagerHome")) : entityPropertyManagerHomeClass, false, true, false, true, info.getTimeOut(methods[6]), info.getRemoteRef().getObjectID());
            removeHandleDescriptor = new MethodDescriptor(methods[7], entityPropertyManagerHomeClass == null ? (entityPropertyManagerHomeClass = loadClass("com.bea.p13n.property.EntityPropertyManagerHome")) : entityPropertyManagerHomeClass, false, true, false, true, info.getTimeOut(methods[7]), info.getRemoteRef().getObjectID());
            undeployDescriptor = new MethodDescriptor(methods[8], entityPropertyManagerHomeClass == null ? (entityPropertyManagerHomeClass = loadClass("com.bea.p13n.property.EntityPropertyManagerHome")) : entityPropertyManagerHomeClass, false, true, false, true, info.getTimeOut(methods[8]), info.getRemoteRef().getObjectID());
            usesBeanManagedTxDescriptor = new MethodDescriptor(methods[9], entityPropertyManagerHomeClass == null ? (entityPropertyManagerHomeClass = loadClass("com.bea.p13n.property.EntityPropertyManagerHome")) : entityPropertyManagerHomeClass, false, true, false, true, info.getTimeOut(methods[9]), info.getRemoteRef().getObjectID());
            // Set only after all ten assignments, so if loadClass throws partway through, the flag
            // stays false and the next construction starts again from the beginning.
            initialized = true;
        }
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, so callers
     * such as ensureInitialized need no throws clause.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Sends an empty argument array. The catch order means an Error, RuntimeException or
     * RemoteException passes through as is, while a plain java.io.IOException that is not a
     * RemoteException falls to the last branch and is wrapped in RemoteRuntimeException.
     */
    public final EJBObject allocateEJBObject() throws RemoteException {
        try {
            Object[] args = new Object[0];
            return (EJBObject)this.remoteRef.invoke((Remote)null, allocateEJBObjectDescriptor, args, methods[0]);
        } catch (Error e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Throwable e) {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }

    /**
     * Sends a one-element array holding primaryKey exactly as given, null included; the stub does
     * no checks on the key.
     */
    public final EJBObject allocateEJBObject(Object primaryKey) throws RemoteException {
        try {
            Object[] args = new Object[]{primaryKey};
            return (EJBObject)this.remoteRef.invoke((Remote)null, allocateEJBObjectObjectDescriptor, args, methods[1]);
        } catch (Error e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Throwable e) {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }

    /**
     * CreateException and RemoteException are both declared, so each is rethrown unchanged; only
     * an undeclared checked exception gets wrapped.
     */
    public final EntityPropertyManager create() throws CreateException, RemoteException {
        try {
            Object[] args = new Object[0];
            return (EntityPropertyManager)this.remoteRef.invoke((Remote)null, createDescriptor, args, methods[2]);
        } catch (Error e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (CreateException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Throwable e) {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }

    /**
     * Same pattern with no arguments; the result is cast to EJBMetaData.
     */
    public final EJBMetaData getEJBMetaData() throws RemoteException {
        try {
            Object[] args = new Object[0];
            return (EJBMetaData)this.remoteRef.invoke((Remote)null, getEJBMetaDataDescriptor, args, methods[3]);
        } catch (Error e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Throwable e) {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }

    /**
     * No arguments; the result is cast to HomeHandle.
     */
    public final HomeHandle getHomeHandle() throws RemoteException {
        try {
            Object[] args = new Object[0];
            return (HomeHandle)this.remoteRef.invoke((Remote)null, getHomeHandleDescriptor, args, methods[4]);
        } catch (Error e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Throwable e) {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }

    /**
     * No arguments; the result is cast to String.
     */
    public final String getIsIdenticalKey() throws RemoteException {
        try {
            Object[] args = new Object[0];
            return (String)this.remoteRef.invoke((Remote)null, getIsIdenticalKeyDescriptor, args, methods[5]);
        } catch (Error e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Throwable e) {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }

    /**
     * The value returned by invoke is ignored. RemoveException is declared here, so it is rethrown
     * unchanged rather than wrapped.
     */
    public final void remove(Object primaryKey) throws RemoteException, RemoveException {
        try {
            Object[] args = new Object[]{primaryKey};
            this.remoteRef.invoke((Remote)null, removeObjectDescriptor, args, methods[6]);
        } catch (Error e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (RemoveException e) {
            throw e;
        } catch (Throwable e) {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }

    /**
     * Has its own descriptor and methods[7], so Java overload resolution on the caller's side
     * picks the remote method: a Handle held in a variable of type Object goes through
     * remove(Object) instead.
     */
    public final void remove(Handle handle) throws RemoteException, RemoveException {
        try {
            Object[] args = new Object[]{handle};
            this.remoteRef.invoke((Remote)null, removeHandleDescriptor, args, methods[7]);
        } catch (Error e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (RemoveException e) {
            throw e;
        } catch (Throwable e) {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }

    /**
     * No arguments and no result; only the exception handling matters here.
     */
    public final void undeploy() throws RemoteException {
        try {
            Object[] args = new Object[0];
            this.remoteRef.invoke((Remote)null, undeployDescriptor, args, methods[8]);
        } catch (Error e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Throwable e) {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }

    /**
     * The Object that invoke returns is cast to Boolean and then unboxed to the primitive return
     * type.
     */
    public final boolean usesBeanManagedTx() throws RemoteException {
        try {
            Object[] args = new Object[0];
            return (Boolean)this.remoteRef.invoke((Remote)null, usesBeanManagedTxDescriptor, args, methods[9]);
        } catch (Error e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Throwable e) {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }
}
