package com.bea.p13n.entitlements.internal.portal;

import com.bea.p13n.entitlements.resource.P13nCachedResource;
import com.bea.p13n.entitlements.resource.ResourceScopes;
import com.bea.p13n.entitlements.resource.SecurityResource;

/**
 * A subclass of P13nCachedResource that represents resources of the portlet resource scope.
 */
public class PortletResource extends P13nCachedResource {

    public PortletResource(String entAppName, String webAppName, String appRsrcId, String libRsrcId,
                           String capability, SecurityResource securityResource) {
        // A null capability becomes an empty string, so the superclass never receives null.
        super(securityResource, libRsrcId, (capability == null ? "" : capability));
        // Web app and library-resource name parts are left blank; only the enterprise app and app
        // resource id identify the portlet here.
        String[] namePartArray = {entAppName, "", appRsrcId, ""};
        // The hash is the portlet resource scope, the same value as getResourceScope.
        init(namePartArray, ResourceScopes.SECURITY);
    }

    /**
     * @return the portlet resource scope
     */
    public final int getResourceScope() {
        return ResourceScopes.SECURITY;
    }
}
