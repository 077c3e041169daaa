package com.bea.p13n.expression;

/**
 * The super interface of all proxy expressions.
 * Proxies add functionality to basic expressions.
 *
 * @see Expression
 */
public interface ProxyExpression extends Expression {

    /**
     * Returns delegate expression.
     * @return Expression
     */
     public Expression getDelegate();
}
