package com.bea.portal.model;

/**
 * This interface allows an object to declare that it is a Portal scoped object.
 *
 */
public interface PortalScopedObject {
  /**
   * The portal that owns this object. Every scoped identifier and resource inherits this method.
   */
  public PortalIdentifier getPortalIdentifier();
}
