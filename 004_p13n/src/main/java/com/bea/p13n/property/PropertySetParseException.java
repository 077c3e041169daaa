/*
 * Exception type with no state or behaviour of its own: each of the four constructors hands its
 * message, cause or both unchanged to ApplicationException.
 */
package com.bea.p13n.property;

import com.bea.p13n.exceptions.ApplicationException;

public class PropertySetParseException extends ApplicationException
{
    public PropertySetParseException()
    {
    }

    public PropertySetParseException(String message)
    {
        super(message);
    }

    public PropertySetParseException(String message, Throwable t)
    {
        super(message, t);
    }

    public PropertySetParseException(Throwable t)
    {
        super(t);
    }
}
