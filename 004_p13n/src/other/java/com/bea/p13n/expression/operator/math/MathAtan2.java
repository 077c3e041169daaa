package com.bea.p13n.expression.operator.math;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;
import com.bea.p13n.expression.operator.BinaryOperator;

/**
 * Math operation for Atan2. Supports java.lang.Math operation.
 * 
 * @see Operator
 * @see Math
 */
public final class MathAtan2 extends MathOperator implements BinaryOperator {

	/**
	 * Default constructor.
	 * <p>
	 * Creates a MathAtan2.
	 */
	public MathAtan2() {
		super();
	}

	/**
	 * Expression constructor.
	 * 
	 * @param lhs left expression to Atan2. Must not be <b>null</b>.
	 * @param rhs right expression to Atan2. Must not be <b>null</b>.
	 */
	public MathAtan2(final Object lhs, final Object rhs) {
		super(lhs, rhs);
	}

	/**
	 * Dispatches to the visitor overload taking a MathAtan2; operand order is significant, unlike
	 * Add.
	 */
	public Object accept(ExpressionVisitor expressionVisitor, Object data) throws ExpressionException {
		return expressionVisitor.visit(this, data);
	}

    /**
     * Left operand is the first sub-expression added by the two-argument constructor.
     */
    public Object getLeftHandSide() {
		return leftHandSide();
	}
	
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
