/*
 * Represents a system clock call with no operands; the visitor it is handed to does the
 * evaluation.
 */
package com.bea.p13n.expression.operator;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;

/** Expression representing the java system currentTimeMillis call.
 * 
 */
public final class SystemCurrentTimeMillis extends Operator {

	/**
	 * Empty signature: this operator takes no sub-expressions, so there are no operand types to
	 * check.
	 */
	private final static Class[] PARAMETER_SIGNATURE = new Class[] {
	};

	/**
	 * @see Expression#getParameterSignature()
	 */
	public Class[] getParameterSignature(){
		return PARAMETER_SIGNATURE;
	}

	/**
	 * @see Expression#accept(ExpressionVisitor, Object)
	 */
	public Object accept(final ExpressionVisitor visitor, final Object environment)
    throws ExpressionException {
		return visitor.visit(this, environment);
	}
}
