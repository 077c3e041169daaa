/*
 * Exception type extending SystemException that adds nothing: each of the four constructors passes
 * its message, cause or both straight to the superclass.
 */
package com.bea.p13n.property;

import com.bea.p13n.exceptions.SystemException;

public class PropertySystemException extends SystemException
{
    public PropertySystemException()
    {
    }

    public PropertySystemException(String message)
    {
        super(message);
    }

    public PropertySystemException(String message, Throwable t)
    {
        super(message, t);
    }

    public PropertySystemException(Throwable t)
    {
        super(t);
    }
}
