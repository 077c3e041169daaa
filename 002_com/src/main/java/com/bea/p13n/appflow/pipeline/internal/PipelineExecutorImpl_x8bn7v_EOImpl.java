/*
 * Remote-object side of the stateless pipeline executor: executePipeline runs the bean's business
 * call between the container's preInvoke and postInvoke, and remove passes to the base removal.
 * Both read their method descriptors from the home returned by getEJBHome(), which must be the
 * x8bn7v home class or the casts fail. The bean's method state is 128 during the call and is
 * restored afterwards. Any Throwable from the bean goes to postInvoke instead of being thrown
 * directly.
 */
package com.bea.p13n.appflow.pipeline.internal;

import com.bea.p13n.appflow.common.PipelineSession;
import com.bea.p13n.appflow.exception.ConfigurationException;
import com.bea.p13n.appflow.exception.PipelineException;
import com.bea.p13n.appflow.pipeline.PipelineExecutor;

import java.rmi.RemoteException;
import java.rmi.UnexpectedException;

import javax.ejb.EJBException;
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

public final class PipelineExecutorImpl_x8bn7v_EOImpl extends StatelessEJBObject implements PipelineExecutor, PlatformConstants
{
  public PipelineSession executePipeline(String arg0, String arg1, PipelineSession arg2, Object arg3)
    throws PipelineException, ConfigurationException, RemoteException, EJBException
  {
    PipelineSession __ret_val = null;
    InvocationWrapper __wrapper = null;
    Throwable t = null;
    MethodDescriptor __md_eo = ((PipelineExecutorImpl_x8bn7v_HomeImpl)((BaseEJBObject) this).getEJBHome()).md_eo_executePipeline_SScom_bea_p13n_appflow_common_PipelineSessionO;
    // The lightweight context handler is tried first. Only when the container signals that it
    // needs a real one are the four arguments packed into an EJBContextHandler and preInvoke run
    // again.
    try { __wrapper = super.preInvoke(__md_eo, DummyContextHandler.THE_ONE); }
    catch (NeedRealContextHandlerError e)
    {
      __wrapper = super.preInvoke(__md_eo, new EJBContextHandler(__md_eo, new Object[] { arg0, arg1, arg2,arg3 }));
    }

    WLEnterpriseBean bean = (WLEnterpriseBean) __wrapper.getBean();
    // Saved so that the finally block restores the previous state even when the bean throws.
    int __old_ms = bean.__WL_getMethodState();
    try
    {
      // method state: busy in business method
      bean.__WL_setMethodState(128);
      __ret_val = ((PipelineExecutorImpl)bean).executePipeline(arg0, arg1, arg2,arg3);
    }
    catch (Throwable _t) { t = _t; }
    finally { bean.__WL_setMethodState(__old_ms); }

    // postInvoke gets the caught Throwable, or null on success. If it returns normally, the result
    // is returned, and that result stays null when the bean call threw.
    try { super.postInvoke(__wrapper, t); }
    catch (Exception ex)
    {
      if (ex instanceof RemoteException)
        throw (RemoteException)ex;
      if (ex instanceof PipelineException)
        throw (PipelineException)ex;
      if (ex instanceof ConfigurationException)
        throw (ConfigurationException)ex;
      if (ex instanceof EJBException)
        throw (EJBException)ex;

      // Any other exception is wrapped with its stack trace text, so callers see only the declared
      // exception types.
      throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.p13n.appflow.pipeline.internal.PipelineExecutorImpl.executePipeline():" + PlatformConstants.EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace(ex), ex);
    }

    return __ret_val;
  }

  public void remove()
    throws RemoveException, RemoteException 
  { super.remove(((PipelineExecutorImpl_x8bn7v_HomeImpl)((BaseEJBObject) this).getEJBHome()).md_eo_remove); }
}
