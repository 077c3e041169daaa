package com.bea.p13n.expression.operator;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;

/**
 * 
 * Expression representing the creation of a new instance
 * of the specified <code>java.lang.Class</code>.<br>
 *
 */
public final class ClassNewInstance extends Operator {

	/** First operand is a java.lang.Class; the others are untyped */
	private final static Class[] PARAMETER_SIGNATURE = new Class[] {
		null == ClassNewInstance.classClass
			? ClassNewInstance.classClass = loadClass("java.lang.Class") : ClassNewInstance.classClass,
		null, null
	};

    /**
     * Cached by the PARAMETER_SIGNATURE initializer; having no initializer here keeps the value
     * set above.
     */
    static Class classClass;

	/**
	 * Default constructor
	 */
	public ClassNewInstance(){
		super();
	}

	/**
	 * Constructor.
	 * @param methodClass the class to be instantiated.
	 * @param fieldName the constructor signature.
	 * @param args the constructor arguments.
	 */
	public ClassNewInstance(final Object methodClass, final Object fieldName, final Object args){
		// Sub-expressions are stored in order class, signature, arguments; this order matches
		// PARAMETER_SIGNATURE, whose first entry types the class.
		super();
		super.addSubExpression(methodClass);
		super.addSubExpression(fieldName);
		super.addSubExpression(args);
	}

	/**
	 * @see Expression#getParameterSignature()
	 */
	public Class[] getParameterSignature(){
		// Three entries: only the first operand is typed; null entries are untyped.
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
            // Rethrown as an Error since static initializers cannot throw checked exceptions.
            throw new NoClassDefFoundError(cannotIgnore.getMessage());
        }
    }
}
