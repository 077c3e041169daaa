/*
 * Two-operand expression node that does no arithmetic itself: accept passes it to an
 * ExpressionVisitor, whose overload for this class reads the operands through getLeftHandSide and
 * getRightHandSide and produces the value.
 */
package com.bea.p13n.expression.operator.math;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;
import com.bea.p13n.expression.operator.BinaryOperator;

/**
 * Represents a subtraction operation.
 *
 * Use like this:
 *
 * new MathSubtract(firstNumber, secondNumber)
 *
 */
public final class MathSubtract extends MathOperator implements BinaryOperator {

	public MathSubtract() {
	}

	public MathSubtract(Object firstNumber, Object secondNumber) {
		super(firstNumber, secondNumber);
	}
	
	/**
	 * Whatever the visitor returns or throws reaches the caller unchanged; this node adds no
	 * handling of its own.
	 */
	public Object accept(ExpressionVisitor visitor, Object o) throws ExpressionException {
	    return visitor.visit(this, o);
	}

    /** {@inheritDoc} */
    public Object getLeftHandSide() {
        return leftHandSide();
    }

    /** {@inheritDoc} */
    public Object getRightHandSide() {
        return rightHandSide();
    }

    /** {@inheritDoc} */
    public Class[] getParameterSignature() {
        return BINARY_PARAMETER_SIGNATURE;
    }
}
