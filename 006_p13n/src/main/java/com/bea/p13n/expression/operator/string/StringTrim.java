/*
 * Single-operand string node. Its input is stored through StringOperator, exposed by getOperand,
 * and evaluated by the visitor that accept calls.
 */
package com.bea.p13n.expression.operator.string;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;
import com.bea.p13n.expression.operator.UnaryOperator;

/**
 * Returns a copy of the string, with leading and trailing whitespace omitted.  
 */
public final class StringTrim extends StringOperator implements UnaryOperator {
	public StringTrim() {
	}
	
	public StringTrim(Object lhs) {
		super(lhs);
	}
	
	public Object accept(ExpressionVisitor v, Object data) throws ExpressionException {
		return v.visit(this, data);
	}
	
	public Object getOperand() {
		return operand();
	}
	
	/**
	 * Declares one String entry for the operand.
	 */
	public Class[] getParameterSignature() {
		return UNARY_PARAMETER_SIGNATURE;
	}
	
}
