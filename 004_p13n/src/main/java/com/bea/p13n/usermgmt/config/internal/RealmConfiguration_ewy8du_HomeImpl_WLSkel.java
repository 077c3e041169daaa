/*
 * Server-side dispatcher for the realm-configuration home: given a method identifier from 0 to 9,
 * it calls the matching operation on the target object and returns or writes the result. The first
 * invoke takes arguments already unpacked into an array and returns the raw result, with null for
 * void operations. The second reads any argument from the InboundRequest, calls the target, calls
 * associateResponseData, and then writes the return value to the OutboundResponse. The Class
 * objects used to read and write values are looked up by name on first use and cached in static
 * fields.
 */
package com.bea.p13n.usermgmt.config.internal;

import com.bea.p13n.usermgmt.config.RealmConfiguration;
import com.bea.p13n.usermgmt.config.RealmConfigurationHome;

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

/**
 * Identifiers follow the same order as the stub's methods array, for example 2 is create and 7 is
 * remove by Handle; the target must implement RemoteHome, EJBHome and RealmConfigurationHome,
 * since different cases cast it to each.
 */
public final class RealmConfiguration_ewy8du_HomeImpl_WLSkel
  extends Skeleton
{
  /**
   * Each cache starts null and is filled by classForName the first time a case that needs it runs.
   */
  private static Class realmConfigurationClass;
  private static Class handleClass;
  private static Class objectClass;
  private static Class homeHandleClass;
  private static Class stringClass;
  private static Class ejbMetaDataClass;
  private static Class ejbObjectClass;
  
  /**
   * Array form: paramArrayOfObject is read only by identifiers 1, 6 and 7, each at index 0, so for
   * the others it may be empty; exceptions from the target propagate unchanged because the method
   * declares throws Exception.
   */
  public Object invoke(int paramInt, Object[] paramArrayOfObject, Object paramObject)
    throws Exception
  {
    switch (paramInt)
    {
    case 0: 
      return ((RemoteHome)paramObject).allocateEJBObject();
    case 1: 
      EJBObject localEJBObject = ((RemoteHome)paramObject).allocateEJBObject((Object)paramArrayOfObject[0]);
      return localEJBObject;
    case 2: 
      RealmConfiguration localRealmConfiguration = ((RealmConfigurationHome)paramObject).create();
      return localRealmConfiguration;
    case 3: 
      EJBMetaData localEJBMetaData = ((EJBHome)paramObject).getEJBMetaData();
      return localEJBMetaData;
    case 4: 
      HomeHandle localHomeHandle = ((EJBHome)paramObject).getHomeHandle();
      return localHomeHandle;
    case 5: 
      String str = ((RemoteHome)paramObject).getIsIdenticalKey();
      return str;
    case 6: 
      ((EJBHome)paramObject).remove((Object)paramArrayOfObject[0]);
      // Void operations yield null so that every identifier returns an Object.
      return null;
    case 7: 
      ((EJBHome)paramObject).remove((Handle)paramArrayOfObject[0]);
      return null;
    case 8: 
      ((RemoteHome)paramObject).undeploy();
      return null;
    case 9: 
      // Boxed because this method returns Object; the stub unboxes it again.
      return new Boolean(((RemoteHome)paramObject).usesBeanManagedTx());
    default: 
      // Any identifier outside 0 to 9 fails; for example, 12 produces UnmarshalException with the
      // message Method identifier [12] out of range.
      throw new UnmarshalException(new StringBuffer("Method identifier [").append(paramInt).append("] out of range").toString());
    }
  }
  
  /**
   * Stream form: arguments are read before the call and the result is written after it, so a
   * target method that throws does so before associateResponseData runs and nothing is written to
   * the response.
   */
  public OutboundResponse invoke(int paramInt, InboundRequest paramInboundRequest, OutboundResponse paramOutboundResponse, Object paramObject)
    throws Exception
  {
    switch (paramInt)
    {
    case 0: 
      EJBObject localEJBObject1 = ((RemoteHome)paramObject).allocateEJBObject();
      // Called after the target returns and before writing in every case that succeeds, so it runs
      // only for calls that completed.
      associateResponseData(paramInboundRequest, paramOutboundResponse);
      try
      {
        paramOutboundResponse.getMsgOutput().writeObject(localEJBObject1, ejbObjectClass == null ? (ejbObjectClass = classForName("javax.ejb.EJBObject")) : ejbObjectClass);
      }
      catch (IOException localIOException1)
      {
        // Write failures become MarshalException while read failures below become
        // UnmarshalException, which keeps the two directions apart for the caller.
        throw new MarshalException("error marshalling return", localIOException1);
      }
      break;
    case 1: 
    {
      Object localObject = null;
      try
      {
        // The key is read with declared type Object, so any deserialised value is accepted and
        // passed to allocateEJBObject as is.
        localObject = (Object)paramInboundRequest.getMsgInput().readObject(objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass);
      }
      catch (IOException localIOException2)
      {
        throw new UnmarshalException("error unmarshalling arguments", localIOException2);
      }
      catch (ClassNotFoundException localClassNotFoundException)
      {
        // An argument whose class cannot be loaded is reported the same way as a stream error.
        throw new UnmarshalException("error unmarshalling arguments", localClassNotFoundException);
      }
      EJBObject localEJBObject2 = ((RemoteHome)paramObject).allocateEJBObject(localObject);
      associateResponseData(paramInboundRequest, paramOutboundResponse);
      try
      {
        paramOutboundResponse.getMsgOutput().writeObject(localEJBObject2, ejbObjectClass == null ? (ejbObjectClass = classForName("javax.ejb.EJBObject")) : ejbObjectClass);
      }
      catch (IOException localIOException3)
      {
        throw new MarshalException("error marshalling return", localIOException3);
      }
      break;
    }
    case 2: 
      RealmConfiguration localRealmConfiguration = ((RealmConfigurationHome)paramObject).create();
      associateResponseData(paramInboundRequest, paramOutboundResponse);
      try
      {
        paramOutboundResponse.getMsgOutput().writeObject(localRealmConfiguration, realmConfigurationClass == null ? (realmConfigurationClass = classForName("com.bea.p13n.usermgmt.config.RealmConfiguration")) : realmConfigurationClass);
      }
      catch (IOException localIOException4)
      {
        throw new MarshalException("error marshalling return", localIOException4);
      }
      break;
    case 3: 
      EJBMetaData localEJBMetaData = ((EJBHome)paramObject).getEJBMetaData();
      associateResponseData(paramInboundRequest, paramOutboundResponse);
      try
      {
        paramOutboundResponse.getMsgOutput().writeObject(localEJBMetaData, ejbMetaDataClass == null ? (ejbMetaDataClass = classForName("javax.ejb.EJBMetaData")) : ejbMetaDataClass);
      }
      catch (IOException localIOException5)
      {
        throw new MarshalException("error marshalling return", localIOException5);
      }
      break;
    case 4: 
      HomeHandle localHomeHandle = ((EJBHome)paramObject).getHomeHandle();
      associateResponseData(paramInboundRequest, paramOutboundResponse);
      try
      {
        paramOutboundResponse.getMsgOutput().writeObject(localHomeHandle, homeHandleClass == null ? (homeHandleClass = classForName("javax.ejb.HomeHandle")) : homeHandleClass);
      }
      catch (IOException localIOException6)
      {
        throw new MarshalException("error marshalling return", localIOException6);
      }
      break;
    case 5: 
      String str = ((RemoteHome)paramObject).getIsIdenticalKey();
      associateResponseData(paramInboundRequest, paramOutboundResponse);
      try
      {
        paramOutboundResponse.getMsgOutput().writeObject(str, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
      }
      catch (IOException localIOException7)
      {
        throw new MarshalException("error marshalling return", localIOException7);
      }
      break;
    case 6: 
    {
      Object localObject = null;
      try
      {
        localObject = (Object)paramInboundRequest.getMsgInput().readObject(objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass);
      }
      catch (IOException localIOException8)
      {
        throw new UnmarshalException("error unmarshalling arguments", localIOException8);
      }
      catch (ClassNotFoundException localClassNotFoundException)
      {
        throw new UnmarshalException("error unmarshalling arguments", localClassNotFoundException);
      }
      ((EJBHome)paramObject).remove(localObject);
      associateResponseData(paramInboundRequest, paramOutboundResponse);
      // Void operations return right after associateResponseData without writing a body;
      // identifiers 6, 7 and 8 take this path.
      return paramOutboundResponse;
    }
    case 7: 
      Handle localHandle = null;
      try
      {
        localHandle = (Handle)paramInboundRequest.getMsgInput().readObject(handleClass == null ? (handleClass = classForName("javax.ejb.Handle")) : handleClass);
      }
      catch (IOException localIOException9)
      {
        throw new UnmarshalException("error unmarshalling arguments", localIOException9);
      }
      catch (ClassNotFoundException localClassNotFoundException)
      {
        throw new UnmarshalException("error unmarshalling arguments", localClassNotFoundException);
      }
      ((EJBHome)paramObject).remove(localHandle);
      associateResponseData(paramInboundRequest, paramOutboundResponse);
      return paramOutboundResponse;
    case 8: 
      ((RemoteHome)paramObject).undeploy();
      associateResponseData(paramInboundRequest, paramOutboundResponse);
      return paramOutboundResponse;
    case 9: 
      boolean bool = ((RemoteHome)paramObject).usesBeanManagedTx();
      associateResponseData(paramInboundRequest, paramOutboundResponse);
      try
      {
        ((DataOutput)paramOutboundResponse.getMsgOutput()).writeBoolean(bool);
      }
      catch (IOException localIOException10)
      {
        throw new MarshalException("error marshalling return", localIOException10);
      }
      break;
    default: 
      // Same out-of-range check as the array form.
      throw new UnmarshalException(new StringBuffer("Method identifier [").append(paramInt).append("] out of range").toString());
    }
    // Reached by the cases that wrote a return value; the response passed in is returned, not a
    // new one.
    return paramOutboundResponse;
  }
  
  /**
   * Same conversion as in the stub: a missing class becomes NoClassDefFoundError carrying only the
   * message.
   */
  static Class classForName(String paramString)
  {
    try
    {
      return Class.forName(paramString);
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
      throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
    }
  }
}
