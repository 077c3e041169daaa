package com.bea.portal.model;

/**
 * A LayoutIdentifier object uniquely identifies a layout in a portal.
 */
public interface LayoutIdentifier extends NamedResourceIdentifier { }
