package com.bea.p13n.entitlements.common;

import com.bea.p13n.exceptions.SystemException;

/**
 * A SystemException signalling a problem with entitlement references
 *
 */


public class EntitlementRefException
        extends SystemException {

    /**
     * Creates a EntitlementRefException with null as its error detail message
     */
    public EntitlementRefException() {
    }

    /**
     * Creates a EntitlementRefException with the given detail message
     *
     * @param message string representation of the message that occurred
     */
    public EntitlementRefException(String message) {
        // This class adds no state; every constructor only hands its arguments to SystemException.
        super(message);
    }

    /**
     * Creates a EntitlementRefException with the given detail message
     * and root cause.
     *
     * @param message string representation of the message that occurred
     * @param cause the root cause of this exception
     */
    public EntitlementRefException(String message,
                                      Throwable cause) {
        // Hands the cause to SystemException together with the message, so the underlying error
        // stays attached.
        super(message, cause);
    }

    /**
     * Creates a EntitlementRefException initialized with
     * <code> toString() </code> of cause as the detail message
     *
     * @param cause root cause of the exception condition
     */
    public EntitlementRefException(Throwable cause) {
        super(cause);
    }
}
