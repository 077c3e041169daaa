package com.bea.p13n.entitlements.common;

import java.io.Serializable;

/**
 * A capability on a resource (such as "view" or "edit") and the permission an
 * entitlement gives for it: "GRANT" or "DENY".
 */
public class Capability implements Serializable {

    private String name;
    private String value;

    /**
     * Leaves both name and value null until the setters run.
     */
    public Capability() {
    }

    /**
     * The value stays null, neither GRANT nor DENY.
     */
    public Capability(String name) {
        this.name = name;
    }

    public Capability(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The permission: "GRANT" or "DENY".
     */
    public String getValue() {
        return value;
    }

    /**
     * The value is not checked against GRANT or DENY; any string is kept.
     */
    public void setValue(String value) {
        this.value = value;
    }

    public String toString() {
        return "Capability:" + name + "=" + value;
    }
}
