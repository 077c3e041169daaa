package com.bea.p13n.entitlements.common;

import com.bea.p13n.exceptions.ApplicationException;

/**
 * An exception thrown in the Policy Store, when there is a problem removing a policy.
 */

public class PolicyRemoveException
        extends ApplicationException {

    /**
     * Adds no state; each constructor only passes its arguments to ApplicationException.
     */
    public PolicyRemoveException() {
    }

    public PolicyRemoveException(String message) {
        super(message);
    }

    public PolicyRemoveException(String message,
                                 Throwable cause) {
        super(message, cause);
    }

    public PolicyRemoveException(Throwable cause) {
        super(cause);
    }
}
