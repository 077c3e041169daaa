package com.bea.portal.admin;

/**
 * A set of static constants used by the AdminResourceManager.
 */
public interface AdminResourceConstants {

    /**
     * Resolved relative to the component's environment naming context.
     */
    public static final String ADMIN_RESOURCE_MANAGER_JNDI_NAME =
            "java:comp/env/ejb/AdminResourceManager";

    /**
     * Marker value distinguishing items that have no assigned position.
     */
    public static final String UNPOSITIONED = "unpositioned";

    public static final String MANDATORY_PAGES = "mandatory";

    public static final String ROOT_PORTLETS_DIRECTORY = "portlets";
}
