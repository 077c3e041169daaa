/*
 * Forwards each call on the ProfileManager and EJBObject interfaces to a remote object through a
 * RemoteReference, so a caller can use the profile manager like a local object. The constructor
 * keeps the StubInfo and its remote reference, then triggers a one-time static setup that reads
 * the remote method list and builds one MethodDescriptor per method. Each proxy method packs its
 * parameters into an Object array, boxing primitives, calls invoke with the matching descriptor
 * and Method, then casts or unboxes the result. Errors, runtime exceptions and the declared
 * checked exceptions pass through unchanged, and anything else is wrapped in
 * RemoteRuntimeException. Every instance shares the static descriptors and the method array.
 */
package com.bea.p13n.usermgmt.profile.internal;

import com.bea.p13n.pagination.PagedResult;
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

import weblogic.rmi.extensions.RemoteRuntimeException;
import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;
import weblogic.rmi.internal.MethodDescriptor;
import weblogic.rmi.internal.Stub;
import weblogic.rmi.internal.StubInfo;
import weblogic.rmi.internal.StubInfoIntf;
import weblogic.rmi.utils.Utilities;

/**
 * Extends Stub and implements StubInfoIntf through getStubInfo, which returns the StubInfo given
 * to the constructor; the class and all its methods are final.
 */
public final class MixedProfileManager_cckwyo_EOImpl_1032_WLStub
  extends Stub
  implements StubInfoIntf, ProfileManager, EJBObject
{
  /**
   * Kept from the constructor; the same object also goes to super, and its remote reference is
   * cached in the next field.
   */
  private final StubInfo stubinfo;
  /**
   * Target of every invoke call below; it is read once from stubinfo in the constructor, so the
   * stub stays bound to that reference for its lifetime.
   */
  private final RemoteReference remoteReference;
  /**
   * Guard for the static setup; it is set only after all 27 descriptors are built and is read and
   * written only inside the synchronized ensureInitialized, so later constructor calls skip the
   * setup.
   */
  private static boolean initialized;
  /**
   * Remote methods in the order Utilities.getRemoteRMIMethods returns them. Each proxy method uses
   * a fixed index into this array, so position k must hold the method whose descriptor was built
   * from methods[k], for example index 17 for getUniqueId.
   */
  private static Method[] methods;
  /**
   * One descriptor per remote method, static and shared by every stub instance. The suffixes 3 and
   * 4 and the names Pair and Set separate overloads by parameter list, for example
   * getPropertyDescriptor4 serves the four-String getProperty.
   */
  private static RuntimeMethodDescriptor createProfileDescriptor;
  private static RuntimeMethodDescriptor deleteProfileDescriptor;
  private static RuntimeMethodDescriptor getAllProfileNamesDescriptor;
  private static RuntimeMethodDescriptor getEJBHomeDescriptor;
  private static RuntimeMethodDescriptor getHandleDescriptor;
  private static RuntimeMethodDescriptor getJNDINameDescriptor;
  private static RuntimeMethodDescriptor getPrimaryKeyDescriptor;
  private static RuntimeMethodDescriptor getProfileNameDescriptor;
  private static RuntimeMethodDescriptor getPropertiesDescriptor;
  private static RuntimeMethodDescriptor getPropertiesPairDescriptor;
  private static RuntimeMethodDescriptor getPropertiesSetDescriptor;
  private static RuntimeMethodDescriptor getPropertyDescriptor3;
  private static RuntimeMethodDescriptor getPropertyDescriptor4;
  private static RuntimeMethodDescriptor getPropertyAsStringDescriptor3;
  private static RuntimeMethodDescriptor getPropertyAsStringDescriptor4;
  private static RuntimeMethodDescriptor getPropertyNoDefaultDescriptor;
  private static RuntimeMethodDescriptor getSuccessorDescriptor;
  private static RuntimeMethodDescriptor getUniqueIdDescriptor;
  private static RuntimeMethodDescriptor isIdenticalDescriptor;
  private static RuntimeMethodDescriptor isPropertyValueSetDescriptor;
  private static RuntimeMethodDescriptor listAllProfilesDescriptor;
  private static RuntimeMethodDescriptor profileExistsDescriptor;
  private static RuntimeMethodDescriptor removeDescriptor;
  private static RuntimeMethodDescriptor removePropertyDescriptor;
  private static RuntimeMethodDescriptor removeSuccessorDescriptor;
  private static RuntimeMethodDescriptor setPropertyDescriptor;
  private static RuntimeMethodDescriptor setSuccessorDescriptor;
  /**
   * Cache for the ProfileManager Class; it is null until the first descriptor is built, which
   * loads it once, and the other 26 descriptors reuse it.
   */
  private static Class profileManagerClass;
  
  public MixedProfileManager_cckwyo_EOImpl_1032_WLStub(StubInfo info)
  {
    // The StubInfo goes to the superclass before the final fields are assigned, as Java requires
    // super to run first.
    super(info);
    this.stubinfo = info;
    this.remoteReference = this.stubinfo.getRemoteRef();
    // Runs after remoteReference is set. Only the first construction in the class does the setup,
    // so later stubs reuse descriptors that carry the timeouts and object ID taken from that first
    // StubInfo.
    ensureInitialized(this.stubinfo);
  }
  
  public StubInfo getStubInfo()
  {
    // Returns the same StubInfo object passed to the constructor, not a copy.
    return this.stubinfo;
  }
  
  // Builds one descriptor per remote method, indexed as returned by getRemoteRMIMethods.
  private static synchronized void ensureInitialized(StubInfo info)
  {
    // Checked while holding the class lock, so two threads constructing stubs at once cannot both
    // build the descriptors.
    if (!initialized)
    {
      // Reads the remote interfaces from this StubInfo. The fixed indices 0 to 26 used below need
      // the array to hold at least 27 entries; if it holds fewer, an
      // ArrayIndexOutOfBoundsException leaves initialized false.
      methods = Utilities.getRemoteRMIMethods(info.getInterfaces());
      // Each descriptor pairs a Method with the ProfileManager class, four fixed flags, the
      // per-method timeout from StubInfo and the remote object's ID. The conditional loads
      // ProfileManager only while the cache field is still null, which is here on the first line,
      // and every later line takes the cached value.
      createProfileDescriptor = new MethodDescriptor(methods[0], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, info.getTimeOut(methods[0]), info.getRemoteRef().getObjectID());
      deleteProfileDescriptor = new MethodDescriptor(methods[1], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, info.getTimeOut(methods[1]), info.getRemoteRef().getObjectID());
      getAllProfileNamesDescriptor = new MethodDescriptor(methods[2], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, info.getTimeOut(methods[2]), info.getRemoteRef().getObjectID());
      getEJBHomeDescriptor = new MethodDescriptor(methods[3], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, info.getTimeOut(methods[3]), info.getRemoteRef().getObjectID());
      getHandleDescriptor = new MethodDescriptor(methods[4], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, info.getTimeOut(methods[4]), info.getRemoteRef().getObjectID());
      getJNDINameDescriptor = new MethodDescriptor(methods[5], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, info.getTimeOut(methods[5]), info.getRemoteRef().getObjectID());
      getPrimaryKeyDescriptor = new MethodDescriptor(methods[6], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, info.getTimeOut(methods[6]), info.getRemoteRef().getObjectID());
      getProfileNameDescriptor = new MethodDescriptor(methods[7], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, info.getTimeOut(methods[7]), info.getRemoteRef().getObjectID());
      getPropertiesDescriptor = new MethodDescriptor(methods[8], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, info.getTimeOut(methods[8]), info.getRemoteRef().getObjectID());
      getPropertiesPairDescriptor = new MethodDescriptor(methods[9], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, info.getTimeOut(methods[9]), info.getRemoteRef().getObjectID());
      getPropertiesSetDescriptor = new MethodDescriptor(methods[10], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, info.getTimeOut(methods[10]), info.getRemoteRef().getObjectID());
      getPropertyDescriptor3 = new MethodDescriptor(methods[11], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, info.getTimeOut(methods[11]), info.getRemoteRef().getObjectID());
      getPropertyDescriptor4 = new MethodDescriptor(methods[12], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, info.getTimeOut(methods[12]), info.getRemoteRef().getObjectID());
      getPropertyAsStringDescriptor3 = new MethodDescriptor(methods[13], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, info.getTimeOut(methods[13]), info.getRemoteRef().getObjectID());
      getPropertyAsStringDescriptor4 = new MethodDescriptor(methods[14], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, info.getTimeOut(methods[14]), info.getRemoteRef().getObjectID());
      getPropertyNoDefaultDescriptor = new MethodDescriptor(methods[15], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, info.getTimeOut(methods[15]), info.getRemoteRef().getObjectID());
      getSuccessorDescriptor = new MethodDescriptor(methods[16], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, info.getTimeOut(methods[16]), info.getRemoteRef().getObjectID());
      getUniqueIdDescriptor = new MethodDescriptor(methods[17], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, info.getTimeOut(methods[17]), info.getRemoteRef().getObjectID());
      isIdenticalDescriptor = new MethodDescriptor(methods[18], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, info.getTimeOut(methods[18]), info.getRemoteRef().getObjectID());
      isPropertyValueSetDescriptor = new MethodDescriptor(methods[19], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, info.getTimeOut(methods[19]), info.getRemoteRef().getObjectID());
      listAllProfilesDescriptor = new MethodDescriptor(methods[20], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, info.getTimeOut(methods[20]), info.getRemoteRef().getObjectID());
      profileExistsDescriptor = new MethodDescriptor(methods[21], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, info.getTimeOut(methods[21]), info.getRemoteRef().getObjectID());
      removeDescriptor = new MethodDescriptor(methods[22], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, info.getTimeOut(methods[22]), info.getRemoteRef().getObjectID());
      removePropertyDescriptor = new MethodDescriptor(methods[23], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, info.getTimeOut(methods[23]), info.getRemoteRef().getObjectID());
      removeSuccessorDescriptor = new MethodDescriptor(methods[24], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, info.getTimeOut(methods[24]), info.getRemoteRef().getObjectID());
      setPropertyDescriptor = new MethodDescriptor(methods[25], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, info.getTimeOut(methods[25]), info.getRemoteRef().getObjectID());
      setSuccessorDescriptor = new MethodDescriptor(methods[26], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, info.getTimeOut(methods[26]), info.getRemoteRef().getObjectID());
      // Set last, so if building any descriptor throws, the next constructor call retries the
      // whole setup instead of running with unset descriptors.
      initialized = true;
    }
  }
  
  /**
   * Package-private helper that resolves an interface name with Class.forName during the static
   * setup.
   */
  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      // Turns the checked ClassNotFoundException into an Error with the same message, so the
      // static setup needs no throws clause and the failure propagates out of the constructor.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  /**
   * Sends the profile name as the single argument to methods[0] and discards whatever invoke
   * returns, since the method is void.
   */
  public final void createProfile(String profileName)
    throws RemoteException
  {
    try
    {
      Object[] args = new Object[1];
      args[0] = profileName;
      // Every call in this class passes null as the first argument to invoke; the descriptor and
      // the Method at the same index must describe the same remote method.
      this.remoteReference.invoke(null, createProfileDescriptor, args, methods[0]);
    }
    catch (Error e)
    {
      // Errors and runtime exceptions are caught first and rethrown unchanged, so the final
      // Throwable branch handles only checked exceptions outside the throws clause.
      throw e;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      // RemoteException is declared by the method, so it reaches the caller as it is.
      throw e;
    }
    catch (Throwable e)
    {
      // Any other checked Throwable, which the signature does not declare, is wrapped with the
      // message Unexpected Exception, and the original becomes the cause.
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
  
  /**
   * Follows the same flow as createProfile with methods[1], but a ProfileNotFoundException thrown
   * by invoke is also passed through instead of being wrapped.
   */
  public final void deleteProfile(String profileName)
    throws RemoteException, ProfileNotFoundException
  {
    try
    {
      Object[] args = new Object[1];
      args[0] = profileName;
      this.remoteReference.invoke(null, deleteProfileDescriptor, args, methods[1]);
    }
    catch (Error e)
    {
      throw e;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (ProfileNotFoundException e)
    {
      // Without this branch the declared exception would fall into the Throwable branch and reach
      // callers wrapped.
      throw e;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
  
  /**
   * Takes no arguments, so an empty array is sent. The result is cast to String[], and a value of
   * another type surfaces as a ClassCastException through the RuntimeException branch.
   */
  public final String[] getAllProfileNames()
    throws RemoteException
  {
    try
    {
      Object[] args = new Object[0];
      return (String[])this.remoteReference.invoke(null, getAllProfileNamesDescriptor, args, methods[2]);
    }
    catch (Error e)
    {
      throw e;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
  
  /**
   * EJBObject method forwarded like the profile methods, using index 3; the returned object is
   * cast to EJBHome.
   */
  public final EJBHome getEJBHome()
    throws RemoteException
  {
    try
    {
      Object[] args = new Object[0];
      return (EJBHome)this.remoteReference.invoke(null, getEJBHomeDescriptor, args, methods[3]);
    }
    catch (Error e)
    {
      throw e;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
  
  /**
   * Forwards to methods[4] and casts the result to Handle; no handle is built locally.
   */
  public final Handle getHandle()
    throws RemoteException
  {
    try
    {
      Object[] args = new Object[0];
      return (Handle)this.remoteReference.invoke(null, getHandleDescriptor, args, methods[4]);
    }
    catch (Error e)
    {
      throw e;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
  
  /**
   * Index 5; the result is cast to String, and a null result is returned as null.
   */
  public final String getJNDIName()
    throws RemoteException
  {
    try
    {
      Object[] args = new Object[0];
      return (String)this.remoteReference.invoke(null, getJNDINameDescriptor, args, methods[5]);
    }
    catch (Error e)
    {
      throw e;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
  
  public final Object getPrimaryKey()
    throws RemoteException
  {
    try
    {
      Object[] args = new Object[0];
      // The cast to Object cannot fail, so whatever invoke yields, including null, is returned as
      // it is.
      return (Object)this.remoteReference.invoke(null, getPrimaryKeyDescriptor, args, methods[6]);
    }
    catch (Error e)
    {
      throw e;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
  
  /**
   * Forwarded to index 7 with the numeric id as the only argument.
   */
  public final String getProfileName(long uniqueId)
    throws RemoteException, ProfileNotFoundException
  {
    try
    {
      Object[] args = new Object[1];
      // The primitive long is boxed because invoke takes an Object array; for example, id 42
      // travels as a Long with value 42.
      args[0] = new Long(uniqueId);
      return (String)this.remoteReference.invoke(null, getProfileNameDescriptor, args, methods[7]);
    }
    catch (Error e)
    {
      throw e;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (ProfileNotFoundException e)
    {
      throw e;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
  
  /**
   * Three overloads share this name, and each has its own descriptor and index: 8 for one String,
   * 9 for two Strings, 10 for a String and a Set. The overload the caller picks decides which
   * remote method runs.
   */
  public final EntityPropertyCache getProperties(String profileName)
    throws RemoteException, ProfileNotFoundException
  {
    try
    {
      Object[] args = new Object[1];
      args[0] = profileName;
      return (EntityPropertyCache)this.remoteReference.invoke(null, getPropertiesDescriptor, args, methods[8]);
    }
    catch (Error e)
    {
      throw e;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (ProfileNotFoundException e)
    {
      throw e;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
  
  /**
   * The Strings go in parameter order, first at args[0] and second at args[1], so swapping them
   * changes what the remote call receives.
   */
  public final EntityPropertyCache getProperties(String first, String second)
    throws RemoteException, ProfileNotFoundException
  {
    try
    {
      Object[] args = new Object[2];
      args[0] = first;
      args[1] = second;
      return (EntityPropertyCache)this.remoteReference.invoke(null, getPropertiesPairDescriptor, args, methods[9]);
    }
    catch (Error e)
    {
      throw e;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (ProfileNotFoundException e)
    {
      throw e;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
  
  /**
   * The Set is placed in the array as given, and its contents are handed to invoke unchanged.
   */
  public final EntityPropertyCache getProperties(String first, Set set)
    throws RemoteException, ProfileNotFoundException
  {
    try
    {
      Object[] args = new Object[2];
      args[0] = first;
      args[1] = set;
      return (EntityPropertyCache)this.remoteReference.invoke(null, getPropertiesSetDescriptor, args, methods[10]);
    }
    catch (Error e)
    {
      throw e;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (ProfileNotFoundException e)
    {
      throw e;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
  
  /**
   * Three-String overload at index 11. The four-String form below uses index 12, and mixing up
   * their descriptors would send an array of the wrong length.
   */
  public final Object getProperty(String first, String second, String third)
    throws RemoteException, ProfileNotFoundException
  {
    try
    {
      Object[] args = new Object[3];
      args[0] = first;
      args[1] = second;
      args[2] = third;
      return (Object)this.remoteReference.invoke(null, getPropertyDescriptor3, args, methods[11]);
    }
    catch (Error e)
    {
      throw e;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (ProfileNotFoundException e)
    {
      throw e;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
  
  /**
   * Four arguments, filled in order 0 to 3, for methods[12].
   */
  public final Object getProperty(String first, String second, String third, String fourth)
    throws RemoteException, ProfileNotFoundException
  {
    try
    {
      Object[] args = new Object[4];
      args[0] = first;
      args[1] = second;
      args[2] = third;
      args[3] = fourth;
      return (Object)this.remoteReference.invoke(null, getPropertyDescriptor4, args, methods[12]);
    }
    catch (Error e)
    {
      throw e;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (ProfileNotFoundException e)
    {
      throw e;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
  
  /**
   * Takes the same parameters as the three-String getProperty but is forwarded to index 13, and
   * the result is cast to String instead of returned as Object.
   */
  public final String getPropertyAsString(String first, String second, String third)
    throws RemoteException, ProfileNotFoundException
  {
    try
    {
      Object[] args = new Object[3];
      args[0] = first;
      args[1] = second;
      args[2] = third;
      return (String)this.remoteReference.invoke(null, getPropertyAsStringDescriptor3, args, methods[13]);
    }
    catch (Error e)
    {
      throw e;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (ProfileNotFoundException e)
    {
      throw e;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
  
  /**
   * Four-String variant at index 14; a non-String result fails the cast with ClassCastException,
   * which the RuntimeException branch rethrows.
   */
  public final String getPropertyAsString(String first, String second, String third, String fourth)
    throws RemoteException, ProfileNotFoundException
  {
    try
    {
      Object[] args = new Object[4];
      args[0] = first;
      args[1] = second;
      args[2] = third;
      args[3] = fourth;
      return (String)this.remoteReference.invoke(null, getPropertyAsStringDescriptor4, args, methods[14]);
    }
    catch (Error e)
    {
      throw e;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (ProfileNotFoundException e)
    {
      throw e;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
  
  /**
   * Four Strings are sent to index 15, and the result is returned as Object without any
   * conversion.
   */
  public final Object getPropertyNoDefault(String first, String second, String third, String fourth)
    throws RemoteException, ProfileNotFoundException
  {
    try
    {
      Object[] args = new Object[4];
      args[0] = first;
      args[1] = second;
      args[2] = third;
      args[3] = fourth;
      return (Object)this.remoteReference.invoke(null, getPropertyNoDefaultDescriptor, args, methods[15]);
    }
    catch (Error e)
    {
      throw e;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (ProfileNotFoundException e)
    {
      throw e;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
  
  /**
   * Two Strings are sent to index 16, and the result is cast to String.
   */
  public final String getSuccessor(String first, String second)
    throws RemoteException, ProfileNotFoundException
  {
    try
    {
      Object[] args = new Object[2];
      args[0] = first;
      args[1] = second;
      return (String)this.remoteReference.invoke(null, getSuccessorDescriptor, args, methods[16]);
    }
    catch (Error e)
    {
      throw e;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (ProfileNotFoundException e)
    {
      throw e;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
  
  /**
   * Index 17. The result is cast to Long and unboxed, so invoke must yield a Long; a null result
   * raises NullPointerException in longValue, which the RuntimeException branch rethrows.
   */
  public final long getUniqueId(String profileName)
    throws RemoteException, ProfileNotFoundException
  {
    try
    {
      Object[] args = new Object[1];
      args[0] = profileName;
      return ((Long)this.remoteReference.invoke(null, getUniqueIdDescriptor, args, methods[17])).longValue();
    }
    catch (Error e)
    {
      throw e;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (ProfileNotFoundException e)
    {
      throw e;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
  
  /**
   * The other EJBObject is sent as the argument to index 18. No comparison is done locally; the
   * Boolean that invoke returns is unboxed.
   */
  public final boolean isIdentical(EJBObject other)
    throws RemoteException
  {
    try
    {
      Object[] args = new Object[1];
      args[0] = other;
      return ((Boolean)this.remoteReference.invoke(null, isIdenticalDescriptor, args, methods[18])).booleanValue();
    }
    catch (Error e)
    {
      throw e;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
  
  /**
   * Three Strings are sent to index 19, and the Boolean result is unboxed to the primitive return
   * type.
   */
  public final boolean isPropertyValueSet(String first, String second, String third)
    throws RemoteException, ProfileNotFoundException
  {
    try
    {
      Object[] args = new Object[3];
      args[0] = first;
      args[1] = second;
      args[2] = third;
      return ((Boolean)this.remoteReference.invoke(null, isPropertyValueSetDescriptor, args, methods[19])).booleanValue();
    }
    catch (Error e)
    {
      throw e;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (ProfileNotFoundException e)
    {
      throw e;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
  
  /**
   * The int size is boxed into an Integer, so 25 becomes Integer 25, and sent to index 20; the
   * result is cast to PagedResult.
   */
  public final PagedResult listAllProfiles(int size)
    throws RemoteException
  {
    try
    {
      Object[] args = new Object[1];
      args[0] = new Integer(size);
      return (PagedResult)this.remoteReference.invoke(null, listAllProfilesDescriptor, args, methods[20]);
    }
    catch (Error e)
    {
      throw e;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
  
  /**
   * Index 21. Unlike most lookups here it does not declare ProfileNotFoundException, so such an
   * exception from invoke would be wrapped by the Throwable branch.
   */
  public final boolean profileExists(String profileName)
    throws RemoteException
  {
    try
    {
      Object[] args = new Object[1];
      args[0] = profileName;
      return ((Boolean)this.remoteReference.invoke(null, profileExistsDescriptor, args, methods[21])).booleanValue();
    }
    catch (Error e)
    {
      throw e;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
  
  /**
   * EJBObject remove, forwarded with no arguments to index 22; RemoveException is passed through
   * alongside RemoteException.
   */
  public final void remove()
    throws RemoteException, RemoveException
  {
    try
    {
      Object[] args = new Object[0];
      this.remoteReference.invoke(null, removeDescriptor, args, methods[22]);
    }
    catch (Error e)
    {
      throw e;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (RemoveException e)
    {
      throw e;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
  
  /**
   * Three Strings are sent to index 23, and the Object from invoke is returned as it is.
   */
  public final Object removeProperty(String first, String second, String third)
    throws RemoteException, ProfileNotFoundException
  {
    try
    {
      Object[] args = new Object[3];
      args[0] = first;
      args[1] = second;
      args[2] = third;
      return (Object)this.remoteReference.invoke(null, removePropertyDescriptor, args, methods[23]);
    }
    catch (Error e)
    {
      throw e;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (ProfileNotFoundException e)
    {
      throw e;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
  
  /**
   * Two Strings are sent to index 24; the method is void, so the invoke result is dropped.
   */
  public final void removeSuccessor(String first, String second)
    throws RemoteException, ProfileNotFoundException
  {
    try
    {
      Object[] args = new Object[2];
      args[0] = first;
      args[1] = second;
      this.remoteReference.invoke(null, removeSuccessorDescriptor, args, methods[24]);
    }
    catch (Error e)
    {
      throw e;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (ProfileNotFoundException e)
    {
      throw e;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
  
  /**
   * The only method with a parameter typed Object and the only one that declares
   * PropertyValidationException; it is forwarded to index 25.
   */
  public final void setProperty(String first, String second, String third, Object value)
    throws PropertyValidationException, ProfileNotFoundException, RemoteException
  {
    try
    {
      Object[] args = new Object[4];
      args[0] = first;
      args[1] = second;
      args[2] = third;
      args[3] = value;
      this.remoteReference.invoke(null, setPropertyDescriptor, args, methods[25]);
    }
    catch (Error e)
    {
      throw e;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (PropertyValidationException e)
    {
      // PropertyValidationException passes through unchanged, so callers can tell a rejected value
      // apart from a missing profile or a transport failure.
      throw e;
    }
    catch (ProfileNotFoundException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
  
  /**
   * Three Strings are sent to index 26, the highest index used, so the methods array must hold at
   * least 27 entries.
   */
  public final void setSuccessor(String first, String second, String third)
    throws RemoteException, ProfileNotFoundException
  {
    try
    {
      Object[] args = new Object[3];
      args[0] = first;
      args[1] = second;
      args[2] = third;
      this.remoteReference.invoke(null, setSuccessorDescriptor, args, methods[26]);
    }
    catch (Error e)
    {
      throw e;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (ProfileNotFoundException e)
    {
      throw e;
    }
    catch (Throwable e)
    {
      // Uses the same wrapping as every other method, with the original Throwable kept as the
      // cause.
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
}
