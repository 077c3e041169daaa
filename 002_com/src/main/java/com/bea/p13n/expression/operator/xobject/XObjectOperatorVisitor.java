/*
 * Declares visitor callbacks for XObjectOperator and its XObjectContains subclass, each taking
 * caller data and returning a result.
 */
package com.bea.p13n.expression.operator.xobject;

import com.bea.p13n.expression.ExpressionException;

public interface XObjectOperatorVisitor {

	public Object visit(XObjectOperator bean, Object data) throws ExpressionException;;

	/**
	 * Java picks this overload over the XObjectOperator one when the argument's static type is
	 * XObjectContains.
	 */
	public Object visit(XObjectContains bean, Object data) throws ExpressionException;;
}
