/*
 * Client-side proxy for the home of the remote property-set service bean. It forwards creation,
 * metadata, handle, removal and container-level requests through the RemoteReference taken from
 * StubInfo. As in the object-side proxy, the first constructor fills a static Method array and ten
 * descriptors under a class-wide lock, and all later instances reuse them. Each call sends its
 * arguments as an Object array with a fixed method index and casts the reply to the declared type.
 * Declared checked exceptions, Errors and runtime exceptions pass through unchanged, and anything
 * else is wrapped in RemoteRuntimeException.
 */
package com.bea.p13n.property.webservice.internal;

import com.bea.p13n.property.webservice.PropertySetWebService;
import com.bea.p13n.property.webservice.PropertySetWebServiceHome;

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

public final class PropertySetWebService_n3jnk0_HomeImpl_816_WLStub extends Stub implements StubInfoIntf, PropertySetWebServiceHome, EJBHome, RemoteHome {
    /**
     * Lazily filled by the first descriptor expression and reused by the other nine.
     */
    private static Class propertySetWebServiceHomeClass;
    private final RemoteReference remoteRef;
    private static RuntimeMethodDescriptor allocateDescriptor;
    private static RuntimeMethodDescriptor allocateWithKeyDescriptor;
    private static RuntimeMethodDescriptor createDescriptor;
    private static RuntimeMethodDescriptor getEJBMetaDataDescriptor;
    private static RuntimeMethodDescriptor getHomeHandleDescriptor;
    /**
     * Remote methods indexed 0 to 9. Each call method below reads a fixed position, so the order
     * getRemoteRMIMethods returns must match the order descriptors are assigned in
     * ensureInitialized.
     */
    private static Method[] methods;
    private static RuntimeMethodDescriptor getIsIdenticalKeyDescriptor;
    private static RuntimeMethodDescriptor removeByKeyDescriptor;
    private static RuntimeMethodDescriptor removeByHandleDescriptor;
    private static RuntimeMethodDescriptor undeployDescriptor;
    /**
     * Written last in ensureInitialized. A failure while resolving the home interface leaves it
     * false, so the next constructor retries everything.
     */
    private static boolean initialized;
    private static RuntimeMethodDescriptor usesBeanManagedTxDescriptor;
    private final StubInfo stubinfo;

    public PropertySetWebService_n3jnk0_HomeImpl_816_WLStub(StubInfo stubInfo) {
        super(stubInfo);
        this.stubinfo = stubInfo;
        // Runs before the remote reference is read, so the shared tables are ready before any call
        // on this instance.
        ensureInitialized(this.stubinfo);
        this.remoteRef = this.stubinfo.getRemoteRef();
    }

    @Override // weblogic.rmi.internal.StubInfoIntf
    public StubInfo getStubInfo() {
        return this.stubinfo;
    }

    /**
     * Class-level lock: only the first caller's StubInfo and class loader decide the interfaces,
     * and later calls return at once.
     */
    private static synchronized void ensureInitialized(StubInfo stubInfo) {
        if (initialized) {
            return;
        }
        Class[] interfaces = stubInfo.getInterfaces(stubInfo.getClassLoader());
        // The ten assignments below need at least ten methods here. A shorter array would throw
        // ArrayIndexOutOfBoundsException during construction and leave initialized false.
        methods = Utilities.getRemoteRMIMethods(interfaces);
        allocateDescriptor = new MethodDescriptor(methods[0], propertySetWebServiceHomeClass == null ? (propertySetWebServiceHomeClass = class$("com.bea.p13n.property.webservice.PropertySetWebServiceHome")) : propertySetWebServiceHomeClass, false, true, false, true, 0);
        allocateWithKeyDescriptor = new MethodDescriptor(methods[1], propertySetWebServiceHomeClass == null ? (propertySetWebServiceHomeClass = class$("com.bea.p13n.property.webservice.PropertySetWebServiceHome")) : propertySetWebServiceHomeClass, false, true, false, true, 0);
        createDescriptor = new MethodDescriptor(methods[2], propertySetWebServiceHomeClass == null ? (propertySetWebServiceHomeClass = class$("com.bea.p13n.property.webservice.PropertySetWebServiceHome")) : propertySetWebServiceHomeClass, false, true, false, true, 0);
        getEJBMetaDataDescriptor = new MethodDescriptor(methods[3], propertySetWebServiceHomeClass == null ? (propertySetWebServiceHomeClass = class$("com.bea.p13n.property.webservice.PropertySetWebServiceHome")) : propertySetWebServiceHomeClass, false, true, false, true, 0);
        getHomeHandleDescriptor = new MethodDescriptor(methods[4], propertySetWebServiceHomeClass == null ? (propertySetWebServiceHomeClass = class$("com.bea.p13n.property.webservice.PropertySetWebServiceHome")) : propertySetWebServiceHomeClass, false, true, false, true, 0);
        getIsIdenticalKeyDescriptor = new MethodDescriptor(methods[5], propertySetWebServiceHomeClass == null ? (propertySetWebServiceHomeClass = class$("com.bea.p13n.property.webservice.PropertySetWebServiceHome")) : propertySetWebServiceHomeClass, false, true, false, true, 0);
        removeByKeyDescriptor = new MethodDescriptor(methods[6], propertySetWebServiceHomeClass == null ? (propertySetWebServiceHomeClass = class$("com.bea.p13n.property.webservice.PropertySetWebServiceHome")) : propertySetWebServiceHomeClass, false, true, false, true, 0);
        removeByHandleDescriptor = new MethodDescriptor(methods[7], propertySetWebServiceHomeClass == null ? (propertySetWebServiceHomeClass = class$("com.bea.p13n.property.webservice.PropertySetWebServiceHome")) : propertySetWebServiceHomeClass, false, true, false, true, 0);
        undeployDescriptor = new MethodDescriptor(methods[8], propertySetWebServiceHomeClass == null ? (propertySetWebServiceHomeClass = class$("com.bea.p13n.property.webservice.PropertySetWebServiceHome")) : propertySetWebServiceHomeClass, false, true, false, true, 0);
        usesBeanManagedTxDescriptor = new MethodDescriptor(methods[9], propertySetWebServiceHomeClass == null ? (propertySetWebServiceHomeClass = class$("com.bea.p13n.property.webservice.PropertySetWebServiceHome")) : propertySetWebServiceHomeClass, false, true, false, true, 0);
        initialized = true;
    }

    /**
     * Wraps Class.forName and turns a missing class into NoClassDefFoundError, so it can be used
     * inline without a try block.
     */
    static Class class$(String str) {
        try {
            return Class.forName(str);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    @Override // weblogic.ejb20.interfaces.RemoteHome
    public EJBObject allocateEJBObject() throws RemoteException {
        try {
            // The no-key overload uses index 0 and the keyed overload index 1. Nothing but the
            // descriptor and index tells the two apart on the wire.
            return (EJBObject) this.remoteRef.invoke(null, allocateDescriptor, new Object[0], methods[0]);
        } catch (Error e) {
            throw e;
        } catch (RuntimeException e2) {
            throw e2;
        } catch (RemoteException e3) {
            throw e3;
        } catch (Throwable e4) {
            // Only reached for checked exceptions other than RemoteException. The method declares
            // nothing else, so they are wrapped in an unchecked exception.
            throw new RemoteRuntimeException("Unexpected Exception", e4);
        }
    }

    @Override // weblogic.ejb20.interfaces.RemoteHome
    public EJBObject allocateEJBObject(Object obj) throws RemoteException {
        try {
            // The key object is sent as the only array element, passed along as given.
            return (EJBObject) this.remoteRef.invoke(null, allocateWithKeyDescriptor, new Object[]{obj}, methods[1]);
        } catch (Error e) {
            throw e;
        } catch (RuntimeException e2) {
            throw e2;
        } catch (RemoteException e3) {
            throw e3;
        } catch (Throwable e4) {
            throw new RemoteRuntimeException("Unexpected Exception", e4);
        }
    }

    @Override // com.bea.p13n.property.webservice.PropertySetWebServiceHome
    public PropertySetWebService create() throws RemoteException, CreateException {
        try {
            // The reply is cast to the service interface, so the caller receives a proxy it can
            // call getPropertySetNames and getPropertySetXml on.
            return (PropertySetWebService) this.remoteRef.invoke(null, createDescriptor, new Object[0], methods[2]);
        } catch (Error e) {
            throw e;
        } catch (RuntimeException e2) {
            throw e2;
        } catch (RemoteException e3) {
            throw e3;
        } catch (CreateException e4) {
            throw e4;
        } catch (Throwable e5) {
            throw new RemoteRuntimeException("Unexpected Exception", e5);
        }
    }

    @Override // javax.ejb.EJBHome
    public EJBMetaData getEJBMetaData() throws RemoteException {
        try {
            return (EJBMetaData) this.remoteRef.invoke(null, getEJBMetaDataDescriptor, new Object[0], methods[3]);
        } catch (Error e) {
            throw e;
        } catch (RuntimeException e2) {
            throw e2;
        } catch (RemoteException e3) {
            throw e3;
        } catch (Throwable e4) {
            throw new RemoteRuntimeException("Unexpected Exception", e4);
        }
    }

    @Override // javax.ejb.EJBHome
    public HomeHandle getHomeHandle() throws RemoteException {
        try {
            return (HomeHandle) this.remoteRef.invoke(null, getHomeHandleDescriptor, new Object[0], methods[4]);
        } catch (Error e) {
            throw e;
        } catch (RuntimeException e2) {
            throw e2;
        } catch (RemoteException e3) {
            throw e3;
        } catch (Throwable e4) {
            throw new RemoteRuntimeException("Unexpected Exception", e4);
        }
    }

    @Override // weblogic.ejb20.interfaces.RemoteHome
    public String getIsIdenticalKey() throws RemoteException {
        try {
            // The reply is cast to String. A reply of another type would raise ClassCastException,
            // and the RuntimeException clause passes it on.
            return (String) this.remoteRef.invoke(null, getIsIdenticalKeyDescriptor, new Object[0], methods[5]);
        } catch (Error e) {
            throw e;
        } catch (RuntimeException e2) {
            throw e2;
        } catch (RemoteException e3) {
            throw e3;
        } catch (Throwable e4) {
            throw new RemoteRuntimeException("Unexpected Exception", e4);
        }
    }

    @Override // javax.ejb.EJBHome
    public void remove(Object obj) throws RemoteException, RemoveException {
        try {
            // Java chooses between the two remove overloads by the argument's static type. A
            // Handle held in an Object variable comes here and goes out with the by-key descriptor
            // at index 6, not the by-handle one at index 7.
            this.remoteRef.invoke(null, removeByKeyDescriptor, new Object[]{obj}, methods[6]);
        } catch (Error e) {
            throw e;
        } catch (RuntimeException e2) {
            throw e2;
        } catch (RemoteException e3) {
            throw e3;
        } catch (RemoveException e4) {
            throw e4;
        } catch (Throwable e5) {
            throw new RemoteRuntimeException("Unexpected Exception", e5);
        }
    }

    @Override // javax.ejb.EJBHome
    public void remove(Handle handle) throws RemoteException, RemoveException {
        try {
            // The handle is sent as the only argument with index 7. RemoveException is caught
            // ahead of Throwable, so it is not wrapped.
            this.remoteRef.invoke(null, removeByHandleDescriptor, new Object[]{handle}, methods[7]);
        } catch (Error e) {
            throw e;
        } catch (RuntimeException e2) {
            throw e2;
        } catch (RemoteException e3) {
            throw e3;
        } catch (RemoveException e4) {
            throw e4;
        } catch (Throwable e5) {
            throw new RemoteRuntimeException("Unexpected Exception", e5);
        }
    }

    @Override // weblogic.ejb20.interfaces.RemoteHome
    public void undeploy() throws RemoteException {
        try {
            // No arguments and no result are used. The call either completes or throws.
            this.remoteRef.invoke(null, undeployDescriptor, new Object[0], methods[8]);
        } catch (Error e) {
            throw e;
        } catch (RuntimeException e2) {
            throw e2;
        } catch (RemoteException e3) {
            throw e3;
        } catch (Throwable e4) {
            throw new RemoteRuntimeException("Unexpected Exception", e4);
        }
    }

    @Override // weblogic.ejb20.interfaces.RemoteHome
    public boolean usesBeanManagedTx() throws RemoteException {
        try {
            // Unboxing needs the remote reply to be a non-null Boolean.
            return ((Boolean) this.remoteRef.invoke(null, usesBeanManagedTxDescriptor, new Object[0], methods[9])).booleanValue();
        } catch (Error e) {
            throw e;
        } catch (RuntimeException e2) {
            throw e2;
        } catch (RemoteException e3) {
            throw e3;
        } catch (Throwable e4) {
            throw new RemoteRuntimeException("Unexpected Exception", e4);
        }
    }
}
