/*
 * Identifies a portal personalization by a profile identity and a portal identifier, passing both
 * to the base class and generating the identifier string once in the constructor.
 */
package com.bea.portal.manager.internal;

import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.PortalPersonalizationIdentifier;

public class PortalPersonalizationIdentifierImpl extends AbstractPersonalizedResourceIdentifier
        implements PortalPersonalizationIdentifier {

    protected PortalPersonalizationIdentifierImpl(ProfileIdentity identity,
                                                  PortalIdentifier portalId) {
        super(identity, portalId);
        generateIdentifier();
    }

    protected String constructIdentifier() {
        return super.constructIdentifier();
    }
}
