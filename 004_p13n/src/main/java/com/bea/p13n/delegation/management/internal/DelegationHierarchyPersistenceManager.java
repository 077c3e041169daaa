package com.bea.p13n.delegation.management.internal;

import com.bea.p13n.delegation.common.DelegationHierarchy;
import com.bea.p13n.delegation.management.DelegationHierarchyPersistenceException;
import com.bea.p13n.entitlements.service.P13nContextHandler;

/**
 * Interface specifying the API to manipulate the delegation objects.
 * The abstract class is DelegationHierarchyAbstractPersistenceManager. Each of the persistence manager
 * needs to extend this only.
 */
public interface DelegationHierarchyPersistenceManager
{
    public DelegationHierarchy get(P13nContextHandler aP13nContextHandler)
         throws  DelegationHierarchyPersistenceException;

    public void create (String hierarchyString, P13nContextHandler aP13nContextHandler)
        throws  DelegationHierarchyPersistenceException;

    public void delete (P13nContextHandler aP13nContextHandler)
        throws  DelegationHierarchyPersistenceException;

    /**
     * Replaces the entire stored hierarchy with the given XML string.
     */
    public void update (String hierarchyString, P13nContextHandler aP13nContextHandler)
        throws  DelegationHierarchyPersistenceException;

    /**
     * Reports whether a hierarchy is stored for the given context.
     */
    public boolean dataExists(P13nContextHandler aP13nContextHandler)
    throws  DelegationHierarchyPersistenceException;
}
