/*
 * Single-operand string node. The constructor stores one sub-expression, getOperand returns it,
 * and accept lets the visitor compute the result.
 */
package com.bea.p13n.expression.operator.string;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;
import com.bea.p13n.expression.operator.UnaryOperator;

/**
 * Returns the length of a String.
 */
public final class StringLength extends StringOperator implements UnaryOperator {
	public StringLength(Object lhs) {
		super(lhs);
	}
	
	public Object accept(ExpressionVisitor v, Object data) throws ExpressionException {
		return v.visit(this, data);
	}
	
	public Object getOperand() {
		return operand();
	}
	
	/**
	 * A single String entry, matching the one operand.
	 */
	public Class[] getParameterSignature() {
		return UNARY_PARAMETER_SIGNATURE;
	}	
	
}
