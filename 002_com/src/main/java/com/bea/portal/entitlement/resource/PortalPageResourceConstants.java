package com.bea.portal.entitlement.resource;

/**
 * This class defines the resource specific constants for portal pages.
 */
public class PortalPageResourceConstants {

    /**
     * This is the resource type name that VISIBLE and REMOVABLE belong to for pages.
     */
    public static final String RESOURCE_TYPE = "PortalPage";
    // Privilege Constraints
    public static final String VISIBLE = "VISIBLE";
    public static final String REMOVABLE = "REMOVABLE";

    
}
