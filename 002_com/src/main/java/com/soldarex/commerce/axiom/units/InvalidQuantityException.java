package com.soldarex.commerce.axiom.units;

import com.soldarex.commerce.foundation.exception.InvalidArgumentException;

/**
 * Exception thrown when a Quantity is invalid
 */
public class InvalidQuantityException extends InvalidArgumentException {

    /**
     * Thrown for an invalid quantity; it takes a message namespace and an error id.
     */
    public InvalidQuantityException(String namespace, String errorID) {
        super(namespace, errorID);
    }

}
