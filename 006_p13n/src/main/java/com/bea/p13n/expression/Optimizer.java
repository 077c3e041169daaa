package com.bea.p13n.expression;

/**
 *  Optimizer interface for optimizing an expression tree.
 *
 */
public interface Optimizer {

    /**
     * Optimizes the given expression.
     * @param expression Expression
     *
     * @throws ExpressionException
     */
    public abstract void optimize(Expression expression) throws ExpressionException;

    /**
     * Resets the state of the optimizer.
     */
    public abstract void reset();
}
