package com.bea.p13n.security.internal;

/**
 * Settings of how users and groups of an authentication provider are managed: who may create,
 * read, update and delete them, which of them are reserved or protected, and whether predicates
 * may be typed in as text.
 */
public interface AtnSecurityProviderConfig
{
    /**
     * The roles that manage users and groups unless the configuration names others.
     */
    public static final String[] DEFAULT_GROUP_CREATE_ROLES = { "Admin", "PortalSystemAdministrator" };
    /**
     * All eight defaults hold the same two roles, each in its own array.
     */
    public static final String[] DEFAULT_GROUP_READ_ROLES = { "Admin", "PortalSystemAdministrator" };
    public static final String[] DEFAULT_GROUP_UPDATE_ROLES = { "Admin", "PortalSystemAdministrator" };
    public static final String[] DEFAULT_GROUP_DELETE_ROLES = { "Admin", "PortalSystemAdministrator" };
    public static final String[] DEFAULT_USER_CREATE_ROLES = { "Admin", "PortalSystemAdministrator" };
    public static final String[] DEFAULT_USER_READ_ROLES = { "Admin", "PortalSystemAdministrator" };
    public static final String[] DEFAULT_USER_UPDATE_ROLES = { "Admin", "PortalSystemAdministrator" };
    public static final String[] DEFAULT_USER_DELETE_ROLES = { "Admin", "PortalSystemAdministrator" };

    /**
     * This is whether user and group predicates may be entered as text.
     */
    public boolean getPredicateTextInputEnabled();

    public String[] getGroupCreateRoles();

    public String[] getGroupReadRoles();

    public String[] getGroupUpdateRoles();

    public String[] getGroupDeleteRoles();

    public String[] getUserCreateRoles();

    public String[] getUserReadRoles();

    public String[] getUserUpdateRoles();

    public String[] getUserDeleteRoles();

    /** Users that may not be created; null for none. */
    public String[] getReservedUsers();

    /** Users that may not be changed or removed; null for none. */
    public String[] getProtectedUsers();

    /** Groups that may not be created; null for none. */
    public String[] getReservedGroups();

    /** Groups that may not be changed or removed; null for none. */
    public String[] getProtectedGroups();
}
