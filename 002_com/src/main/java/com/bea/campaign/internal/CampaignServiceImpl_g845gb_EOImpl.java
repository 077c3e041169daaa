/*
 * Exposes the campaign service operations to EJB clients by forwarding each call through the
 * container's stateless-bean invocation protocol to a CampaignServiceImpl instance. Every business
 * method follows the same order: fetch its MethodDescriptor from the home object, call preInvoke
 * to obtain an InvocationWrapper holding the bean, run the bean method under a temporary method
 * state, then call postInvoke with whatever the bean threw. The descriptors are public fields on
 * CampaignServiceImpl_g845gb_HomeImpl, so the two classes share that state. Failures from
 * postInvoke reach the caller as RemoteException, EJBException or a wrapping UnexpectedException.
 */
package com.bea.campaign.internal;

import com.bea.campaign.Campaign;
import com.bea.campaign.CampaignService;
import com.bea.campaign.ScenarioService;
import com.bea.p13n.ad.AdBucketService;
import com.bea.p13n.ad.AdService;
import com.bea.p13n.events.Event;
import com.bea.p13n.mail.MailService;

import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.util.Collection;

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

/**
 * Client-facing implementation of CampaignService with no fields of its own, so nothing is kept
 * between calls; it relies on the home for descriptors and on preInvoke for the bean instance.
 */
public final class CampaignServiceImpl_g845gb_EOImpl extends StatelessEJBObject implements CampaignService, PlatformConstants {
    /**
     * Forwards resetCampaign to the bean; the steps below are repeated in each business method,
     * differing only in the descriptor field, the argument array and the result type.
     */
    public void resetCampaign(String campaignId) throws RemoteException, EJBException {
        Throwable thrown = null;
        // The home is cast to the concrete home class because the per-method descriptors are
        // instance fields declared there, which an interface type such as CampaignServiceHome
        // cannot carry.
        MethodDescriptor md = ((CampaignServiceImpl_g845gb_HomeImpl) ((BaseEJBObject) this).getEJBHome()).md_eo_resetCampaign_S;
        InvocationWrapper wrapper;
        try {
            // The shared DummyContextHandler is tried first, so no argument array is built in the
            // common case.
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        } catch (NeedRealContextHandlerError needRealHandler) {
            // When preInvoke signals through NeedRealContextHandlerError that it needs the real
            // call context, the call is retried with an EJBContextHandler carrying the descriptor
            // and the actual arguments in declared order, here just campaignId.
            wrapper = super.preInvoke(md, new EJBContextHandler(md,
                    new Object[] { campaignId }));
        }
        // The bean is cast to WLEnterpriseBean for the method-state accessors and later to
        // CampaignServiceImpl for the business call; the same wrapper must be passed to postInvoke
        // below.
        WLEnterpriseBean bean = (WLEnterpriseBean) wrapper.getBean();
        // The bean's current method state is saved so it can be put back after the call, whatever
        // the outcome.
        int oldMethodState = bean.__WL_getMethodState();
        try {
            // The method state is 128 only for the span of the bean call; the finally block
            // restores the saved value even when the bean throws.
            bean.__WL_setMethodState(128);
            ((CampaignServiceImpl) bean).resetCampaign(campaignId);
        } catch (Throwable t) {
            // Every Throwable, including Errors, is caught and held instead of propagating, so
            // postInvoke below is always reached with the call's outcome.
            thrown = t;
        } finally {
            bean.__WL_setMethodState(oldMethodState);
        }
        try {
            // postInvoke receives the captured Throwable, or null on success; the method returns
            // normally only if postInvoke does not throw.
            super.postInvoke(wrapper, thrown);
            return;
        } catch (Exception e) {
            // RemoteException and EJBException are rethrown unchanged because the method declares
            // them; any other Exception is wrapped in java.rmi.UnexpectedException whose message
            // names the bean method and appends its stack trace text after EOL, with the original
            // kept as the cause.
            if (e instanceof RemoteException)
                throw (RemoteException) e;
            else if (e instanceof EJBException)
                throw (EJBException) e;
            else
                throw new UnexpectedException("Unexpected exception in com.bea.campaign.internal.CampaignServiceImpl.resetCampaign():" + EOL + StackTraceUtils.throwable2StackTrace(e),
                        e);
        }
    }

    /**
     * Forwards handleEvent with the same invocation steps; the Event object is passed unchanged to
     * the bean and, when a real context handler is needed, placed in its argument array.
     */
    public void handleEvent(Event event) throws RemoteException, EJBException {
        Throwable thrown = null;
        MethodDescriptor md = ((CampaignServiceImpl_g845gb_HomeImpl) ((BaseEJBObject) this).getEJBHome()).md_eo_handleEvent_com_bea_p13n_events_Event;
        InvocationWrapper wrapper;
        try {
            // preInvoke is called outside the exception-mapping block, so anything it throws other
            // than NeedRealContextHandlerError reaches the caller directly.
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        } catch (NeedRealContextHandlerError needRealHandler) {
            wrapper = super.preInvoke(md, new EJBContextHandler(md,
                    new Object[] { event }));
        }
        WLEnterpriseBean bean = (WLEnterpriseBean) wrapper.getBean();
        int oldMethodState = bean.__WL_getMethodState();
        try {
            bean.__WL_setMethodState(128);
            ((CampaignServiceImpl) bean).handleEvent(event);
        } catch (Throwable t) {
            thrown = t;
        } finally {
            bean.__WL_setMethodState(oldMethodState);
        }
        try {
            super.postInvoke(wrapper, thrown);
            // A void method still returns only after postInvoke succeeds; an exception there skips
            // the return and goes to the mapping below.
            return;
        } catch (Exception e) {
            if (e instanceof RemoteException)
                throw (RemoteException) e;
            else if (e instanceof EJBException)
                throw (EJBException) e;
            else
                throw new UnexpectedException("Unexpected exception in com.bea.campaign.internal.CampaignServiceImpl.handleEvent():" + EOL + StackTraceUtils.throwable2StackTrace(e),
                        e);
        }
    }

    /**
     * Returns the bean's Campaign for the given id, using the same preInvoke, call and postInvoke
     * sequence as resetCampaign.
     */
    public Campaign getCampaign(String campaignId) throws RemoteException, EJBException {
        Throwable thrown = null;
        MethodDescriptor md = ((CampaignServiceImpl_g845gb_HomeImpl) ((BaseEJBObject) this).getEJBHome()).md_eo_getCampaign_S;
        InvocationWrapper wrapper;
        try {
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        } catch (NeedRealContextHandlerError needRealHandler) {
            wrapper = super.preInvoke(md, new EJBContextHandler(md,
                    new Object[] { campaignId }));
        }
        WLEnterpriseBean bean = (WLEnterpriseBean) wrapper.getBean();
        // result starts as null so it is definitely assigned if the bean throws; in that case
        // postInvoke receives the Throwable, and the null is returned only if postInvoke itself
        // does not throw.
        Campaign result = null;
        int oldMethodState = bean.__WL_getMethodState();
        try {
            bean.__WL_setMethodState(128);
            result = ((CampaignServiceImpl) bean).getCampaign(campaignId);
        } catch (Throwable t) {
            thrown = t;
        } finally {
            bean.__WL_setMethodState(oldMethodState);
        }
        try {
            super.postInvoke(wrapper, thrown);
            // The value computed in the first try leaves this method only after postInvoke has
            // run.
            return result;
        } catch (Exception e) {
            if (e instanceof RemoteException)
                throw (RemoteException) e;
            else if (e instanceof EJBException)
                throw (EJBException) e;
            else
                throw new UnexpectedException("Unexpected exception in com.bea.campaign.internal.CampaignServiceImpl.getCampaign():" + EOL + StackTraceUtils.throwable2StackTrace(e),
                        e);
        }
    }

    /**
     * Forwards clearEndStates with campaignId; like resetCampaign it returns nothing, so there is
     * no result variable.
     */
    public void clearEndStates(String campaignId) throws RemoteException, EJBException {
        Throwable thrown = null;
        MethodDescriptor md = ((CampaignServiceImpl_g845gb_HomeImpl) ((BaseEJBObject) this).getEJBHome()).md_eo_clearEndStates_S;
        InvocationWrapper wrapper;
        try {
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        } catch (NeedRealContextHandlerError needRealHandler) {
            wrapper = super.preInvoke(md, new EJBContextHandler(md,
                    new Object[] { campaignId }));
        }
        WLEnterpriseBean bean = (WLEnterpriseBean) wrapper.getBean();
        int oldMethodState = bean.__WL_getMethodState();
        try {
            bean.__WL_setMethodState(128);
            ((CampaignServiceImpl) bean).clearEndStates(campaignId);
        } catch (Throwable t) {
            thrown = t;
        } finally {
            bean.__WL_setMethodState(oldMethodState);
        }
        try {
            super.postInvoke(wrapper, thrown);
            return;
        } catch (Exception e) {
            if (e instanceof RemoteException)
                throw (RemoteException) e;
            else if (e instanceof EJBException)
                throw (EJBException) e;
            else
                throw new UnexpectedException("Unexpected exception in com.bea.campaign.internal.CampaignServiceImpl.clearEndStates():" + EOL + StackTraceUtils.throwable2StackTrace(e),
                        e);
        }
    }

    /**
     * Returns the ScenarioService reference obtained from the bean; takes no arguments.
     */
    public ScenarioService getScenarioService() throws RemoteException, EJBException {
        Throwable thrown = null;
        MethodDescriptor md = ((CampaignServiceImpl_g845gb_HomeImpl) ((BaseEJBObject) this).getEJBHome()).md_eo_getScenarioService;
        InvocationWrapper wrapper;
        try {
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        } catch (NeedRealContextHandlerError needRealHandler) {
            // With no parameters, the real context handler gets an empty argument array rather
            // than null.
            wrapper = super.preInvoke(md, new EJBContextHandler(md,
                    new Object[] {  }));
        }
        WLEnterpriseBean bean = (WLEnterpriseBean) wrapper.getBean();
        ScenarioService result = null;
        int oldMethodState = bean.__WL_getMethodState();
        try {
            bean.__WL_setMethodState(128);
            result = ((CampaignServiceImpl) bean).getScenarioService();
        } catch (Throwable t) {
            thrown = t;
        } finally {
            bean.__WL_setMethodState(oldMethodState);
        }
        try {
            super.postInvoke(wrapper, thrown);
            return result;
        } catch (Exception e) {
            if (e instanceof RemoteException)
                throw (RemoteException) e;
            else if (e instanceof EJBException)
                throw (EJBException) e;
            else
                throw new UnexpectedException("Unexpected exception in com.bea.campaign.internal.CampaignServiceImpl.getScenarioService():" + EOL + StackTraceUtils.throwable2StackTrace(e),
                        e);
        }
    }

    /**
     * Returns the bean's AdBucketService through the standard invocation sequence; no arguments.
     */
    public AdBucketService getAdBucketService() throws RemoteException, EJBException {
        Throwable thrown = null;
        MethodDescriptor md = ((CampaignServiceImpl_g845gb_HomeImpl) ((BaseEJBObject) this).getEJBHome()).md_eo_getAdBucketService;
        InvocationWrapper wrapper;
        try {
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        } catch (NeedRealContextHandlerError needRealHandler) {
            wrapper = super.preInvoke(md, new EJBContextHandler(md,
                    new Object[] {  }));
        }
        WLEnterpriseBean bean = (WLEnterpriseBean) wrapper.getBean();
        AdBucketService result = null;
        int oldMethodState = bean.__WL_getMethodState();
        try {
            bean.__WL_setMethodState(128);
            result = ((CampaignServiceImpl) bean).getAdBucketService();
        } catch (Throwable t) {
            thrown = t;
        } finally {
            bean.__WL_setMethodState(oldMethodState);
        }
        try {
            super.postInvoke(wrapper, thrown);
            return result;
        } catch (Exception e) {
            if (e instanceof RemoteException)
                throw (RemoteException) e;
            else if (e instanceof EJBException)
                throw (EJBException) e;
            else
                throw new UnexpectedException("Unexpected exception in com.bea.campaign.internal.CampaignServiceImpl.getAdBucketService():" + EOL + StackTraceUtils.throwable2StackTrace(e),
                        e);
        }
    }

    /**
     * Returns the bean's MailService; same sequence, empty argument array on the fallback path.
     */
    public MailService getMailService() throws RemoteException, EJBException {
        Throwable thrown = null;
        MethodDescriptor md = ((CampaignServiceImpl_g845gb_HomeImpl) ((BaseEJBObject) this).getEJBHome()).md_eo_getMailService;
        InvocationWrapper wrapper;
        try {
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        } catch (NeedRealContextHandlerError needRealHandler) {
            wrapper = super.preInvoke(md, new EJBContextHandler(md,
                    new Object[] {  }));
        }
        WLEnterpriseBean bean = (WLEnterpriseBean) wrapper.getBean();
        MailService result = null;
        int oldMethodState = bean.__WL_getMethodState();
        try {
            bean.__WL_setMethodState(128);
            result = ((CampaignServiceImpl) bean).getMailService();
        } catch (Throwable t) {
            thrown = t;
        } finally {
            bean.__WL_setMethodState(oldMethodState);
        }
        try {
            super.postInvoke(wrapper, thrown);
            return result;
        } catch (Exception e) {
            if (e instanceof RemoteException)
                throw (RemoteException) e;
            else if (e instanceof EJBException)
                throw (EJBException) e;
            else
                throw new UnexpectedException("Unexpected exception in com.bea.campaign.internal.CampaignServiceImpl.getMailService():" + EOL + StackTraceUtils.throwable2StackTrace(e),
                        e);
        }
    }

    /**
     * Returns the bean's Collection of deployed campaigns as is; the element type is not checked
     * here.
     */
    public Collection getDeployedCampaigns() throws RemoteException, EJBException {
        Throwable thrown = null;
        MethodDescriptor md = ((CampaignServiceImpl_g845gb_HomeImpl) ((BaseEJBObject) this).getEJBHome()).md_eo_getDeployedCampaigns;
        InvocationWrapper wrapper;
        try {
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        } catch (NeedRealContextHandlerError needRealHandler) {
            wrapper = super.preInvoke(md, new EJBContextHandler(md,
                    new Object[] {  }));
        }
        WLEnterpriseBean bean = (WLEnterpriseBean) wrapper.getBean();
        Collection result = null;
        int oldMethodState = bean.__WL_getMethodState();
        try {
            bean.__WL_setMethodState(128);
            result = ((CampaignServiceImpl) bean).getDeployedCampaigns();
        } catch (Throwable t) {
            thrown = t;
        } finally {
            bean.__WL_setMethodState(oldMethodState);
        }
        try {
            super.postInvoke(wrapper, thrown);
            return result;
        } catch (Exception e) {
            if (e instanceof RemoteException)
                throw (RemoteException) e;
            else if (e instanceof EJBException)
                throw (EJBException) e;
            else
                throw new UnexpectedException("Unexpected exception in com.bea.campaign.internal.CampaignServiceImpl.getDeployedCampaigns():" + EOL + StackTraceUtils.throwable2StackTrace(e),
                        e);
        }
    }

    /**
     * Returns the bean's AdService; same sequence and exception mapping as the other getters.
     */
    public AdService getAdService() throws RemoteException, EJBException {
        Throwable thrown = null;
        MethodDescriptor md = ((CampaignServiceImpl_g845gb_HomeImpl) ((BaseEJBObject) this).getEJBHome()).md_eo_getAdService;
        InvocationWrapper wrapper;
        try {
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        } catch (NeedRealContextHandlerError needRealHandler) {
            wrapper = super.preInvoke(md, new EJBContextHandler(md,
                    new Object[] {  }));
        }
        WLEnterpriseBean bean = (WLEnterpriseBean) wrapper.getBean();
        AdService result = null;
        int oldMethodState = bean.__WL_getMethodState();
        try {
            bean.__WL_setMethodState(128);
            result = ((CampaignServiceImpl) bean).getAdService();
        } catch (Throwable t) {
            thrown = t;
        } finally {
            bean.__WL_setMethodState(oldMethodState);
        }
        try {
            super.postInvoke(wrapper, thrown);
            return result;
        } catch (Exception e) {
            if (e instanceof RemoteException)
                throw (RemoteException) e;
            else if (e instanceof EJBException)
                throw (EJBException) e;
            else
                throw new UnexpectedException("Unexpected exception in com.bea.campaign.internal.CampaignServiceImpl.getAdService():" + EOL + StackTraceUtils.throwable2StackTrace(e),
                        e);
        }
    }

    /**
     * Reports whether the given campaign is active, as decided by the bean.
     */
    public boolean isActive(String campaignId) throws RemoteException, EJBException {
        Throwable thrown = null;
        MethodDescriptor md = ((CampaignServiceImpl_g845gb_HomeImpl) ((BaseEJBObject) this).getEJBHome()).md_eo_isActive_S;
        InvocationWrapper wrapper;
        try {
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        } catch (NeedRealContextHandlerError needRealHandler) {
            wrapper = super.preInvoke(md, new EJBContextHandler(md,
                    new Object[] { campaignId }));
        }
        WLEnterpriseBean bean = (WLEnterpriseBean) wrapper.getBean();
        // A primitive boolean cannot be null, so the default is false; that value is what gets
        // returned if the bean threw and postInvoke still returned normally.
        boolean result = false;
        int oldMethodState = bean.__WL_getMethodState();
        try {
            bean.__WL_setMethodState(128);
            result = ((CampaignServiceImpl) bean).isActive(campaignId);
        } catch (Throwable t) {
            thrown = t;
        } finally {
            bean.__WL_setMethodState(oldMethodState);
        }
        try {
            super.postInvoke(wrapper, thrown);
            return result;
        } catch (Exception e) {
            if (e instanceof RemoteException)
                throw (RemoteException) e;
            else if (e instanceof EJBException)
                throw (EJBException) e;
            else
                throw new UnexpectedException("Unexpected exception in com.bea.campaign.internal.CampaignServiceImpl.isActive():" + EOL + StackTraceUtils.throwable2StackTrace(e),
                        e);
        }
    }

    /**
     * Returns the bean's Collection of active campaigns through the same sequence.
     */
    public Collection getActiveCampaigns() throws RemoteException, EJBException {
        Throwable thrown = null;
        MethodDescriptor md = ((CampaignServiceImpl_g845gb_HomeImpl) ((BaseEJBObject) this).getEJBHome()).md_eo_getActiveCampaigns;
        InvocationWrapper wrapper;
        try {
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        } catch (NeedRealContextHandlerError needRealHandler) {
            wrapper = super.preInvoke(md, new EJBContextHandler(md,
                    new Object[] {  }));
        }
        WLEnterpriseBean bean = (WLEnterpriseBean) wrapper.getBean();
        Collection result = null;
        int oldMethodState = bean.__WL_getMethodState();
        try {
            bean.__WL_setMethodState(128);
            result = ((CampaignServiceImpl) bean).getActiveCampaigns();
        } catch (Throwable t) {
            thrown = t;
        } finally {
            bean.__WL_setMethodState(oldMethodState);
        }
        try {
            super.postInvoke(wrapper, thrown);
            return result;
        } catch (Exception e) {
            if (e instanceof RemoteException)
                throw (RemoteException) e;
            else if (e instanceof EJBException)
                throw (EJBException) e;
            else
                throw new UnexpectedException("Unexpected exception in com.bea.campaign.internal.CampaignServiceImpl.getActiveCampaigns():" + EOL + StackTraceUtils.throwable2StackTrace(e),
                        e);
        }
    }

    /**
     * Removes this EJB object by handing the remove descriptor to the base class; unlike the
     * business methods there is no preInvoke, method-state change or exception mapping here, so
     * RemoveException and RemoteException pass through as the base class throws them.
     */
    public void remove() throws RemoveException, RemoteException {
        MethodDescriptor md = ((CampaignServiceImpl_g845gb_HomeImpl) ((BaseEJBObject) this).getEJBHome()).md_eo_remove;
        super.remove(md);
    }
}
