/*
 * Client-side proxy for the event service home. Each home operation packs its arguments into an
 * Object array and passes it to the remote reference taken from the StubInfo, along with a
 * per-operation method descriptor and a reflective Method. The descriptors and the Method table
 * are static and are built once, by the first constructor call, so every instance shares them.
 * Operations are numbered 0 to 9 in the same order the skeleton's switch uses, and each method
 * picks its descriptor and its m entry by that number. Declared checked exceptions, Errors and
 * RuntimeExceptions are rethrown unchanged; anything else is wrapped in RemoteRuntimeException.
 */
package com.bea.p13n.events.internal;

import com.bea.p13n.events.EventService;
import com.bea.p13n.events.EventServiceHome;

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

public final class EventService_uanzu_HomeImpl_1032_WLStub
  extends Stub
  implements StubInfoIntf, EventServiceHome, EJBHome, RemoteHome
{
  /**
   * There is one descriptor per remote operation, md0 to md9, scattered through the field list.
   * mdN always describes m[N], and each stays null until the first stub is constructed.
   */
  private static RuntimeMethodDescriptor md6;
  private static RuntimeMethodDescriptor md5;
  /**
   * Guard for ensureInitialized. It is read and written only under the class lock, and it is set
   * true only after all ten descriptors exist.
   */
  private static boolean initialized = false;
  private static RuntimeMethodDescriptor md3;
  private static RuntimeMethodDescriptor md2;
  private static RuntimeMethodDescriptor md1;
  private static RuntimeMethodDescriptor md0;
  /**
   * The remote reference every call is routed through, fixed at construction from the StubInfo.
   */
  private final RemoteReference ror;
  /**
   * Kept so getStubInfo can hand back the exact object this stub was built from.
   */
  private final StubInfo stubinfo;
  private static RuntimeMethodDescriptor md4;
  /**
   * Remote interface methods in the order Utilities.getRemoteRMIMethods returns them. Each stub
   * method hard-codes its own index into this array, so that order has to match the operation each
   * method represents.
   */
  private static Method[] m;
  /**
   * Cached Class for the home interface, loaded the first time a descriptor is built and reused
   * for the other nine.
   */
  private static Class eventServiceHomeClass;
  private static RuntimeMethodDescriptor md9;
  private static RuntimeMethodDescriptor md8;
  private static RuntimeMethodDescriptor md7;

  public EventService_uanzu_HomeImpl_1032_WLStub(StubInfo paramStubInfo)
  {
    // The superclass receives the same StubInfo before this class reads the remote reference from
    // it.
    super(paramStubInfo);
    this.stubinfo = paramStubInfo;
    this.ror = this.stubinfo.getRemoteRef();
    // The first instance fixes the timeouts and the object ID held in the static descriptors.
    // Later instances reuse those descriptors unchanged, even if their own StubInfo reports
    // different values.
    ensureInitialized(this.stubinfo);
  }

  public StubInfo getStubInfo()
  {
    return this.stubinfo;
  }

  /**
   * Synchronized on the class, so two stubs constructed at the same moment cannot both build the
   * descriptors. Once the flag is set, every later call returns at once.
   */
  private static synchronized void ensureInitialized(StubInfo paramStubInfo)
  {
    if (initialized) {
      return;
    }
    // Indexes 0 through 9 are read below, so fewer than ten returned methods would end in
    // ArrayIndexOutOfBoundsException.
    m = Utilities.getRemoteRMIMethods(paramStubInfo.getInterfaces());

    // Each descriptor takes the Method, the home interface class, four fixed flags, the timeout
    // StubInfo reports for that Method, and the remote object's ID. The conditional expression
    // loads the home class on first use and returns the cached value afterwards.
    md0 = new MethodDescriptor(m[0], eventServiceHomeClass == null ? (eventServiceHomeClass = loadClass("com.bea.p13n.events.EventServiceHome")) : eventServiceHomeClass, false, true, false, true, paramStubInfo.getTimeOut(m[0]), paramStubInfo.getRemoteRef().getObjectID());

    md1 = new MethodDescriptor(m[1], eventServiceHomeClass == null ? (eventServiceHomeClass = loadClass("com.bea.p13n.events.EventServiceHome")) : eventServiceHomeClass, false, true, false, true, paramStubInfo.getTimeOut(m[1]), paramStubInfo.getRemoteRef().getObjectID());

    md2 = new MethodDescriptor(m[2], eventServiceHomeClass == null ? (eventServiceHomeClass = loadClass("com.bea.p13n.events.EventServiceHome")) : eventServiceHomeClass, false, true, false, true, paramStubInfo.getTimeOut(m[2]), paramStubInfo.getRemoteRef().getObjectID());

    md3 = new MethodDescriptor(m[3], eventServiceHomeClass == null ? (eventServiceHomeClass = loadClass("com.bea.p13n.events.EventServiceHome")) : eventServiceHomeClass, false, true, false, true, paramStubInfo.getTimeOut(m[3]), paramStubInfo.getRemoteRef().getObjectID());

    md4 = new MethodDescriptor(m[4], eventServiceHomeClass == null ? (eventServiceHomeClass = loadClass("com.bea.p13n.events.EventServiceHome")) : eventServiceHomeClass, false, true, false, true, paramStubInfo.getTimeOut(m[4]), paramStubInfo.getRemoteRef().getObjectID());

    md5 = new MethodDescriptor(m[5], eventServiceHomeClass == null ? (eventServiceHomeClass = loadClass("com.bea.p13n.events.EventServiceHome")) : eventServiceHomeClass, false, true, false, true, paramStubInfo.getTimeOut(m[5]), paramStubInfo.getRemoteRef().getObjectID());

    md6 = new MethodDescriptor(m[6], eventServiceHomeClass == null ? (eventServiceHomeClass = loadClass("com.bea.p13n.events.EventServiceHome")) : eventServiceHomeClass, false, true, false, true, paramStubInfo.getTimeOut(m[6]), paramStubInfo.getRemoteRef().getObjectID());

    md7 = new MethodDescriptor(m[7], eventServiceHomeClass == null ? (eventServiceHomeClass = loadClass("com.bea.p13n.events.EventServiceHome")) : eventServiceHomeClass, false, true, false, true, paramStubInfo.getTimeOut(m[7]), paramStubInfo.getRemoteRef().getObjectID());

    md8 = new MethodDescriptor(m[8], eventServiceHomeClass == null ? (eventServiceHomeClass = loadClass("com.bea.p13n.events.EventServiceHome")) : eventServiceHomeClass, false, true, false, true, paramStubInfo.getTimeOut(m[8]), paramStubInfo.getRemoteRef().getObjectID());

    md9 = new MethodDescriptor(m[9], eventServiceHomeClass == null ? (eventServiceHomeClass = loadClass("com.bea.p13n.events.EventServiceHome")) : eventServiceHomeClass, false, true, false, true, paramStubInfo.getTimeOut(m[9]), paramStubInfo.getRemoteRef().getObjectID());

    // Set last, so a failure partway through, such as a class that cannot be loaded, leaves the
    // flag false and the next constructor starts over.
    initialized = true;
  }

  /**
   * Turns a missing class into an unchecked NoClassDefFoundError carrying the same message, so
   * callers need not declare ClassNotFoundException.
   */
  static Class loadClass(String paramString)
  {
    try {
      return Class.forName(paramString);
    } catch (ClassNotFoundException localClassNotFoundException) {
      throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
    }
  }

  /**
   * Operation 0 takes no arguments, so an empty array is sent, and the reply is cast to EJBObject.
   */
  public final EJBObject allocateEJBObject()
    throws RemoteException
  {
    try
    {
      Object[] arrayOfObject = new Object[0];

      return (EJBObject)this.ror.invoke(null, md0, arrayOfObject, m[0]);
    }
    catch (Error localError)
    {
      // Errors and RuntimeExceptions are rethrown as they are, so the wrapping at the end never
      // sees them.
      throw localError;
    } catch (RuntimeException localRuntimeException) {
      throw localRuntimeException;
    } catch (RemoteException localRemoteException) {
      throw localRemoteException;
    } catch (Throwable localThrowable) {
      // Only throwables outside the declared and unchecked types get here. They are wrapped so the
      // caller sees an unchecked RemoteRuntimeException with the cause attached.
      throw new RemoteRuntimeException("Unexpected Exception", localThrowable);
    }
  }

  /**
   * Operation 1: the single argument travels in slot 0 of a one-element array.
   */
  public final EJBObject allocateEJBObject(Object paramObject)
    throws RemoteException
  {
    try
    {
      Object[] arrayOfObject = new Object[1];
      arrayOfObject[0] = paramObject;

      return (EJBObject)this.ror.invoke(null, md1, arrayOfObject, m[1]);
    }
    catch (Error localError)
    {
      throw localError;
    } catch (RuntimeException localRuntimeException) {
      throw localRuntimeException;
    } catch (RemoteException localRemoteException) {
      throw localRemoteException;
    } catch (Throwable localThrowable) {
      throw new RemoteRuntimeException("Unexpected Exception", localThrowable);
    }
  }

  /**
   * Operation 2. CreateException is caught before RemoteException, so both declared checked types
   * reach the caller unwrapped.
   */
  public final EventService create()
    throws CreateException, RemoteException
  {
    try
    {
      Object[] arrayOfObject = new Object[0];

      return (EventService)this.ror.invoke(null, md2, arrayOfObject, m[2]);
    }
    catch (Error localError)
    {
      throw localError;
    } catch (RuntimeException localRuntimeException) {
      throw localRuntimeException;
    } catch (CreateException localCreateException) {
      throw localCreateException;
    } catch (RemoteException localRemoteException) {
      throw localRemoteException;
    } catch (Throwable localThrowable) {
      throw new RemoteRuntimeException("Unexpected Exception", localThrowable);
    }
  }

  /**
   * Operation 3; no arguments, and the reply is cast to EJBMetaData.
   */
  public final EJBMetaData getEJBMetaData()
    throws RemoteException
  {
    try
    {
      Object[] arrayOfObject = new Object[0];

      return (EJBMetaData)this.ror.invoke(null, md3, arrayOfObject, m[3]);
    }
    catch (Error localError)
    {
      throw localError;
    } catch (RuntimeException localRuntimeException) {
      throw localRuntimeException;
    } catch (RemoteException localRemoteException) {
      throw localRemoteException;
    } catch (Throwable localThrowable) {
      throw new RemoteRuntimeException("Unexpected Exception", localThrowable);
    }
  }

  /**
   * Operation 4; no arguments, and the reply is cast to HomeHandle.
   */
  public final HomeHandle getHomeHandle()
    throws RemoteException
  {
    try
    {
      Object[] arrayOfObject = new Object[0];

      return (HomeHandle)this.ror.invoke(null, md4, arrayOfObject, m[4]);
    }
    catch (Error localError)
    {
      throw localError;
    } catch (RuntimeException localRuntimeException) {
      throw localRuntimeException;
    } catch (RemoteException localRemoteException) {
      throw localRemoteException;
    } catch (Throwable localThrowable) {
      throw new RemoteRuntimeException("Unexpected Exception", localThrowable);
    }
  }

  /**
   * Operation 5; no arguments, and the reply is cast to String.
   */
  public final String getIsIdenticalKey()
    throws RemoteException
  {
    try
    {
      Object[] arrayOfObject = new Object[0];

      return (String)this.ror.invoke(null, md5, arrayOfObject, m[5]);
    }
    catch (Error localError)
    {
      throw localError;
    } catch (RuntimeException localRuntimeException) {
      throw localRuntimeException;
    } catch (RemoteException localRemoteException) {
      throw localRemoteException;
    } catch (Throwable localThrowable) {
      throw new RemoteRuntimeException("Unexpected Exception", localThrowable);
    }
  }

  /**
   * Operation 6 removes by the given Object key. The method returns void, so the value returned by
   * invoke is discarded.
   */
  public final void remove(Object paramObject)
    throws RemoteException, RemoveException
  {
    try
    {
      Object[] arrayOfObject = new Object[1];
      arrayOfObject[0] = paramObject;

      this.ror.invoke(null, md6, arrayOfObject, m[6]);
    }
    catch (Error localError)
    {
      throw localError;
    } catch (RuntimeException localRuntimeException) {
      throw localRuntimeException;
    } catch (RemoteException localRemoteException) {
      throw localRemoteException;
    } catch (RemoveException localRemoveException) {
      throw localRemoveException;
    } catch (Throwable localThrowable) {
      throw new RemoteRuntimeException("Unexpected Exception", localThrowable);
    }
  }

  /**
   * Operation 7, the Handle overload of remove. Java binds a call to it instead of remove(Object)
   * whenever the argument's static type is Handle.
   */
  public final void remove(Handle paramHandle)
    throws RemoteException, RemoveException
  {
    try
    {
      Object[] arrayOfObject = new Object[1];
      arrayOfObject[0] = paramHandle;

      this.ror.invoke(null, md7, arrayOfObject, m[7]);
    }
    catch (Error localError)
    {
      throw localError;
    } catch (RuntimeException localRuntimeException) {
      throw localRuntimeException;
    } catch (RemoteException localRemoteException) {
      throw localRemoteException;
    } catch (RemoveException localRemoveException) {
      throw localRemoveException;
    } catch (Throwable localThrowable) {
      throw new RemoteRuntimeException("Unexpected Exception", localThrowable);
    }
  }

  /**
   * Operation 8; no arguments and no result.
   */
  public final void undeploy()
    throws RemoteException
  {
    try
    {
      Object[] arrayOfObject = new Object[0];

      this.ror.invoke(null, md8, arrayOfObject, m[8]);
    }
    catch (Error localError)
    {
      throw localError;
    } catch (RuntimeException localRuntimeException) {
      throw localRuntimeException;
    } catch (RemoteException localRemoteException) {
      throw localRemoteException;
    } catch (Throwable localThrowable) {
      throw new RemoteRuntimeException("Unexpected Exception", localThrowable);
    }
  }

  public final boolean usesBeanManagedTx()
    throws RemoteException
  {
    try
    {
      Object[] arrayOfObject = new Object[0];

      // The reply arrives boxed as a Boolean and is unwrapped here. A null reply would surface as
      // a NullPointerException through the RuntimeException branch.
      return ((Boolean)this.ror.invoke(null, md9, arrayOfObject, m[9])).booleanValue();
    }
    catch (Error localError)
    {
      throw localError;
    } catch (RuntimeException localRuntimeException) {
      throw localRuntimeException;
    } catch (RemoteException localRemoteException) {
      throw localRemoteException;
    } catch (Throwable localThrowable) {
      throw new RemoteRuntimeException("Unexpected Exception", localThrowable);
    }
  }
}
