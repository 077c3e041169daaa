/*
 * Remote-object side of the action session bean: createAction brackets the call to
 * ActionServiceBean.createAction with the container's preInvoke and postInvoke, using method
 * descriptors held on the home object, and remove hands the home's remove descriptor to the
 * container.
 */
package com.bea.campaign.action.internal;

import com.bea.campaign.action.Action;
import com.bea.campaign.action.ActionDef;
import com.bea.campaign.action.ActionException;
import com.bea.campaign.action.ActionService;

import java.rmi.RemoteException;
import java.rmi.UnexpectedException;

import javax.ejb.RemoveException;

import weblogic.ejb20.interfaces.InvocationWrapper;
import weblogic.ejb20.interfaces.WLEnterpriseBean;
import weblogic.ejb20.internal.DummyContextHandler;
import weblogic.ejb20.internal.EJBContextHandler;
import weblogic.ejb20.internal.MethodDescriptor;
import weblogic.ejb20.internal.NeedRealContextHandlerError;
import weblogic.ejb20.internal.StatelessEJBObject;
import weblogic.utils.PlatformConstants;
import weblogic.utils.StackTraceUtils;

public final class ActionServiceBean_21li81_EOImpl extends StatelessEJBObject
        implements ActionService, PlatformConstants
{
    public Action createAction(ActionDef arg0) throws RemoteException, ActionException 
    {
        ActionServiceBean_21li81_HomeImpl home = (ActionServiceBean_21li81_HomeImpl) super.getEJBHome();
        MethodDescriptor md = home.md_eo_createAction_com_bea_campaign_action_ActionDef;
        InvocationWrapper iw;
        
        Action ret_val = null;
        Throwable ex = null;

        // A context handler carrying the argument is built only when the container asks for one by
        // throwing NeedRealContextHandlerError; otherwise the shared dummy handler is used.
        try {
            iw = super.preInvoke(md, DummyContextHandler.THE_ONE);
        } catch (NeedRealContextHandlerError e) {
            Object [] args = { arg0 };
            iw = super.preInvoke(md, new EJBContextHandler(md, args));
        }

        WLEnterpriseBean bean = (WLEnterpriseBean) iw.getBean();

        // The previous method state is restored in the finally block, so a nested or failed call
        // leaves the bean's state as it was.
        int __WL_prev = bean.__WL_getMethodState();
        
        try {
            // method state for a business method call
            bean.__WL_setMethodState(128);
            ret_val = ((ActionServiceBean) bean).createAction(arg0);
            
        } catch (Throwable _t1) {
            // Any throwable is captured rather than thrown, so postInvoke always runs and receives
            // it.
            ex = _t1;
        } finally {
            bean.__WL_setMethodState(__WL_prev);
        }

        try {
            super.postInvoke(iw, ex);
            return ret_val;
        } catch (Exception _e) {
            // Exceptions that the ActionService signature declares pass through unchanged;
            // anything else becomes an UnexpectedException carrying the stack trace text.
            if (_e instanceof RemoteException) throw (RemoteException) _e;
            if (_e instanceof ActionException) throw (ActionException) _e;

            throw new UnexpectedException("Unexpected exception in " +
                "com.bea.campaign.action.internal.ActionServiceBean.createAction():" + EOL + StackTraceUtils.throwable2StackTrace(_e), _e);
        }
    } // createAction

    public void remove() throws RemoveException, RemoteException
    {
        ActionServiceBean_21li81_HomeImpl home = (ActionServiceBean_21li81_HomeImpl) super.getEJBHome();
        super.remove(home.md_eo_remove);
    }

}
