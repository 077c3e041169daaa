/*
 * Binary string node whose two operands are stored through StringOperator. The only constructor
 * requires both operands, and evaluation is left to the visitor reached through accept.
 */
package com.bea.p13n.expression.operator.string;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;
import com.bea.p13n.expression.operator.BinaryOperator;

/**
 * Concatenates the specified string to the end of this string. 
 */
public final class StringConcat extends StringOperator implements BinaryOperator {
	public StringConcat(Object lhs, Object rhs) {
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

	/**
	 * Declares String for both operand positions.
	 */
	public Class[] getParameterSignature() {
		return BINARY_PARAMETER_SIGNATURE;
	}
}
