/*
 * Marks an unexpected result as an error; DataRepositoryFactory.createResultError builds
 * instances.
 */
package com.bea.p13n.management.data.repository;

public interface ResultError extends ResultUnexpected
{
}
