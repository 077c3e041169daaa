/*
 * Dispatches calls that arrive at a remote home object on the server. Each call carries a method
 * index from 0 to 9. invoke casts the target to the interface that declares that method, reads any
 * argument from the request, calls the method and writes the result back. The two invoke overloads
 * share one index table: the first works on message streams, the second on an argument array that
 * is already unpacked. The Class objects passed as type hints to the streams are looked up on
 * first use through classForName and kept in static fields that all calls share.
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

public final class GroupProfileManager_nby5cw_HomeImpl_WLSkel extends Skeleton {
   /**
    * Cached Class objects for the stream type hints. Null means the class has not been looked up
    * yet; the ternaries in invoke fill each field on first use.
    */
   private static Class objectClass;
   private static Class homeHandleClass;
   private static Class handleClass;
   private static Class ejbObjectClass;
   private static Class ejbMetaDataClass;
   private static Class stringClass;
   private static Class profileManagerClass;

   /**
    * Stream-based dispatch. For each index, associateResponseData runs only after the target
    * method has returned, so an exception from the bean propagates before any response data is
    * attached. A failure while reading an argument becomes UnmarshalException, and a failure while
    * writing the result becomes MarshalException.
    */
   public OutboundResponse invoke(int methodIndex, InboundRequest request, OutboundResponse response, Object targetObject) throws Exception {
      switch(methodIndex) {
      case 0: {
         RemoteHome target = (RemoteHome)targetObject;
         // Index 0 allocates with no argument; index 1 is the same call but first reads one
         // argument from the request.
         EJBObject ejbObject = target.allocateEJBObject();
         this.associateResponseData(request, response);
         try {
            response.getMsgOutput().writeObject(ejbObject, ejbObjectClass == null ? (ejbObjectClass = classForName("javax.ejb.EJBObject")) : ejbObjectClass);
            return response;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      }
      case 1: {
         RemoteHome target = (RemoteHome)targetObject;

         Object objectArg;
         try {
            // The argument is read with Object as its declared type, so no narrower type is
            // enforced here. The cast to Object does nothing.
            objectArg = (Object)request.getMsgInput().readObject(objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass);
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         }

         EJBObject ejbObject = target.allocateEJBObject(objectArg);
         this.associateResponseData(request, response);
         try {
            response.getMsgOutput().writeObject(ejbObject, ejbObjectClass == null ? (ejbObjectClass = classForName("javax.ejb.EJBObject")) : ejbObjectClass);
            return response;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      }
      case 2: {
         // Index 2 is the only case that needs the bean's own home interface; every other case
         // goes through EJBHome or RemoteHome.
         ProfileManagerHome htarget = (ProfileManagerHome)targetObject;
         ProfileManager proxy = htarget.create();
         this.associateResponseData(request, response);
         try {
            response.getMsgOutput().writeObject(proxy, profileManagerClass == null ? (profileManagerClass = classForName("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass);
            return response;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      }
      case 3: {
         EJBHome target = (EJBHome)targetObject;
         EJBMetaData ejbmd = target.getEJBMetaData();
         this.associateResponseData(request, response);
         try {
            response.getMsgOutput().writeObject(ejbmd, ejbMetaDataClass == null ? (ejbMetaDataClass = classForName("javax.ejb.EJBMetaData")) : ejbMetaDataClass);
            return response;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      }
      case 4: {
         EJBHome target = (EJBHome)targetObject;
         HomeHandle handle = target.getHomeHandle();
         this.associateResponseData(request, response);
         try {
            response.getMsgOutput().writeObject(handle, homeHandleClass == null ? (homeHandleClass = classForName("javax.ejb.HomeHandle")) : homeHandleClass);
            return response;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      }
      case 5: {
         RemoteHome target = (RemoteHome)targetObject;
         String strResult = target.getIsIdenticalKey();
         this.associateResponseData(request, response);
         try {
            response.getMsgOutput().writeObject(strResult, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
            return response;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      }
      case 6: {
         EJBHome target = (EJBHome)targetObject;

         Object objectArg;
         try {
            objectArg = (Object)request.getMsgInput().readObject(objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass);
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         }

         // The void methods at indexes 6, 7 and 8 write no payload. They break to the shared
         // return at the end of the method.
         target.remove(objectArg);
         this.associateResponseData(request, response);
         break;
      }
      case 7: {
         EJBHome target = (EJBHome)targetObject;
         Handle eh;
         try {
            eh = (Handle)request.getMsgInput().readObject(handleClass == null ? (handleClass = classForName("javax.ejb.Handle")) : handleClass);
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         }

         target.remove(eh);
         this.associateResponseData(request, response);
         break;
      }
      case 8: {
         RemoteHome target = (RemoteHome)targetObject;
         target.undeploy();
         this.associateResponseData(request, response);
         break;
      }
      case 9: {
         RemoteHome target = (RemoteHome)targetObject;
         // Unlike the other results, the boolean is written as a primitive through DataOutput, not
         // as an object.
         boolean boolResult = target.usesBeanManagedTx();
         this.associateResponseData(request, response);
         try {
            ((DataOutput)response.getMsgOutput()).writeBoolean(boolResult);
            return response;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      }
      default:
         // Any index outside 0 to 9 is reported as an unmarshalling error. For example, index 10
         // gives "Method identifier [10] out of range".
         throw new UnmarshalException("Method identifier [" + methodIndex + "] out of range");
      }

      return response;
   }

   /**
    * Turns a missing class into NoClassDefFoundError, which is unchecked, so the lazy lookups
    * inside expressions need no try block.
    */
   static Class classForName(String name) {
      try {
         return Class.forName(name);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   /**
    * In-process version of the same index table. Results are returned directly, and the void
    * methods return null. args[0] is read without a length check, so calls for indexes 1, 6 and 7
    * need at least one element in args.
    */
   public Object invoke(int methodIndex, Object[] args, Object targetObject) throws Exception {
      switch(methodIndex) {
      case 0: {
         RemoteHome target = (RemoteHome)targetObject;
         return target.allocateEJBObject();
      }
      case 1: {
         RemoteHome target = (RemoteHome)targetObject;
         return target.allocateEJBObject(args[0]);
      }
      case 2: {
         ProfileManagerHome htarget = (ProfileManagerHome)targetObject;
         return htarget.create();
      }
      case 3: {
         EJBHome target = (EJBHome)targetObject;
         return target.getEJBMetaData();
      }
      case 4: {
         EJBHome target = (EJBHome)targetObject;
         return target.getHomeHandle();
      }
      case 5: {
         RemoteHome target = (RemoteHome)targetObject;
         return target.getIsIdenticalKey();
      }
      case 6: {
         EJBHome target = (EJBHome)targetObject;
         target.remove(args[0]);
         return null;
      }
      case 7: {
         EJBHome target = (EJBHome)targetObject;
         // The cast selects the remove(Handle) overload; without it, remove(Object), the method
         // used at index 6, would run instead.
         target.remove((Handle)args[0]);
         return null;
      }
      case 8: {
         RemoteHome target = (RemoteHome)targetObject;
         target.undeploy();
         return null;
      }
      case 9: {
         RemoteHome target = (RemoteHome)targetObject;
         // The primitive is boxed so it can be returned as Object, whereas the stream version
         // writes it unboxed.
         return new Boolean(target.usesBeanManagedTx());
      }
      default:
         throw new UnmarshalException("Method identifier [" + methodIndex + "] out of range");
      }
   }
}
