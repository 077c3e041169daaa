/*
 * Client-side proxy that lets a caller use a remote ProfileManager EJB object as if it were local.
 * Each interface method packs its parameters into an Object array and hands them to one shared
 * RemoteReference, together with a per-method descriptor and the matching reflected Method. The
 * first instance built fills static tables of 25 reflected methods and descriptors under a
 * class-wide lock, and later instances reuse them. Slot N of the methods array must therefore
 * belong to the stub method that uses methodDescriptorN. Results come back as Object and are cast
 * or unboxed to the declared return type. Errors, runtime exceptions, RemoteException and each
 * method's declared checked exceptions reach the caller unchanged, while any other throwable is
 * wrapped in a RemoteRuntimeException.
 */
package com.bea.p13n.usermgmt.profile.internal;

import com.bea.p13n.property.EntityPropertyCache;
import com.bea.p13n.property.PropertyValidationException;
import com.bea.p13n.usermgmt.profile.ProfileManager;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.Set;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.RemoveException;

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
 * Implements both the profile interface and the EJB object interfaces, so a caller may treat one
 * stub as either; every method of both, including getEJBHome, getHandle, isIdentical and remove,
 * goes over the remote reference and none is answered locally.
 */
public final class GroupProfileManager_nby5cw_EOImpl_816_WLStub
   extends Stub
   implements StubInfoIntf, ProfileManager, EJBObject, BaseEJBObjectIntf
{
  /**
   * Each methodDescriptorN is static and shared by all instances, is set once in
   * ensureInitialized, and is always passed together with methods[N]; pairing it with another
   * index would send the wrong call metadata for a method.
   */
  private static RuntimeMethodDescriptor methodDescriptor24;
  private static RuntimeMethodDescriptor methodDescriptor18;
  private static RuntimeMethodDescriptor methodDescriptor4;
  private static RuntimeMethodDescriptor methodDescriptor17;
  /**
   * Cached Class object for the profile interface; it stays null until the first descriptor is
   * built, and then class$ is not called again.
   */
  private static Class class$com$bea$p13n$usermgmt$profile$ProfileManager;
  private static RuntimeMethodDescriptor methodDescriptor16;
  private static RuntimeMethodDescriptor methodDescriptor2;
  private static RuntimeMethodDescriptor methodDescriptor10;
  private static RuntimeMethodDescriptor methodDescriptor15;
  private static RuntimeMethodDescriptor methodDescriptor9;
  private static RuntimeMethodDescriptor methodDescriptor3;
  private static RuntimeMethodDescriptor methodDescriptor8;
  /**
   * Per-instance stub information from the constructor; getStubInfo returns it as is.
   */
  private final StubInfo stubinfo;
  private static RuntimeMethodDescriptor methodDescriptor20;
  /**
   * Single channel through which every remote call of this instance travels; it is read from
   * stubinfo once and never changes.
   */
  private final RemoteReference remoteRef;
  private static RuntimeMethodDescriptor methodDescriptor23;
  private static RuntimeMethodDescriptor methodDescriptor12;
  private static RuntimeMethodDescriptor methodDescriptor13;
  private static RuntimeMethodDescriptor methodDescriptor0;
  private static RuntimeMethodDescriptor methodDescriptor5;
  private static RuntimeMethodDescriptor methodDescriptor6;
  private static RuntimeMethodDescriptor methodDescriptor1;
  /**
   * Reflected remote methods in the order returned by Utilities.getRemoteRMIMethods; every stub
   * method picks its entry by a fixed index from 0 to 24, so that order must match the indices
   * used below.
   */
  private static Method[] methods;
  private static RuntimeMethodDescriptor methodDescriptor21;
  /**
   * Becomes true only after all 25 descriptors are built, so a failed initialization leaves it
   * false and the next constructor tries again.
   */
  private static boolean initialized;
  private static RuntimeMethodDescriptor methodDescriptor19;
  private static RuntimeMethodDescriptor methodDescriptor22;
  private static RuntimeMethodDescriptor methodDescriptor7;
  private static RuntimeMethodDescriptor methodDescriptor11;
  private static RuntimeMethodDescriptor methodDescriptor14;

  /**
   * Builds a stub for one remote object; the static tables must be ready before any interface
   * method runs, and building them here ensures that.
   */
  public GroupProfileManager_nby5cw_EOImpl_816_WLStub(StubInfo info) {
    super(info);
    this.stubinfo = info;
    // Runs before remoteRef is read; later instances return at once from the check inside, so only
    // the first construction pays for reflection.
    ensureInitialized(this.stubinfo);
    this.remoteRef = this.stubinfo.getRemoteRef();
  }

  /**
   * Answered locally from the stored field, with no remote call.
   */
  public StubInfo getStubInfo()
  {
    return this.stubinfo;
  }

  // Resolves the remote methods and their descriptors once for all stub instances.
  private static synchronized void ensureInitialized(StubInfo stubInfo)
  {
    // Checked while holding the class lock, so two threads constructing stubs at the same time
    // cannot both build the tables.
    if (initialized) return;

    // The interfaces are resolved through the stub info's own class loader, so the reflected
    // methods belong to the same classes the stub was created for.
    methods = Utilities.getRemoteRMIMethods(stubInfo.getInterfaces(stubInfo
      .getClassLoader()));

    // Every descriptor gets the same interface Class and the same flag values; the conditional
    // loads that Class on first use and reuses the cached field for the other 24 descriptors.
    methodDescriptor0 = new MethodDescriptor(methods[0], class$com$bea$p13n$usermgmt$profile$ProfileManager == null ? 
      (class$com$bea$p13n$usermgmt$profile$ProfileManager = class$("com.bea.p13n.usermgmt.profile.ProfileManager")) : class$com$bea$p13n$usermgmt$profile$ProfileManager, false, true, false, false, 0);

    methodDescriptor1 = new MethodDescriptor(methods[1], class$com$bea$p13n$usermgmt$profile$ProfileManager == null ? 
      (class$com$bea$p13n$usermgmt$profile$ProfileManager = class$("com.bea.p13n.usermgmt.profile.ProfileManager")) : class$com$bea$p13n$usermgmt$profile$ProfileManager, false, true, false, false, 0);

    methodDescriptor2 = new MethodDescriptor(methods[2], class$com$bea$p13n$usermgmt$profile$ProfileManager == null ? 
      (class$com$bea$p13n$usermgmt$profile$ProfileManager = class$("com.bea.p13n.usermgmt.profile.ProfileManager")) : class$com$bea$p13n$usermgmt$profile$ProfileManager, false, true, false, false, 0);

    methodDescriptor3 = new MethodDescriptor(methods[3], class$com$bea$p13n$usermgmt$profile$ProfileManager == null ? 
      (class$com$bea$p13n$usermgmt$profile$ProfileManager = class$("com.bea.p13n.usermgmt.profile.ProfileManager")) : class$com$bea$p13n$usermgmt$profile$ProfileManager, false, true, false, false, 0);

    methodDescriptor4 = new MethodDescriptor(methods[4], class$com$bea$p13n$usermgmt$profile$ProfileManager == null ? 
      (class$com$bea$p13n$usermgmt$profile$ProfileManager = class$("com.bea.p13n.usermgmt.profile.ProfileManager")) : class$com$bea$p13n$usermgmt$profile$ProfileManager, false, true, false, false, 0);

    methodDescriptor5 = new MethodDescriptor(methods[5], class$com$bea$p13n$usermgmt$profile$ProfileManager == null ? 
      (class$com$bea$p13n$usermgmt$profile$ProfileManager = class$("com.bea.p13n.usermgmt.profile.ProfileManager")) : class$com$bea$p13n$usermgmt$profile$ProfileManager, false, true, false, false, 0);

    methodDescriptor6 = new MethodDescriptor(methods[6], class$com$bea$p13n$usermgmt$profile$ProfileManager == null ? 
      (class$com$bea$p13n$usermgmt$profile$ProfileManager = class$("com.bea.p13n.usermgmt.profile.ProfileManager")) : class$com$bea$p13n$usermgmt$profile$ProfileManager, false, true, false, false, 0);

    methodDescriptor7 = new MethodDescriptor(methods[7], class$com$bea$p13n$usermgmt$profile$ProfileManager == null ? 
      (class$com$bea$p13n$usermgmt$profile$ProfileManager = class$("com.bea.p13n.usermgmt.profile.ProfileManager")) : class$com$bea$p13n$usermgmt$profile$ProfileManager, false, true, false, false, 0);

    methodDescriptor8 = new MethodDescriptor(methods[8], class$com$bea$p13n$usermgmt$profile$ProfileManager == null ? 
      (class$com$bea$p13n$usermgmt$profile$ProfileManager = class$("com.bea.p13n.usermgmt.profile.ProfileManager")) : class$com$bea$p13n$usermgmt$profile$ProfileManager, false, true, false, false, 0);

    methodDescriptor9 = new MethodDescriptor(methods[9], class$com$bea$p13n$usermgmt$profile$ProfileManager == null ? 
      (class$com$bea$p13n$usermgmt$profile$ProfileManager = class$("com.bea.p13n.usermgmt.profile.ProfileManager")) : class$com$bea$p13n$usermgmt$profile$ProfileManager, false, true, false, false, 0);

    methodDescriptor10 = new MethodDescriptor(methods[10], class$com$bea$p13n$usermgmt$profile$ProfileManager == null ? 
      (class$com$bea$p13n$usermgmt$profile$ProfileManager = class$("com.bea.p13n.usermgmt.profile.ProfileManager")) : class$com$bea$p13n$usermgmt$profile$ProfileManager, false, true, false, false, 0);

    methodDescriptor11 = new MethodDescriptor(methods[11], class$com$bea$p13n$usermgmt$profile$ProfileManager == null ? 
      (class$com$bea$p13n$usermgmt$profile$ProfileManager = class$("com.bea.p13n.usermgmt.profile.ProfileManager")) : class$com$bea$p13n$usermgmt$profile$ProfileManager, false, true, false, false, 0);

    methodDescriptor12 = new MethodDescriptor(methods[12], class$com$bea$p13n$usermgmt$profile$ProfileManager == null ? 
      (class$com$bea$p13n$usermgmt$profile$ProfileManager = class$("com.bea.p13n.usermgmt.profile.ProfileManager")) : class$com$bea$p13n$usermgmt$profile$ProfileManager, false, true, false, false, 0);

    methodDescriptor13 = new MethodDescriptor(methods[13], class$com$bea$p13n$usermgmt$profile$ProfileManager == null ? 
      (class$com$bea$p13n$usermgmt$profile$ProfileManager = class$("com.bea.p13n.usermgmt.profile.ProfileManager")) : class$com$bea$p13n$usermgmt$profile$ProfileManager, false, true, false, false, 0);

    methodDescriptor14 = new MethodDescriptor(methods[14], class$com$bea$p13n$usermgmt$profile$ProfileManager == null ? 
      (class$com$bea$p13n$usermgmt$profile$ProfileManager = class$("com.bea.p13n.usermgmt.profile.ProfileManager")) : class$com$bea$p13n$usermgmt$profile$ProfileManager, false, true, false, false, 0);

    methodDescriptor15 = new MethodDescriptor(methods[15], class$com$bea$p13n$usermgmt$profile$ProfileManager == null ? 
      (class$com$bea$p13n$usermgmt$profile$ProfileManager = class$("com.bea.p13n.usermgmt.profile.ProfileManager")) : class$com$bea$p13n$usermgmt$profile$ProfileManager, false, true, false, false, 0);

    methodDescriptor16 = new MethodDescriptor(methods[16], class$com$bea$p13n$usermgmt$profile$ProfileManager == null ? 
      (class$com$bea$p13n$usermgmt$profile$ProfileManager = class$("com.bea.p13n.usermgmt.profile.ProfileManager")) : class$com$bea$p13n$usermgmt$profile$ProfileManager, false, true, false, false, 0);

    methodDescriptor17 = new MethodDescriptor(methods[17], class$com$bea$p13n$usermgmt$profile$ProfileManager == null ? 
      (class$com$bea$p13n$usermgmt$profile$ProfileManager = class$("com.bea.p13n.usermgmt.profile.ProfileManager")) : class$com$bea$p13n$usermgmt$profile$ProfileManager, false, true, false, false, 0);

    methodDescriptor18 = new MethodDescriptor(methods[18], class$com$bea$p13n$usermgmt$profile$ProfileManager == null ? 
      (class$com$bea$p13n$usermgmt$profile$ProfileManager = class$("com.bea.p13n.usermgmt.profile.ProfileManager")) : class$com$bea$p13n$usermgmt$profile$ProfileManager, false, true, false, false, 0);

    methodDescriptor19 = new MethodDescriptor(methods[19], class$com$bea$p13n$usermgmt$profile$ProfileManager == null ? 
      (class$com$bea$p13n$usermgmt$profile$ProfileManager = class$("com.bea.p13n.usermgmt.profile.ProfileManager")) : class$com$bea$p13n$usermgmt$profile$ProfileManager, false, true, false, false, 0);

    methodDescriptor20 = new MethodDescriptor(methods[20], class$com$bea$p13n$usermgmt$profile$ProfileManager == null ? 
      (class$com$bea$p13n$usermgmt$profile$ProfileManager = class$("com.bea.p13n.usermgmt.profile.ProfileManager")) : class$com$bea$p13n$usermgmt$profile$ProfileManager, false, true, false, false, 0);

    methodDescriptor21 = new MethodDescriptor(methods[21], class$com$bea$p13n$usermgmt$profile$ProfileManager == null ? 
      (class$com$bea$p13n$usermgmt$profile$ProfileManager = class$("com.bea.p13n.usermgmt.profile.ProfileManager")) : class$com$bea$p13n$usermgmt$profile$ProfileManager, false, true, false, false, 0);

    methodDescriptor22 = new MethodDescriptor(methods[22], class$com$bea$p13n$usermgmt$profile$ProfileManager == null ? 
      (class$com$bea$p13n$usermgmt$profile$ProfileManager = class$("com.bea.p13n.usermgmt.profile.ProfileManager")) : class$com$bea$p13n$usermgmt$profile$ProfileManager, false, true, false, false, 0);

    methodDescriptor23 = new MethodDescriptor(methods[23], class$com$bea$p13n$usermgmt$profile$ProfileManager == null ? 
      (class$com$bea$p13n$usermgmt$profile$ProfileManager = class$("com.bea.p13n.usermgmt.profile.ProfileManager")) : class$com$bea$p13n$usermgmt$profile$ProfileManager, false, true, false, false, 0);

    // Index 24 is the highest used, so the methods array needs at least 25 entries; with fewer, an
    // ArrayIndexOutOfBoundsException leaves initialization unfinished and initialized false.
    methodDescriptor24 = new MethodDescriptor(methods[24], class$com$bea$p13n$usermgmt$profile$ProfileManager == null ? 
      (class$com$bea$p13n$usermgmt$profile$ProfileManager = class$("com.bea.p13n.usermgmt.profile.ProfileManager")) : class$com$bea$p13n$usermgmt$profile$ProfileManager, false, true, false, false, 0);

    // Set last so that other code sees initialized as true only when every descriptor field is
    // filled.
    initialized = true;
  }

  /**
   * Loads a class by name for the lazy Class caching in ensureInitialized.
   */
  static Class class$(String className) {
    try {
      // A missing class becomes NoClassDefFoundError carrying the original message, an unchecked
      // error, so ensureInitialized need not declare a checked exception.
      return Class.forName(className); } catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
  }

  /**
   * Shows the pattern every remote method follows: fill an array sized to the parameter count,
   * call invoke with the slot's descriptor and Method, then sort failures. Errors and
   * RuntimeExceptions pass untouched, RemoteException passes as the declared remote failure, and
   * anything else becomes unchecked.
   */
  public void createProfile(String profileName)
    throws RemoteException
  {
    try
    {
      Object[] args = new Object[1];
      args[0] = profileName;

      // A void method, so any value invoke returns is ignored.
      this.remoteRef.invoke(null, methodDescriptor0, args, methods[0]);
    } catch (Error e) { throw e;
    }
    catch (RuntimeException e)
    {
      throw e;
    } catch (RemoteException e) { throw e;
    }
    catch (Throwable e) {
      // Reached only by a checked throwable this method does not declare; wrapping it keeps the
      // signature intact and keeps the cause for callers.
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }

  /**
   * Unlike createProfile, ProfileNotFoundException is caught before the Throwable catch-all, so
   * the caller receives it as the checked exception it is rather than a wrapped one.
   */
  public void deleteProfile(String profileName) throws RemoteException, ProfileNotFoundException {
    try {
      Object[] args = new Object[1];
      args[0] = profileName;

      this.remoteRef.invoke(null, methodDescriptor1, args, methods[1]);
    } catch (Error e) { throw e;
    }
    catch (RuntimeException e)
    {
      throw e;
    } catch (RemoteException e) { throw e;
    } catch (ProfileNotFoundException e) {
      throw e;
    }
    catch (Throwable e) {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }

  /**
   * Even with no parameters an empty array, not null, is passed, the same shape every no-argument
   * method here uses.
   */
  public String[] getAllProfileNames() throws RemoteException {
    try {
      Object[] args = new Object[0];

      Object result = this.remoteRef.invoke(null, methodDescriptor2, args, methods[2]);

      // If the result is not a String array, the ClassCastException is a RuntimeException and
      // reaches the caller unwrapped through the next catch.
      return (String[])result; } catch (Error e) {
      throw e; } catch (RuntimeException e) {
      throw e; } catch (RemoteException e) {
      throw e; } catch (Throwable e) {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }

  /**
   * Asked of the remote object through slot 3, not built locally; a wrong result type fails the
   * cast as a RuntimeException.
   */
  public EJBHome getEJBHome() throws RemoteException {
    try {
      Object[] args = new Object[0];

      Object result = this.remoteRef.invoke(null, methodDescriptor3, args, methods[3]);

      return (EJBHome)result; } catch (Error e) {
      throw e; } catch (RuntimeException e) {
      throw e; } catch (RemoteException e) {
      throw e; } catch (Throwable e) {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }

  /**
   * Handle retrieval also travels remotely through slot 4; its result is cast just like the home
   * object.
   */
  public Handle getHandle() throws RemoteException {
    try {
      Object[] args = new Object[0];

      Object result = this.remoteRef.invoke(null, methodDescriptor4, args, methods[4]);

      return (Handle)result; } catch (Error e) {
      throw e; } catch (RuntimeException e) {
      throw e; } catch (RemoteException e) {
      throw e; } catch (Throwable e) {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }

  /**
   * Slot 5; the remote answer is cast to String, and a null result passes through as null.
   */
  public String getJndiName() throws RemoteException {
    try {
      Object[] args = new Object[0];

      Object result = this.remoteRef.invoke(null, methodDescriptor5, args, methods[5]);

      return (String)result; } catch (Error e) {
      throw e; } catch (RuntimeException e) {
      throw e; } catch (RemoteException e) {
      throw e; } catch (Throwable e) {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }

  /**
   * Slot 6; the cast to Object cannot fail, so whatever the remote side sends back, null included,
   * is returned.
   */
  public Object getPrimaryKey() throws RemoteException {
    try {
      Object[] args = new Object[0];

      Object result = this.remoteRef.invoke(null, methodDescriptor6, args, methods[6]);

      return (Object)result; } catch (Error e) {
      throw e; } catch (RuntimeException e) {
      throw e; } catch (RemoteException e) {
      throw e; } catch (Throwable e) {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }

  /**
   * The only method taking a primitive parameter, which must be boxed before it can go into the
   * Object array.
   */
  public String getProfileName(long uniqueId) throws RemoteException, ProfileNotFoundException {
    try {
      Object[] args = new Object[1];
      // For example, uniqueId 42 is sent as a Long with value 42.
      args[0] = new Long(uniqueId);

      Object result = this.remoteRef.invoke(null, methodDescriptor7, args, methods[7]);

      return (String)result; } catch (Error e) {
      throw e; } catch (RuntimeException e) {
      throw e; } catch (RemoteException e) {
      throw e; } catch (ProfileNotFoundException e) {
      throw e; } catch (Throwable e) {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }

  /**
   * This overload and the next two share a name, so each is told apart only by its own slot, 8, 9
   * or 10; moving one descriptor index would route the call to another overload.
   */
  public EntityPropertyCache getProperties(String profileName) throws RemoteException, ProfileNotFoundException {
    try {
      Object[] args = new Object[1];
      args[0] = profileName;

      Object result = this.remoteRef.invoke(null, methodDescriptor8, args, methods[8]);

      return (EntityPropertyCache)result; } catch (Error e) {
      throw e; } catch (RuntimeException e) {
      throw e; } catch (RemoteException e) {
      throw e; } catch (ProfileNotFoundException e) {
      throw e; } catch (Throwable e) {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }

  /**
   * Two-string overload in slot 9; both arguments are sent in parameter order.
   */
  public EntityPropertyCache getProperties(String profileName, String secondArg) throws RemoteException, ProfileNotFoundException {
    try {
      Object[] args = new Object[2];
      args[0] = profileName;
      args[1] = secondArg;

      Object result = this.remoteRef.invoke(null, methodDescriptor9, args, methods[9]);

      return (EntityPropertyCache)result; } catch (Error e) {
      throw e; } catch (RuntimeException e) {
      throw e; } catch (RemoteException e) {
      throw e; } catch (ProfileNotFoundException e) {
      throw e; } catch (Throwable e) {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }

  /**
   * The Set is placed in the argument array as the same reference; nothing is copied on this side
   * before invoke.
   */
  public EntityPropertyCache getProperties(String profileName, Set names) throws RemoteException, ProfileNotFoundException {
    try {
      Object[] args = new Object[2];
      args[0] = profileName;
      args[1] = names;

      Object result = this.remoteRef.invoke(null, methodDescriptor10, args, methods[10]);

      return (EntityPropertyCache)result; } catch (Error e) {
      throw e; } catch (RuntimeException e) {
      throw e; } catch (RemoteException e) {
      throw e; } catch (ProfileNotFoundException e) {
      throw e; } catch (Throwable e) {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }

  /**
   * Three-argument getProperty uses slot 11, and the four-argument form below uses slot 12; the
   * arrays differ only in length and order.
   */
  public Object getProperty(String profileName, String secondArg, String thirdArg) throws RemoteException, ProfileNotFoundException {
    try {
      Object[] args = new Object[3];
      args[0] = profileName;
      args[1] = secondArg;
      args[2] = thirdArg;

      Object result = this.remoteRef.invoke(null, methodDescriptor11, args, methods[11]);

      return (Object)result; } catch (Error e) {
      throw e; } catch (RuntimeException e) {
      throw e; } catch (RemoteException e) {
      throw e; } catch (ProfileNotFoundException e) {
      throw e; } catch (Throwable e) {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }

  /**
   * Four-string form: the arguments fill indices 0 to 3 in parameter order.
   */
  public Object getProperty(String profileName, String secondArg, String thirdArg, String fourthArg) throws RemoteException, ProfileNotFoundException {
    try {
      Object[] args = new Object[4];
      args[0] = profileName;
      args[1] = secondArg;
      args[2] = thirdArg;
      args[3] = fourthArg;

      Object result = this.remoteRef.invoke(null, methodDescriptor12, args, methods[12]);

      return (Object)result; } catch (Error e) {
      throw e; } catch (RuntimeException e) {
      throw e; } catch (RemoteException e) {
      throw e; } catch (ProfileNotFoundException e) {
      throw e; } catch (Throwable e) {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }

  /**
   * Same arguments as the three-argument getProperty but a separate slot, 13, with the result cast
   * to String instead of returned as Object.
   */
  public String getPropertyAsString(String profileName, String secondArg, String thirdArg) throws RemoteException, ProfileNotFoundException {
    try {
      Object[] args = new Object[3];
      args[0] = profileName;
      args[1] = secondArg;
      args[2] = thirdArg;

      Object result = this.remoteRef.invoke(null, methodDescriptor13, args, methods[13]);

      return (String)result; } catch (Error e) {
      throw e; } catch (RuntimeException e) {
      throw e; } catch (RemoteException e) {
      throw e; } catch (ProfileNotFoundException e) {
      throw e; } catch (Throwable e) {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }

  /**
   * Four-argument string form in slot 14; a non-String result fails the cast with a
   * RuntimeException.
   */
  public String getPropertyAsString(String profileName, String secondArg, String thirdArg, String fourthArg) throws RemoteException, ProfileNotFoundException {
    try {
      Object[] args = new Object[4];
      args[0] = profileName;
      args[1] = secondArg;
      args[2] = thirdArg;
      args[3] = fourthArg;

      Object result = this.remoteRef.invoke(null, methodDescriptor14, args, methods[14]);

      return (String)result; } catch (Error e) {
      throw e; } catch (RuntimeException e) {
      throw e; } catch (RemoteException e) {
      throw e; } catch (ProfileNotFoundException e) {
      throw e; } catch (Throwable e) {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }

  /**
   * Slot 15; the result is passed back as Object with no conversion.
   */
  public Object getPropertyNoDefault(String profileName, String secondArg, String thirdArg, String fourthArg) throws RemoteException, ProfileNotFoundException {
    try {
      Object[] args = new Object[4];
      args[0] = profileName;
      args[1] = secondArg;
      args[2] = thirdArg;
      args[3] = fourthArg;

      Object result = this.remoteRef.invoke(null, methodDescriptor15, args, methods[15]);

      return (Object)result; } catch (Error e) {
      throw e; } catch (RuntimeException e) {
      throw e; } catch (RemoteException e) {
      throw e; } catch (ProfileNotFoundException e) {
      throw e; } catch (Throwable e) {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }

  /**
   * Two strings in, one String out, through slot 16; a null result is returned as null.
   */
  public String getSuccessor(String profileName, String secondArg) throws RemoteException, ProfileNotFoundException {
    try {
      Object[] args = new Object[2];
      args[0] = profileName;
      args[1] = secondArg;

      Object result = this.remoteRef.invoke(null, methodDescriptor16, args, methods[16]);

      return (String)result; } catch (Error e) {
      throw e; } catch (RuntimeException e) {
      throw e; } catch (RemoteException e) {
      throw e; } catch (ProfileNotFoundException e) {
      throw e; } catch (Throwable e) {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }

  /**
   * Returns a primitive, so the remote result must come back as a Long to be unboxed.
   */
  public long getUniqueId(String profileName) throws RemoteException, ProfileNotFoundException {
    try {
      Object[] args = new Object[1];
      args[0] = profileName;

      Object result = this.remoteRef.invoke(null, methodDescriptor17, args, methods[17]);

      // A null result makes longValue throw a NullPointerException, and a non-Long makes the cast
      // throw a ClassCastException; both are RuntimeExceptions and reach the caller unwrapped.
      return ((Long)result).longValue(); } catch (Error e) {
      throw e; } catch (RuntimeException e) {
      throw e; } catch (RemoteException e) {
      throw e; } catch (ProfileNotFoundException e) {
      throw e; } catch (Throwable e) {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }

  /**
   * The other EJB object is sent as an argument and compared on the remote side; nothing is
   * compared locally.
   */
  public boolean isIdentical(EJBObject other) throws RemoteException {
    try {
      Object[] args = new Object[1];
      args[0] = other;

      Object result = this.remoteRef.invoke(null, methodDescriptor18, args, methods[18]);

      // Unboxed from Boolean, so a null result throws a NullPointerException here, not a false.
      return ((Boolean)result).booleanValue(); } catch (Error e) {
      throw e; } catch (RuntimeException e) {
      throw e; } catch (RemoteException e) {
      throw e; } catch (Throwable e) {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }

  /**
   * Slot 19; same Boolean unboxing as isIdentical.
   */
  public boolean profileExists(String profileName) throws RemoteException {
    try {
      Object[] args = new Object[1];
      args[0] = profileName;

      Object result = this.remoteRef.invoke(null, methodDescriptor19, args, methods[19]);

      return ((Boolean)result).booleanValue(); } catch (Error e) {
      throw e; } catch (RuntimeException e) {
      throw e; } catch (RemoteException e) {
      throw e; } catch (Throwable e) {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }

  /**
   * RemoveException, declared by the EJB object interface, is passed through unchanged like the
   * other declared exceptions.
   */
  public void remove() throws RemoteException, RemoveException {
    try {
      Object[] args = new Object[0];

      this.remoteRef.invoke(null, methodDescriptor20, args, methods[20]);
    } catch (Error e) { throw e;
    }
    catch (RuntimeException e)
    {
      throw e;
    } catch (RemoteException e) { throw e;
    }
    catch (RemoveException e) { throw e;
    }
    catch (Throwable e) {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }

  /**
   * Slot 21; returns whatever Object the remote side sends back, without a cast that could fail.
   */
  public Object removeProperty(String profileName, String secondArg, String thirdArg) throws RemoteException, ProfileNotFoundException {
    try {
      Object[] args = new Object[3];
      args[0] = profileName;
      args[1] = secondArg;
      args[2] = thirdArg;

      Object result = this.remoteRef.invoke(null, methodDescriptor21, args, methods[21]);

      return (Object)result; } catch (Error e) {
      throw e; } catch (RuntimeException e) {
      throw e; } catch (RemoteException e) {
      throw e; } catch (ProfileNotFoundException e) {
      throw e; } catch (Throwable e) {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }

  /**
   * Void call in slot 22; as with the other setters, nothing from invoke is used.
   */
  public void removeSuccessor(String profileName, String secondArg) throws RemoteException, ProfileNotFoundException {
    try {
      Object[] args = new Object[2];
      args[0] = profileName;
      args[1] = secondArg;

      this.remoteRef.invoke(null, methodDescriptor22, args, methods[22]);
    } catch (Error e) { throw e;
    }
    catch (RuntimeException e)
    {
      throw e; } catch (RemoteException e) { throw e;
    }
    catch (ProfileNotFoundException e)
    {
      throw e;
    }
    catch (Throwable e) {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }

  /**
   * The only method that also declares PropertyValidationException; its catch comes before the
   * Throwable catch-all, so a validation failure reaches the caller as itself, not wrapped.
   */
  public void setProperty(String profileName, String secondArg, String thirdArg, Object value) throws PropertyValidationException, ProfileNotFoundException, RemoteException
  {
    try
    {
      Object[] args = new Object[4];
      args[0] = profileName;
      args[1] = secondArg;
      args[2] = thirdArg;
      // The value goes in as given, in last position after the three strings, matching the
      // parameter order of the remote method.
      args[3] = value;

      this.remoteRef.invoke(null, methodDescriptor23, args, methods[23]);
    } catch (Error e) { throw e;
    }
    catch (RuntimeException e)
    {
      throw e; } catch (PropertyValidationException e) {
      throw e;
    }
    catch (ProfileNotFoundException e)
    {
      throw e; } catch (RemoteException e) { throw e;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }

  /**
   * Last slot, 24, which is the highest index ensureInitialized must be able to fill; the three
   * strings are sent in parameter order.
   */
  public void setSuccessor(String profileName, String secondArg, String thirdArg) throws RemoteException, ProfileNotFoundException {
    try {
      Object[] args = new Object[3];
      args[0] = profileName;
      args[1] = secondArg;
      args[2] = thirdArg;

      this.remoteRef.invoke(null, methodDescriptor24, args, methods[24]);
    } catch (Error e) { throw e;
    }
    catch (RuntimeException e)
    {
      throw e; } catch (RemoteException e) { throw e;
    } catch (ProfileNotFoundException e) {
      throw e;
    }
    catch (Throwable e) {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
}
