/*
 * Acts as a client-side proxy for a remote TrackedAnonymous entity bean, turning each interface
 * call into one invocation on a RemoteReference taken from the StubInfo given to the constructor.
 * Every method packs its arguments into an Object array in parameter order and passes them to
 * invoke, together with a per-method descriptor and the matching entry of remoteMethods. It then
 * casts or unboxes the reply. The descriptors and the Method array are static: the first
 * constructor call builds them once under a lock, and every instance reads them afterwards without
 * locking. Errors, runtime exceptions, RemoteException and each method's declared checked
 * exceptions reach the caller unchanged, and anything else is wrapped in RemoteRuntimeException.
 */
package com.bea.p13n.usermgmt.profile.internal;

import com.bea.p13n.property.EntityPropertyCache;
import com.bea.p13n.usermgmt.profile.TrackedAnonymous;
import com.bea.p13n.usermgmt.profile.TrackedProfileException;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.Date;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.RemoveException;

import weblogic.ejb.container.interfaces.EntityEJBObjectIntf;
import weblogic.rmi.extensions.RemoteRuntimeException;
import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;
import weblogic.rmi.internal.MethodDescriptor;
import weblogic.rmi.internal.Stub;
import weblogic.rmi.internal.StubInfo;
import weblogic.rmi.internal.StubInfoIntf;
import weblogic.rmi.utils.Utilities;

/**
 * The class is final and implements both TrackedAnonymous and EJBObject, so an instance can be
 * used wherever either interface is expected, while every call is sent through remoteRef.
 */
public final class TrackedAnonymous_u6fdii_EOImpl_1032_WLStub extends Stub implements StubInfoIntf, TrackedAnonymous, EJBObject, EntityEJBObjectIntf
{
   /**
    * The instance fields are assigned before ensureInitialized runs, and the constructor is its
    * only caller, so no instance can reach a business method before the static descriptors exist.
    */
   public TrackedAnonymous_u6fdii_EOImpl_1032_WLStub(StubInfo stubInfo) {
      super(stubInfo);
      this.stubinfo = (StubInfo)stubInfo;
      this.remoteRef = this.stubinfo.getRemoteRef();
      // Only the first StubInfo to reach the building branch supplies the timeouts and object ID
      // stored in the descriptors. Later stubs keep their own remoteRef but share those
      // descriptors.
      ensureInitialized(this.stubinfo);
   }

   public StubInfo getStubInfo() {
      return this.stubinfo;
   }

   //Builds the shared method descriptors once, when the first stub is constructed.
   private synchronized static void ensureInitialized(StubInfo stubInfo) {
      // The flag is read and set inside a synchronized static method, so two stubs constructed at
      // the same time cannot both build the descriptors, and later constructors return without
      // rebuilding.
      if (!initialized) {
         //This is just to look up the methods in the interface. The actual methods used
         //are implemented in this stub class
         remoteMethods = Utilities.getRemoteRMIMethods(stubInfo.getInterfaces());
         // Each descriptor pairs remoteMethods[i] with the timeout looked up for that same Method
         // and the remote object's ID. The stub method that uses a descriptor passes the same
         // index to invoke; for example, getAllProperties uses index 0 in both places. The
         // thirteen indices, 0 to 12, follow the alphabetical order of the method names from
         // getAllProperties to setProperty, so an index and its descriptor have to name the same
         // interface method. trackedAnonymousClass is loaded by the first line and reused by the
         // rest.
         getAllPropertiesDescriptor = new MethodDescriptor(remoteMethods[0], trackedAnonymousClass == null ? (trackedAnonymousClass = classForName("com.bea.p13n.usermgmt.profile.TrackedAnonymous")) : trackedAnonymousClass, false, true, false, false, stubInfo.getTimeOut(remoteMethods[0]), stubInfo.getRemoteRef().getObjectID());
         getAnonymousUserIdDescriptor = new MethodDescriptor(remoteMethods[1], trackedAnonymousClass == null ? (trackedAnonymousClass = classForName("com.bea.p13n.usermgmt.profile.TrackedAnonymous")) : trackedAnonymousClass, false, true, false, false, stubInfo.getTimeOut(remoteMethods[1]), stubInfo.getRemoteRef().getObjectID());
         getEJBHomeDescriptor = new MethodDescriptor(remoteMethods[2], trackedAnonymousClass == null ? (trackedAnonymousClass = classForName("com.bea.p13n.usermgmt.profile.TrackedAnonymous")) : trackedAnonymousClass, false, true, false, false, stubInfo.getTimeOut(remoteMethods[2]), stubInfo.getRemoteRef().getObjectID());
         getHandleDescriptor = new MethodDescriptor(remoteMethods[3], trackedAnonymousClass == null ? (trackedAnonymousClass = classForName("com.bea.p13n.usermgmt.profile.TrackedAnonymous")) : trackedAnonymousClass, false, true, false, false, stubInfo.getTimeOut(remoteMethods[3]), stubInfo.getRemoteRef().getObjectID());
         getLastVisitedDescriptor = new MethodDescriptor(remoteMethods[4], trackedAnonymousClass == null ? (trackedAnonymousClass = classForName("com.bea.p13n.usermgmt.profile.TrackedAnonymous")) : trackedAnonymousClass, false, true, false, false, stubInfo.getTimeOut(remoteMethods[4]), stubInfo.getRemoteRef().getObjectID());
         getPrimaryKeyDescriptor = new MethodDescriptor(remoteMethods[5], trackedAnonymousClass == null ? (trackedAnonymousClass = classForName("com.bea.p13n.usermgmt.profile.TrackedAnonymous")) : trackedAnonymousClass, false, true, false, false, stubInfo.getTimeOut(remoteMethods[5]), stubInfo.getRemoteRef().getObjectID());
         getPropertyDescriptor = new MethodDescriptor(remoteMethods[6], trackedAnonymousClass == null ? (trackedAnonymousClass = classForName("com.bea.p13n.usermgmt.profile.TrackedAnonymous")) : trackedAnonymousClass, false, true, false, false, stubInfo.getTimeOut(remoteMethods[6]), stubInfo.getRemoteRef().getObjectID());
         isIdenticalDescriptor = new MethodDescriptor(remoteMethods[7], trackedAnonymousClass == null ? (trackedAnonymousClass = classForName("com.bea.p13n.usermgmt.profile.TrackedAnonymous")) : trackedAnonymousClass, false, true, false, false, stubInfo.getTimeOut(remoteMethods[7]), stubInfo.getRemoteRef().getObjectID());
         removeDescriptor = new MethodDescriptor(remoteMethods[8], trackedAnonymousClass == null ? (trackedAnonymousClass = classForName("com.bea.p13n.usermgmt.profile.TrackedAnonymous")) : trackedAnonymousClass, false, true, false, false, stubInfo.getTimeOut(remoteMethods[8]), stubInfo.getRemoteRef().getObjectID());
         removePropertyDescriptor = new MethodDescriptor(remoteMethods[9], trackedAnonymousClass == null ? (trackedAnonymousClass = classForName("com.bea.p13n.usermgmt.profile.TrackedAnonymous")) : trackedAnonymousClass, false, true, false, false, stubInfo.getTimeOut(remoteMethods[9]), stubInfo.getRemoteRef().getObjectID());
         setPrimaryKeyDescriptor = new MethodDescriptor(remoteMethods[10], trackedAnonymousClass == null ? (trackedAnonymousClass = classForName("com.bea.p13n.usermgmt.profile.TrackedAnonymous")) : trackedAnonymousClass, false, true, false, false, stubInfo.getTimeOut(remoteMethods[10]), stubInfo.getRemoteRef().getObjectID());
         setPropertiesDescriptor = new MethodDescriptor(remoteMethods[11], trackedAnonymousClass == null ? (trackedAnonymousClass = classForName("com.bea.p13n.usermgmt.profile.TrackedAnonymous")) : trackedAnonymousClass, false, true, false, false, stubInfo.getTimeOut(remoteMethods[11]), stubInfo.getRemoteRef().getObjectID());
         setPropertyDescriptor = new MethodDescriptor(remoteMethods[12], trackedAnonymousClass == null ? (trackedAnonymousClass = classForName("com.bea.p13n.usermgmt.profile.TrackedAnonymous")) : trackedAnonymousClass, false, true, false, false, stubInfo.getTimeOut(remoteMethods[12]), stubInfo.getRemoteRef().getObjectID());
         // The flag is set last, after all thirteen descriptors are assigned. If classForName or a
         // descriptor constructor throws, the flag stays false and the next constructor runs the
         // whole block again.
         initialized = true;
      }
   }

   /**
    * Turns the checked ClassNotFoundException into NoClassDefFoundError, keeping only its message,
    * so a missing interface class makes the first constructor fail with an Error rather than a
    * checked exception the constructor does not declare.
    */
   static Class classForName(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException classNotFoundException) {
         throw new NoClassDefFoundError(classNotFoundException.getMessage());
      }
   }

   /**
    * The method takes no arguments, so an empty array is sent. The reply is cast to
    * EntityPropertyCache; a reply of another type raises ClassCastException, which the
    * RuntimeException branch rethrows as it is.
    */
   public final EntityPropertyCache getAllProperties() throws RemoteException {
      try {
         Object[] args = new Object[0];
         return (EntityPropertyCache)this.remoteRef.invoke(null, getAllPropertiesDescriptor, args, remoteMethods[0]);
      } catch (Error error) {
         throw error;
      } catch (RuntimeException runtimeException) {
         throw runtimeException;
      } catch (RemoteException remoteException) {
         throw remoteException;
      } catch (Throwable throwable) {
         // Only throwables outside the listed kinds land here, such as a checked exception this
         // method does not declare. They are passed along inside an unchecked
         // RemoteRuntimeException.
         throw new RemoteRuntimeException("Unexpected Exception", throwable);
      }
   }

   public final String getAnonymousUserId() throws RemoteException {
      try {
         Object[] args = new Object[0];
         return (String)this.remoteRef.invoke(null, getAnonymousUserIdDescriptor, args, remoteMethods[1]);
      } catch (Error error) {
         throw error;
      } catch (RuntimeException runtimeException) {
         throw runtimeException;
      } catch (RemoteException remoteException) {
         throw remoteException;
      } catch (Throwable throwable) {
         throw new RemoteRuntimeException("Unexpected Exception", throwable);
      }
   }

   public final EJBHome getEJBHome() throws RemoteException {
      try {
         Object[] args = new Object[0];
         return (EJBHome)this.remoteRef.invoke(null, getEJBHomeDescriptor, args, remoteMethods[2]);
      } catch (Error error) {
         throw error;
      } catch (RuntimeException runtimeException) {
         throw runtimeException;
      } catch (RemoteException remoteException) {
         throw remoteException;
      } catch (Throwable throwable) {
         throw new RemoteRuntimeException("Unexpected Exception", throwable);
      }
   }

   public final Handle getHandle() throws RemoteException {
      try {
         Object[] args = new Object[0];
         return (Handle)this.remoteRef.invoke(null, getHandleDescriptor, args, remoteMethods[3]);
      } catch (Error error) {
         throw error;
      } catch (RuntimeException runtimeException) {
         throw runtimeException;
      } catch (RemoteException remoteException) {
         throw remoteException;
      } catch (Throwable throwable) {
         throw new RemoteRuntimeException("Unexpected Exception", throwable);
      }
   }

   public final Date getLastVisited() throws RemoteException {
      try {
         Object[] args = new Object[0];
         return (Date)this.remoteRef.invoke(null, getLastVisitedDescriptor, args, remoteMethods[4]);
      } catch (Error error) {
         throw error;
      } catch (RuntimeException runtimeException) {
         throw runtimeException;
      } catch (RemoteException remoteException) {
         throw remoteException;
      } catch (Throwable throwable) {
         throw new RemoteRuntimeException("Unexpected Exception", throwable);
      }
   }

   public final Object getPrimaryKey() throws RemoteException {
      try {
         Object[] args = new Object[0];
         // The reply is returned without a cast, since the primary key is typed as Object.
         return this.remoteRef.invoke(null, getPrimaryKeyDescriptor, args, remoteMethods[5]);
      } catch (Error error) {
         throw error;
      } catch (RuntimeException runtimeException) {
         throw runtimeException;
      } catch (RemoteException remoteException) {
         throw remoteException;
      } catch (Throwable throwable) {
         throw new RemoteRuntimeException("Unexpected Exception", throwable);
      }
   }

   /**
    * propertyType is sent before propertyName, following this method's parameter order.
    * setProperty below takes name before type, so callers moving between the two should check
    * argument positions.
    */
   public final Object getProperty(String propertyType, String propertyName) throws RemoteException {
      try {
         Object[] args = new Object[]{propertyType, propertyName};
         return this.remoteRef.invoke(null, getPropertyDescriptor, args, remoteMethods[6]);
      } catch (Error error) {
         throw error;
      } catch (RuntimeException runtimeException) {
         throw runtimeException;
      } catch (RemoteException remoteException) {
         throw remoteException;
      } catch (Throwable throwable) {
         throw new RemoteRuntimeException("Unexpected Exception", throwable);
      }
   }

   public final boolean isIdentical(EJBObject ejbObject) throws RemoteException {
      try {
         Object[] args = new Object[]{ejbObject};
         // The Boolean reply is unboxed into the primitive result.
         return ((Boolean)this.remoteRef.invoke(null, isIdenticalDescriptor, args, remoteMethods[7])).booleanValue();
      } catch (Error error) {
         throw error;
      } catch (RuntimeException runtimeException) {
         throw runtimeException;
      } catch (RemoteException remoteException) {
         throw remoteException;
      } catch (Throwable throwable) {
         throw new RemoteRuntimeException("Unexpected Exception", throwable);
      }
   }

   /**
    * Nothing is returned. RemoveException gets its own branch so this declared checked exception
    * reaches the caller as itself instead of being wrapped.
    */
   public final void remove() throws RemoteException, RemoveException {
      try {
         Object[] args = new Object[0];
         this.remoteRef.invoke(null, removeDescriptor, args, remoteMethods[8]);
      } catch (Error error) {
         throw error;
      } catch (RuntimeException runtimeException) {
         throw runtimeException;
      } catch (RemoteException remoteException) {
         throw remoteException;
      } catch (RemoveException removeException) {
         throw removeException;
      } catch (Throwable throwable) {
         throw new RemoteRuntimeException("Unexpected Exception", throwable);
      }
   }

   public final Object removeProperty(String propertyType, String propertyName) throws RemoteException {
      try {
         Object[] args = new Object[]{propertyType, propertyName};
         return this.remoteRef.invoke(null, removePropertyDescriptor, args, remoteMethods[9]);
      } catch (Error error) {
         throw error;
      } catch (RuntimeException runtimeException) {
         throw runtimeException;
      } catch (RemoteException remoteException) {
         throw remoteException;
      } catch (Throwable throwable) {
         throw new RemoteRuntimeException("Unexpected Exception", throwable);
      }
   }

   public final void setPrimaryKey(Object primaryKey) throws RemoteException {
      try {
         Object[] args = new Object[]{primaryKey};
         this.remoteRef.invoke(null, setPrimaryKeyDescriptor, args, remoteMethods[10]);
      } catch (Error error) {
         throw error;
      } catch (RuntimeException runtimeException) {
         throw runtimeException;
      } catch (RemoteException remoteException) {
         throw remoteException;
      } catch (Throwable throwable) {
         throw new RemoteRuntimeException("Unexpected Exception", throwable);
      }
   }

   /**
    * TrackedProfileException is caught before RemoteException and rethrown unchanged, so the
    * caller sees each of the two declared checked exceptions as itself.
    */
   public final void setProperties(EntityPropertyCache props) throws TrackedProfileException, RemoteException {
      try {
         Object[] args = new Object[]{props};
         this.remoteRef.invoke(null, setPropertiesDescriptor, args, remoteMethods[11]);
      } catch (Error error) {
         throw error;
      } catch (RuntimeException runtimeException) {
         throw runtimeException;
      } catch (TrackedProfileException trackedProfileException) {
         throw trackedProfileException;
      } catch (RemoteException remoteException) {
         throw remoteException;
      } catch (Throwable throwable) {
         throw new RemoteRuntimeException("Unexpected Exception", throwable);
      }
   }

   public final void setProperty(String propertyName, String propertyType, Serializable propertyValue) throws TrackedProfileException, RemoteException {
      try {
         // The array keeps the parameter order of name, type, value, and the remote side receives
         // the arguments by position.
         Object[] args = new Object[]{propertyName, propertyType, propertyValue};
         this.remoteRef.invoke(null, setPropertyDescriptor, args, remoteMethods[12]);
      } catch (Error error) {
         throw error;
      } catch (RuntimeException runtimeException) {
         throw runtimeException;
      } catch (TrackedProfileException trackedProfileException) {
         throw trackedProfileException;
      } catch (RemoteException remoteException) {
         throw remoteException;
      } catch (Throwable throwable) {
         throw new RemoteRuntimeException("Unexpected Exception", throwable);
      }
   }

   /**
    * Each instance has its own handle, used by every invoke call and set once in the constructor
    * from stubinfo.
    */
   private final RemoteReference remoteRef;
   private final StubInfo stubinfo;
   /**
    * The descriptor fields, one per remote method, are static and shared by every stub instance.
    * They stay null until ensureInitialized has completed once.
    */
   private static RuntimeMethodDescriptor getAllPropertiesDescriptor;
   private static RuntimeMethodDescriptor getAnonymousUserIdDescriptor;
   private static RuntimeMethodDescriptor getEJBHomeDescriptor;
   private static RuntimeMethodDescriptor getHandleDescriptor;
   private static RuntimeMethodDescriptor getLastVisitedDescriptor;
   private static RuntimeMethodDescriptor getPrimaryKeyDescriptor;
   private static RuntimeMethodDescriptor getPropertyDescriptor;
   private static RuntimeMethodDescriptor isIdenticalDescriptor;
   private static RuntimeMethodDescriptor removeDescriptor;
   private static RuntimeMethodDescriptor removePropertyDescriptor;
   private static RuntimeMethodDescriptor setPrimaryKeyDescriptor;
   private static RuntimeMethodDescriptor setPropertiesDescriptor;
   private static RuntimeMethodDescriptor setPropertyDescriptor;
   /**
    * Guard for ensureInitialized, read and written only inside that synchronized method.
    */
   private static boolean initialized;
   /**
    * Holds the interface methods looked up from the first StubInfo. Each stub method passes its
    * own entry to invoke along with the matching descriptor.
    */
   private static Method[] remoteMethods;
   /**
    * The Class object for TrackedAnonymous, loaded on first use inside ensureInitialized.
    */
   private static Class trackedAnonymousClass;
}
