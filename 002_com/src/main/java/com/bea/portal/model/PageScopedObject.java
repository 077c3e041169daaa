/*
 * Marks a portal-scoped object that also reports which page it belongs to.
 */
package com.bea.portal.model;

public interface PageScopedObject extends PortalScopedObject {
  public PageIdentifier getPageIdentifier();
}
