/*
 * Client-side proxy for the ProfileManagerHome remote home. Each home method packs its arguments
 * into an Object array and hands them to the shared RemoteReference, together with the matching
 * MethodDescriptor and Method. The static methods array and the ten descriptors are built once, by
 * the first constructor call through ensureInitialized. Index i of methods pairs with
 * methodDescriptorI, and the indexes 0 to 9 match the case numbers the skeleton switches on.
 * Errors, runtime exceptions and each method's declared checked exceptions pass through unchanged,
 * and any other Throwable is wrapped in RemoteRuntimeException.
 */
package com.bea.p13n.usermgmt.profile.internal;

import com.bea.p13n.usermgmt.profile.ProfileManager;
import com.bea.p13n.usermgmt.profile.ProfileManagerHome;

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
import weblogic.rmi.internal.MethodDescriptor;
import weblogic.rmi.internal.Stub;
import weblogic.rmi.internal.StubInfo;
import weblogic.rmi.internal.StubInfoIntf;
import weblogic.rmi.utils.Utilities;

public final class MixedProfileManager_cckwyo_HomeImpl_1032_WLStub extends
	Stub
	implements StubInfoIntf, ProfileManagerHome, EJBHome, RemoteHome
{
	/**
	 * Remote methods of the stub's interfaces, in the order Utilities.getRemoteRMIMethods returns
	 * them. Each public method below uses a fixed slot, from 0 for allocateEJBObject() to 9 for
	 * usesBeanManagedTx, so this order has to agree with those hard-coded indexes.
	 */
	private static Method[] methods;
	/**
	 * Loaded lazily by the first descriptor in ensureInitialized and reused by the other nine.
	 */
	private static Class profileManagerHomeClass;
	/**
	 * One descriptor per slot of methods, shared by every instance of the stub. They carry the
	 * timeout and object ID read from the StubInfo passed on the first initialization.
	 */
	private static RuntimeMethodDescriptor methodDescriptor0, methodDescriptor1, methodDescriptor2, methodDescriptor3, methodDescriptor4, methodDescriptor5, methodDescriptor6, methodDescriptor7, methodDescriptor8, methodDescriptor9;
	/**
	 * Cached from stubinfo in the constructor; every remote call below goes through it.
	 */
	private final RemoteReference	remoteRef;
	private final StubInfo stubinfo;
	/**
	 * Static guard so only the first construction builds methods and the descriptors; later stubs
	 * reuse them as they are.
	 */
	private static boolean	initialized;
	/**
	 * Builds the static method table and descriptors. It reads stubinfo's interfaces, per-method
	 * timeouts and remote object ID, so stubinfo must be fully set up before the call.
	 */
	private static void ensureInitialized(StubInfo stubinfo) {
		if (initialized) {
			return;
		}
		methods = Utilities.getRemoteRMIMethods(stubinfo.getInterfaces());
		// Each descriptor gets the Method at its slot, the home interface class, four fixed flags
		// and that method's timeout; the same pattern repeats for slots 1 to 9.
		methodDescriptor0 = new MethodDescriptor(
			methods[0],
			(profileManagerHomeClass != null ? profileManagerHomeClass : (profileManagerHomeClass=loadClass("com.bea.p13n.usermgmt.profile.ProfileManagerHome"))),
			false, true, false, true,
			stubinfo.getTimeOut(methods[0]),
			stubinfo.getRemoteRef().getObjectID());
		methodDescriptor1 = new MethodDescriptor(
			methods[1],
			(profileManagerHomeClass != null ? profileManagerHomeClass : (profileManagerHomeClass=loadClass("com.bea.p13n.usermgmt.profile.ProfileManagerHome"))),
			false, true, false, true,
			stubinfo.getTimeOut(methods[1]),
			stubinfo.getRemoteRef().getObjectID());
		methodDescriptor2 = new MethodDescriptor(
			methods[2],
			(profileManagerHomeClass != null ? profileManagerHomeClass : (profileManagerHomeClass=loadClass("com.bea.p13n.usermgmt.profile.ProfileManagerHome"))),
			false, true, false, true,
			stubinfo.getTimeOut(methods[2]),
			stubinfo.getRemoteRef().getObjectID());
		methodDescriptor3 = new MethodDescriptor(
			methods[3],
			(profileManagerHomeClass != null ? profileManagerHomeClass : (profileManagerHomeClass=loadClass("com.bea.p13n.usermgmt.profile.ProfileManagerHome"))),
			false, true, false, true,
			stubinfo.getTimeOut(methods[3]),
			stubinfo.getRemoteRef().getObjectID());
		methodDescriptor4 = new MethodDescriptor(
			methods[4],
			(profileManagerHomeClass != null ? profileManagerHomeClass : (profileManagerHomeClass=loadClass("com.bea.p13n.usermgmt.profile.ProfileManagerHome"))),
			false, true, false, true,
			stubinfo.getTimeOut(methods[4]),
			stubinfo.getRemoteRef().getObjectID());
		methodDescriptor5 = new MethodDescriptor(
			methods[5],
			(profileManagerHomeClass != null ? profileManagerHomeClass : (profileManagerHomeClass=loadClass("com.bea.p13n.usermgmt.profile.ProfileManagerHome"))),
			false, true, false, true,
			stubinfo.getTimeOut(methods[5]),
			stubinfo.getRemoteRef().getObjectID());
		methodDescriptor6 = new MethodDescriptor(
			methods[6],
			(profileManagerHomeClass != null ? profileManagerHomeClass : (profileManagerHomeClass=loadClass("com.bea.p13n.usermgmt.profile.ProfileManagerHome"))),
			false, true, false, true,
			stubinfo.getTimeOut(methods[6]),
			stubinfo.getRemoteRef().getObjectID());
		methodDescriptor7 = new MethodDescriptor(
			methods[7],
			(profileManagerHomeClass != null ? profileManagerHomeClass : (profileManagerHomeClass=loadClass("com.bea.p13n.usermgmt.profile.ProfileManagerHome"))),
			false, true, false, true,
			stubinfo.getTimeOut(methods[7]),
			stubinfo.getRemoteRef().getObjectID());
		methodDescriptor8 = new MethodDescriptor(
			methods[8],
			(profileManagerHomeClass != null ? profileManagerHomeClass : (profileManagerHomeClass=loadClass("com.bea.p13n.usermgmt.profile.ProfileManagerHome"))),
			false, true, false, true,
			stubinfo.getTimeOut(methods[8]),
			stubinfo.getRemoteRef().getObjectID());
		methodDescriptor9 = new MethodDescriptor(
			methods[9],
			(profileManagerHomeClass != null ? profileManagerHomeClass : (profileManagerHomeClass=loadClass("com.bea.p13n.usermgmt.profile.ProfileManagerHome"))),
			false, true, false, true,
			stubinfo.getTimeOut(methods[9]),
			stubinfo.getRemoteRef().getObjectID());
		// Set last, so the flag only turns true after all ten descriptors are assigned.
		initialized = true;
	}
	/**
	 * Turns ClassNotFoundException into NoClassDefFoundError, an unchecked error, so the lazy
	 * class lookups can sit inside expressions in methods that declare no checked exceptions.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException cnfe) {
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}
	public StubInfo getStubInfo() {
		return stubinfo;
	}

	/**
	 * Needs stubinfo stored before ensureInitialized runs, because initialization reads its
	 * interfaces and remote reference; hence the order of the statements below.
	 */
	public MixedProfileManager_cckwyo_HomeImpl_1032_WLStub(StubInfo stubinfo) {
		super(stubinfo);
		this.stubinfo = stubinfo;
		this.remoteRef = this.stubinfo.getRemoteRef();
		ensureInitialized(this.stubinfo);
	}

	/**
	 * Slot 0 takes no arguments, so an empty array is sent.
	 */
	public final EJBObject allocateEJBObject(	)
		throws RemoteException
	{
		Object[] args = new Object[0];

		try {
			// invoke returns Object; the cast relies on the remote side returning an EJBObject, as
			// the skeleton's case 0 does.
			return (EJBObject)remoteRef.invoke(null, methodDescriptor0, args, methods[0]);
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
		catch (Throwable t) {
			throw new RemoteRuntimeException("Unexpected Exception", t);
		}
	}

	/**
	 * Slot 1 sends the key as the single argument, and the skeleton reads it back as an Object.
	 */
	public final EJBObject allocateEJBObject(	Object key)
		throws RemoteException
	{
		Object[] args = new Object[1];
		args[0] = key;

		try {
			return (EJBObject)remoteRef.invoke(null, methodDescriptor1, args, methods[1]);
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
		catch (Throwable t) {
			throw new RemoteRuntimeException("Unexpected Exception", t);
		}
	}

	/**
	 * Slot 2 declares CreateException, so it gets its own catch and reaches the caller unwrapped
	 * instead of becoming a RemoteRuntimeException.
	 */
	public final ProfileManager create(	)
		throws CreateException,RemoteException
	{
		Object[] args = new Object[0];

		try {
			return (ProfileManager)remoteRef.invoke(null, methodDescriptor2, args, methods[2]);
		}
		catch (Error e) {
			throw e;
		}
		catch (RuntimeException e) {
			throw e;
		}
		catch (CreateException e) {
			throw e;
		}
		catch (RemoteException e) {
			throw e;
		}
		catch (Throwable t) {
			throw new RemoteRuntimeException("Unexpected Exception", t);
		}
	}

	public final EJBMetaData getEJBMetaData(	)
		throws RemoteException
	{
		Object[] args = new Object[0];

		try {
			return (EJBMetaData)remoteRef.invoke(null, methodDescriptor3, args, methods[3]);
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
		catch (Throwable t) {
			throw new RemoteRuntimeException("Unexpected Exception", t);
		}
	}

	public final HomeHandle getHomeHandle(	)
		throws RemoteException
	{
		Object[] args = new Object[0];

		try {
			return (HomeHandle)remoteRef.invoke(null, methodDescriptor4, args, methods[4]);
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
		catch (Throwable t) {
			throw new RemoteRuntimeException("Unexpected Exception", t);
		}
	}

	/**
	 * Slot 5 returns the String the target produces for getIsIdenticalKey.
	 */
	public final String getIsIdenticalKey(	)
		throws RemoteException
	{
		Object[] args = new Object[0];

		try {
			return (String)remoteRef.invoke(null, methodDescriptor5, args, methods[5]);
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
		catch (Throwable t) {
			throw new RemoteRuntimeException("Unexpected Exception", t);
		}
	}

	/**
	 * Slots 6 and 7 share the name remove. The parameter type picks the slot, Object here and
	 * Handle below, and the skeleton reads the argument back with that same type.
	 */
	public final void remove(	Object primaryKey)
		throws RemoteException,RemoveException
	{
		Object[] args = new Object[1];
		args[0] = primaryKey;

		try {
			remoteRef.invoke(null, methodDescriptor6, args, methods[6]);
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
		catch (Throwable t) {
			throw new RemoteRuntimeException("Unexpected Exception", t);
		}
	}

	public final void remove(	Handle handle)
		throws RemoteException,RemoveException
	{
		Object[] args = new Object[1];
		args[0] = handle;

		try {
			remoteRef.invoke(null, methodDescriptor7, args, methods[7]);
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
		catch (Throwable t) {
			throw new RemoteRuntimeException("Unexpected Exception", t);
		}
	}

	/**
	 * Slot 8 has no arguments and no result, so the return value of invoke is ignored.
	 */
	public final void undeploy(	)
		throws RemoteException
	{
		Object[] args = new Object[0];

		try {
			remoteRef.invoke(null, methodDescriptor8, args, methods[8]);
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
		catch (Throwable t) {
			throw new RemoteRuntimeException("Unexpected Exception", t);
		}
	}

	public final boolean usesBeanManagedTx(	)
		throws RemoteException
	{
		Object[] args = new Object[0];

		try {
			// Slot 9 comes back boxed because invoke returns Object; the Boolean is unboxed to the
			// declared primitive.
			return ((Boolean)remoteRef.invoke(null, methodDescriptor9, args, methods[9])).booleanValue();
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
		catch (Throwable t) {
			throw new RemoteRuntimeException("Unexpected Exception", t);
		}
	}
}
