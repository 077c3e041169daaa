/*
 * Describes the global root role: name fields are empty, the ROOT scope number is a fifth field,
 * arguments reach only the security resource, and toString returns empty.
 */
package com.bea.p13n.entitlements.resource;

public class GlobalRoleResource extends P13nCachedResource
{

  public GlobalRoleResource(String entAppName,String webAppName,
      String appResourceID,String capability) {
      super();
      this.init(new String[] { "", "", "", "",Integer.toString(ResourceScopes.ROOT)}, ResourceScopes.ROOT);
      setSecurityResource(new P13nSecurityResource(entAppName, webAppName, appResourceID,capability));
  }

  public final int getResourceScope()    { return ResourceScopes.ROOT; }

  public String toString() {
      return "";
  }
}
