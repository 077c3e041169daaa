/*
 * Serves as the server-side dispatcher for the GroupManager home: given a method index, it runs
 * the matching home method on target. Case numbers 0 to 9 follow the same method order as the
 * stub, so a change on one side needs the same change on the other. The first invoke reads
 * arguments from the request stream, writes the result to the response, and returns that same
 * response. The second takes arguments already in an array and returns the plain result, or null
 * for methods with none. Both throw UnmarshalException for an index outside 0 to 9.
 */
package com.bea.p13n.usermgmt.internal;

import javax.ejb.Handle;

import weblogic.ejb20.interfaces.RemoteHome;

public final class GroupManager_hq5p2c_HomeImpl_WLSkel
	extends weblogic.rmi.internal.Skeleton
{
  /**
   * Declared classes used when reading arguments and writing results, each loaded on first use and
   * kept for later calls.
   */
  static private Class stringClass;
  static private Class homeHandleClass;
  static private Class ejbMetaDataClass;
  static private Class handleClass;
  static private Class groupManagerClass;
  static private Class ejbObjectClass;
  static private Class objectClass;

  public weblogic.rmi.spi.OutboundResponse invoke(int method_index, weblogic.rmi.spi.InboundRequest request, weblogic.rmi.spi.OutboundResponse response, Object target) throws Exception {

	switch (method_index) {

	  case 0 : {
		Object retVal = ((RemoteHome) target).allocateEJBObject();
		// Runs only after the target call returns and before the result is written. If the target
		// throws, the exception leaves invoke and this step is skipped.
		weblogic.rmi.internal.BasicServerRef.associateTxContext(request, response);
		try {
		  // The result is written with EJBObject as its declared class. The break inside try ends
		  // the switch, so invoke returns response.
		  response.getMsgOutput().writeObject((Object) retVal, ejbObjectClass == null ? (ejbObjectClass = loadClass("javax.ejb.EJBObject")) : ejbObjectClass);
		  break;
		}
		catch (java.io.IOException ex0) {
		  throw new java.rmi.MarshalException("error marshalling return", ex0);
		}
	  }

	  case 1 : {
		Object arg_Object;
		try {
		  // Reads the one argument the stub puts in slot 0. An IO or class-loading failure becomes
		  // UnmarshalException before target is called.
		  arg_Object = (Object) request.getMsgInput().readObject(objectClass == null ? (objectClass = loadClass("java.lang.Object")) : objectClass);
		}
		catch (java.io.IOException ex0) {
		  throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex0);
		}
		catch (ClassNotFoundException ex1) {
		  throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex1);
		}


		Object retVal = ((RemoteHome) target).allocateEJBObject(arg_Object);
		weblogic.rmi.internal.BasicServerRef.associateTxContext(request, response);
		try {
		  response.getMsgOutput().writeObject((Object) retVal, ejbObjectClass == null ? (ejbObjectClass = loadClass("javax.ejb.EJBObject")) : ejbObjectClass);
		  break;
		}
		catch (java.io.IOException ex0) {
		  throw new java.rmi.MarshalException("error marshalling return", ex0);
		}
	  }

	  case 2 : {
		// create is declared on GroupManagerHome rather than RemoteHome, so target is cast to that
		// interface, and the result is written as a GroupManager.
		com.bea.p13n.usermgmt.GroupManager retVal = ((com.bea.p13n.usermgmt.GroupManagerHome) target).create();
		weblogic.rmi.internal.BasicServerRef.associateTxContext(request, response);
		try {
		  response.getMsgOutput().writeObject((Object) retVal, groupManagerClass == null ? (groupManagerClass = loadClass("com.bea.p13n.usermgmt.GroupManager")) : groupManagerClass);
		  break;
		}
		catch (java.io.IOException ex0) {
		  throw new java.rmi.MarshalException("error marshalling return", ex0);
		}
	  }

	  case 3 : {
		javax.ejb.EJBMetaData retVal = ((javax.ejb.EJBHome) target).getEJBMetaData();
		weblogic.rmi.internal.BasicServerRef.associateTxContext(request, response);
		try {
		  response.getMsgOutput().writeObject((Object) retVal, ejbMetaDataClass == null ? (ejbMetaDataClass = loadClass("javax.ejb.EJBMetaData")) : ejbMetaDataClass);
		  break;
		}
		catch (java.io.IOException ex0) {
		  throw new java.rmi.MarshalException("error marshalling return", ex0);
		}
	  }

	  case 4 : {
		javax.ejb.HomeHandle retVal = ((javax.ejb.EJBHome) target).getHomeHandle();
		weblogic.rmi.internal.BasicServerRef.associateTxContext(request, response);
		try {
		  response.getMsgOutput().writeObject((Object) retVal, homeHandleClass == null ? (homeHandleClass = loadClass("javax.ejb.HomeHandle")) : homeHandleClass);
		  break;
		}
		catch (java.io.IOException ex0) {
		  throw new java.rmi.MarshalException("error marshalling return", ex0);
		}
	  }

	  case 5 : {
		java.lang.String retVal = ((RemoteHome) target).getIsIdenticalKey();
		weblogic.rmi.internal.BasicServerRef.associateTxContext(request, response);
		try {
		  response.getMsgOutput().writeObject((Object) retVal, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
		  break;
		}
		catch (java.io.IOException ex0) {
		  throw new java.rmi.MarshalException("error marshalling return", ex0);
		}
	  }

	  // For example, a remove(Object) request arrives as index 6. One Object is read, remove runs,
	  // the transaction context is associated, and no result is written.
	  case 6 : {
		Object arg_Object;
		try {
		  arg_Object = (Object) request.getMsgInput().readObject(objectClass == null ? (objectClass = loadClass("java.lang.Object")) : objectClass);
		}
		catch (java.io.IOException ex0) {
		  throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex0);
		}
		catch (ClassNotFoundException ex1) {
		  throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex1);
		}


		((javax.ejb.EJBHome) target).remove(arg_Object);
		weblogic.rmi.internal.BasicServerRef.associateTxContext(request, response);
		break;
	  }

	  case 7 : {
		Handle arg_Handle;
		try {
		  arg_Handle = (Handle) request.getMsgInput().readObject(handleClass == null ? (handleClass = loadClass("javax.ejb.Handle")) : handleClass);
		}
		catch (java.io.IOException ex0) {
		  throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex0);
		}
		catch (ClassNotFoundException ex1) {
		  throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex1);
		}


		((javax.ejb.EJBHome) target).remove(arg_Handle);
		weblogic.rmi.internal.BasicServerRef.associateTxContext(request, response);
		break;
	  }

	  case 8 : {
		((RemoteHome) target).undeploy();
		weblogic.rmi.internal.BasicServerRef.associateTxContext(request, response);
		break;
	  }

	  case 9 : {
		boolean retVal = ((RemoteHome) target).usesBeanManagedTx();
		weblogic.rmi.internal.BasicServerRef.associateTxContext(request, response);
		try {
		  ((java.io.DataOutput) response.getMsgOutput()).writeBoolean(retVal);
		  break;
		}
		catch (java.io.IOException ex0) {
		  throw new java.rmi.MarshalException("error marshalling return", ex0);
		}
	  }

	  default :
		// An index outside 0 to 9, such as 10, produces an UnmarshalException whose message names
		// that index.
		throw new java.rmi.UnmarshalException(new StringBuffer().append("Method identifier [").append(method_index).append("] out of range").toString());
	}
	return response;
  }

  static Class loadClass(String name) {
	try {
	  return Class.forName(name);
	}
	catch (ClassNotFoundException e) {
	  throw new java.lang.NoClassDefFoundError(e.getMessage());
	}
  }

  /**
   * Works without streams or transaction association. args[0] must hold the argument for cases 1,
   * 6 and 7, and the other cases ignore args.
   */
  public Object invoke(int method_index, Object[] args, Object target) throws Exception {
	switch (method_index) {

	  case 0 : {
		return ((RemoteHome) target).allocateEJBObject();
	  }

	  case 1 : {
		Object retVal = ((RemoteHome) target).allocateEJBObject((Object)args[0]);
		return retVal;
	  }

	  case 2 : {
		Object retVal = ((com.bea.p13n.usermgmt.GroupManagerHome) target).create();
		return retVal;
	  }

	  case 3 : {
		Object retVal = ((javax.ejb.EJBHome) target).getEJBMetaData();
		return retVal;
	  }

	  case 4 : {
		Object retVal = ((javax.ejb.EJBHome) target).getHomeHandle();
		return retVal;
	  }

	  case 5 : {
		Object retVal = ((RemoteHome) target).getIsIdenticalKey();
		return retVal;
	  }

	  case 6 : {
		((javax.ejb.EJBHome) target).remove((Object)args[0]);
		break;
	  }

	  case 7 : {
		((javax.ejb.EJBHome) target).remove((Handle)args[0]);
		break;
	  }

	  case 8 : {
		((RemoteHome) target).undeploy();
		break;
	  }

	  case 9 : {
		// The primitive result is autoboxed into tempobj, then copied into a new Boolean that is
		// returned.
		Object tempobj = ((RemoteHome) target).usesBeanManagedTx();
		Object retVal = new Boolean(((Boolean) tempobj).booleanValue());
		return retVal;
	  }

	  default :
		throw new java.rmi.UnmarshalException(new StringBuffer().append("Method identifier [").append(method_index).append("] out of range").toString());
	}
	// Reached only by cases 6, 7 and 8, which have no result.
	return null;
  }
}
