/*
 * String constants for the portal administrator task resource type: its action names, the
 * MANAGEABLE privilege constraint, delegation metadata keys and the DELEGATEABLE constraint.
 */
package com.bea.portal.entitlement.resource;

/**
 * This class defines the resource specific constants for portal administrator tasks.
 */
public class PortalAdminTaskResourceConstants {

    public static final String RESOURCE_TYPE = "PortalAdminTask";
    // Actions 
    public static final String MANAGE_USERS = "manage_users";
    public static final String MANAGE_SKINS = "manage_skins";
    public static final String MANAGE_PORTAL_PAGES = "manage_portal_pages";
    public static final String MANAGE_PORTLETS = "manage_portlets";

    // Privilege Constraints
    public static final String MANAGEABLE = "MANAGEABLE";

    // Delegation Metadata 
    public static final String DELEGATE_MANAGE_USERS = "delegate_manage_users";
    /**
     * Each delegation key is "delegate_" followed by the matching action name, so the two groups
     * must be changed together.
     */
    public static final String DELEGATE_MANAGE_SKINS = "delegate_manage_skins";
    public static final String DELEGATE_MANAGE_PORTAL_PAGES="delegate_manage_portal_pages";
    public static final String DELEGATE_MANAGE_PORTLETS = "delegate_manage_portlets";
    
    // Delegation Constraints
    public static final String DELEGATEABLE = "DELEGATEABLE";
    
    
}
