/*
 * Client-side proxy for the RulesManagerHome remote interface. Each of the ten home methods packs
 * its arguments into an Object array and hands that array to the remote reference taken from the
 * StubInfo, together with a method descriptor and the matching entry of the shared methods array.
 * The descriptors and the methods array are static. The first constructor call builds them once in
 * ensureInitialized, and every later instance reuses them. Results are cast back to the declared
 * return type. Exceptions are sorted so that declared ones pass through unchanged and any other is
 * wrapped.
 */
package com.bea.p13n.rules.manager.internal;

public final class RulesManager_jswjkk_HomeImpl_1032_WLStub extends weblogic.rmi.internal.Stub implements weblogic.rmi.internal.StubInfoIntf, com.bea.p13n.rules.manager.RulesManagerHome, javax.ejb.EJBHome, weblogic.ejb20.interfaces.RemoteHome {
  /**
   * Copied from the StubInfo in the constructor; every remote method below sends its call through
   * this reference.
   */
  private weblogic.rmi.extensions.server.RemoteReference remoteReference;
  private weblogic.rmi.internal.StubInfo stubinfo;
  /**
   * One descriptor per remote method, each paired with the methods slot of the same index in the
   * order listed here, 0 through 9; all are set once under the lock in ensureInitialized.
   */
  private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor allocateEJBObjectNoArgDescriptor;
  private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor allocateEJBObjectArgDescriptor;
  private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor createDescriptor;
  private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor getEJBMetaDataDescriptor;
  private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor getHomeHandleDescriptor;
  private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor getIsIdenticalKeyDescriptor;
  private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor removeObjectDescriptor;
  private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor removeHandleDescriptor;
  private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor undeployDescriptor;
  private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor usesBeanManagedTxDescriptor;
  /**
   * Cached Class for RulesManagerHome, loaded by the first descriptor built and then reused by the
   * other nine.
   */
  private static java.lang.Class rulesManagerHomeClass;
  /**
   * Becomes true only after all ten descriptors exist. If loadClass throws partway through, the
   * flag stays false and the next constructor rebuilds everything from the start.
   */
  private static boolean initialized;
  /**
   * Remote methods of the StubInfo's interfaces in the order getRemoteRMIMethods returns them;
   * each method below reads a fixed slot, so the array must hold at least ten entries in the order
   * the descriptors are paired.
   */
  private static java.lang.reflect.Method[] methods;

  public RulesManager_jswjkk_HomeImpl_1032_WLStub(weblogic.rmi.internal.StubInfo stubinfo) {
    super(stubinfo);
    this.stubinfo = stubinfo;
    remoteReference = this.stubinfo.getRemoteRef();
    // Only the first stub built for this class fills the shared descriptors; later calls return at
    // once, so their descriptors keep the timeouts and object ID read from that first StubInfo.
    ensureInitialized(this.stubinfo);
  }

  public weblogic.rmi.internal.StubInfo getStubInfo() {
    return stubinfo;
  }

  /**
   * Static and synchronized so that two stubs constructed at the same time cannot both build the
   * descriptors.
   */
  synchronized private static void ensureInitialized(weblogic.rmi.internal.StubInfo stubinfo) {
    if (initialized ) { return; }
    methods = weblogic.rmi.utils.Utilities.getRemoteRMIMethods(stubinfo.getInterfaces());
    // Each descriptor combines its method slot, the RulesManagerHome class, that method's timeout
    // from the StubInfo and the remote reference's object ID; the four boolean flags are identical
    // for all ten descriptors.
    allocateEJBObjectNoArgDescriptor = new weblogic.rmi.internal.MethodDescriptor(methods[0],rulesManagerHomeClass != null ? rulesManagerHomeClass : (rulesManagerHomeClass = loadClass("com.bea.p13n.rules.manager.RulesManagerHome")),false,true,false,true,stubinfo.getTimeOut(methods[0]),stubinfo.getRemoteRef().getObjectID());
    allocateEJBObjectArgDescriptor = new weblogic.rmi.internal.MethodDescriptor(methods[1],rulesManagerHomeClass != null ? rulesManagerHomeClass : (rulesManagerHomeClass = loadClass("com.bea.p13n.rules.manager.RulesManagerHome")),false,true,false,true,stubinfo.getTimeOut(methods[1]),stubinfo.getRemoteRef().getObjectID());
    createDescriptor = new weblogic.rmi.internal.MethodDescriptor(methods[2],rulesManagerHomeClass != null ? rulesManagerHomeClass : (rulesManagerHomeClass = loadClass("com.bea.p13n.rules.manager.RulesManagerHome")),false,true,false,true,stubinfo.getTimeOut(methods[2]),stubinfo.getRemoteRef().getObjectID());
    getEJBMetaDataDescriptor = new weblogic.rmi.internal.MethodDescriptor(methods[3],rulesManagerHomeClass != null ? rulesManagerHomeClass : (rulesManagerHomeClass = loadClass("com.bea.p13n.rules.manager.RulesManagerHome")),false,true,false,true,stubinfo.getTimeOut(methods[3]),stubinfo.getRemoteRef().getObjectID());
    getHomeHandleDescriptor = new weblogic.rmi.internal.MethodDescriptor(methods[4],rulesManagerHomeClass != null ? rulesManagerHomeClass : (rulesManagerHomeClass = loadClass("com.bea.p13n.rules.manager.RulesManagerHome")),false,true,false,true,stubinfo.getTimeOut(methods[4]),stubinfo.getRemoteRef().getObjectID());
    getIsIdenticalKeyDescriptor = new weblogic.rmi.internal.MethodDescriptor(methods[5],rulesManagerHomeClass != null ? rulesManagerHomeClass : (rulesManagerHomeClass = loadClass("com.bea.p13n.rules.manager.RulesManagerHome")),false,true,false,true,stubinfo.getTimeOut(methods[5]),stubinfo.getRemoteRef().getObjectID());
    removeObjectDescriptor = new weblogic.rmi.internal.MethodDescriptor(methods[6],rulesManagerHomeClass != null ? rulesManagerHomeClass : (rulesManagerHomeClass = loadClass("com.bea.p13n.rules.manager.RulesManagerHome")),false,true,false,true,stubinfo.getTimeOut(methods[6]),stubinfo.getRemoteRef().getObjectID());
    removeHandleDescriptor = new weblogic.rmi.internal.MethodDescriptor(methods[7],rulesManagerHomeClass != null ? rulesManagerHomeClass : (rulesManagerHomeClass = loadClass("com.bea.p13n.rules.manager.RulesManagerHome")),false,true,false,true,stubinfo.getTimeOut(methods[7]),stubinfo.getRemoteRef().getObjectID());
    undeployDescriptor = new weblogic.rmi.internal.MethodDescriptor(methods[8],rulesManagerHomeClass != null ? rulesManagerHomeClass : (rulesManagerHomeClass = loadClass("com.bea.p13n.rules.manager.RulesManagerHome")),false,true,false,true,stubinfo.getTimeOut(methods[8]),stubinfo.getRemoteRef().getObjectID());
    usesBeanManagedTxDescriptor = new weblogic.rmi.internal.MethodDescriptor(methods[9],rulesManagerHomeClass != null ? rulesManagerHomeClass : (rulesManagerHomeClass = loadClass("com.bea.p13n.rules.manager.RulesManagerHome")),false,true,false,true,stubinfo.getTimeOut(methods[9]),stubinfo.getRemoteRef().getObjectID());

    initialized = true;
  }
  /**
   * Turns the checked ClassNotFoundException into a NoClassDefFoundError so lookups can sit inside
   * field-initialising expressions without a throws clause; a missing class therefore surfaces as
   * an Error, not a RemoteException.
   */
  static java.lang.Class loadClass(String name) {
    try {
      return java.lang.Class.forName(name);
    } catch (java.lang.ClassNotFoundException garbage) {
      throw new NoClassDefFoundError(garbage.getMessage());
    }
  }
  /**
   * No-argument allocateEJBObject, sent through slot 0 with an empty argument array.
   */
  final public javax.ejb.EJBObject allocateEJBObject()
    throws java.rmi.RemoteException
  {
    try {
      Object[] args = new Object[0];
      // Every method passes null as the first invoke argument and casts the returned Object to its
      // declared type.
      return (javax.ejb.EJBObject) remoteReference.invoke(null,allocateEJBObjectNoArgDescriptor,args,methods[0]);
    } catch (java.lang.Error e) {
      throw e;
    } catch (java.lang.RuntimeException re) {
      throw re;
    } catch (java.rmi.RemoteException re) {
      throw re;
    } catch (java.lang.Throwable ex) {
      throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception",ex);
    }
  }
  /**
   * The key becomes the only argument exactly as given, null included; the stub does no checking
   * of its own.
   */
  final public javax.ejb.EJBObject allocateEJBObject(java.lang.Object key)
    throws java.rmi.RemoteException
  {
    try {
      Object[] args = new Object[1];
      args[0] = key;
      return (javax.ejb.EJBObject) remoteReference.invoke(null,allocateEJBObjectArgDescriptor,args,methods[1]);
    } catch (java.lang.Error e) {
      throw e;
    } catch (java.lang.RuntimeException re) {
      throw re;
    } catch (java.rmi.RemoteException re) {
      throw re;
    } catch (java.lang.Throwable ex) {
      throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception",ex);
    }
  }
  /**
   * CreateException joins the rethrown set, so a failure to create the bean reaches the caller as
   * its own type rather than wrapped.
   */
  final public com.bea.p13n.rules.manager.RulesManager create()
    throws javax.ejb.CreateException, java.rmi.RemoteException
  {
    try {
      Object[] args = new Object[0];
      return (com.bea.p13n.rules.manager.RulesManager) remoteReference.invoke(null,createDescriptor,args,methods[2]);
    } catch (java.lang.Error e) {
      throw e;
    } catch (java.lang.RuntimeException re) {
      throw re;
    } catch (javax.ejb.CreateException re) {
      throw re;
    } catch (java.rmi.RemoteException re) {
      throw re;
    } catch (java.lang.Throwable ex) {
      throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception",ex);
    }
  }
  /**
   * Slot 3; the result is cast to EJBMetaData.
   */
  final public javax.ejb.EJBMetaData getEJBMetaData()
    throws java.rmi.RemoteException
  {
    try {
      Object[] args = new Object[0];
      return (javax.ejb.EJBMetaData) remoteReference.invoke(null,getEJBMetaDataDescriptor,args,methods[3]);
    } catch (java.lang.Error e) {
      throw e;
    } catch (java.lang.RuntimeException re) {
      throw re;
    } catch (java.rmi.RemoteException re) {
      throw re;
    } catch (java.lang.Throwable ex) {
      throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception",ex);
    }
  }
  /**
   * Slot 4; the result is cast to HomeHandle.
   */
  final public javax.ejb.HomeHandle getHomeHandle()
    throws java.rmi.RemoteException
  {
    try {
      Object[] args = new Object[0];
      return (javax.ejb.HomeHandle) remoteReference.invoke(null,getHomeHandleDescriptor,args,methods[4]);
    } catch (java.lang.Error e) {
      throw e;
    } catch (java.lang.RuntimeException re) {
      throw re;
    } catch (java.rmi.RemoteException re) {
      throw re;
    } catch (java.lang.Throwable ex) {
      throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception",ex);
    }
  }
  /**
   * Slot 5; the result is cast to String.
   */
  final public java.lang.String getIsIdenticalKey()
    throws java.rmi.RemoteException
  {
    try {
      Object[] args = new Object[0];
      return (java.lang.String) remoteReference.invoke(null,getIsIdenticalKeyDescriptor,args,methods[5]);
    } catch (java.lang.Error e) {
      throw e;
    } catch (java.lang.RuntimeException re) {
      throw re;
    } catch (java.rmi.RemoteException re) {
      throw re;
    } catch (java.lang.Throwable ex) {
      throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception",ex);
    }
  }
  /**
   * The two remove overloads share a name, so they use separate descriptors and slots: 6 for the
   * Object key and 7 for the Handle. Whatever invoke returns is discarded.
   */
  final public void remove(java.lang.Object key)
    throws java.rmi.RemoteException, javax.ejb.RemoveException
  {
    try {
      Object[] args = new Object[1];
      args[0] = key;
              remoteReference.invoke(null,removeObjectDescriptor,args,methods[6]);
      return;
    } catch (java.lang.Error e) {
      throw e;
    } catch (java.lang.RuntimeException re) {
      throw re;
    } catch (java.rmi.RemoteException re) {
      throw re;
    } catch (javax.ejb.RemoveException re) {
      throw re;
    } catch (java.lang.Throwable ex) {
      throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception",ex);
    }
  }
  final public void remove(javax.ejb.Handle handle)
    throws java.rmi.RemoteException, javax.ejb.RemoveException
  {
    try {
      Object[] args = new Object[1];
      args[0] = handle;
              remoteReference.invoke(null,removeHandleDescriptor,args,methods[7]);
      return;
    } catch (java.lang.Error e) {
      throw e;
    } catch (java.lang.RuntimeException re) {
      throw re;
    } catch (java.rmi.RemoteException re) {
      throw re;
    } catch (javax.ejb.RemoveException re) {
      throw re;
    } catch (java.lang.Throwable ex) {
      throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception",ex);
    }
  }
  /**
   * Slot 8, with no arguments and no result.
   */
  final public void undeploy()
    throws java.rmi.RemoteException
  {
    try {
      Object[] args = new Object[0];
              remoteReference.invoke(null,undeployDescriptor,args,methods[8]);
      return;
    } catch (java.lang.Error e) {
      throw e;
    } catch (java.lang.RuntimeException re) {
      throw re;
    } catch (java.rmi.RemoteException re) {
      throw re;
    } catch (java.lang.Throwable ex) {
      throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception",ex);
    }
  }
  final public boolean usesBeanManagedTx()
    throws java.rmi.RemoteException
  {
    try {
      Object[] args = new Object[0];
      // The Boolean returned by invoke is unboxed. A null result would throw NullPointerException,
      // which the RuntimeException catch rethrows unchanged.
      return ((java.lang.Boolean) remoteReference.invoke(null,usesBeanManagedTxDescriptor,args,methods[9])).booleanValue();
    } catch (java.lang.Error e) {
      throw e;
    } catch (java.lang.RuntimeException re) {
      throw re;
    } catch (java.rmi.RemoteException re) {
      throw re;
    } catch (java.lang.Throwable ex) {
      throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception",ex);
    }
  }
}
