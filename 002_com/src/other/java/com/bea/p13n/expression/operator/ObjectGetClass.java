package com.bea.p13n.expression.operator;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;

/**
 * 
 * Expression representing the call to the getClass method
 * of the object subexpression resulting in evaluating
 * <code>((java.lang.Object)<i>objectExpression</i>).getClass()</code>
 *  There are no arguments passed to the method call.
 *
 */
public final class ObjectGetClass extends Operator implements UnaryOperator {
    
	/** Expects a single java.lang.Object operand */
	private final static Class[] PARAMETER_SIGNATURE = new Class[] {
		null == ObjectGetClass.objectClass
			? ObjectGetClass.objectClass = loadClass("java.lang.Object") : ObjectGetClass.objectClass
	};
    
    /**
     * Cached by the PARAMETER_SIGNATURE initializer; no initializer here so the value is kept.
     */
    static Class objectClass;

	/**
	 * Default constructor.
	 */
	public ObjectGetClass(){
		super();
	}

	/**
	 * Constructor for defining the base expression that returns the
	 * object that will have its <code>getClass()</code> method called.
	 * @param subEx the base expression the getClass() method will be
	 * called on.
	 */
	public ObjectGetClass(final Object subEx){
		// The operand is evaluated first, and getClass() is taken on its result.
		super(subEx);
	}

	/**
	 * @see Expression#getParameterSignature()
	 */
	public Class[] getParameterSignature(){
		// One entry, java.lang.Object, so any operand type is accepted.
		return PARAMETER_SIGNATURE;
	}

	/**
	 * @see Expression#accept(ExpressionVisitor, Object)
	 */
	public Object accept(final ExpressionVisitor visitor, final Object environment)
    throws ExpressionException {
		// Dispatches to the visitor's ObjectGetClass overload; the visitor does the evaluation.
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
            // Rethrown as an Error because checked exceptions cannot leave a static initializer.
            throw new NoClassDefFoundError(cannotIgnore.getMessage());
        }
    }
}
