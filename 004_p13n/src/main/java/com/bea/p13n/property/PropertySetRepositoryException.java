/*
 * Exception type extending SystemException with no state of its own; each of its four constructors
 * forwards an optional message and optional cause directly to the superclass.
 */
package com.bea.p13n.property;

import com.bea.p13n.exceptions.SystemException;

public class PropertySetRepositoryException extends SystemException
{
    public PropertySetRepositoryException()
    {
    }

    public PropertySetRepositoryException(String message)
    {
        super(message);
    }

    public PropertySetRepositoryException(String message, Throwable t)
    {
        super(message, t);
    }

    public PropertySetRepositoryException(Throwable t)
    {
        super(t);
    }
}
