package com.bea.p13n.entitlements.resource;

import java.io.Serializable;

import weblogic.security.service.ResourceBase;
import weblogic.security.spi.Resource;

/**
 * The base of the entitlement resources.  A resource is named by its enterprise
 * application, web application, resource name and capability; its string form,
 * "type=&lt;wlp&gt;, EntApp=e, Webapp=w, Resource=r, Capability=c", is the id the
 * role mapper and the authorizer keep its policies under.  A role resource points
 * at the security resource that protects the same thing.
 */
public abstract class P13nResource extends ResourceBase implements ResourceScopes, Serializable
{
    /**
     * The name getters read values by these positions, EntApp 0 through Capability 3, so the order
     * must not change.
     */
    private static final String[] KEYS = { "EntApp", "Webapp", "Resource", "Capability" };

    /** The capability the chain of security resources started with. */
    protected String initialCapability = "";

    /** The resource id of the library resource that a library resource inherits from. */
    protected String libraryResourceId;

    private Resource securityResource;

    /**
     * Leaves the security resource and library id null and the initial capability empty.
     */
    public P13nResource()
    {
    }

    /**
     * @param aSecurityResource the security resource of this resource, or null
     * @param aLibraryResourceId the library resource id, or null
     * @param anInitialCapability the initial capability
     */
    public P13nResource(SecurityResource aSecurityResource, String aLibraryResourceId, String anInitialCapability)
    {
        securityResource = aSecurityResource;
        libraryResourceId = aLibraryResourceId;
        // Null becomes empty, so the initial capability is never null.
        initialCapability = (anInitialCapability == null) ? "" : anInitialCapability;
    }

    /**
     * One of the {@link ResourceScopes}.
     */
    public abstract int getResourceScope();

    public String getType()
    {
        // The type tag that starts the resource id string.
        return "<wlp>";
    }

    public String[] getKeys()
    {
        return KEYS;
    }

    public String getEntAppName()
    {
        return getValue(0);
    }

    public String getWebAppName()
    {
        return getValue(1);
    }

    public String getResourceName()
    {
        return getValue(2);
    }

    public String getCapabilityName()
    {
        return getValue(3);
    }

    private String getValue(int index)
    {
        String[] values = getValues();
        // A missing or null value reads as the empty string, never null.
        return (index < values.length && values[index] != null) ? values[index] : "";
    }

    /**
     * The resource whose security policies protect this resource, or null when
     * this resource is itself the security resource.
     */
    public Resource getSecurityResource()
    {
        return securityResource;
    }

    /**
     * Accepts only a P13nSecurityResource, while the constructor takes any SecurityResource.
     */
    public void setSecurityResource(P13nSecurityResource aSecurityResource)
    {
        securityResource = aSecurityResource;
    }

    /**
     * Hands a parent security resource the initial capability and library
     * resource id of the chain it belongs to.
     *
     * @param anInitialCapability the initial capability
     * @param aLibraryResourceId the library resource id
     * @param aResourceScope the scope of the resource, as a string
     */
    public void setInitialValues(String anInitialCapability, String aLibraryResourceId, String aResourceScope)
    {
        // As in the constructor, null becomes empty.
        initialCapability = (anInitialCapability == null) ? "" : anInitialCapability;
        libraryResourceId = aLibraryResourceId;
    }

    public Resource makeParent()
    {
        // No parent, so the chain of resources ends here unless a subclass overrides this.
        return null;
    }
}
