package com.bea.p13n.expression.operator.math;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;
import com.bea.p13n.expression.operator.UnaryOperator;

/**
 * Math operation for Asin. Supports java.lang.Math operation.
 * 
 * @see Operator
 * @see Math
 */
public final class MathAsin extends MathOperator implements UnaryOperator {

	/**
	 * Default constructor.
	 * <p>
	 * Creates a MathAsin.
	 */
	public MathAsin() {
		super();
	}

	/**
	 * Expression constructor.
	 * 
	 * @param lhs left expression to Asin. Must not be <b>null</b>.
	 */
	public MathAsin(final Object lhs) {
		super(lhs);
	}

	/**
	 * Dispatches to the visitor overload taking a MathAsin, which performs the evaluation.
	 */
	public Object accept(ExpressionVisitor expressionVisitor, Object data) throws ExpressionException {
		return expressionVisitor.visit(this, data);
	}

	/* (non-Javadoc)
	 * @see com.bea.p13n.expression.operator.UnaryOperator#getOperand()
	 */
	public Object getOperand() {
		// Single operand, stored as the only sub-expression by the one-argument constructor.
		return operand();
	}

	/* (non-Javadoc)
	 * @see com.bea.p13n.expression.Expression#getParameterSignature()
	 */
	public Class[] getParameterSignature() {
		// Shared one-element Number array from MathOperator; callers must not modify it.
		return UNARY_PARAMETER_SIGNATURE;
	}

}
