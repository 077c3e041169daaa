package com.bea.p13n.expression.operator.math;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;
import com.bea.p13n.expression.operator.BinaryOperator;

/**
 * Math operation for Min. Supports java.lang.Math operation.
 * 
 * @see Operator
 * @see Math
 */
public final class MathMin extends MathOperator implements BinaryOperator {

	/**
	 * Default constructor.
	 * <p>
	 * Creates a MathMin.
	 */
	public MathMin() {
		super();
	}

	/**
	 * Expression constructor.
	 * 
	 * @param lhs left expression to Min. Must not be <b>null</b>.
	 * @param rhs right expression to Min. Must not be <b>null</b>.
	 */
	public MathMin(final Object lhs, final Object rhs) {
		super(lhs, rhs);
	}

	/**
	 * Dispatches to the visitor overload taking a MathMin, which performs the evaluation.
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
