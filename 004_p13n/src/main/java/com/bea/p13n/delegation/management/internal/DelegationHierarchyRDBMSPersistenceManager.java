/*
 * Supplies relational storage to the inherited persistence logic: getPersistenceManager returns a
 * new RDBMSEntitlementRefClobImpl on each call, and the other persistence methods come from the
 * superclass.
 */
package com.bea.p13n.delegation.management.internal;

import com.bea.p13n.entitlements.management.persistence.EntitlementRefClobPersistence;
import com.bea.p13n.entitlements.management.persistence.internal.RDBMSEntitlementRefClobImpl;

/**
 *  The RDBMS persistence service.
 *
 */

public class DelegationHierarchyRDBMSPersistenceManager extends DelegationHierarchyAbstractPersistenceManager
{
    @Override
    public EntitlementRefClobPersistence getPersistenceManager()
    {
        return new RDBMSEntitlementRefClobImpl();
    }
}
