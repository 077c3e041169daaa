package com.bea.p13n.entitlements.common;

import com.bea.p13n.exceptions.SystemException;

/**
 * An argument, such as a resource scope, is not valid for the call.
 */
public class InvalidArgsException
        extends SystemException {

    /**
     * Unchecked through SystemException; this form carries no message and no cause.
     */
    public InvalidArgsException() {
    }

    public InvalidArgsException(String message) {
        super(message);
    }

    public InvalidArgsException(String message,
                                Throwable cause) {
        super(message, cause);
    }

    public InvalidArgsException(Throwable cause) {
        super(cause);
    }
}
