/*
 * Describes a leaf role with enterprise, web and resource names at LEAF scope;
 * P13nCachedResource.makeParent gives every leaf the global root role as parent.
 */
package com.bea.p13n.entitlements.resource;

public class LeafRoleResource extends P13nCachedResource
{
  public LeafRoleResource(String entAppName,String webAppName,
      String appResourceID,String capabilityName) {
    super();
    this.init(new String[] { entAppName, webAppName, appResourceID,""}, ResourceScopes.LEAF);
    setSecurityResource(new P13nSecurityResource(entAppName, webAppName, appResourceID, capabilityName));
  }

  public final int getResourceScope()    { return ResourceScopes.LEAF; }
}
