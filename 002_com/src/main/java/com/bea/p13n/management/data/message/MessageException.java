package com.bea.p13n.management.data.message;

import com.bea.p13n.exceptions.ApplicationException;

/**
 * Thrown when a data management message can't be delivered or carried out.
 */
public class MessageException extends ApplicationException
{
    public MessageException()
    {
        super();
    }

    public MessageException(String message)
    {
        super(message);
    }

    public MessageException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public MessageException(Throwable cause)
    {
        super(cause);
    }
}
