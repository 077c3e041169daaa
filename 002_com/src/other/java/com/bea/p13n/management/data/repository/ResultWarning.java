/*
 * Marks an unexpected result as a warning; DataRepositoryFactory.createResultWarning builds
 * instances.
 */
package com.bea.p13n.management.data.repository;

public interface ResultWarning extends ResultUnexpected
{
}
