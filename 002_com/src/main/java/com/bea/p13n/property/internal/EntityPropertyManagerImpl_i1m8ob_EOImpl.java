/*
 * Makes the EntityPropertyManager operations callable from remote clients by forwarding each call
 * to an EntityPropertyManagerImpl bean supplied by the container's invocation wrapper. Every
 * business method follows the same path: look up its MethodDescriptor on the home object, run
 * preInvoke, switch the bean into method state 128 for the call, and restore the saved state
 * afterwards. It then passes whatever the call threw to postInvoke. Exceptions raised by
 * postInvoke are rethrown if they match the method's declared types; all others are wrapped in
 * java.rmi.UnexpectedException together with their stack trace text. Each descriptor lookup casts
 * the home to EntityPropertyManagerImpl_i1m8ob_HomeImpl, so every call depends on that home type.
 */
package com.bea.p13n.property.internal;

import com.bea.p13n.property.EntityPropertyManager;

import weblogic.ejb20.interfaces.InvocationWrapper;
import weblogic.ejb20.interfaces.WLEnterpriseBean;
import weblogic.ejb20.internal.DummyContextHandler;
import weblogic.ejb20.internal.EJBContextHandler;
import weblogic.ejb20.internal.MethodDescriptor;
import weblogic.ejb20.internal.NeedRealContextHandlerError;
import weblogic.ejb20.internal.StatelessEJBObject;
import weblogic.utils.PlatformConstants;
import weblogic.utils.StackTraceUtils;

/**
 * Holds no fields of its own; all per-call state lives in local variables and in the
 * InvocationWrapper returned by preInvoke.
 */
public final class EntityPropertyManagerImpl_i1m8ob_EOImpl
  extends StatelessEJBObject 
  implements EntityPropertyManager, PlatformConstants
{
  public java.lang.String[] getEntityNames(java.lang.String param0)
    throws java.rmi.RemoteException
  {
    // Assigned in both the try and the catch branch below, so it always has a value before getBean
    // is called.
    InvocationWrapper w;
    // Holds whatever the bean call threw, or stays null on success; postInvoke receives it in
    // either case.
    java.lang.Throwable exception = null;
    // Starts as null so there is a value to return if the bean call throws and postInvoke then
    // returns normally.
    java.lang.String[] returnValue = null;

    // The descriptor is a field of the home object, so getEJBHome() must return an
    // EntityPropertyManagerImpl_i1m8ob_HomeImpl. Otherwise this cast throws ClassCastException
    // before preInvoke runs.
    MethodDescriptor md = 
      ((EntityPropertyManagerImpl_i1m8ob_HomeImpl)super.getEJBHome()).
        md_eo_getEntityNames_S;

    try {
      // The first attempt uses the shared DummyContextHandler.THE_ONE, so no handler is allocated
      // and the arguments are not copied.
      w = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    catch ( NeedRealContextHandlerError e ) {
      // If the shared handler is refused with NeedRealContextHandlerError, preInvoke is tried
      // again with an EJBContextHandler that holds the descriptor and the call's arguments in
      // parameter order, here the single String.
      w = super.preInvoke(md, new EJBContextHandler( md, new Object[]{ param0 }));
    }

    // The wrapper supplies the bean instance. It is cast to WLEnterpriseBean for the method-state
    // calls and later to EntityPropertyManagerImpl for the business call.
    WLEnterpriseBean bean = (WLEnterpriseBean)w.getBean();
    // Saved so the finally block can return the bean to whatever state it was in before this call.
    int methodState = bean.__WL_getMethodState();
    try {
      // Method state 128 holds only while the business method runs.
      bean.__WL_setMethodState(128);
      // Any Throwable is captured instead of propagated, including Errors and RuntimeExceptions,
      // so execution always reaches postInvoke once preInvoke has succeeded.
      returnValue = ((EntityPropertyManagerImpl)bean).getEntityNames(param0);
    }
    catch (java.lang.Throwable ex) {
      exception = ex;
    }
    finally {
      // Because this runs in finally, the saved state is restored even when the bean call throws.
      bean.__WL_setMethodState(methodState);
    }
    try {
      // Receives the wrapper and the captured throwable, which is null on success. The catch below
      // only handles Exception, so an Error thrown here propagates unchanged.
      super.postInvoke( w, exception);
    }
    catch(java.lang.Exception ex) {
      // RemoteException is rethrown as it is. Any other Exception is not declared by
      // getEntityNames, so it is wrapped in UnexpectedException with the method name and the full
      // stack trace text, keeping the original as its cause.
      if ( ex instanceof java.rmi.RemoteException )
        throw (java.rmi.RemoteException)ex;
      else
        throw new java.rmi.UnexpectedException(
          "Unexpected exception in " +
          "com.bea.p13n.property.internal.EntityPropertyManagerImpl" +
          ".getEntityNames():" +
          EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
    }
    // Reached only when postInvoke returned without throwing.
    return  returnValue;
  }

  public com.bea.p13n.property.PropertyLocator getPropertyLocator(
    long param0)
    throws java.rmi.RemoteException, 
      com.bea.p13n.property.EntityNotFoundException
  {
    InvocationWrapper w;
    java.lang.Throwable exception = null;
    com.bea.p13n.property.PropertyLocator returnValue = null;

    // Same flow as getEntityNames, except that EntityNotFoundException is also passed through
    // unchanged.
    MethodDescriptor md = 
      ((EntityPropertyManagerImpl_i1m8ob_HomeImpl)super.getEJBHome()).
        md_eo_getPropertyLocator_l;

    try {
      w = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    catch ( NeedRealContextHandlerError e ) {
      // The primitive long argument is boxed into a Long because the handler's argument array
      // holds Objects.
      w = super.preInvoke(md, new EJBContextHandler( md, new Object[]{ new Long(param0) }));
    }

    WLEnterpriseBean bean = (WLEnterpriseBean)w.getBean();
    int methodState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // The bean receives the primitive long directly; the boxed copy exists only for the context
      // handler.
      returnValue = ((EntityPropertyManagerImpl)bean).getPropertyLocator(param0);
    }
    catch (java.lang.Throwable ex) {
      exception = ex;
    }
    finally {
      bean.__WL_setMethodState(methodState);
    }
    try {
      super.postInvoke( w, exception);
    }
    catch(java.lang.Exception ex) {
      // The checks run in order: RemoteException first, then EntityNotFoundException. Any other
      // Exception, such as a RuntimeException, becomes an UnexpectedException naming
      // getPropertyLocator.
      if ( ex instanceof java.rmi.RemoteException )
        throw (java.rmi.RemoteException)ex;
      else
      if ( ex instanceof com.bea.p13n.property.EntityNotFoundException )
        throw (com.bea.p13n.property.EntityNotFoundException)ex;
      else
        throw new java.rmi.UnexpectedException(
          "Unexpected exception in " +
          "com.bea.p13n.property.internal.EntityPropertyManagerImpl" +
          ".getPropertyLocator():" +
          EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
    }
    // Null either when the bean returned null, or when the bean threw and postInvoke returned
    // without throwing.
    return  returnValue;
  }

  public java.lang.Object removeProperty(
    com.bea.p13n.property.PropertyLocator param0, java.lang.String param1, 
      java.lang.String param2)
    throws java.rmi.RemoteException, 
      com.bea.p13n.property.EntityNotFoundException
  {
    InvocationWrapper w;
    java.lang.Throwable exception = null;
    java.lang.Object returnValue = null;

    // This descriptor belongs to the three-argument form taking a PropertyLocator and two Strings.
    MethodDescriptor md = 
      ((EntityPropertyManagerImpl_i1m8ob_HomeImpl)super.getEJBHome()).
        md_eo_removeProperty_com_bea_p13n_property_PropertyLocatorSS;

    try {
      w = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    catch ( NeedRealContextHandlerError e ) {
      // All three arguments go into the handler array in parameter order: the locator, then the
      // two strings.
      w = super.preInvoke(md, new EJBContextHandler( md, new Object[]{ param0, param1, param2 }));
    }

    WLEnterpriseBean bean = (WLEnterpriseBean)w.getBean();
    int methodState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // The bean's Object result is returned as it is, with no copy or conversion here.
      returnValue = ((EntityPropertyManagerImpl)bean).removeProperty(param0, param1, param2);
    }
    catch (java.lang.Throwable ex) {
      exception = ex;
    }
    finally {
      bean.__WL_setMethodState(methodState);
    }
    try {
      // The captured throwable goes to postInvoke even though the removal may have partly run
      // before it was thrown.
      super.postInvoke( w, exception);
    }
    catch(java.lang.Exception ex) {
      if ( ex instanceof java.rmi.RemoteException )
        throw (java.rmi.RemoteException)ex;
      else
      if ( ex instanceof com.bea.p13n.property.EntityNotFoundException )
        throw (com.bea.p13n.property.EntityNotFoundException)ex;
      else
        throw new java.rmi.UnexpectedException(
          "Unexpected exception in " +
          "com.bea.p13n.property.internal.EntityPropertyManagerImpl" +
          ".removeProperty():" +
          EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
    }
    return  returnValue;
  }

  public java.lang.Object getProperty(
    com.bea.p13n.property.PropertyLocator param0, java.lang.String param1, 
      java.lang.String param2)
    throws java.rmi.RemoteException, 
      com.bea.p13n.property.EntityNotFoundException
  {
    InvocationWrapper w;
    java.lang.Throwable exception = null;
    java.lang.Object returnValue = null;

    // Uses its own descriptor, separate from removeProperty's, even though both take the same
    // parameter types.
    MethodDescriptor md = 
      ((EntityPropertyManagerImpl_i1m8ob_HomeImpl)super.getEJBHome()).
        md_eo_getProperty_com_bea_p13n_property_PropertyLocatorSS;

    try {
      w = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    catch ( NeedRealContextHandlerError e ) {
      // Only this fallback path copies the locator and both strings into an array; the first
      // attempt passes none of them.
      w = super.preInvoke(md, new EJBContextHandler( md, new Object[]{ param0, param1, param2 }));
    }

    WLEnterpriseBean bean = (WLEnterpriseBean)w.getBean();
    int methodState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      returnValue = ((EntityPropertyManagerImpl)bean).getProperty(param0, param1, param2);
    }
    catch (java.lang.Throwable ex) {
      exception = ex;
    }
    finally {
      bean.__WL_setMethodState(methodState);
    }
    try {
      super.postInvoke( w, exception);
    }
    catch(java.lang.Exception ex) {
      // Declared exceptions pass through unchanged; anything else becomes UnexpectedException
      // naming getProperty.
      if ( ex instanceof java.rmi.RemoteException )
        throw (java.rmi.RemoteException)ex;
      else
      if ( ex instanceof com.bea.p13n.property.EntityNotFoundException )
        throw (com.bea.p13n.property.EntityNotFoundException)ex;
      else
        throw new java.rmi.UnexpectedException(
          "Unexpected exception in " +
          "com.bea.p13n.property.internal.EntityPropertyManagerImpl" +
          ".getProperty():" +
          EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
    }
    return  returnValue;
  }

  public java.lang.String getHomeName(long param0)
    throws java.rmi.RemoteException, 
      com.bea.p13n.property.EntityNotFoundException
  {
    InvocationWrapper w;
    java.lang.Throwable exception = null;
    java.lang.String returnValue = null;

    // Takes a numeric id rather than a locator, like getPropertyLocator.
    MethodDescriptor md = 
      ((EntityPropertyManagerImpl_i1m8ob_HomeImpl)super.getEJBHome()).
        md_eo_getHomeName_l;

    try {
      w = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    catch ( NeedRealContextHandlerError e ) {
      // As in getPropertyLocator, the long id is boxed to Long for the handler.
      w = super.preInvoke(md, new EJBContextHandler( md, new Object[]{ new Long(param0) }));
    }

    WLEnterpriseBean bean = (WLEnterpriseBean)w.getBean();
    int methodState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      returnValue = ((EntityPropertyManagerImpl)bean).getHomeName(param0);
    }
    catch (java.lang.Throwable ex) {
      exception = ex;
    }
    finally {
      // Restores the saved state before postInvoke runs, so postInvoke sees the bean in its
      // earlier state.
      bean.__WL_setMethodState(methodState);
    }
    try {
      super.postInvoke( w, exception);
    }
    catch(java.lang.Exception ex) {
      if ( ex instanceof java.rmi.RemoteException )
        throw (java.rmi.RemoteException)ex;
      else
      if ( ex instanceof com.bea.p13n.property.EntityNotFoundException )
        throw (com.bea.p13n.property.EntityNotFoundException)ex;
      else
        throw new java.rmi.UnexpectedException(
          "Unexpected exception in " +
          "com.bea.p13n.property.internal.EntityPropertyManagerImpl" +
          ".getHomeName():" +
          EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
    }
    return  returnValue;
  }

  public long getUniqueId(java.lang.String param0, java.lang.String param1)
    throws java.rmi.RemoteException, 
      com.bea.p13n.property.EntityNotFoundException
  {
    InvocationWrapper w;
    java.lang.Throwable exception = null;
    // The primitive result starts at 0, which is what comes back if the bean threw and postInvoke
    // returned normally.
    long returnValue = 0;

    MethodDescriptor md = 
      ((EntityPropertyManagerImpl_i1m8ob_HomeImpl)super.getEJBHome()).
        md_eo_getUniqueId_SS;

    try {
      w = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    catch ( NeedRealContextHandlerError e ) {
      // Both String arguments are passed to the handler in the order the bean method takes them.
      w = super.preInvoke(md, new EJBContextHandler( md, new Object[]{ param0, param1 }));
    }

    WLEnterpriseBean bean = (WLEnterpriseBean)w.getBean();
    int methodState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // The bean's long result is copied into the local variable, so no boxing happens on the
      // return path.
      returnValue = ((EntityPropertyManagerImpl)bean).getUniqueId(param0, param1);
    }
    catch (java.lang.Throwable ex) {
      exception = ex;
    }
    finally {
      bean.__WL_setMethodState(methodState);
    }
    try {
      super.postInvoke( w, exception);
    }
    catch(java.lang.Exception ex) {
      if ( ex instanceof java.rmi.RemoteException )
        throw (java.rmi.RemoteException)ex;
      else
      if ( ex instanceof com.bea.p13n.property.EntityNotFoundException )
        throw (com.bea.p13n.property.EntityNotFoundException)ex;
      else
        throw new java.rmi.UnexpectedException(
          "Unexpected exception in " +
          "com.bea.p13n.property.internal.EntityPropertyManagerImpl" +
          ".getUniqueId():" +
          EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
    }
    return  returnValue;
  }

  public void removeProperties(com.bea.p13n.property.PropertyLocator param0)
    throws java.rmi.RemoteException, 
      com.bea.p13n.property.EntityNotFoundException
  {
    // This method returns void, so there is no result variable. Success is shown only by returning
    // without an exception.
    InvocationWrapper w;
    java.lang.Throwable exception = null;

    MethodDescriptor md = 
      ((EntityPropertyManagerImpl_i1m8ob_HomeImpl)super.getEJBHome()).
        md_eo_removeProperties_com_bea_p13n_property_PropertyLocator;

    try {
      w = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    catch ( NeedRealContextHandlerError e ) {
      w = super.preInvoke(md, new EJBContextHandler( md, new Object[]{ param0 }));
    }

    WLEnterpriseBean bean = (WLEnterpriseBean)w.getBean();
    int methodState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      ((EntityPropertyManagerImpl)bean).removeProperties(param0);
    }
    catch (java.lang.Throwable ex) {
      // A failure inside removeProperties is held here and only becomes visible to the caller
      // through postInvoke and the catch below.
      exception = ex;
    }
    finally {
      bean.__WL_setMethodState(methodState);
    }
    try {
      super.postInvoke( w, exception);
    }
    catch(java.lang.Exception ex) {
      if ( ex instanceof java.rmi.RemoteException )
        throw (java.rmi.RemoteException)ex;
      else
      if ( ex instanceof com.bea.p13n.property.EntityNotFoundException )
        throw (com.bea.p13n.property.EntityNotFoundException)ex;
      else
        throw new java.rmi.UnexpectedException(
          "Unexpected exception in " +
          "com.bea.p13n.property.internal.EntityPropertyManagerImpl" +
          ".removeProperties():" +
          EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
    }
  }

  public com.bea.p13n.property.EntityPropertyCache getProperties(
    com.bea.p13n.property.PropertyLocator param0)
    throws java.rmi.RemoteException, 
      com.bea.p13n.property.EntityNotFoundException
  {
    InvocationWrapper w;
    java.lang.Throwable exception = null;
    com.bea.p13n.property.EntityPropertyCache returnValue = null;

    // Has the same locator-only parameter as removeProperties and removeEntity but looks up its
    // own descriptor.
    MethodDescriptor md = 
      ((EntityPropertyManagerImpl_i1m8ob_HomeImpl)super.getEJBHome()).
        md_eo_getProperties_com_bea_p13n_property_PropertyLocator;

    try {
      w = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    catch ( NeedRealContextHandlerError e ) {
      w = super.preInvoke(md, new EJBContextHandler( md, new Object[]{ param0 }));
    }

    WLEnterpriseBean bean = (WLEnterpriseBean)w.getBean();
    int methodState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // The EntityPropertyCache built by the bean is returned directly to the caller.
      returnValue = ((EntityPropertyManagerImpl)bean).getProperties(param0);
    }
    catch (java.lang.Throwable ex) {
      exception = ex;
    }
    finally {
      bean.__WL_setMethodState(methodState);
    }
    try {
      super.postInvoke( w, exception);
    }
    catch(java.lang.Exception ex) {
      if ( ex instanceof java.rmi.RemoteException )
        throw (java.rmi.RemoteException)ex;
      else
      if ( ex instanceof com.bea.p13n.property.EntityNotFoundException )
        throw (com.bea.p13n.property.EntityNotFoundException)ex;
      else
        throw new java.rmi.UnexpectedException(
          "Unexpected exception in " +
          "com.bea.p13n.property.internal.EntityPropertyManagerImpl" +
          ".getProperties():" +
          EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
    }
    return  returnValue;
  }

  public java.lang.String[] getDynamicProperties(
    com.bea.p13n.property.PropertyLocator param0, java.lang.String param1)
    throws java.rmi.RemoteException, 
      com.bea.p13n.property.EntityNotFoundException
  {
    InvocationWrapper w;
    java.lang.Throwable exception = null;
    java.lang.String[] returnValue = null;

    MethodDescriptor md = 
      ((EntityPropertyManagerImpl_i1m8ob_HomeImpl)super.getEJBHome()).
        md_eo_getDynamicProperties_com_bea_p13n_property_PropertyLocatorS;

    try {
      w = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    catch ( NeedRealContextHandlerError e ) {
      // The locator comes first, then the String, matching the bean call below.
      w = super.preInvoke(md, new EJBContextHandler( md, new Object[]{ param0, param1 }));
    }

    WLEnterpriseBean bean = (WLEnterpriseBean)w.getBean();
    int methodState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // The String array from the bean is returned without a copy here.
      returnValue = ((EntityPropertyManagerImpl)bean).getDynamicProperties(param0, param1);
    }
    catch (java.lang.Throwable ex) {
      exception = ex;
    }
    finally {
      bean.__WL_setMethodState(methodState);
    }
    try {
      super.postInvoke( w, exception);
    }
    catch(java.lang.Exception ex) {
      if ( ex instanceof java.rmi.RemoteException )
        throw (java.rmi.RemoteException)ex;
      else
      if ( ex instanceof com.bea.p13n.property.EntityNotFoundException )
        throw (com.bea.p13n.property.EntityNotFoundException)ex;
      else
        throw new java.rmi.UnexpectedException(
          "Unexpected exception in " +
          "com.bea.p13n.property.internal.EntityPropertyManagerImpl" +
          ".getDynamicProperties():" +
          EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
    }
    return  returnValue;
  }

  public void setProperty(
    com.bea.p13n.property.PropertyLocator param0, java.lang.String param1, 
      java.lang.String param2, java.lang.Object param3)
    throws java.rmi.RemoteException, 
      com.bea.p13n.property.PropertyValidationException, 
      com.bea.p13n.property.EntityNotFoundException
  {
    InvocationWrapper w;
    java.lang.Throwable exception = null;

    // This is the only method here that declares three checked exception types, and the catch
    // below checks for each of them.
    MethodDescriptor md = 
      ((EntityPropertyManagerImpl_i1m8ob_HomeImpl)super.getEJBHome()).
        md_eo_setProperty_com_bea_p13n_property_PropertyLocatorSSO;

    try {
      w = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    catch ( NeedRealContextHandlerError e ) {
      // The handler array holds all four arguments, including the Object value, but only on the
      // fallback path.
      w = super.preInvoke(md, new EJBContextHandler( md, new Object[]{ param0, param1, param2, param3 }));
    }

    WLEnterpriseBean bean = (WLEnterpriseBean)w.getBean();
    int methodState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      ((EntityPropertyManagerImpl)bean).setProperty(param0, param1, param2, param3);
    }
    catch (java.lang.Throwable ex) {
      exception = ex;
    }
    finally {
      // The state is restored whether the bean completed the write or threw partway through.
      bean.__WL_setMethodState(methodState);
    }
    try {
      super.postInvoke( w, exception);
    }
    catch(java.lang.Exception ex) {
      // PropertyValidationException is tested before EntityNotFoundException. Since both are
      // declared, either one passes through unchanged; only undeclared exceptions are wrapped.
      if ( ex instanceof java.rmi.RemoteException )
        throw (java.rmi.RemoteException)ex;
      else
      if ( ex instanceof com.bea.p13n.property.PropertyValidationException )
        throw (com.bea.p13n.property.PropertyValidationException)ex;
      else
      if ( ex instanceof com.bea.p13n.property.EntityNotFoundException )
        throw (com.bea.p13n.property.EntityNotFoundException)ex;
      else
        throw new java.rmi.UnexpectedException(
          "Unexpected exception in " +
          "com.bea.p13n.property.internal.EntityPropertyManagerImpl" +
          ".setProperty():" +
          EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
    }
  }

  /**
   * Unlike getUniqueId, the declared checked exception here is ConfigurableEntityCreateException
   * rather than EntityNotFoundException. Only that type and RemoteException come out of postInvoke
   * unwrapped.
   */
  public long createUniqueId(java.lang.String param0, java.lang.String param1)
    throws java.rmi.RemoteException, 
      com.bea.p13n.property.ConfigurableEntityCreateException
  {
    InvocationWrapper w;
    java.lang.Throwable exception = null;
    long returnValue = 0;

    MethodDescriptor md = 
      ((EntityPropertyManagerImpl_i1m8ob_HomeImpl)super.getEJBHome()).
        md_eo_createUniqueId_SS;

    try {
      w = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    catch ( NeedRealContextHandlerError e ) {
      w = super.preInvoke(md, new EJBContextHandler( md, new Object[]{ param0, param1 }));
    }

    WLEnterpriseBean bean = (WLEnterpriseBean)w.getBean();
    int methodState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // The new id is returned as a primitive long. It stays 0 if the call threw and postInvoke
      // returned normally.
      returnValue = ((EntityPropertyManagerImpl)bean).createUniqueId(param0, param1);
    }
    catch (java.lang.Throwable ex) {
      exception = ex;
    }
    finally {
      bean.__WL_setMethodState(methodState);
    }
    try {
      super.postInvoke( w, exception);
    }
    catch(java.lang.Exception ex) {
      // An EntityNotFoundException raised here is not declared, so it would reach the caller
      // wrapped in UnexpectedException.
      if ( ex instanceof java.rmi.RemoteException )
        throw (java.rmi.RemoteException)ex;
      else
      if ( ex instanceof com.bea.p13n.property.ConfigurableEntityCreateException )
        throw (com.bea.p13n.property.ConfigurableEntityCreateException)ex;
      else
        throw new java.rmi.UnexpectedException(
          "Unexpected exception in " +
          "com.bea.p13n.property.internal.EntityPropertyManagerImpl" +
          ".createUniqueId():" +
          EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
    }
    return  returnValue;
  }

  public void removeEntity(com.bea.p13n.property.PropertyLocator param0)
    throws java.rmi.RemoteException, 
      com.bea.p13n.property.EntityNotFoundException
  {
    InvocationWrapper w;
    java.lang.Throwable exception = null;

    // Same locator-only parameter as removeProperties, but with a separate descriptor.
    MethodDescriptor md = 
      ((EntityPropertyManagerImpl_i1m8ob_HomeImpl)super.getEJBHome()).
        md_eo_removeEntity_com_bea_p13n_property_PropertyLocator;

    try {
      w = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    catch ( NeedRealContextHandlerError e ) {
      w = super.preInvoke(md, new EJBContextHandler( md, new Object[]{ param0 }));
    }

    WLEnterpriseBean bean = (WLEnterpriseBean)w.getBean();
    int methodState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      ((EntityPropertyManagerImpl)bean).removeEntity(param0);
    }
    catch (java.lang.Throwable ex) {
      exception = ex;
    }
    finally {
      // Runs before postInvoke, so the bean is back in its saved state whatever the outcome of the
      // removal.
      bean.__WL_setMethodState(methodState);
    }
    try {
      // As in the other void methods, the caller learns of success only when this call and the
      // catch below finish without throwing.
      super.postInvoke( w, exception);
    }
    catch(java.lang.Exception ex) {
      if ( ex instanceof java.rmi.RemoteException )
        throw (java.rmi.RemoteException)ex;
      else
      if ( ex instanceof com.bea.p13n.property.EntityNotFoundException )
        throw (com.bea.p13n.property.EntityNotFoundException)ex;
      else
        throw new java.rmi.UnexpectedException(
          "Unexpected exception in " +
          "com.bea.p13n.property.internal.EntityPropertyManagerImpl" +
          ".removeEntity():" +
          EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
    }
  }

  /**
   * Unlike the business methods, this does not save or change the bean's method state.
   */
  public void remove() throws javax.ejb.RemoveException, 
    java.rmi.RemoteException
  {
    // Passes the md_eo_remove descriptor to the inherited remove rather than using the preInvoke
    // and postInvoke sequence. Any RemoveException or RemoteException comes from that inherited
    // call.
    super.remove(((EntityPropertyManagerImpl_i1m8ob_HomeImpl)super.getEJBHome()).
      md_eo_remove);
  }
}
