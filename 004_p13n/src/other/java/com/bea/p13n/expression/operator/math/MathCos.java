package com.bea.p13n.expression.operator.math;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;
import com.bea.p13n.expression.operator.UnaryOperator;

/**
 * Math operator for Cos.
 * <p>
 * Parameter signatures are:
 * <p>
 * UnaryOperator: [java.lang.Number]
 * 
 * @see Operator
 */
public final class MathCos extends MathOperator implements UnaryOperator {

	/**
	 * Default constructor.
	 * <p>
	 * Creates a MathCos.
	 */
	public MathCos() {
		super();
	}

	/**
	 * Expression constructor.
	 * 
	 * @param lhs left expression to Cos. Must not be <b>null</b>.
	 */
	public MathCos(final Object lhs) {
		super(lhs);
	}

	/**
	 * Dispatches to the visitor overload taking a MathCos, which performs the evaluation.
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
		// Shared one-element Number array, matching the documented [java.lang.Number] signature;
		// callers must not modify it.
		return UNARY_PARAMETER_SIGNATURE;
	}
}
