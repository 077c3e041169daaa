package com.bea.portal.model;

/**
 * Models the unique identifier for an personalized entity.
 *
 */

public interface PersonalizationIdentifier
        extends PortalScopedObject,
        ProfileScopedObject,
        Identifier  {
}
