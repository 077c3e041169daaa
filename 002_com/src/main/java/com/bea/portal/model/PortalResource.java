package com.bea.portal.model;

/**
 * PortalResource represents immutable resource or resources (for
 * example, a Portlet) which are contained in/managed by a Portal.
 */
public interface PortalResource extends PortalScopedObject {
   /**
    * The generic identifier of the resource. Subinterfaces also declare a typed getIdentifier.
    */
   public ResourceIdentifier getResourceIdentifier();
}
