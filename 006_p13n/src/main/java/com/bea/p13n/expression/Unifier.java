package com.bea.p13n.expression;

/**
 *  Unifies the variables that appear in an expression into a unification list.
 *
 */
public interface Unifier {
    /**
     * Populates a unification list with available variables.

     * @param expression Expression
     *
     * @throws ExpressionException
     */
    public abstract void unify(Expression expression) throws ExpressionException;
}
