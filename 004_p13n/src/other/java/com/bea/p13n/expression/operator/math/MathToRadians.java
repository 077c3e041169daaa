/*
 * Represents one operand in an expression tree without computing anything; the ExpressionVisitor
 * that accept calls does the work, using getOperand and the parameter signature inherited from
 * MathOperator.
 */
package com.bea.p13n.expression.operator.math;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;
import com.bea.p13n.expression.operator.UnaryOperator;

public final class MathToRadians extends MathOperator implements UnaryOperator{
    
    public MathToRadians() {
    }

    public MathToRadians(Object expression) {
    	super(expression);
    }

	/**
	 * The second argument is passed through to the visitor untouched.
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
