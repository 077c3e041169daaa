package com.bea.p13n.expression.operator;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;

/**
 *
 * Operator for representing if-then-else style evaluations.
 * Expression representation of an IF.
 * The <i>logical expression</i> must evaluate to
 * the Boolean.TRUE value. If it passes then the <i>true expression</i>
 * is returned as the result. Otherwise, the <i>false expression</i>
 * is returned.
 *
 */
public final class If extends Operator {

	/**
	 * Sub-expression order is condition, true branch, false branch; the constructor adds them in
	 * the same order.
	 */
	private static int LOGICAL_INDEX = 0;
	private static int TRUE_INDEX = LOGICAL_INDEX + 1;
	private static int FALSE_INDEX = TRUE_INDEX + 1;

	/** First operand is a java.lang.Boolean; the others are untyped */
	private final static Class[] PARAMETER_SIGNATURE = new Class[] {
		null == If.booleanClass
			? If.booleanClass = loadClass("java.lang.Boolean") : If.booleanClass,
		null, null
	};

    /**
     * Cached by the PARAMETER_SIGNATURE initializer, which runs first; no initializer here so it
     * is not cleared.
     */
    static Class booleanClass;

	/**
	 * Default constructor
	 */
	public If(){
		super();
	}

	/**
	 * Constructor which initializes value of operator.
	 * @param logicalEx the condition to be evaluated.
	 * @param trueEx the expression to evaluate if <i>condition</i> is true.
	 * @param falseEx the expression to evaluate if <i>condition</i> is not true.
	 */
	public If(final Object logicalEx, final Object trueEx, final Object falseEx){
		super();
		// Adding in any other order would make the getters return the wrong branches.
		super.addSubExpression(logicalEx);
		super.addSubExpression(trueEx);
		super.addSubExpression(falseEx);
	}

	/**
	 * The sub-expression whose evaluated value
	 * should represent a condition. It should yield a
	 * <code>Boolean.TRUE</code> or <code>false</code>.
	 * If <code>TRUE</code> then the <i>return expression</i>
	 * is evaluated. Otherwise, the <i>else expression</i>.
	 */
	public Object getLogicalExpression(){
		// Any result other than Boolean.TRUE, null included, selects the false expression.
		return getSubExpression(LOGICAL_INDEX);
	}

	/**
	 * The expression returned when the
	 * <i>logical expression</i> evaluates to
	 * <code>Boolean.TRUE</code>.
	 */
	public Object getTrueExpression(){
		return getSubExpression(TRUE_INDEX);
	}

	/**
	 * The expression returned when the
	 * <i>logical expression</i> evaluates to
	 * something other then <code>Boolean.TRUE</code>.
	 */
	public Object getFalseExpression(){
		return getSubExpression(FALSE_INDEX);
	}


	/**
	 * @see Expression#getParameterSignature()
	 */
	public Class[] getParameterSignature(){
		// Only the condition is typed, as java.lang.Boolean; the branches may yield anything.
		return PARAMETER_SIGNATURE;
	}

	/**
	 * @see Expression#accept(ExpressionVisitor, Object)
	 */
	public Object accept(final ExpressionVisitor visitor, final Object environment)
    throws ExpressionException {
		return visitor.visit(this, environment);
	}

    /**
     * @see Class#forName(java.lang.String)
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException cannotIgnore) {
            // An Error is thrown because this is called from a static initializer.
            throw new NoClassDefFoundError(cannotIgnore.getMessage());
        }
    }
}
