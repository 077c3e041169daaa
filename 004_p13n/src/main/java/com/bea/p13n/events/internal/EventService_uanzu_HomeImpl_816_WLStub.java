/*
 * Client-side proxy for the EventServiceHome remote home. Each home method packs its arguments
 * into an Object array and forwards the call through the RemoteReference taken from the StubInfo,
 * naming the target by a method descriptor and its matching Method. The constructor runs
 * ensureInitialized before any call, because that one-time static step fills the shared methods
 * array and the ten descriptors that every forwarding method reads by index. Results come back as
 * Object and are cast to the declared return type. Errors, runtime exceptions and declared checked
 * exceptions are rethrown unchanged, and any other Throwable is wrapped in RemoteRuntimeException.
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
import weblogic.rmi.extensions.server.Stub;
import weblogic.rmi.internal.MethodDescriptor;
import weblogic.rmi.internal.StubInfo;
import weblogic.rmi.internal.StubInfoIntf;
import weblogic.rmi.utils.Utilities;

public final class EventService_uanzu_HomeImpl_816_WLStub extends Stub implements StubInfoIntf, EventServiceHome, EJBHome, RemoteHome {
  /**
   * Taken from stubinfo once in the constructor; every forwarding method calls invoke on it with a
   * null first argument.
   */
  private final RemoteReference remoteRef;
  /**
   * Descriptor fields are static, so they are shared by all instances and built once;
   * methodDescriptorN is always paired with methods[N] in the forwarding methods.
   */
  private static RuntimeMethodDescriptor methodDescriptor4;
  private static RuntimeMethodDescriptor methodDescriptor0;
  /**
   * Lazily cached Class for EventServiceHome: the first descriptor built loads it and the other
   * nine reuse the cached value.
   */
  private static Class eventServiceHomeClass;
  private static RuntimeMethodDescriptor methodDescriptor5;
  private static RuntimeMethodDescriptor methodDescriptor6;
  private static RuntimeMethodDescriptor methodDescriptor2;
  /**
   * Order comes from Utilities.getRemoteRMIMethods, and each forwarding method hard-codes the
   * index it expects for its own interface method, e.g. create uses index 2.
   */
  private static Method[] methods;
  private static RuntimeMethodDescriptor methodDescriptor1;
  private static RuntimeMethodDescriptor methodDescriptor9;
  private static RuntimeMethodDescriptor methodDescriptor3;
  /**
   * Read and written only inside the synchronized ensureInitialized and set after all ten
   * descriptors exist, so an exception partway through leaves it false and the next constructor
   * retries the whole setup.
   */
  private static boolean initialized;
  private static RuntimeMethodDescriptor methodDescriptor8;
  private final StubInfo stubinfo;
  private static RuntimeMethodDescriptor methodDescriptor7;

  /**
   * super(stubinfo) must come first; the static setup then runs before remoteRef is read, so no
   * forwarding call can see null descriptors.
   */
  public EventService_uanzu_HomeImpl_816_WLStub(StubInfo stubinfo) {
    super(stubinfo);
    this.stubinfo = stubinfo;

    ensureInitialized(this.stubinfo);
    this.remoteRef = this.stubinfo.getRemoteRef();
  }

  public StubInfo getStubInfo() {
    return this.stubinfo;
  }

  /**
   * Synchronized on the class so concurrent constructors cannot build the static tables twice or
   * observe them half-filled.
   */
  private static synchronized void ensureInitialized(StubInfo stubInfo) {
    if (initialized) return; 
    // Interfaces are resolved through the StubInfo's own class loader, and the resulting array
    // sizes the indices 0 to 9 used below.
    methods = Utilities.getRemoteRMIMethods(stubInfo.getInterfaces(stubInfo.getClassLoader()));

    // All ten descriptors get identical flag arguments and the same interface class, differing
    // only in which Method they wrap.
    methodDescriptor0 = new MethodDescriptor(methods[0], (eventServiceHomeClass == null) ?  (eventServiceHomeClass = classForName("com.bea.p13n.events.EventServiceHome")) : eventServiceHomeClass, false, true, false, true, 0);
    methodDescriptor1 = new MethodDescriptor(methods[1], (eventServiceHomeClass == null) ?  (eventServiceHomeClass = classForName("com.bea.p13n.events.EventServiceHome")) : eventServiceHomeClass, false, true, false, true, 0);
    methodDescriptor2 = new MethodDescriptor(methods[2], (eventServiceHomeClass == null) ?  (eventServiceHomeClass = classForName("com.bea.p13n.events.EventServiceHome")) : eventServiceHomeClass, false, true, false, true, 0);
    methodDescriptor3 = new MethodDescriptor(methods[3], (eventServiceHomeClass == null) ?  (eventServiceHomeClass = classForName("com.bea.p13n.events.EventServiceHome")) : eventServiceHomeClass, false, true, false, true, 0);
    methodDescriptor4 = new MethodDescriptor(methods[4], (eventServiceHomeClass == null) ?  (eventServiceHomeClass = classForName("com.bea.p13n.events.EventServiceHome")) : eventServiceHomeClass, false, true, false, true, 0);
    methodDescriptor5 = new MethodDescriptor(methods[5], (eventServiceHomeClass == null) ?  (eventServiceHomeClass = classForName("com.bea.p13n.events.EventServiceHome")) : eventServiceHomeClass, false, true, false, true, 0);
    methodDescriptor6 = new MethodDescriptor(methods[6], (eventServiceHomeClass == null) ?  (eventServiceHomeClass = classForName("com.bea.p13n.events.EventServiceHome")) : eventServiceHomeClass, false, true, false, true, 0);
    methodDescriptor7 = new MethodDescriptor(methods[7], (eventServiceHomeClass == null) ?  (eventServiceHomeClass = classForName("com.bea.p13n.events.EventServiceHome")) : eventServiceHomeClass, false, true, false, true, 0);
    methodDescriptor8 = new MethodDescriptor(methods[8], (eventServiceHomeClass == null) ?  (eventServiceHomeClass = classForName("com.bea.p13n.events.EventServiceHome")) : eventServiceHomeClass, false, true, false, true, 0);
    methodDescriptor9 = new MethodDescriptor(methods[9], (eventServiceHomeClass == null) ?  (eventServiceHomeClass = classForName("com.bea.p13n.events.EventServiceHome")) : eventServiceHomeClass, false, true, false, true, 0);

    // Set last, so only a complete initialization stops later calls from redoing the work.
    initialized = true;
  }

  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError so the lookup can sit
   * inside the conditional expressions above; only the message is carried over, not the cause.
   */
  static Class classForName(String paramString) {
    try {
      return Class.forName(paramString);
    } catch (ClassNotFoundException localClassNotFoundException) {  throw new NoClassDefFoundError(localClassNotFoundException.getMessage()); }
  }

  /**
   * Sends an empty argument array and casts the returned Object to EJBObject; a wrong type would
   * raise ClassCastException, which leaves through the RuntimeException branch unchanged.
   */
  public EJBObject allocateEJBObject() throws RemoteException
  {
    try
    {
      Object[] arrayOfObject = new Object[0];

      return ((EJBObject)this.remoteRef.invoke(null, methodDescriptor0, arrayOfObject, methods[0]));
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
      // Reached only by checked exceptions that this method does not declare, which are wrapped so
      // they can cross a signature that allows only RemoteException.
      throw new RemoteRuntimeException("Unexpected Exception", localThrowable); }
  }

  /**
   * The single argument travels as element 0 of the array; a null argument is forwarded as a null
   * element.
   */
  public EJBObject allocateEJBObject(Object paramObject) throws RemoteException {
    try {
      Object[] arrayOfObject = new Object[1];
      arrayOfObject[0] = paramObject;

      return ((EJBObject)this.remoteRef.invoke(null, methodDescriptor1, arrayOfObject, methods[1]));
    }
    catch (Error localError) {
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
    catch (Throwable localThrowable) {
      throw new RemoteRuntimeException("Unexpected Exception", localThrowable); }
  }

  /**
   * CreateException is declared by create, so it gets its own rethrow branch and is not wrapped.
   */
  public EventService create() throws CreateException, RemoteException {
    try {
      Object[] arrayOfObject = new Object[0];

      return ((EventService)this.remoteRef.invoke(null, methodDescriptor2, arrayOfObject, methods[2]));
    }
    catch (Error localError) {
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
    catch (Throwable localThrowable) {
      throw new RemoteRuntimeException("Unexpected Exception", localThrowable); }
  }

  public EJBMetaData getEJBMetaData() throws RemoteException {
    try {
      Object[] arrayOfObject = new Object[0];

      return ((EJBMetaData)this.remoteRef.invoke(null, methodDescriptor3, arrayOfObject, methods[3]));
    }
    catch (Error localError) {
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
    catch (Throwable localThrowable) {
      throw new RemoteRuntimeException("Unexpected Exception", localThrowable); }
  }

  public HomeHandle getHomeHandle() throws RemoteException {
    try {
      Object[] arrayOfObject = new Object[0];

      return ((HomeHandle)this.remoteRef.invoke(null, methodDescriptor4, arrayOfObject, methods[4]));
    }
    catch (Error localError) {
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
    catch (Throwable localThrowable) {
      throw new RemoteRuntimeException("Unexpected Exception", localThrowable); }
  }

  /**
   * The remote result is cast to String; a null result passes the cast and is returned as null.
   */
  public String getIsIdenticalKey() throws RemoteException {
    try {
      Object[] arrayOfObject = new Object[0];

      return ((String)this.remoteRef.invoke(null, methodDescriptor5, arrayOfObject, methods[5]));
    }
    catch (Error localError) {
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
    catch (Throwable localThrowable) {
      throw new RemoteRuntimeException("Unexpected Exception", localThrowable); }
  }

  /**
   * The value invoke returns is discarded; RemoveException is declared here, so it is rethrown as
   * is.
   */
  public void remove(Object paramObject) throws RemoteException, RemoveException {
    try {
      Object[] arrayOfObject = new Object[1];
      arrayOfObject[0] = paramObject;

      this.remoteRef.invoke(null, methodDescriptor6, arrayOfObject, methods[6]);

      return;
    } catch (Error localError) {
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
    catch (Throwable localThrowable) {
      throw new RemoteRuntimeException("Unexpected Exception", localThrowable); }
  }

  /**
   * Same shape as remove(Object) but bound to index 7; Java picks this overload when the
   * argument's static type is Handle.
   */
  public void remove(Handle paramHandle) throws RemoteException, RemoveException {
    try {
      Object[] arrayOfObject = new Object[1];
      arrayOfObject[0] = paramHandle;

      this.remoteRef.invoke(null, methodDescriptor7, arrayOfObject, methods[7]);

      return;
    } catch (Error localError) {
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
    catch (Throwable localThrowable) {
      throw new RemoteRuntimeException("Unexpected Exception", localThrowable); }
  }

  public void undeploy() throws RemoteException {
    try {
      Object[] arrayOfObject = new Object[0];

      this.remoteRef.invoke(null, methodDescriptor8, arrayOfObject, methods[8]);

      return;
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
    catch (Throwable localThrowable) {
      throw new RemoteRuntimeException("Unexpected Exception", localThrowable); }
  }

  /**
   * The result arrives boxed and is unboxed with booleanValue; a null result would throw
   * NullPointerException, which passes out through the RuntimeException branch.
   */
  public boolean usesBeanManagedTx() throws RemoteException {
    try {
      Object[] arrayOfObject = new Object[0];

      return ((Boolean)this.remoteRef.invoke(null, methodDescriptor9, arrayOfObject, methods[9])).booleanValue();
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
    catch (Throwable localThrowable) {
      throw new RemoteRuntimeException("Unexpected Exception", localThrowable); }
  }
}
