package com.bea.portal.manager.internal;

import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.PagePersonalizationIdentifier;
import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.PortalPersonalizationIdentifier;

/**
 * Represents the identity of a user's personalization level for a given
 * page within a given portal.
 *
 */
public class PagePersonalizationIdentifierImpl
    extends AbstractPageScopedPersonalizedResourceIdentifier
    implements PagePersonalizationIdentifier
{

	protected PagePersonalizationIdentifierImpl(ProfileIdentity profileId,
		PortalIdentifier portalId, PageIdentifier pageId) {
		super(profileId, portalId, pageId);
        // generateIdentifier runs after the scoping fields are set by super, since the identifier
        // is derived from them.
        generateIdentifier();
    }

    //--------------------------------------------------------------------------
    // PagePersonalizationIdentifier implementation

    /**
     * Returns the unique identifier for the corresponding portal-level
     * personalization.
     */
	public PortalPersonalizationIdentifier getPortalPersonalizationIdentifier()
	{
		// A new portal-level identifier is built from this object's profile and portal on every
		// call, so repeated calls return distinct instances.
		return InternalFactory.createPortalPersonalizationIdentifier(
			getProfileIdentity(), getPortalIdentifier());
	}

    protected String constructIdentifier() {
        return super.constructIdentifier();
    }

}
