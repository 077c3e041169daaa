package com.bea.p13n.entitlements.common;

import com.bea.p13n.exceptions.SystemException;

/**
 * This class is a generic 'catch-all' exception in the access of a Entitled Resource
 *
 */


public class PolicyMgmtAccessException
        extends SystemException {

    /**
     * Creates a PolicyMgmtAccessException with null as its error detail message
     */
    public PolicyMgmtAccessException() {
    }

    /**
     * Creates a PolicyMgmtAccessException with the given detail message
     *
     * @param message string representation of the message that occurred
     */
    public PolicyMgmtAccessException(String message) {
        // This class adds no state; every constructor only hands its arguments to SystemException.
        super(message);
    }

    /**
     * Creates a PolicyMgmtAccessException with the given detail message
     * and root cause.
     *
     * @param message string representation of the message that occurred
     * @param cause the root cause of this exception
     */
    public PolicyMgmtAccessException(String message,
                                  Throwable cause) {
        // Hands the cause to SystemException together with the message, so the underlying error
        // stays attached.
        super(message, cause);
    }

    /**
     * Creates a  PolicyMgmtAccessException initialized with
     * <code> toString() </code> of cause as the detail message
     *
     * @param cause root cause of the exception condition
     */
    public PolicyMgmtAccessException(Throwable cause) {
        super(cause);
    }
}
