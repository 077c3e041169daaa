package com.bea.portal.admin.internal.persistence.delegate;

import com.bea.p13n.exceptions.ApplicationException;

/**
 * Thrown by the delegated administration persistence managers when the store of administrator
 * associations cannot be reached, read or written.
 */
public class PersistenceException extends ApplicationException {

    public PersistenceException(String msg) {
        super(msg);
    }

    /**
     * Keeps the underlying failure, such as a SQLException or NamingException, as the cause.
     */
    public PersistenceException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
