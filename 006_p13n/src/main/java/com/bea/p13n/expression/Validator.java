package com.bea.p13n.expression;

/**
 *  Validates the given expression and ensures the structure is correct.
 *
 */
public interface Validator {
    /**
     * Checks the given expression rooted by root and validates its structure.
     *
     * @param root Expression
     *
     * @throws ExpressionException
     */
    public abstract void validate(Expression root) throws ExpressionException;
}
