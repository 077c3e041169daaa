package com.bea.portal.model;

/**
 * This is the common interface to identify resources in the Portal Resource Model. A resource identifier can
 * identify an object that is a portal resource, and portal scoped object.
 *
 */
public interface ResourceIdentifier extends PortalScopedObject, Identifier {

    /**
     * A newly defined resource identifier will have a type of TYPE_UNSPECIFIED.
     */
    public static final int TYPE_UNSPECIFIED = 0;

    /**
     * Returns the type of resource that this ResourceIdentifier identifies.
     *
     * @return The type of resource
     */
    public int getResourceType();
}
