package com.bea.p13n.entitlements.common;

import com.bea.p13n.exceptions.ApplicationException;

/**
 * This class is an exception signalling that a policy already exists.
 */ 

public class PolicyExistsException
        extends ApplicationException {

    /**
     * Creates a PolicyExistsException with null as its error detail message
     */
    public PolicyExistsException() {
    }

    /**
     * Creates a PolicyExistsException with the given detail message
     *
     * @param message string representation of the message that occurred
     */
    public PolicyExistsException(String message) {
        // This class adds no state; every constructor only hands its arguments to
        // ApplicationException.
        super(message);
    }

    /**
     * Creates a PolicyExistsException with the given detail message
     * and root cause.
     *
     * @param message string representation of the message that occurred
     * @param cause the root cause of this exception
     */
    public PolicyExistsException(String message,
                                 Throwable cause) {
        // Hands the cause to ApplicationException together with the message, so the underlying
        // error stays attached.
        super(message, cause);
    }

    /**
     * Creates a PolicyExistsException initialized with
     * <code> toString() </code> of cause as the detail message
     *
     * @param cause root cause of the exception condition
     */
    public PolicyExistsException(Throwable cause) {
        super(cause);
    }
}
