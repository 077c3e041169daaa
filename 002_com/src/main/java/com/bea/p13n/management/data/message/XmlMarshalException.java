package com.bea.p13n.management.data.message;

import com.bea.p13n.exceptions.ApplicationException;

/**
 * Thrown when an object can't be written to or read from its XML form.
 */
public class XmlMarshalException extends ApplicationException
{
    public XmlMarshalException()
    {
        super();
    }

    public XmlMarshalException(String message)
    {
        super(message);
    }

    /**
     * HttpRespondingTransport rewraps this in a MessageException with the same message.
     */
    public XmlMarshalException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public XmlMarshalException(Throwable cause)
    {
        super(cause);
    }
}
