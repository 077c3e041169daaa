package com.bea.p13n.expression.operator.string;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;

/**
 * Replaces each occurrence of oldChar in the string with newChar. 
 * Arguments:
 * String string
 * Character oldChar
 * Character newChar
 */
public final class StringReplace extends StringOperator {
	/**
	 * The positions are string, old character, new character; they must match the order in which
	 * the constructor adds them.
	 */
	private static final Class[] PARAMETER_SIGNATURE =
		{String.class, Character.class, Character.class};
	
	/**
	 * This instance has no subexpressions until they are added.
	 */
	public StringReplace() {
	}
	
	/**
	 * The order of additions fixes each argument's position.
	 */
	public StringReplace(Object string, Object oldChar, Object newChar) {
		addSubExpression(string);
		addSubExpression(oldChar);
		addSubExpression(newChar);
	}
	
	public Class[] getParameterSignature() {
		return PARAMETER_SIGNATURE;
	}
	
	public Object accept(ExpressionVisitor v, Object data) throws ExpressionException {
		return v.visit(this, data);
	}
	
}
