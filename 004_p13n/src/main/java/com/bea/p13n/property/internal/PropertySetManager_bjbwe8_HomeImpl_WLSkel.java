/*
 * Server-side dispatcher for the same home interface. Given a numeric method id, the stream form
 * of invoke reads any argument from the request, calls the matching operation on the target and
 * writes the result, if any, to the response. The array form does the same work with arguments
 * that are already unpacked. Ids 0 to 9 follow the stub's descriptor order, and any other id is
 * rejected with UnmarshalException. The Class objects that type the stream reads and writes are
 * resolved lazily and cached in static fields.
 */
package com.bea.p13n.property.internal;

import com.bea.p13n.property.PropertySetManager;
import com.bea.p13n.property.PropertySetManagerHome;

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

public final class PropertySetManager_bjbwe8_HomeImpl_WLSkel extends Skeleton {
   /**
    * This and the other Class fields are filled on first use through loadClass and reused
    * afterwards.
    */
   private static Class ejbObjectClass;
   private static Class homeHandleClass;
   private static Class ejbMetaDataClass;
   private static Class objectClass;
   private static Class stringClass;
   private static Class propertySetManagerClass;
   private static Class handleClass;

   /**
    * The target is cast in each case to the interface that declares that operation: RemoteHome,
    * EJBHome or PropertySetManagerHome. Across all ids, it must therefore implement all three.
    */
   public OutboundResponse invoke(int methodId, InboundRequest request, OutboundResponse response, Object target) throws Exception {
      switch (methodId) {
         case 0: {
            EJBObject ejbObject = ((RemoteHome)target).allocateEJBObject();
            // associateResponseData runs after the operation returns and before the result is
            // written. If the operation throws, this step is skipped and the exception leaves
            // invoke.
            associateResponseData(request, response);

            try {
               // The result is written with EJBObject as its declared type. An IOException here
               // becomes MarshalException, meaning the operation already ran but its result could
               // not be sent back.
               response.getMsgOutput().writeObject(ejbObject, ejbObjectClass == null ? (ejbObjectClass = loadClass("javax.ejb.EJBObject")) : ejbObjectClass);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         case 1: {
            Object primaryKey;
            try {
               // The key is read with Object as its declared type. Stream failures and unknown
               // classes both become UnmarshalException, before the home is called at all.
               primaryKey = (Object)request.getMsgInput().readObject(objectClass == null ? (objectClass = loadClass("java.lang.Object")) : objectClass);
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            }

            EJBObject ejbObject = ((RemoteHome)target).allocateEJBObject(primaryKey);
            associateResponseData(request, response);
            try {
               response.getMsgOutput().writeObject(ejbObject, ejbObjectClass == null ? (ejbObjectClass = loadClass("javax.ejb.EJBObject")) : ejbObjectClass);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         case 2: {
            PropertySetManager manager = ((PropertySetManagerHome)target).create();
            associateResponseData(request, response);

            try {
               // The created manager is written typed as PropertySetManager, matching the cast the
               // stub applies to the reply of create.
               response.getMsgOutput().writeObject(manager, propertySetManagerClass == null ? (propertySetManagerClass = loadClass("com.bea.p13n.property.PropertySetManager")) : propertySetManagerClass);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         case 3: {
            EJBMetaData metaData = ((EJBHome)target).getEJBMetaData();
            associateResponseData(request, response);

            try {
               response.getMsgOutput().writeObject(metaData, ejbMetaDataClass == null ? (ejbMetaDataClass = loadClass("javax.ejb.EJBMetaData")) : ejbMetaDataClass);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         case 4: {
            HomeHandle homeHandle = ((EJBHome)target).getHomeHandle();
            associateResponseData(request, response);

            try {
               response.getMsgOutput().writeObject(homeHandle, homeHandleClass == null ? (homeHandleClass = loadClass("javax.ejb.HomeHandle")) : homeHandleClass);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         case 5: {
            String isIdenticalKey = ((RemoteHome)target).getIsIdenticalKey();
            associateResponseData(request, response);

            try {
               response.getMsgOutput().writeObject(isIdenticalKey, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         case 6: {
            Object primaryKey;
            try {
               primaryKey = (Object)request.getMsgInput().readObject(objectClass == null ? (objectClass = loadClass("java.lang.Object")) : objectClass);
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            }

            ((EJBHome)target).remove(primaryKey);
            // remove has no result, so only the response data is attached and nothing is written
            // to the output; cases 7 and 8 do the same.
            associateResponseData(request, response);
            break;
         }
         case 7: {
            Handle handle;
            try {
               // The argument is read with Handle as its declared type and cast, so the call below
               // resolves to remove(Handle) rather than remove(Object).
               handle = (Handle)request.getMsgInput().readObject(handleClass == null ? (handleClass = loadClass("javax.ejb.Handle")) : handleClass);
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            }

            ((EJBHome)target).remove(handle);
            associateResponseData(request, response);
            break;
         }
         case 8:
            ((RemoteHome)target).undeploy();
            associateResponseData(request, response);
            break;
         case 9: {
            boolean usesBeanManagedTx = ((RemoteHome)target).usesBeanManagedTx();
            associateResponseData(request, response);

            // Unlike the other cases, this result is a primitive and is written with writeBoolean
            // instead of writeObject; the cast requires the message output to implement
            // DataOutput.
            try {
               ((DataOutput)response.getMsgOutput()).writeBoolean(usesBeanManagedTx);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         default:
            // Ids outside 0 to 9 end here without calling the target or touching the response.
            throw new UnmarshalException("Method identifier [" + methodId + "] out of range");
      }

      // Every case that completes breaks to here, so the same response object that came in is
      // handed back.
      return response;
   }

   /**
    * Turns a missing class into NoClassDefFoundError, so an unavailable declared type surfaces as
    * an Error during dispatch.
    */
   static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   /**
    * Dispatch without streams: arguments come already unpacked in args, and results are returned
    * instead of written. args must hold one element for ids 1, 6 and 7 and is not read for any
    * other id.
    */
   public Object invoke(int methodId, Object[] args, Object target) throws Exception {
      switch (methodId) {
         case 0:
            return ((RemoteHome)target).allocateEJBObject();
         case 1:
            return ((RemoteHome)target).allocateEJBObject(args[0]);
         case 2:
            return ((PropertySetManagerHome)target).create();
         case 3:
            return ((EJBHome)target).getEJBMetaData();
         case 4:
            return ((EJBHome)target).getHomeHandle();
         case 5:
            return ((RemoteHome)target).getIsIdenticalKey();
         case 6:
            ((EJBHome)target).remove(args[0]);
            return null;
         case 7:
            ((EJBHome)target).remove((Handle)args[0]);
            return null;
         case 8:
            ((RemoteHome)target).undeploy();
            return null;
         case 9:
            // The primitive is boxed so this Object-returning path can carry it; the void
            // operations above return null instead.
            return new Boolean(((RemoteHome)target).usesBeanManagedTx());
         default:
            throw new UnmarshalException("Method identifier [" + methodId + "] out of range");
      }
   }
}
