package com.bea.p13n.property;

import com.bea.p13n.exceptions.ApplicationException;

/**
 * Signals a property value that its property definition does not accept: wrong type, several values for a single-valued property, or a value outside the restricted values.
 */
public class PropertyValidationException extends ApplicationException
{
    /**
     * The constructors add no state; they hand the message and cause unchanged to
     * ApplicationException, as the other application exceptions do.
     */
    public PropertyValidationException()
    {
    }

    public PropertyValidationException(String message)
    {
        super(message);
    }

    public PropertyValidationException(String message, Throwable t)
    {
        super(message, t);
    }

    public PropertyValidationException(Throwable t)
    {
        super(t);
    }
}
