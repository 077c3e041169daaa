package com.soldarex.commerce.axiom.units;

import com.soldarex.commerce.foundation.exception.InvalidArgumentException;

/**
 * Exception thrown when a Unit conversion policy is not defined
 */
public class InvalidConversionPolicyException extends InvalidArgumentException {

    /**
     * Thrown when no unit conversion policy is defined; it takes a message namespace and an error
     * id.
     */
    public InvalidConversionPolicyException(String namespace, String errorID) {
        super(namespace, errorID);
    }

}
