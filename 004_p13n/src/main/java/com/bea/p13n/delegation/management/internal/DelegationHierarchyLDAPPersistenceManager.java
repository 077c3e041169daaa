/*
 * Supplies LDAP storage to the inherited persistence logic: getPersistenceManager builds a new
 * LDAPEntitlementRefClobImpl with a fixed name prefix on each call; the other persistence methods
 * come from the superclass.
 */
package com.bea.p13n.delegation.management.internal;

import com.bea.p13n.entitlements.management.persistence.EntitlementRefClobPersistence;
import com.bea.p13n.entitlements.management.persistence.internal.LDAPEntitlementRefClobImpl;

/**
 * The LDAP persistence service.
 */

public class DelegationHierarchyLDAPPersistenceManager extends DelegationHierarchyAbstractPersistenceManager
{
            @Override
            public EntitlementRefClobPersistence getPersistenceManager()
            {
                return new LDAPEntitlementRefClobImpl("com_bea_da_role_hierarchy_");
            }
}
