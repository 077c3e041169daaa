/*
 * Client-side proxy for EntityPropertyManager that turns calls on the manager's methods into
 * invocations on a RemoteReference. On the first construction, ensureInitialized loads the
 * interface's remote methods into a shared static array and builds one RuntimeMethodDescriptor per
 * method; each instance then takes its RemoteReference from its StubInfo. Each business method
 * packs its parameters into an Object array, invokes the reference with the matching descriptor
 * and Method, then casts or unboxes the reply. Errors, runtime exceptions, RemoteException and the
 * declared checked exceptions are rethrown unchanged, and anything else is wrapped in
 * RemoteRuntimeException.
 */
package com.bea.p13n.property.internal;

import com.bea.p13n.property.EntityNotFoundException;
import com.bea.p13n.property.EntityPropertyCache;
import com.bea.p13n.property.EntityPropertyManager;
import com.bea.p13n.property.PropertyLocator;

import java.rmi.RemoteException;

import weblogic.rmi.extensions.RemoteRuntimeException;

public final class EntityPropertyManager_pmrkio_EOImpl_816_WLStub extends weblogic.rmi.extensions.server.Stub implements weblogic.rmi.internal.StubInfoIntf, EntityPropertyManager, javax.ejb.EJBObject, weblogic.ejb20.interfaces.BaseEJBObjectIntf
{
/**
 * Per-instance reference taken from the StubInfo in the constructor; each business method sends
 * its invocation through it.
 */
private final weblogic.rmi.extensions.server.RemoteReference remoteReference;

/**
 * One descriptor per remote method, shared by all instances. Each stays null until
 * ensureInitialized sets it, paired with the methods entry at the same index that the matching
 * business method passes to invoke.
 */
private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor createUniqueIdDescriptor;
private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor getDynamicPropertiesDescriptor;
private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor getEJBHomeDescriptor;
private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor getEntityNamesDescriptor;
private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor getHandleDescriptor;
private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor getHomeNameDescriptor;
private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor getPrimaryKeyDescriptor;
private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor getPropertiesDescriptor;
private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor getPropertyDescriptor;
private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor getPropertyLocatorDescriptor;
private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor getUniqueIdDescriptor;
private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor isIdenticalDescriptor;
private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor removeDescriptor;
private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor removeEntityDescriptor;
private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor removePropertiesDescriptor;
private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor removePropertyDescriptor;
private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor setPropertyDescriptor;


/**
 * Remote methods as returned by Utilities.getRemoteRMIMethods. The indices 0 to 16 used below are
 * fixed, so they rely on that array listing the methods in the order the descriptors are declared.
 */
private static java.lang.reflect.Method[] methods;

/**
 * Guard for the one-time static setup. It becomes true only after all 17 descriptors are built, so
 * a failure part way leaves it false and the next construction starts over.
 */
private static boolean initialized = false;

/**
 * StubInfo given to the constructor; it supplies the interfaces, the class loader and the remote
 * reference.
 */
private final weblogic.rmi.internal.StubInfo stubinfo;


/**
 * Class object for EntityPropertyManager, loaded by the first descriptor built and reused by the
 * rest.
 */
private static Class entityPropertyManagerClass;


/**
 * Returns the StubInfo this stub was built from, as StubInfoIntf requires.
 */
public weblogic.rmi.internal.StubInfo getStubInfo() {
  return stubinfo;
}

/**
 * Order matters here: the static setup must finish before remoteReference is read and before any
 * business method indexes into methods.
 */
public EntityPropertyManager_pmrkio_EOImpl_816_WLStub(weblogic.rmi.internal.StubInfo stubinfo) {
  super(stubinfo);
  this.stubinfo = stubinfo;
  // Only the first construction of this class does the static work; later ones return at once from
  // the initialized check.
  ensureInitialized(this.stubinfo);	
  remoteReference = this.stubinfo.getRemoteRef();
}

/**
 * Builds the shared method table and descriptors. It is synchronized so that concurrent first
 * constructions neither build them twice nor see a half-filled set.
 */
private static synchronized void ensureInitialized(weblogic.rmi.internal.StubInfo stubinfo) {
  if(initialized) return;

  // Methods are resolved from the interfaces StubInfo reports through the class loader it
  // supplies.
  methods = weblogic.rmi.utils.Utilities.getRemoteRMIMethods(
     stubinfo.getInterfaces(
 stubinfo.getClassLoader()));

  // Each descriptor pairs one methods entry with the EntityPropertyManager class. The ternary
  // calls classForName only while the cached field is still null, so later descriptors reuse the
  // loaded class. The remaining flag and number arguments are identical for all 17 descriptors.
  createUniqueIdDescriptor =
new weblogic.rmi.internal.MethodDescriptor(methods[0],
(entityPropertyManagerClass != null ? entityPropertyManagerClass : (entityPropertyManagerClass = classForName("com.bea.p13n.property.EntityPropertyManager"))), false, true, false, false, 0);

  getDynamicPropertiesDescriptor =
new weblogic.rmi.internal.MethodDescriptor(methods[1],
(entityPropertyManagerClass != null ? entityPropertyManagerClass : (entityPropertyManagerClass = classForName("com.bea.p13n.property.EntityPropertyManager"))), false, true, false, false, 0);

  getEJBHomeDescriptor =
new weblogic.rmi.internal.MethodDescriptor(methods[2],
(entityPropertyManagerClass != null ? entityPropertyManagerClass : (entityPropertyManagerClass = classForName("com.bea.p13n.property.EntityPropertyManager"))), false, true, false, false, 0);

  getEntityNamesDescriptor =
new weblogic.rmi.internal.MethodDescriptor(methods[3],
(entityPropertyManagerClass != null ? entityPropertyManagerClass : (entityPropertyManagerClass = classForName("com.bea.p13n.property.EntityPropertyManager"))), false, true, false, false, 0);

  getHandleDescriptor =
new weblogic.rmi.internal.MethodDescriptor(methods[4],
(entityPropertyManagerClass != null ? entityPropertyManagerClass : (entityPropertyManagerClass = classForName("com.bea.p13n.property.EntityPropertyManager"))), false, true, false, false, 0);

  getHomeNameDescriptor =
new weblogic.rmi.internal.MethodDescriptor(methods[5],
(entityPropertyManagerClass != null ? entityPropertyManagerClass : (entityPropertyManagerClass = classForName("com.bea.p13n.property.EntityPropertyManager"))), false, true, false, false, 0);

  getPrimaryKeyDescriptor =
new weblogic.rmi.internal.MethodDescriptor(methods[6],
(entityPropertyManagerClass != null ? entityPropertyManagerClass : (entityPropertyManagerClass = classForName("com.bea.p13n.property.EntityPropertyManager"))), false, true, false, false, 0);

  getPropertiesDescriptor =
new weblogic.rmi.internal.MethodDescriptor(methods[7],
(entityPropertyManagerClass != null ? entityPropertyManagerClass : (entityPropertyManagerClass = classForName("com.bea.p13n.property.EntityPropertyManager"))), false, true, false, false, 0);

  getPropertyDescriptor =
new weblogic.rmi.internal.MethodDescriptor(methods[8],
(entityPropertyManagerClass != null ? entityPropertyManagerClass : (entityPropertyManagerClass = classForName("com.bea.p13n.property.EntityPropertyManager"))), false, true, false, false, 0);

  getPropertyLocatorDescriptor =
new weblogic.rmi.internal.MethodDescriptor(methods[9],
(entityPropertyManagerClass != null ? entityPropertyManagerClass : (entityPropertyManagerClass = classForName("com.bea.p13n.property.EntityPropertyManager"))), false, true, false, false, 0);

  getUniqueIdDescriptor =
new weblogic.rmi.internal.MethodDescriptor(methods[10],
(entityPropertyManagerClass != null ? entityPropertyManagerClass : (entityPropertyManagerClass = classForName("com.bea.p13n.property.EntityPropertyManager"))), false, true, false, false, 0);

  isIdenticalDescriptor =
new weblogic.rmi.internal.MethodDescriptor(methods[11],
(entityPropertyManagerClass != null ? entityPropertyManagerClass : (entityPropertyManagerClass = classForName("com.bea.p13n.property.EntityPropertyManager"))), false, true, false, false, 0);

  removeDescriptor =
new weblogic.rmi.internal.MethodDescriptor(methods[12],
(entityPropertyManagerClass != null ? entityPropertyManagerClass : (entityPropertyManagerClass = classForName("com.bea.p13n.property.EntityPropertyManager"))), false, true, false, false, 0);

  removeEntityDescriptor =
new weblogic.rmi.internal.MethodDescriptor(methods[13],
(entityPropertyManagerClass != null ? entityPropertyManagerClass : (entityPropertyManagerClass = classForName("com.bea.p13n.property.EntityPropertyManager"))), false, true, false, false, 0);

  removePropertiesDescriptor =
new weblogic.rmi.internal.MethodDescriptor(methods[14],
(entityPropertyManagerClass != null ? entityPropertyManagerClass : (entityPropertyManagerClass = classForName("com.bea.p13n.property.EntityPropertyManager"))), false, true, false, false, 0);

  removePropertyDescriptor =
new weblogic.rmi.internal.MethodDescriptor(methods[15],
(entityPropertyManagerClass != null ? entityPropertyManagerClass : (entityPropertyManagerClass = classForName("com.bea.p13n.property.EntityPropertyManager"))), false, true, false, false, 0);

  setPropertyDescriptor =
new weblogic.rmi.internal.MethodDescriptor(methods[16],
(entityPropertyManagerClass != null ? entityPropertyManagerClass : (entityPropertyManagerClass = classForName("com.bea.p13n.property.EntityPropertyManager"))), false, true, false, false, 0);

 // Set last, after every descriptor exists, so the early return never skips a partial setup.
 initialized = true;
}

/**
 * Loads a class with Class.forName and turns ClassNotFoundException into a NoClassDefFoundError
 * carrying the same message. This keeps the failure unchecked, so ensureInitialized needs no
 * throws clause.
 */
static Class classForName(String s) {
try {
  return Class.forName(s);
} catch (ClassNotFoundException e) {
  throw new java.lang.NoClassDefFoundError(e.getMessage());
}

}

/**
 * Sends both strings in order to methods[0]. The reply arrives as a Long and is unboxed, so a null
 * reply would raise NullPointerException, which the RuntimeException clause passes through.
 */
public long createUniqueId(java.lang.String param0, java.lang.String param1)
  throws java.rmi.RemoteException , 
	com.bea.p13n.property.ConfigurableEntityCreateException
{
	try {
	      // Array positions follow the parameter order; this array is what the remote side
	      // receives.
	      java.lang.Object[] args = new java.lang.Object[2];
	      args[0] = param0;
	      args[1] = param1;
	      // The first argument to invoke is null for every call in this class; the descriptor and
	      // Method together identify the remote operation.
	      java.lang.Object retVal = remoteReference.invoke(null, createUniqueIdDescriptor, args, methods[0]);
		return ((java.lang.Long)retVal).longValue();
	} catch(java.lang.Error e) {
	   // Each type caught before the final Throwable clause escapes untouched, so callers see the
	   // remote side's own failure type.
	   throw e;
	} catch (java.lang.RuntimeException e) {
	   throw e;
	} catch (java.rmi.RemoteException e) {
	   throw e;
	} catch (com.bea.p13n.property.ConfigurableEntityCreateException e) {
	   throw e;
	} catch(java.lang.Throwable t) {
	   // Any other checked throwable cannot be declared by this signature, so it is wrapped in the
	   // unchecked RemoteRuntimeException with the cause kept.
	   throw new RemoteRuntimeException("Unexpected Exception", t);
	}
	
}
/**
 * Sends a PropertyLocator and a string to methods[1] and casts the reply to String[]. A reply of
 * another type fails with ClassCastException, which escapes unwrapped.
 */
public java.lang.String[] getDynamicProperties(com.bea.p13n.property.PropertyLocator param0, java.lang.String param1)
  throws java.rmi.RemoteException , 
	com.bea.p13n.property.EntityNotFoundException
{
	try {
	      java.lang.Object[] args = new java.lang.Object[2];
	      args[0] = param0;
	      args[1] = param1;
	      java.lang.Object retVal = remoteReference.invoke(null, getDynamicPropertiesDescriptor, args, methods[1]);
		return ((java.lang.String[])retVal);
	} catch(java.lang.Error e) {
	   throw e;
	} catch (java.lang.RuntimeException e) {
	   throw e;
	} catch (java.rmi.RemoteException e) {
	   throw e;
	} catch (com.bea.p13n.property.EntityNotFoundException e) {
	   throw e;
	} catch(java.lang.Throwable t) {
	   throw new RemoteRuntimeException("Unexpected Exception", t);
	}
	
}
/**
 * Takes no arguments, but an empty array is still sent; the reply is cast to EJBHome. Only Error,
 * RuntimeException and RemoteException pass through unwrapped.
 */
public javax.ejb.EJBHome getEJBHome()
  throws java.rmi.RemoteException
{
	try {
	      java.lang.Object[] args = new java.lang.Object[0];
	      java.lang.Object retVal = remoteReference.invoke(null, getEJBHomeDescriptor, args, methods[2]);
		return ((javax.ejb.EJBHome)retVal);
	} catch(java.lang.Error e) {
	   throw e;
	} catch (java.lang.RuntimeException e) {
	   throw e;
	} catch (java.rmi.RemoteException e) {
	   throw e;
	} catch(java.lang.Throwable t) {
	   throw new RemoteRuntimeException("Unexpected Exception", t);
	}
	
}
/**
 * Sends a single string to methods[3]. No checked business exception is declared, so any other
 * failure ends as RemoteRuntimeException.
 */
public java.lang.String[] getEntityNames(java.lang.String param0)
  throws java.rmi.RemoteException
{
	try {
	      java.lang.Object[] args = new java.lang.Object[1];
	      args[0] = param0;
	      java.lang.Object retVal = remoteReference.invoke(null, getEntityNamesDescriptor, args, methods[3]);
		return ((java.lang.String[])retVal);
	} catch(java.lang.Error e) {
	   throw e;
	} catch (java.lang.RuntimeException e) {
	   throw e;
	} catch (java.rmi.RemoteException e) {
	   throw e;
	} catch(java.lang.Throwable t) {
	   throw new RemoteRuntimeException("Unexpected Exception", t);
	}
	
}
/**
 * Fetches the Handle remotely instead of building one locally, using the same empty-argument
 * pattern as getEJBHome.
 */
public javax.ejb.Handle getHandle()
  throws java.rmi.RemoteException
{
	try {
	      java.lang.Object[] args = new java.lang.Object[0];
	      java.lang.Object retVal = remoteReference.invoke(null, getHandleDescriptor, args, methods[4]);
		return ((javax.ejb.Handle)retVal);
	} catch(java.lang.Error e) {
	   throw e;
	} catch (java.lang.RuntimeException e) {
	   throw e;
	} catch (java.rmi.RemoteException e) {
	   throw e;
	} catch(java.lang.Throwable t) {
	   throw new RemoteRuntimeException("Unexpected Exception", t);
	}
	
}
/**
 * Takes a primitive long id, which must be boxed before it can go into the Object argument array.
 */
public java.lang.String getHomeName(long param0)
  throws java.rmi.RemoteException , 
	com.bea.p13n.property.EntityNotFoundException
{
	try {
	      java.lang.Object[] args = new java.lang.Object[1];
	      // For example, an id of 42 is sent as a Long holding 42.
	      args[0] = new java.lang.Long(param0);
	      java.lang.Object retVal = remoteReference.invoke(null, getHomeNameDescriptor, args, methods[5]);
		return ((java.lang.String)retVal);
	} catch(java.lang.Error e) {
	   throw e;
	} catch (java.lang.RuntimeException e) {
	   throw e;
	} catch (java.rmi.RemoteException e) {
	   throw e;
	} catch (com.bea.p13n.property.EntityNotFoundException e) {
	   throw e;
	} catch(java.lang.Throwable t) {
	   throw new RemoteRuntimeException("Unexpected Exception", t);
	}
	
}
/**
 * Returns the reply as it is; the cast to Object never fails, so the key's real type is left to
 * the caller.
 */
public java.lang.Object getPrimaryKey()
  throws java.rmi.RemoteException
{
	try {
	      java.lang.Object[] args = new java.lang.Object[0];
	      java.lang.Object retVal = remoteReference.invoke(null, getPrimaryKeyDescriptor, args, methods[6]);
		return ((java.lang.Object)retVal);
	} catch(java.lang.Error e) {
	   throw e;
	} catch (java.lang.RuntimeException e) {
	   throw e;
	} catch (java.rmi.RemoteException e) {
	   throw e;
	} catch(java.lang.Throwable t) {
	   throw new RemoteRuntimeException("Unexpected Exception", t);
	}
	
}
/**
 * Sends one PropertyLocator to methods[7] and casts the reply to EntityPropertyCache. Exceptions
 * are handled the same way as in the other methods that declare EntityNotFoundException.
 */
public EntityPropertyCache getProperties(PropertyLocator locator) throws RemoteException, EntityNotFoundException {
    try {
	 java.lang.Object[] args = new Object[1];
	 args[0] = locator;
	 java.lang.Object retVal = remoteReference.invoke(null, getPropertiesDescriptor, args, methods[7]);
	    return ((EntityPropertyCache)retVal);
	} catch(java.lang.Error e) {
	   throw e;
	} catch (java.lang.RuntimeException e) {
	   throw e;
	} catch (java.rmi.RemoteException e) {
	   throw e;
	} catch (com.bea.p13n.property.EntityNotFoundException e) {
	   throw e;
	} catch(java.lang.Throwable t) {
	   throw new RemoteRuntimeException("Unexpected Exception", t);
	}
}    
/**
 * Sends the locator and then the two strings, in that order; the reply is only typed as Object, so
 * a null value comes back as null.
 */
public java.lang.Object getProperty(com.bea.p13n.property.PropertyLocator param0, java.lang.String param1, java.lang.String param2)
  throws java.rmi.RemoteException , 
	com.bea.p13n.property.EntityNotFoundException
{
	try {
	      java.lang.Object[] args = new java.lang.Object[3];
	      args[0] = param0;
	      args[1] = param1;
	      args[2] = param2;
	      java.lang.Object retVal = remoteReference.invoke(null, getPropertyDescriptor, args, methods[8]);
		return ((java.lang.Object)retVal);
	} catch(java.lang.Error e) {
	   throw e;
	} catch (java.lang.RuntimeException e) {
	   throw e;
	} catch (java.rmi.RemoteException e) {
	   throw e;
	} catch (com.bea.p13n.property.EntityNotFoundException e) {
	   throw e;
	} catch(java.lang.Throwable t) {
	   throw new RemoteRuntimeException("Unexpected Exception", t);
	}
	
}
/**
 * Boxes the long id into a Long before sending, and casts the reply to PropertyLocator.
 */
public com.bea.p13n.property.PropertyLocator getPropertyLocator(long param0)
  throws java.rmi.RemoteException , 
	com.bea.p13n.property.EntityNotFoundException
{
	try {
	      java.lang.Object[] args = new java.lang.Object[1];
	      args[0] = new java.lang.Long(param0);
	      java.lang.Object retVal = remoteReference.invoke(null, getPropertyLocatorDescriptor, args, methods[9]);
		return ((com.bea.p13n.property.PropertyLocator)retVal);
	} catch(java.lang.Error e) {
	   throw e;
	} catch (java.lang.RuntimeException e) {
	   throw e;
	} catch (java.rmi.RemoteException e) {
	   throw e;
	} catch (com.bea.p13n.property.EntityNotFoundException e) {
	   throw e;
	} catch(java.lang.Throwable t) {
	   throw new RemoteRuntimeException("Unexpected Exception", t);
	}
	
}
/**
 * Same argument shape as createUniqueId, but bound to methods[10] and declaring
 * EntityNotFoundException; the Long reply is unboxed the same way.
 */
public long getUniqueId(java.lang.String param0, java.lang.String param1)
  throws java.rmi.RemoteException , 
	com.bea.p13n.property.EntityNotFoundException
{
	try {
	      java.lang.Object[] args = new java.lang.Object[2];
	      args[0] = param0;
	      args[1] = param1;
	      java.lang.Object retVal = remoteReference.invoke(null, getUniqueIdDescriptor, args, methods[10]);
		return ((java.lang.Long)retVal).longValue();
	} catch(java.lang.Error e) {
	   throw e;
	} catch (java.lang.RuntimeException e) {
	   throw e;
	} catch (java.rmi.RemoteException e) {
	   throw e;
	} catch (com.bea.p13n.property.EntityNotFoundException e) {
	   throw e;
	} catch(java.lang.Throwable t) {
	   throw new RemoteRuntimeException("Unexpected Exception", t);
	}
	
}
/**
 * The comparison with the other EJBObject runs on the remote side, not locally. The Boolean reply
 * is unboxed, so a null reply would end in NullPointerException.
 */
public boolean isIdentical(javax.ejb.EJBObject param0)
  throws java.rmi.RemoteException
{
	try {
	      java.lang.Object[] args = new java.lang.Object[1];
	      args[0] = param0;
	      java.lang.Object retVal = remoteReference.invoke(null, isIdenticalDescriptor, args, methods[11]);
		return ((java.lang.Boolean)retVal).booleanValue();
	} catch(java.lang.Error e) {
	   throw e;
	} catch (java.lang.RuntimeException e) {
	   throw e;
	} catch (java.rmi.RemoteException e) {
	   throw e;
	} catch(java.lang.Throwable t) {
	   throw new RemoteRuntimeException("Unexpected Exception", t);
	}
	
}
/**
 * Void call: the reply of invoke is discarded, and RemoveException is the declared checked failure
 * passed through.
 */
public void remove()
  throws java.rmi.RemoteException , 
	javax.ejb.RemoveException
{
	try {
	      java.lang.Object[] args = new java.lang.Object[0];
	      remoteReference.invoke(null, removeDescriptor, args, methods[12]);
			return;
	} catch(java.lang.Error e) {
	   throw e;
	} catch (java.lang.RuntimeException e) {
	   throw e;
	} catch (java.rmi.RemoteException e) {
	   throw e;
	} catch (javax.ejb.RemoveException e) {
	   throw e;
	} catch(java.lang.Throwable t) {
	   throw new RemoteRuntimeException("Unexpected Exception", t);
	}
	
}
/**
 * Void call with one locator; the result of invoke is ignored.
 */
public void removeEntity(com.bea.p13n.property.PropertyLocator param0)
  throws java.rmi.RemoteException , 
	com.bea.p13n.property.EntityNotFoundException
{
	try {
	      java.lang.Object[] args = new java.lang.Object[1];
	      args[0] = param0;
	      remoteReference.invoke(null, removeEntityDescriptor, args, methods[13]);
			return;
	} catch(java.lang.Error e) {
	   throw e;
	} catch (java.lang.RuntimeException e) {
	   throw e;
	} catch (java.rmi.RemoteException e) {
	   throw e;
	} catch (com.bea.p13n.property.EntityNotFoundException e) {
	   throw e;
	} catch(java.lang.Throwable t) {
	   throw new RemoteRuntimeException("Unexpected Exception", t);
	}
	
}
public void removeProperties(com.bea.p13n.property.PropertyLocator param0)
  throws java.rmi.RemoteException , 
	com.bea.p13n.property.EntityNotFoundException
{
	try {
	      java.lang.Object[] args = new java.lang.Object[1];
	      args[0] = param0;
	      remoteReference.invoke(null, removePropertiesDescriptor, args, methods[14]);
			return;
	} catch(java.lang.Error e) {
	   throw e;
	} catch (java.lang.RuntimeException e) {
	   throw e;
	} catch (java.rmi.RemoteException e) {
	   throw e;
	} catch (com.bea.p13n.property.EntityNotFoundException e) {
	   throw e;
	} catch(java.lang.Throwable t) {
	   throw new RemoteRuntimeException("Unexpected Exception", t);
	}
	
}
/**
 * Unlike the other remove calls, this one returns the remote reply, typed as Object.
 */
public java.lang.Object removeProperty(com.bea.p13n.property.PropertyLocator param0, java.lang.String param1, java.lang.String param2)
  throws java.rmi.RemoteException , 
	com.bea.p13n.property.EntityNotFoundException
{
	try {
	      java.lang.Object[] args = new java.lang.Object[3];
	      args[0] = param0;
	      args[1] = param1;
	      args[2] = param2;
	      java.lang.Object retVal = remoteReference.invoke(null, removePropertyDescriptor, args, methods[15]);
		return ((java.lang.Object)retVal);
	} catch(java.lang.Error e) {
	   throw e;
	} catch (java.lang.RuntimeException e) {
	   throw e;
	} catch (java.rmi.RemoteException e) {
	   throw e;
	} catch (com.bea.p13n.property.EntityNotFoundException e) {
	   throw e;
	} catch(java.lang.Throwable t) {
	   throw new RemoteRuntimeException("Unexpected Exception", t);
	}
	
}
/**
 * Sends four arguments in order, the value last, and ignores the reply.
 * PropertyValidationException and EntityNotFoundException both pass through alongside the usual
 * three types.
 */
public void setProperty(com.bea.p13n.property.PropertyLocator param0, java.lang.String param1, java.lang.String param2, java.lang.Object param3)
  throws java.rmi.RemoteException , 
	com.bea.p13n.property.PropertyValidationException , 
	com.bea.p13n.property.EntityNotFoundException
{
	try {
	      java.lang.Object[] args = new java.lang.Object[4];
	      args[0] = param0;
	      args[1] = param1;
	      args[2] = param2;
	      args[3] = param3;
	      remoteReference.invoke(null, setPropertyDescriptor, args, methods[16]);
			return;
	} catch(java.lang.Error e) {
	   throw e;
	} catch (java.lang.RuntimeException e) {
	   throw e;
	} catch (java.rmi.RemoteException e) {
	   throw e;
	} catch (com.bea.p13n.property.PropertyValidationException e) {
	   throw e;
	} catch (com.bea.p13n.property.EntityNotFoundException e) {
	   throw e;
	} catch(java.lang.Throwable t) {
	   throw new RemoteRuntimeException("Unexpected Exception", t);
	}
	
}
}
