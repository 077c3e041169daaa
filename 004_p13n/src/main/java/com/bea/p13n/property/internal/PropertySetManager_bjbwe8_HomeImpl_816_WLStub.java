/*
 * Forwards each PropertySetManagerHome call to a remote server object. Each call packs its
 * arguments into an Object array and passes them to the RemoteReference taken from the StubInfo,
 * together with a shared descriptor and the matching reflected Method. The static descriptors and
 * the remoteMethods array are built once per class, under a lock, by the constructor, before any
 * instance can make a call. Errors, runtime exceptions and the declared checked exceptions reach
 * the caller unchanged; any other Throwable is wrapped in a RemoteRuntimeException.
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
import weblogic.rmi.extensions.server.Stub;
import weblogic.rmi.internal.MethodDescriptor;
import weblogic.rmi.internal.StubInfo;
import weblogic.rmi.internal.StubInfoIntf;
import weblogic.rmi.utils.Utilities;

public final class PropertySetManager_bjbwe8_HomeImpl_816_WLStub extends Stub implements StubInfoIntf, PropertySetManagerHome, EJBHome, RemoteHome {
   /**
    * Target of every remote call; read from the StubInfo once the static descriptors exist.
    */
   private final RemoteReference remoteRef;
   private static RuntimeMethodDescriptor allocateEJBObjectDesc;
   private static RuntimeMethodDescriptor allocateEJBObjectWithArgDesc;
   private static RuntimeMethodDescriptor createDesc;
   private static RuntimeMethodDescriptor getEJBMetaDataDesc;
   private static RuntimeMethodDescriptor getHomeHandleDesc;
   /**
    * Reflected remote methods whose positions the descriptors and the calls below share; index 0
    * is allocateEJBObject() and index 9 is usesBeanManagedTx.
    */
   private static Method[] remoteMethods;
   private static RuntimeMethodDescriptor getIsIdenticalKeyDesc;
   private static RuntimeMethodDescriptor removeObjectDesc;
   private static RuntimeMethodDescriptor removeHandleDesc;
   /**
    * Guarded by the class lock in ensureInitialized; it stays false until all ten descriptors are
    * built.
    */
   private static boolean initialized;
   private static RuntimeMethodDescriptor undeployDesc;
   /**
    * Loaded lazily by the first descriptor line in ensureInitialized and reused by the other nine.
    */
   private static Class homeClass;
   private final StubInfo stubinfo;
   private static RuntimeMethodDescriptor usesBeanManagedTxDesc;

   public PropertySetManager_bjbwe8_HomeImpl_816_WLStub(StubInfo stubinfo) {
      super(stubinfo);
      this.stubinfo = stubinfo;
      // Must run before any remote method reads the static descriptors, so the first stub
      // constructed fills them for every later instance.
      ensureInitialized(this.stubinfo);
      this.remoteRef = this.stubinfo.getRemoteRef();
   }

   public StubInfo getStubInfo() {
      return this.stubinfo;
   }

   // Builds the shared method descriptors once, indexed in the order of the remote interface methods.
   private static synchronized void ensureInitialized(StubInfo info) {
      // Static synchronized, so the check and the assignments cannot interleave across threads;
      // later constructions see the flag set and skip the work.
      if (!initialized) {
         // The ten descriptors below and the calls further down rely on this array listing the
         // remote methods in a fixed order, from allocateEJBObject() at 0 to usesBeanManagedTx at
         // 9; a different order would send a call under another method's descriptor.
         remoteMethods = Utilities.getRemoteRMIMethods(info.getInterfaces(info.getClassLoader()));
         allocateEJBObjectDesc = new MethodDescriptor(remoteMethods[0], homeClass == null ? (homeClass = classForName("com.bea.p13n.property.PropertySetManagerHome")) : homeClass, false, true, false, true, 0);
         allocateEJBObjectWithArgDesc = new MethodDescriptor(remoteMethods[1], homeClass == null ? (homeClass = classForName("com.bea.p13n.property.PropertySetManagerHome")) : homeClass, false, true, false, true, 0);
         createDesc = new MethodDescriptor(remoteMethods[2], homeClass == null ? (homeClass = classForName("com.bea.p13n.property.PropertySetManagerHome")) : homeClass, false, true, false, true, 0);
         getEJBMetaDataDesc = new MethodDescriptor(remoteMethods[3], homeClass == null ? (homeClass = classForName("com.bea.p13n.property.PropertySetManagerHome")) : homeClass, false, true, false, true, 0);
         getHomeHandleDesc = new MethodDescriptor(remoteMethods[4], homeClass == null ? (homeClass = classForName("com.bea.p13n.property.PropertySetManagerHome")) : homeClass, false, true, false, true, 0);
         getIsIdenticalKeyDesc = new MethodDescriptor(remoteMethods[5], homeClass == null ? (homeClass = classForName("com.bea.p13n.property.PropertySetManagerHome")) : homeClass, false, true, false, true, 0);
         removeObjectDesc = new MethodDescriptor(remoteMethods[6], homeClass == null ? (homeClass = classForName("com.bea.p13n.property.PropertySetManagerHome")) : homeClass, false, true, false, true, 0);
         removeHandleDesc = new MethodDescriptor(remoteMethods[7], homeClass == null ? (homeClass = classForName("com.bea.p13n.property.PropertySetManagerHome")) : homeClass, false, true, false, true, 0);
         undeployDesc = new MethodDescriptor(remoteMethods[8], homeClass == null ? (homeClass = classForName("com.bea.p13n.property.PropertySetManagerHome")) : homeClass, false, true, false, true, 0);
         usesBeanManagedTxDesc = new MethodDescriptor(remoteMethods[9], homeClass == null ? (homeClass = classForName("com.bea.p13n.property.PropertySetManagerHome")) : homeClass, false, true, false, true, 0);
         // Set only after every descriptor is built, so an exception above, such as a missing home
         // class, leaves it false and the next construction tries again.
         initialized = true;
      }
   }

   /**
    * Turns ClassNotFoundException into NoClassDefFoundError, an unchecked Error, so the descriptor
    * lines need no throws clause.
    */
   static Class classForName(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   public EJBObject allocateEJBObject() throws RemoteException {
      try {
         Object[] args = new Object[0];
         // Even with no arguments an empty array is sent, and the result is cast to EJBObject.
         return (EJBObject)this.remoteRef.invoke(null, allocateEJBObjectDesc, args, remoteMethods[0]);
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

   public EJBObject allocateEJBObject(Object key) throws RemoteException {
      try {
         // The key is wrapped as the single element of the argument array and goes out under the
         // descriptor at index 1, separate from the no-argument form.
         Object[] args = new Object[]{key};
         return (EJBObject)this.remoteRef.invoke(null, allocateEJBObjectWithArgDesc, args, remoteMethods[1]);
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

   public PropertySetManager create() throws CreateException, RemoteException {
      try {
         Object[] args = new Object[0];
         return (PropertySetManager)this.remoteRef.invoke(null, createDesc, args, remoteMethods[2]);
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (CreateException e) {
         // CreateException is declared by create, so it passes through unchanged like
         // RemoteException instead of being wrapped.
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   public EJBMetaData getEJBMetaData() throws RemoteException {
      try {
         Object[] args = new Object[0];
         return (EJBMetaData)this.remoteRef.invoke(null, getEJBMetaDataDesc, args, remoteMethods[3]);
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

   public HomeHandle getHomeHandle() throws RemoteException {
      try {
         Object[] args = new Object[0];
         return (HomeHandle)this.remoteRef.invoke(null, getHomeHandleDesc, args, remoteMethods[4]);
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

   public String getIsIdenticalKey() throws RemoteException {
      try {
         Object[] args = new Object[0];
         // The remote result is cast to String.
         return (String)this.remoteRef.invoke(null, getIsIdenticalKeyDesc, args, remoteMethods[5]);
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

   public void remove(Object primaryKey) throws RemoteException, RemoveException {
      try {
         // Removal by primary key uses the descriptor at index 6 and removal by Handle uses index
         // 7; which one runs depends on the static type of the caller's argument.
         Object[] args = new Object[]{primaryKey};
         this.remoteRef.invoke(null, removeObjectDesc, args, remoteMethods[6]);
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

   public void remove(Handle handle) throws RemoteException, RemoveException {
      try {
         Object[] args = new Object[]{handle};
         this.remoteRef.invoke(null, removeHandleDesc, args, remoteMethods[7]);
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

   public void undeploy() throws RemoteException {
      try {
         Object[] args = new Object[0];
         // Any value the remote call returns is discarded.
         this.remoteRef.invoke(null, undeployDesc, args, remoteMethods[8]);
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
         // The result comes back as a Boolean object and is unboxed for the primitive return type.
         return (Boolean)this.remoteRef.invoke(null, usesBeanManagedTxDesc, args, remoteMethods[9]);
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
