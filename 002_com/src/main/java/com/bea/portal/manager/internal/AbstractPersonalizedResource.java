package com.bea.portal.manager.internal;

import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.portal.model.PersonalizedResource;
import com.bea.portal.model.PortalIdentifier;

/**
 * Represents a portal resource that, at runtime, scopes to content according
 * the principal of the request.
 */
public abstract class AbstractPersonalizedResource extends AbstractResource
    implements PersonalizedResource
{
    private ProfileIdentity identity;
    /**
     * The default display name of this resource.
     */
    public String displayName;


    /**
     * Default constructor for persistent store.
     */
    protected AbstractPersonalizedResource()
    {
    }

    /**
     * Creates a AbstractPersonalizedResource for this portalId in this context.
     */
    protected AbstractPersonalizedResource( ProfileIdentity identity,
     PortalIdentifier portalId )
    {
        // The PortalIdentifier goes to the AbstractResource(ResourceIdentifier) constructor and
        // becomes the resource identifier, so getPortalIdentifier calls getPortalIdentifier on it.
        super( portalId );
        // The identity is stored as given; this class does no null check.
        setProfileIdentity( identity );
    }

    public ProfileIdentity getProfileIdentity()
    {
        return identity;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    protected void setProfileIdentity( ProfileIdentity identity )
    {
        this.identity = identity;
    }

}
