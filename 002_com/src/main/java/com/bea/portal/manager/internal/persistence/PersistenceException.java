package com.bea.portal.manager.internal.persistence;

import com.bea.portal.PortalException;

/**
 * Thrown by the portal persistence managers when the store cannot be read or written, for
 * example on a SQL failure or when a query returns more or fewer rows than expected.
 */
public class PersistenceException extends PortalException {

    public PersistenceException(String msg) {
        super(msg);
    }

    /**
     * Passes the cause on to PortalException together with the message.
     */
    public PersistenceException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
