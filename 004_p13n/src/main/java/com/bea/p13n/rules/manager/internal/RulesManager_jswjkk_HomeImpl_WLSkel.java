/*
 * Server-side dispatcher for the same ten home methods, chosen by a numeric identifier. The first
 * invoke reads arguments from the request's input stream, calls the matching method on the target
 * and writes any result to the response. The second invoke takes arguments already held in an
 * Object array and returns the result directly. The case numbers line up with the stub's slots,
 * from 0 for allocateEJBObject() to 9 for usesBeanManagedTx. The Class objects used for
 * marshalling are cached lazily in static fields.
 */
package com.bea.p13n.rules.manager.internal;

public final class RulesManager_jswjkk_HomeImpl_WLSkel extends weblogic.rmi.internal.Skeleton {
  /**
   * Each field stays null until the first case that needs that type, then loadClass fills it and
   * later calls reuse it.
   */
  private static java.lang.Class objectClass;
  private static java.lang.Class homeHandleClass;
  private static java.lang.Class ejbMetaDataClass;
  private static java.lang.Class handleClass;
  private static java.lang.Class ejbObjectClass;
  private static java.lang.Class stringClass;
  private static java.lang.Class rulesManagerClass;
  /**
   * Cases cast the target to RemoteHome, RulesManagerHome or EJBHome, so it must implement all
   * three. An exception from the target escapes before associateResponseData runs and before
   * anything is written.
   */
  public weblogic.rmi.spi.OutboundResponse invoke(int identifier, weblogic.rmi.spi.InboundRequest request, weblogic.rmi.spi.OutboundResponse response, Object target)
    throws java.lang.Exception
  {
    switch (identifier) {
    case 0: {
      javax.ejb.EJBObject result = ((weblogic.ejb20.interfaces.RemoteHome) target).allocateEJBObject();
      // Runs only after the target method returns and before the result is written; the void cases
      // call it too, with nothing written afterwards.
      associateResponseData(request,response);
      try {
        // The value is written against its declared type, not its runtime class. An IOException
        // here becomes a MarshalException.
        response.getMsgOutput().writeObject(result,ejbObjectClass != null ? ejbObjectClass : (ejbObjectClass = loadClass("javax.ejb.EJBObject")));
      } catch (java.io.IOException ex) {
        throw new java.rmi.MarshalException("error marshalling return",ex);
      }
      break;
    }
    case 1: {
      java.lang.Object arg1 = null;
      try {
        // A read failure, whether IOException or ClassNotFoundException, becomes an
        // UnmarshalException, and the target is never called.
        arg1 = (java.lang.Object) request.getMsgInput().readObject(objectClass != null ? objectClass : (objectClass = loadClass("java.lang.Object")));
      } catch (java.io.IOException ex) {
        throw new java.rmi.UnmarshalException("error unmarshalling arguments",ex);
      } catch (java.lang.ClassNotFoundException ex) {
        throw new java.rmi.UnmarshalException("error unmarshalling arguments",ex);
      } javax.ejb.EJBObject result = ((weblogic.ejb20.interfaces.RemoteHome) target).allocateEJBObject(arg1);
      associateResponseData(request,response);
      try {
        response.getMsgOutput().writeObject(result,ejbObjectClass != null ? ejbObjectClass : (ejbObjectClass = loadClass("javax.ejb.EJBObject")));
      } catch (java.io.IOException ex) {
        throw new java.rmi.MarshalException("error marshalling return",ex);
      }
      break;
    }
    case 2: {
      com.bea.p13n.rules.manager.RulesManager result = ((com.bea.p13n.rules.manager.RulesManagerHome) target).create();
      associateResponseData(request,response);
      try {
        response.getMsgOutput().writeObject(result,rulesManagerClass != null ? rulesManagerClass : (rulesManagerClass = loadClass("com.bea.p13n.rules.manager.RulesManager")));
      } catch (java.io.IOException ex) {
        throw new java.rmi.MarshalException("error marshalling return",ex);
      }
      break;
    }
    case 3: {
      javax.ejb.EJBMetaData result = ((javax.ejb.EJBHome) target).getEJBMetaData();
      associateResponseData(request,response);
      try {
        response.getMsgOutput().writeObject(result,ejbMetaDataClass != null ? ejbMetaDataClass : (ejbMetaDataClass = loadClass("javax.ejb.EJBMetaData")));
      } catch (java.io.IOException ex) {
        throw new java.rmi.MarshalException("error marshalling return",ex);
      }
      break;
    }
    case 4: {
      javax.ejb.HomeHandle result = ((javax.ejb.EJBHome) target).getHomeHandle();
      associateResponseData(request,response);
      try {
        response.getMsgOutput().writeObject(result,homeHandleClass != null ? homeHandleClass : (homeHandleClass = loadClass("javax.ejb.HomeHandle")));
      } catch (java.io.IOException ex) {
        throw new java.rmi.MarshalException("error marshalling return",ex);
      }
      break;
    }
    case 5: {
      java.lang.String result = ((weblogic.ejb20.interfaces.RemoteHome) target).getIsIdenticalKey();
      associateResponseData(request,response);
      try {
        response.getMsgOutput().writeObject(result,stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
      } catch (java.io.IOException ex) {
        throw new java.rmi.MarshalException("error marshalling return",ex);
      }
      break;
    }
    case 6: {
      java.lang.Object arg1 = null;
      try {
        // Same read as case 1, but the value goes to EJBHome.remove rather than allocateEJBObject.
        arg1 = (java.lang.Object) request.getMsgInput().readObject(objectClass != null ? objectClass : (objectClass = loadClass("java.lang.Object")));
      } catch (java.io.IOException ex) {
        throw new java.rmi.UnmarshalException("error unmarshalling arguments",ex);
      } catch (java.lang.ClassNotFoundException ex) {
        throw new java.rmi.UnmarshalException("error unmarshalling arguments",ex);
      } ((javax.ejb.EJBHome) target).remove(arg1);
      associateResponseData(request,response);
      break;
    }
    case 7: {
      javax.ejb.Handle arg1 = null;
      try {
        // Read against the Handle class; the cast throws ClassCastException if the stream yields
        // some other type.
        arg1 = (javax.ejb.Handle) request.getMsgInput().readObject(handleClass != null ? handleClass : (handleClass = loadClass("javax.ejb.Handle")));
      } catch (java.io.IOException ex) {
        throw new java.rmi.UnmarshalException("error unmarshalling arguments",ex);
      } catch (java.lang.ClassNotFoundException ex) {
        throw new java.rmi.UnmarshalException("error unmarshalling arguments",ex);
      } ((javax.ejb.EJBHome) target).remove(arg1);
      associateResponseData(request,response);
      break;
    }
    case 8: {
      ((weblogic.ejb20.interfaces.RemoteHome) target).undeploy();
      associateResponseData(request,response);
      break;
    }
    case 9: {
      boolean result = ((weblogic.ejb20.interfaces.RemoteHome) target).usesBeanManagedTx();
      associateResponseData(request,response);
      try {
        ((java.io.DataOutput) response.getMsgOutput()).writeBoolean(result);
      } catch (java.io.IOException ex) {
        throw new java.rmi.MarshalException("error marshalling return",ex);
      }
      break;
    }
    default:
      // For example, identifier 10 produces the message "Method identifier [10] out of range".
      throw new java.rmi.UnmarshalException("Method identifier [" + identifier + "] out of range");
    }
    return response;
  }
  static java.lang.Class loadClass(String name) {
    try {
      return java.lang.Class.forName(name);
    } catch (java.lang.ClassNotFoundException garbage) {
      throw new NoClassDefFoundError(garbage.getMessage());
    }
  }
  /**
   * Local dispatch with no streams: arguments come from the array, void methods return null and
   * the boolean result is boxed. No response data is associated on this path.
   */
  public Object invoke(int identifier, Object[] args, Object target)
    throws Exception
  {
    switch (identifier) {
    case 0: {
      return ((weblogic.ejb20.interfaces.RemoteHome) target).allocateEJBObject();
    }
    case 1: {
      // A missing args[0] throws ArrayIndexOutOfBoundsException; in case 7, a non-Handle element
      // throws ClassCastException.
      java.lang.Object arg1 = (java.lang.Object) args[0];
      return ((weblogic.ejb20.interfaces.RemoteHome) target).allocateEJBObject(arg1);
    }
    case 2: {
      return ((com.bea.p13n.rules.manager.RulesManagerHome) target).create();
    }
    case 3: {
      return ((javax.ejb.EJBHome) target).getEJBMetaData();
    }
    case 4: {
      return ((javax.ejb.EJBHome) target).getHomeHandle();
    }
    case 5: {
      return ((weblogic.ejb20.interfaces.RemoteHome) target).getIsIdenticalKey();
    }
    case 6: {
      java.lang.Object arg1 = (java.lang.Object) args[0];
      ((javax.ejb.EJBHome) target).remove(arg1);
      return null;
    }
    case 7: {
      javax.ejb.Handle arg1 = (javax.ejb.Handle) args[0];
      ((javax.ejb.EJBHome) target).remove(arg1);
      return null;
    }
    case 8: {
      ((weblogic.ejb20.interfaces.RemoteHome) target).undeploy();
      return null;
    }
    case 9: {
      boolean result = ((weblogic.ejb20.interfaces.RemoteHome) target).usesBeanManagedTx();
      // Boxes with a new Boolean on every call rather than a cached instance.
      return new java.lang.Boolean(result);
    }
    default:
      throw new java.rmi.UnmarshalException("Method identifier [" + identifier + "] out of range");
    }
  }
}
