package com.bea.p13n.expression.operator.math;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;
import com.bea.p13n.expression.operator.BinaryOperator;

/**
 * Math operator for Add.
 * <p>
 * Parameter signatures are:
 * <p>
 * BinaryOperator: [java.lang.Number,java.lang.Number]
 * 
 * @see Operator
 */
public final class MathAdd extends MathOperator implements BinaryOperator {

	/**
	 * Default constructor.
	 * <p>
	 * Creates a MathAdd.
	 */
	public MathAdd() {
		super();
	}

	/**
	 * Expression constructor.
	 * 
	 * @param lhs left expression to Add. Must not be <b>null</b>.
	 * @param rhs right expression to Add. Must not be <b>null</b>.
	 */
	public MathAdd(final Object lhs, final Object rhs) {
		super(lhs, rhs);
	}

	/**
	 * Dispatches to the visitor overload taking a MathAdd, which performs the evaluation.
	 */
	public Object accept(ExpressionVisitor expressionVisitor, Object data) throws ExpressionException {
		return expressionVisitor.visit(this, data);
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
		// Shared two-element Number array; any Number subclass matches either slot. Callers must
		// not modify it.
		return MathOperator.BINARY_PARAMETER_SIGNATURE;
	}
}
