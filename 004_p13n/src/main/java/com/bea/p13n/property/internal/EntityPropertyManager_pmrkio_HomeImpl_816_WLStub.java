/*
 * Acts as the client-side proxy for a remote EJB home. Each home-interface method packs its
 * arguments into an Object array and passes them to the RemoteReference taken from the StubInfo,
 * together with a per-method descriptor and reflective Method, then casts the reply to its
 * declared return type. The reflective methods and descriptors are static and shared by all
 * instances. The constructor runs a one-time synchronized setup that fills them, so that setup
 * must finish before any call method runs.
 */
package com.bea.p13n.property.internal;

import com.bea.p13n.property.EntityPropertyManagerHome;

import java.lang.reflect.Method;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;

import weblogic.ejb20.interfaces.RemoteHome;
import weblogic.rmi.extensions.RemoteRuntimeException;
import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;
import weblogic.rmi.extensions.server.Stub;
import weblogic.rmi.internal.MethodDescriptor;
import weblogic.rmi.internal.StubInfo;
import weblogic.rmi.internal.StubInfoIntf;
import weblogic.rmi.utils.Utilities;

/**
* A WebLogic class which implements the com.bea.p13n.property.EntityPropertyManagerHome home interface.
*/
public final class EntityPropertyManager_pmrkio_HomeImpl_816_WLStub extends Stub implements StubInfoIntf, EntityPropertyManagerHome, EJBHome, RemoteHome
{
  /**
   * Source of the remote reference, and of the interfaces and class loader used by the static
   * setup; getStubInfo hands it back unchanged.
   */
  final private StubInfo stubinfo;
  /**
   * Target of every invoke below; fixed in the constructor only after the static tables exist.
   */
  final private RemoteReference remoteRef;
  /**
   * Shared by all instances; each call method reads it at a fixed index that must match the index
   * used for its descriptor in ensureInitialized.
   */
  private static Method[] methods;
  /**
   * Read and written only under the class lock of ensureInitialized; it turns true only after all
   * ten descriptors are built.
   */
  static private boolean initialized;
  /**
   * Each descriptor field is written once in ensureInitialized and read by exactly one call
   * method, paired with the methods entry of the same index.
   */
  private static RuntimeMethodDescriptor removeHandleDesc;
  private static RuntimeMethodDescriptor allocateEJBObjectDesc;
  private static RuntimeMethodDescriptor undeployDesc;
  private static RuntimeMethodDescriptor getEJBMetaDataDesc;
  private static RuntimeMethodDescriptor getHomeHandleDesc;
  private static RuntimeMethodDescriptor getIsIdenticalKeyDesc;
  private static RuntimeMethodDescriptor removeObjectDesc;
  private static RuntimeMethodDescriptor createDesc;
  private static RuntimeMethodDescriptor allocateEJBObjectObjDesc;
  private static RuntimeMethodDescriptor usesBeanManagedTxDesc;
  /**
   * Loaded on the first descriptor built and then reused for the other nine, so the home interface
   * is looked up by name once per successful setup.
   */
  static private Class entityPropertyManagerHomeClass;

  /**
   * Runs the shared setup before reading the remote reference, so the call methods never see an
   * empty methods array; later instances return at once from the initialized check.
   */
  public EntityPropertyManager_pmrkio_HomeImpl_816_WLStub(StubInfo stubinfo)
  {
    super(stubinfo);
    this.stubinfo = stubinfo;
    ensureInitialized(this.stubinfo);
    remoteRef = this.stubinfo.getRemoteRef();
  }

  public StubInfo getStubInfo() {
    return stubinfo;
  }

  /**
   * Static and synchronized, so instances constructed at the same moment build the tables once.
   * Because the flag is set last, an exception from the method lookup or from classForName leaves
   * initialized false, and the next constructor repeats the whole setup.
   */
  synchronized private static void ensureInitialized(StubInfo stubinfo) {
    if (initialized)
      return;
    // The fixed indices below assume this array has at least ten entries in the order the call
    // methods use, for example index 2 for create and index 9 for usesBeanManagedTx.
    methods = Utilities.getRemoteRMIMethods(stubinfo.getInterfaces(stubinfo.getClassLoader()));
    // All ten descriptors get the same flag values and differ only in their Method; the ternary
    // fills the cached class on first use.
    allocateEJBObjectDesc =  new MethodDescriptor(methods[0], (entityPropertyManagerHomeClass == null? (entityPropertyManagerHomeClass = classForName("com.bea.p13n.property.EntityPropertyManagerHome")) : entityPropertyManagerHomeClass) , false, true, false, true, 0);
    allocateEJBObjectObjDesc =  new MethodDescriptor(methods[1], (entityPropertyManagerHomeClass == null? (entityPropertyManagerHomeClass = classForName("com.bea.p13n.property.EntityPropertyManagerHome")) : entityPropertyManagerHomeClass) , false, true, false, true, 0);
    createDesc =  new MethodDescriptor(methods[2], (entityPropertyManagerHomeClass == null? (entityPropertyManagerHomeClass = classForName("com.bea.p13n.property.EntityPropertyManagerHome")) : entityPropertyManagerHomeClass) , false, true, false, true, 0);
    getEJBMetaDataDesc =  new MethodDescriptor(methods[3], (entityPropertyManagerHomeClass == null? (entityPropertyManagerHomeClass = classForName("com.bea.p13n.property.EntityPropertyManagerHome")) : entityPropertyManagerHomeClass) , false, true, false, true, 0);
    getHomeHandleDesc =  new MethodDescriptor(methods[4], (entityPropertyManagerHomeClass == null? (entityPropertyManagerHomeClass = classForName("com.bea.p13n.property.EntityPropertyManagerHome")) : entityPropertyManagerHomeClass) , false, true, false, true, 0);
    getIsIdenticalKeyDesc =  new MethodDescriptor(methods[5], (entityPropertyManagerHomeClass == null? (entityPropertyManagerHomeClass = classForName("com.bea.p13n.property.EntityPropertyManagerHome")) : entityPropertyManagerHomeClass) , false, true, false, true, 0);
    removeObjectDesc =  new MethodDescriptor(methods[6], (entityPropertyManagerHomeClass == null? (entityPropertyManagerHomeClass = classForName("com.bea.p13n.property.EntityPropertyManagerHome")) : entityPropertyManagerHomeClass) , false, true, false, true, 0);
    removeHandleDesc =  new MethodDescriptor(methods[7], (entityPropertyManagerHomeClass == null? (entityPropertyManagerHomeClass = classForName("com.bea.p13n.property.EntityPropertyManagerHome")) : entityPropertyManagerHomeClass) , false, true, false, true, 0);
    undeployDesc =  new MethodDescriptor(methods[8], (entityPropertyManagerHomeClass == null? (entityPropertyManagerHomeClass = classForName("com.bea.p13n.property.EntityPropertyManagerHome")) : entityPropertyManagerHomeClass) , false, true, false, true, 0);
    usesBeanManagedTxDesc =  new MethodDescriptor(methods[9], (entityPropertyManagerHomeClass == null? (entityPropertyManagerHomeClass = classForName("com.bea.p13n.property.EntityPropertyManagerHome")) : entityPropertyManagerHomeClass) , false, true, false, true, 0);
    // Set the flag to being everytrhing is initailized.
    initialized = true;
  }

  /**
   * Turns the checked ClassNotFoundException into the unchecked NoClassDefFoundError, keeping only
   * the message, so it can be called inside the descriptor expressions; the error then escapes
   * ensureInitialized and the constructor.
   */
  static Class classForName(String type) {
    try {
      return Class.forName(type);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Sends an empty argument array with the index-0 method and casts the reply; a reply that is not
   * an EJBObject ends in a ClassCastException, which the RuntimeException branch rethrows.
   */
  public EJBObject allocateEJBObject() throws java.rmi.RemoteException
  {
    try {
      java.lang.Object[] args = new Object[0];
      return (EJBObject) remoteRef.invoke(null, allocateEJBObjectDesc, args, methods[0]);
    } catch (java.lang.Error ex) {
      throw ex;
    } catch (java.lang.RuntimeException ex) {
      throw ex;
    } catch (java.rmi.RemoteException ex) {
      throw ex;
    } catch (java.lang.Throwable ex) {
      // Errors, runtime exceptions and declared checked exceptions were already rethrown above;
      // only an undeclared checked exception reaches here, and Java would not let this method
      // throw it directly, so it is wrapped.
      throw new RemoteRuntimeException("Unexpected Exception", ex);
    }
  }

  /**
   * The argument is placed in slot 0 unchanged and the call uses index 1, so it reaches a
   * different remote method than the no-argument overload.
   */
  public EJBObject allocateEJBObject(Object arg0) throws java.rmi.RemoteException
  {
    try {
      java.lang.Object[] args = new Object[1];
      args[0] = arg0;
      return (EJBObject) remoteRef.invoke(null, allocateEJBObjectObjDesc, args, methods[1]);
    } catch (java.lang.Error ex) {
      throw ex;
    } catch (java.lang.RuntimeException ex) {
      throw ex;
    } catch (java.rmi.RemoteException ex) {
      throw ex;
    } catch (java.lang.Throwable ex) {
      throw new RemoteRuntimeException("Unexpected Exception", ex);
    }
  }

  /**
   * CreateException is rethrown as its own type, so callers can tell a failed creation from a
   * transport failure reported as RemoteException.
   */
  public com.bea.p13n.property.EntityPropertyManager create() throws javax.ejb.CreateException, java.rmi.RemoteException
  {
    try {
      java.lang.Object[] args = new Object[0];
      return (com.bea.p13n.property.EntityPropertyManager) remoteRef.invoke(null, createDesc, args, methods[2]);
    } catch (java.lang.Error ex) {
      throw ex;
    } catch (java.lang.RuntimeException ex) {
      throw ex;
    } catch (javax.ejb.CreateException ex) {
      throw ex;
    } catch (java.rmi.RemoteException ex) {
      throw ex;
    } catch (java.lang.Throwable ex) {
      throw new RemoteRuntimeException("Unexpected Exception", ex);
    }
  }

  /**
   * Takes no arguments; the reply is cast to EJBMetaData, and a null reply passes through as null.
   */
  public javax.ejb.EJBMetaData getEJBMetaData() throws java.rmi.RemoteException
  {
    try {
      java.lang.Object[] args = new Object[0];
      return (javax.ejb.EJBMetaData) remoteRef.invoke(null, getEJBMetaDataDesc, args, methods[3]);
    } catch (java.lang.Error ex) {
      throw ex;
    } catch (java.lang.RuntimeException ex) {
      throw ex;
    } catch (java.rmi.RemoteException ex) {
      throw ex;
    } catch (java.lang.Throwable ex) {
      throw new RemoteRuntimeException("Unexpected Exception", ex);
    }
  }

  public javax.ejb.HomeHandle getHomeHandle() throws java.rmi.RemoteException
  {
    try {
      java.lang.Object[] args = new Object[0];
      return (javax.ejb.HomeHandle) remoteRef.invoke(null, getHomeHandleDesc, args, methods[4]);
    } catch (java.lang.Error ex) {
      throw ex;
    } catch (java.lang.RuntimeException ex) {
      throw ex;
    } catch (java.rmi.RemoteException ex) {
      throw ex;
    } catch (java.lang.Throwable ex) {
      throw new RemoteRuntimeException("Unexpected Exception", ex);
    }
  }

  /**
   * A null reply passes through the String cast as null.
   */
  public java.lang.String getIsIdenticalKey() throws java.rmi.RemoteException
  {
    try {
      java.lang.Object[] args = new Object[0];
      return (java.lang.String) remoteRef.invoke(null, getIsIdenticalKeyDesc, args, methods[5]);
    } catch (java.lang.Error ex) {
      throw ex;
    } catch (java.lang.RuntimeException ex) {
      throw ex;
    } catch (java.rmi.RemoteException ex) {
      throw ex;
    } catch (java.lang.Throwable ex) {
      throw new RemoteRuntimeException("Unexpected Exception", ex);
    }
  }

  /**
   * Both remove overloads share a name, so the descriptor and index choose the target: 6 for this
   * Object form and 7 for the Handle form. The reply is discarded.
   */
  public void remove(java.lang.Object arg0) throws java.rmi.RemoteException, javax.ejb.RemoveException
  {
    try {
      java.lang.Object[] args = new Object[1];
      args[0] = arg0;
      remoteRef.invoke(null, removeObjectDesc, args, methods[6]);
      return;
    } catch (java.lang.Error ex) {
      throw ex;
    } catch (java.lang.RuntimeException ex) {
      throw ex;
    } catch (java.rmi.RemoteException ex) {
      throw ex;
    } catch (javax.ejb.RemoveException ex) {
      throw ex;
    } catch (java.lang.Throwable ex) {
      throw new RemoteRuntimeException("Unexpected Exception", ex);
    }
  }

  public void remove(javax.ejb.Handle arg0) throws java.rmi.RemoteException, javax.ejb.RemoveException
  {
    try {
      java.lang.Object[] args = new Object[1];
      args[0] = arg0;
      remoteRef.invoke(null, removeHandleDesc, args, methods[7]);
      return;
    } catch (java.lang.Error ex) {
      throw ex;
    } catch (java.lang.RuntimeException ex) {
      throw ex;
    } catch (java.rmi.RemoteException ex) {
      throw ex;
    } catch (javax.ejb.RemoveException ex) {
      throw ex;
    } catch (java.lang.Throwable ex) {
      throw new RemoteRuntimeException("Unexpected Exception", ex);
    }
  }

  /**
   * The reply of invoke is ignored, so only an exception tells the caller that the remote call
   * failed.
   */
  public void undeploy() throws java.rmi.RemoteException
  {
    try {
      java.lang.Object[] args = new Object[0];
      remoteRef.invoke(null, undeployDesc, args, methods[8]);
      return;
    } catch (java.lang.Error ex) {
      throw ex;
    } catch (java.lang.RuntimeException ex) {
      throw ex;
    } catch (java.rmi.RemoteException ex) {
      throw ex;
    } catch (java.lang.Throwable ex) {
      throw new RemoteRuntimeException("Unexpected Exception", ex);
    }
  }

  /**
   * The reply is cast to Boolean and then unboxed, so a null reply raises NullPointerException,
   * which the RuntimeException branch rethrows.
   */
  public boolean usesBeanManagedTx() throws java.rmi.RemoteException
  {
    try {
      java.lang.Object[] args = new Object[0];
      return (java.lang.Boolean) remoteRef.invoke(null, usesBeanManagedTxDesc, args, methods[9]);
    } catch (java.lang.Error ex) {
      throw ex;
    } catch (java.lang.RuntimeException ex) {
      throw ex;
    } catch (java.rmi.RemoteException ex) {
      throw ex;
    } catch (java.lang.Throwable ex) {
      throw new RemoteRuntimeException("Unexpected Exception", ex);
    }
  }

}
