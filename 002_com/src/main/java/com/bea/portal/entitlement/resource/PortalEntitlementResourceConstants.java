package com.bea.portal.entitlement.resource;

/**
 * This class defines the resource specific constants for portal entitlement.
 */
public class PortalEntitlementResourceConstants {

    /**
     * This is the resource type name for entitlement actions on pages and portlets.
     */
    public static final String RESOURCE_TYPE = "PortalEntitlement";
    // Actions 
    public static final String ENTITLE_PORTAL_PAGES = "entitle_portal_pages";
    public static final String ENTITLE_PORTLETS = "entitle_portlets";

    // Privilege Constraints
    public static final String ENTITLEABLE = "ENTITLEABLE";

    
}
