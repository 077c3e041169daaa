/*
 * Node whose first constructor argument is added as an operand before the second. The getters
 * expose both operands, and accept hands the node to the visitor for evaluation.
 */
package com.bea.p13n.expression.operator.string;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;
import com.bea.p13n.expression.operator.BinaryOperator;

/**
 * Tells whether this string ends with the specified suffix.
 */
public final class StringEndsWith extends StringOperator implements BinaryOperator {
	public StringEndsWith() {
	}
	
	public StringEndsWith(Object lhs, Object rhs) {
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
	 * Returns String for both positions through the shared base array.
	 */
	public Class[] getParameterSignature() {
		return BINARY_PARAMETER_SIGNATURE;
	}
}
