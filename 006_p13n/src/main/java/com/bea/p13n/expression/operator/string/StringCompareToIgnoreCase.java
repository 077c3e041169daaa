/*
 * Holds two operands for a comparison node and does no comparing itself. accept hands the node and
 * the caller's data to the visitor overload for this type and returns that result unchanged.
 */
package com.bea.p13n.expression.operator.string;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;
import com.bea.p13n.expression.operator.BinaryOperator;

/**
 * Compares the given Strings lexicographically, ignoring case differences.
 */
public final class StringCompareToIgnoreCase extends StringOperator implements BinaryOperator {
	public StringCompareToIgnoreCase() {
	}
	
	public StringCompareToIgnoreCase(Object lhs, Object rhs) {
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
	 * Both operand positions are declared String through the shared base array.
	 */
	public Class[] getParameterSignature() {
		return BINARY_PARAMETER_SIGNATURE;
	}
}
