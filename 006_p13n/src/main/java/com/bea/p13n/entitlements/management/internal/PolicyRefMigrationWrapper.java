package com.bea.p13n.entitlements.management.internal;

/**
 * The migration of the policy references of an application into their persistent store: whether
 * the store has been initialized.
 */
public interface PolicyRefMigrationWrapper
{
    /**
     * True once the persistent store of the policy references is initialized.
     */
    public boolean getPersistenceInitialized();
}
