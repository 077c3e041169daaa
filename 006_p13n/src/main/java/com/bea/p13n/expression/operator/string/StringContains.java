/*
 * Two-operand string node. Both operands are stored through StringOperator in constructor order
 * and read back through the BinaryOperator getters, and the visitor reached through accept does
 * the work.
 */
package com.bea.p13n.expression.operator.string;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;
import com.bea.p13n.expression.operator.BinaryOperator;

/**
 *  Tells whether the string contains the specified string.
 */
public final class StringContains extends StringOperator implements BinaryOperator {
	public StringContains() {
	}
	
	public StringContains(Object lhs, Object rhs) {
		super(lhs, rhs);
	}
	
	/**
	 * Dispatches to the visitor overload for this class and returns its result unchanged.
	 */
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
