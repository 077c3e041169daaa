package com.bea.p13n.exceptions;

/**
 * Base class of the checked exceptions that an application can recover from.
 */
public class ApplicationException extends Exception
{
    public ApplicationException()
    {
        super();
    }

    public ApplicationException(String message)
    {
        super(message);
    }

    /**
     * Chains the cause, so its stack trace is reported with this one.
     */
    public ApplicationException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public ApplicationException(Throwable cause)
    {
        super(cause);
    }
}
