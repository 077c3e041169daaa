/*
 * Carries each remote call on the scenario service through the container's invocation steps before
 * it reaches the bean. Each business method follows one sequence. It reads that method's
 * descriptor from the home object and calls preInvoke to get an invocation wrapper that holds the
 * bean instance. It then runs the bean's method under a temporary method state and hands any
 * captured Throwable to postInvoke, which settles how the call ends. The saved method state is
 * restored in a finally block. Exceptions that escape postInvoke are rethrown as they are or
 * wrapped in an UnexpectedException that carries the original's stack trace text.
 */
package com.bea.campaign.internal;

import com.bea.campaign.ScenarioService;

/**
 * Final stateless EJB object that implements ScenarioService by delegating every business call to
 * the ScenarioServiceImpl bean lent by the wrapper. It declares no fields, so all per-call data
 * lives in locals and in the wrapper.
 */
public final class ScenarioServiceImpl_euklcr_EOImpl
   extends weblogic.ejb20.internal.StatelessEJBObject
   implements ScenarioService, weblogic.utils.PlatformConstants
{
   // Direct implementation methods of the ejb object.

   public com.bea.campaign.Scenario getScenario (java.lang.String scenarioName)
      throws java.rmi.RemoteException, javax.ejb.EJBException
   {
      // Holds whatever the bean call throws and stays null when the bean returns normally;
      // postInvoke receives it in both cases.
      java.lang.Throwable tx2wrap = null;
      // The descriptor is read from the home on every call instead of being cached here, and the
      // cast requires getEJBHome to return this bean's own home type.
      weblogic.ejb20.internal.MethodDescriptor md = ((ScenarioServiceImpl_euklcr_HomeImpl) super.getEJBHome()).
         md_eo_getScenario_S;

      weblogic.ejb20.interfaces.InvocationWrapper wrapper;
      try {
         // The first attempt uses the shared dummy context handler, so no argument array is built
         // for the common case.
         wrapper = super.preInvoke(md, weblogic.ejb20.internal.DummyContextHandler.THE_ONE);
      } catch (weblogic.ejb20.internal.NeedRealContextHandlerError nrche) {
         // Only NeedRealContextHandlerError triggers this retry, which supplies a handler built
         // from the descriptor and the arguments in declared order, here just scenarioName; any
         // other failure from either preInvoke leaves the method before postInvoke is ever called.
         wrapper = super.preInvoke(md, new weblogic.ejb20.internal.EJBContextHandler(md, new Object[] {scenarioName }));
      }

      // The wrapper supplies the bean instance for this one call; it is viewed through the
      // container bean interface for method-state access and cast to ScenarioServiceImpl only
      // inside the try below.
      weblogic.ejb20.interfaces.WLEnterpriseBean bean = (weblogic.ejb20.interfaces.WLEnterpriseBean) wrapper.getBean();

      // Stays null if the bean throws, so no partial value can be returned by mistake.
      com.bea.campaign.Scenario result = null;
      // Saves the bean's method state as it was on entry, whatever its value, so the finally block
      // can put it back exactly.
      int methodState = bean.__WL_getMethodState();
      try {
         // Every business method in this class sets the same value, 128, for the length of the
         // bean call.
         bean.__WL_setMethodState(128);
         // This cast sits inside the try, so a ClassCastException here is captured like any other
         // bean failure and handed to postInvoke.
         result = ((com.bea.campaign.internal.ScenarioServiceImpl) bean).
            getScenario(scenarioName);
      }
      catch (java.lang.Throwable tx) {
         // Catching Throwable rather than Exception means Errors from the bean are also deferred
         // to postInvoke instead of propagating at once.
         tx2wrap = tx;
      }
      finally {
         // Runs on success and on failure, so the bean never keeps state 128 once control leaves
         // the try block.
         bean.__WL_setMethodState(methodState);
      }

      try {
         // Called once for every wrapper that preInvoke returned, whether or not the bean threw;
         // it receives the captured Throwable and may throw in its place.
         super.postInvoke(wrapper, tx2wrap);
      }

      catch (java.lang.Exception ex) {
         // The catch covers Exception only, so an Error thrown by postInvoke passes straight to
         // the caller without wrapping.
         if (ex instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)ex;
         }
         else if (ex instanceof javax.ejb.EJBException) {
            // EJBException is unchecked and is rethrown unchanged, keeping its original type for
            // the caller.
            throw (javax.ejb.EJBException)ex;
         }
         else {
            // Any other exception, such as a checked one, becomes an UnexpectedException whose
            // message joins the bean class and method name, the platform line separator and the
            // cause's full stack trace; the cause is also attached.
            throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.campaign.internal.ScenarioServiceImpl.getScenario():"
                                + weblogic.utils.PlatformConstants.EOL +
                                weblogic.utils.StackTraceUtils.throwable2StackTrace(ex), ex);
         }
      }

      // Reached only if postInvoke returns without throwing; if the bean had thrown and postInvoke
      // still returned, this is the initial null.
      return result;
   }

   public java.util.Collection getDeployedScenarios ()
      throws java.rmi.RemoteException, javax.ejb.EJBException
   {
      java.lang.Throwable tx2wrap = null;
      // Each business method reads its own descriptor field from the home; this one takes no
      // parameters.
      weblogic.ejb20.internal.MethodDescriptor md = ((ScenarioServiceImpl_euklcr_HomeImpl) super.getEJBHome()).
         md_eo_getDeployedScenarios;

      weblogic.ejb20.interfaces.InvocationWrapper wrapper;
      try {
         wrapper = super.preInvoke(md, weblogic.ejb20.internal.DummyContextHandler.THE_ONE);
      } catch (weblogic.ejb20.internal.NeedRealContextHandlerError nrche) {
         // With no parameters the real handler receives an empty array, not null, so it can treat
         // all methods uniformly.
         wrapper = super.preInvoke(md, new weblogic.ejb20.internal.EJBContextHandler(md, new Object[] { }));
      }

      weblogic.ejb20.interfaces.WLEnterpriseBean bean = (weblogic.ejb20.interfaces.WLEnterpriseBean) wrapper.getBean();

      // Remains null unless the bean's getDeployedScenarios returns, and is handed back to the
      // caller as the bean produced it.
      java.util.Collection result = null;
      int methodState = bean.__WL_getMethodState();
      try {
         bean.__WL_setMethodState(128);
         result = ((com.bea.campaign.internal.ScenarioServiceImpl) bean).
            getDeployedScenarios();
      }
      catch (java.lang.Throwable tx) {
         tx2wrap = tx;
      }
      finally {
         bean.__WL_setMethodState(methodState);
      }

      try {
         super.postInvoke(wrapper, tx2wrap);
      }

      catch (java.lang.Exception ex) {
         if (ex instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)ex;
         }
         else if (ex instanceof javax.ejb.EJBException) {
            throw (javax.ejb.EJBException)ex;
         }
         else {
            throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.campaign.internal.ScenarioServiceImpl.getDeployedScenarios():"
                                + weblogic.utils.PlatformConstants.EOL +
                                weblogic.utils.StackTraceUtils.throwable2StackTrace(ex), ex);
         }
      }

      return result;
   }

   /**
    * Follows the same invocation sequence but declares only RemoteException, which changes how
    * postInvoke failures are mapped below.
    */
   public java.lang.Object locateService (java.lang.String name, java.lang.Class serviceClass)
      throws java.rmi.RemoteException
   {
      java.lang.Throwable tx2wrap = null;
      weblogic.ejb20.internal.MethodDescriptor md = ((ScenarioServiceImpl_euklcr_HomeImpl) super.getEJBHome()).
         md_eo_locateService_SClass;

      weblogic.ejb20.interfaces.InvocationWrapper wrapper;
      try {
         wrapper = super.preInvoke(md, weblogic.ejb20.internal.DummyContextHandler.THE_ONE);
      } catch (weblogic.ejb20.internal.NeedRealContextHandlerError nrche) {
         // Both name and serviceClass go into the array in parameter order, matching the
         // descriptor's signature.
         wrapper = super.preInvoke(md, new weblogic.ejb20.internal.EJBContextHandler(md, new Object[] {name, serviceClass }));
      }

      weblogic.ejb20.interfaces.WLEnterpriseBean bean = (weblogic.ejb20.interfaces.WLEnterpriseBean) wrapper.getBean();

      // A plain Object result, null until the bean's locateService returns.
      java.lang.Object result = null;
      int methodState = bean.__WL_getMethodState();
      try {
         bean.__WL_setMethodState(128);
         result = ((com.bea.campaign.internal.ScenarioServiceImpl) bean).
            locateService(name, serviceClass);
      }
      catch (java.lang.Throwable tx) {
         tx2wrap = tx;
      }
      finally {
         bean.__WL_setMethodState(methodState);
      }

      try {
         super.postInvoke(wrapper, tx2wrap);
      }

      catch (java.lang.Exception ex) {
         // No EJBException branch exists here, so an EJBException from postInvoke falls to the
         // else branch and is wrapped.
         if (ex instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)ex;
         }
         else {
            // UnexpectedException extends RemoteException, so wrapping keeps every escaping
            // exception within this method's throws clause.
            throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.campaign.internal.ScenarioServiceImpl.locateService():"
                                + weblogic.utils.PlatformConstants.EOL +
                                weblogic.utils.StackTraceUtils.throwable2StackTrace(ex), ex);
         }
      }

      return result;
   }

   public java.util.Collection getUserEndStates (java.lang.String pipelineName, com.bea.campaign.ScenarioContainer scenarios, java.util.Collection context)
      throws java.rmi.RemoteException, javax.ejb.EJBException
   {
      java.lang.Throwable tx2wrap = null;
      // This descriptor belongs to the three-argument getUserEndStates; no other method reads it.
      weblogic.ejb20.internal.MethodDescriptor md = ((ScenarioServiceImpl_euklcr_HomeImpl) super.getEJBHome()).
         md_eo_getUserEndStates_Scom_bea_campaign_ScenarioContainerjava_util_Collection;

      weblogic.ejb20.interfaces.InvocationWrapper wrapper;
      try {
         wrapper = super.preInvoke(md, weblogic.ejb20.internal.DummyContextHandler.THE_ONE);
      } catch (weblogic.ejb20.internal.NeedRealContextHandlerError nrche) {
         // Arguments are recorded in declared order: pipelineName, then the ScenarioContainer,
         // then the context collection.
         wrapper = super.preInvoke(md, new weblogic.ejb20.internal.EJBContextHandler(md, new Object[] {pipelineName, scenarios, context }));
      }

      weblogic.ejb20.interfaces.WLEnterpriseBean bean = (weblogic.ejb20.interfaces.WLEnterpriseBean) wrapper.getBean();

      // Null unless the bean's getUserEndStates returns.
      java.util.Collection result = null;
      int methodState = bean.__WL_getMethodState();
      try {
         bean.__WL_setMethodState(128);
         result = ((com.bea.campaign.internal.ScenarioServiceImpl) bean).
            getUserEndStates(pipelineName, scenarios, context);
      }
      catch (java.lang.Throwable tx) {
         tx2wrap = tx;
      }
      finally {
         bean.__WL_setMethodState(methodState);
      }

      try {
         // The bean's failure, if any, is reported here after the method state has already been
         // restored.
         super.postInvoke(wrapper, tx2wrap);
      }

      catch (java.lang.Exception ex) {
         if (ex instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)ex;
         }
         else if (ex instanceof javax.ejb.EJBException) {
            throw (javax.ejb.EJBException)ex;
         }
         else {
            throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.campaign.internal.ScenarioServiceImpl.getUserEndStates():"
                                + weblogic.utils.PlatformConstants.EOL +
                                weblogic.utils.StackTraceUtils.throwable2StackTrace(ex), ex);
         }
      }

      return result;
   }

   public com.bea.p13n.rules.manager.RulesManager getRulesManager ()
      throws java.rmi.RemoteException, javax.ejb.EJBException
   {
      java.lang.Throwable tx2wrap = null;
      // getRulesManager takes no parameters and uses its own descriptor.
      weblogic.ejb20.internal.MethodDescriptor md = ((ScenarioServiceImpl_euklcr_HomeImpl) super.getEJBHome()).
         md_eo_getRulesManager;

      weblogic.ejb20.interfaces.InvocationWrapper wrapper;
      try {
         wrapper = super.preInvoke(md, weblogic.ejb20.internal.DummyContextHandler.THE_ONE);
      } catch (weblogic.ejb20.internal.NeedRealContextHandlerError nrche) {
         // Empty argument array, as for the other parameterless methods.
         wrapper = super.preInvoke(md, new weblogic.ejb20.internal.EJBContextHandler(md, new Object[] { }));
      }

      weblogic.ejb20.interfaces.WLEnterpriseBean bean = (weblogic.ejb20.interfaces.WLEnterpriseBean) wrapper.getBean();

      // Typed as RulesManager and null until the bean call succeeds.
      com.bea.p13n.rules.manager.RulesManager result = null;
      int methodState = bean.__WL_getMethodState();
      try {
         bean.__WL_setMethodState(128);
         result = ((com.bea.campaign.internal.ScenarioServiceImpl) bean).
            getRulesManager();
      }
      catch (java.lang.Throwable tx) {
         tx2wrap = tx;
      }
      finally {
         bean.__WL_setMethodState(methodState);
      }

      try {
         super.postInvoke(wrapper, tx2wrap);
      }

      catch (java.lang.Exception ex) {
         if (ex instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)ex;
         }
         else if (ex instanceof javax.ejb.EJBException) {
            throw (javax.ejb.EJBException)ex;
         }
         else {
            throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.campaign.internal.ScenarioServiceImpl.getRulesManager():"
                                + weblogic.utils.PlatformConstants.EOL +
                                weblogic.utils.StackTraceUtils.throwable2StackTrace(ex), ex);
         }
      }

      return result;
   }

   public java.util.Collection getActiveScenarios ()
      throws java.rmi.RemoteException, javax.ejb.EJBException
   {
      java.lang.Throwable tx2wrap = null;
      // Reads the getActiveScenarios descriptor; the flow is otherwise the same as
      // getDeployedScenarios.
      weblogic.ejb20.internal.MethodDescriptor md = ((ScenarioServiceImpl_euklcr_HomeImpl) super.getEJBHome()).
         md_eo_getActiveScenarios;

      weblogic.ejb20.interfaces.InvocationWrapper wrapper;
      try {
         wrapper = super.preInvoke(md, weblogic.ejb20.internal.DummyContextHandler.THE_ONE);
      } catch (weblogic.ejb20.internal.NeedRealContextHandlerError nrche) {
         // The retry path is only for NeedRealContextHandlerError; no arguments need recording.
         wrapper = super.preInvoke(md, new weblogic.ejb20.internal.EJBContextHandler(md, new Object[] { }));
      }

      weblogic.ejb20.interfaces.WLEnterpriseBean bean = (weblogic.ejb20.interfaces.WLEnterpriseBean) wrapper.getBean();

      // Null unless the bean returns a collection.
      java.util.Collection result = null;
      int methodState = bean.__WL_getMethodState();
      try {
         bean.__WL_setMethodState(128);
         result = ((com.bea.campaign.internal.ScenarioServiceImpl) bean).
            getActiveScenarios();
      }
      catch (java.lang.Throwable tx) {
         tx2wrap = tx;
      }
      finally {
         bean.__WL_setMethodState(methodState);
      }

      try {
         // Any exception escaping postInvoke is mapped with the same RemoteException, EJBException
         // and UnexpectedException rules as getScenario.
         super.postInvoke(wrapper, tx2wrap);
      }

      catch (java.lang.Exception ex) {
         if (ex instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)ex;
         }
         else if (ex instanceof javax.ejb.EJBException) {
            throw (javax.ejb.EJBException)ex;
         }
         else {
            throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.campaign.internal.ScenarioServiceImpl.getActiveScenarios():"
                                + weblogic.utils.PlatformConstants.EOL +
                                weblogic.utils.StackTraceUtils.throwable2StackTrace(ex), ex);
         }
      }

      return result;
   }

   public void clearEndStates (java.lang.String id)
      throws java.rmi.RemoteException, javax.ejb.EJBException
   {
      java.lang.Throwable tx2wrap = null;
      // This overload of clearEndStates takes a String id and has a descriptor separate from the
      // ScenarioContainer overload.
      weblogic.ejb20.internal.MethodDescriptor md = ((ScenarioServiceImpl_euklcr_HomeImpl) super.getEJBHome()).
         md_eo_clearEndStates_S;

      weblogic.ejb20.interfaces.InvocationWrapper wrapper;
      try {
         wrapper = super.preInvoke(md, weblogic.ejb20.internal.DummyContextHandler.THE_ONE);
      } catch (weblogic.ejb20.internal.NeedRealContextHandlerError nrche) {
         // Only id is recorded for the real context handler.
         wrapper = super.preInvoke(md, new weblogic.ejb20.internal.EJBContextHandler(md, new Object[] {id }));
      }

      weblogic.ejb20.interfaces.WLEnterpriseBean bean = (weblogic.ejb20.interfaces.WLEnterpriseBean) wrapper.getBean();

      // Void method, so only the method state and the captured Throwable are tracked; nothing is
      // returned.
      int methodState = bean.__WL_getMethodState();
      try {
         bean.__WL_setMethodState(128);
         ((com.bea.campaign.internal.ScenarioServiceImpl) bean).
            clearEndStates(id);
      }
      catch (java.lang.Throwable tx) {
         tx2wrap = tx;
      }
      finally {
         bean.__WL_setMethodState(methodState);
      }

      try {
         // The call's only outcome is whether postInvoke throws.
         super.postInvoke(wrapper, tx2wrap);
      }

      catch (java.lang.Exception ex) {
         if (ex instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)ex;
         }
         else if (ex instanceof javax.ejb.EJBException) {
            throw (javax.ejb.EJBException)ex;
         }
         else {
            // The message text matches the other clearEndStates overload word for word.
            throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.campaign.internal.ScenarioServiceImpl.clearEndStates():"
                                + weblogic.utils.PlatformConstants.EOL +
                                weblogic.utils.StackTraceUtils.throwable2StackTrace(ex), ex);
         }
      }

   }

   public void setUserEndState (java.lang.String pipelineName, com.bea.campaign.ScenarioContainer scenarios, java.lang.String state)
      throws java.rmi.RemoteException, javax.ejb.EJBException
   {
      java.lang.Throwable tx2wrap = null;
      // The descriptor for setUserEndState, whose last parameter is the state string.
      weblogic.ejb20.internal.MethodDescriptor md = ((ScenarioServiceImpl_euklcr_HomeImpl) super.getEJBHome()).
         md_eo_setUserEndState_Scom_bea_campaign_ScenarioContainerS;

      weblogic.ejb20.interfaces.InvocationWrapper wrapper;
      try {
         wrapper = super.preInvoke(md, weblogic.ejb20.internal.DummyContextHandler.THE_ONE);
      } catch (weblogic.ejb20.internal.NeedRealContextHandlerError nrche) {
         // Arguments in order: pipelineName, scenarios, state.
         wrapper = super.preInvoke(md, new weblogic.ejb20.internal.EJBContextHandler(md, new Object[] {pipelineName, scenarios, state }));
      }

      weblogic.ejb20.interfaces.WLEnterpriseBean bean = (weblogic.ejb20.interfaces.WLEnterpriseBean) wrapper.getBean();

      // Nothing to return; the bean's setUserEndState is called only for its effect.
      int methodState = bean.__WL_getMethodState();
      try {
         bean.__WL_setMethodState(128);
         ((com.bea.campaign.internal.ScenarioServiceImpl) bean).
            setUserEndState(pipelineName, scenarios, state);
      }
      catch (java.lang.Throwable tx) {
         tx2wrap = tx;
      }
      finally {
         bean.__WL_setMethodState(methodState);
      }

      try {
         // postInvoke receives null here when the bean's setUserEndState completed normally.
         super.postInvoke(wrapper, tx2wrap);
      }

      catch (java.lang.Exception ex) {
         if (ex instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)ex;
         }
         else if (ex instanceof javax.ejb.EJBException) {
            throw (javax.ejb.EJBException)ex;
         }
         else {
            throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.campaign.internal.ScenarioServiceImpl.setUserEndState():"
                                + weblogic.utils.PlatformConstants.EOL +
                                weblogic.utils.StackTraceUtils.throwable2StackTrace(ex), ex);
         }
      }

   }

   public void clearEndStates (com.bea.campaign.ScenarioContainer sc)
      throws java.rmi.RemoteException, javax.ejb.EJBException
   {
      java.lang.Throwable tx2wrap = null;
      // The ScenarioContainer overload reads its own descriptor, so the two clearEndStates
      // overloads never share one.
      weblogic.ejb20.internal.MethodDescriptor md = ((ScenarioServiceImpl_euklcr_HomeImpl) super.getEJBHome()).
         md_eo_clearEndStates_com_bea_campaign_ScenarioContainer;

      weblogic.ejb20.interfaces.InvocationWrapper wrapper;
      try {
         wrapper = super.preInvoke(md, weblogic.ejb20.internal.DummyContextHandler.THE_ONE);
      } catch (weblogic.ejb20.internal.NeedRealContextHandlerError nrche) {
         // The single ScenarioContainer argument is wrapped in a one-element array.
         wrapper = super.preInvoke(md, new weblogic.ejb20.internal.EJBContextHandler(md, new Object[] {sc }));
      }

      weblogic.ejb20.interfaces.WLEnterpriseBean bean = (weblogic.ejb20.interfaces.WLEnterpriseBean) wrapper.getBean();

      // Method state is saved before the bean call even though there is no result to keep.
      int methodState = bean.__WL_getMethodState();
      try {
         bean.__WL_setMethodState(128);
         ((com.bea.campaign.internal.ScenarioServiceImpl) bean).
            clearEndStates(sc);
      }
      catch (java.lang.Throwable tx) {
         tx2wrap = tx;
      }
      finally {
         bean.__WL_setMethodState(methodState);
      }

      try {
         // A failure from the container overload of clearEndStates is reported through the same
         // postInvoke path.
         super.postInvoke(wrapper, tx2wrap);
      }

      catch (java.lang.Exception ex) {
         if (ex instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)ex;
         }
         else if (ex instanceof javax.ejb.EJBException) {
            throw (javax.ejb.EJBException)ex;
         }
         else {
            // The message is identical to the String overload's, so the attached cause is what
            // tells the two apart.
            throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.campaign.internal.ScenarioServiceImpl.clearEndStates():"
                                + weblogic.utils.PlatformConstants.EOL +
                                weblogic.utils.StackTraceUtils.throwable2StackTrace(ex), ex);
         }
      }

   }

   public boolean handleEvent (java.util.Map context, com.bea.p13n.events.Event event)
      throws java.rmi.RemoteException, javax.ejb.EJBException
   {
      java.lang.Throwable tx2wrap = null;
      // The descriptor for the handleEvent overload that takes a Map and an Event.
      weblogic.ejb20.internal.MethodDescriptor md = ((ScenarioServiceImpl_euklcr_HomeImpl) super.getEJBHome()).
         md_eo_handleEvent_java_util_Mapcom_bea_p13n_events_Event;

      weblogic.ejb20.interfaces.InvocationWrapper wrapper;
      try {
         wrapper = super.preInvoke(md, weblogic.ejb20.internal.DummyContextHandler.THE_ONE);
      } catch (weblogic.ejb20.internal.NeedRealContextHandlerError nrche) {
         // Arguments recorded as the context Map, then the event.
         wrapper = super.preInvoke(md, new weblogic.ejb20.internal.EJBContextHandler(md, new Object[] {context, event }));
      }

      weblogic.ejb20.interfaces.WLEnterpriseBean bean = (weblogic.ejb20.interfaces.WLEnterpriseBean) wrapper.getBean();

      // The primitive default false plays the role that null plays in the methods returning
      // objects.
      boolean result = false;
      int methodState = bean.__WL_getMethodState();
      try {
         bean.__WL_setMethodState(128);
         // The boolean the bean returns is kept only if no exception occurs first.
         result = ((com.bea.campaign.internal.ScenarioServiceImpl) bean).
            handleEvent(context, event);
      }
      catch (java.lang.Throwable tx) {
         tx2wrap = tx;
      }
      finally {
         bean.__WL_setMethodState(methodState);
      }

      try {
         // postInvoke runs before the boolean is returned, so its exceptions take precedence over
         // the bean's result.
         super.postInvoke(wrapper, tx2wrap);
      }

      catch (java.lang.Exception ex) {
         if (ex instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)ex;
         }
         else if (ex instanceof javax.ejb.EJBException) {
            throw (javax.ejb.EJBException)ex;
         }
         else {
            throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.campaign.internal.ScenarioServiceImpl.handleEvent():"
                                + weblogic.utils.PlatformConstants.EOL +
                                weblogic.utils.StackTraceUtils.throwable2StackTrace(ex), ex);
         }
      }

      return result;
   }

   public boolean handleEvent (com.bea.campaign.ScenarioContainer context, com.bea.p13n.events.Event event, java.util.Collection endStates)
      throws java.rmi.RemoteException, javax.ejb.EJBException
   {
      java.lang.Throwable tx2wrap = null;
      // This handleEvent overload has its own descriptor, separate from the Map-based one.
      weblogic.ejb20.internal.MethodDescriptor md = ((ScenarioServiceImpl_euklcr_HomeImpl) super.getEJBHome()).
         md_eo_handleEvent_com_bea_campaign_ScenarioContainercom_bea_p13n_events_Eventjava_util_Collection;

      weblogic.ejb20.interfaces.InvocationWrapper wrapper;
      try {
         wrapper = super.preInvoke(md, weblogic.ejb20.internal.DummyContextHandler.THE_ONE);
      } catch (weblogic.ejb20.internal.NeedRealContextHandlerError nrche) {
         // Here the parameter named context is a ScenarioContainer, not a Map; it is recorded
         // first, then event and endStates.
         wrapper = super.preInvoke(md, new weblogic.ejb20.internal.EJBContextHandler(md, new Object[] {context, event, endStates }));
      }

      weblogic.ejb20.interfaces.WLEnterpriseBean bean = (weblogic.ejb20.interfaces.WLEnterpriseBean) wrapper.getBean();

      // false until the bean's three-argument handleEvent returns.
      boolean result = false;
      int methodState = bean.__WL_getMethodState();
      try {
         bean.__WL_setMethodState(128);
         result = ((com.bea.campaign.internal.ScenarioServiceImpl) bean).
            handleEvent(context, event, endStates);
      }
      catch (java.lang.Throwable tx) {
         tx2wrap = tx;
      }
      finally {
         bean.__WL_setMethodState(methodState);
      }

      try {
         // The same postInvoke step closes this overload too.
         super.postInvoke(wrapper, tx2wrap);
      }

      catch (java.lang.Exception ex) {
         if (ex instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)ex;
         }
         else if (ex instanceof javax.ejb.EJBException) {
            throw (javax.ejb.EJBException)ex;
         }
         else {
            throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.campaign.internal.ScenarioServiceImpl.handleEvent():"
                                + weblogic.utils.PlatformConstants.EOL +
                                weblogic.utils.StackTraceUtils.throwable2StackTrace(ex), ex);
         }
      }

      // Returns the bean's boolean, or false when the bean threw and postInvoke did not.
      return result;
   }

   public void remove ()
      throws javax.ejb.RemoveException, java.rmi.RemoteException
   {
      // Removal bypasses preInvoke, the method-state swap and the exception mapping; it passes
      // only the md_eo_remove descriptor to the superclass, and nothing thrown there is caught
      // here.
      super.remove(((ScenarioServiceImpl_euklcr_HomeImpl) super.getEJBHome()).
         md_eo_remove);
   }

}
