package com.bea.p13n.entitlements.common;

import com.bea.p13n.exceptions.SystemException;

/**
 * Signals that the expression of an entitlement rule cannot be parsed.
 */
public class ExpressionParserException extends SystemException
{
    /**
     * Unchecked through SystemException, so callers need not declare it.
     */
    public ExpressionParserException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
