/*
 * Routes a remote dispatchEvent call to a bean instance. It takes the method descriptor from its
 * home, has the superclass prepare the call and supply the bean, marks the bean's method state
 * around the business call, and then gives any thrown error to postInvoke. remove hands the home's
 * remove descriptor to the superclass.
 */
package com.bea.p13n.events.internal;

import com.bea.p13n.events.EventService;

import javax.ejb.RemoveException;

import weblogic.ejb20.interfaces.InvocationWrapper;
import weblogic.ejb20.interfaces.WLEnterpriseBean;
import weblogic.ejb20.internal.DummyContextHandler;
import weblogic.ejb20.internal.EJBContextHandler;
import weblogic.ejb20.internal.MethodDescriptor;
import weblogic.ejb20.internal.NeedRealContextHandlerError;
import weblogic.utils.PlatformConstants;

public final class EventServiceBean_kh7q5h_EOImpl
    extends weblogic.ejb20.internal.StatelessEJBObject
    implements EventService, PlatformConstants
{
    // Implementation of business methods

    public void dispatchEvent ( com.bea.p13n.events.Event evt )
         throws java.rmi.RemoteException
    {
        
        InvocationWrapper ci = null;
        Throwable retVal = null;
        MethodDescriptor md = ((EventServiceBean_kh7q5h_HomeImpl) getEJBHome()).md_eo_dispatchEvent_com_bea_p13n_events_Event;
        try {
            // It first tries the shared dummy context handler. If the superclass signals that it
            // needs a real one, it retries with a handler that carries the descriptor and the
            // event argument.
            ci = (InvocationWrapper) super.preInvoke( md, DummyContextHandler.THE_ONE);
        } catch( NeedRealContextHandlerError nrche) {
            ci = (InvocationWrapper) super.preInvoke( md, new EJBContextHandler(md, new Object[]{evt}));
        }
        WLEnterpriseBean bean = (WLEnterpriseBean)ci.getBean();
        int oldState = bean.__WL_getMethodState();
        try
        {
            // business method state
            bean.__WL_setMethodState(128);
            ((EventServiceBean) bean).dispatchEvent(evt);
        }
        catch (java.lang.Throwable t)
        {
            // The error is kept rather than rethrown, so the state is restored and postInvoke
            // still runs with it.
            retVal = t;
        }
        finally
        {
            bean.__WL_setMethodState(oldState);
        }
        try {
            super.postInvoke( ci, retVal);
        }
        catch( Exception postE) {
            // Any exception that is not a RemoteException is wrapped in UnexpectedException along
            // with its stack trace text, so callers only see the declared remote type.
            if(postE instanceof java.rmi.RemoteException) {
                throw (java.rmi.RemoteException) postE;
            } else {
                throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.p13n.events.internal.EventServiceBean.dispatchEvent():"
                    +PlatformConstants.EOL+weblogic.utils.StackTraceUtils.
                    throwable2StackTrace(postE), postE);
            }
        }
    }

    public void remove()
        throws java.rmi.RemoteException, RemoveException
    {
        super.remove(((EventServiceBean_kh7q5h_HomeImpl) getEJBHome()).md_eo_remove);
    }
}
