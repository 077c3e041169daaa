package com.bea.portal.manager.internal.persistence.jdbc;

import com.bea.portal.manager.internal.persistence.PersistenceException;

/**
 * Thrown when no row of the store holds the requested portal entity or personalization.
 */
public class EntityNotFoundException extends PersistenceException {

    /**
     * As a PersistenceException, this is also taken by a catch of PersistenceException. Catch this
     * one first to treat a missing row apart.
     */
    public EntityNotFoundException(String msg) {
        super(msg);
    }

    public EntityNotFoundException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
