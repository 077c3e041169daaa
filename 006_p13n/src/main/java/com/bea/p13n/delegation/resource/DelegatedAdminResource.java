/*
 * Builds a cached security resource for delegated administration: every instance shares one
 * four-level hierarchy under the current application's namespace and the admin role policy pool,
 * while the web app, resource ID and capability go only into the attached P13nSecurityResource.
 */
package com.bea.p13n.delegation.resource;

import com.bea.p13n.entitlements.management.internal.SecurityHelper;
import com.bea.p13n.entitlements.resource.P13nCachedResource;
import com.bea.p13n.entitlements.resource.P13nSecurityResource;
import com.bea.p13n.entitlements.resource.ResourceScopes;

public class DelegatedAdminResource extends P13nCachedResource
{

  public DelegatedAdminResource(String webAppName, String appResourceID, String capability)
  {
      String appNamespace = SecurityHelper.getApplicationName();
      String[] hierarchy = new String[] { appNamespace,
                                          "",
                                          "com_bea_p13n_admin_role_policy_pool",
                                          "" };
      // The hash is the scope returned by getResourceScope.
      init(hierarchy, ResourceScopes.HIERARCHY);
      P13nSecurityResource securityResource = new P13nSecurityResource(appNamespace, webAppName, appResourceID, capability);
      setSecurityResource(securityResource);
  }

  /**
   * Fixed to HIERARCHY, which matches the scope passed to init in the constructor.
   */
  public final int getResourceScope()
  {
    return ResourceScopes.HIERARCHY;
  }
}
