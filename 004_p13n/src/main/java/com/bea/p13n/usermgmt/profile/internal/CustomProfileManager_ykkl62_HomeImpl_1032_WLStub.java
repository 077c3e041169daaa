/*
 * Acts as the client-side proxy for a remote profile-manager home. Each home method packs its
 * arguments into an Object array and passes them to the shared RemoteReference, together with a
 * per-method descriptor and the Method at a fixed slot of remoteMethods. The descriptors and the
 * method table are static and are built once by ensureInitialized, which the constructor calls
 * before any method can run. Slots 0 to 9 run allocateEJBObject, allocateEJBObject with a key,
 * create, getEJBMetaData, getHomeHandle, getIsIdenticalKey, remove by key, remove by handle,
 * undeploy and usesBeanManagedTx, which is the same numbering the skeleton's method identifiers
 * use. Every call rethrows errors, runtime exceptions and its declared checked exceptions as they
 * are, and wraps any other Throwable in a RemoteRuntimeException.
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
import weblogic.rmi.internal.MethodDescriptor;
import weblogic.rmi.internal.Stub;
import weblogic.rmi.internal.StubInfo;
import weblogic.rmi.internal.StubInfoIntf;
import weblogic.rmi.utils.Utilities;

public final class CustomProfileManager_ykkl62_HomeImpl_1032_WLStub extends Stub implements StubInfoIntf, ProfileManagerHome, EJBHome, RemoteHome
{
   /**
    * Static descriptors shared by every instance of the stub. Each one pairs a remote method with
    * its declaring interface, its timeout and the remote object ID, and stays null until
    * ensureInitialized has run.
    */
   private static RuntimeMethodDescriptor getIsIdenticalKeyDescriptor;
   private static RuntimeMethodDescriptor getEJBMetaDataDescriptor;
   private static RuntimeMethodDescriptor getHomeHandleDescriptor;
   /**
    * The ProfileManagerHome class is resolved through classForName the first time a descriptor
    * needs it, and the cached value is reused for the other nine descriptors.
    */
   private static Class profileManagerHomeClass;
   private static RuntimeMethodDescriptor usesBeanManagedTxDescriptor;
   private static RuntimeMethodDescriptor allocateEJBObjectWithKeyDescriptor;
   private static RuntimeMethodDescriptor undeployDescriptor;
   private static RuntimeMethodDescriptor removeByHandleDescriptor;
   /**
    * Remote methods in the order Utilities.getRemoteRMIMethods returns them for the stub's
    * interfaces. Each invoke passes the entry whose index matches its descriptor, so the indices
    * used here and in ensureInitialized must stay aligned.
    */
   private static Method[] remoteMethods;
   /**
    * Read and written only inside the synchronized ensureInitialized, so constructors after the
    * first one return early without rebuilding anything.
    */
   private static boolean initialized;
   /**
    * Per-instance state: the StubInfo given to the constructor and, below it, the reference taken
    * from that StubInfo, which carries every call.
    */
   private final StubInfo stubinfo;
   private final RemoteReference remoteRef;
   private static RuntimeMethodDescriptor allocateEJBObjectDescriptor;
   private static RuntimeMethodDescriptor removeByKeyDescriptor;
   private static RuntimeMethodDescriptor createDescriptor;

   public StubInfo getStubInfo()
   {
      return this.stubinfo;
   }

   // Builds one descriptor per remote method, indexed in the order returned by getRemoteRMIMethods.
   private static synchronized void ensureInitialized(StubInfo info) 
   {
      // Only the first call does the work. The descriptors are built from that first StubInfo's
      // timeouts and object ID, and later instances reuse them unchanged.
      if(initialized) {
         return;
      } else {
         remoteMethods = Utilities.getRemoteRMIMethods(info.getInterfaces());
         allocateEJBObjectDescriptor = new MethodDescriptor(remoteMethods[0], profileManagerHomeClass == null?(profileManagerHomeClass = classForName("com.bea.p13n.usermgmt.profile.ProfileManagerHome")):profileManagerHomeClass, false, true, false, true, info.getTimeOut(remoteMethods[0]), info.getRemoteRef().getObjectID());
         allocateEJBObjectWithKeyDescriptor = new MethodDescriptor(remoteMethods[1], profileManagerHomeClass == null?(profileManagerHomeClass = classForName("com.bea.p13n.usermgmt.profile.ProfileManagerHome")):profileManagerHomeClass, false, true, false, true, info.getTimeOut(remoteMethods[1]), info.getRemoteRef().getObjectID());
         createDescriptor = new MethodDescriptor(remoteMethods[2], profileManagerHomeClass == null?(profileManagerHomeClass = classForName("com.bea.p13n.usermgmt.profile.ProfileManagerHome")):profileManagerHomeClass, false, true, false, true, info.getTimeOut(remoteMethods[2]), info.getRemoteRef().getObjectID());
         getEJBMetaDataDescriptor = new MethodDescriptor(remoteMethods[3], profileManagerHomeClass == null?(profileManagerHomeClass = classForName("com.bea.p13n.usermgmt.profile.ProfileManagerHome")):profileManagerHomeClass, false, true, false, true, info.getTimeOut(remoteMethods[3]), info.getRemoteRef().getObjectID());
         getHomeHandleDescriptor = new MethodDescriptor(remoteMethods[4], profileManagerHomeClass == null?(profileManagerHomeClass = classForName("com.bea.p13n.usermgmt.profile.ProfileManagerHome")):profileManagerHomeClass, false, true, false, true, info.getTimeOut(remoteMethods[4]), info.getRemoteRef().getObjectID());
         getIsIdenticalKeyDescriptor = new MethodDescriptor(remoteMethods[5], profileManagerHomeClass == null?(profileManagerHomeClass = classForName("com.bea.p13n.usermgmt.profile.ProfileManagerHome")):profileManagerHomeClass, false, true, false, true, info.getTimeOut(remoteMethods[5]), info.getRemoteRef().getObjectID());
         removeByKeyDescriptor = new MethodDescriptor(remoteMethods[6], profileManagerHomeClass == null?(profileManagerHomeClass = classForName("com.bea.p13n.usermgmt.profile.ProfileManagerHome")):profileManagerHomeClass, false, true, false, true, info.getTimeOut(remoteMethods[6]), info.getRemoteRef().getObjectID());
         removeByHandleDescriptor = new MethodDescriptor(remoteMethods[7], profileManagerHomeClass == null?(profileManagerHomeClass = classForName("com.bea.p13n.usermgmt.profile.ProfileManagerHome")):profileManagerHomeClass, false, true, false, true, info.getTimeOut(remoteMethods[7]), info.getRemoteRef().getObjectID());
         undeployDescriptor = new MethodDescriptor(remoteMethods[8], profileManagerHomeClass == null?(profileManagerHomeClass = classForName("com.bea.p13n.usermgmt.profile.ProfileManagerHome")):profileManagerHomeClass, false, true, false, true, info.getTimeOut(remoteMethods[8]), info.getRemoteRef().getObjectID());
         usesBeanManagedTxDescriptor = new MethodDescriptor(remoteMethods[9], profileManagerHomeClass == null?(profileManagerHomeClass = classForName("com.bea.p13n.usermgmt.profile.ProfileManagerHome")):profileManagerHomeClass, false, true, false, true, info.getTimeOut(remoteMethods[9]), info.getRemoteRef().getObjectID());
         // Set last, so if classForName throws a NoClassDefFoundError during any earlier step, the
         // flag stays false and the next constructor starts over.
         initialized = true;
      }
   }

   public final ProfileManager create() throws CreateException, RemoteException
   {
      try {
         Object[] args = new Object[0];
         // Sends an empty argument array and casts the reply to ProfileManager. A CreateException
         // raised by the home reaches the caller unchanged.
         return (ProfileManager)this.remoteRef.invoke((Object)null, createDescriptor, args, remoteMethods[2]);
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

   public final void undeploy() throws RemoteException
   {
      try {
         Object[] args = new Object[0];
         // The reply value is discarded; the only way this call reports a failure is by throwing.
         this.remoteRef.invoke((Object)null, undeployDescriptor, args, remoteMethods[8]);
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
    * Stores the reference before calling ensureInitialized, which reads the interfaces, timeouts
    * and object ID from the same StubInfo. Every instance method depends on both the stored
    * reference and the static table.
    */
   public CustomProfileManager_ykkl62_HomeImpl_1032_WLStub(StubInfo stubinfo)
   {
      super(stubinfo);
      this.stubinfo = stubinfo;
      this.remoteRef = this.stubinfo.getRemoteRef();
      ensureInitialized(this.stubinfo);
   }

   public final void remove(Object primaryKey) throws RemoteException, RemoveException
   {
      try {
         // The key is sent as the single argument exactly as given; the stub does no check on it.
         Object[] args = new Object[]{primaryKey};
         this.remoteRef.invoke((Object)null, removeByKeyDescriptor, args, remoteMethods[6]);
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

   public final EJBMetaData getEJBMetaData() throws RemoteException
   {
      try {
         Object[] args = new Object[0];
         return (EJBMetaData)this.remoteRef.invoke((Object)null, getEJBMetaDataDescriptor, args, remoteMethods[3]);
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

   public final boolean usesBeanManagedTx() throws RemoteException
   {
      try {
         Object[] args = new Object[0];
         // The reply is cast to Boolean and then unboxed. If invoke returned null, the unboxing
         // would throw a NullPointerException, which the RuntimeException clause rethrows
         // unchanged.
         return ((Boolean)this.remoteRef.invoke((Object)null, usesBeanManagedTxDescriptor, args, remoteMethods[9])).booleanValue();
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

   public final String getIsIdenticalKey() throws RemoteException
   {
      try {
         Object[] args = new Object[0];
         return (String)this.remoteRef.invoke((Object)null, getIsIdenticalKeyDescriptor, args, remoteMethods[5]);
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

   public final void remove(Handle handle) throws RemoteException, RemoveException
   {
      try {
         // Removing by Handle uses slot 7 and its own descriptor, separate from the Object
         // overload at slot 6. Java overload resolution at the call site therefore decides which
         // remote method runs.
         Object[] args = new Object[]{handle};
         this.remoteRef.invoke((Object)null, removeByHandleDescriptor, args, remoteMethods[7]);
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

   public final HomeHandle getHomeHandle() throws RemoteException
   {
      try {
         Object[] args = new Object[0];
         return (HomeHandle)this.remoteRef.invoke((Object)null, getHomeHandleDescriptor, args, remoteMethods[4]);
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

   public final EJBObject allocateEJBObject() throws RemoteException
   {
      try {
         Object[] args = new Object[0];
         // The no-argument allocation uses slot 0 and its reply is cast to EJBObject.
         return (EJBObject)this.remoteRef.invoke((Object)null, allocateEJBObjectDescriptor, args, remoteMethods[0]);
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
    * Turns a missing class into a NoClassDefFoundError. Because that is an Error,
    * ensureInitialized does not have to declare or catch ClassNotFoundException.
    */
   static Class classForName(String className)
   {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   public final EJBObject allocateEJBObject(Object primaryKey) throws RemoteException
   {
      try {
         Object[] args = new Object[]{primaryKey};
         // Same allocation as the no-argument form, but it goes through slot 1 and sends the
         // primary key as its only argument.
         return (EJBObject)this.remoteRef.invoke((Object)null, allocateEJBObjectWithKeyDescriptor, args, remoteMethods[1]);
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
