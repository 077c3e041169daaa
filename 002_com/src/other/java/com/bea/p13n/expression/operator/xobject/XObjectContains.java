package com.bea.p13n.expression.operator.xobject;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;

public final class XObjectContains extends XObjectOperator {

	/**
	 * The same array is returned to every caller, so an element written through one caller's copy
	 * is seen by all instances.
	 */
	private static final Class[] PARAMETER_SIGNATURE =
		new Class[] {Object.class, Object.class};

	/**
	 * Bean constructor only - do not use.
	 */
	public XObjectContains() {
	}

	/**
	 * Stores xobject as the left-hand side and xpath as the right-hand side, in that order.
	 */
	public XObjectContains(final Object xobject, final Object xpath) {
		super(xobject, xpath);
	}

	/**
	 * Returns the parameter signature for this Operator.
	 * @return Class[]
	 */
	public Class[] getParameterSignature() {
		return PARAMETER_SIGNATURE;
	}

	/**
	 * Accepts an Expression visitor and returns some arbitrary data object about the Expression.
	 */
	public Object accept(final ExpressionVisitor expressionVisitor, final Object data)
                throws ExpressionException {
		// Dispatches on this class, so the visitor's XObjectContains overload is chosen rather
		// than the one for XObjectOperator.
		return expressionVisitor.visit(this, data);
	}
}
