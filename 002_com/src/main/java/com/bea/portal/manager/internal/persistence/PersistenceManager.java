/*
 * Declares the storage operations for portals and their per-user personalizations: updating and
 * removing a portal, adding, listing, looking up and removing personalizations, and clearing the
 * cached data kept for one portal.
 */
package com.bea.portal.manager.internal.persistence;

import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.portal.PortalException;
import com.bea.portal.model.MutablePortalPersonalization;
import com.bea.portal.model.Portal;
import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.PortalPersonalization;
import com.bea.portal.model.PortalPersonalizationIdentifier;

import java.util.List;

public interface PersistenceManager {

    void updatePortal(Portal portal) throws PersistenceException, PortalException;

    void removePortal(PortalIdentifier portalId) throws PersistenceException, PortalException;

    void addPortalPersonalization(PortalPersonalization pp) throws PersistenceException, PortalException;

    /**
     * Returns a raw List, so the declaration fixes no element type and callers must cast each
     * element.
     */
    List getPortalPersonalizations(PortalIdentifier portalId) throws PersistenceException, PortalException;

    /**
     * A personalization can be looked up either by its profile and portal pair or, in the overload
     * below, by its own identifier.
     */
    MutablePortalPersonalization getPortalPersonalization(ProfileIdentity profileId, PortalIdentifier portalId) throws PersistenceException, PortalException;

    MutablePortalPersonalization getPortalPersonalization(PortalPersonalizationIdentifier ppId) throws PersistenceException, PortalException;

    /**
     * Unlike the other lookups, this declares no checked exceptions, so implementations cannot
     * throw PersistenceException or PortalException from it.
     */
    MutablePortalPersonalization portalPersonalizationExists(ProfileIdentity profileId, PortalIdentifier portalId);

    void removePortalPersonalization(PortalPersonalizationIdentifier ppId) throws PersistenceException, PortalException;

    void clearCachesForPortal(PortalIdentifier portalId) throws PersistenceException, PortalException;

}
