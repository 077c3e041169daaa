package com.bea.p13n.entitlements.service;

import java.io.Serializable;

import weblogic.security.service.ContextHandler;

/**
 * The context of an entitlement request: named values, such as the
 * EntitlementRequest, that the role and policy predicates may read.
 * The names and values are parallel arrays; a name without a value reads as null.
 */
public class P13nContextHandler implements ContextHandler, Serializable {

    /** A context with no values. */
    public static final P13nContextHandler EMPTY = new P13nContextHandler(new String[0], new Object[0]);

    private String[] names;
    private Object[] values;

    public P13nContextHandler(String[] names, Object[] values) {
        // Null arrays become empty, so size and lookups never see null.
        this.names = (names == null) ? new String[0] : names;
        this.values = (values == null) ? new Object[0] : values;
    }

    public int size() {
        return names.length;
    }

    public String[] getNames() {
        // Returns the array itself, not a copy.
        return names;
    }

    public Object getValue(String name) {
        for (int i = 0; i < names.length; i++) {
            // Linear scan, so the first match wins when a name repeats.
            if (names[i].equals(name)) {
                // When values is shorter than names, the extra names read as null.
                return (i < values.length) ? values[i] : null;
            }
        }
        return null;
    }

    public Object[] getValues(String[] someNames) {
        // Gives one result per requested name, in the same order; unknown names give null.
        Object[] result = new Object[someNames.length];
        for (int i = 0; i < someNames.length; i++) {
            result[i] = getValue(someNames[i]);
        }
        return result;
    }
}
