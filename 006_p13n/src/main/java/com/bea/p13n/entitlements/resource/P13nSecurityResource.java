/*
 * Describes a secured resource named by enterprise, web, resource and capability names, with a
 * null capability stored as empty; its scope defaults to SECURITY, which makeParent uses to walk
 * up the resource path.
 */
package com.bea.p13n.entitlements.resource;

public class P13nSecurityResource extends P13nCachedResource implements SecurityResource {

    private int resourceScope = ResourceScopes.SECURITY;

    public P13nSecurityResource(String entAppName, String webAppName, String appResourceID, String capability)
    {
        super(null,null,capability==null?"":capability);
        init(new String[] { entAppName, webAppName, appResourceID,
                capability==null?"":capability }, ResourceScopes.SECURITY);
    }

    public P13nSecurityResource(String entAppName, String webAppName, String appResourceID, String capability,int resourceScope)
    {
        super(null,null,capability==null?"":capability);
        // getParentLibraryResource passes LIBRARY here, so makeParent on the new parent follows
        // the library branch.
        this.resourceScope = resourceScope;
        init(new String[] { entAppName, webAppName, appResourceID,capability==null?"":capability },resourceScope);
    }

    public final int getResourceScope() {
        return this.resourceScope;
    }


}
