/*
 * Client-side proxy that turns each PropertySetWebService and EJBObject call into
 * remoteRef.invoke, passing a per-method descriptor and the matching entry of the shared methods
 * array. The first stub constructed builds that array and all seven descriptors once for the
 * class, under the class lock in ensureInitialized. The stub pairs positions 0 to 6 with
 * getEJBHome, getHandle, getPrimaryKey, getPropertySetNames, getPropertySetXml, isIdentical and
 * remove, the same numbers the skeleton switches on. Error, RuntimeException and RemoteException
 * reach the caller unchanged; other throwables arrive wrapped in RemoteRuntimeException.
 */
package com.bea.p13n.property.webservice.internal;

import com.bea.p13n.property.webservice.PropertySetWebService;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.EJBHome;
import javax.ejb.Handle;
import javax.ejb.RemoveException;

import weblogic.rmi.extensions.RemoteRuntimeException;
import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.internal.MethodDescriptor;
import weblogic.rmi.internal.Stub;
import weblogic.rmi.internal.StubInfo;
import weblogic.rmi.internal.StubInfoIntf;
import weblogic.rmi.utils.Utilities;

/**
 * This is the client side stub code for an RMI class.
 */
public final class PropertySetWebService_n3jnk0_EOImpl_1032_WLStub extends Stub implements StubInfoIntf, PropertySetWebService, javax.ejb.EJBObject
{
  /**
   * Descriptors are static, shared by every stub of this class, and assigned only in
   * ensureInitialized.
   */
  private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor getEJBHomeDescriptor;
  private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor removeDescriptor;
  /**
   * Read and written only inside the synchronized ensureInitialized, so the class lock orders all
   * access to it.
   */
  private static boolean initialized = false;
  private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor isIdenticalDescriptor;
  private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor getPrimaryKeyDescriptor;
  private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor getHandleDescriptor;
  private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor getPropertySetNamesDescriptor;
  /**
   * Per-instance reference taken from the StubInfo; every remote call in this stub goes through
   * it.
   */
  private final RemoteReference remoteRef;
  private final StubInfo stubinfo;
  private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor getPropertySetXmlDescriptor;
  /**
   * Indexed by the same numbers as the descriptors: each call passes methods[i] together with the
   * descriptor built from it.
   */
  private static Method methods[];
  /**
   * Resolved by loadClass on first need and then reused, so the interface is looked up once per
   * initialization.
   */
  private static Class propertySetWebServiceClass;
  
  public PropertySetWebService_n3jnk0_EOImpl_1032_WLStub(StubInfo stubinfo)
  {
    super(stubinfo);
    this.stubinfo = stubinfo;
    this.remoteRef = this.stubinfo.getRemoteRef();
    // Only the first stub does the work; later stubs return early, so the shared descriptors keep
    // the timeouts and object ID from the first stub's StubInfo.
    ensureInitialized(this.stubinfo);
  }
  
  public StubInfo getStubInfo()
  {
    return this.stubinfo;
  }
  
  /**
   * Static synchronized, so it locks the class: a second constructor waits until the first
   * finishes, then sees the flag set.
   */
  private static synchronized void ensureInitialized(StubInfo stubinfo)
  {
    if (initialized)
    {
      return;
    }
    // The descriptors below assume this order; their names and the skeleton's switch cases follow
    // the same numbering.
    methods = Utilities.getRemoteRMIMethods(stubinfo.getInterfaces());
    // Each descriptor records the method, the interface class, fixed flags, the per-method timeout
    // from StubInfo and the remote object ID.
    getEJBHomeDescriptor = new MethodDescriptor(methods[0],propertySetWebServiceClass == null ? (propertySetWebServiceClass = loadClass("com.bea.p13n.property.webservice.PropertySetWebService")) : propertySetWebServiceClass,false,true,false,false,stubinfo.getTimeOut(methods[0]),stubinfo.getRemoteRef().getObjectID());
    getHandleDescriptor = new MethodDescriptor(methods[1],propertySetWebServiceClass == null ? (propertySetWebServiceClass = loadClass("com.bea.p13n.property.webservice.PropertySetWebService")) : propertySetWebServiceClass,false,true,false,false,stubinfo.getTimeOut(methods[1]),stubinfo.getRemoteRef().getObjectID());
    getPrimaryKeyDescriptor = new MethodDescriptor(methods[2],propertySetWebServiceClass == null ? (propertySetWebServiceClass = loadClass("com.bea.p13n.property.webservice.PropertySetWebService")) : propertySetWebServiceClass,false,true,false,false,stubinfo.getTimeOut(methods[2]),stubinfo.getRemoteRef().getObjectID());
    getPropertySetNamesDescriptor = new MethodDescriptor(methods[3],propertySetWebServiceClass == null ? (propertySetWebServiceClass = loadClass("com.bea.p13n.property.webservice.PropertySetWebService")) : propertySetWebServiceClass,false,true,false,false,stubinfo.getTimeOut(methods[3]),stubinfo.getRemoteRef().getObjectID());
    getPropertySetXmlDescriptor = new MethodDescriptor(methods[4],propertySetWebServiceClass == null ? (propertySetWebServiceClass = loadClass("com.bea.p13n.property.webservice.PropertySetWebService")) : propertySetWebServiceClass,false,true,false,false,stubinfo.getTimeOut(methods[4]),stubinfo.getRemoteRef().getObjectID());
    isIdenticalDescriptor = new MethodDescriptor(methods[5],propertySetWebServiceClass == null ? (propertySetWebServiceClass = loadClass("com.bea.p13n.property.webservice.PropertySetWebService")) : propertySetWebServiceClass,false,true,false,false,stubinfo.getTimeOut(methods[5]),stubinfo.getRemoteRef().getObjectID());
    removeDescriptor = new MethodDescriptor(methods[6],propertySetWebServiceClass == null ? (propertySetWebServiceClass = loadClass("com.bea.p13n.property.webservice.PropertySetWebService")) : propertySetWebServiceClass,false,true,false,false,stubinfo.getTimeOut(methods[6]),stubinfo.getRemoteRef().getObjectID());
    // Set last: if loadClass fails with NoClassDefFoundError, the flag stays false and the next
    // constructor tries again.
    initialized = true;
  }
  
  /**
   * Turns ClassNotFoundException into the unchecked NoClassDefFoundError, which ensureInitialized
   * lets propagate without declaring it.
   */
  static final Class loadClass(String s)
  {
    try
    {
      return Class.forName(s);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  public final javax.ejb.EJBHome getEJBHome()
    throws RemoteException
  {
    try
    {
      // An empty argument array, since getEJBHome takes none; the reply is cast to EJBHome.
      Object args[] = new Object[0];
      EJBHome result = (EJBHome) remoteRef.invoke(null,getEJBHomeDescriptor,args,methods[0]);
      return result;
    }
    catch (Error ee)
    {
      throw ee;
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (RemoteException rme)
    {
      throw rme;
    }
    catch (Throwable e)
    {
      // Checked throwables the method does not declare are wrapped in the unchecked
      // RemoteRuntimeException.
      throw new RemoteRuntimeException("Unexpected Exception",e);
    }
  }
  
  public final javax.ejb.Handle getHandle()
    throws RemoteException
  {
    try
    {
      Object args[] = new Object[0];
      Handle result = (Handle) remoteRef.invoke(null,getHandleDescriptor,args,methods[1]);
      return result;
    }
    catch (Error ee)
    {
      throw ee;
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (RemoteException rme)
    {
      throw rme;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception",e);
    }
  }
  
  public final java.lang.Object getPrimaryKey()
    throws RemoteException
  {
    try
    {
      Object args[] = new Object[0];
      Object result = (Object) remoteRef.invoke(null,getPrimaryKeyDescriptor,args,methods[2]);
      return result;
    }
    catch (Error ee)
    {
      throw ee;
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (RemoteException rme)
    {
      throw rme;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception",e);
    }
  }
  
  /**
   * EJBException extends RuntimeException, so one thrown remotely passes through the
   * RuntimeException clause unchanged.
   */
  public final java.lang.String[] getPropertySetNames(java.lang.String type)
    throws RemoteException, EJBException
  {
    try
    {
      Object args[] = new Object[1];
      args[0] = type;
      String[] result = (String[]) remoteRef.invoke(null,getPropertySetNamesDescriptor,args,methods[3]);
      return result;
    }
    catch (Error ee)
    {
      throw ee;
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (RemoteException rme)
    {
      throw rme;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception",e);
    }
  }
  
  public final java.lang.String getPropertySetXml(java.lang.String type, java.lang.String name)
    throws RemoteException, EJBException
  {
    try
    {
      // Arguments go in the order type then name, the same order in which the skeleton reads them.
      Object args[] = new Object[2];
      args[0] = type;
      args[1] = name;
      String result = (String) remoteRef.invoke(null,getPropertySetXmlDescriptor,args,methods[4]);
      return result;
    }
    catch (Error ee)
    {
      throw ee;
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (RemoteException rme)
    {
      throw rme;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception",e);
    }
  }
  
  public final boolean isIdentical(javax.ejb.EJBObject object)
    throws RemoteException
  {
    try
    {
      Object args[] = new Object[1];
      args[0] = object;
      Object result = (Boolean) remoteRef.invoke(null,isIdenticalDescriptor,args,methods[5]);
      // The reply comes back boxed and is unwrapped here; a null reply would throw
      // NullPointerException, which the RuntimeException clause passes through.
      return ((Boolean) result).booleanValue();
    }
    catch (Error ee)
    {
      throw ee;
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (RemoteException rme)
    {
      throw rme;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception",e);
    }
  }
  
  public final void remove()
    throws RemoteException, javax.ejb.RemoveException
  {
    try
    {
      Object args[] = new Object[0];
      // Nothing is returned; the reply value of invoke is ignored.
      remoteRef.invoke(null,removeDescriptor,args,methods[6]);
      return;
    }
    catch (Error ee)
    {
      throw ee;
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (RemoteException rme)
    {
      throw rme;
    }
    catch (RemoveException rex)
    {
      // RemoveException is checked and declared by remove, so it is rethrown here before the
      // Throwable clause could wrap it.
      throw rex;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception",e);
    }
  }
  
}
