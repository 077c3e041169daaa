/*
 * Two-operand string node with no logic of its own. Its operands come from the constructor or stay
 * empty with the no-argument form, and evaluation is done by the visitor overload that accept
 * calls.
 */
package com.bea.p13n.expression.operator.string;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;
import com.bea.p13n.expression.operator.BinaryOperator;

/**
 * Compares two strings for equality, ignoring case.
 */
public final class StringEqualsIgnoreCase extends StringOperator implements BinaryOperator {
	public StringEqualsIgnoreCase() {
	}
	
	/**
	 * lhs is added first and rhs second, and that order defines which operand is left and which is
	 * right.
	 */
	public StringEqualsIgnoreCase(Object lhs, Object rhs) {
		super(lhs, rhs);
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
	
	public Class[] getParameterSignature() {
		return BINARY_PARAMETER_SIGNATURE;
	}
}
