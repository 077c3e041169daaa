/*
 * Turns each call on the entity property manager interface, plus the standard EJBObject calls,
 * into a call through a WebLogic RMI remote reference. The constructor keeps the remote reference
 * from its StubInfo and triggers a one-time static setup. That setup pairs each remote method with
 * a descriptor holding that method's timeout and the target object ID. Each method then packs its
 * arguments into an Object array, invokes the reference with the matching descriptor and Method,
 * and casts the result back to the declared type. All methods share one exception policy:
 * unchecked and declared exceptions pass through, and anything else is wrapped.
 */
package com.bea.p13n.property.internal;

import com.bea.p13n.property.ConfigurableEntityCreateException;
import com.bea.p13n.property.EntityNotFoundException;
import com.bea.p13n.property.EntityPropertyCache;
import com.bea.p13n.property.EntityPropertyManager;
import com.bea.p13n.property.PropertyLocator;
import com.bea.p13n.property.PropertyValidationException;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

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

/**
 * The class and every interface method are final, so the dispatch path below cannot be changed by
 * subclassing; one instance serves callers both as an EntityPropertyManager and as an EJBObject.
 */
public final class EntityPropertyManager_pmrkio_EOImpl_1032_WLStub extends Stub implements StubInfoIntf, EntityPropertyManager, EJBObject {
  /**
   * Descriptor fields are static and shared by every instance; they stay null until
   * initializeMethodDescriptors has run once, which the constructor ensures before any method can
   * be called on an instance.
   */
  private static RuntimeMethodDescriptor createUniqueIdDescriptor;
  private static RuntimeMethodDescriptor getDynamicPropertiesDescriptor;
  /**
   * Guards the one-time setup; it is set only after all seventeen descriptors are built, so an
   * exception partway through leaves it false and the next construction retries from the start.
   */
  private static boolean initialized;
  private static RuntimeMethodDescriptor getEntityNamesDescriptor;
  private static RuntimeMethodDescriptor getEJBHomeDescriptor;
  private static RuntimeMethodDescriptor getHandleDescriptor;
  private static RuntimeMethodDescriptor getHomeNameDescriptor;
  private static RuntimeMethodDescriptor getUniqueIdDescriptor;
  private static RuntimeMethodDescriptor isIdenticalDescriptor;
  private static RuntimeMethodDescriptor getPropertyLocatorDescriptor;
  /**
   * Per-instance reference to the remote object; every method below sends its call through it.
   */
  private final RemoteReference remoteRef;
  private static RuntimeMethodDescriptor removePropertyDescriptor;
  private final StubInfo stubinfo;
  private static RuntimeMethodDescriptor getPrimaryKeyDescriptor;
  private static RuntimeMethodDescriptor setPropertyDescriptor;
  private static RuntimeMethodDescriptor removePropertiesDescriptor;
  /**
   * Remote methods in the order returned by Utilities.getRemoteRMIMethods; each method passes the
   * entry at its fixed index together with its descriptor.
   */
  private static Method[] methods;
  private static RuntimeMethodDescriptor removeEntityDescriptor;
  /**
   * Cached Class object for the interface, loaded by name the first time a descriptor needs it.
   */
  private static Class entityPropertyManagerClass;
  private static RuntimeMethodDescriptor getPropertyDescriptor;
  private static RuntimeMethodDescriptor getPropertiesDescriptor;
  private static RuntimeMethodDescriptor removeDescriptor;
  /**
   * The superclass is given the same StubInfo first; setup runs on every construction but does
   * real work only the first time.
   */
  public EntityPropertyManager_pmrkio_EOImpl_1032_WLStub(StubInfo info) {
    super(info);
    stubinfo = info;
    remoteRef = stubinfo.getRemoteRef();
    initializeMethodDescriptors(stubinfo);
  }
  /**
   * Returns the StubInfo passed at construction, as StubInfoIntf requires.
   */
  public StubInfo getStubInfo() { return this.stubinfo; }
  /**
   * Synchronized on the class so that concurrent first constructions build the descriptors only
   * once. The descriptors come from the first StubInfo seen, so later instances share that info's
   * per-method timeouts and object ID.
   */
  private static synchronized void
  initializeMethodDescriptors(StubInfo info) {
    if (initialized) return;
    // The fixed indexes 0 to 16 below assume this array lists the methods in the order used here,
    // alphabetical by name from createUniqueId to setProperty; if the interfaces change, every
    // index must be rechecked or calls would reach the wrong remote method.
    methods = Utilities.getRemoteRMIMethods(info.getInterfaces());
    // The ternary loads the interface class only while the cache is null, so later descriptors
    // reuse the same Class. Each descriptor also records the timeout that StubInfo gives this
    // particular Method and the remote reference's object ID.
    createUniqueIdDescriptor = new MethodDescriptor(methods[0], entityPropertyManagerClass == null ? (entityPropertyManagerClass = loadClass("com.bea.p13n.property.EntityPropertyManager")) : entityPropertyManagerClass, false, true, false, false, info.getTimeOut(methods[0]), info.getRemoteRef().getObjectID());
    getDynamicPropertiesDescriptor = new MethodDescriptor(methods[1], entityPropertyManagerClass == null ? (entityPropertyManagerClass = loadClass("com.bea.p13n.property.EntityPropertyManager")) : entityPropertyManagerClass, false, true, false, false, info.getTimeOut(methods[1]), info.getRemoteRef().getObjectID());
    getEJBHomeDescriptor = new MethodDescriptor(methods[2], entityPropertyManagerClass == null ? (entityPropertyManagerClass = loadClass("com.bea.p13n.property.EntityPropertyManager")) : entityPropertyManagerClass, false, true, false, false, info.getTimeOut(methods[2]), info.getRemoteRef().getObjectID());
    getEntityNamesDescriptor = new MethodDescriptor(methods[3], entityPropertyManagerClass == null ? (entityPropertyManagerClass = loadClass("com.bea.p13n.property.EntityPropertyManager")) : entityPropertyManagerClass, false, true, false, false, info.getTimeOut(methods[3]), info.getRemoteRef().getObjectID());
    getHandleDescriptor = new MethodDescriptor(methods[4], entityPropertyManagerClass == null ? (entityPropertyManagerClass = loadClass("com.bea.p13n.property.EntityPropertyManager")) : entityPropertyManagerClass, false, true, false, false, info.getTimeOut(methods[4]), info.getRemoteRef().getObjectID());
    getHomeNameDescriptor = new MethodDescriptor(methods[5], entityPropertyManagerClass == null ? (entityPropertyManagerClass = loadClass("com.bea.p13n.property.EntityPropertyManager")) : entityPropertyManagerClass, false, true, false, false, info.getTimeOut(methods[5]), info.getRemoteRef().getObjectID());
    getPrimaryKeyDescriptor = new MethodDescriptor(methods[6], entityPropertyManagerClass == null ? (entityPropertyManagerClass = loadClass("com.bea.p13n.property.EntityPropertyManager")) : entityPropertyManagerClass, false, true, false, false, info.getTimeOut(methods[6]), info.getRemoteRef().getObjectID());
    getPropertiesDescriptor = new MethodDescriptor(methods[7], entityPropertyManagerClass == null ? (entityPropertyManagerClass = loadClass("com.bea.p13n.property.EntityPropertyManager")) : entityPropertyManagerClass, false, true, false, false, info.getTimeOut(methods[7]), info.getRemoteRef().getObjectID());
    getPropertyDescriptor = new MethodDescriptor(methods[8], entityPropertyManagerClass == null ? (entityPropertyManagerClass = loadClass("com.bea.p13n.property.EntityPropertyManager")) : entityPropertyManagerClass, false, true, false, false, info.getTimeOut(methods[8]), info.getRemoteRef().getObjectID());
    getPropertyLocatorDescriptor = new MethodDescriptor(methods[9], entityPropertyManagerClass == null ? (entityPropertyManagerClass = loadClass("com.bea.p13n.property.EntityPropertyManager")) : entityPropertyManagerClass, false, true, false, false, info.getTimeOut(methods[9]), info.getRemoteRef().getObjectID());
    getUniqueIdDescriptor = new MethodDescriptor(methods[10], entityPropertyManagerClass == null ? (entityPropertyManagerClass = loadClass("com.bea.p13n.property.EntityPropertyManager")) : entityPropertyManagerClass, false, true, false, false, info.getTimeOut(methods[10]), info.getRemoteRef().getObjectID());
    isIdenticalDescriptor = new MethodDescriptor(methods[11], entityPropertyManagerClass == null ? (entityPropertyManagerClass = loadClass("com.bea.p13n.property.EntityPropertyManager")) : entityPropertyManagerClass, false, true, false, false, info.getTimeOut(methods[11]), info.getRemoteRef().getObjectID());
    removeDescriptor = new MethodDescriptor(methods[12], entityPropertyManagerClass == null ? (entityPropertyManagerClass = loadClass("com.bea.p13n.property.EntityPropertyManager")) : entityPropertyManagerClass, false, true, false, false, info.getTimeOut(methods[12]), info.getRemoteRef().getObjectID());
    removeEntityDescriptor = new MethodDescriptor(methods[13], entityPropertyManagerClass == null ? (entityPropertyManagerClass = loadClass("com.bea.p13n.property.EntityPropertyManager")) : entityPropertyManagerClass, false, true, false, false, info.getTimeOut(methods[13]), info.getRemoteRef().getObjectID());
    removePropertiesDescriptor = new MethodDescriptor(methods[14], entityPropertyManagerClass == null ? (entityPropertyManagerClass = loadClass("com.bea.p13n.property.EntityPropertyManager")) : entityPropertyManagerClass, false, true, false, false, info.getTimeOut(methods[14]), info.getRemoteRef().getObjectID());
    removePropertyDescriptor = new MethodDescriptor(methods[15], entityPropertyManagerClass == null ? (entityPropertyManagerClass = loadClass("com.bea.p13n.property.EntityPropertyManager")) : entityPropertyManagerClass, false, true, false, false, info.getTimeOut(methods[15]), info.getRemoteRef().getObjectID());
    setPropertyDescriptor = new MethodDescriptor(methods[16], entityPropertyManagerClass == null ? (entityPropertyManagerClass = loadClass("com.bea.p13n.property.EntityPropertyManager")) : entityPropertyManagerClass, false, true, false, false, info.getTimeOut(methods[16]), info.getRemoteRef().getObjectID());
    // Set last so that it becomes true only once every descriptor field is non-null.
    initialized = true;
  }
  /**
   * Turns a missing class into NoClassDefFoundError, an Error, so the descriptor setup needs no
   * checked-exception clause; only the message is carried over, not the original exception as its
   * cause.
   */
  static Class loadClass(String className) {
    try { return Class.forName(className); }
    catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
  }
  public final long createUniqueId(String p0, String p1) throws RemoteException, ConfigurableEntityCreateException {
    try {
      // Arguments go into the array in parameter order, so index 0 is p0 and index 1 is p1; each
      // later method follows the same positional rule.
      Object params[] = new Object[2];
      params[0] = p0;
      params[1] = p1;
      // The result arrives as an Object. The cast to Long is then unboxed to the primitive long,
      // so a null result would raise NullPointerException, which the RuntimeException clause
      // passes on unchanged.
      return (Long) this.remoteRef.invoke(null, createUniqueIdDescriptor, params, methods[0]);
    } catch (Error e) {
      // Error and RuntimeException are rethrown unchanged so that unchecked failures keep their
      // type.
      throw e;
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      // RemoteException and the declared ConfigurableEntityCreateException are rethrown unchanged,
      // matching the throws clause.
      throw e;
    } catch (ConfigurableEntityCreateException e) {
      throw e;
    } catch (Throwable e) {
      // Any other Throwable must be a checked exception the interface does not declare, so it is
      // wrapped in the unchecked RemoteRuntimeException with the original as cause. Java rejects a
      // broad catch clause placed before a narrower one, so this clause must stay last.
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
  /**
   * Follows the same call pattern as createUniqueId; EntityNotFoundException is the checked
   * exception passed through here.
   */
  public final String[] getDynamicProperties(PropertyLocator p0, String p1) throws RemoteException, EntityNotFoundException {
    try {
      Object params[] = new Object[2];
      params[0] = p0;
      params[1] = p1;
      return (String[]) this.remoteRef.invoke(null, getDynamicPropertiesDescriptor, params, methods[1]);
    } catch (Error e) {
      throw e;
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (EntityNotFoundException e) {
      throw e;
    } catch (Throwable e) {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
  public final EJBHome getEJBHome() throws RemoteException {
    try {
      // No-argument methods pass an empty array rather than null, keeping every invoke call the
      // same shape.
      Object params[] = new Object[0];
      return (EJBHome) this.remoteRef.invoke(null, getEJBHomeDescriptor, params, methods[2]);
    } catch (Error e) {
      throw e;
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Throwable e) {
      // RemoteException is the only declared checked exception here, so any other checked
      // Throwable ends up wrapped.
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
  /**
   * Sends its single String argument as index 0; the cast assumes the remote side returns a String
   * array.
   */
  public final String[] getEntityNames(String p0) throws RemoteException {
    try {
      Object params[] = new Object[1];
      params[0] = p0;
      return (String[]) this.remoteRef.invoke(null, getEntityNamesDescriptor, params, methods[3]);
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
  public final Handle getHandle() throws RemoteException {
    try {
      Object params[] = new Object[0];
      return (Handle) this.remoteRef.invoke(null, getHandleDescriptor, params, methods[4]);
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
   * EntityNotFoundException is passed through unchanged, as the throws clause declares.
   */
  public final String getHomeName(long p0) throws RemoteException, EntityNotFoundException {
    try {
      Object params[] = new Object[1];
      // The primitive long is boxed because the params array holds only objects; for example, 42L
      // travels as a Long with value 42.
      params[0] = new Long(p0);
      return (String) this.remoteRef.invoke(null, getHomeNameDescriptor, params, methods[5]);
    } catch (Error e) {
      throw e;
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (EntityNotFoundException e) {
      throw e;
    } catch (Throwable e) {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
  public final Object getPrimaryKey() throws RemoteException {
    try {
      Object params[] = new Object[0];
      // The remote result is returned as is; the cast to Object changes nothing.
      return (Object) this.remoteRef.invoke(null, getPrimaryKeyDescriptor, params, methods[6]);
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
  public final EntityPropertyCache getProperties(PropertyLocator p0) throws RemoteException, EntityNotFoundException {
    try {
      Object params[] = new Object[1];
      params[0] = p0;
      // Whatever cache object the remote side returns is handed back to the caller.
      return (EntityPropertyCache) this.remoteRef.invoke(null, getPropertiesDescriptor, params, methods[7]);
    } catch (Error e) {
      throw e;
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (EntityNotFoundException e) {
      throw e;
    } catch (Throwable e) {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
  public final Object getProperty(PropertyLocator p0, String p1, String p2) throws RemoteException, EntityNotFoundException {
    try {
      // The locator and the two strings take indexes 0 to 2 in parameter order.
      Object params[] = new Object[3];
      params[0] = p0;
      params[1] = p1;
      params[2] = p2;
      return (Object) this.remoteRef.invoke(null, getPropertyDescriptor, params, methods[8]);
    } catch (Error e) {
      throw e;
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (EntityNotFoundException e) {
      throw e;
    } catch (Throwable e) {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
  public final PropertyLocator getPropertyLocator(long p0) throws RemoteException, EntityNotFoundException {
    try {
      Object params[] = new Object[1];
      // Boxed for the same reason as in getHomeName.
      params[0] = new Long(p0);
      return (PropertyLocator) this.remoteRef.invoke(null, getPropertyLocatorDescriptor, params, methods[9]);
    } catch (Error e) {
      throw e;
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (EntityNotFoundException e) {
      throw e;
    } catch (Throwable e) {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
  public final long getUniqueId(String p0, String p1) throws RemoteException, EntityNotFoundException {
    try {
      Object params[] = new Object[2];
      params[0] = p0;
      params[1] = p1;
      // Unboxed the same way as in createUniqueId, so a null result surfaces as
      // NullPointerException.
      return (Long) this.remoteRef.invoke(null, getUniqueIdDescriptor, params, methods[10]);
    } catch (Error e) {
      throw e;
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (EntityNotFoundException e) {
      throw e;
    } catch (Throwable e) {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
  public final boolean isIdentical(EJBObject p0) throws RemoteException {
    try {
      Object params[] = new Object[1];
      params[0] = p0;
      // The Boolean result is unboxed to boolean; a null result would throw NullPointerException
      // through the RuntimeException clause.
      return (Boolean) this.remoteRef.invoke(null, isIdenticalDescriptor, params, methods[11]);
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
   * RemoveException is the extra declared checked exception passed through unchanged here.
   */
  public final void remove() throws RemoteException, RemoveException {
    try {
      Object params[] = new Object[0];
      // The method is void, so the result of invoke is discarded; only exceptions report the
      // outcome.
      this.remoteRef.invoke(null, removeDescriptor, params, methods[12]);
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
   * Same shape as removeProperties: one locator argument, no result, and EntityNotFoundException
   * passed through.
   */
  public final void removeEntity(PropertyLocator p0) throws RemoteException, EntityNotFoundException {
    try {
      Object params[] = new Object[1];
      params[0] = p0;
      this.remoteRef.invoke(null, removeEntityDescriptor, params, methods[13]);
    } catch (Error e) {
      throw e;
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (EntityNotFoundException e) {
      throw e;
    } catch (Throwable e) {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
  /**
   * Sends only the locator as index 0; any result from invoke is discarded.
   */
  public final void removeProperties(PropertyLocator p0) throws RemoteException, EntityNotFoundException {
    try {
      Object params[] = new Object[1];
      params[0] = p0;
      this.remoteRef.invoke(null, removePropertiesDescriptor, params, methods[14]);
    } catch (Error e) {
      throw e;
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (EntityNotFoundException e) {
      throw e;
    } catch (Throwable e) {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
  public final Object removeProperty(PropertyLocator p0, String p1, String p2) throws RemoteException, EntityNotFoundException {
    try {
      Object params[] = new Object[3];
      params[0] = p0;
      params[1] = p1;
      params[2] = p2;
      // Unlike setProperty, this returns the remote result as a plain Object.
      return (Object) this.remoteRef.invoke(null, removePropertyDescriptor, params, methods[15]);
    } catch (Error e) {
      throw e;
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (EntityNotFoundException e) {
      throw e;
    } catch (Throwable e) {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
  /**
   * This is the only method with two declared checked exceptions besides RemoteException, and each
   * has its own clause placed before the final Throwable clause.
   */
  public final void setProperty(PropertyLocator p0, String p1, String p2, Object p3) throws RemoteException, PropertyValidationException, EntityNotFoundException {
    try {
      Object params[] = new Object[4];
      params[0] = p0;
      params[1] = p1;
      params[2] = p2;
      // The value to store goes last, at index 3, after the locator and the two strings.
      params[3] = p3;
      this.remoteRef.invoke(null, setPropertyDescriptor, params, methods[16]);
    } catch (Error e) {
      throw e;
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (PropertyValidationException e) {
      // PropertyValidationException and EntityNotFoundException are unrelated types, so the order
      // of their two clauses does not change which one catches.
      throw e;
    } catch (EntityNotFoundException e) {
      throw e;
    } catch (Throwable e) {
      // Reached only by a checked exception outside the throws clause, which is wrapped as in the
      // other methods.
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
}
