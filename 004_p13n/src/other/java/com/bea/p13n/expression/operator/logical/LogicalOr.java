package com.bea.p13n.expression.operator.logical;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;
import com.bea.p13n.expression.operator.BinaryOperator;

/**
 * Logical Or operator.
 */
public final class LogicalOr extends LogicalOperator implements BinaryOperator {

	/**
	 * Default constructor.
	 * <p>
	 * Creates a LogicalOr.
	 */
	public LogicalOr() {
		super();
	}

	/**
	 * Expression constructor.
	 * 
	 * @param lhs left expression to Or. Must not be <b>null</b>.
	 * @param rhs right expression to Or. Must not be <b>null</b>.
	 */
	public LogicalOr(final Object lhs, final Object rhs) {
		super(lhs, rhs);
	}
	
	
	/**
	 * Dispatches to the visitor overload taking a LogicalOr.
	 */
	public Object accept(ExpressionVisitor logicalOrVisitor, Object data) throws ExpressionException {
		return logicalOrVisitor.visit(this, data);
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
		// Shared static array of two Boolean classes; callers must not modify it.
		return BINARY_PARAMETER_SIGNATURE;
	}	
}
