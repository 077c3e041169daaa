/*
 * Binary expression node for Math.IEEEremainder: the constructor adds lhand and then rhand as
 * sub-expressions, so their order decides which one is the left-hand side, and evaluation is left
 * to the visitor passed to accept.
 */
package com.bea.p13n.expression.operator.math;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;
import com.bea.p13n.expression.operator.BinaryOperator;

/**
 * <code>MathIeeeRemainder</code> implements the java.lang.Math.IEEEremainder() operation.
 *
 */
public final class MathIeeeRemainder extends MathOperator implements BinaryOperator
{
	public MathIeeeRemainder() {}
	
	public MathIeeeRemainder(Object lhand, Object rhand) {
		super(lhand, rhand);
	}

	// --- Visitor Pattern ----------------------------------------------------

	public Object accept(ExpressionVisitor visitor, Object data)
		throws ExpressionException
	{
		// The compiler binds this call to the visit overload matching this class's static type,
		// handing the visitor this node and the caller's data.
		return visitor.visit(this, data);
	}

	// --- Input Parameters ---------------------------------------------------

	public Object getLeftHandSide() { return leftHandSide(); }
	public Object getRightHandSide() { return rightHandSide(); }
	public Class[] getParameterSignature() { return BINARY_PARAMETER_SIGNATURE; }
}
