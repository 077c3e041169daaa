package com.bea.p13n.entitlements.common;

/**
 * A Role that the role mapper gave a user for the current request, from the dynamic role rules,
 * as opposed to a role the user holds in the security realm. A subject that already holds
 * dynamic roles is not mapped again.
 */
public class DynamicRole extends Role {

    /**
     * Constructs a new DynamicRole object with the specified name.
     *
     * @param newName - Name of the role.
     */
    public DynamicRole(String newName) {
        // Only the name is stored; the class itself marks the role as dynamic.
        super(newName);
    }
}
