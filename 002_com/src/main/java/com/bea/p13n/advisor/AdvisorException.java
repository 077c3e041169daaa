package com.bea.p13n.advisor;

import com.bea.p13n.exceptions.ApplicationException;

/**
 * Thrown when the advisor or one of its advislets can't give advice.
 */
public class AdvisorException extends ApplicationException
{
    public AdvisorException()
    {
        super();
    }

    public AdvisorException(String message)
    {
        super(message);
    }

    /**
     * Keeps the cause, so the failure beneath the advisor can still be traced.
     */
    public AdvisorException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public AdvisorException(Throwable cause)
    {
        super(cause);
    }
}
