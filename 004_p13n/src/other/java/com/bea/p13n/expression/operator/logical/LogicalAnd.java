package com.bea.p13n.expression.operator.logical;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;
import com.bea.p13n.expression.operator.BinaryOperator;

/**
 * Logical And operator.
 */
public final class LogicalAnd extends LogicalOperator implements BinaryOperator {

	/**
	 * Default constructor.
	 * <p>
	 * Creates a LogicalAnd.
	 */
	public LogicalAnd() {
		super();
	}

	/**
	 * Expression constructor.
	 * 
	 * @param lhs left expression to And. Must not be <b>null</b>.
	 * @param rhs right expression to And. Must not be <b>null</b>.
	 */
	public LogicalAnd(final Object lhs, final Object rhs) {
		super(lhs, rhs);
	}
	
	/**
	 * Double dispatch: the overload of visit chosen here is the one taking a LogicalAnd, so each
	 * visitor decides how an And is evaluated or rewritten.
	 */
	public Object accept(ExpressionVisitor logicalAndVisitor, Object data) throws ExpressionException {
		return logicalAndVisitor.visit(this, data);
	}

	/**
	 * Left operand is the first sub-expression added by the two-argument constructor; the
	 * no-argument constructor adds none.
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
		// Shared static array of two Boolean classes; callers must not modify it, since every
		// binary logical operator returns the same instance.
		return BINARY_PARAMETER_SIGNATURE;
	}
}
