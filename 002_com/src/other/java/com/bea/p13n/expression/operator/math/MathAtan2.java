/*
 * Binary expression node for Math.atan2: the constructor stores lhand first and rhand second as
 * sub-expressions, and all evaluation is left to the visitor given to accept.
 */
package com.bea.p13n.expression.operator.math;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;
import com.bea.p13n.expression.operator.BinaryOperator;

/**
 * <code>MathAtan2</code> implements the java.lang.Math.atan2() operation.
 *
 */
public final class MathAtan2 extends MathOperator implements BinaryOperator
{
	public MathAtan2() {}
	
	public MathAtan2(Object lhand, Object rhand) {
		super(lhand, rhand);
	}

	// --- Visitor Pattern ----------------------------------------------------

	public Object accept(ExpressionVisitor visitor, Object data)
		throws ExpressionException
	{
		// Overload choice is made at compile time from this class's type, so the visitor's
		// best-matching visit method receives this node and the caller's data.
		return visitor.visit(this, data);
	}

	// --- Input Parameters ---------------------------------------------------

	public Object getLeftHandSide() { return leftHandSide(); }
	public Object getRightHandSide() { return rightHandSide(); }
	public Class[] getParameterSignature() { return BINARY_PARAMETER_SIGNATURE; }
}
