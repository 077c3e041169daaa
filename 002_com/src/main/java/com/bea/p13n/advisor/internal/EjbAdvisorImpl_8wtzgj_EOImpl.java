/*
 * Forwards remote calls for the two getAdvice overloads and remove to the EJB container, wrapping
 * each bean call between a preInvoke and a postInvoke. Each getAdvice takes its method descriptor
 * from the home object, gets an invocation wrapper from preInvoke, pulls the bean from that
 * wrapper and calls the matching EjbAdvisorImpl method. postInvoke is then handed the caught
 * throwable, if any. Exceptions that come out of postInvoke are rethrown as they are when they
 * match a declared type, and are otherwise wrapped in java.rmi.UnexpectedException.
 */
package com.bea.p13n.advisor.internal;

public final class EjbAdvisorImpl_8wtzgj_EOImpl
  extends weblogic.ejb20.internal.StatelessEJBObject
  implements com.bea.p13n.advisor.EjbAdvisor, weblogic.utils.PlatformConstants

{

  public com.bea.p13n.advisor.Advice getAdvice(com.bea.p13n.advisor.AdviceRequest __param0) 
    throws java.lang.IllegalArgumentException,java.rmi.RemoteException,com.bea.p13n.advisor.AdvisorException
  {
    weblogic.ejb20.internal.MethodDescriptor md_eo_getAdvice_com_bea_p13n_advisor_AdviceRequest = ((com.bea.p13n.advisor.internal.EjbAdvisorImpl_8wtzgj_HomeImpl)((weblogic.ejb20.internal.BaseEJBObject)this).getEJBHome()).md_eo_getAdvice_com_bea_p13n_advisor_AdviceRequest;
    weblogic.ejb20.interfaces.InvocationWrapper invW_eo_getAdvice_com_bea_p13n_advisor_AdviceRequest = null;
    try 
    { 
      // The shared dummy context handler is tried first. If the container answers with
      // NeedRealContextHandlerError, the catch block below repeats preInvoke with a handler built
      // from the descriptor and the call's argument.
      invW_eo_getAdvice_com_bea_p13n_advisor_AdviceRequest= super.preInvoke(md_eo_getAdvice_com_bea_p13n_advisor_AdviceRequest, weblogic.ejb20.internal.DummyContextHandler.THE_ONE);
    }
    catch (weblogic.ejb20.internal.NeedRealContextHandlerError nrche) 
    {
      invW_eo_getAdvice_com_bea_p13n_advisor_AdviceRequest= super.preInvoke(md_eo_getAdvice_com_bea_p13n_advisor_AdviceRequest, new weblogic.ejb20.internal.EJBContextHandler(md_eo_getAdvice_com_bea_p13n_advisor_AdviceRequest, new Object[] { __param0 }));
    }
    
    // The bean instance is only available through the wrapper returned by preInvoke, so preInvoke
    // must run before this line.
    weblogic.ejb20.interfaces.WLEnterpriseBean b = (weblogic.ejb20.interfaces.WLEnterpriseBean)invW_eo_getAdvice_com_bea_p13n_advisor_AdviceRequest.getBean();

    //:Invocation of user bean 
    com.bea.p13n.advisor.Advice cumulativeReturnValue = null;
    java.lang.Throwable cumulativeT = null;
    // The current method state is saved so that the finally block can restore it whether or not
    // the bean call throws.
    int origMethodState = b.__WL_getMethodState();
    try {
      // remote method state
      b.__WL_setMethodState(128);
      cumulativeReturnValue = ((com.bea.p13n.advisor.internal.EjbAdvisorImpl)b).getAdvice(__param0);
    } 
    catch (java.lang.Throwable t) {
      // The throwable is stored rather than thrown, so that postInvoke always runs and decides how
      // the failure reaches the caller.
      cumulativeT = t;
    }
    finally {
      b.__WL_setMethodState(origMethodState);
    }
    try {
      // PostInvoke
      super.postInvoke(invW_eo_getAdvice_com_bea_p13n_advisor_AdviceRequest, cumulativeT);
    } 
    catch (java.lang.Exception _postE) {
      // Only the three declared exception types pass through unchanged. Any other exception, such
      // as an undeclared checked one, falls through to the UnexpectedException, which carries its
      // stack trace as text.
      if (_postE instanceof java.rmi.RemoteException)
        throw (java.rmi.RemoteException)_postE;
      if (_postE instanceof java.lang.IllegalArgumentException)
        throw (java.lang.IllegalArgumentException)_postE;
      if (_postE instanceof com.bea.p13n.advisor.AdvisorException)
        throw (com.bea.p13n.advisor.AdvisorException)_postE;
      throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.p13n.advisor.internal.EjbAdvisorImpl.getAdvice():"+weblogic.utils.PlatformConstants.EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace(_postE), _postE);
    }
    // This value stays null when the bean call threw. In that case the caller's result depends on
    // what postInvoke did with the stored throwable.
    return cumulativeReturnValue;

  }

  public com.bea.p13n.advisor.Advice getAdvice(java.lang.String __param0) 
    throws java.lang.IllegalArgumentException,java.rmi.RemoteException,com.bea.p13n.advisor.AdvisorException
  {
    weblogic.ejb20.internal.MethodDescriptor md_eo_getAdvice_S = ((com.bea.p13n.advisor.internal.EjbAdvisorImpl_8wtzgj_HomeImpl)((weblogic.ejb20.internal.BaseEJBObject)this).getEJBHome()).md_eo_getAdvice_S;
    weblogic.ejb20.interfaces.InvocationWrapper invW_eo_getAdvice_S = null;
    try 
    { 
      invW_eo_getAdvice_S= super.preInvoke(md_eo_getAdvice_S, weblogic.ejb20.internal.DummyContextHandler.THE_ONE);
    }
    catch (weblogic.ejb20.internal.NeedRealContextHandlerError nrche) 
    {
      // As in the other overload, the real context handler is built only after the dummy handler
      // is refused. It receives the single String argument.
      invW_eo_getAdvice_S= super.preInvoke(md_eo_getAdvice_S, new weblogic.ejb20.internal.EJBContextHandler(md_eo_getAdvice_S, new Object[] { __param0 }));
    }
    
    weblogic.ejb20.interfaces.WLEnterpriseBean b = (weblogic.ejb20.interfaces.WLEnterpriseBean)invW_eo_getAdvice_S.getBean();

    // :Invocation of user bean 
    com.bea.p13n.advisor.Advice cumulativeReturnValue = null;
    java.lang.Throwable cumulativeT = null;
    int origMethodState = b.__WL_getMethodState();
    try {
      // remote method state
      b.__WL_setMethodState(128);
      // The cast assumes that the wrapper holds an EjbAdvisorImpl, the bean class these calls
      // forward to.
      cumulativeReturnValue = ((com.bea.p13n.advisor.internal.EjbAdvisorImpl)b).getAdvice(__param0);
    } 
    catch (java.lang.Throwable t) {
      cumulativeT = t;
    }
    finally {
      b.__WL_setMethodState(origMethodState);
    }
    try {
      // PostInvoke
      super.postInvoke(invW_eo_getAdvice_S, cumulativeT);
    } 
    catch (java.lang.Exception _postE) {
      if (_postE instanceof java.rmi.RemoteException)
        throw (java.rmi.RemoteException)_postE;
      if (_postE instanceof java.lang.IllegalArgumentException)
        throw (java.lang.IllegalArgumentException)_postE;
      if (_postE instanceof com.bea.p13n.advisor.AdvisorException)
        throw (com.bea.p13n.advisor.AdvisorException)_postE;
      throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.p13n.advisor.internal.EjbAdvisorImpl.getAdvice():"+weblogic.utils.PlatformConstants.EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace(_postE), _postE);
    }
    return cumulativeReturnValue;

  }

  public void remove() 
    throws javax.ejb.RemoveException,java.rmi.RemoteException
  {
    // Removal has no bean call of its own. It only passes the home's remove descriptor to the
    // superclass.
    super.remove(((com.bea.p13n.advisor.internal.EjbAdvisorImpl_8wtzgj_HomeImpl)((weblogic.ejb20.internal.BaseEJBObject)this).getEJBHome()).md_eo_remove);
  }

}
