package com.bea.portal.manager.internal;

import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.PortalResource;
import com.bea.portal.model.ResourceIdentifier;

/**
 * An abstract implementation of a PortalResource.
 * @see PortalResource
 */
public abstract class AbstractResource
	implements PortalResource
{
    /**
     * Stays null when the no-argument constructor is used, until setResourceIdentifier is called.
     */
    private ResourceIdentifier resourceId = null;

    /**
     * Default constructor for persistent store.
     */
    protected AbstractResource()
    {
    }

    /**
     * Creates an abstractResource with the specified identifier
     *
     * @param resourceId the resourceId
     */
    protected AbstractResource(ResourceIdentifier resourceId)
    {
        setResourceIdentifier(resourceId);
    }


    /**
     * Return this resource's ResourceIdentifier
     * @return the ResourceIdentifer
     */
    public ResourceIdentifier getResourceIdentifier() {
        return this.resourceId;
    }

    /**
     * Get the PortalIdentifier stored in this resource's ResourceIdentifier
     * @return the PortalIdentifier
     */
    public PortalIdentifier getPortalIdentifier() {
        // Throws NullPointerException while no ResourceIdentifier has been set.
        return this.resourceId.getPortalIdentifier();
    }

    /**
     * Sets the ResourceIdentifier
     * @param resourceId the ResourceIdentifier to use
     */
    protected void setResourceIdentifier(ResourceIdentifier resourceId) {
        this.resourceId = resourceId;
    }

}
