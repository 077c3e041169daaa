/*
 * Client-side proxy for the profile manager home. Every call packs its arguments into an Object
 * array and passes them to the RemoteReference taken from the StubInfo, together with a per-method
 * descriptor and a reflected Method. The descriptors and the Method array are static and are built
 * once, on the first constructor call, through ensureInitialized. Each method then reads them by a
 * fixed index, from 0 (allocateEJBObject with no argument) to 9 (usesBeanManagedTx). Errors,
 * runtime exceptions and each method's declared checked exceptions pass through unchanged, while
 * any other Throwable is wrapped in a RemoteRuntimeException.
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

public final class UserProfileManager_mfa736_HomeImpl_1032_WLStub extends Stub implements StubInfoIntf, ProfileManagerHome, EJBHome, RemoteHome {

  /**
   * Set only at the end of ensureInitialized, so a failure partway through, such as a
   * NoClassDefFoundError from loadClass, leaves it false and the next constructor call rebuilds
   * everything.
   */
  private static boolean initialized = false;

  /**
   * Synchronized on the class so concurrent constructors build the shared descriptors once. After
   * the first run the StubInfo argument is ignored, so every instance uses the timeouts and object
   * ID read from the first one.
   */
  private static synchronized void ensureInitialized(StubInfo stubInfo) {
    if (initialized)
      return;
    // The descriptor code below and every call method assume a fixed position for each Method
    // here: index 0 is allocateEJBObject() and index 9 is usesBeanManagedTx.
    methods = Utilities.getRemoteRMIMethods(stubInfo.getInterfaces());

    // The home interface class is loaded on first use and cached in profileManagerHomeClass, so
    // the repeated ternaries below load it only once. Each descriptor also takes that method's
    // timeout and the remote object ID.
    allocateEJBObjectNoArgDescriptor = new MethodDescriptor(methods[0],
      (profileManagerHomeClass == null ? profileManagerHomeClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManagerHome") : profileManagerHomeClass), false, true,
      false, true, stubInfo.getTimeOut(methods[0]),
      stubInfo.getRemoteRef().getObjectID());
    
    allocateEJBObjectArgDescriptor = new MethodDescriptor(methods[1],
      (profileManagerHomeClass == null ? profileManagerHomeClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManagerHome") : profileManagerHomeClass), false, true, false, true,
      stubInfo.getTimeOut(methods[1]), stubInfo.getRemoteRef().getObjectID());
    
    createDescriptor = new MethodDescriptor(methods[2],
      (profileManagerHomeClass == null ? profileManagerHomeClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManagerHome") : profileManagerHomeClass), false, true, false, true,
      stubInfo.getTimeOut(methods[2]), stubInfo.getRemoteRef().getObjectID());
    
    getEJBMetaDataDescriptor = new MethodDescriptor(methods[3],
      (profileManagerHomeClass == null ? profileManagerHomeClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManagerHome") : profileManagerHomeClass), false, true, false, true,
      stubInfo.getTimeOut(methods[3]), stubInfo.getRemoteRef().getObjectID());
    
    getHomeHandleDescriptor = new MethodDescriptor(methods[4],
      (profileManagerHomeClass == null ? profileManagerHomeClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManagerHome") : profileManagerHomeClass), false, true, false, true,
      stubInfo.getTimeOut(methods[4]), stubInfo.getRemoteRef().getObjectID());
    
    getIsIdenticalKeyDescriptor = new MethodDescriptor(methods[5],
      (profileManagerHomeClass == null ? profileManagerHomeClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManagerHome") : profileManagerHomeClass), false, true, false, true,
      stubInfo.getTimeOut(methods[5]), stubInfo.getRemoteRef().getObjectID());
    
    removeObjectDescriptor = new MethodDescriptor(methods[6],
      (profileManagerHomeClass == null ? profileManagerHomeClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManagerHome") : profileManagerHomeClass), false, true, false, true,
      stubInfo.getTimeOut(methods[6]), stubInfo.getRemoteRef().getObjectID());
    
    removeHandleDescriptor = new MethodDescriptor(methods[7],
      (profileManagerHomeClass == null ? profileManagerHomeClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManagerHome") : profileManagerHomeClass), false, true, false, true,
      stubInfo.getTimeOut(methods[7]), stubInfo.getRemoteRef().getObjectID());
    
    undeployDescriptor = new MethodDescriptor(methods[8],
      (profileManagerHomeClass == null ? profileManagerHomeClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManagerHome") : profileManagerHomeClass), false, true, false, true,
      stubInfo.getTimeOut(methods[8]), stubInfo.getRemoteRef().getObjectID());
    
    usesBeanManagedTxDescriptor = new MethodDescriptor(methods[9],
      (profileManagerHomeClass == null ? profileManagerHomeClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManagerHome") : profileManagerHomeClass), false, true, false, true,
      stubInfo.getTimeOut(methods[9]), stubInfo.getRemoteRef().getObjectID());
    
    initialized = true;
  }

  /**
   * Shared by all instances, filled by ensureInitialized and indexed 0 to 9 by the call methods.
   */
  private static Method[] methods;
  private static Class profileManagerHomeClass;

  /**
   * One descriptor per remote method, matched to the methods array by index; the call methods read
   * them only after the constructor has run ensureInitialized.
   */
  private static RuntimeMethodDescriptor allocateEJBObjectNoArgDescriptor;
  private static RuntimeMethodDescriptor allocateEJBObjectArgDescriptor;
  private static RuntimeMethodDescriptor createDescriptor;
  private static RuntimeMethodDescriptor getEJBMetaDataDescriptor;
  private static RuntimeMethodDescriptor getHomeHandleDescriptor;
  private static RuntimeMethodDescriptor getIsIdenticalKeyDescriptor;
  private static RuntimeMethodDescriptor removeObjectDescriptor;
  private static RuntimeMethodDescriptor removeHandleDescriptor;
  private static RuntimeMethodDescriptor undeployDescriptor;
  private static RuntimeMethodDescriptor usesBeanManagedTxDescriptor;

  /**
   * Converts the checked ClassNotFoundException into an unchecked NoClassDefFoundError with the
   * same message, so the descriptor expressions can call it without a throws clause.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new java.lang.NoClassDefFoundError(e.getMessage());
    }
  }

  private final RemoteReference remoteRef;
  private final StubInfo stubinfo;

  /**
   * Keeps the StubInfo and its RemoteReference per instance, then makes sure the static
   * descriptors exist before any call method can use them.
   */
  public UserProfileManager_mfa736_HomeImpl_1032_WLStub(StubInfo stubInfo) {
    super(stubInfo);
    stubinfo = stubInfo;
    remoteRef = stubinfo.getRemoteRef();
    ensureInitialized(stubinfo);
  }

  public StubInfo getStubInfo() {
    return stubinfo;
  }

  /**
   * Sends an empty argument array. The reply is cast to EJBObject, so a reply of another type
   * fails here with a ClassCastException, which the RuntimeException branch rethrows unchanged.
   */
  public final EJBObject allocateEJBObject() throws RemoteException {
    try {
      Object[] args = new Object[] {
      };
      return (javax.ejb.EJBObject) remoteRef.invoke(null, allocateEJBObjectNoArgDescriptor, args, methods[0]);

    } catch (Error e) {
      throw e;
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Throwable e) {
      // Reached only for checked exceptions the method does not declare; wrapping them keeps the
      // throws clause down to RemoteException.
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }

  }

  /**
   * The primary key travels as the single array element; a null key is sent as a null element
   * rather than rejected here.
   */
  public final EJBObject allocateEJBObject(java.lang.Object primaryKey) throws RemoteException {
    try {
      Object[] args = new Object[] {
        primaryKey
      };
      return (javax.ejb.EJBObject) remoteRef.invoke(null, allocateEJBObjectArgDescriptor, args, methods[1]);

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
   * CreateException has its own branch so it reaches the caller unwrapped instead of becoming a
   * RemoteRuntimeException.
   */
  public final ProfileManager create() throws CreateException, RemoteException {
    try {
      Object[] args = new Object[] {
      };
      return (com.bea.p13n.usermgmt.profile.ProfileManager) remoteRef.invoke(null, createDescriptor, args, methods[2]);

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

  public final EJBMetaData getEJBMetaData() throws RemoteException {
    try {
      Object[] args = new Object[] {
      };
      return (javax.ejb.EJBMetaData) remoteRef.invoke(null, getEJBMetaDataDescriptor, args, methods[3]);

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

  public final HomeHandle getHomeHandle() throws RemoteException {
    try {
      Object[] args = new Object[] {
      };
      return (javax.ejb.HomeHandle) remoteRef.invoke(null, getHomeHandleDescriptor, args, methods[4]);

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
   * Follows the same pattern as the other no-argument calls, with the reply cast to String.
   */
  public final String getIsIdenticalKey() throws RemoteException {
    try {
      Object[] args = new Object[] {
      };
      return (java.lang.String) remoteRef.invoke(null, getIsIdenticalKeyDescriptor, args, methods[5]);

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
   * The two remove overloads differ only in descriptor and Method, methods[6] here and methods[7]
   * for the Handle form; neither inspects the argument's type.
   */
  public final void remove(java.lang.Object primaryKey) throws RemoteException, RemoveException {
    try {
      Object[] args = new Object[] {
        primaryKey
      };
      // The reply is discarded, so for this void call only an exception reports a failure.
      remoteRef.invoke(null, removeObjectDescriptor, args, methods[6]);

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

  public final void remove(Handle handle) throws RemoteException, RemoveException {
    try {
      Object[] args = new Object[] {
        handle
      };
      remoteRef.invoke(null, removeHandleDescriptor, args, methods[7]);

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

  public final void undeploy() throws RemoteException {
    try {
      Object[] args = new Object[] {
      };
      remoteRef.invoke(null, undeployDescriptor, args, methods[8]);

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
   * The reply arrives as a Boolean and is unboxed; a null reply would raise a
   * NullPointerException, which the RuntimeException branch rethrows.
   */
  public final boolean usesBeanManagedTx() throws RemoteException {
    try {
      Object[] args = new Object[] {
      };
      return ((java.lang.Boolean) remoteRef.invoke(null, usesBeanManagedTxDescriptor, args, methods[9])).booleanValue();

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
