package com.bea.p13n.expression.operator.math;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;
import com.bea.p13n.expression.operator.BinaryOperator;

/**
 * Math operation for Random. Supports java.lang.Math operation.
 * 
 * @see Operator
 * @see Math
 */
public final class MathRandom extends MathOperator implements BinaryOperator {

	/**
	 * Default constructor.
	 * <p>
	 * Creates a MathRandom.
	 */
	public MathRandom() {
		super();
	}

	/**
	 * Expression constructor.
	 * 
	 * @param min minimum value for randomization interval. Must not be <b>null</b>.
	 * @param max maximum value for randomization interval. Must not be <b>null</b>.
	 */
	public MathRandom(final Object min, final Object max) {
		// Min is stored as the left operand and max as the right, so getMin and getMax map to the
		// binary accessors.
		super(min, max);
	}

	/**
	 * Get min value of the interval.
	 * @return min value of interval.
	 */
	public Object getMin() {
		// Same value as getLeftHandSide; kept as a named alias for the interval bound.
		return getLeftHandSide();
	}

	/**
	 * Get max value of the interval.
	 * @return max value of interval.
	 */	
	public Object getMax() {
		// Same value as getRightHandSide; kept as a named alias for the interval bound.
		return getRightHandSide();
	}
	

	/**
	 * Dispatches to the visitor overload taking a MathRandom; no check here that min does not
	 * exceed max.
	 */
	public Object accept(ExpressionVisitor expressionVisitor, Object data) throws ExpressionException {
		return expressionVisitor.visit(this, data);
	}

	/* (non-Javadoc)
	 * @see com.bea.p13n.expression.operator.BinaryOperator#getLeftHandSide()
	 */
	public Object getLeftHandSide() {
		return leftHandSide();
	}

	/* (non-Javadoc)
	 * @see com.bea.p13n.expression.operator.BinaryOperator#getRightHandSide()
	 */
	public Object getRightHandSide() {
		return rightHandSide();
	}

	/* (non-Javadoc)
	 * @see com.bea.p13n.expression.Expression#getParameterSignature()
	 */
	public Class[] getParameterSignature() {
		// Both bounds must be Numbers; shared array, callers must not modify it.
		return MathOperator.BINARY_PARAMETER_SIGNATURE;
	}
}
