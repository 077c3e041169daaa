package com.bea.portal.model;

/**
 * Defines an identifier for a Placeholder object. Note that Placeholders aren't
 * really a first class object in a Portal. However, Placeholders are
 * referenced in various places, therefore a need exists for some sort of
 * identifier. A <code>PlaceholderIdentifier</code> uniquely identifies a Placeholder
 * within a Portal.
 *
 * @see com.bea.portal.model.PortalIdentifier
 */
public interface PlaceholderIdentifier extends PageScopedObject, NamedResourceIdentifier { }
