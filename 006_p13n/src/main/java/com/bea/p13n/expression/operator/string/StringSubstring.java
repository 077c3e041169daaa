/*
 * Three-operand string node. The constructor adds the string and then two numeric indices in that
 * order, and accept passes the node to the visitor for evaluation.
 */
package com.bea.p13n.expression.operator.string;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;

/**
 * Returns a substring of this string. 
 * Arguments:
 * String string
 * Number beginIndex
 * Number endIndex
 */
public final class StringSubstring extends StringOperator {
	/**
	 * Positions 0 to 2 follow the constructor's order: String, then a Number, then another Number.
	 */
	private static final Class[] PARAMETER_SIGNATURE = {String.class, Number.class, Number.class};
	
	public StringSubstring() {
	}
	
	public StringSubstring(Object string, Object beginIndex, Object endIndex) {
		addSubExpression(string);
		addSubExpression(beginIndex);
		addSubExpression(endIndex);
	}
	
	public Class[] getParameterSignature() {
		return PARAMETER_SIGNATURE;
	}
	
	public Object accept(ExpressionVisitor v, Object data) throws ExpressionException {
		return v.visit(this, data);
	}
	
}
