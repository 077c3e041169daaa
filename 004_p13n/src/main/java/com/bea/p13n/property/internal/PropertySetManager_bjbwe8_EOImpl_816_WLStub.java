/*
 * Acts as the client-side proxy for a remote property-set manager object. Each interface method
 * puts its arguments, in parameter order, into an Object array and passes them to the
 * RemoteReference held from the StubInfo, together with a per-method descriptor and reflective
 * Method, then casts the reply. The descriptors and methods are static and shared, and a
 * synchronized one-time setup run from the constructor fills them. Errors, runtime exceptions and
 * declared checked exceptions pass through unchanged; any other Throwable is wrapped in
 * RemoteRuntimeException.
 */
package com.bea.p13n.property.internal;

import com.bea.p13n.property.PropertySetManager;

import java.lang.reflect.Method;

import javax.ejb.EJBObject;

import weblogic.ejb20.interfaces.BaseEJBObjectIntf;
import weblogic.rmi.extensions.RemoteRuntimeException;
import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;
import weblogic.rmi.extensions.server.Stub;
import weblogic.rmi.internal.MethodDescriptor;
import weblogic.rmi.internal.StubInfo;
import weblogic.rmi.internal.StubInfoIntf;
import weblogic.rmi.utils.Utilities;

/**
* A WebLogic class which implements a service object for com.bea.p13n.property.PropertySetManager remote interface.
*/
public final class PropertySetManager_bjbwe8_EOImpl_816_WLStub extends Stub implements StubInfoIntf, PropertySetManager, EJBObject, BaseEJBObjectIntf
{
  /**
   * Supplies the remote reference and the interfaces and class loader used to resolve the remote
   * methods.
   */
  final private StubInfo stubinfo;
  final private RemoteReference remoteRef;
  /**
   * Shared by all instances; each call method reads the index that ensureInitialized paired with
   * its descriptor, 0 to 8.
   */
  private static Method[] methods;
  /**
   * Becomes true only after all nine descriptors exist, and only under the class lock.
   */
  static private boolean initialized;
  /**
   * Each descriptor field is written once during setup and read by exactly one call method.
   */
  private static RuntimeMethodDescriptor removeDesc;
  private static RuntimeMethodDescriptor isIdenticalDesc;
  private static RuntimeMethodDescriptor getHandleDesc;
  private static RuntimeMethodDescriptor getPrimaryKeyDesc;
  private static RuntimeMethodDescriptor getEJBHomeDesc;
  private static RuntimeMethodDescriptor getPropertySetNamesDesc;
  private static RuntimeMethodDescriptor getPropertySetXmlDesc;
  private static RuntimeMethodDescriptor getPropertySetDesc;
  /**
   * Loaded on the first descriptor built and reused for the rest.
   */
  static private Class propertySetManagerClass;
  private static RuntimeMethodDescriptor getPropertySetsDesc;

  /**
   * Static setup runs before the remote reference is read, so every call method finds its method
   * and descriptor in place.
   */
  public PropertySetManager_bjbwe8_EOImpl_816_WLStub(StubInfo stubinfo)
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
   * If the method lookup or the class load throws, initialized stays false and the next
   * constructor retries the full setup.
   */
  synchronized private static void ensureInitialized(StubInfo stubinfo) {
    if (initialized)
      return;
    // The code assumes at least nine entries in the order it indexes, for example 3 for
    // getPropertySet and 6 for getPropertySets.
    methods = Utilities.getRemoteRMIMethods(stubinfo.getInterfaces(stubinfo.getClassLoader()));
    // All nine descriptors use identical flags and differ only in the Method they wrap.
    getEJBHomeDesc =  new MethodDescriptor(methods[0], (propertySetManagerClass == null? (propertySetManagerClass = classForName("com.bea.p13n.property.PropertySetManager")) : propertySetManagerClass) , false, true, false, false, 0);
    getHandleDesc =  new MethodDescriptor(methods[1], (propertySetManagerClass == null? (propertySetManagerClass = classForName("com.bea.p13n.property.PropertySetManager")) : propertySetManagerClass) , false, true, false, false, 0);
    getPrimaryKeyDesc =  new MethodDescriptor(methods[2], (propertySetManagerClass == null? (propertySetManagerClass = classForName("com.bea.p13n.property.PropertySetManager")) : propertySetManagerClass) , false, true, false, false, 0);
    getPropertySetDesc =  new MethodDescriptor(methods[3], (propertySetManagerClass == null? (propertySetManagerClass = classForName("com.bea.p13n.property.PropertySetManager")) : propertySetManagerClass) , false, true, false, false, 0);
    getPropertySetNamesDesc =  new MethodDescriptor(methods[4], (propertySetManagerClass == null? (propertySetManagerClass = classForName("com.bea.p13n.property.PropertySetManager")) : propertySetManagerClass) , false, true, false, false, 0);
    getPropertySetXmlDesc =  new MethodDescriptor(methods[5], (propertySetManagerClass == null? (propertySetManagerClass = classForName("com.bea.p13n.property.PropertySetManager")) : propertySetManagerClass) , false, true, false, false, 0);
    getPropertySetsDesc =  new MethodDescriptor(methods[6], (propertySetManagerClass == null? (propertySetManagerClass = classForName("com.bea.p13n.property.PropertySetManager")) : propertySetManagerClass) , false, true, false, false, 0);
    isIdenticalDesc =  new MethodDescriptor(methods[7], (propertySetManagerClass == null? (propertySetManagerClass = classForName("com.bea.p13n.property.PropertySetManager")) : propertySetManagerClass) , false, true, false, false, 0);
    removeDesc =  new MethodDescriptor(methods[8], (propertySetManagerClass == null? (propertySetManagerClass = classForName("com.bea.p13n.property.PropertySetManager")) : propertySetManagerClass) , false, true, false, false, 0);
    // Set the flag to being everytrhing is initailized.
    initialized = true;
  }

  /**
   * Converts the checked exception to NoClassDefFoundError, keeping only the message, so it can be
   * used inline within the descriptor expressions.
   */
  static Class classForName(String type) {
    try {
      return Class.forName(type);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  public javax.ejb.EJBHome getEJBHome() throws java.rmi.RemoteException
  {
    try {
      java.lang.Object[] args = new Object[0];
      return (javax.ejb.EJBHome) remoteRef.invoke(null, getEJBHomeDesc, args, methods[0]);
    } catch (java.lang.Error ex) {
      throw ex;
    } catch (java.lang.RuntimeException ex) {
      throw ex;
    } catch (java.rmi.RemoteException ex) {
      throw ex;
    } catch (java.lang.Throwable ex) {
      // Only an undeclared checked exception reaches this branch, and it is wrapped because the
      // method cannot throw it directly.
      throw new RemoteRuntimeException("Unexpected Exception", ex);
    }
  }

  public javax.ejb.Handle getHandle() throws java.rmi.RemoteException
  {
    try {
      java.lang.Object[] args = new Object[0];
      return (javax.ejb.Handle) remoteRef.invoke(null, getHandleDesc, args, methods[1]);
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
   * Casting to Object cannot fail, so any reply, including null, is returned as is.
   */
  public java.lang.Object getPrimaryKey() throws java.rmi.RemoteException
  {
    try {
      java.lang.Object[] args = new Object[0];
      return (java.lang.Object) remoteRef.invoke(null, getPrimaryKeyDesc, args, methods[2]);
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
   * The arguments keep their order: arg0 goes to slot 0 and arg1 to slot 1, so swapping them would
   * swap the values seen remotely.
   */
  public com.bea.p13n.property.PropertySet getPropertySet(java.lang.String arg0, java.lang.String arg1) throws java.rmi.RemoteException
  {
    try {
      java.lang.Object[] args = new Object[2];
      args[0] = arg0;
      args[1] = arg1;
      return (com.bea.p13n.property.PropertySet) remoteRef.invoke(null, getPropertySetDesc, args, methods[3]);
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
   * Returns the String[] reply uncast beyond its array type; a reply of another type fails with
   * ClassCastException, which is rethrown.
   */
  public java.lang.String[] getPropertySetNames(java.lang.String arg0) throws java.rmi.RemoteException
  {
    try {
      java.lang.Object[] args = new Object[1];
      args[0] = arg0;
      return (java.lang.String[]) remoteRef.invoke(null, getPropertySetNamesDesc, args, methods[4]);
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

  public java.lang.String getPropertySetXml(java.lang.String arg0, java.lang.String arg1) throws java.rmi.RemoteException
  {
    try {
      java.lang.Object[] args = new Object[2];
      args[0] = arg0;
      args[1] = arg1;
      return (java.lang.String) remoteRef.invoke(null, getPropertySetXmlDesc, args, methods[5]);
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
   * The Map is returned untyped, so callers must cast its keys and values themselves.
   */
  public java.util.Map getPropertySets(java.lang.String arg0) throws java.rmi.RemoteException
  {
    try {
      java.lang.Object[] args = new Object[1];
      args[0] = arg0;
      return (java.util.Map) remoteRef.invoke(null, getPropertySetsDesc, args, methods[6]);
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
   * The argument is sent as is and the Boolean reply is unboxed; a null reply raises
   * NullPointerException, which leaves through the RuntimeException branch.
   */
  public boolean isIdentical(javax.ejb.EJBObject arg0) throws java.rmi.RemoteException
  {
    try {
      java.lang.Object[] args = new Object[1];
      args[0] = arg0;
      return (java.lang.Boolean) remoteRef.invoke(null, isIdenticalDesc, args, methods[7]);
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
   * RemoveException is rethrown as its own type rather than wrapped, and the reply of invoke is
   * discarded.
   */
  public void remove() throws java.rmi.RemoteException, javax.ejb.RemoveException
  {
    try {
      java.lang.Object[] args = new Object[0];
      remoteRef.invoke(null, removeDesc, args, methods[8]);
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

}
