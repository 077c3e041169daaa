/*
 * Client-side proxy for the PropertySetManagerHome remote home. Each of its ten operations packs
 * its arguments into an Object array and sends them through the shared RemoteReference with that
 * operation's method descriptor. It then casts the reply to the declared return type. The Method
 * array and the descriptors are static and are built once, under a lock, when the first instance
 * is constructed, so construction must finish before any operation is called. Every operation maps
 * failures the same way: Errors, RuntimeExceptions and its declared checked exceptions pass
 * through unchanged, and anything else becomes a RemoteRuntimeException.
 */
package com.bea.p13n.property.internal;

import com.bea.p13n.property.PropertySetManager;
import com.bea.p13n.property.PropertySetManagerHome;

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

public final class PropertySetManager_bjbwe8_HomeImpl_1032_WLStub extends Stub implements StubInfoIntf, PropertySetManagerHome, EJBHome, RemoteHome {
   /**
    * Set only after all ten descriptors exist; if a class lookup throws partway through, it stays
    * false and the next constructor redoes the whole build.
    */
   private static boolean initialized;
   private final StubInfo stubinfo;
   /**
    * Remote reference taken from the StubInfo in the constructor; every operation sends its call
    * through it, so it must be set before ensureInitialized returns control to callers.
    */
   private final RemoteReference ror;
   private static RuntimeMethodDescriptor methodDescriptor6;
   /**
    * Resolved lazily inside ensureInitialized, so the first descriptor loads the home interface
    * class and the other nine reuse it instead of repeating the lookup.
    */
   private static Class propertySetManagerHomeClass;
   private static RuntimeMethodDescriptor methodDescriptor5;
   private static RuntimeMethodDescriptor methodDescriptor9;
   private static RuntimeMethodDescriptor methodDescriptor0;
   private static RuntimeMethodDescriptor methodDescriptor3;
   private static RuntimeMethodDescriptor methodDescriptor4;
   private static RuntimeMethodDescriptor methodDescriptor1;
   private static RuntimeMethodDescriptor methodDescriptor2;
   /**
    * Entry i of this array pairs with methodDescriptor i; each operation passes both the
    * descriptor and the Method at the same index to the remote reference.
    */
   private static Method[] methods;
   private static RuntimeMethodDescriptor methodDescriptor7;
   private static RuntimeMethodDescriptor methodDescriptor8;

   /**
    * The instance fields are assigned before ensureInitialized runs. The static descriptors take
    * their timeouts and object ID from the first StubInfo that reaches the build, and later
    * instances reuse them.
    */
   public PropertySetManager_bjbwe8_HomeImpl_1032_WLStub(StubInfo stubinfo) {
      super(stubinfo);
      this.stubinfo = stubinfo;
      this.ror = this.stubinfo.getRemoteRef();
      ensureInitialized(this.stubinfo);
   }

   public StubInfo getStubInfo() {
      return this.stubinfo;
   }

   // Builds the shared method descriptors once, on first stub creation.
   private static synchronized void ensureInitialized(StubInfo info) {
      if (!initialized) {
         // The operations below assume this order: 0 for allocateEJBObject(), 1 for
         // allocateEJBObject(Object), 2 for create, 3 and 4 for the metadata and home handle, 5
         // for getIsIdenticalKey, 6 and 7 for the two removes, 8 for undeploy and 9 for
         // usesBeanManagedTx. The skeleton's switch numbers them the same way.
         methods = Utilities.getRemoteRMIMethods(info.getInterfaces());
         // Each descriptor ties one Method to the home interface class, to that method's timeout
         // from the StubInfo and to the remote object's ID.
         methodDescriptor0 = new MethodDescriptor(methods[0], propertySetManagerHomeClass == null ? (propertySetManagerHomeClass = loadClass("com.bea.p13n.property.PropertySetManagerHome")) : propertySetManagerHomeClass, false, true, false, true, info.getTimeOut(methods[0]), info.getRemoteRef().getObjectID());
         methodDescriptor1 = new MethodDescriptor(methods[1], propertySetManagerHomeClass == null ? (propertySetManagerHomeClass = loadClass("com.bea.p13n.property.PropertySetManagerHome")) : propertySetManagerHomeClass, false, true, false, true, info.getTimeOut(methods[1]), info.getRemoteRef().getObjectID());
         methodDescriptor2 = new MethodDescriptor(methods[2], propertySetManagerHomeClass == null ? (propertySetManagerHomeClass = loadClass("com.bea.p13n.property.PropertySetManagerHome")) : propertySetManagerHomeClass, false, true, false, true, info.getTimeOut(methods[2]), info.getRemoteRef().getObjectID());
         methodDescriptor3 = new MethodDescriptor(methods[3], propertySetManagerHomeClass == null ? (propertySetManagerHomeClass = loadClass("com.bea.p13n.property.PropertySetManagerHome")) : propertySetManagerHomeClass, false, true, false, true, info.getTimeOut(methods[3]), info.getRemoteRef().getObjectID());
         methodDescriptor4 = new MethodDescriptor(methods[4], propertySetManagerHomeClass == null ? (propertySetManagerHomeClass = loadClass("com.bea.p13n.property.PropertySetManagerHome")) : propertySetManagerHomeClass, false, true, false, true, info.getTimeOut(methods[4]), info.getRemoteRef().getObjectID());
         methodDescriptor5 = new MethodDescriptor(methods[5], propertySetManagerHomeClass == null ? (propertySetManagerHomeClass = loadClass("com.bea.p13n.property.PropertySetManagerHome")) : propertySetManagerHomeClass, false, true, false, true, info.getTimeOut(methods[5]), info.getRemoteRef().getObjectID());
         methodDescriptor6 = new MethodDescriptor(methods[6], propertySetManagerHomeClass == null ? (propertySetManagerHomeClass = loadClass("com.bea.p13n.property.PropertySetManagerHome")) : propertySetManagerHomeClass, false, true, false, true, info.getTimeOut(methods[6]), info.getRemoteRef().getObjectID());
         methodDescriptor7 = new MethodDescriptor(methods[7], propertySetManagerHomeClass == null ? (propertySetManagerHomeClass = loadClass("com.bea.p13n.property.PropertySetManagerHome")) : propertySetManagerHomeClass, false, true, false, true, info.getTimeOut(methods[7]), info.getRemoteRef().getObjectID());
         methodDescriptor8 = new MethodDescriptor(methods[8], propertySetManagerHomeClass == null ? (propertySetManagerHomeClass = loadClass("com.bea.p13n.property.PropertySetManagerHome")) : propertySetManagerHomeClass, false, true, false, true, info.getTimeOut(methods[8]), info.getRemoteRef().getObjectID());
         methodDescriptor9 = new MethodDescriptor(methods[9], propertySetManagerHomeClass == null ? (propertySetManagerHomeClass = loadClass("com.bea.p13n.property.PropertySetManagerHome")) : propertySetManagerHomeClass, false, true, false, true, info.getTimeOut(methods[9]), info.getRemoteRef().getObjectID());
         initialized = true;
      }
   }

   /**
    * Converts a missing class into NoClassDefFoundError, so callers need no checked-exception
    * handling, and the failure leaves ensureInitialized before initialized is set.
    */
   static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   /**
    * Zero-argument call through descriptor 0. If the reply is not an EJBObject, the cast throws
    * ClassCastException, which the RuntimeException branch rethrows unchanged.
    */
   public final EJBObject allocateEJBObject() throws RemoteException {
      try {
         Object[] args = new Object[0];
         return (EJBObject)this.ror.invoke(null, methodDescriptor0, args, methods[0]);
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Throwable e) {
         // Only checked exceptions the method does not declare reach here. The earlier branches
         // must stay ahead of this one, or RemoteException and runtime failures would be wrapped
         // as well.
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   /**
    * The primary key is sent as the single element of the argument array; a null key is passed
    * along as is, with no check here.
    */
   public final EJBObject allocateEJBObject(Object primaryKey) throws RemoteException {
      try {
         Object[] args = new Object[1];
         args[0] = primaryKey;
         return (EJBObject)this.ror.invoke(null, methodDescriptor1, args, methods[1]);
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
    * Unlike the allocate calls, this one lets a CreateException from the remote create through
    * with its own type, so callers can catch it directly.
    */
   public final PropertySetManager create() throws CreateException, RemoteException {
      try {
         Object[] args = new Object[0];
         return (PropertySetManager)this.ror.invoke(null, methodDescriptor2, args, methods[2]);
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

   public final EJBMetaData getEJBMetaData() throws RemoteException {
      try {
         Object[] args = new Object[0];
         return (EJBMetaData)this.ror.invoke(null, methodDescriptor3, args, methods[3]);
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
    * Each call asks the remote side again for a handle; nothing is cached on the proxy.
    */
   public final HomeHandle getHomeHandle() throws RemoteException {
      try {
         Object[] args = new Object[0];
         return (HomeHandle)this.ror.invoke(null, methodDescriptor4, args, methods[4]);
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
    * The key is fetched remotely on every call and cast to String; a reply of another type fails
    * in the cast.
    */
   public final String getIsIdenticalKey() throws RemoteException {
      try {
         Object[] args = new Object[0];
         return (String)this.ror.invoke(null, methodDescriptor5, args, methods[5]);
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
    * Both remove overloads rethrow RemoveException with its own type. This is a void operation, so
    * whatever the remote reference returns is discarded.
    */
   public final void remove(Object primaryKey) throws RemoteException, RemoveException {
      try {
         Object[] args = new Object[1];
         args[0] = primaryKey;
         this.ror.invoke(null, methodDescriptor6, args, methods[6]);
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
    * Descriptor 7 keeps this overload apart from remove(Object), even though both send a
    * one-element argument array.
    */
   public final void remove(Handle handle) throws RemoteException, RemoveException {
      try {
         Object[] args = new Object[1];
         args[0] = handle;
         this.ror.invoke(null, methodDescriptor7, args, methods[7]);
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
    * Takes no arguments and returns nothing; only the remote side's exceptions reach the caller.
    */
   public final void undeploy() throws RemoteException {
      try {
         Object[] args = new Object[0];
         this.ror.invoke(null, methodDescriptor8, args, methods[8]);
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
    * The reply must be a Boolean; the cast and the unboxing to the primitive return happen in a
    * single expression.
    */
   public final boolean usesBeanManagedTx() throws RemoteException {
      try {
         Object[] args = new Object[0];
         return (Boolean)this.ror.invoke(null, methodDescriptor9, args, methods[9]);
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
