/*
 * Exposes each remote business method of an admin resource manager as a wrapper that runs the call
 * on a container-supplied bean inside a fixed pre-invoke, invoke, post-invoke sequence. Every
 * business method first reads its own MethodDescriptor from the home object, asks the superclass's
 * preInvoke for an InvocationWrapper, and takes the bean instance from that wrapper. The bean's
 * method state is switched to 128 for the call and put back in a finally block, and any Throwable
 * from the bean is held rather than thrown. postInvoke then receives the wrapper and that
 * Throwable; exceptions it raises are either passed through or wrapped in
 * java.rmi.UnexpectedException, and otherwise the bean's result is returned. remove takes a
 * separate path and hands its descriptor straight to the superclass.
 */
package com.bea.portal.admin.ejb.internal;

import java.rmi.RemoteException;

import weblogic.ejb20.interfaces.InvocationWrapper;
import weblogic.ejb20.interfaces.WLEnterpriseBean;
import weblogic.ejb20.internal.BaseEJBObject;
import weblogic.ejb20.internal.DummyContextHandler;
import weblogic.ejb20.internal.EJBContextHandler;
import weblogic.ejb20.internal.MethodDescriptor;
import weblogic.ejb20.internal.NeedRealContextHandlerError;
import weblogic.ejb20.internal.StatelessEJBObject;
import weblogic.utils.PlatformConstants;
import weblogic.utils.StackTraceUtils;

/**
 * The class declares no fields, so all per-call state lives in locals and in the InvocationWrapper
 * that preInvoke returns. PlatformConstants supplies the EOL used in the error messages below.
 */
public final class AdminResourceManagerBean_2eqs8g_EOImpl
  extends StatelessEJBObject
  implements com.bea.portal.admin.ejb.AdminResourceManager,
            PlatformConstants
{


  /**
   * The full call sequence is shown here, and every business method below repeats it with only the
   * descriptor, argument list and return type changed.
   */
  public java.util.List getPortals()
    throws java.rmi.RemoteException
  {
    // bean and wrapper are assigned on the preInvoke paths below. throwable starts null, so
    // postInvoke sees null when the bean call completes normally.
    WLEnterpriseBean bean; InvocationWrapper wrapper;
     Throwable throwable = null; 
    // The descriptor is a field on the home, reached by casting getEJBHome() to
    // AdminResourceManagerBean_2eqs8g_HomeImpl. If the home is of any other class, the cast throws
    // ClassCastException before preInvoke runs. Each method reads a differently named field, so
    // the names used here must stay in step with that home class.
    MethodDescriptor md = ((AdminResourceManagerBean_2eqs8g_HomeImpl) ((BaseEJBObject) this).getEJBHome()).
      md_eo_getPortals; 

    // Begin pre-invoke code---------------------------------------
    try { wrapper = super.preInvoke( md, DummyContextHandler.THE_ONE ); }
    catch(NeedRealContextHandlerError nrche) {
		// The single DummyContextHandler.THE_ONE instance is tried first. A real
		// EJBContextHandler, holding the descriptor and the call's arguments, is built only when
		// preInvoke signals NeedRealContextHandlerError. Here the array is empty because
		// getPortals takes no arguments. Because preInvoke sits outside the try below, a failure
		// in it skips both the bean call and postInvoke.
		wrapper = super.preInvoke( md,
		  new EJBContextHandler(md,
		    new Object[] {

		    } ));
    }

    // The wrapper decides which bean instance serves this call. The cast to WLEnterpriseBean is
    // what gives access to the method-state accessors used next.
    bean = (WLEnterpriseBean)wrapper.getBean();
    // The current state is saved so the finally block can restore exactly the value the bean had
    // before the call, whatever that was.
    int oldState = bean.__WL_getMethodState(); 
    // Starts null and stays null if the bean call throws. In that case, if postInvoke then returns
    // normally, this method returns null.
    java.util.List $$result = null;
    // End pre-invoke code-----------------------------------------

    try { 
      // State 128 is held only while the business method runs. If this value is changed, the
      // restore in finally still has to run, or 128 would stay in place after the call.
      bean.__WL_setMethodState(128);

      // Delegates to the bean implementation. The cast assumes the wrapper always hands back an
      // AdminResourceManagerBean.
      $$result = ((AdminResourceManagerBean) bean).getPortals(
			);
    }
    
    catch( Throwable __AspectRuntimeException ) {
      // Catching Throwable rather than Exception defers errors from the bean as well, so
      // post-invoke work still runs. Nothing in this method rethrows the held value directly.
      throwable = __AspectRuntimeException;
    } finally {
      // Runs on both success and failure, so the saved state is back in place before postInvoke is
      // called.
      bean.__WL_setMethodState(oldState);
    }

    // Begin post-invoke code-------------------------------------
    try { 
      // postInvoke receives the held throwable, or null on success. Whether a bean failure reaches
      // the caller depends on what postInvoke raises.
      super.postInvoke( wrapper, throwable );
    }
    catch( Exception e )
    {
      // Only Exception is caught, so an Error from postInvoke propagates unchanged. A
      // RemoteException passes through as declared. Any other exception is wrapped in
      // UnexpectedException, whose message is the bean method name, a line break and the full
      // stack trace, with the original kept as the cause.
      if (e instanceof RemoteException)
        throw (RemoteException) e;
      else
          throw new java.rmi.UnexpectedException
           ("Unexpected exception in com.bea.portal.admin.ejb.internal.AdminResourceManagerBean.getPortals():" +
            PlatformConstants.EOL +
            StackTraceUtils.throwable2StackTrace(e), e);
    }

    // Reached only when postInvoke returned normally.
    return $$result;
    // End post-invoke code-------------------------------------
  }

  /**
   * Uses the same sequence as getPortals, keyed by the PortalIdentifier descriptor. param0 goes
   * unchanged to the bean.
   */
  public com.bea.portal.model.Portal getPortal(com.bea.portal.model.PortalIdentifier param0)
    throws java.rmi.RemoteException
  {
    WLEnterpriseBean bean; InvocationWrapper wrapper;
     Throwable throwable = null; 
    MethodDescriptor md = ((AdminResourceManagerBean_2eqs8g_HomeImpl) ((BaseEJBObject) this).getEJBHome()).
      md_eo_getPortal_com_bea_portal_model_PortalIdentifier; 

    // Begin pre-invoke code---------------------------------------
    try { wrapper = super.preInvoke( md, DummyContextHandler.THE_ONE ); }
    catch(NeedRealContextHandlerError nrche) {
		// The one-element array carries param0 so the real context handler can see the call's
		// argument. The dummy path never builds this array.
		wrapper = super.preInvoke( md,
		  new EJBContextHandler(md,
		    new Object[] {
 param0
		    } ));
    }

    bean = (WLEnterpriseBean)wrapper.getBean();
    int oldState = bean.__WL_getMethodState(); 
    com.bea.portal.model.Portal $$result = null;
    // End pre-invoke code-----------------------------------------

    try { 
      // Restored by the finally block below, in the same way as in getPortals.
      bean.__WL_setMethodState(128);

      // If param0 is null, it is passed through as is; this wrapper does no checking of its own.
      $$result = ((AdminResourceManagerBean) bean).getPortal(param0
			);
    }
    
    catch( Throwable __AspectRuntimeException ) {
      throwable = __AspectRuntimeException;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    // Begin post-invoke code-------------------------------------
    try { 
      // Any exception the bean raised reaches this point only as the held throwable.
      super.postInvoke( wrapper, throwable );
    }
    catch( Exception e )
    {
      if (e instanceof RemoteException)
        throw (RemoteException) e;
      else
          throw new java.rmi.UnexpectedException
           ("Unexpected exception in com.bea.portal.admin.ejb.internal.AdminResourceManagerBean.getPortal():" +
            PlatformConstants.EOL +
            StackTraceUtils.throwable2StackTrace(e), e);
    }

    return $$result;
    // End post-invoke code-------------------------------------
  }

  /**
   * Takes a GroupPortal rather than a PortalIdentifier, and reads the descriptor field named for
   * that parameter type.
   */
  public com.bea.portal.model.PortalPersonalization getPortalPersonalization(com.bea.portal.model.GroupPortal param0)
    throws java.rmi.RemoteException
  {
    WLEnterpriseBean bean; InvocationWrapper wrapper;
     Throwable throwable = null; 
    MethodDescriptor md = ((AdminResourceManagerBean_2eqs8g_HomeImpl) ((BaseEJBObject) this).getEJBHome()).
      md_eo_getPortalPersonalization_com_bea_portal_model_GroupPortal; 

    // Begin pre-invoke code---------------------------------------
    try { wrapper = super.preInvoke( md, DummyContextHandler.THE_ONE ); }
    catch(NeedRealContextHandlerError nrche) {
		// The array holds the single GroupPortal argument, in parameter order.
		wrapper = super.preInvoke( md,
		  new EJBContextHandler(md,
		    new Object[] {
 param0
		    } ));
    }

    bean = (WLEnterpriseBean)wrapper.getBean();
    int oldState = bean.__WL_getMethodState(); 
    com.bea.portal.model.PortalPersonalization $$result = null;
    // End pre-invoke code-----------------------------------------

    try { 
      bean.__WL_setMethodState(128);

      // The bean's PortalPersonalization is returned as given, or null if the call threw.
      $$result = ((AdminResourceManagerBean) bean).getPortalPersonalization(param0
			);
    }
    
    catch( Throwable __AspectRuntimeException ) {
      throwable = __AspectRuntimeException;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    // Begin post-invoke code-------------------------------------
    try { 
      super.postInvoke( wrapper, throwable );
    }
    catch( Exception e )
    {
      if (e instanceof RemoteException)
        throw (RemoteException) e;
      else
          throw new java.rmi.UnexpectedException
           ("Unexpected exception in com.bea.portal.admin.ejb.internal.AdminResourceManagerBean.getPortalPersonalization():" +
            PlatformConstants.EOL +
            StackTraceUtils.throwable2StackTrace(e), e);
    }

    return $$result;
    // End post-invoke code-------------------------------------
  }

  /**
   * A void method: there is no result local, so only the state handling and post-invoke steps
   * remain around the bean call.
   */
  public void setPortalPersonalization(com.bea.portal.model.PortalPersonalization param0)
    throws java.rmi.RemoteException
  {
    WLEnterpriseBean bean; InvocationWrapper wrapper;
     Throwable throwable = null; 
    MethodDescriptor md = ((AdminResourceManagerBean_2eqs8g_HomeImpl) ((BaseEJBObject) this).getEJBHome()).
      md_eo_setPortalPersonalization_com_bea_portal_model_PortalPersonalization; 

    // Begin pre-invoke code---------------------------------------
    try { wrapper = super.preInvoke( md, DummyContextHandler.THE_ONE ); }
    catch(NeedRealContextHandlerError nrche) {
		// The argument array holds the PortalPersonalization that is about to be stored.
		wrapper = super.preInvoke( md,
		  new EJBContextHandler(md,
		    new Object[] {
 param0
		    } ));
    }

    bean = (WLEnterpriseBean)wrapper.getBean();
    int oldState = bean.__WL_getMethodState(); 
    // End pre-invoke code-----------------------------------------

    try { 
      // Set even though nothing is returned; the save and restore apply to every business method
      // alike.
      bean.__WL_setMethodState(128);

      ((AdminResourceManagerBean) bean).setPortalPersonalization(param0
			);
    }
    
    catch( Throwable __AspectRuntimeException ) {
      throwable = __AspectRuntimeException;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    // Begin post-invoke code-------------------------------------
    try { 
      // For a void call, postInvoke is the only place where a failure held from the bean can turn
      // into an exception for the caller.
      super.postInvoke( wrapper, throwable );
    }
    catch( Exception e )
    {
      if (e instanceof RemoteException)
        throw (RemoteException) e;
      else
          throw new java.rmi.UnexpectedException
           ("Unexpected exception in com.bea.portal.admin.ejb.internal.AdminResourceManagerBean.setPortalPersonalization():" +
            PlatformConstants.EOL +
            StackTraceUtils.throwable2StackTrace(e), e);
    }

    // Success is signalled only by returning without an exception.
    return;
    // End post-invoke code-------------------------------------
  }

  /**
   * Returns a List from the bean, passed on without copying.
   */
  public java.util.List getGroupPortalEligibleUserGroups(com.bea.portal.model.PortalIdentifier param0)
    throws java.rmi.RemoteException
  {
    WLEnterpriseBean bean; InvocationWrapper wrapper;
     Throwable throwable = null; 
    MethodDescriptor md = ((AdminResourceManagerBean_2eqs8g_HomeImpl) ((BaseEJBObject) this).getEJBHome()).
      md_eo_getGroupPortalEligibleUserGroups_com_bea_portal_model_PortalIdentifier; 

    // Begin pre-invoke code---------------------------------------
    try { wrapper = super.preInvoke( md, DummyContextHandler.THE_ONE ); }
    catch(NeedRealContextHandlerError nrche) {
		// The array holds param0, the PortalIdentifier argument.
		wrapper = super.preInvoke( md,
		  new EJBContextHandler(md,
		    new Object[] {
 param0
		    } ));
    }

    bean = (WLEnterpriseBean)wrapper.getBean();
    int oldState = bean.__WL_getMethodState(); 
    java.util.List $$result = null;
    // End pre-invoke code-----------------------------------------

    try { 
      bean.__WL_setMethodState(128);

      // If the bean throws, the List stays null.
      $$result = ((AdminResourceManagerBean) bean).getGroupPortalEligibleUserGroups(param0
			);
    }
    
    catch( Throwable __AspectRuntimeException ) {
      throwable = __AspectRuntimeException;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    // Begin post-invoke code-------------------------------------
    try { 
      super.postInvoke( wrapper, throwable );
    }
    catch( Exception e )
    {
      if (e instanceof RemoteException)
        throw (RemoteException) e;
      else
          throw new java.rmi.UnexpectedException
           ("Unexpected exception in com.bea.portal.admin.ejb.internal.AdminResourceManagerBean.getGroupPortalEligibleUserGroups():" +
            PlatformConstants.EOL +
            StackTraceUtils.throwable2StackTrace(e), e);
    }

    return $$result;
    // End post-invoke code-------------------------------------
  }

  /**
   * Follows the same single-PortalIdentifier pattern, with its own descriptor field on the home.
   */
  public java.util.List getAllGroupPortals(com.bea.portal.model.PortalIdentifier param0)
    throws java.rmi.RemoteException
  {
    WLEnterpriseBean bean; InvocationWrapper wrapper;
     Throwable throwable = null; 
    MethodDescriptor md = ((AdminResourceManagerBean_2eqs8g_HomeImpl) ((BaseEJBObject) this).getEJBHome()).
      md_eo_getAllGroupPortals_com_bea_portal_model_PortalIdentifier; 

    // Begin pre-invoke code---------------------------------------
    try { wrapper = super.preInvoke( md, DummyContextHandler.THE_ONE ); }
    catch(NeedRealContextHandlerError nrche) {
		// Built only on the NeedRealContextHandlerError path.
		wrapper = super.preInvoke( md,
		  new EJBContextHandler(md,
		    new Object[] {
 param0
		    } ));
    }

    bean = (WLEnterpriseBean)wrapper.getBean();
    int oldState = bean.__WL_getMethodState(); 
    java.util.List $$result = null;
    // End pre-invoke code-----------------------------------------

    try { 
      bean.__WL_setMethodState(128);

      // The bean's List is returned as is.
      $$result = ((AdminResourceManagerBean) bean).getAllGroupPortals(param0
			);
    }
    
    catch( Throwable __AspectRuntimeException ) {
      throwable = __AspectRuntimeException;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    // Begin post-invoke code-------------------------------------
    try { 
      super.postInvoke( wrapper, throwable );
    }
    catch( Exception e )
    {
      if (e instanceof RemoteException)
        throw (RemoteException) e;
      else
          throw new java.rmi.UnexpectedException
           ("Unexpected exception in com.bea.portal.admin.ejb.internal.AdminResourceManagerBean.getAllGroupPortals():" +
            PlatformConstants.EOL +
            StackTraceUtils.throwable2StackTrace(e), e);
    }

    return $$result;
    // End post-invoke code-------------------------------------
  }

  /**
   * Follows the same single-PortalIdentifier pattern, with its own descriptor field on the home.
   */
  public java.util.List getGroupPortals(com.bea.portal.model.PortalIdentifier param0)
    throws java.rmi.RemoteException
  {
    WLEnterpriseBean bean; InvocationWrapper wrapper;
     Throwable throwable = null; 
    MethodDescriptor md = ((AdminResourceManagerBean_2eqs8g_HomeImpl) ((BaseEJBObject) this).getEJBHome()).
      md_eo_getGroupPortals_com_bea_portal_model_PortalIdentifier; 

    // Begin pre-invoke code---------------------------------------
    try { wrapper = super.preInvoke( md, DummyContextHandler.THE_ONE ); }
    catch(NeedRealContextHandlerError nrche) {
		wrapper = super.preInvoke( md,
		  new EJBContextHandler(md,
		    new Object[] {
 param0
		    } ));
    }

    bean = (WLEnterpriseBean)wrapper.getBean();
    int oldState = bean.__WL_getMethodState(); 
    java.util.List $$result = null;
    // End pre-invoke code-----------------------------------------

    try { 
      bean.__WL_setMethodState(128);

      // The bean's List is returned as is.
      $$result = ((AdminResourceManagerBean) bean).getGroupPortals(param0
			);
    }
    
    catch( Throwable __AspectRuntimeException ) {
      throwable = __AspectRuntimeException;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    // Begin post-invoke code-------------------------------------
    try { 
      super.postInvoke( wrapper, throwable );
    }
    catch( Exception e )
    {
      if (e instanceof RemoteException)
        throw (RemoteException) e;
      else
          throw new java.rmi.UnexpectedException
           ("Unexpected exception in com.bea.portal.admin.ejb.internal.AdminResourceManagerBean.getGroupPortals():" +
            PlatformConstants.EOL +
            StackTraceUtils.throwable2StackTrace(e), e);
    }

    return $$result;
    // End post-invoke code-------------------------------------
  }

  /**
   * The only business method with two reference arguments. The descriptor field name ends in S,
   * after the PortalIdentifier part, for the String parameter.
   */
  public com.bea.portal.model.GroupPortal getGroupPortal(com.bea.portal.model.PortalIdentifier param0, java.lang.String param1)
    throws java.rmi.RemoteException
  {
    WLEnterpriseBean bean; InvocationWrapper wrapper;
     Throwable throwable = null; 
    MethodDescriptor md = ((AdminResourceManagerBean_2eqs8g_HomeImpl) ((BaseEJBObject) this).getEJBHome()).
      md_eo_getGroupPortal_com_bea_portal_model_PortalIdentifierS; 

    // Begin pre-invoke code---------------------------------------
    try { wrapper = super.preInvoke( md, DummyContextHandler.THE_ONE ); }
    catch(NeedRealContextHandlerError nrche) {
		// The array order, param0 then param1, matches the parameter order of the call.
		wrapper = super.preInvoke( md,
		  new EJBContextHandler(md,
		    new Object[] {
 param0, param1
		    } ));
    }

    bean = (WLEnterpriseBean)wrapper.getBean();
    int oldState = bean.__WL_getMethodState(); 
    com.bea.portal.model.GroupPortal $$result = null;
    // End pre-invoke code-----------------------------------------

    try { 
      bean.__WL_setMethodState(128);

      // Both arguments go to the bean unchanged. A null String is passed through as is.
      $$result = ((AdminResourceManagerBean) bean).getGroupPortal(param0
			, 
      param1
			);
    }
    
    catch( Throwable __AspectRuntimeException ) {
      throwable = __AspectRuntimeException;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    // Begin post-invoke code-------------------------------------
    try { 
      super.postInvoke( wrapper, throwable );
    }
    catch( Exception e )
    {
      if (e instanceof RemoteException)
        throw (RemoteException) e;
      else
          throw new java.rmi.UnexpectedException
           ("Unexpected exception in com.bea.portal.admin.ejb.internal.AdminResourceManagerBean.getGroupPortal():" +
            PlatformConstants.EOL +
            StackTraceUtils.throwable2StackTrace(e), e);
    }

    return $$result;
    // End post-invoke code-------------------------------------
  }

  /**
   * Despite removing, this method returns a List from the bean. That List is null if the bean call
   * threw.
   */
  public java.util.List removePortalPersonalization(com.bea.portal.model.GroupPortal param0)
    throws java.rmi.RemoteException
  {
    WLEnterpriseBean bean; InvocationWrapper wrapper;
     Throwable throwable = null; 
    MethodDescriptor md = ((AdminResourceManagerBean_2eqs8g_HomeImpl) ((BaseEJBObject) this).getEJBHome()).
      md_eo_removePortalPersonalization_com_bea_portal_model_GroupPortal; 

    // Begin pre-invoke code---------------------------------------
    try { wrapper = super.preInvoke( md, DummyContextHandler.THE_ONE ); }
    catch(NeedRealContextHandlerError nrche) {
		// The array holds the GroupPortal whose personalization is being removed.
		wrapper = super.preInvoke( md,
		  new EJBContextHandler(md,
		    new Object[] {
 param0
		    } ));
    }

    bean = (WLEnterpriseBean)wrapper.getBean();
    int oldState = bean.__WL_getMethodState(); 
    java.util.List $$result = null;
    // End pre-invoke code-----------------------------------------

    try { 
      bean.__WL_setMethodState(128);

      // The removal happens inside the bean call. Any failure is held and reported through
      // postInvoke, like the other methods.
      $$result = ((AdminResourceManagerBean) bean).removePortalPersonalization(param0
			);
    }
    
    catch( Throwable __AspectRuntimeException ) {
      throwable = __AspectRuntimeException;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    // Begin post-invoke code-------------------------------------
    try { 
      super.postInvoke( wrapper, throwable );
    }
    catch( Exception e )
    {
      if (e instanceof RemoteException)
        throw (RemoteException) e;
      else
          throw new java.rmi.UnexpectedException
           ("Unexpected exception in com.bea.portal.admin.ejb.internal.AdminResourceManagerBean.removePortalPersonalization():" +
            PlatformConstants.EOL +
            StackTraceUtils.throwable2StackTrace(e), e);
    }

    return $$result;
    // End post-invoke code-------------------------------------
  }

  /**
   * The only method with primitive arguments and the only one that declares a checked exception
   * besides RemoteException.
   */
  public com.bea.portal.model.PortalPersonalization createPortalPersonalization(com.bea.portal.model.GroupPortal param0, com.bea.portal.model.GroupPortal param1, boolean param2, boolean param3)
    throws com.bea.portal.admin.RealmNotWritableAddException, java.rmi.RemoteException
  {
    WLEnterpriseBean bean; InvocationWrapper wrapper;
     Throwable throwable = null; 
    MethodDescriptor md = ((AdminResourceManagerBean_2eqs8g_HomeImpl) ((BaseEJBObject) this).getEJBHome()).
      md_eo_createPortalPersonalization_com_bea_portal_model_GroupPortalcom_bea_portal_model_GroupPortalbb; 

    // Begin pre-invoke code---------------------------------------
    try { wrapper = super.preInvoke( md, DummyContextHandler.THE_ONE ); }
    catch(NeedRealContextHandlerError nrche) {
		// The Object array cannot hold primitives, so param2 and param3 are boxed with new
		// Boolean. For example, true, false becomes Boolean.TRUE-equal and Boolean.FALSE-equal
		// entries at indexes 2 and 3.
		wrapper = super.preInvoke( md,
		  new EJBContextHandler(md,
		    new Object[] {
 param0, param1, new Boolean(param2), new Boolean(param3)
		    } ));
    }

    bean = (WLEnterpriseBean)wrapper.getBean();
    int oldState = bean.__WL_getMethodState(); 
    com.bea.portal.model.PortalPersonalization $$result = null;
    // End pre-invoke code-----------------------------------------

    try { 
      bean.__WL_setMethodState(128);

      // The bean itself receives the raw booleans; boxing happens only for the context handler
      // array.
      $$result = ((AdminResourceManagerBean) bean).createPortalPersonalization(param0
			, 
      param1
			, 
      param2
			, 
      param3
			);
    }
    
    catch( Throwable __AspectRuntimeException ) {
      throwable = __AspectRuntimeException;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    // Begin post-invoke code-------------------------------------
    try { 
      super.postInvoke( wrapper, throwable );
    }
    catch( Exception e )
    {
      // RemoteException is checked first. RealmNotWritableAddException is then rethrown as itself,
      // because this method declares it. Any other exception falls through to UnexpectedException.
      // Only this method has the extra branch.
      if (e instanceof RemoteException)
        throw (RemoteException) e;
      else if (e instanceof com.bea.portal.admin.RealmNotWritableAddException ) {
            throw (com.bea.portal.admin.RealmNotWritableAddException ) e;
      }
      else
          throw new java.rmi.UnexpectedException
           ("Unexpected exception in com.bea.portal.admin.ejb.internal.AdminResourceManagerBean.createPortalPersonalization():" +
            PlatformConstants.EOL +
            StackTraceUtils.throwable2StackTrace(e), e);
    }

    // Returns the new PortalPersonalization, or null if the bean threw and postInvoke returned
    // normally.
    return $$result;
    // End post-invoke code-------------------------------------
  }

  /**
   * Skips the pre-invoke, state and post-invoke steps used by the business methods. It passes the
   * md_eo_remove descriptor from the home to the superclass remove, which may throw
   * RemoveException or RemoteException as declared.
   */
  public void remove()
    throws javax.ejb.RemoveException,
           java.rmi.RemoteException
  {
    super.remove( ((AdminResourceManagerBean_2eqs8g_HomeImpl) ((BaseEJBObject) this).getEJBHome()).
      md_eo_remove);
  }
}
