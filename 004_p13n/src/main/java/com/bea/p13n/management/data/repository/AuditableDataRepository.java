package com.bea.p13n.management.data.repository;

/**
 * Marker interface for repositories wishing to receive and audit messages.
 *
 */
public interface AuditableDataRepository extends DataRepository, Auditable
{
}
