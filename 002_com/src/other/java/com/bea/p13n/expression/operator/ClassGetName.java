package com.bea.p13n.expression.operator;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;

/**
 * 
 * Expression representing the following call:
 * <code>((java.lang.Class) <i>subEx<i/>).getName()</code> .<br>
 *
 */
public final class ClassGetName extends Operator implements UnaryOperator {

	/** Expects a single java.lang.Class operand */
	private final static Class[] PARAMETER_SIGNATURE = new Class[] {
		null == ClassGetName.classClass
			? ClassGetName.classClass = loadClass("java.lang.Class") : ClassGetName.classClass
	};

    /**
     * Cached by the PARAMETER_SIGNATURE initializer; declared without an initializer so that
     * cached value is kept.
     */
    static Class classClass;

	/**
	 * Default constructor
	 */
	public ClassGetName(){
		super();
	}

	/**
	 * Constructor.
	 * @param subEx the sub-expression which will be cast to a <code>java.lang.Class</code>
	 * and for whom the <code>getName()</code> method will be called.
	 */
	public ClassGetName(final Object subEx){
		super(subEx);
	}

	/**
	 * @see Expression#getParameterSignature()
	 */
	public Class[] getParameterSignature(){
		// One entry, java.lang.Class, for the one operand whose getName() is taken.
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
	 * @see UnaryOperator#getOperand()
	 */
	public Object getOperand(){
		return super.operand();
	}

    /**
     * @see Class#forName(java.lang.String)
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException cannotIgnore) {
            // An Error is thrown because this runs during static initialization, where a checked
            // exception is not allowed.
            throw new NoClassDefFoundError(cannotIgnore.getMessage());
        }
    }
}
