/*
 * Single-operand expression node that computes nothing itself; accept passes it to an
 * ExpressionVisitor, whose overload for this class produces the value, reading the operand through
 * getOperand.
 */
package com.bea.p13n.expression.operator.math;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;
import com.bea.p13n.expression.operator.UnaryOperator;

public final class MathSin extends MathOperator implements UnaryOperator {

    public MathSin() {
    }

    public MathSin(Object expression) {
    	super(expression);
    }

	/**
	 * The visitor's result and any ExpressionException pass back to the caller unchanged.
	 */
	public Object accept(ExpressionVisitor visitor, Object o) throws ExpressionException {
	    return visitor.visit(this, o);
	}

    /** {@inheritDoc} */
    public Object getOperand() {
        return operand();
    }

    /** {@inheritDoc} */
    public Class[] getParameterSignature() {
        return UNARY_PARAMETER_SIGNATURE;
    }
}
