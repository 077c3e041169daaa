/*
 * Acts as the client-side proxy for PropertySetWebServiceHome. Each public method packs its
 * arguments into an Object array and sends them through the RemoteReference taken from the
 * StubInfo, along with a per-method descriptor and the reflective Method at a fixed index. The
 * descriptors, the methods array and the cached home Class are static. They are built once by
 * ensureInitialized, which every constructor calls, so all instances share them. Indices 0 to 9
 * follow the same numbering as the skeleton's switch. Errors, runtime exceptions and each method's
 * declared checked exceptions reach the caller unchanged; any other Throwable is wrapped in
 * RemoteRuntimeException.
 */
package com.bea.p13n.property.webservice.internal;

public final class PropertySetWebService_n3jnk0_HomeImpl_1032_WLStub extends weblogic.rmi.internal.Stub implements weblogic.rmi.internal.StubInfoIntf, com.bea.p13n.property.webservice.PropertySetWebServiceHome, javax.ejb.EJBHome, weblogic.ejb20.interfaces.RemoteHome {
  private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor allocateEJBObjectDescriptor;
  private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor allocateEJBObjectObjectDescriptor;
  /**
   * Guard for ensureInitialized; it is read and written only inside that synchronized static
   * method, so the shared descriptors are built at most once per loaded class.
   */
  private static boolean initialized = false;
  private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor getEJBMetaDataDescriptor;
  private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor createDescriptor;
  private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor getHomeHandleDescriptor;
  private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor removeObjectDescriptor;
  /**
   * Reference that carries every remote call from this stub; taken from stubinfo in the
   * constructor and never replaced.
   */
  private final weblogic.rmi.extensions.server.RemoteReference remoteRef;
  private final weblogic.rmi.internal.StubInfo stubinfo;
  private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor getIsIdenticalKeyDescriptor;
  /**
   * Remote methods of the stub's interfaces, in the order getRemoteRMIMethods returns them; every
   * call site uses a fixed index into this array, so that order decides which Method pairs with
   * which descriptor.
   */
  private static java.lang.reflect.Method[] methods;
  /**
   * Home interface Class, loaded on first need while the descriptors are built and reused for the
   * rest.
   */
  private static Class homeClass;
  private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor undeployDescriptor;
  private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor usesBeanManagedTxDescriptor;
  private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor removeHandleDescriptor;
  public PropertySetWebService_n3jnk0_HomeImpl_1032_WLStub(weblogic.rmi.internal.StubInfo stubinfo) {
    super(stubinfo);
    this.stubinfo = stubinfo;
    this.remoteRef = this.stubinfo.getRemoteRef();
    // Runs after remoteRef is set, but ensureInitialized reads only the stubinfo argument, not the
    // instance fields.
    ensureInitialized(this.stubinfo);
  }
  public weblogic.rmi.internal.StubInfo getStubInfo() {
    return stubinfo;
  }
  /**
   * Being synchronized and static, concurrent construction of the first stubs builds the
   * descriptors only once; every later call returns at the initialized check.
   */
  private synchronized static void ensureInitialized(weblogic.rmi.internal.StubInfo stubinfo) {
    if(initialized)
      return;
    // At least ten remote methods are expected; a shorter array makes the indexed lookups below
    // throw ArrayIndexOutOfBoundsException before initialized is set.
    methods = weblogic.rmi.utils.Utilities.getRemoteRMIMethods(stubinfo.getInterfaces());
    // Each descriptor gets its Method, the home interface Class, four fixed flags, that method's
    // timeout from stubinfo and the remote reference's object id; only the first of these
    // ternaries actually calls classForName.
    allocateEJBObjectDescriptor = new weblogic.rmi.internal.MethodDescriptor(methods[0] , homeClass != null ? homeClass : (homeClass = classForName("com.bea.p13n.property.webservice.PropertySetWebServiceHome")), false, true, false, true, stubinfo.getTimeOut(methods[0]), stubinfo.getRemoteRef().getObjectID());
    allocateEJBObjectObjectDescriptor = new weblogic.rmi.internal.MethodDescriptor(methods[1] , homeClass != null ? homeClass : (homeClass = classForName("com.bea.p13n.property.webservice.PropertySetWebServiceHome")), false, true, false, true, stubinfo.getTimeOut(methods[1]), stubinfo.getRemoteRef().getObjectID());
    createDescriptor = new weblogic.rmi.internal.MethodDescriptor(methods[2] , homeClass != null ? homeClass : (homeClass = classForName("com.bea.p13n.property.webservice.PropertySetWebServiceHome")), false, true, false, true, stubinfo.getTimeOut(methods[2]), stubinfo.getRemoteRef().getObjectID());
    getEJBMetaDataDescriptor = new weblogic.rmi.internal.MethodDescriptor(methods[3] , homeClass != null ? homeClass : (homeClass = classForName("com.bea.p13n.property.webservice.PropertySetWebServiceHome")), false, true, false, true, stubinfo.getTimeOut(methods[3]), stubinfo.getRemoteRef().getObjectID());
    getHomeHandleDescriptor = new weblogic.rmi.internal.MethodDescriptor(methods[4] , homeClass != null ? homeClass : (homeClass = classForName("com.bea.p13n.property.webservice.PropertySetWebServiceHome")), false, true, false, true, stubinfo.getTimeOut(methods[4]), stubinfo.getRemoteRef().getObjectID());
    getIsIdenticalKeyDescriptor = new weblogic.rmi.internal.MethodDescriptor(methods[5] , homeClass != null ? homeClass : (homeClass = classForName("com.bea.p13n.property.webservice.PropertySetWebServiceHome")), false, true, false, true, stubinfo.getTimeOut(methods[5]), stubinfo.getRemoteRef().getObjectID());
    removeObjectDescriptor = new weblogic.rmi.internal.MethodDescriptor(methods[6] , homeClass != null ? homeClass : (homeClass = classForName("com.bea.p13n.property.webservice.PropertySetWebServiceHome")), false, true, false, true, stubinfo.getTimeOut(methods[6]), stubinfo.getRemoteRef().getObjectID());
    removeHandleDescriptor = new weblogic.rmi.internal.MethodDescriptor(methods[7] , homeClass != null ? homeClass : (homeClass = classForName("com.bea.p13n.property.webservice.PropertySetWebServiceHome")), false, true, false, true, stubinfo.getTimeOut(methods[7]), stubinfo.getRemoteRef().getObjectID());
    undeployDescriptor = new weblogic.rmi.internal.MethodDescriptor(methods[8] , homeClass != null ? homeClass : (homeClass = classForName("com.bea.p13n.property.webservice.PropertySetWebServiceHome")), false, true, false, true, stubinfo.getTimeOut(methods[8]), stubinfo.getRemoteRef().getObjectID());
    usesBeanManagedTxDescriptor = new weblogic.rmi.internal.MethodDescriptor(methods[9] , homeClass != null ? homeClass : (homeClass = classForName("com.bea.p13n.property.webservice.PropertySetWebServiceHome")), false, true, false, true, stubinfo.getTimeOut(methods[9]), stubinfo.getRemoteRef().getObjectID());
    // Set only after all ten descriptors exist; if any step above throws, the flag stays false and
    // the next constructed stub retries the whole build.
    initialized = true;
  }
  /**
   * Turns the checked ClassNotFoundException into the unchecked NoClassDefFoundError so it can be
   * called inline inside the descriptor expressions.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch(ClassNotFoundException cnfe) {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }
  /**
   * Sends an empty argument array and casts the reply to EJBObject. The catch order matters:
   * Error, RuntimeException and RemoteException are rethrown before the final Throwable catch,
   * which wraps anything else, such as an undeclared checked exception, in RemoteRuntimeException
   * with the message "Unexpected Exception".
   */
  public final javax.ejb.EJBObject allocateEJBObject() throws java.rmi.RemoteException {
    try {
      Object _$$_remoteRef_$$_retVal;
      Object[] _$$_remoteRef_$$_args = new Object[]{};
      _$$_remoteRef_$$_retVal = remoteRef.invoke(null, allocateEJBObjectDescriptor, _$$_remoteRef_$$_args, methods[0]);
      return (javax.ejb.EJBObject)_$$_remoteRef_$$_retVal;
    } catch(Error _$$_remoteRef_$$_error) {
      throw _$$_remoteRef_$$_error;
    } catch(RuntimeException _$$_remoteRef_$$_runtimeException) {
      throw _$$_remoteRef_$$_runtimeException;
    } catch(java.rmi.RemoteException _$$_remoteRef_$$_remoteException) {
      throw _$$_remoteRef_$$_remoteException;
    } catch(Throwable _$$_remoteRef_$$_throwable) {
      throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception",_$$_remoteRef_$$_throwable);
    }
  }
  /**
   * The single argument travels as the only array element; a null argument is sent as a null
   * element.
   */
  public final javax.ejb.EJBObject allocateEJBObject(Object param0) throws java.rmi.RemoteException {
    try {
      Object _$$_remoteRef_$$_retVal;
      Object[] _$$_remoteRef_$$_args = new Object[]{param0};
      _$$_remoteRef_$$_retVal = remoteRef.invoke(null, allocateEJBObjectObjectDescriptor, _$$_remoteRef_$$_args, methods[1]);
      return (javax.ejb.EJBObject)_$$_remoteRef_$$_retVal;
    } catch(Error _$$_remoteRef_$$_error) {
      throw _$$_remoteRef_$$_error;
    } catch(RuntimeException _$$_remoteRef_$$_runtimeException) {
      throw _$$_remoteRef_$$_runtimeException;
    } catch(java.rmi.RemoteException _$$_remoteRef_$$_remoteException) {
      throw _$$_remoteRef_$$_remoteException;
    } catch(Throwable _$$_remoteRef_$$_throwable) {
      throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception",_$$_remoteRef_$$_throwable);
    }
  }
  /**
   * Unlike the allocate methods, CreateException is also let through unchanged because create
   * declares it.
   */
  public final com.bea.p13n.property.webservice.PropertySetWebService create() throws java.rmi.RemoteException, javax.ejb.CreateException {
    try {
      Object _$$_remoteRef_$$_retVal;
      Object[] _$$_remoteRef_$$_args = new Object[]{};
      _$$_remoteRef_$$_retVal = remoteRef.invoke(null, createDescriptor, _$$_remoteRef_$$_args, methods[2]);
      return (com.bea.p13n.property.webservice.PropertySetWebService)_$$_remoteRef_$$_retVal;
    } catch(Error _$$_remoteRef_$$_error) {
      throw _$$_remoteRef_$$_error;
    } catch(RuntimeException _$$_remoteRef_$$_runtimeException) {
      throw _$$_remoteRef_$$_runtimeException;
    } catch(java.rmi.RemoteException _$$_remoteRef_$$_remoteException) {
      throw _$$_remoteRef_$$_remoteException;
    } catch(javax.ejb.CreateException _$$_remoteRef_$$_createException) {
      throw _$$_remoteRef_$$_createException;
    } catch(Throwable _$$_remoteRef_$$_throwable) {
      throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception",_$$_remoteRef_$$_throwable);
    }
  }
  /**
   * Uses index 3 and getEJBMetaDataDescriptor; the reply is cast to EJBMetaData.
   */
  public final javax.ejb.EJBMetaData getEJBMetaData() throws java.rmi.RemoteException {
    try {
      Object _$$_remoteRef_$$_retVal;
      Object[] _$$_remoteRef_$$_args = new Object[]{};
      _$$_remoteRef_$$_retVal = remoteRef.invoke(null, getEJBMetaDataDescriptor, _$$_remoteRef_$$_args, methods[3]);
      return (javax.ejb.EJBMetaData)_$$_remoteRef_$$_retVal;
    } catch(Error _$$_remoteRef_$$_error) {
      throw _$$_remoteRef_$$_error;
    } catch(RuntimeException _$$_remoteRef_$$_runtimeException) {
      throw _$$_remoteRef_$$_runtimeException;
    } catch(java.rmi.RemoteException _$$_remoteRef_$$_remoteException) {
      throw _$$_remoteRef_$$_remoteException;
    } catch(Throwable _$$_remoteRef_$$_throwable) {
      throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception",_$$_remoteRef_$$_throwable);
    }
  }
  /**
   * Uses index 4; the reply is cast to HomeHandle.
   */
  public final javax.ejb.HomeHandle getHomeHandle() throws java.rmi.RemoteException {
    try {
      Object _$$_remoteRef_$$_retVal;
      Object[] _$$_remoteRef_$$_args = new Object[]{};
      _$$_remoteRef_$$_retVal = remoteRef.invoke(null, getHomeHandleDescriptor, _$$_remoteRef_$$_args, methods[4]);
      return (javax.ejb.HomeHandle)_$$_remoteRef_$$_retVal;
    } catch(Error _$$_remoteRef_$$_error) {
      throw _$$_remoteRef_$$_error;
    } catch(RuntimeException _$$_remoteRef_$$_runtimeException) {
      throw _$$_remoteRef_$$_runtimeException;
    } catch(java.rmi.RemoteException _$$_remoteRef_$$_remoteException) {
      throw _$$_remoteRef_$$_remoteException;
    } catch(Throwable _$$_remoteRef_$$_throwable) {
      throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception",_$$_remoteRef_$$_throwable);
    }
  }
  /**
   * Uses index 5; the reply is cast to String, so a null reply returns null.
   */
  public final String getIsIdenticalKey() throws java.rmi.RemoteException {
    try {
      Object _$$_remoteRef_$$_retVal;
      Object[] _$$_remoteRef_$$_args = new Object[]{};
      _$$_remoteRef_$$_retVal = remoteRef.invoke(null, getIsIdenticalKeyDescriptor, _$$_remoteRef_$$_args, methods[5]);
      return (String)_$$_remoteRef_$$_retVal;
    } catch(Error _$$_remoteRef_$$_error) {
      throw _$$_remoteRef_$$_error;
    } catch(RuntimeException _$$_remoteRef_$$_runtimeException) {
      throw _$$_remoteRef_$$_runtimeException;
    } catch(java.rmi.RemoteException _$$_remoteRef_$$_remoteException) {
      throw _$$_remoteRef_$$_remoteException;
    } catch(Throwable _$$_remoteRef_$$_throwable) {
      throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception",_$$_remoteRef_$$_throwable);
    }
  }
  /**
   * Any value invoke returns is ignored; RemoveException is rethrown unchanged alongside
   * RemoteException.
   */
  public final void remove(Object param0) throws java.rmi.RemoteException, javax.ejb.RemoveException {
    try {
      Object[] _$$_remoteRef_$$_args = new Object[]{param0};
      remoteRef.invoke(null, removeObjectDescriptor, _$$_remoteRef_$$_args, methods[6]);
      return;
    } catch(Error _$$_remoteRef_$$_error) {
      throw _$$_remoteRef_$$_error;
    } catch(RuntimeException _$$_remoteRef_$$_runtimeException) {
      throw _$$_remoteRef_$$_runtimeException;
    } catch(java.rmi.RemoteException _$$_remoteRef_$$_remoteException) {
      throw _$$_remoteRef_$$_remoteException;
    } catch(javax.ejb.RemoveException _$$_remoteRef_$$_removeException) {
      throw _$$_remoteRef_$$_removeException;
    } catch(Throwable _$$_remoteRef_$$_throwable) {
      throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception",_$$_remoteRef_$$_throwable);
    }
  }
  /**
   * Same shape as remove by key but paired with index 7 and removeHandleDescriptor, so the two
   * overloads reach different operations.
   */
  public final void remove(javax.ejb.Handle param0) throws java.rmi.RemoteException, javax.ejb.RemoveException {
    try {
      Object[] _$$_remoteRef_$$_args = new Object[]{param0};
      remoteRef.invoke(null, removeHandleDescriptor, _$$_remoteRef_$$_args, methods[7]);
      return;
    } catch(Error _$$_remoteRef_$$_error) {
      throw _$$_remoteRef_$$_error;
    } catch(RuntimeException _$$_remoteRef_$$_runtimeException) {
      throw _$$_remoteRef_$$_runtimeException;
    } catch(java.rmi.RemoteException _$$_remoteRef_$$_remoteException) {
      throw _$$_remoteRef_$$_remoteException;
    } catch(javax.ejb.RemoveException _$$_remoteRef_$$_removeException) {
      throw _$$_remoteRef_$$_removeException;
    } catch(Throwable _$$_remoteRef_$$_throwable) {
      throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception",_$$_remoteRef_$$_throwable);
    }
  }
  /**
   * Uses index 8 with no arguments and no result.
   */
  public final void undeploy() throws java.rmi.RemoteException {
    try {
      Object[] _$$_remoteRef_$$_args = new Object[]{};
      remoteRef.invoke(null, undeployDescriptor, _$$_remoteRef_$$_args, methods[8]);
      return;
    } catch(Error _$$_remoteRef_$$_error) {
      throw _$$_remoteRef_$$_error;
    } catch(RuntimeException _$$_remoteRef_$$_runtimeException) {
      throw _$$_remoteRef_$$_runtimeException;
    } catch(java.rmi.RemoteException _$$_remoteRef_$$_remoteException) {
      throw _$$_remoteRef_$$_remoteException;
    } catch(Throwable _$$_remoteRef_$$_throwable) {
      throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception",_$$_remoteRef_$$_throwable);
    }
  }
  /**
   * Uses index 9 with no arguments; the boolean comes back boxed.
   */
  public final boolean usesBeanManagedTx() throws java.rmi.RemoteException {
    try {
      Object _$$_remoteRef_$$_retVal;
      Object[] _$$_remoteRef_$$_args = new Object[]{};
      _$$_remoteRef_$$_retVal = remoteRef.invoke(null, usesBeanManagedTxDescriptor, _$$_remoteRef_$$_args, methods[9]);
      // The reply is unboxed from Boolean; a null reply throws NullPointerException inside the
      // try, and the RuntimeException catch rethrows it as is rather than wrapping it.
      return ((Boolean)_$$_remoteRef_$$_retVal).booleanValue();
    } catch(Error _$$_remoteRef_$$_error) {
      throw _$$_remoteRef_$$_error;
    } catch(RuntimeException _$$_remoteRef_$$_runtimeException) {
      throw _$$_remoteRef_$$_runtimeException;
    } catch(java.rmi.RemoteException _$$_remoteRef_$$_remoteException) {
      throw _$$_remoteRef_$$_remoteException;
    } catch(Throwable _$$_remoteRef_$$_throwable) {
      throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception",_$$_remoteRef_$$_throwable);
    }
  }
}
