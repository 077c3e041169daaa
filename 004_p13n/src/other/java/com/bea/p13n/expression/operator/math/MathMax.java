package com.bea.p13n.expression.operator.math;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;
import com.bea.p13n.expression.operator.BinaryOperator;

/**
 * Math operation for Max. Supports java.lang.Math operation.
 * 
 * @see Operator
 * @see Math
 */
public final class MathMax extends MathOperator implements BinaryOperator {

	/**
	 * Default constructor.
	 * <p>
	 * Creates a MathMax.
	 */
	public MathMax() {
		super();
	}

	/**
	 * Expression constructor.
	 * 
	 * @param lhs left expression to Max. Must not be <b>null</b>.
	 * @param rhs right expression to Max. Must not be <b>null</b>.
	 */
	public MathMax(final Object lhs, final Object rhs) {
		super(lhs, rhs);
	}

	/**
	 * Dispatches to the visitor overload taking a MathMax, which performs the evaluation.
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
