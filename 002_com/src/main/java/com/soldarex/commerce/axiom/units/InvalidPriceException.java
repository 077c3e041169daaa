package com.soldarex.commerce.axiom.units;

import com.soldarex.commerce.foundation.exception.InvalidArgumentException;

/**
 * Exception thrown when a Price is invalid
 */
public class InvalidPriceException extends InvalidArgumentException {

    /**
     * Thrown for an invalid price; it takes a message namespace and an error id.
     */
    public InvalidPriceException(String namespace, String errorID) {
        super(namespace, errorID);
    }

}
