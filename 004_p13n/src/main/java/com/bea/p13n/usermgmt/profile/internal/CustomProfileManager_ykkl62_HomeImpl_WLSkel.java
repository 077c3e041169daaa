/*
 * Runs on the receiving side of the profile-manager home. A method identifier chooses which home
 * method to call on the target, using the same 0 to 9 numbering as the stub's remoteMethods slots.
 * The first invoke takes arguments that are already decoded and returns the raw result. The second
 * reads each argument from the request's message input, calls the target, associates response data
 * and then writes the result to the response's message output. Identifiers outside 0 to 9 fail
 * with an UnmarshalException, and exceptions thrown by the target propagate unchanged because both
 * methods declare Exception.
 */
package com.bea.p13n.usermgmt.profile.internal;

import com.bea.p13n.usermgmt.profile.ProfileManager;
import com.bea.p13n.usermgmt.profile.ProfileManagerHome;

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

public final class CustomProfileManager_ykkl62_HomeImpl_WLSkel extends Skeleton
{
   /**
    * Class objects are resolved on first use and then cached. They tell readObject and writeObject
    * which declared type to expect for each argument or return value.
    */
   private static Class ejbObjectClass;
   private static Class handleClass;
   private static Class objectClass;
   private static Class ejbMetaDataClass;
   private static Class stringClass;
   private static Class homeHandleClass;
   private static Class profileManagerClass;

   /**
    * Converts ClassNotFoundException into NoClassDefFoundError, so a missing type fails as an
    * Error rather than as a checked exception.
    */
   static Class classForName(String className)
   {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   /**
    * Array-based dispatch. For identifiers 1, 6 and 7, which read args[0], the array must hold at
    * least one element. Void methods return null and usesBeanManagedTx is boxed into a Boolean, so
    * every result fits the Object return type.
    */
   public Object invoke(int methodId, Object[] args, Object target) throws Exception
   {
      switch(methodId) {
      case 0:
         return ((RemoteHome)target).allocateEJBObject();
      case 1:
         return ((RemoteHome)target).allocateEJBObject(args[0]);
      case 2:
         return ((ProfileManagerHome)target).create();
      case 3:
         return ((EJBHome)target).getEJBMetaData();
      case 4:
         return ((EJBHome)target).getHomeHandle();
      case 5:
         return ((RemoteHome)target).getIsIdenticalKey();
      case 6:
         ((EJBHome)target).remove(args[0]);
         return null;
      // The Handle cast selects the remove(Handle) overload; without it, the call would bind to
      // remove(Object) as case 6 does.
      case 7:
         ((EJBHome)target).remove((Handle)args[0]);
         return null;
      case 8:
         ((RemoteHome)target).undeploy();
         return null;
      case 9:
         return new Boolean(((RemoteHome)target).usesBeanManagedTx());
      default:
         // For example, identifier 12 produces the message "Method identifier [12] out of range".
         throw new UnmarshalException((new StringBuffer()).append("Method identifier [").append(methodId).append("] out of range").toString());
      }
   }

   /**
    * Stream-based dispatch. A failure while reading an argument becomes an UnmarshalException, and
    * a failure while writing a result becomes a MarshalException; both keep the original exception
    * as the cause.
    */
   public OutboundResponse invoke(int methodId, InboundRequest request, OutboundResponse response, Object target) throws Exception
   {
      switch(methodId) {
      case 0:
         EJBObject ejbObject = ((RemoteHome)target).allocateEJBObject();
         // Called after the target returns and before anything is written. If the target throws,
         // this method neither associates response data nor writes a result.
         this.associateResponseData(request, response);

         try {
            response.getMsgOutput().writeObject(ejbObject, ejbObjectClass == null?(ejbObjectClass = classForName("javax.ejb.EJBObject")):ejbObjectClass);
            return response;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 1:
         Object primaryKey = null;

         try {
            // The primary key is read with Object as its declared type. A missing class for the
            // key's actual type surfaces as ClassNotFoundException and is wrapped in the same way
            // as an I/O failure.
            primaryKey = (Object)request.getMsgInput().readObject(objectClass == null?(objectClass = classForName("java.lang.Object")):objectClass);
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         }

         EJBObject allocatedObject = ((RemoteHome)target).allocateEJBObject(primaryKey);
         this.associateResponseData(request, response);

         try {
            response.getMsgOutput().writeObject(allocatedObject, ejbObjectClass == null?(ejbObjectClass = classForName("javax.ejb.EJBObject")):ejbObjectClass);
            return response;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 2:
         ProfileManager profileManager = ((ProfileManagerHome)target).create();
         this.associateResponseData(request, response);

         try {
            response.getMsgOutput().writeObject(profileManager, profileManagerClass == null?(profileManagerClass = classForName("com.bea.p13n.usermgmt.profile.ProfileManager")):profileManagerClass);
            return response;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 3:
         EJBMetaData metaData = ((EJBHome)target).getEJBMetaData();
         this.associateResponseData(request, response);

         try {
            response.getMsgOutput().writeObject(metaData, ejbMetaDataClass == null?(ejbMetaDataClass = classForName("javax.ejb.EJBMetaData")):ejbMetaDataClass);
            return response;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 4:
         HomeHandle homeHandle = ((EJBHome)target).getHomeHandle();
         this.associateResponseData(request, response);

         try {
            response.getMsgOutput().writeObject(homeHandle, homeHandleClass == null?(homeHandleClass = classForName("javax.ejb.HomeHandle")):homeHandleClass);
            return response;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 5:
         String identicalKey = ((RemoteHome)target).getIsIdenticalKey();
         this.associateResponseData(request, response);

         try {
            response.getMsgOutput().writeObject(identicalKey, stringClass == null?(stringClass = classForName("java.lang.String")):stringClass);
            return response;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 6:
         Object removeKey = null;

         try {
            removeKey = (Object)request.getMsgInput().readObject(objectClass == null?(objectClass = classForName("java.lang.Object")):objectClass);
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         }

         ((EJBHome)target).remove(removeKey);
         // Void methods still associate response data, but they write no result to the message
         // output.
         this.associateResponseData(request, response);
         return response;
      case 7:
         Handle handle = null;

         try {
            handle = (Handle)request.getMsgInput().readObject(handleClass == null?(handleClass = classForName("javax.ejb.Handle")):handleClass);
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         }

         ((EJBHome)target).remove(handle);
         this.associateResponseData(request, response);
         return response;
      case 8:
         ((RemoteHome)target).undeploy();
         this.associateResponseData(request, response);
         return response;
      case 9:
         // This result is written as a primitive through writeBoolean, not through writeObject
         // with a declared class as every other return value here is.
         boolean beanManagedTx = ((RemoteHome)target).usesBeanManagedTx();
         this.associateResponseData(request, response);

         try {
            ((DataOutput)response.getMsgOutput()).writeBoolean(beanManagedTx);
            return response;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      default:
         throw new UnmarshalException((new StringBuffer()).append("Method identifier [").append(methodId).append("] out of range").toString());
      }
   }
}
