package com.bea.portal.entitlement.resource;

/**
 * This class defines the resource specific constants for portlets.
 */
public class PortletResourceConstants {

    /**
     * This is the resource type name that VISIBLE, REMOVABLE and EDITABLE belong to for portlets.
     */
    public static final String RESOURCE_TYPE = "Portlet";
    // Privilege Constraints
    public static final String VISIBLE = "VISIBLE";
    public static final String REMOVABLE = "REMOVABLE";
    public static final String EDITABLE = "EDITABLE";

    
}
