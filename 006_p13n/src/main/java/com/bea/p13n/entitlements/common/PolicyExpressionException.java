package com.bea.p13n.entitlements.common;

/**
 * A policy expression is malformed or cannot be converted.
 */
public class PolicyExpressionException
        extends EntitlementsException {

    public PolicyExpressionException() {
    }

    public PolicyExpressionException(String message) {
        super(message);
    }

    /**
     * Passes the parse or conversion failure on as the cause.
     */
    public PolicyExpressionException(String message,
              Throwable cause) {
        super(message, cause);
    }

    public PolicyExpressionException(Throwable cause) {
        super(cause);
    }
}
