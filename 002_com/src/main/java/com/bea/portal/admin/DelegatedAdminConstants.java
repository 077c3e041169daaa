package com.bea.portal.admin;

/**
 * A set of static constants used by the DelegatedAdminManager.
 */
public interface DelegatedAdminConstants {

    /**
     * The JNDI name of the DelegatedAdminManager.
     */
    public static final String DELEGATED_ADMIN_MANAGER_JNDI_NAME =
            "java:comp/env/ejb/DelegatedAdminManager";
}
