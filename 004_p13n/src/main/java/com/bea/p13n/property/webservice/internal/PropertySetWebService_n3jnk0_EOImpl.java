/*
 * Runs PropertySetWebService calls on the server inside the StatelessEJBObject container hooks.
 * Each business call gets a wrapper from preInvoke, then loops: it saves the bean's method state,
 * pushes the bean on AllowedMethodsHelper, calls it, restores both in finally, and asks
 * postInvokeTxRetry whether to go again. postInvokeCleanup then ends the call and may turn the
 * recorded failure into the thrown exception.
 */
package com.bea.p13n.property.webservice.internal;

import com.bea.p13n.property.webservice.PropertySetWebService;

import weblogic.ejb.EJBObject;
import weblogic.ejb.container.internal.AllowedMethodsHelper;
import weblogic.ejb.container.internal.EJBContextHandler;
import weblogic.ejb.container.internal.InvocationWrapper;
import weblogic.ejb.container.internal.StatelessEJBObject;
import weblogic.utils.PlatformConstants;

public final class PropertySetWebService_n3jnk0_EOImpl extends StatelessEJBObject implements PropertySetWebService, PlatformConstants, EJBObject
{
  /**
   * Each md_eo_ field is the descriptor that its matching method below hands to the superclass, so
   * a call and its container bookkeeping are tied to the right method.
   */
  public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getPropertySetXml_SS;
  public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getPropertySetNames_S;
  public static weblogic.ejb.container.internal.MethodDescriptor md_eo_remove;
  public static weblogic.ejb.container.internal.MethodDescriptor md_ejbRemove_javax_ejb_Handle;
  public static weblogic.ejb.container.internal.MethodDescriptor md_ejbRemove_O;
  public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getEJBHome;
  public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getHandle;
  public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getPrimaryKey;
  public static weblogic.ejb.container.internal.MethodDescriptor md_eo_isIdentical_javax_ejb_EJBObject;
  
  public PropertySetWebService_n3jnk0_EOImpl()
  {
  }
  
  /**
   * Returns the bean's XML for type and name, with exceptions mapped after cleanup to
   * RemoteException, EJBException or UnexpectedException.
   */
  public String getPropertySetXml(java.lang.String type, java.lang.String name) throws java.rmi.RemoteException, javax.ejb.EJBException
  {
    // Holds whatever the bean or the retry check threw; postInvokeCleanup receives the last value.
    java.lang.Throwable failure = null;
    String result = null;
    
    weblogic.ejb.container.internal.MethodDescriptor descriptor = md_eo_getPropertySetXml_SS;
    InvocationWrapper wrapper = super.preInvoke(descriptor,
								 new EJBContextHandler(descriptor, new Object[] {type, name}));
    boolean retry = false;
    // repeat the call while the container requests a transaction retry
    do
    {
      // Cleared on every pass so that an exception from an earlier attempt is not reported for a
      // retry that succeeds.
      failure = null;
      PropertySetWebService_n3jnk0_Intf bean = (PropertySetWebService_n3jnk0_Intf) wrapper.getBean();
      // Saved so the finally block can put back the state the bean had before this call.
      int methodState = bean.__WL_getMethodState();
      
      try
      {
        // Pushing here and popping in finally keeps the helper's stack balanced even when the bean
        // throws.
        AllowedMethodsHelper.pushBean(bean);
        bean.__WL_setMethodState(0x80);
        result = bean.getPropertySetXml(type,name);
      }
      catch (java.lang.Throwable t)
      {
        // Not rethrown here: the throwable is handed to the container, which decides on a retry
        // and on what the caller sees.
        failure = t;
      }
      finally
      {
        bean.__WL_setMethodState(methodState);
        AllowedMethodsHelper.popBean();
      }
      
      try
      {
	// If the retry check itself throws, that throwable replaces the bean's failure and the loop
	// stops.
	retry = super.postInvokeTxRetry(wrapper, failure);
      }
      catch (java.lang.Throwable t)
      {
	failure = t;
	retry = false;
      }
    }
    while (retry);
    try
    {
        super.postInvokeCleanup(wrapper, failure);
    }
    catch (java.lang.Exception e)
    {
        // RemoteException and EJBException leave unchanged; any other exception is wrapped with
        // its stack trace text, with EOL coming from PlatformConstants.
        if ((e instanceof java.rmi.RemoteException)) { throw (java.rmi.RemoteException)e;
        }
        if ((e instanceof javax.ejb.EJBException)) { throw (javax.ejb.EJBException)e;
        }
        throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.p13n.property.webservice.internal.PropertySetWebServiceImpl.getPropertySetXml():" + EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace(e), e);
    }
    return result;
  }
  
  /**
   * Same invoke, retry and cleanup sequence as getPropertySetXml, with one argument and a String[]
   * result.
   */
  public String[] getPropertySetNames(java.lang.String type) throws java.rmi.RemoteException, javax.ejb.EJBException
  {
    java.lang.Throwable failure = null;
    String[] result = null;
    
    weblogic.ejb.container.internal.MethodDescriptor descriptor = md_eo_getPropertySetNames_S;
    InvocationWrapper wrapper = super.preInvoke(descriptor,
								 new EJBContextHandler(descriptor, new Object[] {type}));
    boolean retry = false;
    // repeat the call while the container requests a transaction retry
    do
    {
      failure = null;
      PropertySetWebService_n3jnk0_Intf bean = (PropertySetWebService_n3jnk0_Intf) wrapper.getBean();
      int methodState = bean.__WL_getMethodState();
      
      try
      {
        AllowedMethodsHelper.pushBean(bean);
        bean.__WL_setMethodState(0x80);
        result = bean.getPropertySetNames(type);
      }
      catch (java.lang.Throwable t)
      {
        failure = t;
      }
      finally
      {
        bean.__WL_setMethodState(methodState);
        AllowedMethodsHelper.popBean();
      }
      
      try
      {
	retry = super.postInvokeTxRetry(wrapper, failure);
      }
      catch (java.lang.Throwable t)
      {
	failure = t;
	retry = false;
      }
    }
    while (retry);
    try
    {
        super.postInvokeCleanup(wrapper, failure);
    }
    catch (java.lang.Exception e)
    {
        if ((e instanceof java.rmi.RemoteException)) { throw (java.rmi.RemoteException)e;
        }
        if ((e instanceof javax.ejb.EJBException)) { throw (javax.ejb.EJBException)e;
        }
        throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.p13n.property.webservice.internal.PropertySetWebServiceImpl.getPropertySetNames():" + EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace(e), e);
    }
    return result;
  }
  
  /**
   * This and the following EJBObject methods pass their own descriptor to the superclass and add
   * nothing else.
   */
  public void remove() throws javax.ejb.RemoveException, java.rmi.RemoteException
  {
    super.remove(md_eo_remove);
  }
  
  public javax.ejb.EJBHome getEJBHome() throws java.rmi.RemoteException
  {
    return super.getEJBHome(md_eo_getEJBHome);
  }
  
  public javax.ejb.Handle getHandle() throws java.rmi.RemoteException
  {
    return super.getHandle(md_eo_getHandle);
  }
  
  public java.lang.Object getPrimaryKey() throws java.rmi.RemoteException
  {
    return super.getPrimaryKey(md_eo_getPrimaryKey);
  }
  
  public boolean isIdentical(javax.ejb.EJBObject object) throws java.rmi.RemoteException
  {
    return super.isIdentical(md_eo_isIdentical_javax_ejb_EJBObject, object);
  }
  
  public void operationsComplete()
  {
    super.operationsComplete();
  }
  
}
