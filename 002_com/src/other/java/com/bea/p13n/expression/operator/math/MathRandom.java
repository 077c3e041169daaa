/*
 * Binary expression node for a random value: it stores min and max as two sub-expressions, in that
 * order, and leaves producing any number to the visitor passed to accept.
 */
package com.bea.p13n.expression.operator.math;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;
import com.bea.p13n.expression.operator.BinaryOperator;

/**
 * <code>Math.random()</code>
 *
 */
public final class MathRandom extends MathOperator implements BinaryOperator
{
	public MathRandom() {}
	
	public MathRandom(Object min, Object max)
	{
		super(min, max);
	}

	/**
	 * getMin and getMax are aliases for the left and right operands, so they return whatever the
	 * constructor received as min and max.
	 */
	public Object getMin() { return getLeftHandSide(); }
	public Object getMax() { return getRightHandSide(); }

	// --- Visitor Pattern ----------------------------------------------------

	public Object accept(ExpressionVisitor visitor, Object data)
		throws ExpressionException
	{
		// Binding to visit happens at compile time on this class's type, so the visitor's matching
		// overload handles this node with the caller's data.
		return visitor.visit(this, data);
	}

	// --- Input Parameters ---------------------------------------------------

	public Object getLeftHandSide() { return leftHandSide(); }
	public Object getRightHandSide() { return rightHandSide(); }
	public Class[] getParameterSignature() { return BINARY_PARAMETER_SIGNATURE; }
}
