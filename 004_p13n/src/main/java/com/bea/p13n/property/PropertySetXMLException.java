/*
 * Exception type extending SystemException that adds nothing: each of the four constructors passes
 * its message, cause or both straight to the superclass.
 */
package com.bea.p13n.property;

import com.bea.p13n.exceptions.SystemException;

public class PropertySetXMLException extends SystemException
{
    public PropertySetXMLException()
    {
    }

    public PropertySetXMLException(String message)
    {
        super(message);
    }

    public PropertySetXMLException(String message, Throwable t)
    {
        super(message, t);
    }

    public PropertySetXMLException(Throwable t)
    {
        super(t);
    }
}
