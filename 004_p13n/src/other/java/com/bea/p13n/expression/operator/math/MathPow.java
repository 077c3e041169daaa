package com.bea.p13n.expression.operator.math;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;
import com.bea.p13n.expression.operator.BinaryOperator;

/**
 * Math operation for Pow. Supports java.lang.Math operation.
 * 
 * @see Operator
 * @see Math
 */
public final class MathPow extends MathOperator implements BinaryOperator {

	/**
	 * Default constructor.
	 * <p>
	 * Creates a MathPow.
	 */
	public MathPow() {
		super();
	}

	/**
	 * Expression constructor.
	 * 
	 * @param lhs left expression to Pow. Must not be <b>null</b>.
	 * @param rhs right expression to Pow. Must not be <b>null</b>.
	 */
	public MathPow(final Object lhs, final Object rhs) {
		super(lhs, rhs);
	}

	/**
	 * Dispatches to the visitor overload taking a MathPow; the left operand is the base and the
	 * right the exponent.
	 */
	public Object accept(ExpressionVisitor expressionVisitor, Object data) throws ExpressionException {
		return expressionVisitor.visit(this, data);
	}

  /**
   * Base is the left operand, added first by the two-argument constructor.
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
