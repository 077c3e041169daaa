/*
 * Server-side dispatcher for the event service home. Given an operation number from 0 to 9, it
 * reads any argument from the inbound message, calls the matching method on the target object, and
 * writes the return value to the outbound response. The numbering matches the stub's descriptor
 * order. A second invoke overload performs the same dispatch on arguments that are already
 * unpacked, with no message I/O. The Class objects used for reading and writing are loaded on
 * first need and cached in static fields.
 */
package com.bea.p13n.events.internal;

import com.bea.p13n.events.EventService;
import com.bea.p13n.events.EventServiceHome;

import java.io.DataOutput;
import java.io.IOException;
import java.rmi.MarshalException;
import java.rmi.UnmarshalException;

import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;

import weblogic.ejb20.interfaces.RemoteHome;
import weblogic.rmi.internal.Skeleton;
import weblogic.rmi.spi.InboundRequest;
import weblogic.rmi.spi.OutboundResponse;

public final class EventService_uanzu_HomeImpl_WLSkel extends Skeleton
{
  /**
   * These lazily loaded Class objects give the declared type for each argument read or return
   * value written. Each is null until the first operation that needs it.
   */
  private static Class objectClass;
  private static Class homeHandleClass;
  private static Class handleClass;
  private static Class ejbObjectClass;
  private static Class eventServiceClass;
  private static Class ejbMetaDataClass;
  private static Class stringClass;

  public EventService_uanzu_HomeImpl_WLSkel()
  {
  }

  /**
   * paramInt selects the operation, and paramObject is the target, cast in each case to the
   * interface that declares the method. Exceptions thrown by the target propagate out before any
   * response data is associated or written.
   */
  public OutboundResponse invoke(int paramInt, InboundRequest paramInboundRequest, OutboundResponse paramOutboundResponse, Object paramObject)
    throws Exception
  {
    switch (paramInt)
    {
    case 0:
      EJBObject localEJBObject = ((RemoteHome)paramObject).allocateEJBObject();

      // In every case that returns a value, this call comes after the target returns and before
      // the value is written.
      associateResponseData(paramInboundRequest, paramOutboundResponse);
      try
      {
        paramOutboundResponse.getMsgOutput().writeObject(localEJBObject, ejbObjectClass == null ? (ejbObjectClass = loadClass("javax.ejb.EJBObject")) : ejbObjectClass);
      }
      catch (IOException localIOException)
      {
        // I/O failures while writing a result become MarshalException; failures while reading
        // arguments become UnmarshalException.
        throw new MarshalException("error marshalling return", localIOException);
      }
      break;

    case 1:
      Object localObject;
      try
      {
        // Reads the single argument with Object as its declared type.
        localObject = (Object)paramInboundRequest.getMsgInput().readObject(objectClass == null ? (objectClass = loadClass("java.lang.Object")) : objectClass);
      }
      catch (IOException localIOException)
      {
        throw new UnmarshalException("error unmarshalling arguments", localIOException);
      }
      catch (ClassNotFoundException localClassNotFoundException)
      {
        throw new UnmarshalException("error unmarshalling arguments", localClassNotFoundException);
      }

      // localObject is reused to hold the returned EJBObject, which is then written with EJBObject
      // as its declared type.
      localObject = ((RemoteHome)paramObject).allocateEJBObject(localObject);

      associateResponseData(paramInboundRequest, paramOutboundResponse);
      try
      {
        paramOutboundResponse.getMsgOutput().writeObject(localObject, ejbObjectClass == null ? (ejbObjectClass = loadClass("javax.ejb.EJBObject")) : ejbObjectClass);
      }
      catch (IOException localIOException)
      {
        throw new MarshalException("error marshalling return", localIOException);
      }
      break;

    case 2:
      EventService localEventService = ((EventServiceHome)paramObject).create();

      associateResponseData(paramInboundRequest, paramOutboundResponse);
      try
      {
        // The created bean reference is written with the EventService interface as its declared
        // type.
        paramOutboundResponse.getMsgOutput().writeObject(localEventService, eventServiceClass == null ? (eventServiceClass = loadClass("com.bea.p13n.events.EventService")) : eventServiceClass);
      }
      catch (IOException localIOException)
      {
        throw new MarshalException("error marshalling return", localIOException);
      }
      break;

    case 3:
      EJBMetaData localEJBMetaData = ((EJBHome)paramObject).getEJBMetaData();

      associateResponseData(paramInboundRequest, paramOutboundResponse);
      try
      {
        paramOutboundResponse.getMsgOutput().writeObject(localEJBMetaData, ejbMetaDataClass == null ? (ejbMetaDataClass = loadClass("javax.ejb.EJBMetaData")) : ejbMetaDataClass);
      }
      catch (IOException localIOException)
      {
        throw new MarshalException("error marshalling return", localIOException);
      }
      break;

    case 4:
      HomeHandle localHomeHandle = ((EJBHome)paramObject).getHomeHandle();

      associateResponseData(paramInboundRequest, paramOutboundResponse);
      try
      {
        paramOutboundResponse.getMsgOutput().writeObject(localHomeHandle, homeHandleClass == null ? (homeHandleClass = loadClass("javax.ejb.HomeHandle")) : homeHandleClass);
      }
      catch (IOException localIOException)
      {
        throw new MarshalException("error marshalling return", localIOException);
      }
      break;

    case 5:
      String str = ((RemoteHome)paramObject).getIsIdenticalKey();

      associateResponseData(paramInboundRequest, paramOutboundResponse);
      try
      {
        paramOutboundResponse.getMsgOutput().writeObject(str, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
      }
      catch (IOException localIOException)
      {
        throw new MarshalException("error marshalling return", localIOException);
      }
      break;

    case 6:
      Object localKey;
      try
      {
        // The key is read as a plain Object, matching remove(Object) rather than remove(Handle).
        localKey = (Object)paramInboundRequest.getMsgInput().readObject(objectClass == null ? (objectClass = loadClass("java.lang.Object")) : objectClass);
      }
      catch (IOException localIOException)
      {
        throw new UnmarshalException("error unmarshalling arguments", localIOException);
      }
      catch (ClassNotFoundException localClassNotFoundException)
      {
        throw new UnmarshalException("error unmarshalling arguments", localClassNotFoundException);
      }

      ((EJBHome)paramObject).remove(localKey);

      // remove returns nothing, so only the response data is associated and no value is written.
      associateResponseData(paramInboundRequest, paramOutboundResponse);
      break;
    case 7:
      Handle localHandle;
      try
      {
        // Read with Handle as the declared type, so the call below binds to the remove(Handle)
        // overload.
        localHandle = (Handle)paramInboundRequest.getMsgInput().readObject(handleClass == null ? (handleClass = loadClass("javax.ejb.Handle")) : handleClass);
      }
      catch (IOException localIOException)
      {
        throw new UnmarshalException("error unmarshalling arguments", localIOException);
      }
      catch (ClassNotFoundException localClassNotFoundException)
      {
        throw new UnmarshalException("error unmarshalling arguments", localClassNotFoundException);
      }

      ((EJBHome)paramObject).remove(localHandle);

      associateResponseData(paramInboundRequest, paramOutboundResponse);
      break;
    case 8:
      ((RemoteHome)paramObject).undeploy();

      // undeploy is void, so nothing follows the association step.
      associateResponseData(paramInboundRequest, paramOutboundResponse);
      break;
    case 9:
      boolean bool = ((RemoteHome)paramObject).usesBeanManagedTx();

      associateResponseData(paramInboundRequest, paramOutboundResponse);
      // The result is written as a primitive boolean through DataOutput, not as an object with a
      // declared class.
      try
      {
        ((DataOutput)paramOutboundResponse.getMsgOutput()).writeBoolean(bool);
      }
      catch (IOException localIOException)
      {
        throw new MarshalException("error marshalling return", localIOException);
      }
      break;

    default:
      // Any number outside 0 to 9 ends here. For 10, the message reads "Method identifier [10] out
      // of range".
      throw new UnmarshalException(new StringBuffer().append("Method identifier [").append(paramInt).append("] out of range").toString());
    }

    return paramOutboundResponse;
  }

  /**
   * Same conversion as the stub: a missing class becomes an unchecked NoClassDefFoundError with
   * the original message.
   */
  static Class loadClass(String paramString)
  {
    try {
      return Class.forName(paramString);
    } catch (ClassNotFoundException localClassNotFoundException) {
      throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
    }
  }

  /**
   * Uses the same numbering as the message-based overload, but the arguments arrive already
   * unpacked and the result is returned directly. Void operations return null, and
   * usesBeanManagedTx is boxed into a Boolean.
   */
  public Object invoke(int paramInt, Object[] paramArrayOfObject, Object paramObject)
    throws Exception
  {
    switch (paramInt)
    {
    case 0:
      return ((RemoteHome)paramObject).allocateEJBObject();
    case 1:
      return ((RemoteHome)paramObject).allocateEJBObject(paramArrayOfObject[0]);
    case 2:
      return ((EventServiceHome)paramObject).create();
    case 3:
      return ((EJBHome)paramObject).getEJBMetaData();
    case 4:
      return ((EJBHome)paramObject).getHomeHandle();
    case 5:
      return ((RemoteHome)paramObject).getIsIdenticalKey();
    case 6:
      ((EJBHome)paramObject).remove(paramArrayOfObject[0]);

      return null;
    // The cast to Handle selects the remove(Handle) overload; an element of any other type throws
    // ClassCastException.
    case 7:
      ((EJBHome)paramObject).remove((Handle)paramArrayOfObject[0]);

      return null;
    case 8:
      ((RemoteHome)paramObject).undeploy();

      return null;
    case 9:
      return new Boolean(((RemoteHome)paramObject).usesBeanManagedTx());
    }

    // Reached only when no case matched, because every case returns.
    throw new UnmarshalException(new StringBuffer().append("Method identifier [").append(paramInt).append("] out of range").toString());
  }
}
