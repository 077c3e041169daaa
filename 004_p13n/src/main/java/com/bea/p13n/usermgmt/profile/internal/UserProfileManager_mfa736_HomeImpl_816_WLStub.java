/*
 * Client-side proxy for ProfileManagerHome whose ten remote methods each pack their arguments into
 * an Object array and forward them through one RemoteReference, then cast the returned object to
 * the declared type. All instances share a static table of Method objects and matching
 * descriptors, which the first constructor call fills exactly once. Slot N of the methods array
 * pairs with methodDescriptorN, so each forwarding method must use the same index in both places.
 * Errors, runtime exceptions and each method's declared checked exceptions are rethrown unchanged,
 * and any other Throwable is wrapped in a RemoteRuntimeException.
 */
package com.bea.p13n.usermgmt.profile.internal;

import com.bea.p13n.usermgmt.profile.ProfileManager;
import com.bea.p13n.usermgmt.profile.ProfileManagerHome;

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

public final class UserProfileManager_mfa736_HomeImpl_816_WLStub extends Stub implements StubInfoIntf, ProfileManagerHome, EJBHome, RemoteHome {
   /**
    * Cached Class for ProfileManagerHome, loaded through class$ on first use and passed to every
    * descriptor built in ensureInitialized.
    */
   private static Class class$com$bea$p13n$usermgmt$profile$ProfileManagerHome;
   /**
    * Per-instance reference taken from the StubInfo; every forwarded call goes through it.
    */
   private final RemoteReference remoteReference;
   /**
    * Descriptor N describes methods[N]; these are static, so every stub instance shares them once
    * built.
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
   /**
    * Null until ensureInitialized runs; the index of each entry follows the order returned by
    * Utilities.getRemoteRMIMethods, and the forwarding methods depend on that order.
    */
   private static Method[] methods = null;
   /**
    * Set only after all ten descriptors are built, so an exception partway through leaves it false
    * and the next constructor call retries.
    */
   private static boolean initialized = false;
   private final StubInfo stubinfo;

   /**
    * Fills the shared method table before the reference is read, so no forwarding method can run
    * against an empty table.
    */
   public UserProfileManager_mfa736_HomeImpl_816_WLStub(StubInfo stubInfo) {
      super(stubInfo);
      this.stubinfo = stubInfo;
      ensureInitialized(this.stubinfo);
      this.remoteReference = this.stubinfo.getRemoteRef();
   }

   public StubInfo getStubInfo() {
      return this.stubinfo;
   }

   /**
    * Synchronized so that two stubs constructed at once cannot both fill the table; only the first
    * StubInfo's class loader is used, and later stubs skip the body even if their loader differs.
    * If fewer than ten remote methods come back, methods[9] or an earlier slot throws
    * ArrayIndexOutOfBoundsException.
    */
   private static synchronized void ensureInitialized(StubInfo stubInfo) {
      if (!initialized) {
         ClassLoader classLoader = stubInfo.getClassLoader();
         methods = Utilities.getRemoteRMIMethods(stubInfo.getInterfaces(classLoader));
         methodDescriptor0 = new MethodDescriptor(methods[0], class$com$bea$p13n$usermgmt$profile$ProfileManagerHome == null ? (class$com$bea$p13n$usermgmt$profile$ProfileManagerHome = class$("com.bea.p13n.usermgmt.profile.ProfileManagerHome")) : class$com$bea$p13n$usermgmt$profile$ProfileManagerHome, false, true, false, true, 0);
         methodDescriptor1 = new MethodDescriptor(methods[1], class$com$bea$p13n$usermgmt$profile$ProfileManagerHome == null ? (class$com$bea$p13n$usermgmt$profile$ProfileManagerHome = class$("com.bea.p13n.usermgmt.profile.ProfileManagerHome")) : class$com$bea$p13n$usermgmt$profile$ProfileManagerHome, false, true, false, true, 0);
         methodDescriptor2 = new MethodDescriptor(methods[2], class$com$bea$p13n$usermgmt$profile$ProfileManagerHome == null ? (class$com$bea$p13n$usermgmt$profile$ProfileManagerHome = class$("com.bea.p13n.usermgmt.profile.ProfileManagerHome")) : class$com$bea$p13n$usermgmt$profile$ProfileManagerHome, false, true, false, true, 0);
         methodDescriptor3 = new MethodDescriptor(methods[3], class$com$bea$p13n$usermgmt$profile$ProfileManagerHome == null ? (class$com$bea$p13n$usermgmt$profile$ProfileManagerHome = class$("com.bea.p13n.usermgmt.profile.ProfileManagerHome")) : class$com$bea$p13n$usermgmt$profile$ProfileManagerHome, false, true, false, true, 0);
         methodDescriptor4 = new MethodDescriptor(methods[4], class$com$bea$p13n$usermgmt$profile$ProfileManagerHome == null ? (class$com$bea$p13n$usermgmt$profile$ProfileManagerHome = class$("com.bea.p13n.usermgmt.profile.ProfileManagerHome")) : class$com$bea$p13n$usermgmt$profile$ProfileManagerHome, false, true, false, true, 0);
         methodDescriptor5 = new MethodDescriptor(methods[5], class$com$bea$p13n$usermgmt$profile$ProfileManagerHome == null ? (class$com$bea$p13n$usermgmt$profile$ProfileManagerHome = class$("com.bea.p13n.usermgmt.profile.ProfileManagerHome")) : class$com$bea$p13n$usermgmt$profile$ProfileManagerHome, false, true, false, true, 0);
         methodDescriptor6 = new MethodDescriptor(methods[6], class$com$bea$p13n$usermgmt$profile$ProfileManagerHome == null ? (class$com$bea$p13n$usermgmt$profile$ProfileManagerHome = class$("com.bea.p13n.usermgmt.profile.ProfileManagerHome")) : class$com$bea$p13n$usermgmt$profile$ProfileManagerHome, false, true, false, true, 0);
         methodDescriptor7 = new MethodDescriptor(methods[7], class$com$bea$p13n$usermgmt$profile$ProfileManagerHome == null ? (class$com$bea$p13n$usermgmt$profile$ProfileManagerHome = class$("com.bea.p13n.usermgmt.profile.ProfileManagerHome")) : class$com$bea$p13n$usermgmt$profile$ProfileManagerHome, false, true, false, true, 0);
         methodDescriptor8 = new MethodDescriptor(methods[8], class$com$bea$p13n$usermgmt$profile$ProfileManagerHome == null ? (class$com$bea$p13n$usermgmt$profile$ProfileManagerHome = class$("com.bea.p13n.usermgmt.profile.ProfileManagerHome")) : class$com$bea$p13n$usermgmt$profile$ProfileManagerHome, false, true, false, true, 0);
         methodDescriptor9 = new MethodDescriptor(methods[9], class$com$bea$p13n$usermgmt$profile$ProfileManagerHome == null ? (class$com$bea$p13n$usermgmt$profile$ProfileManagerHome = class$("com.bea.p13n.usermgmt.profile.ProfileManagerHome")) : class$com$bea$p13n$usermgmt$profile$ProfileManagerHome, false, true, false, true, 0);
         initialized = true;
      }
   }

   /**
    * Looks the class up by name and turns ClassNotFoundException into NoClassDefFoundError with
    * the same message; it uses Class.forName, not the StubInfo's class loader.
    */
   static Class class$(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   /**
    * Sends an empty argument array; a result of the wrong type raises ClassCastException inside
    * the try, which the RuntimeException clause rethrows unchanged.
    */
   public EJBObject allocateEJBObject() throws RemoteException {
      try {
         Object[] args = new Object[0];
         Object result = this.remoteReference.invoke((Stub)null, methodDescriptor0, args, methods[0]);
         return (EJBObject)result;
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Throwable e) {
         // Only checked exceptions not declared by this method reach here and are wrapped with the
         // original as cause.
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   /**
    * The key is passed as it is in a one-element array, and null is not checked here.
    */
   public EJBObject allocateEJBObject(Object primaryKey) throws RemoteException {
      try {
         Object[] args = new Object[1];
         args[0] = primaryKey;
         Object result = this.remoteReference.invoke((Stub)null, methodDescriptor1, args, methods[1]);
         return (EJBObject)result;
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
    * CreateException is caught before RemoteException and rethrown unchanged, so callers see the
    * remote side's creation failure directly.
    */
   public ProfileManager create() throws CreateException, RemoteException {
      try {
         Object[] args = new Object[0];
         Object result = this.remoteReference.invoke((Stub)null, methodDescriptor2, args, methods[2]);
         return (ProfileManager)result;
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (CreateException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   /**
    * Same forwarding pattern, using slot 3.
    */
   public EJBMetaData getEJBMetaData() throws RemoteException {
      try {
         Object[] args = new Object[0];
         Object result = this.remoteReference.invoke((Stub)null, methodDescriptor3, args, methods[3]);
         return (EJBMetaData)result;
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
    * Same forwarding pattern, using slot 4.
    */
   public HomeHandle getHomeHandle() throws RemoteException {
      try {
         Object[] args = new Object[0];
         Object result = this.remoteReference.invoke((Stub)null, methodDescriptor4, args, methods[4]);
         return (HomeHandle)result;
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
    * The returned object must be a String or null, otherwise the cast fails.
    */
   public String getIsIdenticalKey() throws RemoteException {
      try {
         Object[] args = new Object[0];
         Object result = this.remoteReference.invoke((Stub)null, methodDescriptor5, args, methods[5]);
         return (String)result;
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
    * RemoteException and RemoveException both pass through unchanged; the order of their catch
    * clauses does not matter because neither is a subtype of the other.
    */
   public void remove(Object primaryKey) throws RemoteException, RemoveException {
      try {
         Object[] args = new Object[1];
         args[0] = primaryKey;
         this.remoteReference.invoke((Stub)null, methodDescriptor6, args, methods[6]);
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
    * Overload that uses slot 7, so it reaches a different remote method from remove(Object) even
    * though both take one argument.
    */
   public void remove(Handle handle) throws RemoteException, RemoveException {
      try {
         Object[] args = new Object[1];
         args[0] = handle;
         this.remoteReference.invoke((Stub)null, methodDescriptor7, args, methods[7]);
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
    * Nothing is returned, so the invoke result is discarded.
    */
   public void undeploy() throws RemoteException {
      try {
         Object[] args = new Object[0];
         this.remoteReference.invoke((Stub)null, methodDescriptor8, args, methods[8]);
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

   public boolean usesBeanManagedTx() throws RemoteException {
      try {
         Object[] args = new Object[0];
         Object result = this.remoteReference.invoke((Stub)null, methodDescriptor9, args, methods[9]);
         // The result is unboxed, so the remote side must return a non-null Boolean.
         return (Boolean)result;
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
}
