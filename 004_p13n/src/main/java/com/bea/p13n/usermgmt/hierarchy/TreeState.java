/*
 * Defines a fixed set of named tree-build states as shared constants, which TreeBuildInfo compares
 * against its current state with equals.
 */
package com.bea.p13n.usermgmt.hierarchy;

public class TreeState {
    private final String state;

    public static final TreeState UNINITIALIZED = new TreeState("UNINITIALIZED");
    public static final TreeState BUILDING = new TreeState("BUILDING");
    public static final TreeState COMPLETED = new TreeState("COMPLETED");
    public static final TreeState FAILED_ONS = new TreeState("FAILED_ONS");
    public static final TreeState FAILED_UNRECOVERABLE = new TreeState("FAILED_UNRECOVERABLE");
    public static final TreeState FAILED_TSE = new TreeState("FAILED_TSE");

    private TreeState(String state) {
        this.state = state;
    }

    public String toString() {
        return state;
    }

    /**
     * Two states are equal when their name strings match; null or any other type gives false, and
     * hashCode hashes the same string so equal states hash alike.
     */
    public final boolean equals(Object that) {
        if (that instanceof TreeState) {
            TreeState thatTreeState = (TreeState) that;
            return thatTreeState.toString().equals(state);
        } else {
            return false;
        }
    }

    public final int hashCode() {
        return state.hashCode();
    }
}
