package com.bea.p13n.expression.operator.logical;

import com.bea.p13n.expression.operator.Operator;

/**
 * Abstract base for logical operations. This base class provides useful functionality for deferring to actual
 * implementation of logical operators.
 */

public abstract class LogicalOperator extends Operator {

	 /**
	  * Cached Boolean class, filled on first use by the static initializers below and by
	  * updateParameterSignature.
	  */
	 static Class booleanClass;

	/**
	 * Binary parameter signatures.
	 */
	protected static final Class[] BINARY_PARAMETER_SIGNATURE = { booleanClass == null ? (booleanClass = loadClass("java.lang.Boolean")): booleanClass,
		booleanClass == null ? (booleanClass = loadClass("java.lang.Boolean")): booleanClass };

	/**
	 * Unary parameter signature.
	 */
	protected static final Class[] UNARY_PARAMETER_SIGNATURE = { booleanClass == null ? (booleanClass = loadClass("java.lang.Boolean")): booleanClass };

	/**
	 * Default constructor.
	 */
	protected LogicalOperator() {
		super();
	}
	
	/**
	 * Operand constructor for Unary operators.
	 * @param operand the operand for this Unary operator.
	 */	
	protected LogicalOperator(final Object operand) {
		// Operand is stored as the only sub-expression, so operand() reads index zero.
		super();
		
		addSubExpression(operand);
	}
	
	/**
	 * Expression constructor.
	 * 
	 * @param lhs left expression. Must not be <b>null</b>.
	 * @param rhs right expression. Must not be <b>null</b>.
	 */	
	protected LogicalOperator(final Object lhs, final Object rhs) {
		super();
	
		// Order matters: left is added first so leftHandSide() and rightHandSide() read the
		// operands in this order.
		addSubExpression(lhs);
		addSubExpression(rhs);
	}
		
	/**
	 * Constructor for MultiOps which take an array of elements to AND or OR together.
	 * 
	 * @param orArray the elements to combine.
	 */
	public LogicalOperator(Object[] orArray) {
		// Operands are added in array order; a null array throws NullPointerException, and an
		// empty array yields a node with no sub-expressions.
		for (int n = 0; n < orArray.length; n++) {
			addSubExpression(orArray[n]);
		}
	}
	
    /**
     * For multi-and/or case, updates the parameter signature for the number of subexpressions held.
     * 
     * @param subExpressionCount the number of sub subexpressions.
     * @param oldSignature the old parameter signature array.
     * @return a new parameter signature array if the count changed, otherwise the old one.
     */
    protected static Class[] updateParameterSignature(int subExpressionCount, Class[] oldSignature) {
        Class[] newSignature = oldSignature;

        // Reallocates only on a count change, so repeated calls with the same count return the
        // same array; a count of zero yields an empty array.
        if (oldSignature.length != subExpressionCount) {
            newSignature = new Class[subExpressionCount];

            for (int i = 0; i < newSignature.length; i++) {
                newSignature[i] = booleanClass == null ? (booleanClass = loadClass("java.lang.Boolean")): booleanClass;
            }
        }

        return newSignature;
    }
    
    /**
     * A missing class is reported as NoClassDefFoundError with the original exception as its
     * cause, so static initialization fails instead of returning null.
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
