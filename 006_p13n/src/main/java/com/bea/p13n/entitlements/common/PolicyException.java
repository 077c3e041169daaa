package com.bea.p13n.entitlements.common;

/**
 * A policy could not be read, written or evaluated.
 */
public class PolicyException
        extends EntitlementsException {

    public PolicyException() {
    }

    public PolicyException(String message) {
        super(message);
    }

    /**
     * Passes the underlying failure on as the cause.
     */
    public PolicyException(String message,
              Throwable cause) {
        super(message, cause);
    }

    public PolicyException(Throwable cause) {
        super(cause);
    }
}
