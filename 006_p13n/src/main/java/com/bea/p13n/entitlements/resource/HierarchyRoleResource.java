/*
 * Describes a hierarchical role node; P13nCachedResource.makeParent finds its parent by cutting
 * the resource ID at its last tab, ending at a web or enterprise role.
 */
package com.bea.p13n.entitlements.resource;

public class HierarchyRoleResource extends P13nCachedResource
{
  public HierarchyRoleResource(String entAppName,String webAppName,
      String appResourceID,String capability) {
    super();

    this.init(new String[] { entAppName,
                             webAppName,
                             appResourceID,
                            ""}, ResourceScopes.HIERARCHY);
    setSecurityResource(new P13nSecurityResource(entAppName, webAppName, appResourceID,capability));
  }

  public final int getResourceScope() { return ResourceScopes.HIERARCHY; }
}
