/*
 * Forwards each remote RulesManager call to a RulesManagerImpl bean supplied by the container, and
 * every method follows the same sequence. It reads that method's MethodDescriptor from the home
 * object and calls preInvoke with the shared DummyContextHandler. If that raises
 * NeedRealContextHandlerError, it calls preInvoke again with an EJBContextHandler that carries the
 * call's arguments. It then runs the bean method with the bean's method state set to 128,
 * restoring the previous state afterwards, and catches whatever the bean throws. Finally it hands
 * that failure to postInvoke and rethrows what postInvoke raises as one of the method's declared
 * exceptions, or wraps it in UnexpectedException.
 */
package com.bea.p13n.rules.manager.internal;

import com.bea.p13n.common.ObjectFilter;
import com.bea.p13n.exceptions.ApplicationException;
import com.bea.p13n.rules.manager.RuleSetArchive;
import com.bea.p13n.rules.manager.RuleSetNotFoundException;
import com.bea.p13n.rules.manager.RulesManager;

import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.RemoveException;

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
 * Implements the RulesManager interface for callers; PlatformConstants supplies the EOL separator
 * used in the UnexpectedException messages.
 */
public final class RulesManagerImpl_mcr6qe_EOImpl extends StatelessEJBObject
  implements RulesManager, PlatformConstants
{
  /**
   * Evaluates one named rule of a rule set against the input objects by delegating to the bean;
   * the returned iterator is whatever the bean produced.
   */
  public Iterator evaluateRule(String ruleSetName, String ruleName, Object[] inputObjects)
    throws RemoteException, IllegalArgumentException, ApplicationException
  {
    Throwable failure = null;
    Iterator result = null;

    // The home must be a RulesManagerImpl_mcr6qe_HomeImpl, otherwise this cast throws
    // ClassCastException before the container is involved; the descriptor chosen here identifies
    // the three-argument evaluateRule to the container.
    MethodDescriptor descriptor = ((RulesManagerImpl_mcr6qe_HomeImpl)((BaseEJBObject) this).getEJBHome()).md_eo_evaluateRule_SSAO;

    InvocationWrapper wrapper=null;
    try
    {
      // Trying the shared dummy handler first means an argument array is built only when the
      // container demands it.
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError needRealHandler) {
      // the container asked for a handler that carries the call arguments
      EJBContextHandler contextHandler = new EJBContextHandler(descriptor, new Object[] { ruleSetName, ruleName, inputObjects });

      // This retry sits outside every later try block, so anything it throws, including a second
      // NeedRealContextHandlerError, leaves the method unmapped and without a postInvoke call.
      wrapper = super.preInvoke(descriptor, contextHandler);
    }
    // The bean is cast twice: to WLEnterpriseBean for method-state access and, below, to
    // RulesManagerImpl for the business call.
    WLEnterpriseBean bean = (WLEnterpriseBean)wrapper.getBean();

    // The prior state is kept so the finally block can put it back whether the bean call returns
    // or throws.
    int i = bean.__WL_getMethodState();
    try
    {
      // The state is set just before the business call so it is in effect only while the bean
      // method runs.
      bean.__WL_setMethodState(128);
      result = ((RulesManagerImpl)bean).evaluateRule(ruleSetName, ruleName, inputObjects);
    }catch (Throwable thrown){
      // Catching Throwable, Errors included, guarantees that postInvoke runs for a preInvoke that
      // succeeded; the failure is passed on rather than thrown here.
      failure =thrown;
    }finally{
      // Restoring in finally means the bean never reaches postInvoke still marked 128.
      bean.__WL_setMethodState(i);
    }

    try
    {
      // postInvoke receives the bean's failure, or null on success; the result is returned only if
      // postInvoke itself returns normally.
      super.postInvoke(wrapper, failure);
      return result;
    } catch (Exception exception) {
      // The checks run in order and the first match rethrows unchanged; since only Exception is
      // caught, an Error from postInvoke escapes unwrapped.
      if ((exception instanceof RemoteException)) throw ((RemoteException)exception);
      if ((exception instanceof IllegalArgumentException)) throw ((IllegalArgumentException)exception);
      if ((exception instanceof ApplicationException)) throw ((ApplicationException)exception);
      // Any other exception, for example an undeclared checked one, becomes an UnexpectedException
      // whose message names the method, adds EOL and the full stack-trace text, and keeps the
      // original as its cause.
      throw new UnexpectedException("Unexpected exception in com.bea.p13n.rules.manager.internal.RulesManagerImpl.evaluateRule():" + EOL + StackTraceUtils.throwable2StackTrace(exception), exception);
    }
  }

  /**
   * Evaluates all rules of a named rule set against the input objects, following the same
   * container sequence as evaluateRule.
   */
  public Iterator evaluateRuleSet(String ruleSetName, Object[] inputObjects)
    throws RemoteException, IllegalArgumentException, ApplicationException
  {
    Throwable failure = null;
    Iterator result = null;

    // Uses the descriptor for the two-argument evaluateRuleSet, which is distinct from the
    // filtered overload's descriptor.
    MethodDescriptor descriptor = ((RulesManagerImpl_mcr6qe_HomeImpl)((BaseEJBObject) this).getEJBHome()).md_eo_evaluateRuleSet_SAO;

    InvocationWrapper wrapper=null;
    try
    {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError needRealHandler) {
      // The handler's array lists the arguments in declaration order: rule set name, then inputs.
      EJBContextHandler contextHandler = new EJBContextHandler(descriptor, new Object[] { ruleSetName, inputObjects });

      wrapper = super.preInvoke(descriptor, contextHandler);
    }
    WLEnterpriseBean bean = (WLEnterpriseBean)wrapper.getBean();

    int i = bean.__WL_getMethodState();
    try
    {
      bean.__WL_setMethodState(128);
      result = ((RulesManagerImpl)bean).evaluateRuleSet(ruleSetName, inputObjects);
    }catch (Throwable thrown){
      failure =thrown;
    }finally{
      bean.__WL_setMethodState(i);
    }

    try
    {
      super.postInvoke(wrapper, failure);
      return result;
    } catch (Exception exception) {
      if ((exception instanceof RemoteException)) throw ((RemoteException)exception);
      if ((exception instanceof IllegalArgumentException)) throw ((IllegalArgumentException)exception);
      if ((exception instanceof ApplicationException)) throw ((ApplicationException)exception);
      throw new UnexpectedException("Unexpected exception in com.bea.p13n.rules.manager.internal.RulesManagerImpl.evaluateRuleSet():" + EOL + StackTraceUtils.throwable2StackTrace(exception), exception);
    }
  }

  /**
   * Fetches a rule set in a representation chosen by type and returns it as a plain Object.
   */
  public Object getRuleSet(String ruleSetName, int type)
    throws RuleSetNotFoundException, ApplicationException, IllegalArgumentException, RemoteException
  {
    Throwable failure = null;
    Object result = null;

    MethodDescriptor descriptor = ((RulesManagerImpl_mcr6qe_HomeImpl)((BaseEJBObject) this).getEJBHome()).md_eo_getRuleSet_Si;

    InvocationWrapper wrapper=null;
    try
    {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError needRealHandler) {
      // The int type is boxed into an Integer because the context handler takes its arguments as
      // an Object array.
      EJBContextHandler contextHandler = new EJBContextHandler(descriptor, new Object[] { ruleSetName, new Integer(type) });

      wrapper = super.preInvoke(descriptor, contextHandler);
    }
    WLEnterpriseBean bean = (WLEnterpriseBean)wrapper.getBean();

    int i = bean.__WL_getMethodState();
    try
    {
      bean.__WL_setMethodState(128);
      result = ((RulesManagerImpl)bean).getRuleSet(ruleSetName, type);
    }catch (Throwable thrown){
      failure =thrown;
    }finally{
      bean.__WL_setMethodState(i);
    }

    try
    {
      super.postInvoke(wrapper, failure);
      return result;
    } catch (Exception exception) {
      if ((exception instanceof RemoteException)) throw ((RemoteException)exception);
      // RuleSetNotFoundException is tested before ApplicationException, so if it were a subtype of
      // that class the more specific type is still rethrown as itself.
      if ((exception instanceof RuleSetNotFoundException)) throw ((RuleSetNotFoundException)exception);
      if ((exception instanceof ApplicationException)) throw ((ApplicationException)exception);
      if ((exception instanceof IllegalArgumentException)) throw ((IllegalArgumentException)exception);
      throw new UnexpectedException("Unexpected exception in com.bea.p13n.rules.manager.internal.RulesManagerImpl.getRuleSet():" + EOL + StackTraceUtils.throwable2StackTrace(exception), exception);
    }
  }

  /**
   * Stores a rule set from an archive; as a void method it has no result to carry back, but it
   * keeps the same state and failure handling.
   */
  public void setRuleSet(RuleSetArchive archive)
    throws ApplicationException, IllegalArgumentException, UnsupportedOperationException, RemoteException
  {
    Throwable failure = null;

    MethodDescriptor descriptor = ((RulesManagerImpl_mcr6qe_HomeImpl)((BaseEJBObject) this).getEJBHome()).md_eo_setRuleSet_com_bea_p13n_rules_manager_RuleSetArchive;

    InvocationWrapper wrapper=null;
    try
    {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError needRealHandler) {
      EJBContextHandler contextHandler = new EJBContextHandler(descriptor, new Object[] { archive });

      wrapper = super.preInvoke(descriptor, contextHandler);
    }
    WLEnterpriseBean bean = (WLEnterpriseBean)wrapper.getBean();

    int i = bean.__WL_getMethodState();
    try
    {
      bean.__WL_setMethodState(128);
      ((RulesManagerImpl)bean).setRuleSet(archive);
    }catch (Throwable thrown){
      failure =thrown;
    }finally{
      bean.__WL_setMethodState(i);
    }

    try
    {
      // On a normal return from postInvoke the method simply ends; UnsupportedOperationException
      // is among the types passed through unchanged.
      super.postInvoke(wrapper, failure); } catch (Exception exception) {
      if ((exception instanceof RemoteException)) throw ((RemoteException)exception);
      if ((exception instanceof ApplicationException)) throw ((ApplicationException)exception);
      if ((exception instanceof IllegalArgumentException)) throw ((IllegalArgumentException)exception);
      if ((exception instanceof UnsupportedOperationException)) throw ((UnsupportedOperationException)exception);
      throw new UnexpectedException("Unexpected exception in com.bea.p13n.rules.manager.internal.RulesManagerImpl.setRuleSet():" + EOL + StackTraceUtils.throwable2StackTrace(exception), exception);
    }
  }

  /**
   * Filtered variant of evaluateRule: the ObjectFilter is passed to the bean alongside the other
   * three arguments.
   */
  public Iterator evaluateRule(String ruleSetName, String ruleName, Object[] inputObjects, ObjectFilter filter)
    throws RemoteException, IllegalArgumentException, ApplicationException
  {
    Throwable failure = null;
    Iterator result = null;

    // The filtered overload has its own descriptor, so the container can treat it separately from
    // the three-argument evaluateRule.
    MethodDescriptor descriptor = ((RulesManagerImpl_mcr6qe_HomeImpl)((BaseEJBObject) this).getEJBHome()).md_eo_evaluateRule_SSAOcom_bea_p13n_common_ObjectFilter;

    InvocationWrapper wrapper=null;
    try
    {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError needRealHandler) {
      // The filter is included as the fourth element so that a real context handler sees all four
      // arguments.
      EJBContextHandler contextHandler = new EJBContextHandler(descriptor, new Object[] { ruleSetName, ruleName, inputObjects, filter });

      wrapper = super.preInvoke(descriptor, contextHandler);
    }
    WLEnterpriseBean bean = (WLEnterpriseBean)wrapper.getBean();

    int i = bean.__WL_getMethodState();
    try
    {
      bean.__WL_setMethodState(128);
      result = ((RulesManagerImpl)bean).evaluateRule(ruleSetName, ruleName, inputObjects, filter);
    }catch (Throwable thrown){
      failure =thrown;
    }finally{
      bean.__WL_setMethodState(i);
    }

    try
    {
      super.postInvoke(wrapper, failure);
      return result;
    } catch (Exception exception) {
      if ((exception instanceof RemoteException)) throw ((RemoteException)exception);
      if ((exception instanceof IllegalArgumentException)) throw ((IllegalArgumentException)exception);
      if ((exception instanceof ApplicationException)) throw ((ApplicationException)exception);
      throw new UnexpectedException("Unexpected exception in com.bea.p13n.rules.manager.internal.RulesManagerImpl.evaluateRule():" + EOL + StackTraceUtils.throwable2StackTrace(exception), exception);
    }
  }

  /**
   * Filtered variant of evaluateRuleSet, handing the ObjectFilter through to the bean.
   */
  public Iterator evaluateRuleSet(String ruleSetName, Object[] inputObjects, ObjectFilter filter)
    throws RemoteException, IllegalArgumentException, ApplicationException
  {
    Throwable failure = null;
    Iterator result = null;

    MethodDescriptor descriptor = ((RulesManagerImpl_mcr6qe_HomeImpl)((BaseEJBObject) this).getEJBHome()).md_eo_evaluateRuleSet_SAOcom_bea_p13n_common_ObjectFilter;

    InvocationWrapper wrapper=null;
    try
    {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError needRealHandler) {
      // The handler arguments are name, inputs and filter, matching the parameter order.
      EJBContextHandler contextHandler = new EJBContextHandler(descriptor, new Object[] { ruleSetName, inputObjects, filter });

      wrapper = super.preInvoke(descriptor, contextHandler);
    }
    WLEnterpriseBean bean = (WLEnterpriseBean)wrapper.getBean();

    int i = bean.__WL_getMethodState();
    try
    {
      bean.__WL_setMethodState(128);
      result = ((RulesManagerImpl)bean).evaluateRuleSet(ruleSetName, inputObjects, filter);
    }catch (Throwable thrown){
      failure =thrown;
    }finally{
      bean.__WL_setMethodState(i);
    }

    try
    {
      super.postInvoke(wrapper, failure);
      return result;
    } catch (Exception exception) {
      if ((exception instanceof RemoteException)) throw ((RemoteException)exception);
      if ((exception instanceof IllegalArgumentException)) throw ((IllegalArgumentException)exception);
      if ((exception instanceof ApplicationException)) throw ((ApplicationException)exception);
      throw new UnexpectedException("Unexpected exception in com.bea.p13n.rules.manager.internal.RulesManagerImpl.evaluateRuleSet():" + EOL + StackTraceUtils.throwable2StackTrace(exception), exception);
    }
  }

  /**
   * Deletes a named rule set through the bean; it rethrows five declared exception types, more
   * than any other method here.
   */
  public void removeRuleSet(String ruleSetName)
    throws RuleSetNotFoundException, ApplicationException, IllegalArgumentException, UnsupportedOperationException, RemoteException
  {
    Throwable failure = null;

    MethodDescriptor descriptor = ((RulesManagerImpl_mcr6qe_HomeImpl)((BaseEJBObject) this).getEJBHome()).md_eo_removeRuleSet_S;

    InvocationWrapper wrapper=null;
    try
    {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError needRealHandler) {
      // A single-element array carries the rule set name when the container needs real arguments.
      EJBContextHandler contextHandler = new EJBContextHandler(descriptor, new Object[] { ruleSetName });

      wrapper = super.preInvoke(descriptor, contextHandler);
    }
    WLEnterpriseBean bean = (WLEnterpriseBean)wrapper.getBean();

    int i = bean.__WL_getMethodState();
    try
    {
      bean.__WL_setMethodState(128);
      ((RulesManagerImpl)bean).removeRuleSet(ruleSetName);
    }catch (Throwable thrown){
      failure =thrown;
    }finally{
      bean.__WL_setMethodState(i);
    }

    try
    {
      super.postInvoke(wrapper, failure); } catch (Exception exception) {
      if ((exception instanceof RemoteException)) throw ((RemoteException)exception);
      if ((exception instanceof RuleSetNotFoundException)) throw ((RuleSetNotFoundException)exception);
      if ((exception instanceof ApplicationException)) throw ((ApplicationException)exception);
      if ((exception instanceof IllegalArgumentException)) throw ((IllegalArgumentException)exception);
      if ((exception instanceof UnsupportedOperationException)) throw ((UnsupportedOperationException)exception);
      throw new UnexpectedException("Unexpected exception in com.bea.p13n.rules.manager.internal.RulesManagerImpl.removeRuleSet():" + EOL + StackTraceUtils.throwable2StackTrace(exception), exception);
    }
  }

  /**
   * Lists the available rule sets as the Collection returned by the bean.
   */
  public Collection getRuleSets()
    throws ApplicationException, RemoteException
  {
    Throwable failure = null;
    Collection result = null;

    MethodDescriptor descriptor = ((RulesManagerImpl_mcr6qe_HomeImpl)((BaseEJBObject) this).getEJBHome()).md_eo_getRuleSets;

    InvocationWrapper wrapper=null;
    try
    {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError needRealHandler) {
      // With no parameters the real handler gets an empty array rather than null.
      EJBContextHandler contextHandler = new EJBContextHandler(descriptor, new Object[0]);

      wrapper = super.preInvoke(descriptor, contextHandler);
    }
    WLEnterpriseBean bean = (WLEnterpriseBean)wrapper.getBean();

    int i = bean.__WL_getMethodState();
    try
    {
      bean.__WL_setMethodState(128);
      result = ((RulesManagerImpl)bean).getRuleSets();
    }catch (Throwable thrown){
      failure =thrown;
    }finally{
      bean.__WL_setMethodState(i);
    }

    try
    {
      super.postInvoke(wrapper, failure);
      return result;
    } catch (Exception exception) {
      if ((exception instanceof RemoteException)) throw ((RemoteException)exception);
      if ((exception instanceof ApplicationException)) throw ((ApplicationException)exception);
      throw new UnexpectedException("Unexpected exception in com.bea.p13n.rules.manager.internal.RulesManagerImpl.getRuleSets():" + EOL + StackTraceUtils.throwable2StackTrace(exception), exception);
    }
  }

  /**
   * Single-argument getRuleSet returning a String; it uses md_eo_getRuleSet_S, not the
   * md_eo_getRuleSet_Si descriptor used by the two-argument version.
   */
  public String getRuleSet(String ruleSetName)
    throws RuleSetNotFoundException, ApplicationException, IllegalArgumentException, RemoteException
  {
    Throwable failure = null;
    String result = null;

    MethodDescriptor descriptor = ((RulesManagerImpl_mcr6qe_HomeImpl)((BaseEJBObject) this).getEJBHome()).md_eo_getRuleSet_S;

    InvocationWrapper wrapper=null;
    try
    {
      wrapper = super.preInvoke(descriptor, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError needRealHandler) {
      EJBContextHandler contextHandler = new EJBContextHandler(descriptor, new Object[] { ruleSetName });

      wrapper = super.preInvoke(descriptor, contextHandler);
    }
    WLEnterpriseBean bean = (WLEnterpriseBean)wrapper.getBean();

    int i = bean.__WL_getMethodState();
    try
    {
      bean.__WL_setMethodState(128);
      // The bean call resolves to the one-argument getRuleSet, so the result is typed String and
      // is not cast from Object.
      result = ((RulesManagerImpl)bean).getRuleSet(ruleSetName);
    }catch (Throwable thrown){
      failure =thrown;
    }finally{
      bean.__WL_setMethodState(i);
    }

    try
    {
      super.postInvoke(wrapper, failure);
      return result;
    } catch (Exception exception) {
      if ((exception instanceof RemoteException)) throw ((RemoteException)exception);
      if ((exception instanceof RuleSetNotFoundException)) throw ((RuleSetNotFoundException)exception);
      if ((exception instanceof ApplicationException)) throw ((ApplicationException)exception);
      if ((exception instanceof IllegalArgumentException)) throw ((IllegalArgumentException)exception);
      throw new UnexpectedException("Unexpected exception in com.bea.p13n.rules.manager.internal.RulesManagerImpl.getRuleSet():" + EOL + StackTraceUtils.throwable2StackTrace(exception), exception);
    }
  }

  /**
   * Removes this object through the base class using the md_eo_remove descriptor; it skips the
   * preInvoke, method-state and exception-mapping sequence used by the business methods.
   */
  public void remove()
    throws RemoveException, RemoteException
  {
    super.remove(((RulesManagerImpl_mcr6qe_HomeImpl)((BaseEJBObject) this).getEJBHome()).md_eo_remove);
  }

}
