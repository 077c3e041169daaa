/*
 * Exposes each PortalManager operation to remote callers by running the matching method of a
 * PortalManagerBean inside the container's invocation protocol. Every business method follows one
 * sequence: read its MethodDescriptor from the home object, call preInvoke to get an
 * InvocationWrapper holding the bean, switch the bean's method state around the delegated call,
 * then hand the outcome to postInvoke. An exception escaping postInvoke is rethrown unchanged when
 * it is a RemoteException or PortalException, and is wrapped in an UnexpectedException otherwise.
 * The object keeps no fields of its own; per-call state lives in locals and in the bean's method
 * state, which is restored before postInvoke runs. remove skips this sequence and is passed
 * straight to the superclass.
 */
package com.bea.portal.manager.ejb.internal;

import com.bea.p13n.entitlements.common.EntitlementRequest;
import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.portal.PortalException;
import com.bea.portal.manager.ejb.PortalManager;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.Portal;
import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.PortalPersonalization;
import com.bea.portal.model.UserPortalState;

import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.util.List;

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
 * Extends StatelessEJBObject for preInvoke, postInvoke and remove, implements PortalManager so
 * callers see the business interface, and takes EOL from PlatformConstants for the error messages
 * built below.
 */
public final class PortalManagerBean_w6xny9_EOImpl extends StatelessEJBObject implements PortalManager, PlatformConstants {
    /**
     * Returns nothing, so a caller learns the outcome only from whether postInvoke or the
     * exception mapping below throws.
     */
    @Override // com.bea.portal.manager.ejb.PortalManager
    public void setMutablePortalPersonalization(ProfileIdentity profileIdentity, PortalPersonalization portalPersonalization) throws PortalException, RemoteException {
        // Holds whatever the bean call throws, so it can be passed to postInvoke after the method
        // state has been restored; it stays null when the call succeeds.
        Throwable throwable = null;
        // The descriptor comes from a field on the home object, which is cast to
        // PortalManagerBean_w6xny9_HomeImpl; each business method reads its own field, and the
        // field names include the parameter types, so overloads get distinct descriptors.
        MethodDescriptor methodDescriptor = ((PortalManagerBean_w6xny9_HomeImpl) ((BaseEJBObject) this).getEJBHome()).md_eo_setMutablePortalPersonalization_com_bea_p13n_usermgmt_profile_ProfileIdentitycom_bea_portal_model_PortalPersonalization;
        InvocationWrapper invocationWrapperPreInvoke;
        try {
            // The shared DummyContextHandler.THE_ONE is tried first, so no argument array is built
            // on this path.
            invocationWrapperPreInvoke = super.preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
        } catch (NeedRealContextHandlerError e) {
            // When preInvoke throws NeedRealContextHandlerError, it is called again with an
            // EJBContextHandler holding the descriptor and the real arguments in parameter order;
            // a failure of this second call is outside the later try and reaches the caller
            // unmapped.
            invocationWrapperPreInvoke = super.preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[]{profileIdentity, portalPersonalization}));
        }
        // The wrapper supplies the bean instance; the cast to WLEnterpriseBean gives access to the
        // method-state accessors, and the later cast to PortalManagerBean gives the business
        // method.
        WLEnterpriseBean wLEnterpriseBean = (WLEnterpriseBean) invocationWrapperPreInvoke.getBean();
        // The prior state is saved so the finally block can put it back whatever the delegated
        // call does.
        int savedMethodState = wLEnterpriseBean.__WL_getMethodState();
        try {
            // The state is switched only for the span of the delegated call; the finally block
            // below undoes it.
            wLEnterpriseBean.__WL_setMethodState(128);
            ((PortalManagerBean) wLEnterpriseBean).setMutablePortalPersonalization(profileIdentity, portalPersonalization);
        } catch (Throwable caught) {
            // Catching Throwable, Errors included, means a failing bean call still reaches
            // postInvoke instead of skipping it.
            throwable = caught;
        } finally {
            // Restoring in finally means the bean carries its saved state back before postInvoke
            // runs, whether the call returned or threw.
            wLEnterpriseBean.__WL_setMethodState(savedMethodState);
        }
        try {
            // postInvoke receives the captured throwable; this method never rethrows it itself, so
            // whether and how a bean failure reaches the caller is decided inside postInvoke.
            super.postInvoke(invocationWrapperPreInvoke, throwable);
        } catch (Exception exception) {
            // Only Exception subclasses are caught, so an Error thrown by postInvoke propagates as
            // is. RemoteException and PortalException match the throws clause and pass through
            // unchanged.
            if (exception instanceof RemoteException) {
                throw ((RemoteException) exception);
            }
            if (exception instanceof PortalException) {
                throw ((PortalException) exception);
            }
            // Any other exception is wrapped to fit the throws clause; the message is the fixed
            // prefix naming the bean method, the platform line separator, then the full stack
            // trace, and the original exception is kept as the detail.
            throw new UnexpectedException(new StringBuffer().append("Unexpected exception in com.bea.portal.manager.ejb.internal.PortalManagerBean.setMutablePortalPersonalization():").append(EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
        }
    }

    /**
     * Same sequence as setMutablePortalPersonalization, but under its own descriptor and with the
     * portal identifier as the second argument.
     */
    @Override // com.bea.portal.manager.ejb.PortalManager
    public void removePortalPersonalization(ProfileIdentity profileIdentity, PortalIdentifier portalIdentifier) throws PortalException, RemoteException {
        Throwable throwable = null;
        MethodDescriptor methodDescriptor = ((PortalManagerBean_w6xny9_HomeImpl) ((BaseEJBObject) this).getEJBHome()).md_eo_removePortalPersonalization_com_bea_p13n_usermgmt_profile_ProfileIdentitycom_bea_portal_model_PortalIdentifier;
        InvocationWrapper invocationWrapperPreInvoke;
        try {
            invocationWrapperPreInvoke = super.preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
        } catch (NeedRealContextHandlerError e) {
            // The handler's argument array is profile identity then portal identifier, matching
            // the parameter order.
            invocationWrapperPreInvoke = super.preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[]{profileIdentity, portalIdentifier}));
        }
        WLEnterpriseBean wLEnterpriseBean = (WLEnterpriseBean) invocationWrapperPreInvoke.getBean();
        int savedMethodState = wLEnterpriseBean.__WL_getMethodState();
        try {
            wLEnterpriseBean.__WL_setMethodState(128);
            ((PortalManagerBean) wLEnterpriseBean).removePortalPersonalization(profileIdentity, portalIdentifier);
        } catch (Throwable caught) {
            throwable = caught;
        } finally {
            wLEnterpriseBean.__WL_setMethodState(savedMethodState);
        }
        try {
            // As above, a bean failure captured in throwable reaches the caller only if postInvoke
            // throws it back.
            super.postInvoke(invocationWrapperPreInvoke, throwable);
        } catch (Exception exception) {
            if (exception instanceof RemoteException) {
                throw ((RemoteException) exception);
            }
            if (exception instanceof PortalException) {
                throw ((PortalException) exception);
            }
            throw new UnexpectedException(new StringBuffer().append("Unexpected exception in com.bea.portal.manager.ejb.internal.PortalManagerBean.removePortalPersonalization():").append(EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
        }
    }

    /**
     * First method with a result: the bean's return value is held in a local until postInvoke has
     * finished.
     */
    @Override // com.bea.portal.manager.ejb.PortalManager
    public Portal getPortal(ProfileIdentity profileIdentity, PortalIdentifier portalIdentifier) throws PortalException, RemoteException {
        Throwable throwable = null;
        MethodDescriptor methodDescriptor = ((PortalManagerBean_w6xny9_HomeImpl) ((BaseEJBObject) this).getEJBHome()).md_eo_getPortal_com_bea_p13n_usermgmt_profile_ProfileIdentitycom_bea_portal_model_PortalIdentifier;
        // Starts as null and is set only if the bean call returns normally, so if postInvoke
        // returns after a failed call the caller receives null.
        Portal portal = null;
        InvocationWrapper invocationWrapperPreInvoke;
        try {
            invocationWrapperPreInvoke = super.preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
        } catch (NeedRealContextHandlerError e) {
            invocationWrapperPreInvoke = super.preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[]{profileIdentity, portalIdentifier}));
        }
        WLEnterpriseBean wLEnterpriseBean = (WLEnterpriseBean) invocationWrapperPreInvoke.getBean();
        int savedMethodState = wLEnterpriseBean.__WL_getMethodState();
        try {
            wLEnterpriseBean.__WL_setMethodState(128);
            portal = ((PortalManagerBean) wLEnterpriseBean).getPortal(profileIdentity, portalIdentifier);
        } catch (Throwable caught) {
            throwable = caught;
        } finally {
            wLEnterpriseBean.__WL_setMethodState(savedMethodState);
        }
        try {
            super.postInvoke(invocationWrapperPreInvoke, throwable);
            // The result is returned only after postInvoke completes without throwing; any
            // exception from postInvoke skips this return.
            return portal;
        } catch (Exception exception) {
            if (exception instanceof RemoteException) {
                throw ((RemoteException) exception);
            }
            if (exception instanceof PortalException) {
                throw ((PortalException) exception);
            }
            throw new UnexpectedException(new StringBuffer().append("Unexpected exception in com.bea.portal.manager.ejb.internal.PortalManagerBean.getPortal():").append(EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
        }
    }

    /**
     * Same shape as getPortal, differing only in the descriptor field, the result type and the
     * method named in the error message.
     */
    @Override // com.bea.portal.manager.ejb.PortalManager
    public PortalPersonalization getMutablePortalPersonalization(ProfileIdentity profileIdentity, PortalIdentifier portalIdentifier) throws PortalException, RemoteException {
        Throwable throwable = null;
        MethodDescriptor methodDescriptor = ((PortalManagerBean_w6xny9_HomeImpl) ((BaseEJBObject) this).getEJBHome()).md_eo_getMutablePortalPersonalization_com_bea_p13n_usermgmt_profile_ProfileIdentitycom_bea_portal_model_PortalIdentifier;
        PortalPersonalization portalPersonalization = null;
        InvocationWrapper invocationWrapperPreInvoke;
        try {
            invocationWrapperPreInvoke = super.preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
        } catch (NeedRealContextHandlerError e) {
            invocationWrapperPreInvoke = super.preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[]{profileIdentity, portalIdentifier}));
        }
        WLEnterpriseBean wLEnterpriseBean = (WLEnterpriseBean) invocationWrapperPreInvoke.getBean();
        int savedMethodState = wLEnterpriseBean.__WL_getMethodState();
        try {
            wLEnterpriseBean.__WL_setMethodState(128);
            // Assigned only on a normal return from the bean; otherwise the null set above is what
            // a normal postInvoke would let through.
            portalPersonalization = ((PortalManagerBean) wLEnterpriseBean).getMutablePortalPersonalization(profileIdentity, portalIdentifier);
        } catch (Throwable caught) {
            throwable = caught;
        } finally {
            wLEnterpriseBean.__WL_setMethodState(savedMethodState);
        }
        try {
            super.postInvoke(invocationWrapperPreInvoke, throwable);
            return portalPersonalization;
        } catch (Exception exception) {
            if (exception instanceof RemoteException) {
                throw ((RemoteException) exception);
            }
            if (exception instanceof PortalException) {
                throw ((PortalException) exception);
            }
            throw new UnexpectedException(new StringBuffer().append("Unexpected exception in com.bea.portal.manager.ejb.internal.PortalManagerBean.getMutablePortalPersonalization():").append(EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
        }
    }

    /**
     * Four-argument overload; its descriptor field name ends with EntitlementRequest, which keeps
     * it separate from the three-argument overload further down.
     */
    @Override // com.bea.portal.manager.ejb.PortalManager
    public UserPortalState getUserPortalState(ProfileIdentity profileIdentity, PortalIdentifier portalIdentifier, PageIdentifier pageIdentifier, EntitlementRequest entitlementRequest) throws PortalException, RemoteException {
        Throwable throwable = null;
        MethodDescriptor methodDescriptor = ((PortalManagerBean_w6xny9_HomeImpl) ((BaseEJBObject) this).getEJBHome()).md_eo_getUserPortalState_com_bea_p13n_usermgmt_profile_ProfileIdentitycom_bea_portal_model_PortalIdentifiercom_bea_portal_model_PageIdentifiercom_bea_p13n_entitlements_common_EntitlementRequest;
        UserPortalState userPortalState = null;
        InvocationWrapper invocationWrapperPreInvoke;
        try {
            invocationWrapperPreInvoke = super.preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
        } catch (NeedRealContextHandlerError e) {
            // All four arguments go into the handler array, with the entitlement request last as
            // in the parameter list.
            invocationWrapperPreInvoke = super.preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[]{profileIdentity, portalIdentifier, pageIdentifier, entitlementRequest}));
        }
        WLEnterpriseBean wLEnterpriseBean = (WLEnterpriseBean) invocationWrapperPreInvoke.getBean();
        int savedMethodState = wLEnterpriseBean.__WL_getMethodState();
        try {
            wLEnterpriseBean.__WL_setMethodState(128);
            userPortalState = ((PortalManagerBean) wLEnterpriseBean).getUserPortalState(profileIdentity, portalIdentifier, pageIdentifier, entitlementRequest);
        } catch (Throwable caught) {
            throwable = caught;
        } finally {
            wLEnterpriseBean.__WL_setMethodState(savedMethodState);
        }
        try {
            super.postInvoke(invocationWrapperPreInvoke, throwable);
            return userPortalState;
        } catch (Exception exception) {
            if (exception instanceof RemoteException) {
                throw ((RemoteException) exception);
            }
            if (exception instanceof PortalException) {
                throw ((PortalException) exception);
            }
            // The message names the method without its parameter types, so it has the same text as
            // the three-argument overload's message.
            throw new UnexpectedException(new StringBuffer().append("Unexpected exception in com.bea.portal.manager.ejb.internal.PortalManagerBean.getUserPortalState():").append(EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
        }
    }

    /**
     * Same pattern as getMutablePortalPersonalization, but it calls the bean's
     * getPortalPersonalization through its own descriptor field.
     */
    @Override // com.bea.portal.manager.ejb.PortalManager
    public PortalPersonalization getPortalPersonalization(ProfileIdentity profileIdentity, PortalIdentifier portalIdentifier) throws PortalException, RemoteException {
        Throwable throwable = null;
        MethodDescriptor methodDescriptor = ((PortalManagerBean_w6xny9_HomeImpl) ((BaseEJBObject) this).getEJBHome()).md_eo_getPortalPersonalization_com_bea_p13n_usermgmt_profile_ProfileIdentitycom_bea_portal_model_PortalIdentifier;
        PortalPersonalization portalPersonalization = null;
        InvocationWrapper invocationWrapperPreInvoke;
        try {
            invocationWrapperPreInvoke = super.preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
        } catch (NeedRealContextHandlerError e) {
            invocationWrapperPreInvoke = super.preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[]{profileIdentity, portalIdentifier}));
        }
        WLEnterpriseBean wLEnterpriseBean = (WLEnterpriseBean) invocationWrapperPreInvoke.getBean();
        int savedMethodState = wLEnterpriseBean.__WL_getMethodState();
        try {
            wLEnterpriseBean.__WL_setMethodState(128);
            // The bean's result is kept in a local and returned only after postInvoke succeeds.
            portalPersonalization = ((PortalManagerBean) wLEnterpriseBean).getPortalPersonalization(profileIdentity, portalIdentifier);
        } catch (Throwable caught) {
            throwable = caught;
        } finally {
            wLEnterpriseBean.__WL_setMethodState(savedMethodState);
        }
        try {
            super.postInvoke(invocationWrapperPreInvoke, throwable);
            return portalPersonalization;
        } catch (Exception exception) {
            if (exception instanceof RemoteException) {
                throw ((RemoteException) exception);
            }
            if (exception instanceof PortalException) {
                throw ((PortalException) exception);
            }
            throw new UnexpectedException(new StringBuffer().append("Unexpected exception in com.bea.portal.manager.ejb.internal.PortalManagerBean.getPortalPersonalization():").append(EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
        }
    }

    /**
     * Returns the raw List exactly as the bean produced it; nothing here checks or copies its
     * elements.
     */
    @Override // com.bea.portal.manager.ejb.PortalManager
    public List getGroupPortalMembership(ProfileIdentity profileIdentity, PortalIdentifier portalIdentifier) throws PortalException, RemoteException {
        Throwable throwable = null;
        MethodDescriptor methodDescriptor = ((PortalManagerBean_w6xny9_HomeImpl) ((BaseEJBObject) this).getEJBHome()).md_eo_getGroupPortalMembership_com_bea_p13n_usermgmt_profile_ProfileIdentitycom_bea_portal_model_PortalIdentifier;
        List list = null;
        InvocationWrapper invocationWrapperPreInvoke;
        try {
            invocationWrapperPreInvoke = super.preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
        } catch (NeedRealContextHandlerError e) {
            invocationWrapperPreInvoke = super.preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[]{profileIdentity, portalIdentifier}));
        }
        WLEnterpriseBean wLEnterpriseBean = (WLEnterpriseBean) invocationWrapperPreInvoke.getBean();
        int savedMethodState = wLEnterpriseBean.__WL_getMethodState();
        try {
            wLEnterpriseBean.__WL_setMethodState(128);
            // A null result from the bean and a failed call that postInvoke lets through both end
            // up as a null return.
            list = ((PortalManagerBean) wLEnterpriseBean).getGroupPortalMembership(profileIdentity, portalIdentifier);
        } catch (Throwable caught) {
            throwable = caught;
        } finally {
            wLEnterpriseBean.__WL_setMethodState(savedMethodState);
        }
        try {
            super.postInvoke(invocationWrapperPreInvoke, throwable);
            // Reached only when postInvoke returns normally.
            return list;
        } catch (Exception exception) {
            if (exception instanceof RemoteException) {
                throw ((RemoteException) exception);
            }
            if (exception instanceof PortalException) {
                throw ((PortalException) exception);
            }
            throw new UnexpectedException(new StringBuffer().append("Unexpected exception in com.bea.portal.manager.ejb.internal.PortalManagerBean.getGroupPortalMembership():").append(EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
        }
    }

    /**
     * Three-argument overload, with its own descriptor field distinct from the four-argument one
     * above.
     */
    @Override // com.bea.portal.manager.ejb.PortalManager
    public UserPortalState getUserPortalState(ProfileIdentity profileIdentity, PortalIdentifier portalIdentifier, PageIdentifier pageIdentifier) throws PortalException, RemoteException {
        Throwable throwable = null;
        MethodDescriptor methodDescriptor = ((PortalManagerBean_w6xny9_HomeImpl) ((BaseEJBObject) this).getEJBHome()).md_eo_getUserPortalState_com_bea_p13n_usermgmt_profile_ProfileIdentitycom_bea_portal_model_PortalIdentifiercom_bea_portal_model_PageIdentifier;
        UserPortalState userPortalState = null;
        InvocationWrapper invocationWrapperPreInvoke;
        try {
            invocationWrapperPreInvoke = super.preInvoke(methodDescriptor, DummyContextHandler.THE_ONE);
        } catch (NeedRealContextHandlerError e) {
            // Only three arguments go into the handler array, since this overload takes no
            // entitlement request.
            invocationWrapperPreInvoke = super.preInvoke(methodDescriptor, new EJBContextHandler(methodDescriptor, new Object[]{profileIdentity, portalIdentifier, pageIdentifier}));
        }
        WLEnterpriseBean wLEnterpriseBean = (WLEnterpriseBean) invocationWrapperPreInvoke.getBean();
        int savedMethodState = wLEnterpriseBean.__WL_getMethodState();
        try {
            wLEnterpriseBean.__WL_setMethodState(128);
            userPortalState = ((PortalManagerBean) wLEnterpriseBean).getUserPortalState(profileIdentity, portalIdentifier, pageIdentifier);
        } catch (Throwable caught) {
            throwable = caught;
        } finally {
            wLEnterpriseBean.__WL_setMethodState(savedMethodState);
        }
        try {
            super.postInvoke(invocationWrapperPreInvoke, throwable);
            // Returned only once postInvoke has completed without throwing.
            return userPortalState;
        } catch (Exception exception) {
            if (exception instanceof RemoteException) {
                throw ((RemoteException) exception);
            }
            if (exception instanceof PortalException) {
                throw ((PortalException) exception);
            }
            throw new UnexpectedException(new StringBuffer().append("Unexpected exception in com.bea.portal.manager.ejb.internal.PortalManagerBean.getUserPortalState():").append(EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
        }
    }

    /**
     * Unlike the business methods, remove uses none of the preInvoke, method-state or
     * exception-mapping steps in this class.
     */
    @Override // weblogic.ejb20.internal.BaseEJBObject, javax.ejb.EJBObject
    public void remove() throws RemoveException, RemoteException {
        // Passes the home object's md_eo_remove descriptor to BaseEJBObject.remove; any
        // RemoveException or RemoteException comes from that superclass call.
        super.remove(((PortalManagerBean_w6xny9_HomeImpl) ((BaseEJBObject) this).getEJBHome()).md_eo_remove);
    }
}
