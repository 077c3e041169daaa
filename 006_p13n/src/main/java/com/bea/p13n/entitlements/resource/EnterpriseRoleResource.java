/*
 * Describes a role at enterprise-application scope: its own fields keep only the enterprise name
 * and resource ID, while the attached security resource receives all four names.
 */
package com.bea.p13n.entitlements.resource;

public class EnterpriseRoleResource extends P13nCachedResource {

    public EnterpriseRoleResource(String entAppName, String webAppName, String appResourceID,String capabilityName) {
        super();
        this.init(new String[]{entAppName,"",appResourceID,""}, ResourceScopes.ENTERPRISE_APPLICATION);
        setSecurityResource(new P13nSecurityResource(entAppName, webAppName, appResourceID, capabilityName,ResourceScopes.ENTERPRISE_APPLICATION));

    }

    public final int getResourceScope()    { return ResourceScopes.ENTERPRISE_APPLICATION; }

}
