package com.bea.p13n.expression.operator;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;

/**
 * 
 * Expression representing the hashCode method
 * of the object subexpression resulting in evaluating
 * <code>((java.lang.Object)<i>objectExpression</i>).hashCode()</code>
 *  There are no arguments passed to the method call.
 *
 */
public final class ObjectHashCode extends Operator implements UnaryOperator {
    
	/** Expects a single java.lang.Object operand */
	private final static Class[] PARAMETER_SIGNATURE = new Class[] {
		null == ObjectHashCode.objectClass
			? ObjectHashCode.objectClass = loadClass("java.lang.Object") : ObjectHashCode.objectClass
	};
    
    /**
     * Cached by the PARAMETER_SIGNATURE initializer; declared with no initializer so the cached
     * value is not reset.
     */
    static Class objectClass;

	/**
	 * Default constructor.
	 */
	public ObjectHashCode(){
		super();
	}

	/**
	 * Constructor for defining the base expression that returns the
	 * object that will have its <code>hashCode()</code> method called.
	 * @param subEx the base expression the hashCode() method will be
	 * called on.
	 */
	public ObjectHashCode(final Object subEx){
		// The operand is evaluated first, and hashCode() is taken on its result.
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
		// Dispatches to the visitor's ObjectHashCode overload; the visitor does the evaluation.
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
