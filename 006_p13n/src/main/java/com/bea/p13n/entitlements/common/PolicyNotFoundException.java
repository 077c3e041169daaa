package com.bea.p13n.entitlements.common;

/**
 * No policy exists for the given resource or name.
 */
public class PolicyNotFoundException
        extends EntitlementsException {

    public PolicyNotFoundException() {
    }

    /**
     * The message names the resource or policy that was not found.
     */
    public PolicyNotFoundException(String message) {
        super(message);
    }

    public PolicyNotFoundException(String message,
              Throwable cause) {
        super(message, cause);
    }

    public PolicyNotFoundException(Throwable cause) {
        super(cause);
    }
}
