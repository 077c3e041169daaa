/*
 * Acts as the client-side proxy for the GroupManager home. Each interface method packs its
 * arguments into an Object array, sends them through the remote reference ror with a matching
 * runtime descriptor and reflected Method, and casts the reply. The descriptors and the methods
 * array are static. ensureInitialized builds them once, and the constructor calls it before
 * reading ror, so all stubs of this class share them. Index i in methods, and the descriptor built
 * from it, pair with case i in the skeleton, from 0 for allocateEJBObject through 9 for
 * usesBeanManagedTx.
 */
package com.bea.p13n.usermgmt.internal;

import javax.ejb.Handle;

public final class GroupManager_hq5p2c_HomeImpl_816_WLStub
	extends weblogic.rmi.extensions.server.Stub
	implements weblogic.rmi.internal.StubInfoIntf, com.bea.p13n.usermgmt.GroupManagerHome, javax.ejb.EJBHome, weblogic.ejb20.interfaces.RemoteHome {


  static private Class groupManagerHomeClass;
  private final weblogic.rmi.extensions.server.RemoteReference ror;
  static private weblogic.rmi.extensions.server.RuntimeMethodDescriptor allocateDescriptor;
  static private weblogic.rmi.extensions.server.RuntimeMethodDescriptor allocateWithArgDescriptor;
  static private weblogic.rmi.extensions.server.RuntimeMethodDescriptor createDescriptor;
  static private weblogic.rmi.extensions.server.RuntimeMethodDescriptor getEJBMetaDataDescriptor;
  static private weblogic.rmi.extensions.server.RuntimeMethodDescriptor getHomeHandleDescriptor;
  /**
   * Holds the remote methods in the order getRemoteRMIMethods returns them; the fixed indices 0 to
   * 9 below depend on that order.
   */
  static private java.lang.reflect.Method[] methods;
  static private weblogic.rmi.extensions.server.RuntimeMethodDescriptor getIsIdenticalKeyDescriptor;
  static private weblogic.rmi.extensions.server.RuntimeMethodDescriptor removeObjectDescriptor;
  static private weblogic.rmi.extensions.server.RuntimeMethodDescriptor removeHandleDescriptor;
  static private weblogic.rmi.extensions.server.RuntimeMethodDescriptor undeployDescriptor;
  static private weblogic.rmi.extensions.server.RuntimeMethodDescriptor usesBeanManagedTxDescriptor;
  /**
   * Read and written only inside the synchronized ensureInitialized, and set only after all ten
   * descriptors exist.
   */
  static private boolean initialized;
  private final weblogic.rmi.internal.StubInfo stubinfo;


  public weblogic.rmi.internal.StubInfo getStubInfo() {
	return stubinfo;
  }

  /**
   * Does the setup once per loaded class. The first StubInfo passed decides the methods array;
   * later calls return at once, even with a different StubInfo.
   */
  private static synchronized void ensureInitialized(weblogic.rmi.internal.StubInfo stubinfo) {
	if (initialized) {
	  return;
	}

	methods = weblogic.rmi.utils.Utilities.getRemoteRMIMethods(stubinfo.getInterfaces(stubinfo.getClassLoader()));

	// Each descriptor binds one reflected method to GroupManagerHome, which is loaded on first use
	// and cached in groupManagerHomeClass. All ten get the same flag arguments.
	allocateDescriptor = new weblogic.rmi.internal.MethodDescriptor(methods[0], (groupManagerHomeClass == null ? (groupManagerHomeClass = loadClass("com.bea.p13n.usermgmt.GroupManagerHome")) : groupManagerHomeClass), false, true, false, true, 0);

	allocateWithArgDescriptor = new weblogic.rmi.internal.MethodDescriptor(methods[1], (groupManagerHomeClass == null ? (groupManagerHomeClass = loadClass("com.bea.p13n.usermgmt.GroupManagerHome")) : groupManagerHomeClass), false, true, false, true, 0);

	createDescriptor = new weblogic.rmi.internal.MethodDescriptor(methods[2], (groupManagerHomeClass == null ? (groupManagerHomeClass = loadClass("com.bea.p13n.usermgmt.GroupManagerHome")) : groupManagerHomeClass), false, true, false, true, 0);

	getEJBMetaDataDescriptor = new weblogic.rmi.internal.MethodDescriptor(methods[3], (groupManagerHomeClass == null ? (groupManagerHomeClass = loadClass("com.bea.p13n.usermgmt.GroupManagerHome")) : groupManagerHomeClass), false, true, false, true, 0);

	getHomeHandleDescriptor = new weblogic.rmi.internal.MethodDescriptor(methods[4], (groupManagerHomeClass == null ? (groupManagerHomeClass = loadClass("com.bea.p13n.usermgmt.GroupManagerHome")) : groupManagerHomeClass), false, true, false, true, 0);

	getIsIdenticalKeyDescriptor = new weblogic.rmi.internal.MethodDescriptor(methods[5], (groupManagerHomeClass == null ? (groupManagerHomeClass = loadClass("com.bea.p13n.usermgmt.GroupManagerHome")) : groupManagerHomeClass), false, true, false, true, 0);

	removeObjectDescriptor = new weblogic.rmi.internal.MethodDescriptor(methods[6], (groupManagerHomeClass == null ? (groupManagerHomeClass = loadClass("com.bea.p13n.usermgmt.GroupManagerHome")) : groupManagerHomeClass), false, true, false, true, 0);

	removeHandleDescriptor = new weblogic.rmi.internal.MethodDescriptor(methods[7], (groupManagerHomeClass == null ? (groupManagerHomeClass = loadClass("com.bea.p13n.usermgmt.GroupManagerHome")) : groupManagerHomeClass), false, true, false, true, 0);

	undeployDescriptor = new weblogic.rmi.internal.MethodDescriptor(methods[8], (groupManagerHomeClass == null ? (groupManagerHomeClass = loadClass("com.bea.p13n.usermgmt.GroupManagerHome")) : groupManagerHomeClass), false, true, false, true, 0);

	usesBeanManagedTxDescriptor = new weblogic.rmi.internal.MethodDescriptor(methods[9], (groupManagerHomeClass == null ? (groupManagerHomeClass = loadClass("com.bea.p13n.usermgmt.GroupManagerHome")) : groupManagerHomeClass), false, true, false, true, 0);

	// Set last, so a failure partway through leaves it false and the next constructor retries the
	// whole setup.
	initialized = true;
  }

  /**
   * Reports a missing class as NoClassDefFoundError, an unchecked error, so it can escape
   * ensureInitialized and the constructor without a throws clause.
   */
  static Class loadClass(String name) {
	try {
	  return Class.forName(name);
	}
	catch (ClassNotFoundException e) {
	  throw new java.lang.NoClassDefFoundError(e.getMessage());
	}
  }

  /**
   * Constructs a GroupManager_hq5p2c_HomeImpl_816_WLStub object
   */
  public GroupManager_hq5p2c_HomeImpl_816_WLStub(weblogic.rmi.internal.StubInfo stubinfo) {
	super(stubinfo);
	this.stubinfo = stubinfo;
	// Must run before any remote call, since every method below indexes the static methods array
	// and the descriptors filled here.
	ensureInitialized(this.stubinfo);
	// ror is final and belongs to this stub alone, unlike the shared static descriptors.
	ror = this.stubinfo.getRemoteRef();
  }


  public javax.ejb.EJBObject allocateEJBObject()
	  throws java.rmi.RemoteException {
	try {
	  Object args[] = new Object[0];
	  // Index 0 pairs allocateDescriptor with methods[0]. A reply of another type fails the cast
	  // with ClassCastException, a RuntimeException that is rethrown as is.
	  Object result = ror.invoke(null, allocateDescriptor, args, methods[0]);
	  return (javax.ejb.EJBObject) result;
	}
	catch (java.lang.Error e) {
	  throw e;
	}
	catch (java.lang.RuntimeException e) {
	  throw e;
	}
	catch (java.rmi.RemoteException e) {
	  throw e;
	}
	catch (java.lang.Throwable t) {
	  // Reached only by checked throwables that the throws clause does not allow; the catches
	  // above let Error, RuntimeException and RemoteException out unchanged.
	  throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", t);
	}
  }

  public javax.ejb.EJBObject allocateEJBObject(Object arg)
	  throws java.rmi.RemoteException {
	try {
	  Object args[] = new Object[1];
	  args[0] = arg;
	  // The single argument goes in slot 0, which the skeleton reads back as an Object in case 1.
	  Object result = ror.invoke(null, allocateWithArgDescriptor, args, methods[1]);
	  return (javax.ejb.EJBObject) result;
	}
	catch (java.lang.Error e) {
	  throw e;
	}
	catch (java.lang.RuntimeException e) {
	  throw e;
	}
	catch (java.rmi.RemoteException e) {
	  throw e;
	}
	catch (java.lang.Throwable t) {
	  throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", t);
	}
  }

  public com.bea.p13n.usermgmt.GroupManager create()
	  throws javax.ejb.CreateException, java.rmi.RemoteException {
	try {
	  Object args[] = new Object[0];
	  // A CreateException from this call leaves through its own catch below; without that catch it
	  // would fall to the last one and be wrapped in RemoteRuntimeException.
	  Object result = ror.invoke(null, createDescriptor, args, methods[2]);
	  return (com.bea.p13n.usermgmt.GroupManager) result;
	}
	catch (java.lang.Error e) {
	  throw e;
	}
	catch (java.lang.RuntimeException e) {
	  throw e;
	}
	catch (javax.ejb.CreateException e) {
	  throw e;
	}
	catch (java.rmi.RemoteException e) {
	  throw e;
	}
	catch (java.lang.Throwable t) {
	  throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", t);
	}
  }

  public javax.ejb.EJBMetaData getEJBMetaData()
	  throws java.rmi.RemoteException {
	try {
	  Object args[] = new Object[0];
	  Object result = ror.invoke(null, getEJBMetaDataDescriptor, args, methods[3]);
	  return (javax.ejb.EJBMetaData) result;
	}
	catch (java.lang.Error e) {
	  throw e;
	}
	catch (java.lang.RuntimeException e) {
	  throw e;
	}
	catch (java.rmi.RemoteException e) {
	  throw e;
	}
	catch (java.lang.Throwable t) {
	  throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", t);
	}
  }

  public javax.ejb.HomeHandle getHomeHandle()
	  throws java.rmi.RemoteException {
	try {
	  Object args[] = new Object[0];
	  Object result = ror.invoke(null, getHomeHandleDescriptor, args, methods[4]);
	  return (javax.ejb.HomeHandle) result;
	}
	catch (java.lang.Error e) {
	  throw e;
	}
	catch (java.lang.RuntimeException e) {
	  throw e;
	}
	catch (java.rmi.RemoteException e) {
	  throw e;
	}
	catch (java.lang.Throwable t) {
	  throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", t);
	}
  }

  public java.lang.String getIsIdenticalKey()
	  throws java.rmi.RemoteException {
	try {
	  Object args[] = new Object[0];
	  // The reply is cast to String, the same class the skeleton declares when it writes this
	  // value.
	  Object result = ror.invoke(null, getIsIdenticalKeyDescriptor, args, methods[5]);
	  return (java.lang.String) result;
	}
	catch (java.lang.Error e) {
	  throw e;
	}
	catch (java.lang.RuntimeException e) {
	  throw e;
	}
	catch (java.rmi.RemoteException e) {
	  throw e;
	}
	catch (java.lang.Throwable t) {
	  throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", t);
	}
  }

  public void remove(Object arg)
	  throws java.rmi.RemoteException, javax.ejb.RemoveException {
	try {
	  Object args[] = new Object[1];
	  args[0] = arg;
	  // No result is read. The call either completes or throws RemoteException, RemoveException or
	  // an unchecked error.
	  ror.invoke(null, removeObjectDescriptor, args, methods[6]);
	}
	catch (java.lang.Error e) {
	  throw e;
	}
	catch (java.lang.RuntimeException e) {
	  throw e;
	}
	catch (java.rmi.RemoteException e) {
	  throw e;
	}
	catch (javax.ejb.RemoveException e) {
	  throw e;
	}
	catch (java.lang.Throwable t) {
	  throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", t);
	}
  }

  public void remove(Handle arg)
	  throws java.rmi.RemoteException, javax.ejb.RemoveException {
	try {
	  Object args[] = new Object[1];
	  args[0] = arg;
	  // Index 7 is separate from index 6 because Java picks the remove overload from the
	  // argument's static type. A Handle held in an Object variable therefore goes through
	  // remove(Object).
	  ror.invoke(null, removeHandleDescriptor, args, methods[7]);
	}
	catch (java.lang.Error e) {
	  throw e;
	}
	catch (java.lang.RuntimeException e) {
	  throw e;
	}
	catch (java.rmi.RemoteException e) {
	  throw e;
	}
	catch (javax.ejb.RemoveException e) {
	  throw e;
	}
	catch (java.lang.Throwable t) {
	  throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", t);
	}
  }

  public void undeploy()
	  throws java.rmi.RemoteException {
	try {
	  Object args[] = new Object[0];
	  ror.invoke(null, undeployDescriptor, args, methods[8]);
	}
	catch (java.lang.Error e) {
	  throw e;
	}
	catch (java.lang.RuntimeException e) {
	  throw e;
	}
	catch (java.rmi.RemoteException e) {
	  throw e;
	}
	catch (java.lang.Throwable t) {
	  throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", t);
	}
  }

  public boolean usesBeanManagedTx()
	  throws java.rmi.RemoteException {
	try {
	  Object args[] = new Object[0];
	  Object result = ror.invoke(null, usesBeanManagedTxDescriptor, args, methods[9]);
	  // The reply is expected as a Boolean and unboxed here; the skeleton's local invoke also
	  // returns a Boolean for case 9.
	  return ((Boolean) result).booleanValue();
	}
	catch (java.lang.Error e) {
	  throw e;
	}
	catch (java.lang.RuntimeException e) {
	  throw e;
	}
	catch (java.rmi.RemoteException e) {
	  throw e;
	}
	catch (java.lang.Throwable t) {
	  throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", t);
	}
  }
}
