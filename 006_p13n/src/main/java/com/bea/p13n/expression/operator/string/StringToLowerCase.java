/*
 * Single-operand string node. The constructor stores its input, getOperand returns it, and the
 * visitor reached through accept produces the result.
 */
package com.bea.p13n.expression.operator.string;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;
import com.bea.p13n.expression.operator.UnaryOperator;

/**
 * Converts all of the characters in this String to lower case.
 */
public final class StringToLowerCase extends StringOperator implements UnaryOperator {
	public StringToLowerCase() {
	}
	
	public StringToLowerCase(Object lhs) {
		super(lhs);
	}
	
	public Object accept(ExpressionVisitor v, Object data) throws ExpressionException {
		return v.visit(this, data);
	}
	
	public Object getOperand() {
		return operand();
	}

	/**
	 * One String entry for the single operand.
	 */
	public Class[] getParameterSignature() {
		return UNARY_PARAMETER_SIGNATURE;
	}
}
