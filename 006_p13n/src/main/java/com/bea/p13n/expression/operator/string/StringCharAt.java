/*
 * Two-operand string node whose left operand is a String and whose right operand is a Number. It
 * only holds the operands, and the visitor reached through accept computes the result.
 */
package com.bea.p13n.expression.operator.string;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;
import com.bea.p13n.expression.operator.BinaryOperator;

/**
 * Extracts a character from a string at the specified position. 
 */
public final class StringCharAt extends StringOperator implements BinaryOperator {
	/**
	 * Has its own signature instead of the shared String/String one because position 1 is numeric,
	 * so index 0 is String and index 1 is Number.
	 */
	private static final Class[] PARAMETER_SIGNATURE = {String.class, Number.class};
	
	public StringCharAt() {
	}
	
	public StringCharAt(Object lhs, Object rhs) {
		super(lhs, rhs);
	}
	
	public Class[] getParameterSignature() {
		return PARAMETER_SIGNATURE;
	}
	
	public Object accept(ExpressionVisitor v, Object data) throws ExpressionException {
		return v.visit(this, data);
	}
	
	public Object getLeftHandSide() {
		return leftHandSide();
	}
	
	public Object getRightHandSide() {
		return rightHandSide();
	}
	
}
