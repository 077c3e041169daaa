package com.bea.p13n.expression.operator;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;

/**
 * 
 * Expression representing the forName(java.lang.String) method
 * of the Class class.
 *
 */
public final class ClassForName extends Operator implements UnaryOperator {

	/** Expects a single java.lang.String operand */
	private final static Class[] PARAMETER_SIGNATURE = new Class[] {
		null == ClassForName.stringClass
			? ClassForName.stringClass = loadClass("java.lang.String") : ClassForName.stringClass
	};

    /**
     * Filled on first use by the PARAMETER_SIGNATURE initializer; that initializer runs before
     * this declaration, which has no initializer and so does not reset it.
     */
    static Class stringClass;

	/**
	 * Default constructor
	 */
	public ClassForName(){
		super();
	}

	/**
	 * Constructor for specified sub-expression.
	 * @param subEx the name of the class to be found.
	 */
	public ClassForName(final Object subEx){
		super(subEx);
	}

	/**
	 * @see Expression#getParameterSignature()
	 */
	public Class[] getParameterSignature(){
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
		// The single operand yields the class name to look up.
		return super.operand();
	}

    /**
     * @see Class#forName(java.lang.String)
     */
    static Class loadClass(String className) {
        try {
            // The name is a JDK class, so failure here means the runtime itself is broken.
            return Class.forName(className);
        }
        catch (ClassNotFoundException cannotIgnore) {
            // Rethrown as an Error so it can be raised from a static initializer, which cannot
            // throw checked exceptions.
            throw new NoClassDefFoundError(cannotIgnore.getMessage());
        }
    }
}
