package com.bea.p13n.entitlements.common;

import com.bea.p13n.exceptions.ApplicationException;

/**
 * This class is a general exception for entitlements
 */


public class EntitlementsException
        extends ApplicationException {

    /**
     * Creates a EntitlementsException with null as its error detail message
     */
    public EntitlementsException() {
    }

    /**
     * Creates a EntitlementsException with the given detail message
     *
     * @param message string representation of the message that occurred
     */
    public EntitlementsException(String message) {
        // This class adds no state; every constructor only hands its arguments to
        // ApplicationException.
        super(message);
    }

    /**
     * Creates a EntitlementsException with the given detail message
     * and root cause.
     *
     * @param message string representation of the message that occurred
     * @param cause the root cause of this exception
     */
    public EntitlementsException(String message,
                                 Throwable cause) {
        // Hands the cause to ApplicationException together with the message, so the underlying
        // error stays attached.
        super(message, cause);
    }

    /**
     * Creates a EntitlementsException initialized with
     * <code> toString() </code> of cause as the detail message
     *
     * @param cause root cause of the exception condition
     */
    public EntitlementsException(Throwable cause) {
        super(cause);
    }
}
