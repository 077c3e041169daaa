package com.bea.portal.model;

/**
 * The NamespacedIdentifier interface defines a human readable name that is
 * unique (ie. non duplicable) within the context of a Portal but not a
 * Portal Application (i.e. may be duplicated in other Portals).
 */

public interface NamespacedIdentifier extends Identifier {
  /**
   * The PortalIdentifier of the Portal that this object pertains to.
   *
   * @return a PortalIdentifier to which this object pertains
   */
  public PortalIdentifier getPortalIdentifier();

  /**
   * Gets the name of the object.  The name is guaranteed unique within the
   * context of the reference Portal.
   *
   * @return A String representing the name of the object
   */
  public String getName();
}
