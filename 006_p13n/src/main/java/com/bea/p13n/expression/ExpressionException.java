package com.bea.p13n.expression;

import com.bea.p13n.exceptions.ApplicationException;

/**
 * Thrown when an expression can't be built, parsed, bound or evaluated.
 */
public class ExpressionException extends ApplicationException
{
    public ExpressionException()
    {
        super();
    }

    public ExpressionException(String message)
    {
        super(message);
    }

    /**
     * Wraps a lower-level failure so that it stays reachable through getCause.
     */
    public ExpressionException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public ExpressionException(Throwable cause)
    {
        super(cause);
    }
}
