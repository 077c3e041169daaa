/*
 * Forwards each call on the TrackedAnonymous interface, and on the EJBObject and WebLogic stub
 * interfaces it implements, to a remote object through a RemoteReference. The first construction
 * fills shared static tables once: an array of remote methods and one RuntimeMethodDescriptor per
 * method, guarded by a flag. Each public method then packs its parameters into an Object array in
 * declaration order and invokes the reference with its own descriptor and array slot. It casts the
 * reply and sorts any failure into rethrown or wrapped exceptions. Instances share the static
 * tables, but each keeps its own StubInfo and RemoteReference.
 */
package com.bea.p13n.usermgmt.profile.internal;

import com.bea.p13n.property.EntityPropertyCache;
import com.bea.p13n.usermgmt.profile.TrackedAnonymous;
import com.bea.p13n.usermgmt.profile.TrackedProfileException;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.Date;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.RemoveException;

import weblogic.ejb20.interfaces.BaseEJBObjectIntf;
import weblogic.ejb20.interfaces.EntityEJBObjectIntf;
import weblogic.rmi.extensions.RemoteRuntimeException;
import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;
import weblogic.rmi.extensions.server.Stub;
import weblogic.rmi.internal.MethodDescriptor;
import weblogic.rmi.internal.StubInfo;
import weblogic.rmi.internal.StubInfoIntf;
import weblogic.rmi.utils.Utilities;

/**
 * Each public remote method uses the descriptor and methods slot with the same index. The pairing
 * runs in alphabetical order of method name, from getAllProperties at 0 to setProperty at 13, so
 * the array built at initialization must list the methods in that order for a call to reach the
 * intended remote method.
 */
public final class TrackedAnonymous_u6fdii_EOImpl_816_WLStub extends Stub implements StubInfoIntf, TrackedAnonymous, EJBObject, EntityEJBObjectIntf, BaseEJBObjectIntf {
	/**
	 * Loaded once, on the first descriptor built in ensureInitialized, and reused by the rest;
	 * every descriptor is declared against this interface.
	 */
	private static Class trackedAnonymousClass;
	/**
	 * Fetched from the StubInfo only after the static tables exist; every remote call in this
	 * class goes through it.
	 */
	private final RemoteReference remoteRef;
	private static RuntimeMethodDescriptor methodDescriptor4;
	private static RuntimeMethodDescriptor methodDescriptor13;
	private static RuntimeMethodDescriptor methodDescriptor12;
	private static RuntimeMethodDescriptor methodDescriptor0;
	private static RuntimeMethodDescriptor methodDescriptor5;
	private static RuntimeMethodDescriptor methodDescriptor6;
	private static RuntimeMethodDescriptor methodDescriptor2;
	/**
	 * Filled once and shared by all instances; each method passes its own slot to invoke next to
	 * the matching descriptor.
	 */
	private static Method[] methods;
	private static RuntimeMethodDescriptor methodDescriptor1;
	private static RuntimeMethodDescriptor methodDescriptor10;
	private static RuntimeMethodDescriptor methodDescriptor9;
	private static RuntimeMethodDescriptor methodDescriptor3;
	/**
	 * Set only after all fourteen descriptors are built, so an exception during setup leaves it
	 * false and the next construction repeats the whole setup.
	 */
	private static boolean initialized;
	private static RuntimeMethodDescriptor methodDescriptor8;
	private final StubInfo stubinfo;
	private static RuntimeMethodDescriptor methodDescriptor11;
	private static RuntimeMethodDescriptor methodDescriptor7;

	/**
	 * The static tables must exist before any call can run, so ensureInitialized comes before the
	 * reference is read. If the interface class cannot be loaded, the constructor throws and no
	 * stub is produced.
	 */
	public TrackedAnonymous_u6fdii_EOImpl_816_WLStub(StubInfo stubInfo) {
		super(stubInfo);
		this.stubinfo = stubInfo;
		ensureInitialized(this.stubinfo);
		this.remoteRef = this.stubinfo.getRemoteRef();
	}

	/**
	 * Returns the same StubInfo the constructor received and from which the remote reference was
	 * taken.
	 */
	public StubInfo getStubInfo() {
		return this.stubinfo;
	}

	// Resolves the remote methods and their descriptors once for all stub instances.
	private static synchronized void ensureInitialized(StubInfo stubInfo) {
		if (initialized) {
			return;
		}
		// The interfaces are resolved through the StubInfo's own class loader, so the array
		// reflects the interface methods visible to that loader.
		methods = Utilities.getRemoteRMIMethods(stubInfo.getInterfaces(stubInfo.getClassLoader()));

		// All fourteen descriptors share the same interface class and the same flag values and
		// differ only in the methods slot they wrap. The null check loads the class here on the
		// first descriptor, so later descriptors reuse it instead of loading it again.
		methodDescriptor0 = new MethodDescriptor(methods[0],
				trackedAnonymousClass == null ? (trackedAnonymousClass = classForName(
						"com.bea.p13n.usermgmt.profile.TrackedAnonymous")) : trackedAnonymousClass, false, true,
				false, false, 0);

		methodDescriptor1 = new MethodDescriptor(methods[1],
				trackedAnonymousClass == null ? (trackedAnonymousClass = classForName(
						"com.bea.p13n.usermgmt.profile.TrackedAnonymous")) : trackedAnonymousClass, false, true,
				false, false, 0);

		methodDescriptor2 = new MethodDescriptor(methods[2],
				trackedAnonymousClass == null ? (trackedAnonymousClass = classForName(
						"com.bea.p13n.usermgmt.profile.TrackedAnonymous")) : trackedAnonymousClass, false, true,
				false, false, 0);

		methodDescriptor3 = new MethodDescriptor(methods[3],
				trackedAnonymousClass == null ? (trackedAnonymousClass = classForName(
						"com.bea.p13n.usermgmt.profile.TrackedAnonymous")) : trackedAnonymousClass, false, true,
				false, false, 0);

		methodDescriptor4 = new MethodDescriptor(methods[4],
				trackedAnonymousClass == null ? (trackedAnonymousClass = classForName(
						"com.bea.p13n.usermgmt.profile.TrackedAnonymous")) : trackedAnonymousClass, false, true,
				false, false, 0);

		methodDescriptor5 = new MethodDescriptor(methods[5],
				trackedAnonymousClass == null ? (trackedAnonymousClass = classForName(
						"com.bea.p13n.usermgmt.profile.TrackedAnonymous")) : trackedAnonymousClass, false, true,
				false, false, 0);

		methodDescriptor6 = new MethodDescriptor(methods[6],
				trackedAnonymousClass == null ? (trackedAnonymousClass = classForName(
						"com.bea.p13n.usermgmt.profile.TrackedAnonymous")) : trackedAnonymousClass, false, true,
				false, false, 0);

		methodDescriptor7 = new MethodDescriptor(methods[7],
				trackedAnonymousClass == null ? (trackedAnonymousClass = classForName(
						"com.bea.p13n.usermgmt.profile.TrackedAnonymous")) : trackedAnonymousClass, false, true,
				false, false, 0);

		methodDescriptor8 = new MethodDescriptor(methods[8],
				trackedAnonymousClass == null ? (trackedAnonymousClass = classForName(
						"com.bea.p13n.usermgmt.profile.TrackedAnonymous")) : trackedAnonymousClass, false, true,
				false, false, 0);

		methodDescriptor9 = new MethodDescriptor(methods[9],
				trackedAnonymousClass == null ? (trackedAnonymousClass = classForName(
						"com.bea.p13n.usermgmt.profile.TrackedAnonymous")) : trackedAnonymousClass, false, true,
				false, false, 0);

		methodDescriptor10 = new MethodDescriptor(methods[10],
				trackedAnonymousClass == null ? (trackedAnonymousClass = classForName(
						"com.bea.p13n.usermgmt.profile.TrackedAnonymous")) : trackedAnonymousClass, false, true,
				false, false, 0);

		methodDescriptor11 = new MethodDescriptor(methods[11],
				trackedAnonymousClass == null ? (trackedAnonymousClass = classForName(
						"com.bea.p13n.usermgmt.profile.TrackedAnonymous")) : trackedAnonymousClass, false, true,
				false, false, 0);

		methodDescriptor12 = new MethodDescriptor(methods[12],
				trackedAnonymousClass == null ? (trackedAnonymousClass = classForName(
						"com.bea.p13n.usermgmt.profile.TrackedAnonymous")) : trackedAnonymousClass, false, true,
				false, false, 0);

		methodDescriptor13 = new MethodDescriptor(methods[13],
				trackedAnonymousClass == null ? (trackedAnonymousClass = classForName(
						"com.bea.p13n.usermgmt.profile.TrackedAnonymous")) : trackedAnonymousClass, false, true,
				false, false, 0);

		// Marking completion last means a setup that failed partway is never treated as finished.
		initialized = true;
	}

	/**
	 * Converts the checked ClassNotFoundException into NoClassDefFoundError, an Error, so
	 * ensureInitialized needs no throws clause. Only the message of the original exception is
	 * carried over; it is not attached as a cause.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Sends an empty argument array and casts the reply to EntityPropertyCache. Errors, runtime
	 * exceptions and RemoteException pass through unchanged, and any other Throwable is wrapped in
	 * RemoteRuntimeException. Every method below follows this same pattern.
	 */
	public EntityPropertyCache getAllProperties() throws RemoteException {
		try {
			Object[] args = new Object[0];
			Object result = this.remoteRef.invoke(null, methodDescriptor0, args, methods[0]);
			return ((EntityPropertyCache) result);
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
	 * Uses slot 1 and expects a String reply; a reply of another type fails the cast with
	 * ClassCastException, which passes through as a runtime exception.
	 */
	public String getAnonymousUserId() throws RemoteException {
		try {
			Object[] args = new Object[0];
			Object result = this.remoteRef.invoke(null, methodDescriptor1, args, methods[1]);
			return ((String) result);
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

	public EJBHome getEJBHome() throws RemoteException {
		try {
			Object[] args = new Object[0];
			Object result = this.remoteRef.invoke(null, methodDescriptor2, args, methods[2]);
			return ((EJBHome) result);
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

	public Handle getHandle() throws RemoteException {
		try {
			Object[] args = new Object[0];
			Object result = this.remoteRef.invoke(null, methodDescriptor3, args, methods[3]);
			return ((Handle) result);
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

	public String getJNDINameAsString() throws RemoteException {
		try {
			Object[] args = new Object[0];
			Object result = this.remoteRef.invoke(null, methodDescriptor4, args, methods[4]);
			return ((String) result);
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

	public Date getLastVisited() throws RemoteException {
		try {
			Object[] args = new Object[0];
			Object result = this.remoteRef.invoke(null, methodDescriptor5, args, methods[5]);
			return ((Date) result);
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
	 * The reply is returned without a cast, so its runtime type is whatever the remote side
	 * supplies.
	 */
	public Object getPrimaryKey() throws RemoteException {
		try {
			Object[] args = new Object[0];
			Object result = this.remoteRef.invoke(null, methodDescriptor6, args, methods[6]);
			return (result);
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
	 * Arguments go into the array in parameter order, property set then property name, and the
	 * reply is returned uncast as the stored value.
	 */
	public Object getProperty(String propertySet, String propertyName) throws RemoteException {
		try {
			Object[] args = new Object[2];
			args[0] = propertySet;
			args[1] = propertyName;
			Object result = this.remoteRef.invoke(null, methodDescriptor7, args, methods[7]);
			return (result);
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
	 * The reply is cast to Boolean and unboxed, so this method expects the remote side to return a
	 * non-null Boolean for the comparison.
	 */
	public boolean isIdentical(EJBObject ejbObject) throws RemoteException {
		try {
			Object[] args = new Object[1];
			args[0] = ejbObject;
			Object result = this.remoteRef.invoke(null, methodDescriptor8, args, methods[8]);
			return ((Boolean) result).booleanValue();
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
	 * RemoveException is declared here, so it gets its own catch and reaches the caller as is
	 * instead of being wrapped in RemoteRuntimeException.
	 */
	public void remove() throws RemoteException, RemoveException {
		try {
			Object[] args = new Object[0];
			// The reply is discarded because remove returns nothing.
			this.remoteRef.invoke(null, methodDescriptor9, args, methods[9]);
			return;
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
	 * Same argument layout as getProperty but bound to slot 10; the reply comes back uncast.
	 */
	public Object removeProperty(String propertySet, String propertyName) throws RemoteException {
		try {
			Object[] args = new Object[2];
			args[0] = propertySet;
			args[1] = propertyName;
			Object result = this.remoteRef.invoke(null, methodDescriptor10, args, methods[10]);
			return (result);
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
	 * Sends the key as the only argument and discards the reply.
	 */
	public void setPrimaryKey(Object primaryKey) throws RemoteException {
		try {
			Object[] args = new Object[1];
			args[0] = primaryKey;
			this.remoteRef.invoke(null, methodDescriptor11, args, methods[11]);
			return;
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
	 * TrackedProfileException is declared, so it is caught and rethrown with its own type before
	 * the generic Throwable handler could wrap it.
	 */
	public void setProperties(EntityPropertyCache propertyCache) throws TrackedProfileException,
			RemoteException {
		try {
			Object[] args = new Object[1];
			args[0] = propertyCache;
			this.remoteRef.invoke(null, methodDescriptor12, args, methods[12]);
			return;
		} catch (Error e) {
			throw e;
		} catch (RuntimeException e) {
			throw e;
		} catch (TrackedProfileException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Throwable e) {
			throw new RemoteRuntimeException("Unexpected Exception", e);
		}
	}

	/**
	 * Three arguments travel in parameter order: property set, property name, then the value.
	 * Value is the only parameter in this class typed Serializable. As in setProperties,
	 * TrackedProfileException reaches the caller unwrapped.
	 */
	public void setProperty(String propertySet, String propertyName, Serializable value)
			throws TrackedProfileException, RemoteException {
		try {
			Object[] args = new Object[3];
			args[0] = propertySet;
			args[1] = propertyName;
			args[2] = value;
			this.remoteRef.invoke(null, methodDescriptor13, args, methods[13]);
			return;
		} catch (Error e) {
			throw e;
		} catch (RuntimeException e) {
			throw e;
		} catch (TrackedProfileException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Throwable e) {
			throw new RemoteRuntimeException("Unexpected Exception", e);
		}
	}
}
