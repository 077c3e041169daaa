/*
 * Server-side dispatcher that runs one remote call per invoke, chosen by a method index from 0 to
 * 6 that matches the stub's numbering. The message form reads each argument from the request's
 * MsgInput by declared class, calls the target as an EJBObject or PropertySetWebService, calls
 * associateResponseData, and writes the result to the response's MsgOutput. The array form takes
 * arguments already unpacked and returns the result directly. Class objects for reading and
 * writing are loaded on first use and cached in static fields.
 */
package com.bea.p13n.property.webservice.internal;

import com.bea.p13n.property.webservice.PropertySetWebService;

import java.io.IOException;
import java.rmi.MarshalException;
import java.rmi.UnmarshalException;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;

import weblogic.rmi.internal.Skeleton;
import weblogic.rmi.spi.InboundRequest;
import weblogic.rmi.spi.MsgInput;
import weblogic.rmi.spi.OutboundResponse;

/**
 * This is the server-side skeleton code for an RMI class.
 */
public final class PropertySetWebService_n3jnk0_EOImpl_WLSkel extends Skeleton
{
  /**
   * Each Class is loaded by loadClass the first time a case needs it and reused afterwards; the
   * fields are shared by all instances.
   */
  private static Class objectClass;
  private static Class ejbHomeClass;
  private static Class handleClass;
  private static Class stringArrayClass;
  private static Class ejbObjectClass;
  private static Class stringClass;
  
  public OutboundResponse invoke(int methodIndex, InboundRequest requestMessage, OutboundResponse responseMessage, Object target)
    throws Exception
  {
    switch (methodIndex)
    {
    case 0:
      EJBHome result = null;
      result = ((EJBObject) target).getEJBHome();
      // Runs only after the target has returned; an exception from the target leaves invoke before
      // any response data is attached or written.
      associateResponseData(requestMessage,responseMessage);
      try
      {
        responseMessage.getMsgOutput().writeObject(result,ejbHomeClass == null ? (ejbHomeClass = loadClass("javax.ejb.EJBHome")) : ejbHomeClass);
      }
      catch (IOException e)
      {
        // Failures while writing the reply become MarshalException; failures while reading
        // arguments become UnmarshalException.
        throw new MarshalException("error marshalling return",e);
      }
      break;
    case 1:
      Handle result1 = null;
      result1 = ((EJBObject) target).getHandle();
      associateResponseData(requestMessage,responseMessage);
      try
      {
        responseMessage.getMsgOutput().writeObject(result1,handleClass == null ? (handleClass = loadClass("javax.ejb.Handle")) : handleClass);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return",e);
      }
      break;
    case 2:
      Object result2 = null;
      result2 = ((EJBObject) target).getPrimaryKey();
      associateResponseData(requestMessage,responseMessage);
      try
      {
        responseMessage.getMsgOutput().writeObject(result2,objectClass == null ? (objectClass = loadClass("java.lang.Object")) : objectClass);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return",e);
      }
      break;
    case 3:
      java.lang.String setType = null;
      String[] result3 = null;
      try
      {
        setType = (String) requestMessage.getMsgInput().readObject((stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass));
      }
      catch (IOException _e)
      {
        throw new UnmarshalException("error unmarshalling arguments", _e);
      }
      catch (ClassNotFoundException _e)
      {
        throw new UnmarshalException("error unmarshalling arguments", _e);
      }
      result3 = ((PropertySetWebService) target).getPropertySetNames(setType);
      associateResponseData(requestMessage,responseMessage);
      try
      {
        // The class for String[] is loaded by its JVM binary name.
        responseMessage.getMsgOutput().writeObject(result3,stringArrayClass == null ? (stringArrayClass = loadClass("[Ljava.lang.String;")) : stringArrayClass);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return",e);
      }
      break;
    case 4:
      java.lang.String xmlType = null;
      java.lang.String xmlName = null;
      java.lang.String result4 = null;
      try
      {
        // One MsgInput is read twice, type first and name second, matching the order in which the
        // stub packs them.
        MsgInput msgInput = requestMessage.getMsgInput();
        xmlType = (String) msgInput.readObject((stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass));
        xmlName = (String) msgInput.readObject((stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass));
      }
      catch (IOException _e)
      {
        throw new UnmarshalException("error unmarshalling arguments", _e);
      }
      catch (ClassNotFoundException _e)
      {
        throw new UnmarshalException("error unmarshalling arguments", _e);
      }
      result4 = ((PropertySetWebService) target).getPropertySetXml(xmlType,xmlName);
      associateResponseData(requestMessage,responseMessage);
      try
      {
        responseMessage.getMsgOutput().writeObject(result4,stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return",e);
      }
      break;
    case 5:
      javax.ejb.EJBObject other = null;
      boolean result5 = false;
      try
      {
        other = (EJBObject) requestMessage.getMsgInput().readObject((ejbObjectClass == null ? (ejbObjectClass = loadClass("javax.ejb.EJBObject")) : ejbObjectClass));
      }
      catch (IOException _e)
      {
        throw new UnmarshalException("error unmarshalling arguments", _e);
      }
      catch (ClassNotFoundException _e)
      {
        throw new UnmarshalException("error unmarshalling arguments", _e);
      }
      result5 = ((EJBObject) target).isIdentical(other);
      associateResponseData(requestMessage,responseMessage);
      try
      {
        // The boolean goes out as a primitive with writeBoolean rather than writeObject.
        responseMessage.getMsgOutput().writeBoolean(result5);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return",e);
      }
      break;
    case 6:
      ((EJBObject) target).remove();
      // remove returns nothing, so no value is written after the response data is attached.
      associateResponseData(requestMessage,responseMessage);
      break;
    default:
      // An index outside 0 to 6 is rejected before any target call.
      throw new UnmarshalException("Method identifier [" + methodIndex + "] out of range");
    }
    return responseMessage;
  }
  
  /**
   * Same conversion as the stub's loadClass: a missing class ends as NoClassDefFoundError rather
   * than a checked exception.
   */
  static final Class loadClass(String s)
  {
    try
    {
      return Class.forName(s);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  /**
   * Same index mapping as the message form, but arguments come as an array, with positions 0 and 1
   * holding type and name for case 4.
   */
  public java.lang.Object invoke(int methodIndex, java.lang.Object[] args, java.lang.Object target)
    throws java.lang.Exception
  {
    switch (methodIndex)
    {
    case 0:
      return ((EJBObject) target).getEJBHome();
    case 1:
      return ((EJBObject) target).getHandle();
    case 2:
      return ((EJBObject) target).getPrimaryKey();
    case 3:
      return ((PropertySetWebService) target).getPropertySetNames((java.lang.String) args[0]);
    case 4:
      return ((PropertySetWebService) target).getPropertySetXml((java.lang.String) args[0], (java.lang.String) args[1]);
    case 5:
      // The boolean is boxed because this form returns Object.
      return new java.lang.Boolean(((EJBObject) target).isIdentical((javax.ejb.EJBObject) args[0]));
    case 6:
      ((EJBObject) target).remove();
      // remove has no result, so null is returned.
      return null;
    default:
      throw new UnmarshalException("Method identifier [" + methodIndex + "] out of range");
    }
  }
  
}
