package com.bea.p13n.entitlements.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An entitlement of a resource: the role it is for and the capabilities
 * ({@link Capability}) it grants or denies that role on the resource.
 */
public class EntitlementDefinition implements Serializable {

    private String resourceName;
    private Role role;
    /**
     * Starts empty, so getCapabilities returns null only if a null list is passed in.
     */
    private List capabilities = new ArrayList();

    public EntitlementDefinition() {
    }

    public EntitlementDefinition(String resourceName, Role role, List capabilities) {
        this.resourceName = resourceName;
        this.role = role;
        // The list is kept as passed, not copied, so later changes by the caller show here.
        this.capabilities = capabilities;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public Role getRole() {
        return role;
    }

    public void setRole(Role role) {
        this.role = role;
    }

    public List getCapabilities() {
        return capabilities;
    }

    /**
     * Replaces the list that getCapabilities returns.
     */
    public void setCapabilites(List capabilities) {
        this.capabilities = capabilities;
    }

    public String toString() {
        return "EntitlementDefinition:" + resourceName + " " + role + " " + capabilities;
    }
}
