package com.soldarex.commerce.axiom.units;

import com.soldarex.commerce.foundation.exception.InvalidArgumentException;

/**
 * Exception thrown when a Unit reference is invalid
 */
public class InvalidUnitException extends InvalidArgumentException {

    /**
     * Thrown for an invalid unit reference; it takes a message namespace and an error id.
     */
    public InvalidUnitException(String namespace, String errorID) {
        super(namespace, errorID);
    }

}
