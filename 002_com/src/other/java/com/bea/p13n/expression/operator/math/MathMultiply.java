/*
 * Binary expression node for multiplication: lhand and then rhand are stored as two
 * sub-expressions, and computing a product is left entirely to the visitor handed to accept.
 */
package com.bea.p13n.expression.operator.math;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;
import com.bea.p13n.expression.operator.BinaryOperator;

/**
 * <code>MathMultiply</code> implements the multiplication operation.
 *
 */
public final class MathMultiply extends MathOperator implements BinaryOperator
{
	public MathMultiply() {}
	
	public MathMultiply(Object lhand, Object rhand)
	{
		super(lhand, rhand);
	}

	// --- Visitor Pattern ----------------------------------------------------

	public Object accept(ExpressionVisitor visitor, Object data)
		throws ExpressionException
	{
		// Overload resolution at compile time uses this class's static type, so the visitor's
		// best-matching visit method receives this node and the caller's data.
		return visitor.visit(this, data);
	}

	// --- Input Parameters ---------------------------------------------------

	public Object getLeftHandSide() { return leftHandSide(); }
	public Object getRightHandSide() { return rightHandSide(); }
	public Class[] getParameterSignature() { return BINARY_PARAMETER_SIGNATURE; }
}
