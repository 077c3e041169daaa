/*
 * Client-side RMI stub for the group profile manager home, sending each ProfileManagerHome and
 * EJBHome call through the RemoteReference taken from its StubInfo. The first stub constructed
 * fills shared static RuntimeMethodDescriptor fields, one per remote method. Each call packs its
 * arguments into an Object array and invokes the remote reference with its descriptor and the
 * matching Method. Declared exceptions, Errors and RuntimeExceptions reach the caller unchanged,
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

public final class GroupProfileManager_nby5cw_HomeImpl_1032_WLStub extends Stub
  implements StubInfoIntf, ProfileManagerHome, EJBHome, RemoteHome
{
  /**
   * The static descriptors, the methods array and the initialized flag are shared by every
   * instance of this stub; the descriptors stay null until ensureInitialized completes once.
   */
  private static RuntimeMethodDescriptor allocateEJBObjectDescriptor;
  private static RuntimeMethodDescriptor allocateEJBObjectWithArgDescriptor;
  private static boolean initialized;
  private static RuntimeMethodDescriptor createDescriptor;
  private static RuntimeMethodDescriptor getEJBMetaDataDescriptor;
  private static RuntimeMethodDescriptor getHomeHandleDescriptor;
  private static RuntimeMethodDescriptor getIsIdenticalKeyDescriptor;
  private final RemoteReference remoteReference;
  private final StubInfo stubinfo;
  private static RuntimeMethodDescriptor removeObjectDescriptor;
  /**
   * The order of this array fixes every index below. Descriptor i is built from methods[i], and
   * each call passes that same methods[i]. The code therefore assumes
   * Utilities.getRemoteRMIMethods returns allocateEJBObject(), allocateEJBObject(Object), create,
   * getEJBMetaData, getHomeHandle, getIsIdenticalKey, remove(Object), remove(Handle), undeploy and
   * usesBeanManagedTx at indexes 0 through 9.
   */
  private static Method[] methods;
  /**
   * Resolved on first use inside ensureInitialized, so only the first descriptor triggers the
   * Class.forName call and the rest reuse the result.
   */
  private static Class profileManagerHomeClass;
  private static RuntimeMethodDescriptor undeployDescriptor;
  private static RuntimeMethodDescriptor usesBeanManagedTxDescriptor;
  private static RuntimeMethodDescriptor removeHandleDescriptor;

  /**
   * Each stub keeps its own remoteReference for invoking calls. However, ensureInitialized uses
   * only the first StubInfo it ever receives, so the timeouts and object ID inside the shared
   * descriptors come from that first stub's info.
   */
  public GroupProfileManager_nby5cw_HomeImpl_1032_WLStub(StubInfo info)
  {
    super(info);
    this.stubinfo = info;
    this.remoteReference = this.stubinfo.getRemoteRef();
    ensureInitialized(this.stubinfo);
  }

  public StubInfo getStubInfo()
  {
    return this.stubinfo;
  }

  // Builds the shared method descriptors once, indexed by the remote interface's method order.
  private static synchronized void ensureInitialized(StubInfo info)
  {
    // Every construction after the first returns here, so the descriptors are built once per
    // loaded stub class.
    if (initialized) {
      return;
    }

    // At least ten methods are needed; a shorter array throws ArrayIndexOutOfBoundsException by
    // the time methods[9] is read.
    methods = Utilities.getRemoteRMIMethods(info.getInterfaces());

    // The conditional assigns profileManagerHomeClass on its first evaluation, and all later
    // descriptors reuse that resolved class.
    allocateEJBObjectDescriptor = new MethodDescriptor(methods[0], 
      profileManagerHomeClass == null ? (profileManagerHomeClass = 
      classForName("com.bea.p13n.usermgmt.profile.ProfileManagerHome")) : 
      profileManagerHomeClass, false, true, false, true, info
      .getTimeOut(methods[0]), 
      info
      .getRemoteRef()
      .getObjectID());

    allocateEJBObjectWithArgDescriptor = new MethodDescriptor(methods[1], 
      profileManagerHomeClass == null ? (profileManagerHomeClass = 
      classForName("com.bea.p13n.usermgmt.profile.ProfileManagerHome")) : 
      profileManagerHomeClass, false, true, false, true, info
      .getTimeOut(methods[1]), 
      info
      .getRemoteRef()
      .getObjectID());

    createDescriptor = new MethodDescriptor(methods[2], 
      profileManagerHomeClass == null ? (profileManagerHomeClass = 
      classForName("com.bea.p13n.usermgmt.profile.ProfileManagerHome")) : 
      profileManagerHomeClass, false, true, false, true, info
      .getTimeOut(methods[2]), 
      info
      .getRemoteRef()
      .getObjectID());

    getEJBMetaDataDescriptor = new MethodDescriptor(methods[3], 
      profileManagerHomeClass == null ? (profileManagerHomeClass = 
      classForName("com.bea.p13n.usermgmt.profile.ProfileManagerHome")) : 
      profileManagerHomeClass, false, true, false, true, info
      .getTimeOut(methods[3]), 
      info
      .getRemoteRef()
      .getObjectID());

    getHomeHandleDescriptor = new MethodDescriptor(methods[4], 
      profileManagerHomeClass == null ? (profileManagerHomeClass = 
      classForName("com.bea.p13n.usermgmt.profile.ProfileManagerHome")) : 
      profileManagerHomeClass, false, true, false, true, info
      .getTimeOut(methods[4]), 
      info
      .getRemoteRef()
      .getObjectID());

    getIsIdenticalKeyDescriptor = new MethodDescriptor(methods[5], 
      profileManagerHomeClass == null ? (profileManagerHomeClass = 
      classForName("com.bea.p13n.usermgmt.profile.ProfileManagerHome")) : 
      profileManagerHomeClass, false, true, false, true, info
      .getTimeOut(methods[5]), 
      info
      .getRemoteRef()
      .getObjectID());

    removeObjectDescriptor = new MethodDescriptor(methods[6], 
      profileManagerHomeClass == null ? (profileManagerHomeClass = 
      classForName("com.bea.p13n.usermgmt.profile.ProfileManagerHome")) : 
      profileManagerHomeClass, false, true, false, true, info
      .getTimeOut(methods[6]), 
      info
      .getRemoteRef()
      .getObjectID());

    removeHandleDescriptor = new MethodDescriptor(methods[7], 
      profileManagerHomeClass == null ? (profileManagerHomeClass = 
      classForName("com.bea.p13n.usermgmt.profile.ProfileManagerHome")) : 
      profileManagerHomeClass, false, true, false, true, info
      .getTimeOut(methods[7]), 
      info
      .getRemoteRef()
      .getObjectID());

    undeployDescriptor = new MethodDescriptor(methods[8], 
      profileManagerHomeClass == null ? (profileManagerHomeClass = 
      classForName("com.bea.p13n.usermgmt.profile.ProfileManagerHome")) : 
      profileManagerHomeClass, false, true, false, true, info
      .getTimeOut(methods[8]), 
      info
      .getRemoteRef()
      .getObjectID());

    usesBeanManagedTxDescriptor = new MethodDescriptor(methods[9], 
      profileManagerHomeClass == null ? (profileManagerHomeClass = 
      classForName("com.bea.p13n.usermgmt.profile.ProfileManagerHome")) : 
      profileManagerHomeClass, false, true, false, true, info
      .getTimeOut(methods[9]), 
      info
      .getRemoteRef()
      .getObjectID());

    // The flag is set only after all ten descriptors exist, so if any construction throws, it
    // stays false and the next stub constructor rebuilds them from the start.
    initialized = true;
  }

  /**
   * Converts ClassNotFoundException into NoClassDefFoundError, an unchecked Error.
   * ensureInitialized therefore needs no throws clause, and a missing ProfileManagerHome class
   * aborts stub construction.
   */
  static Class classForName(String className)
  {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Error and RuntimeException are caught and rethrown first, so the final Throwable clause, which
   * would also match them, wraps only checked exceptions that this method does not declare.
   */
  public final EJBObject allocateEJBObject() throws RemoteException
  {
    try
    {
      Object[] args = new Object[0];
      return ((EJBObject)this.remoteReference.invoke(null, allocateEJBObjectDescriptor, args, methods[0]));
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
   * The key travels as the only element of a one-element argument array, paired with descriptor
   * and method index 1.
   */
  public final EJBObject allocateEJBObject(Object key) throws RemoteException
  {
    try
    {
      Object[] args = new Object[1];
      args[0] = key;
      return ((EJBObject)this.remoteReference.invoke(null, allocateEJBObjectWithArgDescriptor, args, methods[1]));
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
   * create is the one method here that also lets CreateException through unchanged, alongside
   * RemoteException.
   */
  public final ProfileManager create() throws CreateException, RemoteException
  {
    try
    {
      Object[] args = new Object[0];
      return ((ProfileManager)this.remoteReference.invoke(null, createDescriptor, args, methods[2]));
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

  public final EJBMetaData getEJBMetaData() throws RemoteException
  {
    try
    {
      Object[] args = new Object[0];
      return ((EJBMetaData)this.remoteReference.invoke(null, getEJBMetaDataDescriptor, args, methods[3]));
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

  public final HomeHandle getHomeHandle() throws RemoteException
  {
    try
    {
      Object[] args = new Object[0];
      return ((HomeHandle)this.remoteReference.invoke(null, getHomeHandleDescriptor, args, methods[4]));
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
   * The reply is cast to String, so any other reply type raises ClassCastException, which passes
   * to the caller through the RuntimeException clause.
   */
  public final String getIsIdenticalKey() throws RemoteException
  {
    try
    {
      Object[] args = new Object[0];
      return ((String)this.remoteReference.invoke(null, getIsIdenticalKeyDescriptor, args, methods[5]));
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
   * remove(Object) and remove(Handle) share a name but use separate descriptors and method
   * indexes, 6 and 7. The overload chosen at compile time therefore decides which remote method
   * runs, and both let RemoveException through.
   */
  public final void remove(Object key) throws RemoteException, RemoveException
  {
    try
    {
      Object[] args = new Object[1];
      args[0] = key;
      this.remoteReference.invoke(null, removeObjectDescriptor, args, methods[6]);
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

  public final void remove(Handle handle) throws RemoteException, RemoveException
  {
    try
    {
      Object[] args = new Object[1];
      args[0] = handle;
      this.remoteReference.invoke(null, removeHandleDescriptor, args, methods[7]);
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
   * Nothing is returned; any value from invoke is discarded.
   */
  public final void undeploy() throws RemoteException
  {
    try
    {
      Object[] args = new Object[0];
      this.remoteReference.invoke(null, undeployDescriptor, args, methods[8]);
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
   * The reply is cast to Boolean and unboxed, so a null reply would throw NullPointerException,
   * which reaches the caller unwrapped as a RuntimeException.
   */
  public final boolean usesBeanManagedTx() throws RemoteException
  {
    try
    {
      Object[] args = new Object[0];
      return ((Boolean)this.remoteReference.invoke(null, usesBeanManagedTxDescriptor, args, methods[9])).booleanValue();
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
