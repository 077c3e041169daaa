/*
 * Acts as the client-side proxy for a RealmConfiguration bean. Every public method packs its
 * arguments into an Object array and hands them, with a per-method descriptor and reflected
 * Method, to a RemoteReference that performs the call. The Method array and descriptors are
 * static, shared by all instances, and built once under a class-level lock when the first instance
 * is constructed. Each method reaches its target through a fixed index, 0 to 14, into both tables.
 * Errors, runtime exceptions and declared checked exceptions pass through unchanged; any other
 * throwable is wrapped in RemoteRuntimeException.
 */
package com.bea.p13n.usermgmt.config.internal;

import com.bea.p13n.usermgmt.config.RealmConfiguration;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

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
 * Implements both the bean interface and EJBObject, so one object answers the realm queries and
 * cleanups as well as the standard home, handle, key, identity and remove calls.
 */
public final class RealmConfiguration_ewy8du_EOImpl_816_WLStub
  extends Stub
  implements StubInfoIntf, RealmConfiguration, EJBObject, BaseEJBObjectIntf
{
  /**
   * Taken from the StubInfo in the constructor and used by every call method as the only channel
   * to the remote side.
   */
  private final RemoteReference remoteRef;

  public RealmConfiguration_ewy8du_EOImpl_816_WLStub(StubInfo stubinfo)
  {
    super(stubinfo);
    this.stubinfo = stubinfo;
    // Must finish before any call method runs: until it does, the static methods array is null and
    // every call would fail with NullPointerException. Only the first construction does the work;
    // later ones return at once.
    ensureInitialized(this.stubinfo);
    this.remoteRef = this.stubinfo.getRemoteRef();
  }

  /**
   * Returns the same StubInfo that was passed to the constructor.
   */
  public StubInfo getStubInfo()
  {
    return this.stubinfo;
  }

  private final StubInfo stubinfo;
  /**
   * Synchronized on the class, so two threads constructing the first stubs at the same time still
   * build the shared tables only once.
   */
  private static synchronized void ensureInitialized(StubInfo stubInfo) {
    if (initialized) return;
    // Collects the remote methods of the interfaces that the StubInfo reports, resolved through
    // its class loader. The call methods rely on this array's order, since each one hard-codes its
    // index; fewer than fifteen entries would throw ArrayIndexOutOfBoundsException here.
    methods = Utilities.getRemoteRMIMethods(stubInfo.getInterfaces(stubInfo.getClassLoader()));
    // Loads the RealmConfiguration class once and caches it while building the first descriptor,
    // so the next fourteen reuse it. All fifteen descriptors use the same flag values; only the
    // Method differs.
    methodDescriptor0 = new MethodDescriptor(methods[0], realmConfigurationClass= classForName("com.bea.p13n.usermgmt.config.RealmConfiguration"), false, true, false, false, 0);
    methodDescriptor1 = new MethodDescriptor(methods[1], realmConfigurationClass, false, true, false, false, 0);
    methodDescriptor2 = new MethodDescriptor(methods[2], realmConfigurationClass, false, true, false, false, 0);
    methodDescriptor3 = new MethodDescriptor(methods[3], realmConfigurationClass, false, true, false, false, 0);
    methodDescriptor4 = new MethodDescriptor(methods[4], realmConfigurationClass, false, true, false, false, 0);
    methodDescriptor5 = new MethodDescriptor(methods[5], realmConfigurationClass, false, true, false, false, 0);
    methodDescriptor6= new MethodDescriptor(methods[6], realmConfigurationClass, false, true, false, false, 0);
    methodDescriptor7 = new MethodDescriptor(methods[7], realmConfigurationClass, false, true, false, false, 0);
    methodDescriptor8 = new MethodDescriptor(methods[8], realmConfigurationClass, false, true, false, false, 0);
    methodDescriptor9 = new MethodDescriptor(methods[9], realmConfigurationClass, false, true, false, false, 0);
    methodDescriptor10 = new MethodDescriptor(methods[10], realmConfigurationClass, false, true, false, false, 0);
    methodDescriptor11 = new MethodDescriptor(methods[11], realmConfigurationClass, false, true, false, false, 0);
    methodDescriptor12 = new MethodDescriptor(methods[12], realmConfigurationClass, false, true, false, false, 0);
    methodDescriptor13 = new MethodDescriptor(methods[13], realmConfigurationClass, false, true, false, false, 0);
    methodDescriptor14 = new MethodDescriptor(methods[14], realmConfigurationClass, false, true, false, false, 0);
    // Set only after all fifteen descriptors exist, so an exception partway leaves it false and
    // the next construction retries the whole build.
    initialized = true;
  }

  /**
   * Turns a missing class into NoClassDefFoundError, an Error, so ensureInitialized needs no
   * checked-exception handling and the failure surfaces from the constructor.
   */
  static  Class classForName(String c)
  {
    try
    {
      return Class.forName(c);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * One descriptor per remote method, indexed like methods; they are written only inside
   * ensureInitialized.
   */
  private static RuntimeMethodDescriptor methodDescriptor0;
  private static RuntimeMethodDescriptor methodDescriptor1;
  private static RuntimeMethodDescriptor methodDescriptor2;
  private static RuntimeMethodDescriptor methodDescriptor3;
  private static RuntimeMethodDescriptor methodDescriptor4;
  private static RuntimeMethodDescriptor methodDescriptor5;
  private static RuntimeMethodDescriptor methodDescriptor6;
  private static RuntimeMethodDescriptor methodDescriptor7;
  private static RuntimeMethodDescriptor methodDescriptor8;
  private static RuntimeMethodDescriptor methodDescriptor9;
  private static RuntimeMethodDescriptor methodDescriptor10;
  private static RuntimeMethodDescriptor methodDescriptor11;
  private static RuntimeMethodDescriptor methodDescriptor12;
  private static RuntimeMethodDescriptor methodDescriptor13;
  private static RuntimeMethodDescriptor methodDescriptor14;
  /**
   * Read and written only inside the synchronized ensureInitialized, which guards the one-time
   * build.
   */
  private static boolean initialized = false;
  private static Method[] methods;
  private static Class realmConfigurationClass;

  public void cleanupMisconfiguredGroups()
    throws RemoteException
  {
    try
    {
      // An empty array, since the remote method takes no parameters; the other no-argument methods
      // do the same.
      Object[] args = new Object[0];
      this.remoteRef.invoke(null,methodDescriptor0,args,methods[0]);
    }
    catch (Error e) { throw e; } catch (RuntimeException ex) {
      throw ex; } catch (RemoteException ex) {
      throw ex; } catch (Throwable t) {
      // Reached only for checked throwables other than RemoteException, which this method does not
      // declare, so they are wrapped in the unchecked RemoteRuntimeException with the original as
      // its cause.
      throw new RemoteRuntimeException("Unexpected Exception", t); }
  }

  public void cleanupMisconfiguredUsers()
    throws RemoteException
  {
    try
    {
      Object[] args = new Object[0];
      this.remoteRef.invoke(null,methodDescriptor1,args,methods[1]);
    }
    catch (Error e) { throw e; } catch (RuntimeException ex) {
      throw ex; } catch (RemoteException ex) {
      throw ex; } catch (Throwable t) {
      throw new RemoteRuntimeException("Unexpected Exception", t); }
  }

  public void cleanupMisconfiguredUsers(String[] userNames)
    throws RemoteException
  {
    try
    {
      // Wraps userNames as the single element, so args has length one even when userNames is empty
      // or null; passing userNames itself as args would spread the names into separate arguments.
      Object[] args = { userNames };
      this.remoteRef.invoke(null,methodDescriptor2,args,methods[2]);
    }
    catch (Error e) { throw e; } catch (RuntimeException ex) {
      throw ex; } catch (RemoteException ex) {
      throw ex; } catch (Throwable t) {
      throw new RemoteRuntimeException("Unexpected Exception", t); }
  }

  public EJBHome getEJBHome()
    throws RemoteException
  {
    try
    {
      Object[] args = new Object[0];
      // The reply arrives as Object and is cast to the declared type; a reply of another type
      // raises ClassCastException, which the RuntimeException clause rethrows unchanged.
      return (EJBHome)this.remoteRef.invoke(null,methodDescriptor3,args,methods[3]);
    }
    catch (Error e) { throw e; } catch (RuntimeException ex) {
      throw ex; } catch (RemoteException ex) {
      throw ex; } catch (Throwable t) {
      throw new RemoteRuntimeException("Unexpected Exception", t); }
  }

  public String[] getGroupProfileNames()
    throws RemoteException
  {
    try
    {
      Object[] args = new Object[0];
      return (String[])this.remoteRef.invoke(null,methodDescriptor4,args,methods[4]);
    }
    catch (Error e) { throw e; } catch (RuntimeException ex) {
      throw ex; } catch (RemoteException ex) {
      throw ex; } catch (Throwable t) {
      throw new RemoteRuntimeException("Unexpected Exception", t); }
  }

  public Handle getHandle()
    throws RemoteException
  {
    try
    {
      Object[] args = new Object[0];
      // Same pattern as getEJBHome: no arguments, result cast to Handle.
      return (Handle)this.remoteRef.invoke(null,methodDescriptor5,args,methods[5]);
    }
    catch (Error e) { throw e; } catch (RuntimeException ex) {
      throw ex; } catch (RemoteException ex) {
      throw ex; } catch (Throwable t) {
      throw new RemoteRuntimeException("Unexpected Exception", t); }
  }

  public String[] getMisconfiguredGroups()
    throws RemoteException
  {
    try
    {
      Object[] args = new Object[0];
      return (String[])this.remoteRef.invoke(null,methodDescriptor6,args,methods[6]);
    }
    catch (Error e) { throw e; } catch (RuntimeException ex) {
      throw ex; } catch (RemoteException ex) {
      throw ex; } catch (Throwable t) {
      throw new RemoteRuntimeException("Unexpected Exception", t); }
  }

  public String[] getMisconfiguredUsers()
    throws RemoteException
  {
    try
    {
      Object[] args = new Object[0];
      return (String[])this.remoteRef.invoke(null,methodDescriptor7,args,methods[7]);
    }
    catch (Error e) { throw e; } catch (RuntimeException ex) {
      throw ex; } catch (RemoteException ex) {
      throw ex; } catch (Throwable t) {
      throw new RemoteRuntimeException("Unexpected Exception", t); }
  }

  public Object getPrimaryKey()
    throws RemoteException
  {
    try
    {
      Object[] args = new Object[0];
      return (Object)this.remoteRef.invoke(null,methodDescriptor8,args,methods[8]);
    }
    catch (Error e) { throw e; } catch (RuntimeException ex) {
      throw ex; } catch (RemoteException ex) {
      throw ex; } catch (Throwable t) {
      throw new RemoteRuntimeException("Unexpected Exception", t); }
  }

  public String[] getRealmGroups()
    throws RemoteException
  {
    try
    {
      Object[] args = new Object[0];
      return (String[])this.remoteRef.invoke(null,methodDescriptor9,args,methods[9]);
    }
    catch (Error e) { throw e; } catch (RuntimeException ex) {
      throw ex; } catch (RemoteException ex) {
      throw ex; } catch (Throwable t) {
      throw new RemoteRuntimeException("Unexpected Exception", t); }
  }

  public String[] getRealmUsers()
    throws RemoteException
  {
    try
    {
      Object[] args = new Object[0];
      return (String[])this.remoteRef.invoke(null,methodDescriptor10,args,methods[10]);
    }
    catch (Error e) { throw e; } catch (RuntimeException ex) {
      throw ex; } catch (RemoteException ex) {
      throw ex; } catch (Throwable t) {
      throw new RemoteRuntimeException("Unexpected Exception", t); }
  }

  public String[] getUserProfileNames()
    throws RemoteException
  {
    try
    {
      Object[] args = new Object[0];
      return (String[])this.remoteRef.invoke(null,methodDescriptor11,args,methods[11]);
    }
    catch (Error e) { throw e; } catch (RuntimeException ex) {
      throw ex; } catch (RemoteException ex) {
      throw ex; } catch (Throwable t) {
      throw new RemoteRuntimeException("Unexpected Exception", t); }
  }

  public boolean isIdentical(EJBObject other)
    throws RemoteException
  {
    try
    {
      // other travels as the single argument, so the comparison is done by the remote side, not
      // locally.
      Object[] args = { other };
      // The reply is unboxed from Boolean; a null reply would throw NullPointerException, which
      // the RuntimeException clause rethrows unchanged.
      return ((Boolean)this.remoteRef.invoke(null,methodDescriptor12,args,methods[12])).booleanValue(); }
    catch (Error e) { throw e; } catch (RuntimeException ex) {
      throw ex; } catch (RemoteException ex) {
      throw ex; } catch (Throwable t) {
      throw new RemoteRuntimeException("Unexpected Exception", t); }
  }

  public boolean isManageableRealm()
    throws RemoteException
  {
    try
    {
      Object[] args = new Object[0];
      // Same unboxing as isIdentical, with no arguments.
      return ((Boolean)this.remoteRef.invoke(null,methodDescriptor13,args,methods[13])).booleanValue(); }
    catch (Error e) { throw e; } catch (RuntimeException ex) {
      throw ex; } catch (RemoteException ex) {
      throw ex; } catch (Throwable t) {
      throw new RemoteRuntimeException("Unexpected Exception", t); }
  }

  public void remove()
    throws RemoteException, RemoveException
  {
    try
    {
      Object[] args = new Object[0];
      // The return value of invoke is ignored because remove returns void.
      this.remoteRef.invoke(null,methodDescriptor14,args,methods[14]);
    }
    catch (Error e) { throw e; } catch (RuntimeException ex) {
      throw ex; } catch (RemoteException ex) {
      throw ex; } catch (RemoveException ex) {
      // Only this method lets RemoveException through, since only remove declares it; without this
      // clause it would fall to the Throwable clause and be wrapped.
      throw ex; } catch (Throwable t) {
      throw new RemoteRuntimeException("Unexpected Exception", t); }
  }
}
