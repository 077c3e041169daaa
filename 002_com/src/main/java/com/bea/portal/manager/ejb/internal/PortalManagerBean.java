/*
 * Exposes the PortalManager remote operations as a session bean that forwards each business call
 * to a PortalManagerDelegate obtained from PortalFactory. The container must call ejbCreate before
 * any business method, since that is where the delegate is made. Apart from one defaulted
 * argument, the bean adds no logic of its own.
 */
package com.bea.portal.manager.ejb.internal;

import com.bea.p13n.entitlements.common.EntitlementRequest;
import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.portal.PortalException;
import com.bea.portal.manager.PortalFactory;
import com.bea.portal.manager.PortalManagerDelegate;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.Portal;
import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.PortalPersonalization;
import com.bea.portal.model.UserPortalState;

import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class PortalManagerBean implements SessionBean {
	private SessionContext ctx;
    /**
     * Built once per bean instance in ejbCreate and reused for every forwarded call.
     */
    private PortalManagerDelegate delegate;

    /**
     * The client identity is not passed on; only the portal id reaches the delegate.
     */
    public Portal getPortal( ProfileIdentity client, PortalIdentifier portalId) throws PortalException {
        return delegate.getPortal( portalId );
    }

    /**
     * The three-argument form passes null as the entitlement request, so both overloads go through
     * the same four-argument delegate method.
     */
    public UserPortalState getUserPortalState(ProfileIdentity client, PortalIdentifier portalId, PageIdentifier pageId) throws PortalException {
        return delegate.getUserPortalState(client, portalId,  pageId,  null );
    }

    public UserPortalState getUserPortalState(ProfileIdentity client, PortalIdentifier portalId, PageIdentifier pageId, EntitlementRequest entitlementRequest) throws PortalException {
        return delegate.getUserPortalState(client, portalId,  pageId, entitlementRequest);
    }

    public PortalPersonalization getPortalPersonalization(ProfileIdentity client, PortalIdentifier portalId) throws PortalException {
        return delegate.getPortalPersonalization(client, portalId );
    }

    public PortalPersonalization getMutablePortalPersonalization(ProfileIdentity client, PortalIdentifier portalId) throws PortalException {
        return delegate.getMutablePortalPersonalization( client, portalId );
    }

    public void setMutablePortalPersonalization(ProfileIdentity client,PortalPersonalization portalPersonalization) throws PortalException {
        delegate.setMutablePortalPersonalization( client, portalPersonalization) ;
    }

    public void removePortalPersonalization(ProfileIdentity client, PortalIdentifier portalId) throws PortalException {
        delegate.removePortalPersonalization( client, portalId);
 }

    public List getGroupPortalMembership(ProfileIdentity identity, PortalIdentifier portalId) throws PortalException {
        return delegate.getGroupPortalMembership(identity, portalId);
    }

    /**
     * The lifecycle hooks do nothing, so activation, passivation and removal leave the delegate
     * field unchanged.
     */
    public void ejbActivate() {}
	public void ejbRemove() {}
	public void ejbPassivate() {}
	public void setSessionContext(SessionContext ctx)
	{
		this.ctx = ctx;
	}

	/**
	 * The container calls this after setSessionContext, and each instance asks the factory for its
	 * own delegate here.
	 */
	public void ejbCreate() throws CreateException {
        this.delegate = PortalFactory.createPortalManagerDelegate();
	}
}
