package com.bea.p13n.security.internal;

/**
 * Settings of how the roles of a role mapping provider are managed.
 */
public interface RoleSecurityProviderConfig
{
    /**
     * Whether role predicates may be typed in as text.
     */
    public boolean getRolePredicateTextInputEnabled();
}
