/*
 * Exception for a persistence failure in delegation management; each shorter constructor passes
 * nulls on to the message-and-cause constructor.
 */
package com.bea.p13n.delegation.management;

import com.bea.p13n.exceptions.SystemException;

public class DelegationEvalFlagPersistenceException extends SystemException {
    public DelegationEvalFlagPersistenceException() {
        // No default text is supplied, so both the message and the cause stay null.
        this(null, null);
    }
    public DelegationEvalFlagPersistenceException(String aMessage) {
        this(aMessage, null);
    }
    public DelegationEvalFlagPersistenceException(String aMessage, Throwable t) {
        super(aMessage, t);
    }
    public DelegationEvalFlagPersistenceException(Throwable t) {
        this(null, t);
    }
}
