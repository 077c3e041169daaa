/*
 * Unary expression node for Math.acos: the single operand is kept as a sub-expression, and
 * computing a value is the job of the visitor handed to accept.
 */
package com.bea.p13n.expression.operator.math;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;
import com.bea.p13n.expression.operator.UnaryOperator;

/**
 * <code>MathAcos</code> implements the java.lang.Math.acos() operation.
 *
 */
public final class MathAcos extends MathOperator implements UnaryOperator
{
	public MathAcos(){}
	
	public MathAcos(Object operand) {
		super(operand);
	}

	// --- Visitor Pattern ----------------------------------------------------

	public Object accept(ExpressionVisitor visitor, Object data)
		throws ExpressionException
	{
		// Overload resolution uses this class's static type, so the visitor receives this node
		// through its most specific matching visit method.
		return visitor.visit(this, data);
	}

	// --- Input Parameters ---------------------------------------------------

	public Object getOperand() { return operand(); }
	public Class[] getParameterSignature() { return UNARY_PARAMETER_SIGNATURE; }
}
