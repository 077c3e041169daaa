package com.bea.p13n.entitlements.resource;

import java.util.Set;

/**
 * A type of resource that entitlements are granted on: the capabilities it offers and the
 * permission that holds when no rule decides.
 */
public interface EntitlementResource
{
    /**
     * The capabilities (com.bea.p13n.entitlements.common.Capability) of the resource type.
     */
    public Set getResourceCapabilitySet();

    /**
     * The permission that holds when no rule decides, such as "grant" or "deny".
     */
    public String getDefaultPermission();

    /**
     * The name of the resource type, such as "Portlet".
     */
    public String getResourceType();

    /**
     * Whether the resource type offers a capability of that name.
     */
    public boolean isCapabilityName(String aCapabilityName);
}
