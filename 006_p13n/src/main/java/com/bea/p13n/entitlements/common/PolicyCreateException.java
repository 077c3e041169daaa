/*
 * An ApplicationException subtype with no state of its own, whose constructors pass any given
 * message and cause unchanged to the matching superclass constructor.
 */
package com.bea.p13n.entitlements.common;

import com.bea.p13n.exceptions.ApplicationException;

public class PolicyCreateException
        extends ApplicationException {

    /**
     * Passes nothing, so the message and cause are whatever the superclass's no-argument
     * constructor sets.
     */
    public PolicyCreateException() {
    }

    public PolicyCreateException(String message) {
        super(message);
    }

    public PolicyCreateException(String message,
                                 Throwable cause) {
        super(message, cause);
    }

    public PolicyCreateException(Throwable cause) {
        super(cause);
    }
}
