package com.bea.p13n.expression.operator.logical;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;
import com.bea.p13n.expression.operator.UnaryOperator;

/**
 * Logical Not operator.
 */
public final class LogicalNot extends LogicalOperator implements UnaryOperator {

	/**
	 * Default constructor.
	 * <p>
	 * Creates a LogicalNot.
	 */
	public LogicalNot() {
		super();
	}

	/**
	 * Expression constructor.
	 * 
	 * @param operand expression to negate.
	 */
	public LogicalNot(final Object operand) {
		super(operand);
	}
	
	
	/**
	 * Dispatches to the visitor overload taking a LogicalNot.
	 */
	public Object accept(ExpressionVisitor logicalNotVisitor, Object data) throws ExpressionException {
		return logicalNotVisitor.visit(this, data);
	}

	/* (non-Javadoc)
	 * @see com.bea.p13n.expression.operator.UnaryOperator#getOperand()
	 */
	public Object getOperand() {
		// Single operand, added by the one-argument constructor; the no-argument constructor adds
		// none.
		return operand();
	}
		
	/* (non-Javadoc)
	 * @see com.bea.p13n.expression.Expression#getParameterSignature()
	 */
	public Class[] getParameterSignature() {
		// Shared static one-element Boolean array; callers must not modify it.
		return UNARY_PARAMETER_SIGNATURE;
	}
}
