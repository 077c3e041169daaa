package com.bea.p13n.delegation.resource;

import com.bea.p13n.entitlements.resource.P13nResource;
import com.bea.p13n.entitlements.resource.P13nSecurityResource;
import com.bea.p13n.management.ApplicationHelper;

/**
 * This class creates a new resource at runtime for DelegatedAdmin
 *
 */
public class DelegatedAdminResource extends P13nResource {

 /**
  * new DelegatedAdminResource in the admin role policy pool of the current
  * enterprise application, with a security resource for the given web app,
  * resource id and capability
  *
  * */

  public DelegatedAdminResource(String webAppName, String appResourceID, String capability) {
	
	
	String entAppName=ApplicationHelper.getApplicationName();
	// The policy pool name is fixed to the admin role pool, and 5 matches the scope returned by
	// getResourceScope.
	init(new String[] {entAppName, "", "com_bea_p13n_admin_role_policy_pool", ""},
            new Integer(5).hashCode());
	setSecurityResource(new P13nSecurityResource(entAppName, webAppName, appResourceID, capability));

  }


  public final int getResourceScope() {
    // Must stay equal to the 5 passed to init in the constructor.
    return 5;
  }
}
