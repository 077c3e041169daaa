/*
 * A client-side proxy for the TrackedAnonymous home, along with the generic EJBHome, query and
 * home-handler operations. Each call packs its arguments into an Object array and sends them
 * through one RemoteReference, together with a per-method descriptor and the reflective Method at
 * the same index. The descriptors and the method table are static and are built once by
 * ensureInitialized, which the constructor runs before reading the remote reference. Results are
 * cast to the declared return type. Declared exceptions pass through unchanged and any other
 * checked Throwable is wrapped in RemoteRuntimeException.
 */
package com.bea.p13n.usermgmt.profile.internal;

import com.bea.p13n.usermgmt.profile.TrackedAnonymous;
import com.bea.p13n.usermgmt.profile.TrackedAnonymousHome;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.Map;
import java.util.Properties;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.EJBObject;
import javax.ejb.FinderException;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;

import weblogic.ejb.PreparedQuery;
import weblogic.ejb.Query;
import weblogic.ejb.QueryHome;
import weblogic.ejb.WLQueryProperties;
import weblogic.ejb20.interfaces.QueryHandler;
import weblogic.ejb20.interfaces.RemoteHome;
import weblogic.rmi.extensions.RemoteRuntimeException;
import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;
import weblogic.rmi.extensions.server.Stub;
import weblogic.rmi.internal.MethodDescriptor;
import weblogic.rmi.internal.StubInfo;
import weblogic.rmi.internal.StubInfoIntf;
import weblogic.rmi.utils.Utilities;

/**
 * Implements every home-side interface so a caller holding the stub as any of them reaches the
 * same remoteRef; no method runs logic locally beyond argument packing, casting and exception
 * sorting.
 */
public final class TrackedAnonymous_u6fdii_HomeImpl_816_WLStub extends Stub implements StubInfoIntf, TrackedAnonymousHome, EJBHome, QueryHome, QueryHandler, RemoteHome {
   /**
    * Taken from the StubInfo at construction and never reassigned; every remote method sends its
    * invocation through this reference.
    */
   private final RemoteReference remoteRef;
   /**
    * Each descriptor field pairs with one slot of methods: allocateEJBObjectDescriptor with
    * methods[0], and so on through usesBeanManagedTxDescriptor with methods[16]. The stub methods
    * depend on this pairing by index.
    */
   private static RuntimeMethodDescriptor allocateEJBObjectDescriptor;
   private static RuntimeMethodDescriptor allocateEJBObjectWithArgDescriptor;
   private static RuntimeMethodDescriptor createDescriptor;
   private static RuntimeMethodDescriptor createQueryDescriptor;
   private static RuntimeMethodDescriptor executePreparedQueryDescriptor;
   private static RuntimeMethodDescriptor executeQueryDescriptor;
   private static RuntimeMethodDescriptor findByPrimaryKeyDescriptor;
   private static RuntimeMethodDescriptor getEJBMetaDataDescriptor;
   private static RuntimeMethodDescriptor getHomeHandleDescriptor;
   private static RuntimeMethodDescriptor getIsIdenticalKeyDescriptor;
   private static RuntimeMethodDescriptor nativeQueryDescriptor;
   private static RuntimeMethodDescriptor prepareQueryDescriptor;
   private static RuntimeMethodDescriptor prepareQueryWithPropertiesDescriptor;
   private static RuntimeMethodDescriptor removeByKeyDescriptor;
   private static RuntimeMethodDescriptor removeByHandleDescriptor;
   private static RuntimeMethodDescriptor undeployDescriptor;
   private static RuntimeMethodDescriptor usesBeanManagedTxDescriptor;
   /**
    * Filled from Utilities.getRemoteRMIMethods. The hard-coded indices 0 to 16 assume that call
    * returns these seventeen methods in the order the descriptors are built, so a different order
    * would pair descriptors with the wrong Method.
    */
   private static Method[] methods;
   /**
    * Read and written only inside the synchronized ensureInitialized, so the class lock guards it;
    * it is set to true only after every descriptor exists.
    */
   private static boolean initialized;
   // Lazily resolved class of the home interface
   private static Class class$com$bea$p13n$usermgmt$profile$TrackedAnonymousHome;
   /**
    * Kept so getStubInfo can hand back the same object the stub was built from.
    */
   private final StubInfo stubinfo;

   public TrackedAnonymous_u6fdii_HomeImpl_816_WLStub(StubInfo sInfo) {
      super(sInfo);
      this.stubinfo = sInfo;
      // Runs before any remote method can be called, because those methods read their descriptor
      // and methods[i] with no null check of their own. Later instances find initialized true and
      // skip the work.
      ensureInitialized(this.stubinfo);
      this.remoteRef = this.stubinfo.getRemoteRef();
   }

   /**
    * Returns the StubInfo passed to the constructor, not a copy made here.
    */
   public StubInfo getStubInfo() {
      return this.stubinfo;
   }

   // Builds the remote method table and its descriptors once per class
   private static synchronized void ensureInitialized(StubInfo sInfo) {
      // The class lock plus this flag make the table build at most once per loaded class, even
      // when several threads construct stubs at once.
      if (!initialized) {
         // The interface list comes from the StubInfo's own class loader, so the reflected methods
         // belong to the classes that loader sees.
         methods = Utilities.getRemoteRMIMethods(sInfo.getInterfaces(sInfo.getClassLoader()));
         // The conditional expression resolves the home interface class through class$ on first
         // use and stores it in the static field. The sixteen lines that follow reuse the cached
         // Class instead of calling Class.forName again. The remaining constructor arguments are
         // passed the same way for all seventeen descriptors.
         allocateEJBObjectDescriptor = new MethodDescriptor(methods[0], class$com$bea$p13n$usermgmt$profile$TrackedAnonymousHome == null ? (class$com$bea$p13n$usermgmt$profile$TrackedAnonymousHome = class$("com.bea.p13n.usermgmt.profile.TrackedAnonymousHome")) : class$com$bea$p13n$usermgmt$profile$TrackedAnonymousHome, false, true, false, false, 0);
         allocateEJBObjectWithArgDescriptor = new MethodDescriptor(methods[1], class$com$bea$p13n$usermgmt$profile$TrackedAnonymousHome == null ? (class$com$bea$p13n$usermgmt$profile$TrackedAnonymousHome = class$("com.bea.p13n.usermgmt.profile.TrackedAnonymousHome")) : class$com$bea$p13n$usermgmt$profile$TrackedAnonymousHome, false, true, false, false, 0);
         createDescriptor = new MethodDescriptor(methods[2], class$com$bea$p13n$usermgmt$profile$TrackedAnonymousHome == null ? (class$com$bea$p13n$usermgmt$profile$TrackedAnonymousHome = class$("com.bea.p13n.usermgmt.profile.TrackedAnonymousHome")) : class$com$bea$p13n$usermgmt$profile$TrackedAnonymousHome, false, true, false, false, 0);
         createQueryDescriptor = new MethodDescriptor(methods[3], class$com$bea$p13n$usermgmt$profile$TrackedAnonymousHome == null ? (class$com$bea$p13n$usermgmt$profile$TrackedAnonymousHome = class$("com.bea.p13n.usermgmt.profile.TrackedAnonymousHome")) : class$com$bea$p13n$usermgmt$profile$TrackedAnonymousHome, false, true, false, false, 0);
         executePreparedQueryDescriptor = new MethodDescriptor(methods[4], class$com$bea$p13n$usermgmt$profile$TrackedAnonymousHome == null ? (class$com$bea$p13n$usermgmt$profile$TrackedAnonymousHome = class$("com.bea.p13n.usermgmt.profile.TrackedAnonymousHome")) : class$com$bea$p13n$usermgmt$profile$TrackedAnonymousHome, false, true, false, false, 0);
         executeQueryDescriptor = new MethodDescriptor(methods[5], class$com$bea$p13n$usermgmt$profile$TrackedAnonymousHome == null ? (class$com$bea$p13n$usermgmt$profile$TrackedAnonymousHome = class$("com.bea.p13n.usermgmt.profile.TrackedAnonymousHome")) : class$com$bea$p13n$usermgmt$profile$TrackedAnonymousHome, false, true, false, false, 0);
         findByPrimaryKeyDescriptor = new MethodDescriptor(methods[6], class$com$bea$p13n$usermgmt$profile$TrackedAnonymousHome == null ? (class$com$bea$p13n$usermgmt$profile$TrackedAnonymousHome = class$("com.bea.p13n.usermgmt.profile.TrackedAnonymousHome")) : class$com$bea$p13n$usermgmt$profile$TrackedAnonymousHome, false, true, false, false, 0);
         getEJBMetaDataDescriptor = new MethodDescriptor(methods[7], class$com$bea$p13n$usermgmt$profile$TrackedAnonymousHome == null ? (class$com$bea$p13n$usermgmt$profile$TrackedAnonymousHome = class$("com.bea.p13n.usermgmt.profile.TrackedAnonymousHome")) : class$com$bea$p13n$usermgmt$profile$TrackedAnonymousHome, false, true, false, false, 0);
         getHomeHandleDescriptor = new MethodDescriptor(methods[8], class$com$bea$p13n$usermgmt$profile$TrackedAnonymousHome == null ? (class$com$bea$p13n$usermgmt$profile$TrackedAnonymousHome = class$("com.bea.p13n.usermgmt.profile.TrackedAnonymousHome")) : class$com$bea$p13n$usermgmt$profile$TrackedAnonymousHome, false, true, false, false, 0);
         getIsIdenticalKeyDescriptor = new MethodDescriptor(methods[9], class$com$bea$p13n$usermgmt$profile$TrackedAnonymousHome == null ? (class$com$bea$p13n$usermgmt$profile$TrackedAnonymousHome = class$("com.bea.p13n.usermgmt.profile.TrackedAnonymousHome")) : class$com$bea$p13n$usermgmt$profile$TrackedAnonymousHome, false, true, false, false, 0);
         nativeQueryDescriptor = new MethodDescriptor(methods[10], class$com$bea$p13n$usermgmt$profile$TrackedAnonymousHome == null ? (class$com$bea$p13n$usermgmt$profile$TrackedAnonymousHome = class$("com.bea.p13n.usermgmt.profile.TrackedAnonymousHome")) : class$com$bea$p13n$usermgmt$profile$TrackedAnonymousHome, false, true, false, false, 0);
         prepareQueryDescriptor = new MethodDescriptor(methods[11], class$com$bea$p13n$usermgmt$profile$TrackedAnonymousHome == null ? (class$com$bea$p13n$usermgmt$profile$TrackedAnonymousHome = class$("com.bea.p13n.usermgmt.profile.TrackedAnonymousHome")) : class$com$bea$p13n$usermgmt$profile$TrackedAnonymousHome, false, true, false, false, 0);
         prepareQueryWithPropertiesDescriptor = new MethodDescriptor(methods[12], class$com$bea$p13n$usermgmt$profile$TrackedAnonymousHome == null ? (class$com$bea$p13n$usermgmt$profile$TrackedAnonymousHome = class$("com.bea.p13n.usermgmt.profile.TrackedAnonymousHome")) : class$com$bea$p13n$usermgmt$profile$TrackedAnonymousHome, false, true, false, false, 0);
         removeByKeyDescriptor = new MethodDescriptor(methods[13], class$com$bea$p13n$usermgmt$profile$TrackedAnonymousHome == null ? (class$com$bea$p13n$usermgmt$profile$TrackedAnonymousHome = class$("com.bea.p13n.usermgmt.profile.TrackedAnonymousHome")) : class$com$bea$p13n$usermgmt$profile$TrackedAnonymousHome, false, true, false, false, 0);
         removeByHandleDescriptor = new MethodDescriptor(methods[14], class$com$bea$p13n$usermgmt$profile$TrackedAnonymousHome == null ? (class$com$bea$p13n$usermgmt$profile$TrackedAnonymousHome = class$("com.bea.p13n.usermgmt.profile.TrackedAnonymousHome")) : class$com$bea$p13n$usermgmt$profile$TrackedAnonymousHome, false, true, false, false, 0);
         undeployDescriptor = new MethodDescriptor(methods[15], class$com$bea$p13n$usermgmt$profile$TrackedAnonymousHome == null ? (class$com$bea$p13n$usermgmt$profile$TrackedAnonymousHome = class$("com.bea.p13n.usermgmt.profile.TrackedAnonymousHome")) : class$com$bea$p13n$usermgmt$profile$TrackedAnonymousHome, false, true, false, false, 0);
         usesBeanManagedTxDescriptor = new MethodDescriptor(methods[16], class$com$bea$p13n$usermgmt$profile$TrackedAnonymousHome == null ? (class$com$bea$p13n$usermgmt$profile$TrackedAnonymousHome = class$("com.bea.p13n.usermgmt.profile.TrackedAnonymousHome")) : class$com$bea$p13n$usermgmt$profile$TrackedAnonymousHome, false, true, false, false, 0);
         // Set last, so a failure partway through, such as a NoClassDefFoundError from class$,
         // leaves the flag false and the next constructor starts the build again.
         initialized = true;
      }

   }

   /**
    * Turns a class name into a Class, converting the checked ClassNotFoundException into an
    * unchecked error so the field initializers above need no try block.
    */
   static Class class$(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         // Only the message of the original exception is carried over; the ClassNotFoundException
         // itself is not attached as a cause.
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   /**
    * Takes no arguments, so an empty array is sent; the reply is cast to EJBObject, and a reply of
    * another type fails with ClassCastException.
    */
   public EJBObject allocateEJBObject() throws RemoteException {
      try {
         Object[] args = new Object[0];
         return (EJBObject)this.remoteRef.invoke(null, allocateEJBObjectDescriptor, args, methods[0]);
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Throwable e) {
         // Reached only by a checked Throwable this method does not declare. Wrapping it lets the
         // method throw without widening its throws clause; this compiles only because
         // RemoteRuntimeException is unchecked.
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   /**
    * Same call as the no-argument form but sends key as the single element, using methods[1] and
    * its own descriptor so the server can tell the two overloads apart.
    */
   public EJBObject allocateEJBObject(Object key) throws RemoteException {
      try {
         Object[] args = new Object[]{key};
         return (EJBObject)this.remoteRef.invoke(null, allocateEJBObjectWithArgDescriptor, args, methods[1]);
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
    * The id becomes the only argument. A CreateException from the remote side passes through its
    * own catch, so callers see the bean's creation failure rather than a wrapped exception.
    */
   public TrackedAnonymous create(String id) throws CreateException, RemoteException {
      try {
         Object[] args = new Object[]{id};
         return (TrackedAnonymous)this.remoteRef.invoke(null, createDescriptor, args, methods[2]);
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
    * Sends no arguments and casts the reply to Query.
    */
   public Query createQuery() throws RemoteException {
      try {
         Object[] args = new Object[0];
         return (Query)this.remoteRef.invoke(null, createQueryDescriptor, args, methods[3]);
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
    * Forwards all five parameters in declaration order; the receiving method at methods[4] expects
    * the same order, so reordering this array would misbind them.
    */
   public Object executePreparedQuery(String name, PreparedQuery preparedQuery, Map parameters, Map options, boolean flag) throws RemoteException, FinderException {
      try {
         // The primitive flag is boxed because the argument array holds only Objects.
         Object[] args = new Object[]{name, preparedQuery, parameters, options, new Boolean(flag)};
         return this.remoteRef.invoke(null, executePreparedQueryDescriptor, args, methods[4]);
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (FinderException e) {
         throw e;
      } catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   /**
    * Like executePreparedQuery but sends a raw query string and its properties. FinderException is
    * declared here, so a failed find reaches the caller as itself.
    */
   public Object executeQuery(String query, WLQueryProperties queryProperties, boolean flag) throws RemoteException, FinderException {
      try {
         Object[] args = new Object[]{query, queryProperties, new Boolean(flag)};
         return this.remoteRef.invoke(null, executeQueryDescriptor, args, methods[5]);
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (FinderException e) {
         throw e;
      } catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   /**
    * Sends the String key and casts the reply to TrackedAnonymous; a FinderException raised
    * remotely for the key is rethrown as is.
    */
   public TrackedAnonymous findByPrimaryKey(String key) throws FinderException, RemoteException {
      try {
         Object[] args = new Object[]{key};
         return (TrackedAnonymous)this.remoteRef.invoke(null, findByPrimaryKeyDescriptor, args, methods[6]);
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (FinderException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   /**
    * Sends no arguments and returns the remote reply cast to EJBMetaData.
    */
   public EJBMetaData getEJBMetaData() throws RemoteException {
      try {
         Object[] args = new Object[0];
         return (EJBMetaData)this.remoteRef.invoke(null, getEJBMetaDataDescriptor, args, methods[7]);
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
    * Sends no arguments and returns the remote reply cast to HomeHandle.
    */
   public HomeHandle getHomeHandle() throws RemoteException {
      try {
         Object[] args = new Object[0];
         return (HomeHandle)this.remoteRef.invoke(null, getHomeHandleDescriptor, args, methods[8]);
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
    * Sends no arguments and returns whatever String the remote side replies with.
    */
   public String getIsIdenticalKey() throws RemoteException {
      try {
         Object[] args = new Object[0];
         return (String)this.remoteRef.invoke(null, getIsIdenticalKeyDescriptor, args, methods[9]);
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
    * The query string is the only argument and the reply is cast to String.
    */
   public String nativeQuery(String query) throws RemoteException {
      try {
         Object[] args = new Object[]{query};
         return (String)this.remoteRef.invoke(null, nativeQueryDescriptor, args, methods[10]);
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
    * This overload and the one taking Properties use separate descriptors, at slots 11 and 12, so
    * each reaches its matching remote method.
    */
   public PreparedQuery prepareQuery(String query) throws RemoteException {
      try {
         Object[] args = new Object[]{query};
         return (PreparedQuery)this.remoteRef.invoke(null, prepareQueryDescriptor, args, methods[11]);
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
    * Sends the query and properties as a two-element array.
    */
   public PreparedQuery prepareQuery(String query, Properties properties) throws RemoteException {
      try {
         Object[] args = new Object[]{query, properties};
         return (PreparedQuery)this.remoteRef.invoke(null, prepareQueryWithPropertiesDescriptor, args, methods[12]);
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
    * Java picks between this overload and remove(Handle) by the argument's static type at the call
    * site; this one uses slot 13 and sends the key as a plain Object.
    */
   public void remove(Object key) throws RemoteException, RemoveException {
      try {
         Object[] args = new Object[]{key};
         this.remoteRef.invoke(null, removeByKeyDescriptor, args, methods[13]);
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
    * Uses slot 14. RemoveException is declared and rethrown unchanged, like RemoteException.
    */
   public void remove(Handle handle) throws RemoteException, RemoveException {
      try {
         Object[] args = new Object[]{handle};
         this.remoteRef.invoke(null, removeByHandleDescriptor, args, methods[14]);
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
    * Sends no arguments and discards any reply, since the method returns void.
    */
   public void undeploy() throws RemoteException {
      try {
         Object[] args = new Object[0];
         this.remoteRef.invoke(null, undeployDescriptor, args, methods[15]);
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
    * The reply is cast to Boolean and then unboxed to boolean, so the remote side has to answer
    * with a non-null Boolean. A null reply would raise NullPointerException, which the
    * RuntimeException branch passes straight to the caller.
    */
   public boolean usesBeanManagedTx() throws RemoteException {
      try {
         Object[] args = new Object[0];
         return (Boolean)this.remoteRef.invoke(null, usesBeanManagedTxDescriptor, args, methods[16]);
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
