/*
 * Server-side dispatcher for the same ten home methods, numbered 0 to 9 in the order the matching
 * stub uses. The stream form of invoke reads any argument from the request and calls the target,
 * cast to the interface that declares the method. It then calls associateResponseData and writes
 * the result typed by its declared class; IO failures become UnmarshalException for arguments and
 * MarshalException for results. The array form takes arguments that are already decoded, returns
 * the result directly, and returns null for void methods and a Boolean for usesBeanManagedTx. An
 * identifier outside 0 to 9 makes either form throw UnmarshalException.
 */
package com.bea.p13n.usermgmt.profile.internal;

import java.io.DataOutput;
import java.io.IOException;
import java.rmi.MarshalException;
import java.rmi.UnmarshalException;

import weblogic.ejb20.interfaces.RemoteHome;
import weblogic.rmi.internal.Skeleton;
import weblogic.rmi.spi.InboundRequest;
import weblogic.rmi.spi.OutboundResponse;

public final class UserProfileManager_mfa736_HomeImpl_WLSkel extends Skeleton {

  /**
   * Loaded lazily by the ternary expressions in invoke and reused afterwards; each is the declared
   * type passed to readObject or writeObject.
   */
  private static Class objectClass;
  private static Class homeHandleClass;
  private static Class handleClass;
  private static Class ejbObjectClass;
  private static Class ejbMetaDataClass;
  private static Class stringClass;
  private static Class profileManagerClass;

  public OutboundResponse invoke(int methodId, InboundRequest request, OutboundResponse response, Object target) throws
    Exception {
    switch (methodId) {
      case 0: { // allocateEJBObject
        javax.ejb.EJBObject ejbObject = ((RemoteHome)target).allocateEJBObject();

        // Runs after the target call returns and before the result is written, so an exception
        // from the target skips both steps and propagates out of invoke.
        associateResponseData(request, response);
        try {
          response.getMsgOutput().writeObject(ejbObject, (ejbObjectClass == null ? ejbObjectClass = loadClass("javax.ejb.EJBObject") : ejbObjectClass));
        } catch (IOException e) {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
      case 1: { // allocateEJBObject
        Object primaryKey;
        try {
          // The key is read with declared type Object. A ClassNotFoundException for its class is
          // reported as an UnmarshalException, the same way as an IO failure.
          primaryKey = (Object)request.getMsgInput().readObject( (objectClass == null ? objectClass = loadClass("java.lang.Object") : objectClass));
        } catch (IOException e) {
          throw new UnmarshalException("error unmarshalling arguments", e);
        } catch (ClassNotFoundException e) {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        javax.ejb.EJBObject ejbObject = ((RemoteHome)target).allocateEJBObject(primaryKey);

        associateResponseData(request, response);
        try {
          response.getMsgOutput().writeObject(ejbObject, (ejbObjectClass == null ? ejbObjectClass = loadClass("javax.ejb.EJBObject") : ejbObjectClass));
        } catch (IOException e) {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
      case 2: { // create
        // create is declared on ProfileManagerHome, so the target is cast to that interface rather
        // than RemoteHome; its CreateException propagates out of invoke unwrapped.
        com.bea.p13n.usermgmt.profile.ProfileManager manager = ((com.bea.p13n.usermgmt.profile.ProfileManagerHome)target).create();

        associateResponseData(request, response);
        try {
          response.getMsgOutput().writeObject(manager, (profileManagerClass == null ? profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager") : profileManagerClass));
        } catch (IOException e) {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
      case 3: { // getEJBMetaData
        javax.ejb.EJBMetaData metaData = ((javax.ejb.EJBHome)target).getEJBMetaData();

        associateResponseData(request, response);
        try {
          response.getMsgOutput().writeObject(metaData, (ejbMetaDataClass == null ? ejbMetaDataClass = loadClass("javax.ejb.EJBMetaData") : ejbMetaDataClass));
        } catch (IOException e) {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
      case 4: { // getHomeHandle
        javax.ejb.HomeHandle homeHandle = ((javax.ejb.EJBHome)target).getHomeHandle();

        associateResponseData(request, response);
        try {
          response.getMsgOutput().writeObject(homeHandle, (homeHandleClass == null ? homeHandleClass = loadClass("javax.ejb.HomeHandle") : homeHandleClass));
        } catch (IOException e) {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
      case 5: { // getIsIdenticalKey
        java.lang.String isIdenticalKey = ((RemoteHome)target).getIsIdenticalKey();

        associateResponseData(request, response);
        try {
          response.getMsgOutput().writeObject(isIdenticalKey, (stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass));
        } catch (IOException e) {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
      case 6: { // remove
        java.lang.Object primaryKey;
        try {
          primaryKey = (Object)request.getMsgInput().readObject( (objectClass == null ? objectClass = loadClass("java.lang.Object") : objectClass));
        } catch (IOException e) {
          throw new UnmarshalException("error unmarshalling arguments", e);
        } catch (ClassNotFoundException e) {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        ((javax.ejb.EJBHome)target).remove(primaryKey);

        // Void methods still call associateResponseData but write no result body.
        associateResponseData(request, response);
        break;
      }
      case 7: { // remove
        javax.ejb.Handle handle;
        try {
          handle = (javax.ejb.Handle)request.getMsgInput().readObject( (handleClass == null ? handleClass = loadClass("javax.ejb.Handle") : handleClass));
        } catch (IOException e) {
          throw new UnmarshalException("error unmarshalling arguments", e);
        } catch (ClassNotFoundException e) {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        ((javax.ejb.EJBHome)target).remove(handle);

        associateResponseData(request, response);
        break;
      }
      case 8: { // undeploy
        ((RemoteHome)target).undeploy();

        associateResponseData(request, response);
        break;
      }
      case 9: { // usesBeanManagedTx
        boolean usesBeanManagedTx = ((RemoteHome)target).usesBeanManagedTx();

        // The boolean is written as a raw primitive through DataOutput instead of writeObject,
        // which is why the output stream is cast first.
        associateResponseData(request, response);
        try {
          ((DataOutput) response.getMsgOutput()).writeBoolean(usesBeanManagedTx);
        } catch (IOException e) {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
      default:
        // methodId comes from the caller; any value outside 0 to 9 is reported as an unmarshalling
        // failure.
        throw new UnmarshalException("Method identifier [" + methodId + "] out of range");
    }
    return response;
  }

  /**
   * Same conversion as in the stub: a missing class surfaces as a NoClassDefFoundError carrying
   * the original message.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new java.lang.NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Works on arguments already in memory, so there is no marshalling and no associateResponseData
   * call. Each args[0] is cast to the parameter type, and a wrong type throws a
   * ClassCastException.
   */
  public Object invoke(int identifier, Object[] args, Object theObject)
    throws Exception {
    switch(identifier) {
    case 0: // allocateEJBObject
      return ((RemoteHome)theObject).allocateEJBObject();
    case 1: // allocateEJBObject
      return ((RemoteHome)theObject).allocateEJBObject(
          (java.lang.Object) args[0]);
    case 2: // create
      return ((com.bea.p13n.usermgmt.profile.ProfileManagerHome)theObject).create();
    case 3: // getEJBMetaData
      return ((javax.ejb.EJBHome)theObject).getEJBMetaData();
    case 4: // getHomeHandle
      return ((javax.ejb.EJBHome)theObject).getHomeHandle();
    case 5: // getIsIdenticalKey
      return ((RemoteHome)theObject).getIsIdenticalKey();
    case 6: // remove
      ((javax.ejb.EJBHome)theObject).remove(
          (java.lang.Object) args[0]);
      return null;
    case 7: // remove
      ((javax.ejb.EJBHome)theObject).remove(
          (javax.ejb.Handle) args[0]);
      return null;
    case 8: // undeploy
      ((RemoteHome)theObject).undeploy();
      return null;
    case 9: // usesBeanManagedTx
      // Boxes the primitive result because this form returns Object.
      return new java.lang.Boolean(((RemoteHome)theObject).usesBeanManagedTx());
    default:
      throw new UnmarshalException("Method identifier [" + identifier + "] out of range");
    }
  }

}
