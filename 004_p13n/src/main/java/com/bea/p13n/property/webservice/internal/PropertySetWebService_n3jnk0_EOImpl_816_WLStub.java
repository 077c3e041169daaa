/*
 * Client-side proxy for the remote property-set service bean. Each interface method packs its
 * arguments into an Object array and forwards them, with a per-method descriptor and Method,
 * through the RemoteReference taken from StubInfo. The first constructor call fills the static
 * Method array and seven descriptors under a class-wide lock, and every later instance shares
 * them. Results are cast to the declared return type. Errors, runtime exceptions and declared
 * checked exceptions pass through unchanged, and any other Throwable is wrapped in
 * RemoteRuntimeException.
 */
package com.bea.p13n.property.webservice.internal;

import com.bea.p13n.property.webservice.PropertySetWebService;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.RemoveException;

import weblogic.ejb20.interfaces.BaseEJBObjectIntf;
import weblogic.rmi.extensions.RemoteRuntimeException;
import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;
import weblogic.rmi.extensions.server.Stub;
import weblogic.rmi.internal.MethodDescriptor;
import weblogic.rmi.internal.StubInfo;
import weblogic.rmi.internal.StubInfoIntf;
import weblogic.rmi.utils.Utilities;

public final class PropertySetWebService_n3jnk0_EOImpl_816_WLStub extends Stub implements StubInfoIntf, PropertySetWebService, EJBObject, BaseEJBObjectIntf {
    private static RuntimeMethodDescriptor getEJBHomeDescriptor;
    private static RuntimeMethodDescriptor getHandleDescriptor;
    private static RuntimeMethodDescriptor getPrimaryKeyDescriptor;
    /**
     * Remote methods in the order getRemoteRMIMethods returns them. Every call method reads a
     * fixed index, so indices 0 to 6 must match the descriptor built from that same index in
     * ensureInitialized, or a call would go out paired with another method's descriptor.
     */
    private static Method[] methods;
    private static RuntimeMethodDescriptor getPropertySetNamesDescriptor;
    private final RemoteReference remoteRef;
    private static RuntimeMethodDescriptor getPropertySetXmlDescriptor;
    /**
     * Set only after all seven descriptors are built. If class resolution fails part way, it stays
     * false and the next constructor runs the whole setup again.
     */
    private static boolean initialized;
    /**
     * Resolved by the first descriptor expression; the remaining six find it non-null and reuse it
     * instead of looking the name up again.
     */
    private static Class propertySetWebServiceClass;
    private static RuntimeMethodDescriptor isIdenticalDescriptor;
    private static RuntimeMethodDescriptor removeDescriptor;
    private final StubInfo stubinfo;

    public PropertySetWebService_n3jnk0_EOImpl_816_WLStub(StubInfo stubInfo) {
        super(stubInfo);
        this.stubinfo = stubInfo;
        // Static setup runs before any call method can be reached on this instance, so methods and
        // the descriptors are never null when invoke reads them.
        ensureInitialized(this.stubinfo);
        this.remoteRef = this.stubinfo.getRemoteRef();
    }

    @Override // weblogic.rmi.internal.StubInfoIntf
    public StubInfo getStubInfo() {
        return this.stubinfo;
    }

    /**
     * Synchronized on the class, so concurrent first constructions build the tables once. The
     * interfaces come from the class loader of whichever StubInfo arrives first, and the StubInfo
     * given to later calls is ignored.
     */
    private static synchronized void ensureInitialized(StubInfo stubInfo) {
        if (initialized) {
            return;
        }
        Class[] interfaces = stubInfo.getInterfaces(stubInfo.getClassLoader());
        methods = Utilities.getRemoteRMIMethods(interfaces);
        getEJBHomeDescriptor = new MethodDescriptor(methods[0], propertySetWebServiceClass == null ? (propertySetWebServiceClass = class$("com.bea.p13n.property.webservice.PropertySetWebService")) : propertySetWebServiceClass, false, true, false, false, 0);
        getHandleDescriptor = new MethodDescriptor(methods[1], propertySetWebServiceClass == null ? (propertySetWebServiceClass = class$("com.bea.p13n.property.webservice.PropertySetWebService")) : propertySetWebServiceClass, false, true, false, false, 0);
        getPrimaryKeyDescriptor = new MethodDescriptor(methods[2], propertySetWebServiceClass == null ? (propertySetWebServiceClass = class$("com.bea.p13n.property.webservice.PropertySetWebService")) : propertySetWebServiceClass, false, true, false, false, 0);
        getPropertySetNamesDescriptor = new MethodDescriptor(methods[3], propertySetWebServiceClass == null ? (propertySetWebServiceClass = class$("com.bea.p13n.property.webservice.PropertySetWebService")) : propertySetWebServiceClass, false, true, false, false, 0);
        getPropertySetXmlDescriptor = new MethodDescriptor(methods[4], propertySetWebServiceClass == null ? (propertySetWebServiceClass = class$("com.bea.p13n.property.webservice.PropertySetWebService")) : propertySetWebServiceClass, false, true, false, false, 0);
        isIdenticalDescriptor = new MethodDescriptor(methods[5], propertySetWebServiceClass == null ? (propertySetWebServiceClass = class$("com.bea.p13n.property.webservice.PropertySetWebService")) : propertySetWebServiceClass, false, true, false, false, 0);
        removeDescriptor = new MethodDescriptor(methods[6], propertySetWebServiceClass == null ? (propertySetWebServiceClass = class$("com.bea.p13n.property.webservice.PropertySetWebService")) : propertySetWebServiceClass, false, true, false, false, 0);
        initialized = true;
    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the
     * lookup can sit inside the descriptor expressions without a try block.
     */
    static Class class$(String str) {
        try {
            return Class.forName(str);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    @Override // javax.ejb.EJBObject
    public EJBHome getEJBHome() throws RemoteException {
        try {
            // An empty array matches the no-argument method at index 0. A ClassCastException from
            // the cast is thrown inside the try and is rethrown as is by the RuntimeException
            // clause.
            return (EJBHome) this.remoteRef.invoke(null, getEJBHomeDescriptor, new Object[0], methods[0]);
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

    @Override // javax.ejb.EJBObject
    public Handle getHandle() throws RemoteException {
        try {
            return (Handle) this.remoteRef.invoke(null, getHandleDescriptor, new Object[0], methods[1]);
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

    @Override // javax.ejb.EJBObject
    public Object getPrimaryKey() throws RemoteException {
        try {
            return this.remoteRef.invoke(null, getPrimaryKeyDescriptor, new Object[0], methods[2]);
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

    @Override // com.bea.p13n.property.webservice.PropertySetWebService
    public String[] getPropertySetNames(String str) throws RemoteException, EJBException {
        try {
            // The single argument travels as element 0. EJBException is a RuntimeException, so the
            // clause below passes it through without wrapping.
            return (String[]) this.remoteRef.invoke(null, getPropertySetNamesDescriptor, new Object[]{str}, methods[3]);
        } catch (Error e) {
            throw e;
        } catch (RuntimeException e2) {
            throw e2;
        } catch (RemoteException e3) {
            throw e3;
        } catch (Throwable e5) {
            throw new RemoteRuntimeException("Unexpected Exception", e5);
        }
    }

    @Override // com.bea.p13n.property.webservice.PropertySetWebService
    public String getPropertySetXml(String str, String str2) throws RemoteException, EJBException {
        try {
            // Arguments keep their parameter order, str then str2, in the array sent with index 4.
            return (String) this.remoteRef.invoke(null, getPropertySetXmlDescriptor, new Object[]{str, str2}, methods[4]);
        } catch (Error e) {
            throw e;
        } catch (RuntimeException e2) {
            throw e2;
        } catch (RemoteException e3) {
            throw e3;
        } catch (Throwable e5) {
            throw new RemoteRuntimeException("Unexpected Exception", e5);
        }
    }

    @Override // javax.ejb.EJBObject
    public boolean isIdentical(EJBObject eJBObject) throws RemoteException {
        try {
            // The reply arrives boxed, and unboxing needs it to be a non-null Boolean.
            return ((Boolean) this.remoteRef.invoke(null, isIdenticalDescriptor, new Object[]{eJBObject}, methods[5])).booleanValue();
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

    @Override // javax.ejb.EJBObject
    public void remove() throws RemoteException, RemoveException {
        try {
            this.remoteRef.invoke(null, removeDescriptor, new Object[0], methods[6]);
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
}
