package com.bea.p13n.expression.operator.math;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;
import com.bea.p13n.expression.operator.BinaryOperator;

/**
 * Math operation for IeeeRemainder. Supports java.lang.Math operation.
 * 
 * @see Operator
 * @see Math
 */
public final class MathIeeeRemainder extends MathOperator implements BinaryOperator {

	/**
	 * Default constructor.
	 * <p>
	 * Creates a MathIeeeRemainder.
	 */
	public MathIeeeRemainder() {
		super();
	}

	/**
	 * Expression constructor.
	 * 
	 * @param lhs left expression to IeeeRemainder. Must not be <b>null</b>.
	 * @param rhs right expression to IeeeRemainder. Must not be <b>null</b>.
	 */
	public MathIeeeRemainder(final Object lhs, final Object rhs) {
		super(lhs, rhs);
	}

	/**
	 * Dispatches to the visitor overload taking a MathIeeeRemainder; operand order matters because
	 * the left is the dividend.
	 */
	public Object accept(ExpressionVisitor expressionVisitor, Object data) throws ExpressionException {
		return expressionVisitor.visit(this, data);
	}

	
    /**
     * Dividend is the left operand, added first by the two-argument constructor.
     */
    public Object getLeftHandSide() {
		return leftHandSide();
	}
	
	/**
	 * Divisor is the right operand, added second by the two-argument constructor.
	 */
	public Object getRightHandSide() {
		return rightHandSide();
	}
	/* (non-Javadoc)
	 * @see com.bea.p13n.expression.Expression#getParameterSignature()
	 */
	public Class[] getParameterSignature() {
		// Shared two-element Number array; callers must not modify it.
		return MathOperator.BINARY_PARAMETER_SIGNATURE;
	}
}
