/*
 * Client-side RMI stub for the RefreshProxy home. Each home method packs its arguments into an
 * Object array and hands them to the RemoteReference, along with a per-method MethodDescriptor and
 * the matching reflective Method. The descriptors and the methods array are static. The
 * constructor's call to ensureInitialized builds them once, under the class lock, so they exist
 * before any remote call runs. Each method uses a fixed index from 0 to 9, the same numbering the
 * skeleton's switch uses for the same operations. Errors, runtime exceptions and the declared
 * checked exceptions pass through unchanged, and any other Throwable becomes a
 * RemoteRuntimeException.
 */
package com.bea.p13n.management.data.repository.internal.ejbproxy;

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

public final class internalDataRefreshProxy_4ts1qr_HomeImpl_1032_WLStub
   extends Stub
   implements StubInfoIntf, RefreshProxyHome, EJBHome, RemoteHome
{
   /**
    * Taken from stubinfo once in the constructor; every call method invokes through it.
    */
   private final RemoteReference remoteRef;
   private final StubInfo stubinfo;
   /**
    * Each descriptor pairs one remote method with the home interface class, that method's timeout
    * from StubInfo and the remote object's ID; all ten are set together in ensureInitialized.
    */
   private static RuntimeMethodDescriptor undeployDescriptor;
   private static RuntimeMethodDescriptor getHomeHandleDescriptor;
   private static RuntimeMethodDescriptor allocateWithArgDescriptor;
   /**
    * The first descriptor built fills this, and the nine built after it reuse the cached value, so
    * classForName runs once.
    */
   private static Class refreshProxyHomeClass;
   private static RuntimeMethodDescriptor createDescriptor;
   private static RuntimeMethodDescriptor removeByKeyDescriptor;
   private static RuntimeMethodDescriptor usesBeanManagedTxDescriptor;
   private static RuntimeMethodDescriptor allocateDescriptor;
   private static RuntimeMethodDescriptor removeByHandleDescriptor;
   private static RuntimeMethodDescriptor getIsIdenticalKeyDescriptor;
   private static RuntimeMethodDescriptor getEJBMetaDataDescriptor;
   /**
    * The call methods index this directly with 0 to 9, so it must hold at least ten entries in the
    * order the descriptors assume.
    */
   private static Method[] methods;
   /**
    * Set only after all ten descriptors are built, so a failure part way through leaves it false
    * and the next constructor repeats the whole setup.
    */
   private static boolean initialized;
   
   public internalDataRefreshProxy_4ts1qr_HomeImpl_1032_WLStub( StubInfo stubinfo )
   {
      super( stubinfo );
      
      this.stubinfo = stubinfo;
      this.remoteRef = this.stubinfo.getRemoteRef();
      
      // Must run here: the static methods array and descriptors stay null until it does, and every
      // call method dereferences them.
      ensureInitialized( this.stubinfo );
   }
   
   public StubInfo getStubInfo()
   {
      return this.stubinfo;
   }
   
   /**
    * Synchronized on the class, so concurrent constructors build the descriptors at most once.
    * Because the descriptors are static, the timeouts and object ID read from the first StubInfo
    * passed in also serve every later instance.
    */
   private static synchronized void ensureInitialized( StubInfo stubinfo )
   {
      if ( initialized ) {
         return;
      }
      
      // The assignments below take index 0 as allocateEJBObject(), 1 as allocateEJBObject(Object),
      // and so on up to 9 as usesBeanManagedTx, matching the skeleton's case numbers.
      methods = Utilities.getRemoteRMIMethods( stubinfo.getInterfaces() );
      


      // The ternary loads RefreshProxyHome only while refreshProxyHomeClass is null; once this
      // line sets it, the lines for indices 1 to 9 reuse it.
      allocateDescriptor = new MethodDescriptor( methods[0], (refreshProxyHomeClass == null) ?(refreshProxyHomeClass = classForName("com.bea.p13n.management.data.repository.internal.ejbproxy.RefreshProxyHome")) : refreshProxyHomeClass, false, true, false, false, stubinfo.getTimeOut( methods[0] ), stubinfo.getRemoteRef().getObjectID() );
      allocateWithArgDescriptor = new MethodDescriptor( methods[1], (refreshProxyHomeClass == null) ?(refreshProxyHomeClass = classForName("com.bea.p13n.management.data.repository.internal.ejbproxy.RefreshProxyHome")) : refreshProxyHomeClass, false, true, false, false, stubinfo.getTimeOut( methods[1] ), stubinfo.getRemoteRef().getObjectID() );
      createDescriptor = new MethodDescriptor( methods[2], (refreshProxyHomeClass == null) ?(refreshProxyHomeClass = classForName("com.bea.p13n.management.data.repository.internal.ejbproxy.RefreshProxyHome")) : refreshProxyHomeClass, false, true, false, false, stubinfo.getTimeOut( methods[2] ), stubinfo.getRemoteRef().getObjectID() );
      getEJBMetaDataDescriptor = new MethodDescriptor( methods[3], (refreshProxyHomeClass == null) ?(refreshProxyHomeClass = classForName("com.bea.p13n.management.data.repository.internal.ejbproxy.RefreshProxyHome")) : refreshProxyHomeClass, false, true, false, false, stubinfo.getTimeOut( methods[3] ), stubinfo.getRemoteRef().getObjectID() );
      getHomeHandleDescriptor = new MethodDescriptor( methods[4], (refreshProxyHomeClass == null) ?(refreshProxyHomeClass = classForName("com.bea.p13n.management.data.repository.internal.ejbproxy.RefreshProxyHome")) : refreshProxyHomeClass, false, true, false, false, stubinfo.getTimeOut( methods[4] ), stubinfo.getRemoteRef().getObjectID() );
      getIsIdenticalKeyDescriptor = new MethodDescriptor( methods[5], (refreshProxyHomeClass == null) ?(refreshProxyHomeClass = classForName("com.bea.p13n.management.data.repository.internal.ejbproxy.RefreshProxyHome")) : refreshProxyHomeClass, false, true, false, false, stubinfo.getTimeOut( methods[5] ), stubinfo.getRemoteRef().getObjectID() );
      removeByKeyDescriptor = new MethodDescriptor( methods[6], (refreshProxyHomeClass == null) ?(refreshProxyHomeClass = classForName("com.bea.p13n.management.data.repository.internal.ejbproxy.RefreshProxyHome")) : refreshProxyHomeClass, false, true, false, false, stubinfo.getTimeOut( methods[6] ), stubinfo.getRemoteRef().getObjectID() );
      removeByHandleDescriptor = new MethodDescriptor( methods[7], (refreshProxyHomeClass == null) ?(refreshProxyHomeClass = classForName("com.bea.p13n.management.data.repository.internal.ejbproxy.RefreshProxyHome")) : refreshProxyHomeClass, false, true, false, false, stubinfo.getTimeOut( methods[7] ), stubinfo.getRemoteRef().getObjectID() );
      undeployDescriptor = new MethodDescriptor( methods[8], (refreshProxyHomeClass == null) ?(refreshProxyHomeClass = classForName("com.bea.p13n.management.data.repository.internal.ejbproxy.RefreshProxyHome")) : refreshProxyHomeClass, false, true, false, false, stubinfo.getTimeOut( methods[8] ), stubinfo.getRemoteRef().getObjectID() );
      usesBeanManagedTxDescriptor = new MethodDescriptor( methods[9], (refreshProxyHomeClass == null) ?(refreshProxyHomeClass = classForName("com.bea.p13n.management.data.repository.internal.ejbproxy.RefreshProxyHome")) : refreshProxyHomeClass, false, true, false, false, stubinfo.getTimeOut( methods[9] ), stubinfo.getRemoteRef().getObjectID() );
      initialized = true;
   }
   
   /**
    * A missing class surfaces as NoClassDefFoundError carrying the original message, so the class
    * caches can be filled inside expressions without a checked exception.
    */
   static Class classForName( String name )
   {
      try {
         return Class.forName( name );
      }
      catch ( ClassNotFoundException e ) {
         throw new NoClassDefFoundError( e.getMessage() );
      }
   }
   

   /**
    * Sends a call with no arguments through allocateDescriptor and casts the reply to EJBObject; a
    * reply of another type raises ClassCastException, which the RuntimeException clause rethrows.
    */
   public final EJBObject allocateEJBObject()
      throws RemoteException
   {
      // Error, RuntimeException and RemoteException are rethrown as they are. Only a Throwable
      // outside the declared types reaches the last clause and is wrapped in
      // RemoteRuntimeException. Every method below follows the same pattern.
      try {
         Object[] arguments = new Object[0];
         return (EJBObject)remoteRef.invoke( null, allocateDescriptor, arguments, methods[0] );
      }
      catch ( Error e ) { throw e; }
      catch ( RuntimeException e ) { throw e; }
      catch ( RemoteException e ) { throw e; }
      catch ( Throwable e ) { throw new RemoteRuntimeException( "Unexpected Exception", e ); }
      
   }
   
   
   /**
    * Same as allocateEJBObject() but sends its one argument, unchecked for null, as element 0
    * under index 1.
    */
   public final EJBObject allocateEJBObject( Object arg0 )
      throws RemoteException
   {
      try {
         Object[] arguments = new Object[1];
         arguments[0] = arg0;
         
         return (EJBObject)remoteRef.invoke( null, allocateWithArgDescriptor, arguments, methods[1] );
      }
      catch ( Error e ) { throw e; }
      catch ( RuntimeException e ) { throw e; }
      catch ( RemoteException e ) { throw e; }
      catch ( Throwable e ) { throw new RemoteRuntimeException( "Unexpected Exception", e ); }
      
   }
   
   
   /**
    * CreateException is also rethrown unchanged here, so the caller sees the server's creation
    * failure rather than a RemoteRuntimeException.
    */
   public final RefreshProxy create()
      throws CreateException, RemoteException
   {
      try {
         Object[] arguments = new Object[0];
         return (com.bea.p13n.management.data.repository.internal.ejbproxy.RefreshProxy)remoteRef.invoke( null, createDescriptor, arguments, methods[2] );
      }
      catch ( Error e ) { throw e; }
      catch ( RuntimeException e ) { throw e; }
      catch ( CreateException e ) { throw e; }
      catch ( RemoteException e ) { throw e; }
      catch ( Throwable e ) { throw new RemoteRuntimeException( "Unexpected Exception", e ); }
      
   }
   
   
   public final EJBMetaData getEJBMetaData()
      throws RemoteException
   {
      try {
         Object[] arguments = new Object[0];
         return (javax.ejb.EJBMetaData)remoteRef.invoke( null, getEJBMetaDataDescriptor, arguments, methods[3] );
      }
      catch ( Error e ) { throw e; }
      catch ( RuntimeException e ) { throw e; }
      catch ( RemoteException e ) { throw e; }
      catch ( Throwable e ) { throw new RemoteRuntimeException( "Unexpected Exception", e ); }
      
   }
   
   
   public final HomeHandle getHomeHandle()
      throws RemoteException
   {
      try {
         Object[] arguments = new Object[0];
         return (javax.ejb.HomeHandle)remoteRef.invoke( null, getHomeHandleDescriptor, arguments, methods[4] );
      }
      catch ( Error e ) { throw e; }
      catch ( RuntimeException e ) { throw e; }
      catch ( RemoteException e ) { throw e; }
      catch ( Throwable e ) { throw new RemoteRuntimeException( "Unexpected Exception", e ); }
      
   }
   
   
   public final String getIsIdenticalKey()
      throws RemoteException
   {
      try {
         Object[] arguments = new Object[0];
         return (java.lang.String)remoteRef.invoke( null, getIsIdenticalKeyDescriptor, arguments, methods[5] );
      }
      catch ( Error e ) { throw e; }
      catch ( RuntimeException e ) { throw e; }
      catch ( RemoteException e ) { throw e; }
      catch ( Throwable e ) { throw new RemoteRuntimeException( "Unexpected Exception", e ); }
      
   }
   
   
   /**
    * Removal by key at index 6. Because the parameter is declared Object, a Handle held in a
    * variable of static type Object still arrives here and not at remove(Handle).
    */
   public final void remove( Object arg0 )
      throws RemoteException, RemoveException
   {
      try {
         Object[] arguments = new Object[1];
         arguments[0] = arg0;
         
         remoteRef.invoke( null, removeByKeyDescriptor, arguments, methods[6] );
         
      }
      catch ( Error e ) { throw e; }
      catch ( RuntimeException e ) { throw e; }
      catch ( RemoteException e ) { throw e; }
      catch ( RemoveException e ) { throw e; }
      catch ( Throwable e ) { throw new RemoteRuntimeException( "Unexpected Exception", e ); }
      
   }
   
   
   /**
    * Removal by handle at index 7; RemoveException from the far side passes through unchanged,
    * like RemoteException.
    */
   public final void remove( Handle arg0 )
      throws RemoteException, RemoveException
   {
      try {
         Object[] arguments = new Object[1];
         arguments[0] = arg0;
         
         remoteRef.invoke( null, removeByHandleDescriptor, arguments, methods[7] );
         
      }
      catch ( Error e ) { throw e; }
      catch ( RuntimeException e ) { throw e; }
      catch ( RemoteException e ) { throw e; }
      catch ( RemoveException e ) { throw e; }
      catch ( Throwable e ) { throw new RemoteRuntimeException( "Unexpected Exception", e ); }
      
   }
   
   
   public final void undeploy()
      throws RemoteException
   {
      try {
         Object[] arguments = new Object[0];
         // Void call: the invoke result is discarded.
         remoteRef.invoke( null, undeployDescriptor, arguments, methods[8] );
      }
      catch ( Error e ) { throw e; }
      catch ( RuntimeException e ) { throw e; }
      catch ( RemoteException e ) { throw e; }
      catch ( Throwable e ) { throw new RemoteRuntimeException( "Unexpected Exception", e ); }
      
   }
   
   
   public final boolean usesBeanManagedTx()
      throws RemoteException
   {
      try {
         Object[] arguments = new Object[0];
         // The reply is cast to Boolean and unboxed; a null reply would throw
         // NullPointerException, which the RuntimeException clause rethrows.
         return ((Boolean)remoteRef.invoke( null, usesBeanManagedTxDescriptor, arguments, methods[9] )).booleanValue();
      }
      catch ( Error e ) { throw e; }
      catch ( RuntimeException e ) { throw e; }
      catch ( RemoteException e ) { throw e; }
      catch ( Throwable e ) { throw new RemoteRuntimeException( "Unexpected Exception", e ); }
      
   }
   
   
}
