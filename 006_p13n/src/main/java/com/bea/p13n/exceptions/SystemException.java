package com.bea.p13n.exceptions;

/**
 * Base class of the unchecked exceptions that report a failure of the system.
 */
public class SystemException extends RuntimeException
{
    /**
     * Unchecked, so methods may throw subclasses without declaring them.
     */
    public SystemException()
    {
        super();
    }

    public SystemException(String message)
    {
        super(message);
    }

    public SystemException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public SystemException(Throwable cause)
    {
        super(cause);
    }
}
