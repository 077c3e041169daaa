/*
 * Declares the operations a portal manager offers: listing deployed portals, loading a portal and
 * a user's state in it, reading, changing and removing a user's portal personalization, and
 * listing group portal memberships. PortalFactory.createPortalManagerDelegate supplies the
 * implementation. Every method may throw PortalException, and the lists are raw Lists whose
 * element type the interface leaves open.
 */
package com.bea.portal.manager;

import com.bea.p13n.entitlements.common.EntitlementRequest;
import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.portal.PortalException;
import com.bea.portal.model.MutablePortalPersonalization;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.Portal;
import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.PortalPersonalization;
import com.bea.portal.model.UserPortalState;

import java.util.List;

public interface PortalManagerDelegate {

    //
    // Scope Constants
    //

    public static final int SCOPE_USER = 0x01;
    public static final int SCOPE_GROUP = 0x03;
    public static final int SCOPE_BOTH = 0x02;
    

    //
    // Portal Level Methods
    //
    

    public List getDeployedPortals() throws PortalException;
    public Portal getPortal(PortalIdentifier id) throws PortalException;
    /**
     * Besides the profile and portal, takes the page to start on and an EntitlementRequest, all
     * four passed to the implementation together.
     */
    public UserPortalState getUserPortalState(ProfileIdentity profileId, PortalIdentifier portalId, PageIdentifier startPageId, EntitlementRequest entReq)  throws PortalException;

    
    //
    // Personalization Get Methods
    //
    

    public PortalPersonalization getPortalPersonalization(ProfileIdentity profileId, PortalIdentifier portalId) throws PortalException;
    /**
     * Unlike getPortalPersonalization, which yields one object for the same profile and portal
     * pair, this returns a raw List of them.
     */
    public List getAllPortalPersonalizations(ProfileIdentity profileId, PortalIdentifier portalId) throws PortalException;

    //
    // Personalization Set Methods
    //
    
    public MutablePortalPersonalization getMutablePortalPersonalization(ProfileIdentity profileId, PortalIdentifier portalId) throws PortalException;
    public void setMutablePortalPersonalization(ProfileIdentity profileId, PortalPersonalization pp) throws PortalException;
    /**
     * Keyed by profile and portal ids like the getters, whereas the setter above takes no separate
     * portal id, only the profile and the personalization object.
     */
    public void removePortalPersonalization(ProfileIdentity profileId, PortalIdentifier portalId) throws PortalException;

    //
    // Group Membership Methods
    //
    
    public List getGroupPortalMembership(ProfileIdentity profileId, PortalIdentifier portalId)   throws PortalException;
        
}
