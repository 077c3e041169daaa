/*
 * Client-side proxy for a remote PropertySetManager bean. Each interface method packs its
 * arguments into an Object array and passes them to a RemoteReference, together with a per-method
 * descriptor and reflective Method, then casts the result back to the declared return type. The
 * constructor takes the remote reference from the StubInfo and triggers a one-time static setup
 * that fills the shared Method array and ten descriptors. Each call site relies on its descriptor
 * and Method sharing one index, so the order of the array built from the interfaces must match the
 * index each method hardcodes.
 */
package com.bea.p13n.property.internal;

import com.bea.p13n.property.PropertySet;
import com.bea.p13n.property.PropertySetManager;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.Map;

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

public final class PropertySetManager_bjbwe8_EOImpl_1032_WLStub extends Stub implements StubInfoIntf, PropertySetManager, EJBObject {
	/**
	 * Set only after all ten descriptors are built, so a failure partway through leaves it false
	 * and the next constructor retries the whole setup.
	 */
	private static boolean initialized;
	private final StubInfo stubinfo;
	/**
	 * Remote reference taken from the StubInfo at construction; every method sends its call
	 * through it with a null first argument.
	 */
	private final RemoteReference ror;
	/**
	 * Cached interface class given to every descriptor; the first descriptor's inline check loads
	 * it and later ones reuse it.
	 */
	private static Class propertySetManagerClass;
	/**
	 * Reflective methods of the remote interfaces, indexed in step with md0 through md9.
	 */
	private static Method[] m;
	private static RuntimeMethodDescriptor md9;
	private static RuntimeMethodDescriptor md8;
	private static RuntimeMethodDescriptor md7;
	private static RuntimeMethodDescriptor md6;
	private static RuntimeMethodDescriptor md5;
	private static RuntimeMethodDescriptor md4;
	private static RuntimeMethodDescriptor md3;
	private static RuntimeMethodDescriptor md2;
	private static RuntimeMethodDescriptor md1;
	private static RuntimeMethodDescriptor md0;
	
	public PropertySetManager_bjbwe8_EOImpl_1032_WLStub(StubInfo info) {
		super (info);
		stubinfo=info;
		ror=stubinfo.getRemoteRef();
		// Only the first instance's info is used, since later calls return at once, so every
		// instance shares descriptors carrying that first instance's timeouts and object ID.
		ensureInitialized(stubinfo);
	}
	public StubInfo getStubInfo() {
		return stubinfo;
	}
	// Method descriptors are shared by all stub instances and built only once.
	private static synchronized void ensureInitialized(StubInfo info) {
		if (initialized)
			return;
		m=Utilities.getRemoteRMIMethods(info.getInterfaces());
		// Each descriptor pairs m[i] with the interface class, the same four flags, the timeout
		// StubInfo reports for that method and the remote object's ID; for example md3 carries
		// m[3] and getTimeOut(m[3]).
		md0=new MethodDescriptor(m[0], (propertySetManagerClass==null ? propertySetManagerClass=loadClass("com.bea.p13n.property.PropertySetManager") : propertySetManagerClass),false, true, false, false, info.getTimeOut(m[0]), info.getRemoteRef().getObjectID());
		md1=new MethodDescriptor(m[1], (propertySetManagerClass==null ? propertySetManagerClass=loadClass("com.bea.p13n.property.PropertySetManager") : propertySetManagerClass),false, true, false, false, info.getTimeOut(m[1]), info.getRemoteRef().getObjectID());
		md2=new MethodDescriptor(m[2], (propertySetManagerClass==null ? propertySetManagerClass=loadClass("com.bea.p13n.property.PropertySetManager") : propertySetManagerClass),false, true, false, false, info.getTimeOut(m[2]), info.getRemoteRef().getObjectID());
		md3=new MethodDescriptor(m[3], (propertySetManagerClass==null ? propertySetManagerClass=loadClass("com.bea.p13n.property.PropertySetManager") : propertySetManagerClass),false, true, false, false, info.getTimeOut(m[3]), info.getRemoteRef().getObjectID());
		md4=new MethodDescriptor(m[4], (propertySetManagerClass==null ? propertySetManagerClass=loadClass("com.bea.p13n.property.PropertySetManager") : propertySetManagerClass),false, true, false, false, info.getTimeOut(m[4]), info.getRemoteRef().getObjectID());
		md5=new MethodDescriptor(m[5], (propertySetManagerClass==null ? propertySetManagerClass=loadClass("com.bea.p13n.property.PropertySetManager") : propertySetManagerClass),false, true, false, false, info.getTimeOut(m[5]), info.getRemoteRef().getObjectID());
		md6=new MethodDescriptor(m[6], (propertySetManagerClass==null ? propertySetManagerClass=loadClass("com.bea.p13n.property.PropertySetManager") : propertySetManagerClass),false, true, false, false, info.getTimeOut(m[6]), info.getRemoteRef().getObjectID());
		md7=new MethodDescriptor(m[7], (propertySetManagerClass==null ? propertySetManagerClass=loadClass("com.bea.p13n.property.PropertySetManager") : propertySetManagerClass),false, true, false, false, info.getTimeOut(m[7]), info.getRemoteRef().getObjectID());
		md8=new MethodDescriptor(m[8], (propertySetManagerClass==null ? propertySetManagerClass=loadClass("com.bea.p13n.property.PropertySetManager") : propertySetManagerClass),false, true, false, false, info.getTimeOut(m[8]), info.getRemoteRef().getObjectID());
		md9=new MethodDescriptor(m[9], (propertySetManagerClass==null ? propertySetManagerClass=loadClass("com.bea.p13n.property.PropertySetManager") : propertySetManagerClass),false, true, false, false, info.getTimeOut(m[9]), info.getRemoteRef().getObjectID());
		initialized=true;
	}
	/**
	 * Turns a missing class into NoClassDefFoundError, an unchecked Error, so the lookup can sit
	 * inside the descriptor expressions without a throws clause and leaves initialized false if it
	 * escapes the setup.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	public final EJBHome getEJBHome() throws RemoteException {
		try {
			// No-argument calls still send an empty array rather than null.
			Object[] pars=new Object[0];
			return (EJBHome)ror.invoke(null,md0,pars,m[0]);
		}
		catch (Error e) {
			throw e;
		}
		catch (RuntimeException e) {
			throw e;
		}
		catch (RemoteException e) {
			throw e;
		}
		catch (Throwable e) {
			throw new RemoteRuntimeException("Unexpected Exception", e);
		}
	}
	public final Handle getHandle() throws RemoteException {
		try {
			Object[] pars=new Object[0];
			return (Handle)ror.invoke(null,md1,pars,m[1]);
		}
		catch (Error e) {
			throw e;
		}
		catch (RuntimeException e) {
			throw e;
		}
		catch (RemoteException e) {
			throw e;
		}
		catch (Throwable e) {
			throw new RemoteRuntimeException("Unexpected Exception", e);
		}
	}
	public final Object getPrimaryKey() throws RemoteException {
		try {
			Object[] pars=new Object[0];
			return (Object)ror.invoke(null,md2,pars,m[2]);
		}
		catch (Error e) {
			throw e;
		}
		catch (RuntimeException e) {
			throw e;
		}
		catch (RemoteException e) {
			throw e;
		}
		catch (Throwable e) {
			throw new RemoteRuntimeException("Unexpected Exception", e);
		}
	}
	public final PropertySet getPropertySet(String scope, String setScopeKey) throws RemoteException {
		try {
			// Argument positions follow the interface signature: scope first, then the key.
			Object[] pars=new Object[2];
			pars[0]=scope;
			pars[1]=setScopeKey;
			return (PropertySet)ror.invoke(null,md3,pars,m[3]);
		}
		catch (Error e) {
			throw e;
		}
		catch (RuntimeException e) {
			throw e;
		}
		catch (RemoteException e) {
			throw e;
		}
		catch (Throwable e) {
			throw new RemoteRuntimeException("Unexpected Exception", e);
		}
	}
	public final String[] getPropertySetNames(String scope) throws RemoteException {
		try {
			Object[] pars=new Object[1];
			pars[0]=scope;
			return (String[])ror.invoke(null,md4,pars,m[4]);
		}
		catch (Error e) {
			throw e;
		}
		catch (RuntimeException e) {
			throw e;
		}
		catch (RemoteException e) {
			throw e;
		}
		catch (Throwable e) {
			throw new RemoteRuntimeException("Unexpected Exception", e);
		}
	}
	public final String getPropertySetXml(String scope, String setName) throws RemoteException {
		try {
			Object[] pars=new Object[2];
			pars[0]=scope;
			pars[1]=setName;
			return (String)ror.invoke(null,md5,pars,m[5]);
		}
		catch (Error e) {
			throw e;
		}
		catch (RuntimeException e) {
			throw e;
		}
		catch (RemoteException e) {
			throw e;
		}
		catch (Throwable e) {
			throw new RemoteRuntimeException("Unexpected Exception", e);
		}
	}
	public final Map getPropertySets(String scope) throws RemoteException {
		try {
			Object[] pars=new Object[1];
			pars[0]=scope;
			return (Map)ror.invoke(null,md6,pars,m[6]);
		}
		catch (Error e) {
			throw e;
		}
		catch (RuntimeException e) {
			throw e;
		}
		catch (RemoteException e) {
			throw e;
		}
		catch (Throwable e) {
			throw new RemoteRuntimeException("Unexpected Exception", e);
		}
	}
	/**
	 * This two-argument overload uses md7 and m[7], while the one-argument form uses md6 and m[6],
	 * so each overload reaches its own remote method.
	 */
	public final Map getPropertySets(String scope, String setScopeKey) throws RemoteException {
		try {
			Object[] pars=new Object[2];
			pars[0]=scope;
			pars[1]=setScopeKey;
			return (Map)ror.invoke(null,md7,pars,m[7]);
		}
		catch (Error e) {
			throw e;
		}
		catch (RuntimeException e) {
			throw e;
		}
		catch (RemoteException e) {
			throw e;
		}
		catch (Throwable e) {
			throw new RemoteRuntimeException("Unexpected Exception", e);
		}
	}
	public final boolean isIdentical(EJBObject b) throws RemoteException {
		try {
			Object[] pars=new Object[1];
			pars[0]=b;
			// The remote result comes back boxed as a Boolean and is unwrapped here.
			return ((Boolean)ror.invoke(null,md8,pars,m[8])).booleanValue();
		}
		catch (Error e) {
			throw e;
		}
		catch (RuntimeException e) {
			throw e;
		}
		catch (RemoteException e) {
			throw e;
		}
		catch (Throwable e) {
			throw new RemoteRuntimeException("Unexpected Exception", e);
		}
	}
	public final void remove() throws RemoteException, RemoveException {
		try {
			Object[] pars=new Object[0];
			// Nothing is returned because remove is void.
			ror.invoke(null,md9,pars,m[9]);
		}
		catch (Error e) {
			throw e;
		}
		catch (RuntimeException e) {
			throw e;
		}
		catch (RemoteException e) {
			throw e;
		}
		catch (RemoveException e) {
			throw e;
		}
		catch (Throwable e) {
			throw new RemoteRuntimeException("Unexpected Exception", e);
		}
	}
}
