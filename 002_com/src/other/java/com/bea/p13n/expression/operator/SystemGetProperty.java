package com.bea.p13n.expression.operator;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;

/** Operator which queries the system environment for a property.
 * 
 */
public final class SystemGetProperty extends Operator implements UnaryOperator {

	/** Expects a single java.lang.String operand */
	private final static Class[] PARAMETER_SIGNATURE = new Class[] {
		null == SystemGetProperty.stringClass
			? SystemGetProperty.stringClass = loadClass("java.lang.String") : SystemGetProperty.stringClass
	};

    /**
     * Cached by the PARAMETER_SIGNATURE initializer; no initializer here so it is not cleared.
     */
    static Class stringClass;

	/**
	 * Default constructor.
	 */
	public SystemGetProperty(){
		super();
	}

	/**
	 * Constructor for defining the name of the
	 * property to retrieve.
	 * @param propertyName the name of the property
	 * to retrieve from the java system.
	 */
	public SystemGetProperty(final Object propertyName){
		// The operand yields the property name.
		super(propertyName);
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
            // Rethrown as an Error because this runs inside a static initializer.
            throw new NoClassDefFoundError(cannotIgnore.getMessage());
        }
    }
}
