/*
 * Client-side RMI stub for ProfileManagerHome: each remote method packs its arguments into an
 * Object array and hands that array to the shared remote reference's invoke, along with that
 * method's descriptor and reflected Method, then casts the reply to the declared return type. The
 * reflected methods and descriptors are static and are filled once by ensureInitialized, which the
 * constructor runs before any call can be made. Each stub method reads a fixed index from 0 to 9
 * in methods. Errors, runtime exceptions and each method's declared checked exceptions propagate
 * unchanged, and any other Throwable is wrapped in RemoteRuntimeException.
 */
package com.bea.p13n.usermgmt.profile.internal;

import java.lang.reflect.Method;

import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.extensions.server.Stub;
import weblogic.rmi.internal.MethodDescriptor;
import weblogic.rmi.internal.StubInfo;
import weblogic.rmi.internal.StubInfoIntf;
import weblogic.rmi.utils.Utilities;

/**
 * Implementing the EJB home interfaces as well as StubInfoIntf lets a client treat this stub as
 * the home itself while the runtime can still read its StubInfo.
 */
public final class GroupProfileManager_nby5cw_HomeImpl_816_WLStub
   extends Stub
   implements StubInfoIntf, com.bea.p13n.usermgmt.profile.ProfileManagerHome, javax.ejb.EJBHome, weblogic.ejb20.interfaces.RemoteHome
{
   /**
    * Per-instance target of every invoke call, taken from the StubInfo after the static setup has
    * run.
    */
   private final RemoteReference remoteRef;
   /**
    * Shared by all instances and written only in ensureInitialized, so the first StubInfo seen
    * decides the reflected methods for every later stub.
    */
   private static Method[] methods;
   private final StubInfo stubinfo;

   /**
    * The order matters: ensureInitialized must fill the static descriptors before any stub method
    * can use them, and remoteRef is then read from the same StubInfo.
    */
   public GroupProfileManager_nby5cw_HomeImpl_816_WLStub(StubInfo info)
   {
      super(info);
      stubinfo = info;
      ensureInitialized(stubinfo);
      remoteRef = stubinfo.getRemoteRef();
   }

   public StubInfo getStubInfo()
   {
      return stubinfo;
   }

   /**
    * Set only at the end of ensureInitialized, so a throw midway leaves it false and the next
    * constructor retries the whole setup.
    */
   private static boolean initialized = false;
   /**
    * Synchronized on the class, so concurrent constructors cannot build the static descriptors
    * twice or see them half-built through this path.
    */
   private static synchronized void ensureInitialized(StubInfo info)
   {
      if (initialized)
      {
          return;
      }
      // Each descriptor below binds methods[i] by position, so the order of this array must match
      // the descriptor names and the indices used by the stub methods; an array shorter than ten
      // throws ArrayIndexOutOfBoundsException here.
      methods = Utilities.getRemoteRMIMethods(info.getInterfaces(info.getClassLoader()));
 // The first descriptor loads ProfileManagerHome through classForName and caches it, and each
 // later descriptor reuses the cached Class; all ten descriptors get the same flag and int
 // arguments.
 allocateDescriptor = new MethodDescriptor(
 methods[0], classProfileManagerHome == null? (classProfileManagerHome = classForName("com.bea.p13n.usermgmt.profile.ProfileManagerHome")):classProfileManagerHome,
  false, true, false, true, 0);
 allocateWithArgDescriptor = new MethodDescriptor(
 methods[1], classProfileManagerHome == null? (classProfileManagerHome = classForName("com.bea.p13n.usermgmt.profile.ProfileManagerHome")):classProfileManagerHome,
  false, true, false, true, 0);
 createDescriptor = new MethodDescriptor(
 methods[2], classProfileManagerHome == null? (classProfileManagerHome = classForName("com.bea.p13n.usermgmt.profile.ProfileManagerHome")):classProfileManagerHome,
  false, true, false, true, 0);
 getEJBMetaDataDescriptor = new MethodDescriptor(
 methods[3], classProfileManagerHome == null? (classProfileManagerHome = classForName("com.bea.p13n.usermgmt.profile.ProfileManagerHome")):classProfileManagerHome,
  false, true, false, true, 0);
 getHomeHandleDescriptor = new MethodDescriptor(
 methods[4], classProfileManagerHome == null? (classProfileManagerHome = classForName("com.bea.p13n.usermgmt.profile.ProfileManagerHome")):classProfileManagerHome,
  false, true, false, true, 0);
 getIsIdenticalKeyDescriptor = new MethodDescriptor(
 methods[5], classProfileManagerHome == null? (classProfileManagerHome = classForName("com.bea.p13n.usermgmt.profile.ProfileManagerHome")):classProfileManagerHome,
  false, true, false, true, 0);
 removeByPrimaryKeyDescriptor = new MethodDescriptor(
 methods[6], classProfileManagerHome == null? (classProfileManagerHome = classForName("com.bea.p13n.usermgmt.profile.ProfileManagerHome")):classProfileManagerHome,
  false, true, false, true, 0);
 removeByHandleDescriptor = new MethodDescriptor(
 methods[7], classProfileManagerHome == null? (classProfileManagerHome = classForName("com.bea.p13n.usermgmt.profile.ProfileManagerHome")):classProfileManagerHome,
  false, true, false, true, 0);
 undeployDescriptor = new MethodDescriptor(
 methods[8], classProfileManagerHome == null? (classProfileManagerHome = classForName("com.bea.p13n.usermgmt.profile.ProfileManagerHome")):classProfileManagerHome,
  false, true, false, true, 0);
 usesBeanManagedTxDescriptor = new MethodDescriptor(
 methods[9], classProfileManagerHome == null? (classProfileManagerHome = classForName("com.bea.p13n.usermgmt.profile.ProfileManagerHome")):classProfileManagerHome,
  false, true, false, true, 0);
     // Reached only after all ten descriptors exist, so later constructors skip straight to the
     // return above.
     initialized = true;
   }
   /**
    * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, so a missing
    * class aborts initialization without a throws clause on the callers.
    */
   static Class classForName(String name) {
     try {
       return Class.forName(name);
     } catch (ClassNotFoundException e) {
       throw new NoClassDefFoundError(e.getMessage());
     }
   }

/**
 * One descriptor per remote method, paired with the matching entry of methods on each invoke call.
 */
private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor allocateDescriptor;
private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor allocateWithArgDescriptor;
private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor createDescriptor;
private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor getEJBMetaDataDescriptor;
private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor getHomeHandleDescriptor;
private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor getIsIdenticalKeyDescriptor;
private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor removeByPrimaryKeyDescriptor;
private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor removeByHandleDescriptor;
private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor undeployDescriptor;
private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor usesBeanManagedTxDescriptor;
/**
 * Lazily set by the first descriptor built in ensureInitialized, then reused by the other nine.
 */
private static Class classProfileManagerHome;



   /**
    * Sends an empty argument array; invoke's reply is cast to EJBObject, and a reply of the wrong
    * type throws ClassCastException, which the RuntimeException branch passes through unchanged.
    */
   public javax.ejb.EJBObject allocateEJBObject()
      throws java.rmi.RemoteException
   {
      try
      {
          java.lang.Object[] args = new java.lang.Object[0];
                java.lang.Object retVal = remoteRef.invoke(null, allocateDescriptor, args, methods[0]);
         return ((javax.ejb.EJBObject)retVal);
      }
      catch (Error e)
      {
         // Errors pass through unwrapped, so the catch-all below never sees them.
         throw e;
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (java.rmi.RemoteException e)
      {
         throw e;
      }
      catch (Throwable t)
      {
         // Reached only for checked throwables this method does not declare; the original is kept
         // as the cause.
         throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", t);
      }
   }

   /**
    * Overload resolution happens at compile time, so this one-argument form uses its own
    * descriptor and methods[1], keeping it distinct from the no-argument allocateEJBObject.
    */
   public javax.ejb.EJBObject allocateEJBObject(java.lang.Object arg0)
      throws java.rmi.RemoteException
   {
      try
      {
          java.lang.Object[] args = new java.lang.Object[1];
                args[0] = arg0;
                java.lang.Object retVal = remoteRef.invoke(null, allocateWithArgDescriptor, args, methods[1]);
         return ((javax.ejb.EJBObject)retVal);
      }
      catch (Error e)
      {
         throw e;
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (java.rmi.RemoteException e)
      {
         throw e;
      }
      catch (Throwable t)
      {
         throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", t);
      }
   }

   /**
    * Identical to the calls above except that CreateException is also let through, so a
    * server-side create failure reaches the caller as itself rather than wrapped.
    */
   public com.bea.p13n.usermgmt.profile.ProfileManager create()
      throws javax.ejb.CreateException, java.rmi.RemoteException
   {
      try
      {
          java.lang.Object[] args = new java.lang.Object[0];
                java.lang.Object retVal = remoteRef.invoke(null, createDescriptor, args, methods[2]);
         return ((com.bea.p13n.usermgmt.profile.ProfileManager)retVal);
      }
      catch (Error e)
      {
         throw e;
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (javax.ejb.CreateException e)
      {
         throw e;
      }
      catch (java.rmi.RemoteException e)
      {
         throw e;
      }
      catch (Throwable t)
      {
         throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", t);
      }
   }

   public javax.ejb.EJBMetaData getEJBMetaData()
      throws java.rmi.RemoteException
   {
      try
      {
          java.lang.Object[] args = new java.lang.Object[0];
                // The server's EJBMetaData reply is cast as it arrives, and a null reply is
                // returned as null.
                java.lang.Object retVal = remoteRef.invoke(null, getEJBMetaDataDescriptor, args, methods[3]);
         return ((javax.ejb.EJBMetaData)retVal);
      }
      catch (Error e)
      {
         throw e;
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (java.rmi.RemoteException e)
      {
         throw e;
      }
      catch (Throwable t)
      {
         throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", t);
      }
   }

   public javax.ejb.HomeHandle getHomeHandle()
      throws java.rmi.RemoteException
   {
      try
      {
          java.lang.Object[] args = new java.lang.Object[0];
                java.lang.Object retVal = remoteRef.invoke(null, getHomeHandleDescriptor, args, methods[4]);
         return ((javax.ejb.HomeHandle)retVal);
      }
      catch (Error e)
      {
         throw e;
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (java.rmi.RemoteException e)
      {
         throw e;
      }
      catch (Throwable t)
      {
         throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", t);
      }
   }

   /**
    * The reply is cast to String, so a null reply becomes a null return value.
    */
   public java.lang.String getIsIdenticalKey()
      throws java.rmi.RemoteException
   {
      try
      {
          java.lang.Object[] args = new java.lang.Object[0];
                java.lang.Object retVal = remoteRef.invoke(null, getIsIdenticalKeyDescriptor, args, methods[5]);
         return ((java.lang.String)retVal);
      }
      catch (Error e)
      {
         throw e;
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (java.rmi.RemoteException e)
      {
         throw e;
      }
      catch (Throwable t)
      {
         throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", t);
      }
   }

   /**
    * The primary-key overload uses removeByPrimaryKeyDescriptor and methods[6], while the Handle
    * overload below uses index 7, so the two removals never share a descriptor.
    */
   public void remove(java.lang.Object arg0)
      throws java.rmi.RemoteException, javax.ejb.RemoveException
   {
      try
      {
          java.lang.Object[] args = new java.lang.Object[1];
                args[0] = arg0;
                // No value is returned for a void method, so the reply is discarded.
                remoteRef.invoke(null, removeByPrimaryKeyDescriptor, args, methods[6]);
         return;
      }
      catch (Error e)
      {
         throw e;
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (java.rmi.RemoteException e)
      {
         throw e;
      }
      catch (javax.ejb.RemoveException e)
      {
         // RemoveException is declared, so it reaches the caller as itself and not wrapped in
         // RemoteRuntimeException.
         throw e;
      }
      catch (Throwable t)
      {
         throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", t);
      }
   }

   public void remove(javax.ejb.Handle arg0)
      throws java.rmi.RemoteException, javax.ejb.RemoveException
   {
      try
      {
          java.lang.Object[] args = new java.lang.Object[1];
                args[0] = arg0;
                // A Handle argument is sent as the single element of args, just as the primary key
                // is in the other overload.
                remoteRef.invoke(null, removeByHandleDescriptor, args, methods[7]);
         return;
      }
      catch (Error e)
      {
         throw e;
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (java.rmi.RemoteException e)
      {
         throw e;
      }
      catch (javax.ejb.RemoveException e)
      {
         throw e;
      }
      catch (Throwable t)
      {
         throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", t);
      }
   }

   /**
    * Takes no arguments and returns nothing; only exceptions come back to the caller.
    */
   public void undeploy()
      throws java.rmi.RemoteException
   {
      try
      {
          java.lang.Object[] args = new java.lang.Object[0];
                remoteRef.invoke(null, undeployDescriptor, args, methods[8]);
         return;
      }
      catch (Error e)
      {
         throw e;
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (java.rmi.RemoteException e)
      {
         throw e;
      }
      catch (Throwable t)
      {
         throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", t);
      }
   }

   public boolean usesBeanManagedTx()
      throws java.rmi.RemoteException
   {
      try
      {
          java.lang.Object[] args = new java.lang.Object[0];
                java.lang.Object retVal = remoteRef.invoke(null, usesBeanManagedTxDescriptor, args, methods[9]);
         // The reply is unboxed from Boolean; a null reply throws NullPointerException, which the
         // RuntimeException branch rethrows as is.
         return ((java.lang.Boolean)retVal).booleanValue();
      }
      catch (Error e)
      {
         throw e;
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (java.rmi.RemoteException e)
      {
         throw e;
      }
      catch (Throwable t)
      {
         // As in every other stub method, only undeclared checked throwables are wrapped here.
         throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", t);
      }
   }


}
