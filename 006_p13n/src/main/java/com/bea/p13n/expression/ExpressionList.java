package com.bea.p13n.expression;

/**
 *  List of expressions.
 */
public interface ExpressionList extends java.util.List {
	/**
    * Returns an Expression at the given index.
    * @param index int
    *
    * @return Expression
    */
	public abstract Expression getExpression(int index);
}
