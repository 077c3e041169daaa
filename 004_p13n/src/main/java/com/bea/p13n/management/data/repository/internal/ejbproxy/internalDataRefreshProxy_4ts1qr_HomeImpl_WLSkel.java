/*
 * Server-side dispatcher for the RefreshProxy home: given a method index and the target object, it
 * calls the matching home method and returns or writes its result. There are two paths. The first
 * invoke receives arguments already unpacked into an array and returns a plain Object. The second
 * reads arguments from the request stream, calls the target, attaches response data and writes the
 * result to the response output. Both use the stub's numbering 0 to 9 and reject any other index
 * with an UnmarshalException. The target must implement RemoteHome, RefreshProxyHome and EJBHome,
 * because different cases cast it to each.
 */
package com.bea.p13n.management.data.repository.internal.ejbproxy;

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

public final class internalDataRefreshProxy_4ts1qr_HomeImpl_WLSkel
   extends Skeleton
{

   /**
    * Class objects for marshalling, each loaded on first use by a case that needs it and reused
    * afterwards; objectClass serves both case 1 and case 6.
    */
   private static Class objectClass;
   private static Class handleClass;
   private static Class homeHandleClass;
   private static Class refreshProxyClass;
   private static Class ejbObjectClass;
   private static Class ejbMetaDataClass;
   private static Class stringClass;
   
   /**
    * Turns ClassNotFoundException into NoClassDefFoundError, so the class caches can be filled
    * inline without declaring a checked exception.
    */
   static Class classForName( String name )
   {
      try {
         return Class.forName( name );
      }
      catch ( ClassNotFoundException e ) {
         throw new NoClassDefFoundError( e.getMessage() );
      }
   }
   
   
   
   /**
    * Array-based dispatch. args must already hold decoded arguments, with at least one element for
    * cases 1, 6 and 7. Void methods yield null, and the boolean of case 9 is boxed.
    */
   public Object invoke( int methodIndex, Object[] args, Object obj )
      throws Exception
   {
      // Each case number must name the same operation as the stub's index for it, or a call would
      // reach the wrong home method.
      switch ( methodIndex ) {

         case 0: 
         {
            
            EJBObject retVal = ((RemoteHome)obj).allocateEJBObject();
            return retVal;
         }
                 


         case 1: 
         {
            Object arg0 = (Object) args[0];
            EJBObject retVal = ((RemoteHome)obj).allocateEJBObject(arg0);
            return retVal;
         }
                 


         case 2: 
         {
            
            RefreshProxy retVal = ((RefreshProxyHome)obj).create();
            return retVal;
         }
                 


         case 3: 
         {
            
            EJBMetaData retVal = ((EJBHome)obj).getEJBMetaData();
            return retVal;
         }
                 


         case 4: 
         {
            
            HomeHandle retVal = ((EJBHome)obj).getHomeHandle();
            return retVal;
         }
                 


         case 5: 
         {
            
            java.lang.String retVal = ((RemoteHome)obj).getIsIdenticalKey();
            return retVal;
         }
                 


         case 6: 
         {
            Object arg0 = (Object) args[0];
            ((EJBHome)obj).remove(arg0);
            return null;
         }
                 


         case 7: 
         {
            // A non-Handle element fails this cast with ClassCastException before remove is
            // reached.
            Handle arg0 = (Handle) args[0];
            ((EJBHome)obj).remove(arg0);
            return null;
         }
                 


         case 8: 
         {
            ((RemoteHome)obj).undeploy();
            return null;
         }
                 


         case 9: 
         {
            return new Boolean(((RemoteHome)obj).usesBeanManagedTx());
         }
                 
            default:
               // For example, methodIndex 10 produces the message "Method identifier [10] out of
               // range"; negative indices fail the same way.
               throw new UnmarshalException( new StringBuffer().append( "Method identifier [" ).append( methodIndex ).append( "] out of range" ).toString() );
      }
   }

   
   /**
    * Stream-based dispatch: each case reads its arguments, calls the target, calls
    * associateResponseData and then writes any return value, and the same response object is
    * handed back at the end.
    */
   public OutboundResponse invoke( int methodIndex, InboundRequest request, OutboundResponse response, Object obj )
      throws Exception
   {
      switch ( methodIndex ) {

         case 0: 
         {
            

            
            EJBObject retVal = ((RemoteHome)obj).allocateEJBObject();
            // Runs only after the target returns normally; if the home method throws, the
            // exception leaves invoke before any response data is attached or written.
            associateResponseData(request, response );
            try {
               
               
               response.getMsgOutput().writeObject( retVal, (ejbObjectClass == null) ?(ejbObjectClass = classForName("javax.ejb.EJBObject")) : ejbObjectClass );
               
            }
            catch ( IOException e ) {
               // A write failure becomes MarshalException, which keeps a failed reply distinct
               // from the UnmarshalException used for unreadable arguments.
               throw new MarshalException( "error marshalling return", e );
            }
            
            break;
         }
                 


         case 1: 
         {
            
            Object arg0;
            try {
            // Reads one argument as Object; a stream failure or an unknown class becomes
            // UnmarshalException, and the target is then never called.
            arg0 = (Object)request.getMsgInput().readObject( (objectClass == null) ?(objectClass = classForName("java.lang.Object")) : objectClass);
            } 
            catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments",e);
            }
            catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments",e);
            }
            
            
            EJBObject retVal = ((RemoteHome)obj).allocateEJBObject(arg0);
            associateResponseData(request, response );
            try {
               
               
               response.getMsgOutput().writeObject( retVal, (ejbObjectClass == null) ?(ejbObjectClass = classForName("javax.ejb.EJBObject")) : ejbObjectClass );
               
            }
            catch ( IOException e ) {
               throw new MarshalException( "error marshalling return", e );
            }
            
            break;
         }
                 


         case 2: 
         {
            

            
            RefreshProxy retVal = ((RefreshProxyHome)obj).create();
            associateResponseData(request, response );
            try {
               
               
               response.getMsgOutput().writeObject( retVal, (refreshProxyClass == null) ?(refreshProxyClass = classForName("com.bea.p13n.management.data.repository.internal.ejbproxy.RefreshProxy")) : refreshProxyClass );
               
            }
            catch ( IOException e ) {
               throw new MarshalException( "error marshalling return", e );
            }
            
            break;
         }
                 


         case 3: 
         {
            

            
            EJBMetaData retVal = ((EJBHome)obj).getEJBMetaData();
            associateResponseData(request, response );
            try {
               
               
               response.getMsgOutput().writeObject( retVal, (ejbMetaDataClass == null) ?(ejbMetaDataClass = classForName("javax.ejb.EJBMetaData")) : ejbMetaDataClass );
               
            }
            catch ( IOException e ) {
               throw new MarshalException( "error marshalling return", e );
            }
            
            break;
         }
                 


         case 4: 
         {
            

            
            HomeHandle retVal = ((EJBHome)obj).getHomeHandle();
            associateResponseData(request, response );
            try {
               
               
               response.getMsgOutput().writeObject( retVal, (homeHandleClass == null) ?(homeHandleClass = classForName("javax.ejb.HomeHandle")) : homeHandleClass );
               
            }
            catch ( IOException e ) {
               throw new MarshalException( "error marshalling return", e );
            }
            
            break;
         }
                 


         case 5: 
         {
            

            
            java.lang.String retVal = ((RemoteHome)obj).getIsIdenticalKey();
            associateResponseData(request, response );
            try {
               
               
               response.getMsgOutput().writeObject( retVal, (stringClass == null) ?(stringClass = classForName("java.lang.String")) : stringClass );
               
            }
            catch ( IOException e ) {
               throw new MarshalException( "error marshalling return", e );
            }
            
            break;
         }
                 


         case 6: 
         {
            
            Object arg0;
            try {
            arg0 = (Object)request.getMsgInput().readObject( (objectClass == null) ?(objectClass = classForName("java.lang.Object")) : objectClass);
            } 
            catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments",e);
            }
            catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments",e);
            }
            
            
            ((EJBHome)obj).remove(arg0);
            // Void cases attach response data but write no return value.
            associateResponseData(request, response );
            break;
         }
                 


         case 7: 
         {
            
            Handle arg0;
            try {
            // Reads the argument as javax.ejb.Handle, the type that separates this case from the
            // removal by Object key in case 6.
            arg0 = (Handle)request.getMsgInput().readObject( (handleClass == null) ?(handleClass = classForName("javax.ejb.Handle")) : handleClass);
            } 
            catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments",e);
            }
            catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments",e);
            }
            
            
            ((EJBHome)obj).remove(arg0);
            associateResponseData(request, response );
            break;
         }
                 


         case 8: 
         {
            
            ((RemoteHome)obj).undeploy();
            associateResponseData(request, response );
            break;
         }
                 


         case 9: 
         {
            

            
            // The result is written as a primitive through DataOutput rather than with writeObject
            // as the other returning cases do.
            boolean retVal = ((RemoteHome)obj).usesBeanManagedTx();
            associateResponseData(request, response );
            try {
               ((DataOutput)response.getMsgOutput()).writeBoolean(
                  retVal );
            }
            catch ( IOException e ) {
               throw new MarshalException( "error marshalling return", e );
            }
            
            break;
         }
                 
         default:
            throw new UnmarshalException( new StringBuffer().append( "Method identifier [" ).append( methodIndex ).append( "] out of range" ).toString() );
      }
      // Reached after every case that breaks; only the default case throws instead.
      return response;
   }
}
