/*
 * Client-side proxy for the realm-configuration home: each home or container operation becomes a
 * call on the remote reference taken from the StubInfo given to the constructor. The constructor
 * runs ensureInitialized, which once per class builds a MethodDescriptor for each of the ten
 * remote methods and keeps them, with the method array, in static fields shared by every instance.
 * Each public method boxes its arguments into an Object array, passes the matching descriptor and
 * Method to RemoteReference.invoke, and casts the reply back. Error, RuntimeException and declared
 * exceptions pass through unchanged, while any other Throwable is wrapped in
 * RemoteRuntimeException.
 */
package com.bea.p13n.usermgmt.config.internal;

import com.bea.p13n.usermgmt.config.RealmConfiguration;
import com.bea.p13n.usermgmt.config.RealmConfigurationHome;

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

/**
 * Declares the application home, EJBHome, the container's RemoteHome and StubInfoIntf, so callers
 * may cast the stub to any of them; every operation below except getStubInfo goes through
 * remoteRef rather than running locally.
 */
public final class RealmConfiguration_ewy8du_HomeImpl_1032_WLStub
  extends Stub
  implements RealmConfigurationHome, EJBHome, RemoteHome, StubInfoIntf
{
  private final StubInfo stubinfo;
  /**
   * Set once in the constructor from the StubInfo; every remote call in this class goes through
   * it.
   */
  private final RemoteReference remoteRef;
  /**
   * Filled in the order Utilities.getRemoteRMIMethods returns, and each public method reads a
   * fixed index; the index used for each operation equals the case number of the same operation in
   * the skeleton's switch, so the two files must keep the same order.
   */
  private static Method[] methods;
  private static RuntimeMethodDescriptor removeByHandleDescriptor;
  private static RuntimeMethodDescriptor isIdenticalKeyDescriptor;
  private static RuntimeMethodDescriptor undeployDescriptor;
  private static RuntimeMethodDescriptor removeByKeyDescriptor;
  private static RuntimeMethodDescriptor usesBeanManagedTxDescriptor;
  private static RuntimeMethodDescriptor allocateWithKeyDescriptor;
  private static RuntimeMethodDescriptor createDescriptor;
  /**
   * Loaded by classForName the first time ensureInitialized needs it, then reused for the
   * remaining nine descriptors.
   */
  private static Class realmConfigurationHomeClass;
  private static RuntimeMethodDescriptor allocateDescriptor;
  private static RuntimeMethodDescriptor homeHandleDescriptor;
  private static RuntimeMethodDescriptor metaDataDescriptor;
  /**
   * Read and written only inside the synchronized ensureInitialized; once true, later
   * constructions skip rebuilding the static descriptors.
   */
  private static boolean initialized = false;
  
  public RealmConfiguration_ewy8du_HomeImpl_1032_WLStub(StubInfo paramStubInfo)
  {
    super(paramStubInfo);
    this.stubinfo = paramStubInfo;
    this.remoteRef = this.stubinfo.getRemoteRef();
    // Runs on every construction, but only the first call does any work, so the descriptors carry
    // the timeouts and object ID of the first StubInfo seen and later instances reuse them.
    ensureInitialized(this.stubinfo);
  }
  
  public StubInfo getStubInfo()
  {
    return this.stubinfo;
  }
  
  /**
   * Static and synchronized, so stubs constructed at the same moment build the descriptors only
   * once.
   */
  private static synchronized void ensureInitialized(StubInfo paramStubInfo)
  {
    if (initialized) {
      return;
    }
    methods = Utilities.getRemoteRMIMethods(paramStubInfo.getInterfaces());
    // Each descriptor pairs one Method with the home interface class, that method's timeout from
    // the StubInfo and the object ID of its remote reference; the four boolean flags are the same
    // for all ten methods.
    allocateDescriptor = new MethodDescriptor(methods[0], realmConfigurationHomeClass == null ? (realmConfigurationHomeClass = classForName("com.bea.p13n.usermgmt.config.RealmConfigurationHome")) : realmConfigurationHomeClass, false, true, false, true, paramStubInfo.getTimeOut(methods[0]), paramStubInfo.getRemoteRef().getObjectID());
    allocateWithKeyDescriptor = new MethodDescriptor(methods[1], realmConfigurationHomeClass == null ? (realmConfigurationHomeClass = classForName("com.bea.p13n.usermgmt.config.RealmConfigurationHome")) : realmConfigurationHomeClass, false, true, false, true, paramStubInfo.getTimeOut(methods[1]), paramStubInfo.getRemoteRef().getObjectID());
    createDescriptor = new MethodDescriptor(methods[2], realmConfigurationHomeClass == null ? (realmConfigurationHomeClass = classForName("com.bea.p13n.usermgmt.config.RealmConfigurationHome")) : realmConfigurationHomeClass, false, true, false, true, paramStubInfo.getTimeOut(methods[2]), paramStubInfo.getRemoteRef().getObjectID());
    metaDataDescriptor = new MethodDescriptor(methods[3], realmConfigurationHomeClass == null ? (realmConfigurationHomeClass = classForName("com.bea.p13n.usermgmt.config.RealmConfigurationHome")) : realmConfigurationHomeClass, false, true, false, true, paramStubInfo.getTimeOut(methods[3]), paramStubInfo.getRemoteRef().getObjectID());
    homeHandleDescriptor = new MethodDescriptor(methods[4], realmConfigurationHomeClass == null ? (realmConfigurationHomeClass = classForName("com.bea.p13n.usermgmt.config.RealmConfigurationHome")) : realmConfigurationHomeClass, false, true, false, true, paramStubInfo.getTimeOut(methods[4]), paramStubInfo.getRemoteRef().getObjectID());
    isIdenticalKeyDescriptor = new MethodDescriptor(methods[5], realmConfigurationHomeClass == null ? (realmConfigurationHomeClass = classForName("com.bea.p13n.usermgmt.config.RealmConfigurationHome")) : realmConfigurationHomeClass, false, true, false, true, paramStubInfo.getTimeOut(methods[5]), paramStubInfo.getRemoteRef().getObjectID());
    removeByKeyDescriptor = new MethodDescriptor(methods[6], realmConfigurationHomeClass == null ? (realmConfigurationHomeClass = classForName("com.bea.p13n.usermgmt.config.RealmConfigurationHome")) : realmConfigurationHomeClass, false, true, false, true, paramStubInfo.getTimeOut(methods[6]), paramStubInfo.getRemoteRef().getObjectID());
    removeByHandleDescriptor = new MethodDescriptor(methods[7], realmConfigurationHomeClass == null ? (realmConfigurationHomeClass = classForName("com.bea.p13n.usermgmt.config.RealmConfigurationHome")) : realmConfigurationHomeClass, false, true, false, true, paramStubInfo.getTimeOut(methods[7]), paramStubInfo.getRemoteRef().getObjectID());
    undeployDescriptor = new MethodDescriptor(methods[8], realmConfigurationHomeClass == null ? (realmConfigurationHomeClass = classForName("com.bea.p13n.usermgmt.config.RealmConfigurationHome")) : realmConfigurationHomeClass, false, true, false, true, paramStubInfo.getTimeOut(methods[8]), paramStubInfo.getRemoteRef().getObjectID());
    usesBeanManagedTxDescriptor = new MethodDescriptor(methods[9], realmConfigurationHomeClass == null ? (realmConfigurationHomeClass = classForName("com.bea.p13n.usermgmt.config.RealmConfigurationHome")) : realmConfigurationHomeClass, false, true, false, true, paramStubInfo.getTimeOut(methods[9]), paramStubInfo.getRemoteRef().getObjectID());
    // Set last, so an exception while building any descriptor above leaves the flag false and the
    // next construction rebuilds all of them from the start.
    initialized = true;
  }
  
  /**
   * Turns a missing class into the unchecked NoClassDefFoundError, so ensureInitialized can call
   * it inside an expression without catching ClassNotFoundException; only the message of the
   * original exception is carried over.
   */
  static Class classForName(String paramString)
  {
    try
    {
      return Class.forName(paramString);
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
      throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
    }
  }
  
  /**
   * Sends an empty argument array with the slot 0 descriptor and casts the reply to EJBObject; a
   * reply of another type surfaces as ClassCastException, which the RuntimeException clause
   * rethrows unchanged.
   */
  public final EJBObject allocateEJBObject()
    throws RemoteException
  {
    try
    {
      Object[] arrayOfObject = new Object[0];
      EJBObject localEJBObject = (EJBObject)this.remoteRef.invoke(null, allocateDescriptor, arrayOfObject, methods[0]);return localEJBObject;
    }
    catch (Error localError)
    {
      throw localError;
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
    catch (RemoteException localRemoteException)
    {
      throw localRemoteException;
    }
    catch (Throwable localThrowable)
    {
      // Reached only by checked exceptions the method does not declare, because Error,
      // RuntimeException and RemoteException are caught first; for example, a plain IOException
      // that is not a RemoteException arrives here and is wrapped with the message Unexpected
      // Exception.
      throw new RemoteRuntimeException("Unexpected Exception", localThrowable);
    }
  }
  
  /**
   * Same path as the no-argument form but on slot 1, with paramObject as the single argument; a
   * null key is packed as is, so the array length is still 1.
   */
  public final EJBObject allocateEJBObject(Object paramObject)
    throws RemoteException
  {
    try
    {
      Object[] arrayOfObject = new Object[1];
      arrayOfObject[0] = paramObject;
      EJBObject localEJBObject = (EJBObject)this.remoteRef.invoke(null, allocateWithKeyDescriptor, arrayOfObject, methods[1]);return localEJBObject;
    }
    catch (Error localError)
    {
      throw localError;
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
    catch (RemoteException localRemoteException)
    {
      throw localRemoteException;
    }
    catch (Throwable localThrowable)
    {
      throw new RemoteRuntimeException("Unexpected Exception", localThrowable);
    }
  }
  
  /**
   * Slot 2; CreateException has its own clause ahead of Throwable, so a create failure thrown by
   * invoke reaches the caller as CreateException instead of being wrapped in
   * RemoteRuntimeException.
   */
  public final RealmConfiguration create()
    throws CreateException, RemoteException
  {
    try
    {
      Object[] arrayOfObject = new Object[0];
      RealmConfiguration localRealmConfiguration = (RealmConfiguration)this.remoteRef.invoke(null, createDescriptor, arrayOfObject, methods[2]);return localRealmConfiguration;
    }
    catch (Error localError)
    {
      throw localError;
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
    catch (CreateException localCreateException)
    {
      throw localCreateException;
    }
    catch (RemoteException localRemoteException)
    {
      throw localRemoteException;
    }
    catch (Throwable localThrowable)
    {
      throw new RemoteRuntimeException("Unexpected Exception", localThrowable);
    }
  }
  
  /**
   * Slot 3; the reply is whatever the remote side returns, cast to EJBMetaData.
   */
  public final EJBMetaData getEJBMetaData()
    throws RemoteException
  {
    try
    {
      Object[] arrayOfObject = new Object[0];
      EJBMetaData localEJBMetaData = (EJBMetaData)this.remoteRef.invoke(null, metaDataDescriptor, arrayOfObject, methods[3]);return localEJBMetaData;
    }
    catch (Error localError)
    {
      throw localError;
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
    catch (RemoteException localRemoteException)
    {
      throw localRemoteException;
    }
    catch (Throwable localThrowable)
    {
      throw new RemoteRuntimeException("Unexpected Exception", localThrowable);
    }
  }
  
  /**
   * Slot 4, same zero-argument path as getEJBMetaData.
   */
  public final HomeHandle getHomeHandle()
    throws RemoteException
  {
    try
    {
      Object[] arrayOfObject = new Object[0];
      HomeHandle localHomeHandle = (HomeHandle)this.remoteRef.invoke(null, homeHandleDescriptor, arrayOfObject, methods[4]);return localHomeHandle;
    }
    catch (Error localError)
    {
      throw localError;
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
    catch (RemoteException localRemoteException)
    {
      throw localRemoteException;
    }
    catch (Throwable localThrowable)
    {
      throw new RemoteRuntimeException("Unexpected Exception", localThrowable);
    }
  }
  
  /**
   * Slot 5; the String is returned as received, and a null reply stays null because casting null
   * never fails.
   */
  public final String getIsIdenticalKey()
    throws RemoteException
  {
    try
    {
      Object[] arrayOfObject = new Object[0];
      String str = (String)this.remoteRef.invoke(null, isIdenticalKeyDescriptor, arrayOfObject, methods[5]);return str;
    }
    catch (Error localError)
    {
      throw localError;
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
    catch (RemoteException localRemoteException)
    {
      throw localRemoteException;
    }
    catch (Throwable localThrowable)
    {
      throw new RemoteRuntimeException("Unexpected Exception", localThrowable);
    }
  }
  
  /**
   * Slots 6 and 7 both serve EJBHome.remove; Java picks the overload from the static argument
   * type, so a Handle held in an Object variable goes to slot 6, the by-key form.
   */
  public final void remove(Object paramObject)
    throws RemoteException, RemoveException
  {
    try
    {
      Object[] arrayOfObject = new Object[1];
      arrayOfObject[0] = paramObject;
      // Any reply value is ignored; success means only that no exception was thrown.
      this.remoteRef.invoke(null, removeByKeyDescriptor, arrayOfObject, methods[6]);
    }
    catch (Error localError)
    {
      throw localError;
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
    catch (RemoteException localRemoteException)
    {
      throw localRemoteException;
    }
    catch (RemoveException localRemoveException)
    {
      throw localRemoveException;
    }
    catch (Throwable localThrowable)
    {
      throw new RemoteRuntimeException("Unexpected Exception", localThrowable);
    }
  }
  
  /**
   * Handle overload on slot 7; RemoveException is rethrown unwrapped, as in the Object overload.
   */
  public final void remove(Handle paramHandle)
    throws RemoteException, RemoveException
  {
    try
    {
      Object[] arrayOfObject = new Object[1];
      arrayOfObject[0] = paramHandle;
      this.remoteRef.invoke(null, removeByHandleDescriptor, arrayOfObject, methods[7]);
    }
    catch (Error localError)
    {
      throw localError;
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
    catch (RemoteException localRemoteException)
    {
      throw localRemoteException;
    }
    catch (RemoveException localRemoveException)
    {
      throw localRemoveException;
    }
    catch (Throwable localThrowable)
    {
      throw new RemoteRuntimeException("Unexpected Exception", localThrowable);
    }
  }
  
  /**
   * Slot 8, with no arguments and no result.
   */
  public final void undeploy()
    throws RemoteException
  {
    try
    {
      Object[] arrayOfObject = new Object[0];
      this.remoteRef.invoke(null, undeployDescriptor, arrayOfObject, methods[8]);
    }
    catch (Error localError)
    {
      throw localError;
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
    catch (RemoteException localRemoteException)
    {
      throw localRemoteException;
    }
    catch (Throwable localThrowable)
    {
      throw new RemoteRuntimeException("Unexpected Exception", localThrowable);
    }
  }
  
  public final boolean usesBeanManagedTx()
    throws RemoteException
  {
    try
    {
      Object[] arrayOfObject = new Object[0];
      // The reply arrives boxed and is unboxed here; a null reply would throw
      // NullPointerException, which the RuntimeException clause passes on unchanged.
      Boolean localBoolean = (Boolean)this.remoteRef.invoke(null, usesBeanManagedTxDescriptor, arrayOfObject, methods[9]);boolean bool = localBoolean.booleanValue();
      return bool;
    }
    catch (Error localError)
    {
      throw localError;
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
    catch (RemoteException localRemoteException)
    {
      throw localRemoteException;
    }
    catch (Throwable localThrowable)
    {
      throw new RemoteRuntimeException("Unexpected Exception", localThrowable);
    }
  }
}
