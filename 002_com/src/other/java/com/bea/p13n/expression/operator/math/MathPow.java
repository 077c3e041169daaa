/*
 * Binary expression node for Math.pow: the constructor stores lhand first and rhand second as
 * sub-expressions, so their order decides which is the left-hand side, and evaluation belongs to
 * the visitor passed to accept.
 */
package com.bea.p13n.expression.operator.math;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;
import com.bea.p13n.expression.operator.BinaryOperator;

/**
 * <code>MathPow</code> implements the java.lang.Math.pow() operation.
 *
 */
public final class MathPow extends MathOperator implements BinaryOperator
{
	public MathPow() {}
	
	public MathPow(Object lhand, Object rhand)
	{
		super(lhand, rhand);
	}

	// --- Visitor Pattern ----------------------------------------------------

	public Object accept(ExpressionVisitor visitor, Object data) throws ExpressionException
	{
		// The compiler resolves visit against this class's static type, which delivers this node
		// to the visitor's most specific overload together with data.
		return visitor.visit(this, data);
	}

	// --- Input Parameters ---------------------------------------------------

	public Object getLeftHandSide() { return leftHandSide(); }
	public Object getRightHandSide() { return rightHandSide(); }
	public Class[] getParameterSignature() { return BINARY_PARAMETER_SIGNATURE; }
}
