/*
 * Fixed authentication-provider configuration: predicate text input is off, and each create, read,
 * update and delete role list for groups and users is the matching default constant inherited from
 * AtnSecurityProviderConfig. The reserved and protected user and group lists are null.
 */
package com.bea.p13n.security;

import com.bea.p13n.security.internal.AtnSecurityProviderConfig;

public class AtnSecurityProviderConfigStub implements AtnSecurityProviderConfig
{
    public boolean          getPredicateTextInputEnabled()
    { return false; }


    /**
     * The default array itself is returned, so a caller that writes into it changes what every
     * later caller sees.
     */
    public String[]         getGroupCreateRoles()
    { return DEFAULT_GROUP_CREATE_ROLES; }

    public String[]         getGroupReadRoles()
    { return DEFAULT_GROUP_READ_ROLES; }

    public String[]         getGroupUpdateRoles()
    { return DEFAULT_GROUP_UPDATE_ROLES; }

    public String[]         getGroupDeleteRoles()
    { return DEFAULT_GROUP_DELETE_ROLES; }


    public String[]         getUserCreateRoles()
    { return DEFAULT_USER_CREATE_ROLES; }

    public String[]         getUserReadRoles()
    { return DEFAULT_USER_READ_ROLES; }

    public String[]         getUserUpdateRoles()
    { return DEFAULT_USER_UPDATE_ROLES; }

    public String[]         getUserDeleteRoles()
    { return DEFAULT_USER_DELETE_ROLES; }


    /**
     * Null rather than an empty array, so callers must check for null before iterating.
     */
    public String[]         getReservedUsers()
    { return null; }

    public String[]         getProtectedUsers()
    { return null; }

    public String[]         getReservedGroups()
    { return null; }

    public String[]         getProtectedGroups()
    { return null; }
}
