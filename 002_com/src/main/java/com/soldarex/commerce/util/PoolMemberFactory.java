/*
 * Builds pool members; Pool calls it once per slot and skips nulls.
 */
package com.soldarex.commerce.util;

public interface PoolMemberFactory {
    public Object getInstance();
}
