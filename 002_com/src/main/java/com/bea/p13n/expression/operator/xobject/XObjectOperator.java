package com.bea.p13n.expression.operator.xobject;

import com.bea.p13n.expression.operator.BinaryOperator;
import com.bea.p13n.expression.operator.Operator;

/**
 * Base class for binary operators working on an object and an expression applied to it.
 */
public abstract class XObjectOperator extends Operator implements BinaryOperator {

	/**
	 * Adds no sub-expressions, so both sides are unset until they are added some other way.
	 */
	protected XObjectOperator() {
		super();
	}

	/**
	 * Adds lhs before rhs; getLeftHandSide and getRightHandSide depend on that order.
	 */
	protected XObjectOperator(final Object lhs, final Object rhs) {
		super();
		addSubExpression(lhs);
		addSubExpression(rhs);
	}

	/**
	 * Returns the left-hand-side of the Expression.
	 */
	public final Object getLeftHandSide() {
		return leftHandSide();
	}

	/**
	 * Returns the right-hand-side of the Expression.
	 */
	public final Object getRightHandSide() {
		return rightHandSide();
	}
}
//end class
