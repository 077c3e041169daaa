package com.bea.portal.manager.ejb;

import com.bea.p13n.entitlements.common.EntitlementRequest;
import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.portal.PortalException;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.Portal;
import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.PortalPersonalization;
import com.bea.portal.model.UserPortalState;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

/**
 * Remote view of the portal manager; every call names the requesting client and may fail with
 * RemoteException as well as PortalException.
 */
public interface PortalManager extends EJBObject {
	Portal getPortal(ProfileIdentity client, PortalIdentifier portalId) throws PortalException, RemoteException;

	/**
	 * Returns the entire portal state for an entire user.
	 * @return the current portal state for an entire user
	 */
	UserPortalState getUserPortalState(ProfileIdentity client, PortalIdentifier portalId, PageIdentifier pageId, EntitlementRequest entitlementRequest) throws PortalException, RemoteException;

	/**
	 * Returns the entire portal state for an entire user.
	 * @return the current portal state for an entire user
	 */
	UserPortalState getUserPortalState(ProfileIdentity client, PortalIdentifier portalId, PageIdentifier pageId) throws PortalException, RemoteException;

	/**
	 * Returns only the personalization store from the portal.  Doesn't return the whole portal.
	 */
	PortalPersonalization getPortalPersonalization(ProfileIdentity client, PortalIdentifier portalId) throws PortalException, RemoteException;
	/**
	 * The mutable form is the copy meant to be changed and handed back through
	 * setMutablePortalPersonalization.
	 */
	PortalPersonalization getMutablePortalPersonalization(ProfileIdentity client, PortalIdentifier portalId) throws PortalException,RemoteException;
	/**
	 * The portal is not passed separately here, so the personalization object itself must identify
	 * which portal it belongs to.
	 */
	void setMutablePortalPersonalization( ProfileIdentity client, PortalPersonalization portalPersonalization ) throws PortalException, RemoteException;
	void removePortalPersonalization(ProfileIdentity client, PortalIdentifier portalId) throws PortalException, RemoteException;
	/**
	 * The returned list is untyped; its element type is set by the delegate.
	 */
	List getGroupPortalMembership(ProfileIdentity identity,PortalIdentifier portalId) throws PortalException, RemoteException;
}
