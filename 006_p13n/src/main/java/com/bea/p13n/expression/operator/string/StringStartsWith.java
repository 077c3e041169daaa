/*
 * Two-operand string node. Constructor arguments become the left and right operands in that order,
 * the getters return them, and accept dispatches the node to the visitor.
 */
package com.bea.p13n.expression.operator.string;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;
import com.bea.p13n.expression.operator.BinaryOperator;

/**
 * Tells whether this string starts with the specified prefix.
 */
public final class StringStartsWith extends StringOperator implements BinaryOperator {
	public StringStartsWith() {
	}
	
	public StringStartsWith(Object lhs, Object rhs) {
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
	 * Declares String for both operands through the shared base array.
	 */
	public Class[] getParameterSignature() {
		return BINARY_PARAMETER_SIGNATURE;
	}
}
