package com.bea.p13n.expression;

/**
 * Thrown during the execution when error occurs during a method call.
 *
 */
public class MethodCallException extends ExpressionException {

    /**
     * Constructor with a creatingName.
     *
     * @param creatingName String
     */
    public MethodCallException(String creatingName) {
        // The name is passed through unchanged as the exception message.
        super(creatingName);
    }

    /**
     * Constructor with the given name and a nested exception.
     *
     * @param creatingName String
     * @param nested Throwable
     */
    public MethodCallException(String creatingName, Throwable nested) {
        super(creatingName, nested);
    }
}
