package com.bea.portal.model;

/**
 * This interface identifies a Skin resource.
 *
 */
public interface SkinIdentifier extends NamedResourceIdentifier {
}
