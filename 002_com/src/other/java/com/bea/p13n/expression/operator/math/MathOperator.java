/*
 * Base for the numeric operator nodes: its constructors add one or two operands as
 * sub-expressions, and its static arrays give subclasses all-Number parameter signatures.
 */
package com.bea.p13n.expression.operator.math;

import com.bea.p13n.expression.operator.Operator;

/**
 * <code>MathOperator</code> implements support for all numeric operations.
 */
public abstract class MathOperator extends Operator
{
	static Class numberClass;

	/**
	 * Static initializers run in textual order, so the first element loads Number and caches it in
	 * numberClass, and later elements reuse that cached class.
	 */
	protected static final Class[] BINARY_PARAMETER_SIGNATURE =
		new Class[]
		{
			(numberClass == null) ? numberClass = loadClass("java.lang.Number") : numberClass,
			(numberClass == null) ? numberClass = loadClass("java.lang.Number") : numberClass
		};

	protected static final Class[] UNARY_PARAMETER_SIGNATURE =
		new Class[]
		{
			(numberClass == null) ? numberClass = loadClass("java.lang.Number") : numberClass
		};

	protected MathOperator() {}
	
	protected MathOperator(Object operand) {
		super();
		addSubExpression(operand);
	}

	protected MathOperator(Object lhand, Object rhand) {
		super();
		addSubExpression(lhand);
		addSubExpression(rhand);
	}

	/**
	 * Wraps ClassNotFoundException in an unchecked error, because field initializers in static
	 * context cannot throw checked exceptions.
	 */
	static Class loadClass(String name) {
		try
		{
			return Class.forName(name);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
