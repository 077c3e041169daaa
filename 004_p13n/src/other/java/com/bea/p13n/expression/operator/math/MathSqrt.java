/*
 * Holds one operand inside an expression tree and leaves all evaluation to an ExpressionVisitor,
 * which accept calls with this node and the caller's context object, reaching the operand through
 * getOperand.
 */
package com.bea.p13n.expression.operator.math;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;
import com.bea.p13n.expression.operator.UnaryOperator;

public final class MathSqrt extends MathOperator implements UnaryOperator{
	
    public MathSqrt() {
    }
    
    public MathSqrt(Object expression) {
    	super(expression);
    }

	/**
	 * Double dispatch picks the visitor overload for this exact class.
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
