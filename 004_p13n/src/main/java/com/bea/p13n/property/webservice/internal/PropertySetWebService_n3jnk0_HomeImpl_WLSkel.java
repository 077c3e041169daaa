/*
 * Dispatches calls on the home at the server side. An integer method id picks one of ten
 * operations. The first invoke reads any argument from the request's message input, calls the
 * target cast to the interface that declares the operation, and writes the result to the outbound
 * response. The second invoke runs the same ten operations on an args array that has already been
 * unpacked, and returns the result instead of writing it. Class objects used as marshalling type
 * hints are looked up lazily and cached in static fields. An id outside 0 to 9 raises
 * UnmarshalException in both overloads.
 */
package com.bea.p13n.property.webservice.internal;

public final class PropertySetWebService_n3jnk0_HomeImpl_WLSkel extends weblogic.rmi.internal.Skeleton {
  /**
   * Static Class caches filled on first use by the ternaries below; they are not synchronized, so
   * a race between threads only repeats the Class.forName lookup.
   */
  private static Class objectClass;
  private static Class serviceClass;
  private static Class homeHandleClass;
  private static Class handleClass;
  private static Class ejbObjectClass;
  private static Class ejbMetaDataClass;
  private static Class stringClass;
  /**
   * The same response object passed in is returned; void operations write nothing to it beyond
   * what associateResponseData adds.
   */
  public weblogic.rmi.spi.OutboundResponse invoke(int method, weblogic.rmi.spi.InboundRequest request0, weblogic.rmi.spi.OutboundResponse response, java.lang.Object target) throws java.lang.Exception {
    switch(method)
    {
      case 0:
        {
          
          javax.ejb.EJBObject retVal;
          retVal = ((weblogic.ejb20.interfaces.RemoteHome) target).allocateEJBObject();
          // Runs after the target call returns and before the result is written; if the target
          // throws, neither step happens and the exception leaves invoke.
          associateResponseData(request0, response);
          
          try {
            response.getMsgOutput().writeObject(retVal, ejbObjectClass != null ? ejbObjectClass : (ejbObjectClass = classForName("javax.ejb.EJBObject")));
          } catch(java.io.IOException ioe) {
            // A write failure becomes MarshalException, while read failures below become
            // UnmarshalException.
            throw new java.rmi.MarshalException("error marshalling return", ioe);
          }
          
          break;
        }
      case 1:
        {
          
          Object param0;
          
          try {
            
            // The key is read with Object as its type hint; an IOException or
            // ClassNotFoundException becomes UnmarshalException before the target is called.
            param0 = (java.lang.Object)request0.getMsgInput().readObject(objectClass != null ? objectClass : (objectClass = classForName("java.lang.Object")));
          } catch(java.io.IOException ioe) {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", ioe);
          } catch(java.lang.ClassNotFoundException e) {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
          }
          javax.ejb.EJBObject retVal;
          retVal = ((weblogic.ejb20.interfaces.RemoteHome) target).allocateEJBObject(param0);
          associateResponseData(request0, response);
          
          try {
            response.getMsgOutput().writeObject(retVal, ejbObjectClass != null ? ejbObjectClass : (ejbObjectClass = classForName("javax.ejb.EJBObject")));
          } catch(java.io.IOException ioe) {
            throw new java.rmi.MarshalException("error marshalling return", ioe);
          }
          
          break;
        }
      case 2:
        {
          
          com.bea.p13n.property.webservice.PropertySetWebService retVal;
          // Only this case casts to PropertySetWebServiceHome; the other cases cast to EJBHome or
          // RemoteHome, so the target has to implement all three types.
          retVal = ((com.bea.p13n.property.webservice.PropertySetWebServiceHome) target).create();
          associateResponseData(request0, response);
          
          try {
            response.getMsgOutput().writeObject(retVal, serviceClass != null ? serviceClass : (serviceClass = classForName("com.bea.p13n.property.webservice.PropertySetWebService")));
          } catch(java.io.IOException ioe) {
            throw new java.rmi.MarshalException("error marshalling return", ioe);
          }
          
          break;
        }
      case 3:
        {
          
          javax.ejb.EJBMetaData retVal;
          retVal = ((javax.ejb.EJBHome) target).getEJBMetaData();
          associateResponseData(request0, response);
          
          try {
            response.getMsgOutput().writeObject(retVal, ejbMetaDataClass != null ? ejbMetaDataClass : (ejbMetaDataClass = classForName("javax.ejb.EJBMetaData")));
          } catch(java.io.IOException ioe) {
            throw new java.rmi.MarshalException("error marshalling return", ioe);
          }
          
          break;
        }
      case 4:
        {
          
          javax.ejb.HomeHandle retVal;
          retVal = ((javax.ejb.EJBHome) target).getHomeHandle();
          associateResponseData(request0, response);
          
          try {
            response.getMsgOutput().writeObject(retVal, homeHandleClass != null ? homeHandleClass : (homeHandleClass = classForName("javax.ejb.HomeHandle")));
          } catch(java.io.IOException ioe) {
            throw new java.rmi.MarshalException("error marshalling return", ioe);
          }
          
          break;
        }
      case 5:
        {
          
          String retVal;
          retVal = ((weblogic.ejb20.interfaces.RemoteHome) target).getIsIdenticalKey();
          associateResponseData(request0, response);
          
          try {
            response.getMsgOutput().writeObject(retVal, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
          } catch(java.io.IOException ioe) {
            throw new java.rmi.MarshalException("error marshalling return", ioe);
          }
          
          break;
        }
      case 6:
        {
          
          Object param0;
          
          try {
            
            // The key for removal is read the same way as the argument in case 1.
            param0 = (java.lang.Object)request0.getMsgInput().readObject(objectClass != null ? objectClass : (objectClass = classForName("java.lang.Object")));
          } catch(java.io.IOException ioe) {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", ioe);
          } catch(java.lang.ClassNotFoundException e) {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
          }
          ((javax.ejb.EJBHome) target).remove(param0);
          associateResponseData(request0, response);
          
          break;
        }
      case 7:
        {
          
          javax.ejb.Handle param0;
          
          try {
            
            // The cast sits inside the try, but ClassCastException matches neither catch, so an
            // object of the wrong type propagates as ClassCastException rather than
            // UnmarshalException.
            param0 = (javax.ejb.Handle)request0.getMsgInput().readObject(handleClass != null ? handleClass : (handleClass = classForName("javax.ejb.Handle")));
          } catch(java.io.IOException ioe) {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", ioe);
          } catch(java.lang.ClassNotFoundException e) {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
          }
          ((javax.ejb.EJBHome) target).remove(param0);
          associateResponseData(request0, response);
          
          break;
        }
      case 8:
        {
          
          ((weblogic.ejb20.interfaces.RemoteHome) target).undeploy();
          associateResponseData(request0, response);
          
          break;
        }
      case 9:
        {
          
          boolean retVal;
          retVal = ((weblogic.ejb20.interfaces.RemoteHome) target).usesBeanManagedTx();
          associateResponseData(request0, response);
          
          try {
            
            ((java.io.DataOutput)response.getMsgOutput()).writeBoolean(retVal);
          } catch(java.io.IOException ioe) {
            throw new java.rmi.MarshalException("error marshalling return", ioe);
          }
          
          break;
        }
      default:
        // For example, id 10 produces "Method identifier [10] out of range".
        throw new java.rmi.UnmarshalException("Method identifier [" + method + "] out of range");
    }
    
    return response;
    
  }
  /**
   * Same conversion as the stub's helper, turning a missing class into an unchecked
   * NoClassDefFoundError.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch(ClassNotFoundException cnfe) {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }
  /**
   * Nothing is marshalled here. For cases 1, 6 and 7, args has to hold the argument at index 0.
   * Void operations return null, and case 9 boxes its boolean.
   */
  public Object invoke(int method, java.lang.Object[] args, java.lang.Object target) throws java.lang.Exception {
    switch(method)
    {
      case 0:
        return ((weblogic.ejb20.interfaces.RemoteHome) target).allocateEJBObject();
      case 1:
        return ((weblogic.ejb20.interfaces.RemoteHome) target).allocateEJBObject((java.lang.Object)args[0]);
      case 2:
        return ((com.bea.p13n.property.webservice.PropertySetWebServiceHome) target).create();
      case 3:
        return ((javax.ejb.EJBHome) target).getEJBMetaData();
      case 4:
        return ((javax.ejb.EJBHome) target).getHomeHandle();
      case 5:
        return ((weblogic.ejb20.interfaces.RemoteHome) target).getIsIdenticalKey();
      case 6:
        
        ((javax.ejb.EJBHome) target).remove((java.lang.Object)args[0]);
        return null;
        
      case 7:
        
        ((javax.ejb.EJBHome) target).remove((javax.ejb.Handle)args[0]);
        return null;
        
      case 8:
        
        ((weblogic.ejb20.interfaces.RemoteHome) target).undeploy();
        return null;
        
      case 9:
        // A new Boolean is allocated on each call instead of reusing Boolean.TRUE or
        // Boolean.FALSE.
        return new Boolean(((weblogic.ejb20.interfaces.RemoteHome) target).usesBeanManagedTx());
      default:
        throw new java.rmi.UnmarshalException("Method identifier [" + method + "] out of range");
    }
    
  }
}
