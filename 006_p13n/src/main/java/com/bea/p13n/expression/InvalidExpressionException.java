package com.bea.p13n.expression;

/**
 * An exception for invalid expression.
 *
 */
public class InvalidExpressionException extends ExpressionException {

    /**
     * Constructor with a detail message.
     *
     * @param detail String
     */
    public InvalidExpressionException(String detail) {
        // The detail is used as the message exactly as given. No formatting happens here.
        super(detail);
    }

    /**
     * Constructor with a detail message and a nested exception.
     *
     * @param detail String
     * @param t Throwable
     */
    public InvalidExpressionException(String detail, Throwable t) {
        super(detail, t);
    }
}
