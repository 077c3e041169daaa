package com.bea.p13n.management.data.repository;

/**
 * Marker interface for messages that will cause updates.
 */
public interface Auditable {
}
