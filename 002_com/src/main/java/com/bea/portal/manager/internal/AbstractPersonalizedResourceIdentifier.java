package com.bea.portal.manager.internal;

import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.portal.model.PersonalizedResourceIdentifier;
import com.bea.portal.model.PortalIdentifier;

/**
 * Represents an abstract identifier for a portal resource that, at runtime,
 * can be personalized using the ProfileIdentity associated with this resource.
 * @see PersonalizedResourceIdentifier
 * @see AbstractResourceIdentifier
 */
public abstract class AbstractPersonalizedResourceIdentifier
    extends AbstractResourceIdentifier
    implements PersonalizedResourceIdentifier
{
    /**
     * constructIdentifier dereferences this field, so it must not be null when the identifier is
     * generated.
     */
    private ProfileIdentity identity;

    /**
     * Creates a Resource for this portalId in the context of this
     * principal's profileIdentity.
     * @param identity the identity that is looking at this portalObject
     * @param portalId the identifier for the portal object.
     */
    protected AbstractPersonalizedResourceIdentifier( ProfileIdentity identity,
     PortalIdentifier portalId )
    {
        super( portalId );
        setProfileIdentity( identity );
    }

    /**
     * @return the ProfileIdentity of the user that this resource is created for.
     */
    public ProfileIdentity getProfileIdentity()
    {
        return this.identity;
    }

    /**
     * Set the ProfileIdentity of the owner of this resource.
     * @param identity the ProfileIdentity of the client.
     */
    protected void setProfileIdentity( ProfileIdentity identity )
    {
        this.identity = identity;
    }

    /**
     * A portal "p1", group "admins" and user "joe" give "p1/admins/joe".
     */
    protected String constructIdentifier()
    {
        // By default, this Resource is constructed from portal/groupName/userName.
        return new StringBuffer().append(super.constructIdentifier())
                .append(SEPARATOR).append(identity.getGroupname())
                .append(SEPARATOR).append(identity.getUsername())
                .toString();
    }
}
