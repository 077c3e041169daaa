/*
 * Base for string expression nodes. Its constructors register operands as sub-expressions in
 * argument order, and subclasses return one of the shared signatures or their own.
 */
package com.bea.p13n.expression.operator.string;

import com.bea.p13n.expression.operator.Operator;

/**
 * Base class for all string operations.
 */
public abstract class StringOperator extends Operator {
	/**
	 * Shared static arrays that subclasses return as-is from getParameterSignature.
	 */
	protected static final Class[] BINARY_PARAMETER_SIGNATURE = {String.class, String.class};
	protected static final Class[] UNARY_PARAMETER_SIGNATURE = {String.class};
	
	protected StringOperator() {
	}
	
	protected StringOperator(Object unaryOperand) {
		this.addSubExpression(unaryOperand);
	}
	
    protected StringOperator(Object fst, Object snd) {
        this.addSubExpression(fst);
        this.addSubExpression(snd);
    }
}
