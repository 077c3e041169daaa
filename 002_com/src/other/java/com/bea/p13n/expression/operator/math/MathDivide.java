/*
 * Binary expression node for division: lhand is stored first and rhand second as sub-expressions,
 * and any computation, including handling of the divisor, is up to the visitor passed to accept.
 */
package com.bea.p13n.expression.operator.math;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;
import com.bea.p13n.expression.operator.BinaryOperator;

/**
 * <code>MathDivide</code> implements the division operation.
 *
 */
public final class MathDivide extends MathOperator implements BinaryOperator
{
	public MathDivide() {}
	
	public MathDivide(Object lhand, Object rhand)
	{
		super(lhand, rhand);
	}

	// --- Visitor Pattern ----------------------------------------------------

	public Object accept(ExpressionVisitor visitor, Object data)
		throws ExpressionException
	{
		// The visit overload is bound at compile time to the one that best matches this class, so
		// the visitor gets this node with the caller's data.
		return visitor.visit(this, data);
	}

	// --- Input Parameters ---------------------------------------------------

	public Object getLeftHandSide() { return leftHandSide(); }
	public Object getRightHandSide() { return rightHandSide(); }
	public Class[] getParameterSignature() { return BINARY_PARAMETER_SIGNATURE; }
}
