package com.bea.p13n.expression.operator.math;

import com.bea.p13n.expression.operator.Operator;

/**
 * Abstract base for math operations. This base class provides useful functionality for deferring to actual
 * implementation of math operators.
 */

public abstract class MathOperator extends Operator {
	/**
	 * Cached Number class, filled on first use by the static initializers below.
	 */
	static Class numberClass;
	/**
	 * Binary parameter signatures. All Operators must take Number type inputs.
	 */
	protected static final Class[] BINARY_PARAMETER_SIGNATURE = { numberClass == null ? (numberClass = loadClass("java.lang.Number")): numberClass,
		numberClass == null ? (numberClass = loadClass("java.lang.Number")): numberClass };

	/**
	 * Unary parameter signature. All Operators must take Number type inputs.
	 */
	protected static final Class[] UNARY_PARAMETER_SIGNATURE = { numberClass == null ? (numberClass = loadClass("java.lang.Number")): numberClass };

	/**
	 * Default constructor.
	 */
	protected MathOperator() {
		super();
	}

	/**
	 * Operator constructor for unary operator.
	 */
	protected MathOperator(final Object operand) {
		super();

		addSubExpression(operand);
	}

	/**
	 * Expression constructor.
	 * 
	 * @param lhs left expression. Must not be <b>null</b>.
	 * @param rhs right expression. Must not be <b>null</b>.
	 */
	protected MathOperator(final Object lhs, final Object rhs) {
		super();

		// Order matters: left is added first so leftHandSide() and rightHandSide() read the
		// operands in this order.
		addSubExpression(lhs);
		addSubExpression(rhs);
	}
	
	/**
	 * A missing class is reported as NoClassDefFoundError with the original exception as its
	 * cause, so class initialization fails instead of leaving a null entry in the signature
	 * arrays.
	 */
	static Class loadClass(String className){
    	try {
    		
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			NoClassDefFoundError ncdfe = new NoClassDefFoundError();
			ncdfe.initCause(e);
			throw ncdfe;
		}

    }

}
